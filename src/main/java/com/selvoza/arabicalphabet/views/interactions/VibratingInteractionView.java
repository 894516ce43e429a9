/*
 * Base for interactions whose item shakes left and right now and then until touched, and can then
 * be dragged sideways over a full-view background. Each frame, incrementAnimations advances the
 * shake and then the translation timer. onActionMove hit-tests the item, starts a drag through
 * initialTouch, and keeps the item under the finger inside a 10 percent margin. onActionUp ends
 * the drag and stops the audio. Subclasses hook in through initialTouch, interactionMoved,
 * stopAudio and incrementInteractionTranslationAnimation, and use mInteractionTranslationX as a
 * draw offset.
 */
package com.selvoza.arabicalphabet.views.interactions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.utils.Utilities;

public abstract class VibratingInteractionView extends InteractionView {

    /**
     * Frames in each of the four legs of one shake.
     */
    protected final int VIBRATION_DURATION = 10;
    /**
     * Idle frames before each shake starts.
     */
    protected final int VIBRATION_WAITING_DURATION = 100;
    protected final int VIBRATION_DISTANCE = 15;

    /**
     * horizontal displacement given to the image of the interaction
     */
    protected float mInteractionTranslationX = 0;

    /**
     * indicate whether the vibration animation should stop
     */
    protected boolean mStopInteractionVibrationAnimation = false;

    /**
     * indicate the translation step between each 2 frames
     */
    protected float mVibrationTranslationStep = 0;

    /**
     * Counts frames through the wait and the four legs, and goes back to 0 after the last leg.
     */
    protected int mVibrationTimer = 0;

    /**
     * True while no drag is running. initialTouch clears it and a release sets it again.
     */
    protected boolean mStopTranslationAnimation = true;

    /**
     * Rises every frame whether or not a drag is running. Subclasses test it modulo SKIPPED_FRAMES
     * to pace image and rotation changes.
     */
    protected int mTranslationTimer = 0;


    /**
     * horizontal margin within which the interaction can be dragged, defined as 10 percent of screen width,
     * determined when the bitmaps are loaded
     */
    protected int TRANSLATION_MARGIN = 0;


    /**
     * a number that indicates how many frame/frames we must skip before doing a specific action
     * Default value: 15
     */
    protected int SKIPPED_FRAMES = 15;

    protected Bitmap mBackgroundBitmap;

    public VibratingInteractionView(Context context, Letter letter) {
        super(context, letter);
    }


    @Override
    protected void startLoadingBitmaps() {
        super.startLoadingBitmaps();
        // The step works out to the proportion itself, so each ten-frame leg moves 10 × proportion
        // pixels. For example, proportion 1.5 gives 1.5 pixels per frame and 15 pixels per leg.
        mVibrationTranslationStep = getProportion() * 10f / VIBRATION_DURATION;
        mBackgroundBitmap = loadFullViewBitmap("interactions/background.png");
        // For example, width 1080 gives a margin of 108, so drags only register between x 108 and
        // 972.
        TRANSLATION_MARGIN = (int) (getFullWidth() * 0.10f);
    }

    @Override
    protected void onActionUp(MotionEvent motionEvent) {
        super.onActionUp(motionEvent);
        // Only acts when a drag was running, so a plain tap neither stops audio nor forces a
        // redraw.
        if (!mStopTranslationAnimation) {
            mStopTranslationAnimation = true;
            stopAudio();
            invalidate();
        }

    }

    protected void stopAudio() {
        // Soft stop by default; subclasses override this to stop the audio another way.
        Utilities.softStopAudio();
    }

    @Override
    protected void onActionMove(MotionEvent motionEvent) {
        super.onActionMove(motionEvent);

        if (mInteraction.isTouched(motionEvent, getProportion(), (int) (mInteraction.getWidth() * ZOOM_S), (int) (mInteraction.getHeight() * ZOOM_S))) {
            // stop interaction vibration animation
            mStopInteractionVibrationAnimation = true;

            // Only the first hitting move starts a drag; later moves in the same drag skip
            // initialTouch.
            if (mStopTranslationAnimation) {
                initialTouch(motionEvent);
            }

        }

        // drag the interaction horizontally within the margins
        if (motionEvent.getX() > TRANSLATION_MARGIN && motionEvent.getX() < getFullWidth() - TRANSLATION_MARGIN && !mStopTranslationAnimation) {

            // The finger x is divided by the proportion so the item keeps unscaled coordinates.
            // Once a drag has started, the item follows the finger even if the finger leaves it,
            // because only the drag flag is checked.
            mInteraction.setX((int) (motionEvent.getX() / getProportion()));

            interactionMoved(motionEvent);

            invalidate();
        }
    }

    protected void initialTouch(MotionEvent motionEvent) {
        mStopTranslationAnimation = false;
        // Drops any leftover shake offset so the item is drawn exactly where the finger puts it.
        mInteractionTranslationX = 0;
    }

    protected void interactionMoved(MotionEvent motionEvent) {
        // to be overridden by subclasses similar to Interaction12CarView
    }

    @Override
    protected void drawBetweenBoardAndFrame(Canvas canvas) {
        super.drawBetweenBoardAndFrame(canvas);
        // Drawn after super, and subclasses call super before drawing their item, so the item ends
        // up on top of this background.
        drawFullViewBitmap(canvas, mBackgroundBitmap, NO_ZOOM, NO_TRANSPARENCY);
    }

    @Override
    protected void incrementAnimations() {
        super.incrementAnimations();
        incrementInteractionVibrationAnimation();
        incrementInteractionTranslationAnimation();
    }

    protected void incrementInteractionTranslationAnimation() {
        mTranslationTimer++;
    }

    protected void incrementInteractionVibrationAnimation() {
        if (!mStopInteractionVibrationAnimation) {
            // Timeline: frames 0–99 wait, 100–109 move left, 110–119 right, 120–129 left, 130–139
            // right, and at 140 the offset, which has come back to zero, and the timer reset.
            if (mVibrationTimer >= VIBRATION_WAITING_DURATION) {
                if (mVibrationTimer < VIBRATION_WAITING_DURATION + VIBRATION_DURATION) {
                    mInteractionTranslationX -= mVibrationTranslationStep;
                } else if (mVibrationTimer < VIBRATION_WAITING_DURATION + VIBRATION_DURATION * 2) {
                    mInteractionTranslationX += mVibrationTranslationStep;
                } else if (mVibrationTimer < VIBRATION_WAITING_DURATION + VIBRATION_DURATION * 3) {
                    mInteractionTranslationX -= mVibrationTranslationStep;
                } else if (mVibrationTimer < VIBRATION_WAITING_DURATION + VIBRATION_DURATION * 4) {
                    mInteractionTranslationX += mVibrationTranslationStep;
                } else {
                    mVibrationTimer = 0;
                    mInteractionTranslationX = 0;
                }
            }

            mVibrationTimer++;
        }

    }

    /**
     * During the idle wait the shake adds nothing, so only shaking frames ask for a redraw this
     * way.
     */
    @Override
    protected boolean animationChangeHappened() {
        // ensure interaction translation and vibration get updated every vibration frame
        return super.animationChangeHappened() || (!mStopInteractionVibrationAnimation && (mVibrationTimer >= VIBRATION_WAITING_DURATION));
    }
}
