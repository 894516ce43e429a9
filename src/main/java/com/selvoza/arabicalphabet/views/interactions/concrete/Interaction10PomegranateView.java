/*
 * Sets up the two-state interaction for the pomegranate word: the constructor places the word
 * label and a two-image interaction item, and DoubleStateInteractionView supplies all the
 * behaviour.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.views.interactions.DoubleStateInteractionView;

public class Interaction10PomegranateView extends DoubleStateInteractionView {


	public Interaction10PomegranateView(Context context, Letter letter) {
		super(context, letter);

		mWord = new WordItem(605, 185, 401, 233, "pomegranate");

		mInteraction = new InteractionItem(250, 325, 392, 240,
                new String[]{"pomegranate_1", "pomegranate_2"});
	}
}
