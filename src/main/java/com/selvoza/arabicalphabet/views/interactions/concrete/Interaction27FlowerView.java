/*
 * Sets up the flower screen on the raise-style base view: a main flower plus four smaller ones,
 * each with a closed and an open image, and the singular and plural flower words.
 * lastItemsTranslation moves only the item at index 4, while the timer is above 20 and below 70.
 * At 70 it ends the translation.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.views.interactions.RaiseInteractionView;

// ************************ Flowers ************************
public class Interaction27FlowerView extends RaiseInteractionView {
	
	public Interaction27FlowerView(Context context, Letter letter){
		super(context, letter, new WordItem(200, 110, 330, 184, "flower"), 
                new InteractionItem(545, 300, 237, 415, new String[]{"Fleur_Closed", "Fleur_Open"}));
		
		NB_ITEMS = 5;
		FROM_BOTTOM = 1;
		
		// The array is rebuilt with NB_ITEMS slots, and only slots 1 to 4 are filled here.
		mInteractions = new InteractionItem[NB_ITEMS];
        mInteractions[1] = new InteractionItem(230, 350, 171, 300, new String[]{"Fleur_Closed", "Fleur_Open"});
        mInteractions[2] = new InteractionItem(745, 350, 171, 300, new String[]{"Fleur_Closed", "Fleur_Open"});
        mInteractions[3] = new InteractionItem(80, 380, 120, 230, new String[]{"Fleur_Closed", "Fleur_Open"});
        mInteractions[4] = new InteractionItem(385, 380, 120, 230, new String[]{"Fleur_Closed", "Fleur_Open"});
		
		mInteractionTransparencyStep = 15;
		
		mPluralWord = new WordItem(200, 110, 329, 179, "flowers");
	}

	@Override protected void lastItemsTranslation(){
		if(mInteractionTranslationTimer >= 70)
			mStopInteractionTranslationAnimation = true;
		else if(mInteractionTranslationTimer > 20)
			mTranslations[4] += mInteractionTranslationStep;
	}
}
