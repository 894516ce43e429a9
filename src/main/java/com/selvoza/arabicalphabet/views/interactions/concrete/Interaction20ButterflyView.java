/*
 * Moves a two-frame item through four states, one per tap. States 1 to 3 fly it to flowers 0 to 2
 * in turn while that flower fades in, and state 0 snaps it back to its start. Each frame,
 * incrementButterflyAnimation advances the wing frames and then the flight, and taps are ignored
 * until both have stopped. A looping sound plays during each flight and stops on arrival.
 * animationChangeHappened always requests a redraw.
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

public class Interaction20ButterflyView extends ZoomInteractionView {
    /**
     * Frames per wing image. The bitmap index is mButterflyTimer / 16, so timer values 0 to 15
     * show the first image and 16 to 31 the second.
     */
    protected final int SKIPPED_IMAGES = 16;
    protected final int BUTTERFLY_STARTING_X = 145;
    protected final int BUTTERFLY_STARTING_Y = 340;
    /**
     * It takes 255 / 15 = 17 frames to fade a flower fully in from 0.
     */
    protected final int FLOWERS_TRANSPARENCY_STEP = 15;
    protected InteractionItem[] mFlowers = new InteractionItem[3];
    protected int[] mFlowersTransparency = new int[] {0, 0, 0};
    /**
     * 0 means at the start; 1 to 3 mean heading to or resting on flower mState - 1.
     */
    protected int mState = 0;
    protected float mButterflyTranslationX = 0.0f;
    protected float mButterflyTranslationY = 0.0f;
    protected boolean mStopButterflyAnimation = true;
    protected int mButterflyTimer = 0;
    protected boolean mStopWingsAnimation = true;
    /**
     * Shrinks during flights and is multiplied with mInteractionZoom when drawn. It carries over
     * between states and is reset only in state 0.
     */
    protected float mButteflyZoom = 1.0f;


    public Interaction20ButterflyView(Context context, Letter letter) {
        super(context, letter);

        mWord = new WordItem(200, 120, 309, 158, "butterfly");
        mInteraction = new InteractionItem(BUTTERFLY_STARTING_X, BUTTERFLY_STARTING_Y, 231, 246, new String[] { "butterfly_1", "butterfly_2" });
        mFlowers[0] = new InteractionItem(415, 405, 178, 277, new String[] { "Fleur_Butterfly" });
        mFlowers[1] = new InteractionItem(605, 250, 118, 184, new String[] { "Fleur_Butterfly" });
        mFlowers[2] = new InteractionItem(735, 105, 89, 138, new String[] { "Fleur_Butterfly" });
    }

    @Override
    protected void onActionUp(MotionEvent motionEvent) {
        super.onActionUp(motionEvent);

        // A tap during a flight, or while the wings still flap, is ignored.
        if((!mStopButterflyAnimation) || (!mStopWingsAnimation))
            return;

        if(mInteraction.isTouched(motionEvent, getProportion(), (int) (ZOOM_S * mInteraction.getWidth()), (int) (ZOOM_S * mInteraction.getHeight()))) {
            mStopInteractionZoomAnimation = true;
            mStopButterflyAnimation = false;

            mState++;
            // Cycles 1, 2, 3, 0. State 0 plays no sound because its reset happens at once.
            mState %= 4;

            if(mState > 0)
                Utilities.playContinuousAudio(getContext(), "sounds/butterfly.mp3");
        }
    }

    @Override
    protected void startLoadingBitmaps() {
        super.startLoadingBitmaps();
        for(InteractionItem flower : mFlowers)
            flower.loadBitmaps(getContext(), getProportion());
    }

    @Override
    protected void drawBetweenBoardAndFrame(Canvas canvas) {
        super.drawBetweenBoardAndFrame(canvas);

        for(int i = 0; i < 3; i++)
            drawRect(mFlowers[i].drawBitmap(canvas, getProportion(), mFlowers[i].getBitmaps()[0], mFlowersTransparency[i], ZOOM_S));
        drawRect(mInteraction.drawBitmap(canvas, getProportion(), mInteraction.getBitmaps()[mButterflyTimer / SKIPPED_IMAGES], 255, (int) mButterflyTranslationX, (int) mButterflyTranslationY, mInteractionZoom * mButteflyZoom));
    }

    @Override
    protected void incrementAnimations() {
        super.incrementAnimations();
        incrementButterflyAnimation();
    }

    protected void incrementButterflyAnimation() {
        if(!mStopWingsAnimation) {
            // Checked before the flight code, which sets the flag false again on every flight
            // frame. So the wings stop only after the flight, on the first frame the timer is back
            // in its first half, leaving the first image showing.
            if(mButterflyTimer < SKIPPED_IMAGES)
                mStopWingsAnimation = true;

            mButterflyTimer++;
            mButterflyTimer %= 2 * SKIPPED_IMAGES;
        }

        if(mStopButterflyAnimation)
            return;

        if(mState == 0) {
            mStopButterflyAnimation = true;
            mInteraction.setX(BUTTERFLY_STARTING_X);
            mInteraction.setY(BUTTERFLY_STARTING_Y);
            mButteflyZoom = 1.0f;
            // The position changes at once, so the view is invalidated.
            invalidate();
        }
        else if(mState == 1) {
            // Arrival is when the translation reaches the flower's x; the position is then
            // committed and the offsets cleared. From x 145 to flower 0 at 415 at 2 per frame
            // takes 135 frames and rises 135 × 0.26 = 35.1, so y goes from 340 to 304.9, cast to
            // 304.
            if(mButterflyTranslationX >= mFlowers[0].getX() - mInteraction.getX()) {
                mInteraction.setX(mFlowers[0].getX());
                mInteraction.setY((int) (mInteraction.getY() + mButterflyTranslationY));
                mButterflyTranslationX = 0.0f;
                mButterflyTranslationY = 0.0f;
                mStopButterflyAnimation = true;
                Utilities.stopAudio();
            }
            else {
                if(mFlowersTransparency[0] < 255)
                    mFlowersTransparency[0] += FLOWERS_TRANSPARENCY_STEP;

                mButterflyTranslationX += 2.0f;
                mButterflyTranslationY -= 0.26f;
                // Over those 135 frames, 0.995 per frame shrinks the zoom to about half.
                mButteflyZoom *= 0.995;
                mStopWingsAnimation = false;
            }
        }
        else if(mState == 2) {
            // Same steps as state 1, but toward flower 1 with a steeper climb per frame.
            if(mButterflyTranslationX >= mFlowers[1].getX() - mInteraction.getX()) {
                mInteraction.setX(mFlowers[1].getX());
                mInteraction.setY((int) (mInteraction.getY() + mButterflyTranslationY));
                mButterflyTranslationX = 0.0f;
                mButterflyTranslationY = 0.0f;
                mStopButterflyAnimation = true;
                Utilities.stopAudio();
            }
            else {
                if(mFlowersTransparency[1] < 255)
                    mFlowersTransparency[1] += FLOWERS_TRANSPARENCY_STEP;

                mButterflyTranslationX += 1.5f;
                mButterflyTranslationY -= 1.0f;
                mButteflyZoom *= 0.997;
                mStopWingsAnimation = false;
            }
        }
        else if(mState == 3) {
            if(mButterflyTranslationX >= mFlowers[2].getX() - mInteraction.getX()) {
                mInteraction.setX(mFlowers[2].getX());
                mInteraction.setY((int) (mInteraction.getY() + mButterflyTranslationY));
                mButterflyTranslationX = 0.0f;
                mButterflyTranslationY = 0.0f;
                mStopButterflyAnimation = true;
                Utilities.stopAudio();
            }
            else {
                if(mFlowersTransparency[2] < 255)
                    mFlowersTransparency[2] += FLOWERS_TRANSPARENCY_STEP;

                mButterflyTranslationX += 1.2f;
                mButterflyTranslationY -= 1.15f;
                mButteflyZoom *= 0.997;
                mStopWingsAnimation = false;
            }
        }
    }

    @Override
    protected boolean animationChangeHappened() {
        // Always redraws, since the flower fades, wing frames and flights all change the picture.
        return true;
    }
}
