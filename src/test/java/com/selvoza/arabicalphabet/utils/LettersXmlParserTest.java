/*
 * Loads the bundled letter data through LettersXmlParser with the Robolectric application context
 * and checks all 28 letters. Each letter must carry its one-based number in list order and at
 * least one stroke, with no stroke empty of points. When dots are present they must not be empty,
 * and the fatha, damma and kasra forms must all be set.
 */
package com.selvoza.arabicalphabet.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.forms.Points;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LettersXmlParserTest {

    @Test
    public void formesXmlHoldsTheAlphabetInOrderWithPathsAndMarks() {
        List<Letter> letters = LettersXmlParser.getLetters(RuntimeEnvironment.getApplication())
                .getLetterItems();
        assertEquals(28, letters.size());
        for (int i = 0; i < 28; i++) {
            Letter letter = letters.get(i);
            // Numbers are one-based, so list index i must hold letter i + 1.
            assertEquals(i + 1, letter.getNum());
            assertFalse(letter.getPath().getPointsItems().isEmpty());
            for (Points stroke : letter.getPath().getPointsItems()) {
                assertFalse(stroke.getPointItems().isEmpty());
            }
            // Dots are optional: null means the letter has none, but a dots element with no items
            // fails.
            if (letter.getPath().getDots() != null) {
                assertFalse(letter.getPath().getDots().getDotItems().isEmpty());
            }
            assertNotNull(letter.getShakl().getFatha());
            assertNotNull(letter.getShakl().getDamma());
            assertNotNull(letter.getShakl().getKasra());
        }
    }
}
