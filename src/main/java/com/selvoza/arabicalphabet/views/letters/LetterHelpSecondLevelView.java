/*
 * A help view marked SecondLevel rather than FirstLevel, so tapping its help icon reports false to
 * onHelpSeeked; all other behaviour comes from LetterHelpView.
 */
package com.selvoza.arabicalphabet.views.letters;

import android.content.Context;

import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.listeners.PathCompletionListener;
import com.selvoza.arabicalphabet.views.SecondLevel;

public class LetterHelpSecondLevelView extends LetterHelpView implements SecondLevel {
    public LetterHelpSecondLevelView(Context context, Letter letter, PathCompletionListener pathCompletionListener) {
        super(context, letter, pathCompletionListener);
    }
}
