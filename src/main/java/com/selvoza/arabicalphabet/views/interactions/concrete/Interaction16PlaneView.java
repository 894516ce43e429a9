/*
 * Shows a plane that, when tapped while parked, plays a sound and flies off along a rising curve,
 * then snaps back to its start. The tap handler stops the inherited zoom animation and starts the
 * flight. Each tick, incrementFlightAnimation updates the offsets and the value passed to
 * drawRotatedBitmap, and drawBetweenBoardAndFrame reads them.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.interactions.ZoomInteractionView;

public class Interaction16PlaneView extends ZoomInteractionView {
    /**
     * FLIGHT_DURATION is not read here; the flight ends at translation 850.
     */
    protected final int FLIGHT_DURATION = 200;
    protected final int FULL_ALPHA = 30;

    protected boolean mStopFlightAnimation;
    protected float mTranslationX = 0;
    protected float mTranslationY = 0;
    protected float mAlpha = 360;
    protected float mTranslationStep = 0;

    public Interaction16PlaneView(Context context, Letter letter) {
        super(context, letter);
        mWord = new WordItem(550, 140, 443, 232, "plane");

        mInteraction = new InteractionItem(185, 375, 308, 162,
                new String[] {"plane_1"});

        mStopFlightAnimation = true;
    }

    // Touch events' handlers:
    @Override
    protected void onActionUp(MotionEvent event) {
        super.onActionUp(event);
        // The hit area is the item's size scaled by ZOOM_S, and taps during a flight are ignored.
        if(mStopFlightAnimation &&
                       mInteraction.isTouched(event, getProportion(),
                               (int) (mInteraction.getWidth() * ZOOM_S), (int) (mInteraction.getHeight() * ZOOM_S)))
        {
            mStopInteractionZoomAnimation = true;
            mStopFlightAnimation = false;

            mTranslationStep = 4f;
            Utilities.playAudio(getContext(), "sounds/airplane.wav");
        }
    }

    // onDraw() function parts:
    @Override
    protected void drawBetweenBoardAndFrame(Canvas canvas) {
        super.drawBetweenBoardAndFrame(canvas);

        drawRect(mInteraction.drawRotatedBitmap(canvas, getProportion(),
                mInteraction.getBitmaps()[0], mAlpha,
                (int) mTranslationX, (int) mTranslationY, mInteractionZoom));
    }

    // Animations:
    @Override
    protected void incrementAnimations() {
        super.incrementAnimations();
        incrementFlightAnimation();
    }
    protected void incrementFlightAnimation() {
        if (!mStopFlightAnimation) {
            // With a step of 4, X reaches 852 after 213 ticks; the next tick restores the start
            // values and invalidates once so the parked plane is redrawn.
            if(mTranslationX >= 850) {
                mTranslationX = 0;
                mTranslationY = 0;
                mAlpha = 360;
                mStopFlightAnimation = true;
                invalidate();
            }
            else {
                mTranslationX += mTranslationStep;
                // Y is near 0 at X 0, since exp(1.5) is about 4.48, and grows upward fast: about
                // -7.7 at X 200 and about -313 near X 850.
                mTranslationY = - ((float) Math.exp(mTranslationX / (mTranslationStep * 50) + 1.5) - 4.5f);
                // Falls linearly from 360 to 330 as X goes from 0 to 850.
                mAlpha = 360 - mTranslationX/850f * FULL_ALPHA;
            }
        }
    }
    @Override
    protected boolean animationChangeHappened() {
        return true;
    }
}
