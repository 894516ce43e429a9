/*
 * Plays a repeating firework: go waits five seconds, then startAnimation launches a fire sprite
 * from a random spot in the lower third, which rises to a random height in the upper third and
 * bursts into a ring of eight stars. A second ring follows once the first reaches half its radius.
 * A Handler drives a 10 ms loop in which incrementAnimation advances mState (0 rising, 1 first
 * ring, 2 both rings) and invalidate repaints only the area onDraw recorded. When the second ring
 * ends, the wait runnable is posted again, so launches repeat until recycle.
 */
package com.selvoza.arabicalphabet.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;

import com.selvoza.arabicalphabet.R;
import com.selvoza.arabicalphabet.utils.Utilities;

public class FireworksView extends MyView {
	protected final int DELAY = 10, WAITING_DELAY = 5000;
	protected final float RATIO = 0.020f;
	protected final int STARS_STEPS = 100;
	protected Bitmap mFireBitmap, mStarBitmap;
	protected int mX, mTargetY;
	protected int mState, mFireWidth, mFireHeight, mStarSize;

	protected float mY;
	protected Handler mHandler = new Handler();
	protected boolean mStopStarsAnimation = true;
	protected Runnable mDrawRunnable, mWaitRunnable;
	protected int mStarsTimer = 0, mStarsTimer2 = 0;
	protected Rect mPreviousRect, mInvalidationRect;

