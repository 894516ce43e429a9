/*
 * Gives the ship interaction its start position, its word label, the two boat images it cycles
 * while sailing, and its looping sound.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.views.interactions.ShipInteractionView;

public class Interaction11SailingVesselView extends ShipInteractionView {


    public Interaction11SailingVesselView(Context context, Letter letter) {
        super(context, letter);

        // Set first because the InteractionItem below and the sailing step computed when bitmaps
        // load both read it.
        SHIP_INITIAL_X = 290;

        mWord = new WordItem(645, 120, 327, 193, "sailing_vessel");

        mInteraction = new InteractionItem(SHIP_INITIAL_X, 260, 538, 448,
                new String[]{"boat_1", "boat_2"});

        mSailingSoundResource = "sounds/sailing_vessel.mp3";

    }
}
