/*
 * Sets up a jumping item with two images, a word item, a jump sound and a full-view background
 * image drawn over the parent's background.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.views.interactions.JumpInteractionView;

public class Interaction1RabbitView extends JumpInteractionView {

    protected Bitmap mBackgroundBitmap;


    public Interaction1RabbitView(Context context, Letter letter) {
        super(context, letter);

        // Set before mInteraction is built, because the item reads it as its starting x.
        INITIAL_X = 200;

        mWord = new WordItem(600, 150, 341, 258, "rabbit");
        mInteraction = new InteractionItem(INITIAL_X, 320, 299, 257, new String[] { "rabbit_1", "rabbit_2" });
        mJumpSoundResource = "sounds/jump.mp3";
    }

    @Override
    protected void startLoadingBitmaps() {
        super.startLoadingBitmaps();
        // Loaded with the other bitmaps so that drawBackground has it ready.
        mBackgroundBitmap = loadFullViewBitmap("interactions/background.png");
    }

    @Override
    protected void drawBackground(Canvas canvas) {
        super.drawBackground(canvas);

        // Drawn after the parent's background, at full size and full opacity.
        drawFullViewBitmap(canvas, mBackgroundBitmap, NO_ZOOM, NO_TRANSPARENCY);
    }
}
