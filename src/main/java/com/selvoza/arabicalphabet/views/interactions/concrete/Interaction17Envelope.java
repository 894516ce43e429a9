/*
 * Runs a six-state sequence that advances one step per tap: bitmap 3 shrinks and fades, bitmap 4
 * fades in, bitmap 1 slides up and then fades out, the separate mMessage item fades in, and a last
 * tap resets everything. onActionUp advances mEnvelopeState modulo 6 only while no step is
 * running. incrementEnvelopeAnimation then plays that state's step and moves on by itself out of
 * states 1 and 4. drawBetweenBoardAndFrame chooses which layered bitmaps to draw from the state.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.views.interactions.ZoomInteractionView;

public class Interaction17Envelope extends ZoomInteractionView {
    protected final float MESSAGE_TRANSLATION = 45;
    protected final float TRANSLATION_STEP = 1;

    protected InteractionItem mMessage;
    protected int mEnvelopeState = 0;
    protected float mEnvelopeTransparency = 255;
    protected float mMessageTransparency = 255;
    protected float mMessageTranslationY = 0;
    protected float mMessageScaleY = 1;
    protected float mEnvelopeScaleY = 1;
    protected boolean mStopEnvelopeAnimation = true;

    public Interaction17Envelope(Context context, Letter letter) {
        super(context, letter);
        mWord = new WordItem(610, 160, 419, 255, "envelope");

        mInteraction = new InteractionItem(230, 270, 270, 322,
                new String[] {"Lettre1", "Lettre2", "Lettre3", "Lettre4", "Lettre5"});
        mMessage = new InteractionItem(250, 180, 236, 253, new String[] {"Lettre6"});
    }

    // Touch events' handlers:
    @Override
    protected void onActionUp(MotionEvent event) {
        super.onActionUp(event);
        // Read as: idle, and either a state below 5 with the envelope tapped or state 5 with the
        // message tapped; both hit areas are scaled by ZOOM_S, and from 5 the increment wraps to
        // 0, which resets.
        if (mStopEnvelopeAnimation &&
               (mEnvelopeState < 5 &&
                       mInteraction.isTouched(event, getProportion(),
                                (int) (mInteraction.getWidth() * ZOOM_S), (int) (mInteraction.getHeight() * ZOOM_S)) ||
                mEnvelopeState == 5 &&
                       mMessage.isTouched(event, getProportion(),
                                (int) (mMessage.getWidth() * ZOOM_S), (int) (mMessage.getHeight() * ZOOM_S))))
        {
            mStopInteractionZoomAnimation = true;
            mEnvelopeState++;
            mEnvelopeState %= 6;
            mStopEnvelopeAnimation = false;
        }
    }

    // Load Bitmaps:
    @Override
    protected void startLoadingBitmaps() {
        // Calling Base class function:
        super.startLoadingBitmaps();

        // The state-5 draw reads mMessage.getBitmaps()[0], so the separate message item needs its
        // own load at the current proportion.
        mMessage.loadBitmaps(getContext(), getProportion());
    }


    // onDraw() function parts:
    @Override
    protected void drawBetweenBoardAndFrame(Canvas canvas) {
        super.drawBetweenBoardAndFrame(canvas);

        drawRect(mInteraction.drawBitmap(canvas, getProportion(),
                mInteraction.getBitmaps()[0], 255, mInteractionZoom));

        // Bitmap 4 appears from state 2 on and shares mEnvelopeTransparency with bitmap 3, which
        // is drawn only up to state 1, so one field fades one out and later the other in.
        if (mEnvelopeState >= 2) {
            mInteraction.drawBitmap(canvas, getProportion(),
                    mInteraction.getBitmaps()[4], (int) mEnvelopeTransparency, mInteractionZoom);
        }

        if (mEnvelopeState < 5) {
            mInteraction.drawScaledYBitmap(canvas, getProportion(),
                    mInteraction.getBitmaps()[1], (int) mMessageTransparency,
                    0, (int) mMessageTranslationY, mInteractionZoom, mMessageScaleY);
        }

        if (mEnvelopeState <= 1) {
            mInteraction.drawScaledYBitmap(canvas, getProportion(),
                    mInteraction.getBitmaps()[3], (int) mEnvelopeTransparency,
                    0, 0, mInteractionZoom, mEnvelopeScaleY);
        }

        // Bitmap 2 is drawn after the other envelope layers in every state, so it stays on top of
        // them.
        mInteraction.drawBitmap(canvas, getProportion(),
                mInteraction.getBitmaps()[2], 255, mInteractionZoom);


        if (mEnvelopeState == 5) {
            drawRect(mMessage.drawBitmap(canvas, getProportion(),
                    mMessage.getBitmaps()[0], (int) mMessageTransparency, mInteractionZoom));
        }
    }

    // Animation:
    @Override
    protected void incrementAnimations() {
        super.incrementAnimations();
        incrementEnvelopeAnimation();
    }
    protected void incrementEnvelopeAnimation() {
        if (!mStopEnvelopeAnimation) {
            // Reached only by a tap in state 5; it restores every animated field to its start
            // value and stops.
            if(mEnvelopeState == 0) {
                mStopEnvelopeAnimation = true;

                // Reset the frame:
                mEnvelopeTransparency = 255;
                mMessageTranslationY = 0;
                mMessageTransparency = 255;
                mMessageScaleY = 1;
                mEnvelopeScaleY = 1;
                invalidate();
            }
            else if (mEnvelopeState == 1) {
                // Steps of 7.5 take 255 to 0 in 34 ticks while the Y scale shrinks to about 0.35
                // (0.97^34); the next tick moves to state 2 without a tap.
                if (mEnvelopeTransparency <= 0) {
                    mEnvelopeState++;
                }
                else {
                    mEnvelopeScaleY *= 0.97f;
                    mEnvelopeTransparency -=
                            (TRANSLATION_STEP * 7.5);
                }
            }
            else if (mEnvelopeState == 2) {
                // Fades from 0 back to 255 in 17 ticks of 15, now for bitmap 4, then waits for a
                // tap.
                if (mEnvelopeTransparency >= 255) {
                    mStopEnvelopeAnimation = true;
                    mMessageTranslationY = 0;
                }
                else {
                    mEnvelopeTransparency +=
                            (TRANSLATION_STEP * 15);
                }
            }
            else if (mEnvelopeState == 3) {
                // Slides bitmap 1 up one unit per tick until it is 45 units above its start, about
                // 45 ticks.
                if (mMessageTranslationY <= -MESSAGE_TRANSLATION) {
                    mStopEnvelopeAnimation = true;
                }
                else {
                    mMessageTranslationY -=
                            TRANSLATION_STEP;
                }
            }
            else if (mEnvelopeState == 4) {
                // Keeps rising while fading by 5 and shrinking; 255 reaches 0 after 51 ticks, then
                // state 5 follows without a tap.
                if (mMessageTransparency <= 0) {
                    mEnvelopeState++;
                }
                else {
                    mMessageTranslationY -=
                            TRANSLATION_STEP;
                    mMessageTransparency -=
                            (TRANSLATION_STEP * 5);
                    mMessageScaleY *= 0.98f;
                }
            }
            else {
                // State 5 fades mMessage in from 0 to 255 in 17 ticks of 15, then waits for the
                // closing tap.
                if (mMessageTransparency >= 255) {
                    mStopEnvelopeAnimation = true;
                }
                else {
                    mMessageTransparency +=
                            (TRANSLATION_STEP * 15);
                }
            }
        }
    }
    @Override
    protected boolean animationChangeHappened() {
        return super.animationChangeHappened() || !mStopEnvelopeAnimation;
    }
}