	public FireworksView(Context context) {
		super(context);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!mStopStarsAnimation) {
			if (mState == 0)
				drawFire(canvas);
			else {
				if (mStarsTimer < STARS_STEPS)
					drawStars(canvas, mStarsTimer);

				if (mState == 2)
					drawStars(canvas, mStarsTimer2);
			}
		}
	}

	/**********************************************************************
	 * here is measuring the view and setting the full width and full height of
	 * the view so the other methods and classes can use them, then the fire
	 * bitmap and the star size are scaled to the view width
	 **********************************************************************/
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setFullWidth(MeasureSpec.getSize(widthMeasureSpec));
		setFullHeight(MeasureSpec.getSize(heightMeasureSpec));

		if (getFullWidth() != 0) {
			// Sizes come from the width alone; a 1000 px wide view gives a 4 by 17 px fire (4 ×
			// 4.375 truncated) and 20 px stars.
			mFireWidth = (int) (RATIO * getFullWidth() / 5f);
			mFireHeight = (int) (mFireWidth * 4.375f);
			mStarSize = (int) (RATIO * getFullWidth());
			mFireBitmap = BitmapFactory.decodeResource(getContext()
					.getResources(), R.drawable.fire);
			mFireBitmap = Bitmap.createScaledBitmap(mFireBitmap, mFireWidth,
					mFireHeight, true);
		}
	}

	protected void drawStars(Canvas canvas, int size) {
		// Size is both the ring radius and the fade step: diagonal stars sit at size × 0.707 per
		// axis so all eight lie on one circle, and opacity falls linearly, e.g. size 50 gives (100
		// - 50) × 255 / 100 = 127 and size 100 gives 0.
		int dm = (int) (size * Math.cos(Math.PI / 4));
		int opacity = (STARS_STEPS - size) * 255 / STARS_STEPS;
		drawStar(canvas, opacity, 0, size);
		drawStar(canvas, opacity, 0, -size);
		drawStar(canvas, opacity, size, 0);
		drawStar(canvas, opacity, -size, 0);
		drawStar(canvas, opacity, dm, dm);
		drawStar(canvas, opacity, -dm, -dm);
		drawStar(canvas, opacity, -dm, dm);
		drawStar(canvas, opacity, dm, -dm);
	}

	protected void drawFire(Canvas canvas) {
		Rect source = new Rect(0, 0, mFireWidth, mFireHeight);
		Rect target = new Rect(mX - mFireWidth / 2, (int) mY - mFireHeight / 2,
				mX + mFireWidth / 2, (int) mY + mFireHeight / 2);
		canvas.getClipBounds().union(target);
		mInvalidationRect.union(target);
		canvas.drawBitmap(mFireBitmap, source, target, new Paint());
	}

	protected void drawStar(Canvas canvas, int opacity, int dx, int dy) {
		Paint paint = new Paint();
		paint.setAlpha(opacity);
		Rect target = new Rect(mX - mStarSize / 2 + dx, (int) mY - mStarSize
				/ 2 + dy, mX + mStarSize / 2 + dx, (int) mY + mStarSize / 2 + dy);
		Rect source = new Rect(0, 0, mStarSize, mStarSize);
		canvas.getClipBounds().union(target);
		mInvalidationRect.union(target);
		canvas.drawBitmap(mStarBitmap, source, target, paint);
	}

	protected int getStarRid() {
		// Math.random stays below 1, so the cast yields 0 to 5, picking one of the six star
		// drawables.
		switch ((int) (Math.random() * 6)) {
		case 0:
			return R.drawable.star_1;
		case 1:
			return R.drawable.star_2;
		case 2:
			return R.drawable.star_3;
		case 3:
			return R.drawable.star_4;
		case 4:
			return R.drawable.star_5;
		case 5:
			return R.drawable.star_6;
		}

		return 0;
	}

	public void go() {
		mWaitRunnable = new Runnable() {
			public void run() {
				startAnimation();
			}
		};

		mHandler.postDelayed(mWaitRunnable, WAITING_DELAY);
	}

	protected void startAnimation() {
		mX = (int) (Math.random() * (getFullWidth() * 6 / 8f) + getFullWidth()
				/ 8f);
		mTargetY = (int) (Math.random() * (getFullHeight() / 3f));
		mY = (int) (getFullHeight() * 2 / 3f + Math.random()
				* (getFullHeight() / 3f));

		mStopStarsAnimation = false;
		mStarsTimer = 0;
		mStarsTimer2 = 0;
		// Both rectangles must exist before the first frame, since drawFire, drawStar and
		// invalidate union into them.
		mPreviousRect = new Rect();
		mInvalidationRect = new Rect();
		mState = 0;

		mStarBitmap = BitmapFactory.decodeResource(getContext().getResources(),
				getStarRid());
		mStarBitmap = Bitmap.createScaledBitmap(mStarBitmap, mStarSize,
				mStarSize, true);

		mDrawRunnable = new Runnable() {
			public void run() {
				// Once the flag is set the runnable stops reposting itself, which ends the 10 ms
				// loop.
				if (!mStopStarsAnimation) {
					incrementAnimation();
					invalidate();
					mHandler.postDelayed(mDrawRunnable, DELAY);
				}
			}
		};

		mHandler.postDelayed(mDrawRunnable, 0);

		Utilities.playAudio(getContext(), "sounds/fireworks1.mp3");
	}

	protected void incrementAnimation() {
		if (mState == 0) {
			if (mY <= mTargetY) {
				mState++;

				Utilities.playAudio(getContext(), "sounds/fireworks2.mp3");
			} else
				mY -= getFullHeight() / 160.0f;
		} else if (mState == 1) {
			// The first ring grows 2 per tick, so after 25 ticks it reaches radius 50 and the
			// second ring starts; onDraw drops the first ring once it reaches 100.
			if (mStarsTimer >= STARS_STEPS / 2) {
				mStarsTimer2 = 0;
				mState++;
			} else
				mStarsTimer += 2;
		} else {
			// The second ring takes 50 ticks to reach 100, then the next launch is scheduled five
			// seconds later.
			if (mStarsTimer2 >= STARS_STEPS) {
				mStopStarsAnimation = true;
				mHandler.postDelayed(mWaitRunnable, WAITING_DELAY);
			} else {
				mStarsTimer += 2;
				mStarsTimer2 += 2;
			}
		}
	}

	public void recycle() {
		mStopStarsAnimation = true;
		invalidate();
		mHandler.removeCallbacks(mDrawRunnable);
		mHandler.removeCallbacks(mWaitRunnable);
		mDrawRunnable = null;
		mWaitRunnable = null;
	}

	@Override
	public void invalidate() {
		if (mInvalidationRect != null) {
			// Last frame's area is joined with this one's and grown by 2 px so stale sprite pixels
			// are repainted; an empty area still forces a one-pixel redraw so onDraw runs and
			// records new areas.
			mPreviousRect.union(mInvalidationRect);

			if (mPreviousRect.isEmpty()) {
				Rect rect = new Rect(getFullWidth() / 2, getFullHeight() / 2,
						getFullWidth() / 2 + 1, getFullHeight() / 2 + 1);
				invalidate(rect);
			} else {
				mPreviousRect.inset(-2, -2);
				invalidate(mPreviousRect);
			}
			mPreviousRect.set(mInvalidationRect);
			mInvalidationRect.setEmpty();
		}
	}
}
