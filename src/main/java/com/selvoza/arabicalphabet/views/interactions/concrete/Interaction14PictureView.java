/*
 * Shows a strip of photos that the user drags sideways and that snaps to whole frames on release.
 * Until the first touch on the strip, an idle animation keeps nudging it left and back with
 * pauses. That touch stops the idle animation for good and hands mTranslation, mScrollStep and
 * mScrollTimer over to the snap animation, which reuses the same fields. Drawing reads
 * mTranslation on every frame.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.PictureInteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.interactions.InteractionView;

public class Interaction14PictureView extends InteractionView {
    protected final int STARTING_SCROLL_LIMIT = 30;
    protected final int SCROLL_WAITING_DURATION = 100;
    protected final float SCROLL_DURATION = 10f;
    protected float mScrollStep = -1.5f;
    protected float mTranslation = 0;
    /**
     * Shared by both animations: in the idle one, 0 means moving and 1 to SCROLL_WAITING_DURATION
     * counts a pause, so starting at 1 begins with a pause; the snap animation counts from 0 to
     * SCROLL_DURATION.
     */
    protected int mScrollTimer = 1;
    protected boolean mStopStartingScrollAnimation = false;
    protected boolean mStopScrollAnimation = true;
    protected boolean mActionDown = false;
    protected float mActionDownTranslation;

    // Constructor:
    public Interaction14PictureView(Context context, Letter letter) {
        super(context, letter);
        mWord = new WordItem(240, 155, 360, 166, "picture");

        mInteraction = new PictureInteractionItem();
    }

    // Touch events' handlers:
    @Override
    protected void onActionUp(MotionEvent event) {
        super.onActionUp(event);
        if (mActionDown) {
            Utilities.playAudio(getContext(), "sounds/slide1.mp3");
            mActionDown = false;
            mStopScrollAnimation = false;
            mScrollStep = 2f;
            mScrollTimer = 0;
            // A frame is a sixth of the second bitmap's width, which matches the five-sixths drag
            // limit in onActionMove.
            int width = mInteraction.getBitmaps()[1].getWidth() / 6;
            // Picks the nearest frame edge and spreads the distance over SCROLL_DURATION ticks;
            // with width 100, -230 gives step 3 and ends at -200, while -270 gives step -3 and
            // ends at -300.
            if (-mTranslation % width < width/2)
                mScrollStep = -(mTranslation % width) / SCROLL_DURATION;
            else
                mScrollStep = -(width + mTranslation % width) / SCROLL_DURATION;
        }
    }
    @Override
    protected void onActionMove(MotionEvent event) {
        super.onActionMove(event);
        if (mActionDown) {
            // Keeps the finger's offset from the down event so the strip follows the finger
            // instead of jumping to it; moves past either end are dropped, not clamped.
            float newTranslation = mActionDownTranslation + event.getX();
            if (newTranslation >= -(mInteraction.getBitmaps()[1].getWidth() * 5f/6) && newTranslation <= 0) {
                mTranslation = newTranslation;
                invalidate();
            }
        }
    }
    @Override
    protected void onActionDown(MotionEvent event) {
        super.onActionDown(event);
        // Only a touch on the photos item starts a drag, and it also stops the idle animation
        // permanently.
        if (((PictureInteractionItem) mInteraction).isTouched(event, getProportion())) {
            mStopStartingScrollAnimation = true;
            mActionDownTranslation = mTranslation - event.getX();
            mActionDown = true;
        }
    }

    // onDraw() function parts:
    @Override
    protected void drawBetweenBoardAndFrame(Canvas canvas) {
        super.drawBetweenBoardAndFrame(canvas);

        drawRect(mInteraction.drawBitmap(canvas, getProportion(), mInteraction.getBitmaps()[0], 255));

        // Draw the photos rectangle:
        drawRect(((PictureInteractionItem) mInteraction).drawPhotos(canvas, getProportion(), (int) -mTranslation));
    }


    // Animations:
    protected void incrementStartingScrollAnimation() {
        if (!mStopStartingScrollAnimation) {
            if (mScrollTimer == 0) {
                if (mScrollStep < 0) {
                    // Moves left until the limit, scaled by getProportion, then turns right at
                    // speed 1.
                    if (mTranslation <= -STARTING_SCROLL_LIMIT * getProportion())
                        mScrollStep = 1;
                    else
                        mTranslation += mScrollStep * getProportion();
                }
                else {
                    // Back at 0, it restores the leftward step and sets the timer to 1, which
                    // starts a pause of about SCROLL_WAITING_DURATION ticks.
                    if (mTranslation >= 0) {
                        mScrollStep = -1.5f;
                        mScrollTimer++;
                    }
                    else
                        mTranslation += mScrollStep * getProportion();
                }
            } else {
                if (mScrollTimer >= SCROLL_WAITING_DURATION)
                    mScrollTimer = 0;
                else
                    mScrollTimer++;
            }
        }
    }
    protected void incrementScrollAnimation() {
        if (!mStopScrollAnimation) {
            // Adds the unscaled step for 10 ticks after onActionUp resets the timer to 0, landing
            // on the frame edge computed there.
            if (mScrollTimer < SCROLL_DURATION) {
                mScrollTimer++;
                mTranslation += mScrollStep;
            } else {
                mStopScrollAnimation = true;
            }
        }
    }

    @Override
    protected void incrementAnimations() {
        super.incrementAnimations();
        incrementStartingScrollAnimation();
        incrementScrollAnimation();
    }
    @Override
    protected boolean animationChangeHappened() {
        return super.animationChangeHappened() || !mStopStartingScrollAnimation || !mStopScrollAnimation;
    }
}
