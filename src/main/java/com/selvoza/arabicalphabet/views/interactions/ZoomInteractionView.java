/*
 * Makes the interaction pulse from ZOOM_S up to ZOOM_M and back, then wait, in a loop advanced
 * once per frame by incrementAnimations. mInteractionZoomAnimationTimer also marks the phase: 0
 * means a pulse is running, and any other value counts waiting frames up to 100. Setting
 * mStopInteractionZoomAnimation only takes effect after a running pulse has shrunk back to ZOOM_S.
 * Subclasses read mInteractionZoom when drawing.
 */
package com.selvoza.arabicalphabet.views.interactions;

import android.content.Context;

import com.selvoza.arabicalphabet.forms.Letter;

public abstract class ZoomInteractionView extends InteractionView {


    protected float mInteractionZoomStep = 0.002f, mInteractionZoom = ZOOM_S;
    protected boolean mStopInteractionZoomAnimation = false;
    /**
     * The timer starts at 1, so the first pulse begins after about 100 waiting frames.
     */
    protected int mInteractionZoomAnimationWaitingDuration = 100, mInteractionZoomAnimationTimer = 1;


    public ZoomInteractionView(Context context, Letter letter) {
        super(context, letter);
    }

    @Override
    protected void incrementAnimations() {
        super.incrementAnimations();
        incrementInteractionZoomAnimation();
    }

    protected void incrementInteractionZoomAnimation() {
        // Timer 0 lets a running pulse finish even when stopped, so the item never freezes at a
        // larger zoom.
        if (!mStopInteractionZoomAnimation || mInteractionZoomAnimationTimer == 0) {

            // animation in loop
            if (mInteractionZoomAnimationTimer == 0) {
                // zoom in
                if (mInteractionZoomStep > 0) {
                    if (mInteractionZoom >= ZOOM_M) {
                        // Flipping the sign turns the growth into shrinking from the next frame
                        // on.
                        mInteractionZoomStep *= -1;
                    } else {
                        mInteractionZoom += mInteractionZoomStep;
                    }
                } else { // zoom out
                    if (mInteractionZoom <= ZOOM_S) {
                        mInteractionZoomStep *= -1;
                        // Back at the small size: the step becomes positive again and timer 1
                        // starts the wait.
                        mInteractionZoomAnimationTimer++;
                    } else {
                        mInteractionZoom += mInteractionZoomStep;
                    }
                }
            } else { // waiting
                if (mInteractionZoomAnimationTimer >= mInteractionZoomAnimationWaitingDuration) {
                    mInteractionZoomAnimationTimer = 0;
                } else {
                    mInteractionZoomAnimationTimer++;
                }
            }
        }
    }

    @Override
    protected boolean animationChangeHappened() {
        // ensure zoom animation is updated
        return super.animationChangeHappened() || mInteractionZoomAnimationTimer == 0;
    }
}
