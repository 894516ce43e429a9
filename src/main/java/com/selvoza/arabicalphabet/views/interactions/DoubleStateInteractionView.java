/*
 * When its item is tapped, this view cross-fades the item from one of its two bitmaps to the other
 * and then swaps their roles, so each tap toggles the picture. A tap only counts while no fade is
 * running, and it stops the inherited zoom animation. Each timer tick lowers the fade value; once
 * it reaches 0, the bitmaps are swapped and the fade resets.
 */
package com.selvoza.arabicalphabet.views.interactions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.forms.Letter;

public abstract class DoubleStateInteractionView extends ZoomInteractionView {

    protected int mInteractionTransparency = 255;
    protected boolean mStopInteractionTransparencyAnimation = true;
    /**
     * 255 / 15 gives 17 ticks to reach 0; the tick after that swaps the bitmaps.
     */
    protected int mInteractionTransparencyStep = 15;

    protected Bitmap mActualInteractionBitmap;
    protected Bitmap mTargetInteractionBitmap;


    public DoubleStateInteractionView(Context context, Letter letter) {
        super(context, letter);
    }

    @Override
    protected void startLoadingBitmaps() {
        super.startLoadingBitmaps();

        // Index 0 is shown first; index 1 is faded in on the first tap.
        mActualInteractionBitmap = mInteraction.getBitmaps()[0];
        mTargetInteractionBitmap = mInteraction.getBitmaps()[1];
    }

    @Override
    protected void onActionUp(MotionEvent event) {
        super.onActionUp(event);

        if(mStopInteractionTransparencyAnimation) {

            if (mInteraction.isTouched(event, getProportion(), (int)(mInteraction.getWidth() * ZOOM_S), (int)(mInteraction.getHeight() * ZOOM_S))) {
                mStopInteractionZoomAnimation = true;
                mStopInteractionTransparencyAnimation = false;
            }
        }
    }

    @Override
    protected void drawBetweenBoardAndFrame(Canvas canvas) {
        super.drawBetweenBoardAndFrame(canvas);

        if(!mStopInteractionTransparencyAnimation) {
            // During a fade, the target is drawn underneath at the complementary alpha, so it
            // shows through as the actual bitmap fades out.
            drawRect(mInteraction.drawBitmap(canvas, getProportion(), mTargetInteractionBitmap, 255 - mInteractionTransparency, mInteractionZoom));
        }
        drawRect(mInteraction.drawBitmap(canvas, getProportion(), mActualInteractionBitmap, mInteractionTransparency, mInteractionZoom));
    }

    @Override
    protected boolean animationChangeHappened() {
        return super.animationChangeHappened() ||
                !mStopInteractionTransparencyAnimation;
    }

    @Override
    protected void incrementAnimations() {
        super.incrementAnimations();
        incrementInteractionTransparencyAnimation();
    }

    protected void incrementInteractionTransparencyAnimation() {

        if (!mStopInteractionTransparencyAnimation) {
            if (mInteractionTransparency > 0) {
                mInteractionTransparency -= mInteractionTransparencyStep;
            } else {
                permuteBitmaps();
            }
        }
    }

    protected void permuteBitmaps() {
        Bitmap temp = mActualInteractionBitmap;
        mActualInteractionBitmap = mTargetInteractionBitmap;
        mTargetInteractionBitmap = temp;
        // Full opacity with the swapped bitmaps makes the last frame match the first frame of the
        // next tap.
        mInteractionTransparency = 255;
        mStopInteractionTransparencyAnimation = true;
        invalidate();
    }
}
