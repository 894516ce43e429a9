/*
 * A car the child drives by dragging: the vibrating base moves the car body with the finger, and
 * this class keeps two wheel items at fixed offsets under it and spins them. interactionMoved
 * moves the wheels and records which way the drag went. incrementInteractionTranslationAnimation
 * turns that direction into a 30-degree wheel turn every other frame and then clears it, so the
 * wheels only spin while the finger keeps moving. The wheels are built and loaded in
 * startLoadingBitmaps. Starting a drag plays a looping engine sound, and releasing stops it
 * through the stopAudio override.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.interactions.VibratingInteractionView;

public class Interaction12CarView extends VibratingInteractionView {

    protected final int CAR_X = 270;
    protected final int CAR_Y = 340;
    protected final int CAR_WIDTH = 331;
    protected final int CAR_HEIGHT = 165;

    /**
     * direction of the last change in x:
     * 0 means equal, 1 means right, -1 means left.
     */
    protected int mTranslationDirection = 0;

    /**
     * previous x of the touch, to determine if there was a change in x and in which direction
     */
    protected float mPreviousX = 0;

    /**
     * angle of wheel rotation
     */
    protected float mAlpha = 0;

    protected float ALPHA_STEP = 30;

    protected InteractionItem[] mExtraInteractions;

    public Interaction12CarView(Context context, Letter letter) {
        super(context, letter);
        mWord = new WordItem(520, 130, 466, 219, "car");

        mInteraction = new InteractionItem(CAR_X, CAR_Y, CAR_WIDTH, CAR_HEIGHT, new String[]{"car_1"});

        // Slots only; the wheel items are created in startLoadingBitmaps.
        mExtraInteractions = new InteractionItem[2];

        // Wheel rotation is checked every 2 frames.
        SKIPPED_FRAMES = 2;
    }

    @Override
    protected void startLoadingBitmaps() {
        super.startLoadingBitmaps();

        mExtraInteractions[0] = new InteractionItem(188, 433, 75, 74,
                new String[]{"Roue"});

        mExtraInteractions[1] = new InteractionItem(357, 433, 75, 74,
                new String[]{"Roue"});

        for (InteractionItem interactionItem : mExtraInteractions) {
            interactionItem.loadBitmaps(getContext(), getProportion());
        }
    }

    @Override
    protected void initialTouch(MotionEvent motionEvent) {
        super.initialTouch(motionEvent);
        Utilities.playContinuousAudio(getContext(), "sounds/cartcar.wav");

        // Seeds the comparison, so the first move is measured against the touch that started the
        // drag.
        mPreviousX = motionEvent.getX();
    }

    @Override
    protected void stopAudio() {
        Utilities.stopAudio();
    }

    @Override
    protected void interactionMoved(MotionEvent motionEvent) {
        super.interactionMoved(motionEvent);
        int realMotionEventX = (int) (motionEvent.getX() / getProportion());
        // keep the wheels at their place relative to the car
        float offsetX = realMotionEventX - 165.5f;
        mExtraInteractions[0].setX((int) (84.007805f + offsetX));
        mExtraInteractions[1].setX((int) (offsetX + 252.99985f));

        // update translation direction
        if (motionEvent.getX() > mPreviousX) {
            // The direction is only set here. A move with unchanged x leaves it as it was, which
            // may be 0 if it was already used.
            mTranslationDirection = 1;
        } else if (motionEvent.getX() < mPreviousX) {
            mTranslationDirection = -1;
        }

        // Kept for the next move's comparison.
        mPreviousX = motionEvent.getX();

    }

    @Override
    protected void drawBetweenBoardAndFrame(Canvas canvas) {
        super.drawBetweenBoardAndFrame(canvas);

        drawRect(mInteraction.drawBitmap(canvas, getProportion(), mInteraction.getBitmaps()[0], 255, (int) (mInteractionTranslationX), 0, ZOOM_S));

        for (int i = 0; i < mExtraInteractions.length; i++){
            // The wheels get the same shake offset as the body so they shake with it.
            drawRect(mExtraInteractions[i].drawRotatedBitmap(canvas, getProportion(), mExtraInteractions[i].getBitmaps()[0], mAlpha, (int) (mInteractionTranslationX), 0, ZOOM_S));
        }
    }

    @Override
    protected void incrementInteractionTranslationAnimation() {
        super.incrementInteractionTranslationAnimation();

        // Clearing the direction after one turn means each move adds at most one 30-degree turn.
        if (!mStopTranslationAnimation && mTranslationTimer % SKIPPED_FRAMES == 0 && mTranslationDirection != 0) {
            if (mTranslationDirection > 0) {
                mAlpha += ALPHA_STEP;
            } else {
                mAlpha -= ALPHA_STEP;
            }
            // Java's % keeps the sign of the left side, so left drags give angles between -360 and
            // 0. For example, 330 + 30 becomes 0.
            mAlpha %= 360;
            mTranslationDirection = 0;
        }
    }

    @Override
    protected boolean animationChangeHappened() {
        // ensure car translation happens as well as rotation of its wheels when needed
        return super.animationChangeHappened() ||
                (!mStopTranslationAnimation && mTranslationTimer % SKIPPED_FRAMES == 0 && mTranslationDirection != 0);
    }


}
