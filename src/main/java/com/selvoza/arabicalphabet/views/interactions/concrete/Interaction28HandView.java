/*
 * Configures the hand screen on the two-state base view: where the word sits and a hand item
 * carrying two images, hand_1 and hand_2. All of its behaviour comes from the base view.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.views.interactions.DoubleStateInteractionView;

// ************************ Hands ************************
public class Interaction28HandView extends DoubleStateInteractionView{
	
	public Interaction28HandView(Context context, Letter letter){
		super(context, letter);
		mWord = new WordItem(520, 185, 176, 194, "hand");
        mInteraction = new InteractionItem(200, 230, 165, 347, new String[]{"hand_1", "hand_2"});
	}
}
