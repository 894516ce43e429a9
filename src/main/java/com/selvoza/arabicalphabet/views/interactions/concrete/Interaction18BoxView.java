/*
 * Lets the user drag each of four candy items into a box item. Touching a visible candy starts a
 * drag, and moving the touch low enough launches an arc that carries the candy to the box's x and
 * drops it in. The candy is then hidden and sent back to its start point. onActionMove, onActionUp
 * and the per-frame increment methods share mConcernedItem, the stop flags and the two translation
 * fields. Until a candy is touched, all candies wobble together on a timed cycle. Once all four
 * are hidden they reappear and permuteBitmaps() is called.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.Item;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.views.interactions.DoubleStateInteractionView;

public class Interaction18BoxView extends DoubleStateInteractionView {
    protected final int VIBRATION_DURATION = 10;
    protected final int VIBRATION_WAITING_DURATION = 100;
    protected final int VIBRATION_DISTANCE = 15;
    protected final int CANDY_WIDTH = 87;
    protected final int CANDY_HEIGHT = 137;
    protected final int JUMP_DURATION = 50;
    /**
     * Home position of each candy in design units. The index matches mCandies and mHiddenItem, and
     * a candy is put back here after it drops into the box.
     */
    protected final Item[] CANDIES_POINTS = new Item[] {
        new Item(470, 100),
        new Item(540, 160),
        new Item(630, 80),
        new Item(700, 140),
    };
    /**
     * Offset added to candies when drawn. While they wobble, all candies share it; during a jump
     * only mConcernedItem uses it.
     */
    protected float mInteractionTranslationX = 0.0f;
    protected boolean mStopInteractionVibrationAnimation = false;
    protected float mVibrationTranslationStep = 0.0f;
    protected int mVibrationTimer = 0;
    protected InteractionItem[] mCandies = new InteractionItem[4];
    protected boolean[] mHiddenItem = new boolean[] {false, false, false, false};
    /**
     * Index of the candy being dragged or jumping, or -1 when there is none. It must stay valid
     * while the jump runs, which is why onActionUp returns early then.
     */
    protected int mConcernedItem = -1;
    /**
     * Set to 10% of the full width in startLoadingBitmaps. It is compared against the raw screen x
     * of the touch, not against design units.
     */
    protected int TRANSLATION_MARGIN = 0;
    /**
     * The stop flags mean "stopped" when true. A drag is active while this one is false.
     */
    protected boolean mStopTranslationAnimation = true;
    protected boolean mStopCandyJumpAnimation = true;
    protected float mInteractionTranslationY = 0.0f;
    protected float mJumpStep = 0.0f;


    public Interaction18BoxView(Context context, Letter letter) {
        super(context, letter);

        mWord = new WordItem(680, 340, 333, 256, "box");
        mInteraction = new InteractionItem(225, 275, 362, 339, new String[] { "box_1", "box_2", "box_3" });
        mCandies[0] = new InteractionItem(CANDIES_POINTS[0].getX(), CANDIES_POINTS[0].getY(), CANDY_WIDTH, CANDY_HEIGHT, new String[] { "candy_red" });
        mCandies[1] = new InteractionItem(CANDIES_POINTS[1].getX(), CANDIES_POINTS[1].getY(), CANDY_WIDTH, CANDY_HEIGHT, new String[] { "candy_pink" });
        mCandies[2] = new InteractionItem(CANDIES_POINTS[2].getX(), CANDIES_POINTS[2].getY(), CANDY_WIDTH, CANDY_HEIGHT, new String[] { "candy_brown" });
        mCandies[3] = new InteractionItem(CANDIES_POINTS[3].getX(), CANDIES_POINTS[3].getY(), CANDY_WIDTH, CANDY_HEIGHT, new String[] { "candy_blue" });
    }

    @Override
    protected void startLoadingBitmaps() {
        super.startLoadingBitmaps();

        // The duration cancels out, so each wobble frame moves by getProportion(). Four runs of 10
        // frames apply -10, +10, -10 and +10 steps, ending back at zero.
        mVibrationTranslationStep = VIBRATION_DURATION * getProportion() / VIBRATION_DURATION;
        TRANSLATION_MARGIN = (int)(0.1f * getFullWidth());

        for(int i = 0; i < mCandies.length; i++)
            mCandies[i].loadBitmaps(getContext(), getProportion());
    }

    @Override
    protected void onActionUp(MotionEvent motionEvent) {
        // While a candy is jumping the release is ignored, so mConcernedItem is not cleared under
        // the running animation.
        if(!mStopCandyJumpAnimation)
            return;

        // Tapping the box while no fade is running starts the fade.
        if(mStopInteractionTransparencyAnimation && mInteraction.isTouched(motionEvent, getProportion(), (int)(ZOOM_S * mInteraction.getWidth()), (int)(ZOOM_S * mInteraction.getHeight()))) {
            mStopInteractionZoomAnimation = true;
            mStopInteractionTransparencyAnimation = false;
        }

        // Releasing during a drag ends it and cancels any fade just started above. The candy keeps
        // its dragged position.
        if(!mStopTranslationAnimation) {
            mStopTranslationAnimation = true;
            invalidate();
            mStopInteractionTransparencyAnimation = true;
        }
        mConcernedItem = -1;
    }

    @Override
    protected void onActionMove(MotionEvent motionEvent) {
        // No new drag starts while a jump or the box fade is running.
        if((!mStopCandyJumpAnimation) || (!mStopInteractionTransparencyAnimation))
            return;

        // Picks the first visible candy under the touch, with its hit size scaled by ZOOM_S. Each
        // matching move resets the x offset to 0.
        for(int i = 0; i < mCandies.length; i++)
            if((!mHiddenItem[i]) && mCandies[i].isTouched(motionEvent, getProportion(), (int)(ZOOM_S * mCandies[i].getWidth()), (int)(ZOOM_S * mCandies[i].getHeight()))) {
                mStopInteractionVibrationAnimation = true;
                mStopTranslationAnimation = false;
                mInteractionTranslationX = 0.0f;
                mConcernedItem = i;
                break;
            }

        if(mStopTranslationAnimation)
            return;

        // The touch y is converted to design units. With the box at y 275, the jump starts once
        // the touch reaches y 225 or lower.
        if((motionEvent.getY() / getProportion()) >= mInteraction.getY() - 50) {
            mStopTranslationAnimation = true;
            mStopCandyJumpAnimation = false;
            mStopInteractionTransparencyAnimation = true;
            // Spreads the horizontal distance over 50 frames. For example, a candy at x 475 and
            // the box at 225 give -5 per frame.
            mJumpStep = (mInteraction.getX() - mCandies[mConcernedItem].getX()) / (float) JUMP_DURATION;
        }
        else if((motionEvent.getX() > TRANSLATION_MARGIN) && (motionEvent.getX() < getFullWidth() - TRANSLATION_MARGIN)) {
            // Outside the side margins the candy stays put; inside them it follows the touch in
            // design units.
            mCandies[mConcernedItem].setX((int)(motionEvent.getX() / getProportion()));
            mCandies[mConcernedItem].setY((int)(motionEvent.getY() / getProportion()));
            invalidate();
        }
    }

    @Override
    protected void drawBetweenBoardAndFrame(Canvas canvas) {
        super.drawBetweenBoardAndFrame(canvas);

        // Candies show while the box shows its second image, fading with mInteractionTransparency.
        // They also show while the fade runs from another image, with the opposite fade.
        if(mActualInteractionBitmap == mInteraction.getBitmaps()[1]) {
            drawCandies(canvas, mInteractionTransparency);

            // Once the fade is over, the third box image is drawn over the candies.
            if(mStopInteractionTransparencyAnimation)
                drawRect(mInteraction.drawBitmap(canvas, getProportion(), mInteraction.getBitmaps()[2], 255, mInteractionZoom));
        }
        else if(!mStopInteractionTransparencyAnimation)
            drawCandies(canvas, 255 - mInteractionTransparency);
    }

    /**
     * While the candies wobble, every candy gets the same offset. After wobbling stops, only the
     * dragged or jumping candy is offset and the others are drawn at rest.
     */
    protected void drawCandies(Canvas canvas, int transparency) {
        for(int i = 0; i < mCandies.length; i++)
            if(!mHiddenItem[i])
                if((mStopInteractionVibrationAnimation) && (i != mConcernedItem))
                    drawRect(mCandies[i].drawBitmap(canvas, getProportion(), mCandies[i].getBitmaps()[0], transparency, 0, 0, ZOOM_S));
                else
                    drawRect(mCandies[i].drawBitmap(canvas, getProportion(), mCandies[i].getBitmaps()[0], transparency, (int)mInteractionTranslationX, (int)mInteractionTranslationY, ZOOM_S));
    }

    protected void incrementInteractionVibrationAnimation() {
        if(mStopInteractionVibrationAnimation)
            return;

        // The first 100 frames wait with no motion, and frames 100 to 139 shake. At 140 the timer
        // and offset reset, and the increment below makes the next cycle start at 1.
        if(mVibrationTimer >= VIBRATION_WAITING_DURATION)
            if(mVibrationTimer < VIBRATION_WAITING_DURATION + VIBRATION_DURATION)
                mInteractionTranslationX -= mVibrationTranslationStep;
            else if(mVibrationTimer < VIBRATION_WAITING_DURATION + 2 * VIBRATION_DURATION)
                mInteractionTranslationX += mVibrationTranslationStep;
            else if(mVibrationTimer < VIBRATION_WAITING_DURATION + 3 * VIBRATION_DURATION)
                mInteractionTranslationX -= mVibrationTranslationStep;
            else if(mVibrationTimer < VIBRATION_WAITING_DURATION + 4 * VIBRATION_DURATION)
                mInteractionTranslationX += mVibrationTranslationStep;
            else {
                mVibrationTimer = 0;
                mInteractionTranslationX = 0.0f;
            }

        mVibrationTimer++;
    }

    @Override
    protected void incrementAnimations() {
        super.incrementAnimations();
        incrementInteractionVibrationAnimation();
        incrementCandyJumpAnimation();
    }

    /**
     * True only when all four candies are hidden.
     */
    protected boolean enteringFinished() {
        for(int i = 0; i < mHiddenItem.length; i++)
            if(!mHiddenItem[i])
                return false;
        return true;
    }

    protected void incrementCandyJumpAnimation() {
        if(mStopCandyJumpAnimation)
            return;

        // Within 10 units of the box's x, the candy falls 4 units per frame until it is 100 units
        // below the box's top.
        if(Math.abs(mCandies[mConcernedItem].getX() + mInteractionTranslationX - mInteraction.getX()) <= 10.0f) {
            if(mCandies[mConcernedItem].getY() + mInteractionTranslationY >= mInteraction.getY() + 100) {
                mStopCandyJumpAnimation = true;
                mHiddenItem[mConcernedItem] = true;
                mCandies[mConcernedItem].setX(CANDIES_POINTS[mConcernedItem].getX());
                mCandies[mConcernedItem].setY(CANDIES_POINTS[mConcernedItem].getY());
                mConcernedItem = -1;

                if(enteringFinished()) {
                    for(int i = 0; i < mHiddenItem.length; i++)
                        mHiddenItem[i] = false;
                    // All four candies went in, so they are shown again before the bitmaps are
                    // permuted.
                    permuteBitmaps();
                }

                mInteractionTranslationX = 0;
                mInteractionTranslationY = 0;
            }
            else
                mInteractionTranslationY += 4;
        }
        else {
            mInteractionTranslationX += mJumpStep;
            float absTranslationX = Math.abs(mInteractionTranslationX);
            // The arc peaks halfway. For a 250-unit trip at step -5, after 25 frames |x| is 125
            // and sin(pi/2) is 1, so y is -62.5 (upward). At 50 frames sin(pi) is 0 and the candy
            // is back at its start height.
            mInteractionTranslationY = (float) (0.5 * (-absTranslationX) * Math.sin(Math.PI * absTranslationX / Math.abs(mCandies[mConcernedItem].getX() - mInteraction.getX())));
        }
    }

    @Override
    protected boolean animationChangeHappened() {
        // Asks for a redraw only while a jump runs or while the wobble is in its moving phase, not
        // during its 100-frame wait.
        return super.animationChangeHappened() || (!mStopCandyJumpAnimation) || ((!mStopInteractionVibrationAnimation) && (mVibrationTimer >= VIBRATION_WAITING_DURATION));
    }
}
