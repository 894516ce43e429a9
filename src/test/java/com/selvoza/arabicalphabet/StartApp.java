/*
 * launch and describe are package-private helpers that HomeActivityTest also uses. describe
 * reports the intro as playing while any SurfaceView is still in the window. It also reports
 * whether the grid is enabled and which kind of adapter fills it. It then prints the grid's cells
 * row by row, with each cell's letter number and level.
 */
package com.selvoza.arabicalphabet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;


import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.utils.LettersXmlParser;
import com.selvoza.arabicalphabet.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

/**
 * Starts the app as the launcher does, plays the display for a few seconds, prints what the home
 * screen shows and saves the frame as target/home.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity home = launch();
        Bitmap frame = Display.run(home, Duration.ofSeconds(3));
        System.out.println(describe(home));
        Display.save(frame, "target/home.png");
        System.out.println("Frame saved as target/home.png");
    }

    /** Builds and shows the launcher activity that the manifest names. */
    static Activity launch() throws ClassNotFoundException {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The launch intent names the activity the manifest marks as launcher. If the package has
        // no launcher, getLaunchIntentForPackage returns null and getComponent throws. asSubclass
        // throws ClassCastException if the named class is not an Activity.
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup takes the activity through create, start, postCreate, resume and visible, so the
        // returned activity is already showing.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    static String describe(Activity home) {
        View root = home.getWindow().getDecorView();
        GridView grid = root.findViewById(R.id.grid_view);
        StringBuilder text = new StringBuilder();
        // A SurfaceView anywhere under the decor view counts as the intro still playing; finding
        // none reports it as over.
        text.append("Intro: ").append(find(root, SurfaceView.class) ? "playing" : "over")
                .append(", controls ").append(grid.isEnabled() ? "enabled" : "disabled")
                .append('\n');
        // The adapter is told apart only by its class name starting with Letters; any other
        // adapter is reported as interactions.
        boolean letters = grid.getAdapter().getClass().getSimpleName().startsWith("Letters");
        text.append("Grid: ").append(letters ? "letters" : "interactions")
                .append(" (rows run right to left)\n");
        List<Letter> items = LettersXmlParser.getLetters(home).getLetterItems();
        for (int position = 0; position < grid.getCount(); position++) {
            // Each grid position is mirrored within its row of eight to a letter index. An index
            // past the end of the letter list prints as an empty cell.
            int index = Utilities.getContextualPosition(position);
            // Two spaces open each row and a bar separates the cells within it. A newline closes
            // the row at positions 7, 15, 23 and so on.
            text.append(position % 8 == 0 ? "  " : " | ");
            if (index < items.size()) {
                Letter letter = items.get(index);
                // Letter 5 at level 3 prints as " 5 level 3 ok" in letters mode. In interactions
                // mode the ok or on suffix is left off.
                text.append(String.format("%2d level %d%s", letter.getNum(), letter.getLevel(),
                        letters ? (letter.getLevel() >= 3 ? " ok" : " on") : ""));
            } else {
                text.append("    empty    ");
            }
            if (position % 8 == 7) {
                text.append('\n');
            }
        }
        return text.toString();
    }

    /**
     * Depth-first search over the view tree, the root included. It returns at the first view of
     * the given type.
     */
    private static boolean find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
