/*
 * Shows a draggable cloud item with a two-frame rain item drawn beneath it while it moves, plus a
 * looping rain sound started on first touch. The rain's x follows the touch in interactionMoved.
 * Its frame flips every SKIPPED_FRAMES ticks of the translation timer, and animationChangeHappened
 * requests redraws on those ticks.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.interactions.VibratingInteractionView;

public class Interaction19CloudView extends VibratingInteractionView {
    /**
     * Rain item, created in startLoadingBitmaps, so that method must run before any move or draw
     * reaches this field.
     */
    protected InteractionItem mExtraInteraction;
    protected final int CLOUD_X = 240;
    protected final int CLOUD_Y = 120;
    protected final int CLOUD_WIDTH = 322;
    protected final int CLOUD_HEIGHT = 226;
    protected int mSelectedRain = 0;


    public Interaction19CloudView(Context context, Letter letter) {
        super(context, letter);

        mWord = new WordItem(630, 290, 376, 118, "cloud");
        mInteraction = new InteractionItem(CLOUD_X, CLOUD_Y, CLOUD_WIDTH, CLOUD_HEIGHT, new String[]{"cloud"});
    }

    @Override
    protected void startLoadingBitmaps() {
        super.startLoadingBitmaps();
        mExtraInteraction = new InteractionItem(218, 366, 237, 290, new String[]{"rain", "rain_2"});
        mExtraInteraction.loadBitmaps(getContext(), getProportion());
    }

    @Override
    protected void initialTouch(MotionEvent motionEvent) {
        super.initialTouch(motionEvent);
        Utilities.playContinuousAudio(getContext(), "sounds/rain.wav");
    }

    @Override
    protected void stopAudio() {
        Utilities.stopAudio();
    }

    @Override
    protected void interactionMoved(MotionEvent motionEvent) {
        super.interactionMoved(motionEvent);
        int interactionX = (int) (motionEvent.getX() / getProportion());
        // keep the rain under the cloud while it is dragged
        mExtraInteraction.setX((int) (interactionX - (CLOUD_WIDTH / 2.0f) + 139.0074f));
    }

    @Override
    protected void drawBetweenBoardAndFrame(Canvas canvas) {
        super.drawBetweenBoardAndFrame(canvas);

        // The rain is drawn first so the cloud covers its top, and only while the translation
        // runs. Both items use the same x offset.
        if(!mStopTranslationAnimation)
            drawRect(mExtraInteraction.drawBitmap(canvas, getProportion(), mExtraInteraction.getBitmaps()[mSelectedRain], 255, (int) mInteractionTranslationX, 0, ZOOM_S));
        drawRect(mInteraction.drawBitmap(canvas, getProportion(), mInteraction.getBitmaps()[0], 255, (int) mInteractionTranslationX, 0, ZOOM_S));
    }

    @Override
    protected void incrementInteractionTranslationAnimation() {
        super.incrementInteractionTranslationAnimation();

        // Toggles the rain between frame 0 and frame 1.
        if((!mStopTranslationAnimation) && (mTranslationTimer % SKIPPED_FRAMES == 0)) {
            mSelectedRain++;
            mSelectedRain %= 2;
        }
    }

    @Override
    protected boolean animationChangeHappened() {
        return super.animationChangeHappened() || ((!mStopTranslationAnimation) && (mTranslationTimer % SKIPPED_FRAMES == 0));
    }
}
