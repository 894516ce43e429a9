/*
 * Rotates a toy bitmap when it is tapped. About one tap in four gives a full turn, and the others
 * give a random swing that dies out. The angle mAlpha rests at ZERO_ALPHA (360). The full turn
 * raises it to 720 and snaps it back, while the swing runs a five-state sequence: out to +limit,
 * to -limit, back to +limit, to -limit, then home. Taps are ignored while either animation runs,
 * incrementAnimations advances both on each tick, and the bitmap is drawn rotated by mAlpha.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.views.interactions.ZoomInteractionView;

public class Interaction23ToyView extends ZoomInteractionView {

    /**
     * Rotation passed to drawRotatedBitmap. Both animations start from and end on ZERO_ALPHA.
     */
    protected float mAlpha = ZERO_ALPHA;

    protected boolean mStopFullRotation = true;
    protected boolean mStopMiniRotation = true;

    /**
     * Number of ticks for the first outward swing, chosen at random in [6, 11).
     */
    protected float mRotationDuration;
    /**
     * Swing amplitude around the rest angle, chosen at random in [12, 90).
     */
    protected float mRotationLimit;
    protected float mRotationStep;
    /**
     * Current swing phase, 0 to 4. It must return to 0 so that the next swing starts with the
     * outward phase.
     */
    protected float mRotationState = 0;

    protected static final float FULL_ROTATION_DURATION = 35;
    protected static final float ROTATION_MIN_DURATION = 6;
    protected static final float ROTATION_MAX_DURATION = ROTATION_MIN_DURATION + 5;
    protected static final float ROTATION_MIN_LIMIT = 12;
    protected static final float ROTATION_MAX_LIMIT = ROTATION_MIN_LIMIT + 78;

    protected static final float FULL_ROUND = 720;
    protected static final float ZERO_ALPHA = 360;

    public Interaction23ToyView(Context context, Letter letter) {
        super(context, letter);

        mWord = new WordItem(670, 150, 302, 270, "toy");

        mInteraction = new InteractionItem(250, 240, 362, 410, new String[] {"toy"});
    }

    @Override
    protected void onActionUp(MotionEvent event) {
        super.onActionUp(event);

        if (mStopFullRotation && mStopMiniRotation && mInteraction.isTouched(event, getProportion(), (int)(mInteraction.getWidth()*ZOOM_S), (int)(mInteraction.getHeight()*ZOOM_S))) {
            mStopInteractionZoomAnimation = true;
            // (int)(Math.random()*4) yields 0 to 3 with equal odds, so the value 3 selects the
            // full turn about one time in four.
            if(((int)(Math.random()*4)) == 3) {//should happen with 25 percent probability
                mStopFullRotation = false;
                // (720 - 360) / 35 ≈ 10.29 per tick, so a full turn takes about 35 ticks.
                mRotationStep = (FULL_ROUND - ZERO_ALPHA)/FULL_ROTATION_DURATION;
            } else {
                mRotationDuration = (float) Math.random() * (ROTATION_MAX_DURATION - ROTATION_MIN_DURATION) + ROTATION_MIN_DURATION;
                mRotationLimit = (float) Math.random() * (ROTATION_MAX_LIMIT - ROTATION_MIN_LIMIT) + ROTATION_MIN_LIMIT;

                // Trace: a limit of 45 with a duration of 9 gives a step of 5 per tick.
                mRotationStep = mRotationLimit / mRotationDuration;//go from 0 to limit in mRotationDuration steps
                mStopMiniRotation = false;
            }
        }
    }

    protected void incrementFullRotationAnimation() {
        if (!mStopFullRotation) {
            if (mAlpha < FULL_ROUND)
                mAlpha = mAlpha + mRotationStep;
            else {
                // Snapping to ZERO_ALPHA removes any overshoot past 720. invalidate is needed
                // because animationChangeHappened turns false from here on, so the final rest
                // frame would otherwise not be drawn.
                mAlpha = ZERO_ALPHA;
                mStopFullRotation = true;
                invalidate();
            }
        }
    }

    protected void incrementMiniRotationAnimation() {
        if (!mStopMiniRotation) {
            if (mRotationState == 0) {//begin the rotation
                if (mAlpha < ZERO_ALPHA + mRotationLimit)
                    mAlpha = mAlpha + mRotationStep;
                else {
                    mRotationState = 1;
                    // The swing back covers 2 × limit over 1.3 × duration ticks. With a limit of
                    // 45 and a duration of 9, the step is about 7.69.
                    mRotationStep = (mRotationLimit * 2)/(mRotationDuration * 1.3f);//swing from limit to negative limit
                }
            } else if (mRotationState == 1) {//go to the negative limit
                if (mAlpha > ZERO_ALPHA - mRotationLimit)
                    mAlpha = mAlpha - mRotationStep;
                else
                    mRotationState = 2;
            }
            else if (mRotationState == 2) {//revert again
                if (mAlpha < ZERO_ALPHA + mRotationLimit)
                    mAlpha = mAlpha + mRotationStep;
                else
                    mRotationState = 3;
            }
            else if (mRotationState == 3) {//go to the negative limit
                if (mAlpha > ZERO_ALPHA - mRotationLimit)
                    mAlpha = mAlpha - mRotationStep;
                else {
                    mRotationState = 4;
                    // The step is based on the actual alpha, which may have passed -limit by up to
                    // one step. The return to rest therefore spans about 1.4 × duration ticks.
                    mRotationStep = (ZERO_ALPHA - mAlpha)/(mRotationDuration * 1.4f);//runs a little slower than the first step
                }
            }
            else if (mRotationState == 4) {//go back to the beginning
                if (mAlpha < ZERO_ALPHA)
                    mAlpha = mAlpha + mRotationStep;
                else {
                    // The same snap and invalidate as the full turn, plus resetting the phase for
                    // the next swing.
                    mAlpha = ZERO_ALPHA;
                    mRotationState = 0;
                    mStopMiniRotation = true;
                    invalidate();
                }
            }
        }
    }

    @Override
    protected void incrementAnimations() {
        super.incrementAnimations();
        incrementFullRotationAnimation();
        incrementMiniRotationAnimation();
    }

    @Override
    protected boolean animationChangeHappened() {
        return (super.animationChangeHappened()
                || !mStopFullRotation
                || !mStopMiniRotation);
    }

    @Override
    protected void drawBetweenBoardAndFrame(Canvas canvas) {
        super.drawBetweenBoardAndFrame(canvas);

        drawRect(mInteraction.drawRotatedBitmap(canvas, getProportion(), mInteraction.getBitmaps()[0], mAlpha, mInteractionZoom));
    }
}
