/*
 * Base for letter interaction screens on a white background: a word picture that pulses in size
 * and plays its sound, plus one interaction item, drawn under a frame. startLoadingBitmaps loads
 * the word and item bitmaps, turns raw touch events into the onActionUp, onActionMove and
 * onActionDown hooks, starts the timer and plays the word. Subclasses chain incrementAnimations
 * and animationChangeHappened through super, so each layer adds its own step and running flag, and
 * they draw their items in drawBetweenBoardAndFrame.
 */
package com.selvoza.arabicalphabet.views.interactions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.DynamicBoardView;

public abstract class InteractionView extends DynamicBoardView {

    /**
     * Smallest zoom, also used to shrink hit boxes; the word pulse runs between ZOOM_S and ZOOM_L.
     */
    public static final float ZOOM_S = 0.8F;
    protected float ZOOM_M = 0.85F;
    protected float ZOOM_L = 1.15F;

    /*  Word */
    protected WordItem mWord;
    protected float mWordZoomStep = 0.01F;
    protected float mWordZoom = ZOOM_S + mWordZoomStep;
    protected boolean mStopWordZoomAnimation = false;
    protected int mWordTransparency = 255;
    /**
     * Field initializers run after the superclass constructor returns, so mLetter is read only
     * after super(context, letter).
     */
    protected String mWordSoundResource = "sounds_chars_words/" + mLetter.getNum() + "_word.mp3";

    protected InteractionItem mInteraction;

    public InteractionView(Context context, Letter letter) {
        super(context, letter);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void startLoadingBitmaps() {
        // mWord and mInteraction must already be assigned, because both are used below.
        super.startLoadingBitmaps();

        /*  load word bitmap */
        mWord.loadBitmap(getContext(), getProportion());

        /*  load interactions bitmaps */
        loadInteractions();

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // On release, the word sound plays only when the word was hit, but the event still
                // reaches onActionUp so subclasses can test their own items.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    /*  play word */
                    if (mWord.isTouched(motionEvent, getProportion(), (int) (mWord.getWidth() * ZOOM_S), (int) (mWord.getHeight() * ZOOM_S))) {
                        Utilities.playAudio(getContext(), mWordSoundResource);
                    }
                    onActionUp(motionEvent);

                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    onActionMove(motionEvent);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    onActionDown(motionEvent);
                }
                // Returning true consumes every event, so the later move and up events of a
                // gesture keep arriving.
                return true;
            }
        });
        mHandler.postDelayed(mTimerRunnable, DELAY);
        Utilities.playAudio(getContext(), mWordSoundResource);
    }

    protected void onActionUp(MotionEvent event) {}

    protected void onActionMove(MotionEvent event) {}

    protected void onActionDown(MotionEvent event) {}

    /* loading interactions methods */
    protected void loadInteractions() {
        mInteraction.loadBitmaps(getContext(), getProportion());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Until both sizes are known, nothing is drawn and another layout pass is requested.
        if (getFullHeight() == 0 || getFullWidth() == 0) {
            requestLayout();
        } else {

            // Drawing order sets the layers: subclass items first, then the word, then the frame
            // on top.
            drawBetweenBoardAndFrame(canvas);

            /*  draw word */
            drawRect(mWord.drawBitmap(canvas, getProportion(), mWord.getBitmap(), mWordTransparency, mWordZoom));

            /*  draw frame */
            drawFullViewBitmap(canvas, mFrameBitmap, NO_ZOOM, NO_TRANSPARENCY);
        }
    }

    protected void drawBetweenBoardAndFrame(Canvas canvas) {

    }

    @Override
    protected void incrementAnimations() {
        super.incrementAnimations();
        incrementWordZoomAnimation();
    }

    @Override
    protected boolean animationChangeHappened() {
        return super.animationChangeHappened() || !mStopWordZoomAnimation;
    }

    protected void changeWord(WordItem word, String suff) {
        mWord = word;
        mWord.loadBitmap(getContext(), getProportion());

        // For example, suffix "s" gives sounds_chars_words/<num>_words.mp3.
        mWordSoundResource = "sounds_chars_words/" + mLetter.getNum() + "_word" + suff + ".mp3";
        mWordZoomStep = 0.01F;
        mWordZoom = ZOOM_S + mWordZoomStep;
        mStopWordZoomAnimation = false;
        Utilities.playAudio(getContext(), mWordSoundResource);
    }

    /**
     * From 0.81 the zoom rises by 0.01 per tick until it reaches 1.15, the step flips to -0.01,
     * and it falls until it is at or below 0.8, where the pulse stops; that is roughly 35 ticks
     * each way.
     */
    protected void incrementWordZoomAnimation() {

        if (!mStopWordZoomAnimation) {
            if (mWordZoomStep > 0) {

                if (mWordZoom >= ZOOM_L) {
                    mWordZoomStep *= -1;
                } else {
                    mWordZoom += mWordZoomStep;
                }
            } else {
                if (mWordZoom <= ZOOM_S) {
                    mStopWordZoomAnimation = true;
                } else {
                    mWordZoom += mWordZoomStep;
                }
            }
        }
    }

    @Override
    protected void resumeAnimations() {
        if (animationChangeHappened()) {
            invalidate();
        }

        // The flag is set before reposting, so later calls don't post a second timer chain until
        // the flag is cleared again.
        if (!mStopAnimation) {
            mStopAnimation = true;
            mHandler.postDelayed(mTimerRunnable, DELAY);
        }
    }
}
