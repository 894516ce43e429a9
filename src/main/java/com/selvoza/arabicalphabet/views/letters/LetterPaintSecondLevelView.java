/*
 * Draws the second-level tracing screen, where path circles have a fixed brush size and the letter
 * outline pulses in and out of view. The pulse runs on its own timer, which advances with the
 * other animations and pauses while the user drags over a point. Completing the path stops new
 * pulses, but a pulse that is still visible fades out fully first.
 */
package com.selvoza.arabicalphabet.views.letters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.selvoza.arabicalphabet.Items.PathItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.listeners.PathCompletionListener;
import com.selvoza.arabicalphabet.views.SecondLevel;

public class LetterPaintSecondLevelView extends LetterPaintView implements SecondLevel {

	private static final int BRUSH_SIZE = 20;

	private int mTransparency = 0;
	private boolean mPauseTransparencyAnimation = false;
	private boolean mStopTransparencyAnimation = false;
	private int TRANSPARENCY_DURATION = 75;
	private int mTransparencyTimer = 0;

    public LetterPaintSecondLevelView(Context context, Letter letter,
                                      PathCompletionListener pathCompletionListener, boolean openCurtain)
    {
        super(context, letter, pathCompletionListener, openCurtain);
    }

    @Override
	protected void startLoadingBitmaps() {
		super.startLoadingBitmaps();
	}

	@Override
	protected Rect drawCirclePathItem(PathItem pathItem, Canvas canvas) {
		return pathItem.drawFixedSizeCircle(canvas, getProportion(), BRUSH_SIZE);
	}

	@Override
	protected void drawLetterOnly(Canvas canvas) {
		drawFullViewBitmap(canvas, getLetterOnlyBitmap(), NO_ZOOM, mTransparency);
		drawRect(mLetterOnlyRect);

	}

	@Override
	protected void drawPath(Canvas canvas) {
		drawCirclePath(canvas);

		// Non-short-circuit | lets all three animations step in every frame before the timer is
		// rescheduled.
		if (drawStars(canvas) | animateHeadPoint(canvas) | animateTransparency(canvas))
			mHandler.postDelayed(mTimerRunnable, DELAY);

		drawHeadPoint(canvas);

	}

	@Override
	protected void incrementAnimations() {
		super.incrementAnimations();
		
		incrementTransparencyAnimation();
	}



	@Override
	protected void resumeAnimationOnActionUp() {
		super.resumeAnimationOnActionUp();
		mPauseTransparencyAnimation = false;
	}

	@Override
	protected void stopAnimationOnPointActionMove() {
		super.stopAnimationOnPointActionMove();
		mPauseTransparencyAnimation = true;
	}

	private void incrementTransparencyAnimation() {
		// While paused, the timer moves only if a pulse is already under way, so a started pulse
		// finishes but no new one starts. Past the head animation length it wraps to 0, e.g. 257
		// becomes 0 with the default length of 256.
		if (mTransparencyTimer <= getHeadAnimationDuration()) {
			if (!mPauseTransparencyAnimation
					|| mTransparencyTimer != 0)
				mTransparencyTimer += 1;
		} else
			mTransparencyTimer = 0;
	}

	@Override
	public void onPathCompleted() {
		mStopTransparencyAnimation = true;
		super.onPathCompleted();
	}

	protected boolean animateTransparency(Canvas canvas) {
		if ((mStopTransparencyAnimation == false && mPauseTransparencyAnimation == false)
				|| mTransparency != 0) {
			// Triangle ramp: the value rises to 127 over timer 0 to 75 and falls back to 0 by 150,
			// e.g. timer 30 gives 51 and timer 100 gives 85. From 151 on, it stays at 0 until the
			// timer wraps.
			if (mTransparencyTimer <= TRANSPARENCY_DURATION)
				mTransparency = (int) (((float) mTransparencyTimer / (float) TRANSPARENCY_DURATION) * 127.5f);
			else if (mTransparencyTimer <= TRANSPARENCY_DURATION * 2)
				mTransparency = (int) ((1.0f - (((float) mTransparencyTimer - TRANSPARENCY_DURATION) / (float) TRANSPARENCY_DURATION)) * 127.5f);

		}
		return true;
	}

	@Override
	protected boolean animationChangeHappened() {
		// Keeps redrawing while the pulse may advance or is still visible.
		return super.animationChangeHappened()
				|| mPauseTransparencyAnimation == false || mTransparency != 0;
	}

}
