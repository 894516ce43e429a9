/*
 * Tapping items here reveals more items that rise from below. Item 0 is the main interaction, and
 * tapping it opens state 1, where items 1 and 2 slide up together. Once both of those have been
 * tapped, tapping either opens state 2, where item 3 slides up and lastItemsTranslation runs on
 * each tick. Each tapped item also fades to its other bitmap, and the first tap can switch the
 * word to its plural. Subclasses supply NB_ITEMS, FROM_BOTTOM and the fade step, and must fill
 * mInteractions from index 1 before startLoadingBitmaps.
 */
package com.selvoza.arabicalphabet.views.interactions;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;

/*
    Interaction view whose extra items rise into view

 */
public abstract class RaiseInteractionView extends ZoomInteractionView {

    protected static final int ITEM_TRANSLATION_DURATION = 50;


    /*  Interactions */
    protected int NB_ITEMS;
    protected WordItem mPluralWord;
    protected InteractionItem[] mInteractions;
    /**
     * 0 shows only item 0; 1 shows items 0 to 2; 2 shows all items.
     */
    protected int mInteractionsState = 0;
    protected int mConcernedItem = 0;
    protected float[] mTranslations;

    protected int mInteractionTransparency;
    protected int mInteractionTransparencyStep;
    protected boolean mStopInteractionTransparencyAnimation = true;

    protected float mInteractionTranslationStep;
    protected int mInteractionTranslationTimer = 0;
    protected boolean mStopInteractionTranslationAnimation = true;

    protected boolean mInteractionOn[];
    /**
     * Once set, these stay set, so items 1 and 2 can be tapped in any order before state 2 opens.
     */
    protected boolean mSecondItemTouched = false;
    protected boolean mThirdItemTouched = false;
    protected int FROM_BOTTOM;


    public RaiseInteractionView(Context context, Letter letter, WordItem word, InteractionItem item) {
        super(context, letter);

        mWord = word;
        mInteraction = item;
    }

    @Override
    protected void onActionUp(MotionEvent event) {
        super.onActionUp(event);

        // Taps are ignored while a fade or slide runs. Items are tested from the last index down
        // so the one drawn on top wins, and only the first hit is handled; every hit box uses item
        // 0's size scaled by ZOOM_S.
        if(mStopInteractionTransparencyAnimation && mStopInteractionTranslationAnimation) {
            for(int i = NB_ITEMS - 1; i >= 0; i--) {
                if(itemExist(i)) {
                    if (mInteractions[i].isTouched(event, getProportion(), (int)(mInteraction.getWidth() * ZOOM_S), (int)(mInteraction.getHeight() * ZOOM_S))) {

                        if(i == 1) {
                            mSecondItemTouched = true;
                        } else if(i == 2) {
                            mThirdItemTouched = true;
                        }

                        turnOnOrOff(i);
                        changeInteractionsState(i);

                        // While the inherited zoom is still running, a hit stops it and switches
                        // to the plural word with sound suffix "s".
                        if(!mStopInteractionZoomAnimation) {
                            mStopInteractionZoomAnimation = true;
                            changeWord(mPluralWord, "s");
                        }
                        return;
                    }
                }
            }
        }
    }

    protected void changeInteractionsState(int i) {

        if(i == 0 && mInteractionsState == 0) {

            mStopInteractionTranslationAnimation = false;
            mInteractionsState++;
            // The negative step carries items 1 and 2 from their start offset to 0 in 50 ticks;
            // for example, height 100 and FROM_BOTTOM 1 give an offset of 100 and a step of -2.
            mInteractionTranslationStep = - mTranslations[1] / ITEM_TRANSLATION_DURATION;
            mInteractionTranslationTimer = 0;

        } else if((i == 1 || i == 2) && mInteractionsState == 1 && mSecondItemTouched && mThirdItemTouched) {

            // Reached only once both item 1 and item 2 have been tapped.
            mStopInteractionTranslationAnimation = false;
            mInteractionsState++;
            mInteractionTranslationStep = - mTranslations[3] / ITEM_TRANSLATION_DURATION;
            mInteractionTranslationTimer = 0;
        }

    }

