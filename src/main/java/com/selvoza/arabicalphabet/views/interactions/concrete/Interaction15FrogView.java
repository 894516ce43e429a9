/*
 * Sets up the frog version of the jump interaction: a word item, a two-bitmap frog item placed at
 * INITIAL_X, and the jump sound.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.views.interactions.JumpInteractionView;

public class Interaction15FrogView extends JumpInteractionView {
    // Constructor:
    public Interaction15FrogView(Context context, Letter letter) {
        super(context, letter);

        // Must be set before the item is built, because the item's x is read from INITIAL_X.
        INITIAL_X = 190;

        mWord = new WordItem(600, 130, 396, 211, "frog");

        mInteraction = new InteractionItem(INITIAL_X, 315,
                259, 200,
                new String[] {"frog_1", "frog_2"});

        mJumpSoundResource = "sounds/frog.mp3";
    }
}
