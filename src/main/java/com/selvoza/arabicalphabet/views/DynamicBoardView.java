package com.selvoza.arabicalphabet.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;

import com.selvoza.arabicalphabet.R;
import com.selvoza.arabicalphabet.forms.Letter;

public abstract class DynamicBoardView extends BoardView {
	/**
	 * Shared statics hold the last measured board and the canvas of the last draw, overwritten by
	 * whichever board measured or drew most recently.
	 */
	public static Rect BOARD_RECTANGLE;
	public static Canvas sOnDrawCanvas;

	protected Letter mLetter;
	protected Rect mInvalidationRectangle;
	protected Rect mPreviousRectangle;
	protected boolean mBitmapsLoaded = false;
	/**
	 * Static so the frame is decoded once and shared by all boards, sized for the first board that
	 * loaded it.
	 */
	protected static Bitmap mFrameBitmap;
	protected Handler mHandler = new Handler();
	protected final int DELAY = 10;
	protected boolean mStopAnimation = false;

	/**
	 * Clears the stop flag before each step so a timer tick restarts animations stopped earlier.
	 */
	protected Runnable mTimerRunnable = new Runnable() {
		public void run() {
			mStopAnimation = false;
			incrementAnimations();
			resumeAnimations();
		}
	};

	public DynamicBoardView(Context c, Letter letter) {
		super(c);
		// Does nothing here because the invalidation rectangle is still null until the first
		// measure.
		invalidate();
		mLetter = letter;
		mPreviousRectangle = new Rect();
	}

	/**********************************************************************
	 * here we must not do the invalidation asked by the parent, in order to
	 * only invalidate the parts that needed to be re-drawn. the previous
	 * invalidation rectangle is joined with the current one, so both the old
	 * and the new drawing areas are re-drawn
	 **********************************************************************/
	@Override
	public void invalidate() {
		if (mInvalidationRectangle != null) {
			mPreviousRectangle.union(mInvalidationRectangle);

			// An empty area still triggers a one-pixel redraw at the centre so onDraw keeps being
			// called.
			if (mPreviousRectangle.isEmpty()) {
				Rect rect = new Rect(getFullWidth() / 2, getFullHeight() / 2,
						getFullWidth() / 2 + 1, getFullHeight() / 2 + 1);
				invalidate(rect);
			} else {
				// Grown by 2 pixels on every side so antialiased edges of the previous drawing are
				// cleared too.
				mPreviousRectangle.inset(-2, -2);
				invalidate(mPreviousRectangle);
			}
			// The current area is remembered so the next call also repaints where this frame drew.
			mPreviousRectangle.set(mInvalidationRectangle);
			mInvalidationRectangle.setEmpty();
		}
	}

	/**********************************************************************
	 * bitmaps are not loaded before drawing the over all view image in order to
	 * assign a shorter time to when we can get the first image
	 **********************************************************************/
	protected void loadBitmaps() {
		if (!mBitmapsLoaded) {
			mBitmapsLoaded = true;
			startLoadingBitmaps();
		}
	}

	/**********************************************************************
	 * load the board frame once, it is shared by all boards
	 **********************************************************************/
	protected void startLoadingBitmaps() {

		if (mFrameBitmap == null) {
			mFrameBitmap = loadFullViewBitmap(R.drawable.board_frame);
		}

	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		sOnDrawCanvas = canvas;

		// Without a measured size the bitmaps would be scaled to zero, so layout is requested and
		// loading waits.
		if (getFullWidth() == 0 || getFullHeight() == 0) {
			requestLayout();
		} else {
			loadBitmaps();
		}
	}

	/**********************************************************************
	 * initialize invalidation rectangle so in invalidate() we can work with so
	 * we start with a full rectangle of the view
	 **********************************************************************/
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		mInvalidationRectangle = new Rect(0, 0, getFullWidth(), getFullHeight());
		BOARD_RECTANGLE = new Rect(0, 0, getFullWidth(), getFullHeight());
	}

	/**********************************************************************
	 * this method introduces a new rectangle to be added to the current
	 * invalidation rectangle
	 * 
	 * @param rect
	 *            the new brush rectangle to be added to the invalidation
	 *            rectangle
	 **********************************************************************/
	protected void drawRect(Rect rect) {
		if (rect != null) {
			// Callers must draw only after measuring, since the invalidation rectangle is created
			// there.
			mInvalidationRectangle.union(rect);
		}
	}

	public void recycle() {
		super.recycle();
		mTimerRunnable = null;
		this.setOnTouchListener(null);
	}

	protected void incrementAnimations() {
	}

	protected boolean animationChangeHappened() {
		return false;
	}

	protected void resumeAnimations() {
	}

	/**********************************************************************
	 * get and set letter
	 **********************************************************************/
	public Letter getLetter() {
		return mLetter;
	}

	public void setLetter(Letter letter) {
		mLetter = letter;
	}
}
