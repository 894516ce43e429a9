package com.selvoza.arabicalphabet.activities;

import android.support.v4.app.Fragment;

import com.selvoza.arabicalphabet.fragments.LetterFragment;

/**
 * Shows LetterFragment for the letter index given in the intent extras.
 */
public class LetterActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // Falls back to index 0, the first letter, when the intent has no letter extra.
        return LetterFragment.newInstance(getIntent().getIntExtra(LetterFragment.LETTER_NUMBER_KEY, 0));
    }
}
