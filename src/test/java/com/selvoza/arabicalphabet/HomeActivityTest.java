/*
 * Saves letter 5 at level 3 and every other letter at 0, then launches the app through its
 * launcher intent and plays two seconds of frames. It then checks that the intro is over, that the
 * controls are enabled and that each letter cell of the home grid shows the image for its saved
 * level.
 */
package com.selvoza.arabicalphabet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.selvoza.arabicalphabet.activities.HomeActivity;
import com.selvoza.arabicalphabet.adapters.LettersGridAdapter;
import com.selvoza.arabicalphabet.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

    @Test
    public void launcherOpensHomeAndTheGridShowsEachLetterAtItsLevel() throws Exception {
        // The levels are written and committed before launch, so they are in place when the home
        // grid is built.
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("LetterPreferences", 0).edit();
        for (int num = 1; num <= 28; num++) {
            prefs.putInt("Letter " + num, num == 5 ? 3 : 0);
        }
        prefs.commit();

        Activity home = StartApp.launch();
        assertTrue(home instanceof HomeActivity);
        Display.run(home, Duration.ofSeconds(2));

        assertTrue(StartApp.describe(home).startsWith("Intro: over, controls enabled"));
        GridView grid = home.findViewById(R.id.grid_view);
        assertTrue(grid.getAdapter() instanceof LettersGridAdapter);
        for (int position = 0; position < 32; position++) {
            // For example, position 9 gives 8 + 7 - 1 = 14. Positions 24 to 27 give indexes 31 to
            // 28, which have no letter and are skipped.
            int index = position / 8 * 8 + 7 - position % 8; // rows run right to left
            if (index < 28) {
                // Index 4 is letter 5, the only one saved at level 3, so it alone expects the _ok
                // image.
                String image = "chars/" + (index + 1) + (index == 4 ? "_ok" : "_on") + ".png";
                ImageView cell = (ImageView) grid.getAdapter().getItem(position);
                assertTrue(image, ((BitmapDrawable) cell.getDrawable()).getBitmap()
                        .sameAs(Utilities.getBitmapFromAsset(home, image)));
            }
        }
    }
}
