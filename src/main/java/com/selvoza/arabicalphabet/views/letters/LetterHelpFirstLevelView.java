/*
 * A help view marked FirstLevel, so tapping its help icon reports true to onHelpSeeked; all other
 * behaviour comes from LetterHelpView.
 */
package com.selvoza.arabicalphabet.views.letters;

import android.content.Context;

import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.listeners.PathCompletionListener;
import com.selvoza.arabicalphabet.views.FirstLevel;

public class LetterHelpFirstLevelView extends LetterHelpView implements FirstLevel{
    public LetterHelpFirstLevelView(Context context, Letter letter, PathCompletionListener pathCompletionListener) {
        super(context, letter, pathCompletionListener);
    }
}
