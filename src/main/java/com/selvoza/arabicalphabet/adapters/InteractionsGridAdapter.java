/*
 * Fills the grid with assets named interactions_grid/inter-<num>.png. The prefix is set inside the
 * loader override, before the base loader runs.
 */
package com.selvoza.arabicalphabet.adapters;

import android.content.Context;

import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.forms.Letters;

public class InteractionsGridAdapter extends GridAdapter {

    public InteractionsGridAdapter(Context context, Letters letters) {
        super(context, letters);
    }

    @Override
    protected void loadBitmapsIntoImageViews() {
        mImagesPrefix = "interactions_grid/inter-";
        super.loadBitmapsIntoImageViews();
    }

    @Override
    protected String getCharPath(int idx) {
        Letter l = mLetters.getLetterItems().get(idx);
        // For example, a letter with number 5 gives "interactions_grid/inter-5.png".
        return mImagesPrefix + l.getNum() + ".png";
    }
}