    protected void turnOnOrOff(int i) {
        mConcernedItem = i;
        mStopInteractionTransparencyAnimation = false;
        mInteractionOn[i] = !mInteractionOn[i];
        // The fade restarts at 0 and rises by mInteractionTransparencyStep per tick until it
        // reaches 255.
        mInteractionTransparency = 0;
    }

    @Override
    protected void startLoadingBitmaps() {
        super.startLoadingBitmaps();

        // mInteraction's bitmaps load during the super call, so the loop starts at 1.
        mInteractions[0] = mInteraction;

        mTranslations = new float[NB_ITEMS];

        for(int i = 1; i < NB_ITEMS; i++) {
            mInteractions[i].loadBitmaps(getContext(), getProportion());
            // Start offset below the final place is the item height times FROM_BOTTOM; item 0
            // keeps 0.
            mTranslations[i] = mInteractions[i].getHeight() * FROM_BOTTOM;
        }

        mInteractionOn = new boolean[NB_ITEMS];
    }

    @Override
    protected void drawBetweenBoardAndFrame(Canvas canvas) {
        super.drawBetweenBoardAndFrame(canvas);

        for(int i = 0; i < NB_ITEMS; i++) {
            if(itemExist(i)) {
                // The toggled item cross-fades: its previous bitmap is drawn at 255 minus the
                // fade, with its new one on top at the fade value; at rest, mInteractionOn true
                // shows bitmap 1.
                if (!mStopInteractionTransparencyAnimation && i == mConcernedItem) {
                    drawRect(mInteractions[i].drawBitmap(canvas, getProportion(), mInteractions[i].getBitmaps()[mInteractionOn[i] ? 0 : 1], 255 - mInteractionTransparency, 0, (int)mTranslations[i], mInteractionZoom));
                    drawRect(mInteractions[i].drawBitmap(canvas, getProportion(), mInteractions[i].getBitmaps()[mInteractionOn[i] ? 1 : 0], mInteractionTransparency, 0, (int)mTranslations[i], mInteractionZoom));
                } else {
                    drawRect(mInteractions[i].drawBitmap(canvas, getProportion(), mInteractions[i].getBitmaps()[mInteractionOn[i] ? 1 : 0], 255, 0, (int)mTranslations[i], mInteractionZoom));
                }
            }
        }
    }

    protected boolean itemExist(int i) {
        // For example, in state 1 item 3 stays hidden, and in state 2 every index shows.
        return i == 0 || ((mInteractionsState >= 1 && i <= 2) || mInteractionsState >= 2);
    }

    @Override
    protected void incrementAnimations() {
        super.incrementAnimations();
        incrementInteractionTransparencyAnimation();
        incrementInteractionTranslationAnimation();
    }

    @Override
    protected boolean animationChangeHappened() {
        return super.animationChangeHappened()           ||
               !mStopInteractionTransparencyAnimation    ||
               !mStopInteractionTranslationAnimation;
    }

    /* increment animations */
    protected void incrementInteractionTranslationAnimation() {
        if(!mStopInteractionTranslationAnimation) {
            if(mInteractionsState == 1) {

                // Checked before moving, so exactly 50 steps apply and item 1 ends at 0; item 2
                // copies item 1's offset.
                if (mInteractionTranslationTimer >= ITEM_TRANSLATION_DURATION) {
                    mStopInteractionTranslationAnimation = true;
                } else {
                    mTranslations[1] += mInteractionTranslationStep;
                    mTranslations[2] = mTranslations[1];
                }

            } else if(mInteractionsState == 2) {

                // In state 2 the flag is not set back here, so item 3 stops moving after 50 ticks
                // while the hook still runs every tick.
                if(mInteractionTranslationTimer < ITEM_TRANSLATION_DURATION) {
                    mTranslations[3] += mInteractionTranslationStep;
                }

                lastItemsTranslation();
            }
            mInteractionTranslationTimer++;
        }
    }

    protected void incrementInteractionTransparencyAnimation() {
        if(!mStopInteractionTransparencyAnimation) {

            if(mInteractionTransparency >= 255) {
                mStopInteractionTransparencyAnimation = true;
                invalidate();
            } else {
                mInteractionTransparency += mInteractionTransparencyStep;
            }
        }
    }

    /*
        may be overriden for more specific purposes
     */
    protected void lastItemsTranslation() {

    }


}
