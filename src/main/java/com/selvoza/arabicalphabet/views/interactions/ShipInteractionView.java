/*
 * Shows a ship that sails rightward across a wave scene when tapped, on top of the
 * vibrating-interaction base. startLoadingBitmaps loads the two wave layers and works out a
 * per-frame sailing step from SHIP_INITIAL_X, so subclasses must set that field before it runs. A
 * release on the ship toggles sailing and its looping sound. Each frame, incrementAnimations moves
 * the ship right and cycles its images, then puts it back at SHIP_INITIAL_X once it passes the
 * right edge. The ship is drawn between the background and the wave layer.
 */
package com.selvoza.arabicalphabet.views.interactions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.utils.Utilities;

public abstract class ShipInteractionView extends VibratingInteractionView {

    /**
     * Number of frames a full crossing takes. For example, with width 1600, SHIP_INITIAL_X 290 and
     * proportion 2, the step is (1600 - 580) / 1000 = 1.02 screen pixels per frame.
     */
    protected final int SAILING_DURATION = 1000;

    protected Bitmap mWaveBitmap;

    /**
     * True means docked. It starts true, so the ship shows image 0 and stays still until the first
     * tap.
     */
    protected boolean mStopSailingAnimation = true;
    protected String mSailingSoundResource;
    /**
     * In screen pixels per frame. It is divided by the proportion before being added to mCurrentX,
     * which holds unscaled coordinates.
     */
    protected float mSailingStep = 0;
    protected int mSelectedImage = 0;

    /**
     * left coordinate of ship when it's about to sail
     */
    protected int SHIP_INITIAL_X;
    /**
     * Unscaled float position kept apart from the item's int x, so fractional steps add up instead
     * of being truncated every frame.
     */
    protected float mCurrentX = 0;

    public ShipInteractionView(Context context, Letter letter) {
        super(context, letter);
        // Ship images switch every 50 frames instead of the base default of 15.
        SKIPPED_FRAMES = 50;
    }

    @Override
    protected void startLoadingBitmaps() {
        super.startLoadingBitmaps();
        mBackgroundBitmap = loadFullViewBitmap("interactions/waves.png");
        mWaveBitmap = loadFullViewBitmap("interactions/wave_layer.png");
        mSailingStep = (getFullWidth() - SHIP_INITIAL_X * getProportion()) / SAILING_DURATION;
    }


    @Override
    protected void drawBetweenBoardAndFrame(Canvas canvas) {
        super.drawBetweenBoardAndFrame(canvas);
        int selectedImage;
        if (mStopSailingAnimation) {
            selectedImage = 0;
        } else {
            selectedImage = mSelectedImage;
        }
        // A docked ship always shows its first image, whatever mSelectedImage was left at by an
        // earlier voyage.
        drawRect(mInteraction.drawBitmap(canvas, getProportion(), mInteraction.getBitmaps()[selectedImage], 255, (int) (mInteractionTranslationX), 0, ZOOM_S));
        // Drawn after the ship so the wave covers its lower part.
        drawFullViewBitmap(canvas, mWaveBitmap, NO_ZOOM, NO_TRANSPARENCY);
    }

    @Override
    protected void onActionUp(MotionEvent motionEvent) {
        super.onActionUp(motionEvent);
        // The hit test uses the unzoomed size, unlike the drag test in the base, which scales by
        // ZOOM_S.
        if (mInteraction.isTouched(motionEvent, getProportion(), mInteraction.getWidth(), mInteraction.getHeight())) {
            mStopInteractionVibrationAnimation = true;
            mStopSailingAnimation = !mStopSailingAnimation;
            // Read from the item, so after a drag the ship sails from where it was let go.
            mCurrentX = mInteraction.getX();

            if (!mStopSailingAnimation) {
                Utilities.playContinuousAudio(getContext(), mSailingSoundResource);
            } else {
                Utilities.stopAudio();
            }
        }
    }

    @Override
    protected void initialTouch(MotionEvent motionEvent) {
        super.initialTouch(motionEvent);
        // A drag only starts the sound and leaves sailing as it is, so the release on the ship
        // starts a docked ship and stops a sailing one.
        Utilities.playContinuousAudio(getContext(), mSailingSoundResource);
    }

    protected void incrementSailingAnimation() {
        if (!mStopSailingAnimation) {
            // Sails until its scaled x passes the screen width plus half the zoomed ship width,
            // which takes it fully off screen.
            if (mCurrentX * getProportion() < getFullWidth() + mInteraction.getWidth() * ZOOM_S / 2) {
                mCurrentX = mCurrentX + mSailingStep / getProportion();
                mInteraction.setX((int) mCurrentX);

            } else {
                mStopSailingAnimation = true;
                // mCurrentX is not reset here; the next tap reads it again from the item.
                mInteraction.setX(SHIP_INITIAL_X);
                Utilities.stopAudio();
                invalidate();
            }

            // cycle through the ship images
            if (mTranslationTimer % SKIPPED_FRAMES == 0) {
                // mTranslationTimer rises once per frame in the base, so with two images the index
                // goes 0, 1, 0 every 50 frames.
                mSelectedImage++;
                mSelectedImage %= mInteraction.getBitmaps().length;
            }
        }

    }

    @Override
    protected void incrementAnimations() {
        super.incrementAnimations();
        // Runs after super, so mTranslationTimer has already advanced for this frame.
        incrementSailingAnimation();
    }

    @Override
    protected boolean animationChangeHappened() {
        // true since we're always animating the waves
        return true;
    }
}
