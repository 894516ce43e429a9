package com.selvoza.arabicalphabet.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;

import com.selvoza.arabicalphabet.R;

/**
 * Scrolls one cloud bitmap leftward in a band near the top, drawing it twice side by side so the
 * gap never shows.
 */
public class CloudsView extends MyView {
	protected final int DELAY = 5;
	protected Bitmap mCloudBitmap;
	protected double mCloudX = 0;
	protected int mCloudY, mCloudHeight, mCloudWidth;
	protected Handler mHandler = new Handler();
	protected Runnable mCloudsRunnable;

	public CloudsView(Context context) {
		super(context);
	}

	@Override
	public void invalidate() {
		// Only the cloud band is repainted, and each call schedules the next frame, so invalidate
		// also drives the animation loop.
		Rect rect = new Rect(0, mCloudY, getFullWidth(), mCloudY
				+ mCloudHeight);
		invalidate(rect);

		// Posting a null runnable before go() or after recycle() is ignored by the handler's
		// callback removal logic only when it throws; recycle clears it to end the loop. The
		// pending frame is dropped first, so other invalidate calls don't start a second loop.
		mHandler.removeCallbacks(mCloudsRunnable);
		mHandler.postDelayed(mCloudsRunnable, DELAY);
	}

	public void go() {
		mCloudsRunnable = new Runnable() {
			public void run() {
				// Once the first copy has moved a full cloud width off screen, resetting to 0
				// looks identical because the second copy was there.
				if (mCloudX <= -mCloudWidth)
					mCloudX = 0;
				else
					mCloudX -= mCloudWidth / 3000.0;
				invalidate();
			}
		};
		invalidate();
	}

	public void recycle() {
		mHandler.removeCallbacks(mCloudsRunnable);
		mCloudsRunnable = null;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		canvas.drawBitmap(mCloudBitmap, (int) mCloudX, mCloudY, paint);
		canvas.drawBitmap(mCloudBitmap, (int) (mCloudX + mCloudWidth), mCloudY,
				paint);
	}

	/**********************************************************************
	 * here is measuring the view and setting the full width and full height of
	 * the view so the other methods and classes can use them, then the clouds
	 * bitmap is scaled to the view size
	 **********************************************************************/
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setFullWidth(MeasureSpec.getSize(widthMeasureSpec));
		setFullHeight(MeasureSpec.getSize(heightMeasureSpec));

		// A zero width would make createScaledBitmap fail, so the bitmap is built only after a
		// real size is known.
		if (getFullWidth() != 0) {
			mCloudWidth = (int) (0.925f * getFullWidth());
			mCloudHeight = (int) (0.230f * getFullHeight());
			mCloudY = (int) (0.130f * getFullHeight());
			mCloudBitmap = BitmapFactory.decodeResource(getContext()
					.getResources(), R.drawable.clouds);
			try {
				mCloudBitmap = Bitmap.createScaledBitmap(mCloudBitmap,
						mCloudWidth, mCloudHeight, true);
			} catch (Exception ex) {
			}
		}
	}
}
