/*
 * Shows a night scene where dragging across empty sky scatters new stars and tapping a star fades
 * it out and removes it. Stars are kept in StarsInteractionItems. onActionMove adds one big or
 * small star for each move event that is not over an existing star. onActionUp picks the touched
 * star, unless that gesture added stars. Only one star fades at a time, losing 15 alpha per tick,
 * and stars are drawn between two full-view moon layers.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.Item;
import com.selvoza.arabicalphabet.Items.StarsInteractionItems;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.interactions.ZoomInteractionView;

public class Interaction25StarView extends ZoomInteractionView {

    /**
     * Compared by identity when drawing, so only this exact star uses mTransparency.
     */
    protected Item mTransparencyConcernedStar;
    protected StarsInteractionItems mStars = new StarsInteractionItems();

    /**
     * Starting from 255, the alpha reaches exactly 0 after 17 steps.
     */
    protected final int TRANSPARENCY_STEP = 15;

    protected int mTransparency = 255;
    protected boolean mStopStarTransparencyAnimation = true;

    protected Bitmap mBackgroundTopBitmap;
    protected Bitmap mBackgroundBottomBitmap;

    /**
     * Set when a move adds a star, so that lifting the finger after a drag does not also count as
     * a tap.
     */
    protected boolean mMoveAction = false;

    public Interaction25StarView(Context context, Letter letter) {
        super(context, letter);

        mWord = new WordItem(640, 330, 334, 216, "stars");

        ZOOM_M = 1f;
        mInteractionZoomStep = 0.008f;
    }

    @Override
    protected void onActionUp(MotionEvent event) {
        super.onActionUp(event);

        if (mStopStarTransparencyAnimation && !mMoveAction) {
            Item touchedStar = mStars.getTouchedStar(event, getProportion());
            if (touchedStar != null) {
                mTransparencyConcernedStar = touchedStar;
                mStopStarTransparencyAnimation = false;
                mTransparency = 255;//start fully opaque

                mStopInteractionZoomAnimation = true;

                Utilities.playAudio(getContext(), "sounds/light.mp3");
            }
        }

        // Cleared on every lift, so each new gesture starts as a possible tap.
        mMoveAction = false;
    }

    @Override
    protected void onActionMove(MotionEvent event) {
        super.onActionMove(event);

        // Moves over an existing star add nothing, so dragging across stars does not stack new
        // ones on them.
        if (mStars.getTouchedStar(event, getProportion()) == null) {
            mMoveAction = true;

            // 0 or 1 with equal odds, which picks a big or small star.
            int type = (int)(Math.random()*2);

            Utilities.playAudio(getContext(), "sounds/light.mp3");

            if (type == 0)
                mStars.addBigStar(new Item((int)(event.getX()/getProportion()), (int)(event.getY()/getProportion())));
            else
                mStars.addSmallStar(new Item((int)(event.getX()/getProportion()), (int)(event.getY()/getProportion())));

            invalidate(); // allow adding big amount of stars
        }
    }


    /**
     * Does not call super; only the star bitmaps are loaded here, at the current proportion.
     */
    @Override
    protected void loadInteractions() {
        mStars.loadBitmaps(getContext(), getProportion());
    }

    @Override
    protected void startLoadingBitmaps() {
        super.startLoadingBitmaps();

        mBackgroundTopBitmap = loadFullViewBitmap("interactions/Lune1.png");
        mBackgroundBottomBitmap = loadFullViewBitmap("interactions/Lune2.png");
    }

    @Override
    protected void drawBetweenBoardAndFrame(Canvas canvas) {
        super.drawBetweenBoardAndFrame(canvas);

        drawFullViewBitmap(canvas, mBackgroundTopBitmap, NO_ZOOM, NO_TRANSPARENCY);


        for (Item item : mStars.getBigStars()) {
            // Only the fading star gets mTransparency, and every other star is drawn at alpha 255.
            drawRect(item.drawBitmap(canvas, getProportion(), mStars.getBigStarBitmap(), item == mTransparencyConcernedStar ? mTransparency : 255, mInteractionZoom));
        }

        for (Item item : mStars.getSmallStars()) {
            drawRect(item.drawBitmap(canvas, getProportion(), mStars.getSmallStarBitmap(), item == mTransparencyConcernedStar ? mTransparency : 255, mInteractionZoom));
        }

        // The bottom moon layer is painted after the stars, so it covers any star beneath it.
        drawFullViewBitmap(canvas, mBackgroundBottomBitmap, NO_ZOOM, NO_TRANSPARENCY);
    }

    @Override
    protected void incrementAnimations() {
        super.incrementAnimations();

        incrementStarTransparencyAnimation();
    }

    protected void incrementStarTransparencyAnimation() {
        if (!mStopStarTransparencyAnimation) {
            // The check runs before the decrement, so the star hits 0 on the 17th tick and is
            // removed on the 18th.
            if (mTransparency <= 0) {
                mStopStarTransparencyAnimation = true;
                mStars.removeStar(mTransparencyConcernedStar);
                mTransparencyConcernedStar = null;

                // animationChangeHappened turns false from here on, so this invalidate is what
                // draws the frame without the removed star.
                invalidate();
            }
            else
                mTransparency = mTransparency - TRANSPARENCY_STEP;
        }
    }

    @Override
    protected boolean animationChangeHappened() {

        return (super.animationChangeHappened()
                || !mStopStarTransparencyAnimation);
    }
}
