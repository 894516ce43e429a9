/*
 * Tapping the item makes it hop to the right along an arc, showing its second bitmap during the
 * hop and playing the jump sound. Each tick advances the hop; at the end, the item's X moves to
 * where it landed, or goes back to INITIAL_X once it would pass OLD_WIDTH. Every tick requests a
 * redraw.
 */
package com.selvoza.arabicalphabet.views.interactions;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.utils.Utilities;

public abstract class JumpInteractionView extends ZoomInteractionView {

    protected boolean mStopJumpAnimation = true;
    protected float mTranslationX = 0F;
    protected float mTranslationY = 0F;
    protected float mJumpStep = 0.0F;
    protected String mJumpSoundResource;
    protected final int JUMP_DURATION = 20;
    protected int INITIAL_X;


    public JumpInteractionView(Context context, Letter letter) {
        super(context, letter);
    }

    @Override
    protected void onActionUp(MotionEvent event) {
        super.onActionUp(event);

        if(mStopJumpAnimation) {

            // Taps are ignored while a hop runs; a hit stops the inherited zoom animation.
            if (mInteraction.isTouched(event, getProportion(), (int)(mInteraction.getWidth() * ZOOM_S), (int)(mInteraction.getHeight() * ZOOM_S))) {
                mStopInteractionZoomAnimation = true;
                mStopJumpAnimation = false;
                Utilities.playAudio(getContext(), mJumpSoundResource);
            }
        }
    }

    @Override
    protected void startLoadingBitmaps() {
        super.startLoadingBitmaps();
        mJumpStep = 8.5F;
    }

    @Override
    protected void drawBetweenBoardAndFrame(Canvas canvas) {
        super.drawBetweenBoardAndFrame(canvas);

        drawBackground(canvas);

        drawRect(mInteraction.drawBitmap(
                canvas,
                getProportion(),
                mInteraction.getBitmaps()[mStopJumpAnimation ? 0 : 1],
                255,
                (int)mTranslationX,
                (int)mTranslationY,
                mInteractionZoom)
        );
    }

    protected void drawBackground(Canvas canvas) {

    }

    @Override
    protected boolean animationChangeHappened() {
        // Always true, so every tick redraws.
        return true;
    }

    @Override
    protected void incrementAnimations() {
        super.incrementAnimations();
        incrementJumpAnimation();
    }

    protected void incrementJumpAnimation() {
        if (!mStopJumpAnimation) {

            // Landing at or past OLD_WIDTH sends the item back to INITIAL_X instead of moving it
            // on.
            if ((mInteraction.getX() + mTranslationX) >= OLD_WIDTH) {
                mStopJumpAnimation = true;
                mInteraction.setX(INITIAL_X);
                mTranslationX = 0;
                mTranslationY = 0;
                invalidate();
            } else if (mTranslationX > 170.0F) {
                mStopJumpAnimation = true;
                mInteraction.setX((int)(mInteraction.getX() + mTranslationX));
                mTranslationX = 0;
                invalidate();
            } else {
                // Half of x times sin(x·π/170): 0 at both ends and highest at x = 85, where y =
                // -42.5, negative meaning upward.
                mTranslationY = (float) (-mTranslationX * Math.sin(mTranslationX * Math.PI / 170.0) * 0.5);
                mTranslationX += mJumpStep;
            }
        }
    }
}
