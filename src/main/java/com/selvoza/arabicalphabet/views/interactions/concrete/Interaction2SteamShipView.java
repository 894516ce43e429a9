/*
 * Configures the steamship screen on the ship base view: the ship's starting x, where the word
 * sits, a one-image ship item and the path of its sailing sound.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.views.interactions.ShipInteractionView;

//************************ STEAMSHIP ************************
public class Interaction2SteamShipView extends ShipInteractionView {
	
	public Interaction2SteamShipView(Context context, Letter letter){
		super(context, letter);
		
		// Set before the item is built so that the item's x and SHIP_INITIAL_X agree.
		SHIP_INITIAL_X = 280;
		mWord = new WordItem(645, 120, 359, 166, "steamship");
		mInteraction = new InteractionItem(SHIP_INITIAL_X, 340, 522, 268, new String[]{"steamboat"});
		mSailingSoundResource = "sounds/ship5.mp3";
	}
}
