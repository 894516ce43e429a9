/*
 * Exercises the home fragment inside HomeActivity under Robolectric with native graphics. Every
 * test calls open(), which plays two seconds of frames and then returns the fragment. Clicks each
 * play one more frame, and the activity a click started is read from the activity's shadow.
 * Covered are the mode switch, cells opening letters, the parameters bar, the reset and about
 * dialogs, the social buttons, the rating prompt, and the waiting-letter wiggle and letter
 * animations across pause and resume. The clouds' speed is checked as well. Several tests read the
 * fragment's package-visible fields and handler directly, since the test lives in the same
 * package.
 */
package com.selvoza.arabicalphabet.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.selvoza.arabicalphabet.Display;
import com.selvoza.arabicalphabet.R;
import com.selvoza.arabicalphabet.activities.HomeActivity;
import com.selvoza.arabicalphabet.activities.LetterActivity;
import com.selvoza.arabicalphabet.adapters.InteractionsGridAdapter;
import com.selvoza.arabicalphabet.adapters.LettersGridAdapter;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.utils.LettersXmlParser;
import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.CloudsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFragmentTest {
    /**
     * These views are expected to be disabled while a dialog is up and enabled again once it
     * closes.
     */
    private static final int[] CONTROLS = {R.id.grid_view, R.id.mode_switch_imageView,
            R.id.parametersButton, R.id.resetButton, R.id.aboutButton, R.id.facebookButton,
            R.id.twitterButton};
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    /**
     * After setup the activity is resumed and visible. The two seconds of frames match the wait
     * after which HomeActivityTest finds the intro over.
     */
    private HomeFragment open() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        Display.run(home, Duration.ofSeconds(2));
        return (HomeFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);
    }

    private View view(int id) {
        return home.findViewById(id);
    }

    /**
     * The frame lets work posted by the click run. getNextStartedActivity removes the intent it
     * returns, so each call sees only activities started since the last one, or null.
     */
    private Intent click(int id) {
        view(id).performClick();
        Display.frame(home);
        return shadowOf(home).getNextStartedActivity();
    }

    private Intent clickCell(int position) {
        GridView grid = (GridView) view(R.id.grid_view);
        // performItemClick calls the grid's item click listener directly with the position and
        // plays no frame.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Bitmap.sameAs compares the cell's pixels with the asset's, not the objects.
     */
    private boolean cellShows(int position, String asset) {
        GridView grid = (GridView) view(R.id.grid_view);
        return ((BitmapDrawable) ((ImageView) grid.getAdapter().getItem(position)).getDrawable())
                .getBitmap().sameAs(Utilities.getBitmapFromAsset(home, asset));
    }

    private void assertControls(boolean enabled) {
        for (int id : CONTROLS) {
            assertEquals(enabled, view(id).isEnabled());
        }
    }

    @Test
    public void modeSwitchTogglesTheGridAndItsIcon() {
        open();
        ImageView mode = (ImageView) view(R.id.mode_switch_imageView);
        click(R.id.mode_switch_imageView);
        assertTrue(((GridView) view(R.id.grid_view)).getAdapter() instanceof InteractionsGridAdapter);
        assertTrue(cellShows(7, "interactions_grid/inter-1.png"));
        assertEquals(R.drawable.letter_mode, shadowOf(mode.getDrawable()).getCreatedFromResId());
        click(R.id.mode_switch_imageView);
        assertTrue(((GridView) view(R.id.grid_view)).getAdapter() instanceof LettersGridAdapter);
        assertEquals(R.drawable.interactions_mode, shadowOf(mode.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cellOpensTheLetterItShows() {
        open();
        // Position 7 mirrors to index 0. After the switch, position 8 starts the second row and
        // mirrors to 8 + 7 - 0 = 15, sent with letter_view false.
        Intent intent = clickCell(7);
        assertEquals(LetterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("letter_number_key", -1));
        assertTrue(intent.getBooleanExtra("letter_view", false));
        click(R.id.mode_switch_imageView);
        intent = clickCell(8);
        assertEquals(15, intent.getIntExtra("letter_number_key", -1));
        assertFalse(intent.getBooleanExtra("letter_view", true));
    }

    @Test
    public void parametersButtonSlidesTheBarOutAndBack() {
        open();
        View bar = view(R.id.paramatersBar);
        assertTrue(bar.getWidth() > 0);
        // open takes 1 then 0. The first click leaves the bar at translationX 0 and alpha 1; the
        // second moves it to minus its width with alpha 0, each checked after half a second of
        // frames.
        for (int open = 1; open >= 0; open--) {
            click(R.id.parametersButton);
            Display.run(home, Duration.ofMillis(500));
            assertEquals((open - 1) * bar.getWidth(), bar.getTranslationX(), 0.01);
            assertEquals(open, bar.getAlpha(), 0.01);
        }
    }

    @Test
    public void resetOkZeroesEveryLevelWhileCancelAndCloseKeepThem() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("LetterPreferences", 0);
        // Every letter is saved at level 3, so a reset to 0 shows in each level and preference.
        for (int num = 1; num <= 28; num++) {
            prefs.edit().putInt("Letter " + num, 3).commit();
        }
        open();
        // Cancel and close run first, so their checks still find level 3. OK runs last, since it
        // zeroes the levels for the rest of the test.
        for (int button : new int[] {R.id.resetCancelButton, R.id.resetCloseButton,
                R.id.resetOkButton}) {
            click(R.id.resetButton);
            assertControls(false);
            click(button);
            // The button is part of the dialog, so finding no view with its id shows the dialog
            // has gone.
            assertNull(view(button));
            assertControls(true);
            int level = button == R.id.resetOkButton ? 0 : 3;
            for (Letter letter : LettersXmlParser.getLetters(home).getLetterItems()) {
                assertEquals(level, letter.getLevel());
                assertEquals(level, prefs.getInt("Letter " + letter.getNum(), -1));
            }
            // Cell 7 holds letter 1, which shows its _ok image at level 3 and its _on image after
            // the reset.
            assertTrue(cellShows(7, level == 0 ? "chars/1_on.png" : "chars/1_ok.png"));
        }
    }

    @Test
    public void aboutRatesEmailsAndCloses() {
        open();
        click(R.id.aboutButton);
        assertControls(false);
        // The rate button starts a view intent for the store page. The about dialog is opened
        // again before each later button.
        Intent rate = click(R.id.aboutRateButton);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.selvoza.arabicalphabet",
                rate.getDataString());
        click(R.id.aboutButton);
        Intent chooser = click(R.id.aboutEmailButton);
        // The email intent arrives wrapped in a chooser, which carries it in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:sampleorg@sampleorg.example", mail.getDataString());
        click(R.id.aboutButton);
        // Closing starts no activity, removes the dialog's views and enables the controls again.
        assertNull(click(R.id.aboutCloseButton));
        assertNull(view(R.id.aboutCloseButton));
        assertControls(true);
    }

    @Test
    public void facebookAndTwitterOpenTheirPages() {
        open();
        // Each social button starts a view intent for its own page.
        Intent facebook = click(R.id.facebookButton);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("http://www.facebook.com/sampleorg", facebook.getDataString());
        assertEquals("http://www.twitter.com/sampleorg", click(R.id.twitterButton).getDataString());
    }

    @Test
    public void ratingPromptShowsAfterEightSecondsAndRateOpensTheStore() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("apprater", 0);
        // These apprater values are preset so that, as this test expects, the prompt appears on
        // this launch.
        prefs.edit().putLong("launch_count", 2).putLong("date_firstlaunch", 1).commit();
        open();
        // open has already played two seconds, so 5.9 more bring the clock to 7.9 with no dialog
        // yet. The 0.2 after that reach 8.1, and the dialog must be showing.
        ShadowLooper.idleMainLooper(5900, TimeUnit.MILLISECONDS);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Display.frame(home);
        assertEquals("market://details?id=com.selvoza.arabicalphabet",
                shadowOf(home).getNextStartedActivity().getDataString());
        // Tapping rate starts the market link, stores dontshowagain and dismisses the dialog.
        assertTrue(prefs.getBoolean("dontshowagain", false));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void waitingLetterIsTheFirstBelowLevelThree() {
        HomeFragment fragment = open();
        for (Letter letter : LettersXmlParser.getLetters(home).getLetterItems()) {
            // Letters 1 to 4 are set to level 3, letter 5 to level 2 and the rest to 0, so the
            // first letter below 3 is letter 5, at index 4. With every letter at 4 there is none
            // and -1 comes back. After a switch to interactions, mWaitingLetterIndex is also -1.
            letter.setLevel(letter.getNum() < 5 ? 3 : letter.getNum() == 5 ? 2 : 0);
        }
        assertEquals(4, fragment.getWaitingLetterIndex());
        for (Letter letter : LettersXmlParser.getLetters(home).getLetterItems()) {
            letter.setLevel(4);
        }
        assertEquals(-1, fragment.getWaitingLetterIndex());
        click(R.id.mode_switch_imageView);
        assertEquals(-1, fragment.mWaitingLetterIndex);
    }

    /** Plays frames until the condition holds. */
    private void until(BooleanSupplier condition) {
        // The loop gives up after 3000 frames, which is 48 seconds of clock at 16 ms each, and
        // then the assert fails.
        for (int f = 0; f < 3000 && !condition.getAsBoolean(); f++) {
            Display.frame(home);
        }
        assertTrue(condition.getAsBoolean());
    }

    private View waitingCell(HomeFragment fragment) {
        // The row mirror is its own inverse, so applying it to the waiting index gives the cell's
        // grid position; index 4 gives position 3.
        return (View) ((GridView) view(R.id.grid_view)).getAdapter().getItem(
                Utilities.getContextualPosition(fragment.mWaitingLetterIndex));
    }

    /** The wiggle's first step: the cell turns right while it grows. */
    private boolean wiggleStarts(View cell) {
        // The cell has turned past 0 while its scale has not yet reached 1.15.
        return cell.getRotation() > 0 && cell.getScaleX() < 1.15f;
    }

    @Test
    public void aModeSwitchDuringTheWaitingWiggleWigglesNoInteractionsCell() {
        HomeFragment fragment = open();
        View waiting = waitingCell(fragment);
        // The switch comes mid-wiggle. For 60 frames afterwards, no cell of the new grid may show
        // a negative rotation.
        until(() -> wiggleStarts(waiting));
        click(R.id.mode_switch_imageView);
        GridView grid = (GridView) view(R.id.grid_view);
        for (int f = 0; f < 60; f++) {
            Display.frame(home);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                assertTrue(((View) grid.getAdapter().getItem(i)).getRotation() >= 0);
            }
        }
    }

    @Test
    public void aQuickPauseAndResumeDuringTheLetterAnimationsKeepsOneChainOfEach() {
        HomeFragment fragment = open();
        // A spin has begun (a flip's second half never starts on a cell the new grid drops).
        until(() -> fragment.mAnimatedImageView != null
                && fragment.mAnimatedImageView.getRotation() > 0
                && fragment.mAnimatedImageView.getRotation() < 90);
        // The animation chain is paused and resumed at once. After the new chain's first
        // animation, the handler must hold no queued copy of the runnable, so no second chain is
        // pending.
        controller.pause().resume();
        Display.run(home, Duration.ofMillis(1050)); // the new chain's first animation runs
        assertNotNull(fragment.mAnimatedImageView);
        assertFalse(fragment.mHandler.hasCallbacks(fragment.mAnimatedImageViewRunnable));

        View waiting = waitingCell(fragment);
        until(() -> wiggleStarts(waiting));
        // The same check is made for the wiggle chain, after the first wiggle of the resumed
        // chain.
        controller.pause().resume();
        Display.run(home, Duration.ofMillis(2050)); // the new chain's first wiggle runs
        assertFalse(fragment.mHandler.hasCallbacks(fragment.mWaitingLetterRunnable));
    }

    @Test
    public void cloudsKeepTheirSpeedWhenRedrawnFromOutside() throws Exception {
        HomeFragment fragment = open();
        // mCloudX is private, so it is read by reflection as a boxed double.
        Field cloudX = CloudsView.class.getDeclaredField("mCloudX");
        cloudX.setAccessible(true);
        double[] moved = new double[2];
        // Each run first invalidates the view from outside, then measures how far mCloudX falls
        // over one second. The two distances must be positive and within 10% of the first.
        for (int run = 0; run < 2; run++) {
            fragment.mCloudsView.invalidate();
            double start = (double) cloudX.get(fragment.mCloudsView);
            Display.run(home, Duration.ofSeconds(1));
            moved[run] = start - (double) cloudX.get(fragment.mCloudsView);
        }
        assertTrue(moved[0] > 0);
        assertEquals(moved[0], moved[1], moved[0] * 0.1);
    }

    @Test
    public void contextualPositionMirrorsEachRowOfEight() {
        // Position 0 maps to 7, 7 to 0, 8 to 15 and 31 to 24.
        for (int position = 0; position < 32; position++) {
            assertEquals(position / 8 * 8 + 7 - position % 8,
                    Utilities.getContextualPosition(position));
        }
    }
}
