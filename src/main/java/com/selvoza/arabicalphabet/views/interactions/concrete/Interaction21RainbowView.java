/*
 * Builds up a rainbow one coloured bow per tap, on top of a full-view background. Before the first
 * counted tap, the bitmap at index 0 is drawn at half alpha with the inherited zoom value.
 * onActionUp starts a fade for the next bow, and incrementAnimations raises its alpha on each
 * tick. drawBetweenBoardAndFrame paints every earlier bow opaque and the current bow at the fading
 * alpha. animationChangeHappened keeps the view redrawing while a fade runs.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.views.interactions.ZoomInteractionView;

public class Interaction21RainbowView extends ZoomInteractionView {

    /**
     * Index of the bitmap that is fading in. It is 0 until the first counted tap, and bitmaps 1 up
     * to this index minus one are drawn fully opaque.
     */
    protected int mAnimatedBow = 0;
    protected int mBowTransparency = 0;
    protected boolean mStopBowTransparencyAnimation = true;
    /**
     * Alpha added on each tick. Starting from 0, the bow reaches exactly 255 after 17 ticks (17 ×
     * 15).
     */
    protected int mBowTransparencyAnimationStep = 15;




    protected Bitmap mBackgroundBitmap;



    public Interaction21RainbowView(Context context, Letter letter) {
        super(context, letter);

         mWord = new WordItem(400, 100, 568, 189, "rainbow");

         mInteraction = new InteractionItem(550, 320, 555, 314, new String[] {"rainbow_1", "Rouge", "Orange", "Jaune", "Vert", "Bleu", "Viole", "Marron"});


    }

    @Override
    protected void startLoadingBitmaps() {
        super.startLoadingBitmaps();
        mBackgroundBitmap = loadFullViewBitmap("interactions/background.png");
    }

    @Override
    protected void onActionUp(MotionEvent event) {
        super.onActionUp(event);
        // A tap counts only while no fade is running, so quick repeated taps cannot skip a bow.
        // Stopping the zoom animation switches drawing to the bow branch below.
        if (mStopBowTransparencyAnimation && mInteraction.isTouched(event, getProportion(), mInteraction.getWidth(), mInteraction.getHeight())) {
            mStopInteractionZoomAnimation = true;
            mStopBowTransparencyAnimation = false;
            mBowTransparency = 0;
            mAnimatedBow++;
        }
    }

    @Override
    protected void drawBetweenBoardAndFrame(Canvas canvas) {
        super.drawBetweenBoardAndFrame(canvas);

        drawFullViewBitmap(canvas, mBackgroundBitmap, NO_ZOOM, NO_TRANSPARENCY);

        // Trace: after the third counted tap mAnimatedBow is 3, so bows 1 and 2 are drawn at alpha
        // 255 and bow 3 at mBowTransparency.
        if (!mStopInteractionZoomAnimation)
            drawRect(mInteraction.drawBitmap(canvas, getProportion(), mInteraction.getBitmaps()[0], 127, mInteractionZoom));
        else {
            for (int i = 1; i<mAnimatedBow; i++)
                drawRect(mInteraction.drawBitmap(canvas, getProportion(), mInteraction.getBitmaps()[i], 255, mInteractionZoom));

            drawRect(mInteraction.drawBitmap(canvas, getProportion(), mInteraction.getBitmaps()[mAnimatedBow], mBowTransparency, mInteractionZoom));
        }
    }

    @Override
    protected void incrementAnimations() {
        super.incrementAnimations();
        incrementBowTransparencyAnimation();
    }

    @Override
    protected boolean animationChangeHappened() {
        return (super.animationChangeHappened()
                || !mStopBowTransparencyAnimation);
    }

    /**
     * Called on every tick, but it acts only while a fade is running. Alpha climbs by the step
     * until it reaches 255, and then the fade either stops or, after the last bow, restarts the
     * cycle.
     */
    protected void incrementBowTransparencyAnimation() {
        if (!mStopBowTransparencyAnimation) {
            if (mBowTransparency < 255)
                mBowTransparency = mBowTransparency + mBowTransparencyAnimationStep;
            else {
                // With eight bitmaps the last bow is index 7. Instead of stopping, the fade
                // restarts on bow 1 at alpha 0, so every other bow disappears from the drawing and
                // mAnimatedBow never goes past the last index.
                if (mAnimatedBow == mInteraction.getBitmaps().length -1) {
                    mAnimatedBow = 1;
                    mBowTransparency = 0;
                }
                else
                    mStopBowTransparencyAnimation = true;
            }
        }
    }
}
