/*
 * Sets up the raise interaction for lamps: a main lamp, five extra lamps at fixed positions, and a
 * plural word. Every lamp uses an off and an on bitmap. Touching a lamp toggles it through the
 * inherited turnOnOrOff and plays a switch sound. lastItemsTranslation moves lamps 4 and 5 in
 * overlapping windows of the shared translation timer, and ends the translation once the timer
 * passes 90.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.interactions.RaiseInteractionView;

public class Interaction24LampView extends RaiseInteractionView {

    public Interaction24LampView(Context context, Letter letter) {

        super(   context,
                 letter,
                 new WordItem(270, 350, 433, 204, "lamp"),
                 new InteractionItem(595, 200, 190, 430, new String[] {"LampeOff", "LampeOn"}));

        // These inherited fields are set after super returns, and NB_ITEMS sizes the array rebuilt
        // below.
        NB_ITEMS = 6;
        FROM_BOTTOM = -1;

        mInteractions = new InteractionItem[NB_ITEMS];

        mInteractions[1] = new InteractionItem(455, 130, 123, 279, new String[] {"LampeOff", "LampeOn"});
        mInteractions[2] = new InteractionItem(750, 130, 123, 279, new String[] {"LampeOff", "LampeOn"});

        mInteractions[3] = new InteractionItem(90, 110, 95, 215, new String[] {"LampeOff", "LampeOn"});
        mInteractions[4] = new InteractionItem(215, 110, 95, 215, new String[] {"LampeOff", "LampeOn"});
        mInteractions[5] = new InteractionItem(340, 110, 95, 215, new String[] {"LampeOff", "LampeOn"});

        // One step of 255 spans the whole alpha range.
        mInteractionTransparencyStep = 255;

        mPluralWord = new WordItem(270, 350, 457, 188, "lamps");
    }


    @Override
    protected void turnOnOrOff(int indexOfTouchedItem) {
        super.turnOnOrOff(indexOfTouchedItem);

        Utilities.playAudio(getContext(), "sounds/light.mp3");
    }

    @Override
    protected void lastItemsTranslation() {

        // Lamp 4 moves only while the timer is above 20 and up to 70.
        if (mInteractionTranslationTimer <= 70 && mInteractionTranslationTimer > 20)//allowing waiting for the first(the zoom plus transparency)
            mTranslations[4] = mTranslations[4] + mInteractionTranslationStep;

        // Lamp 5 moves while the timer is above 40 and up to 90, so it starts and ends later than
        // lamp 4. Past 90, the translation animation is stopped.
        if (mInteractionTranslationTimer > 90) {//allowing waiting for the last value (breaking animation)
            mStopInteractionTranslationAnimation = true;
        }
        else if (mInteractionTranslationTimer > 40) // allowing waiting for the first(the zoom plus transparency)
            mTranslations[5] = mTranslations[5] + mInteractionTranslationStep;
    }
}
