/*
 * Fills the grid with one image per letter from chars/, choosing a variant by the letter's level.
 */
package com.selvoza.arabicalphabet.adapters;

import android.content.Context;

import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.forms.Letters;

public class LettersGridAdapter extends GridAdapter {

    public LettersGridAdapter(Context context, Letters letters) {
        super(context, letters);

    }

    @Override
    protected void loadBitmapsIntoImageViews() {
        mImagesPrefix = "chars/";
        super.loadBitmapsIntoImageViews();
    }

    @Override
    protected String getCharPath(int idx) {

        Letter l = mLetters.getLetterItems().get(idx);

        String path = mImagesPrefix + l.getNum() + "_";
        // Level 3 or higher picks "_ok", and any lower level picks "_on". For example, number 7 at
        // level 2 gives "chars/7_on.png", and at level 3 it gives "chars/7_ok.png".
        path += (
                l.getLevel() >= 3 ?  
                "ok" : "on"
        );
        path += ".png";

        return path;
    }
}
