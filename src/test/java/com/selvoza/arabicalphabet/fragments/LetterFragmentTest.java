/*
 * Drives the letter screen in LetterActivity, opened as the home grid opens it, mostly for letter
 * 3. Each test resets every saved level and saves one level for the letter. It then starts the
 * activity with the letter index and letter_view set, and plays 1.2 seconds of frames. Touches are
 * given in the letter's own units and scaled by the board's proportion into view pixels before
 * Display sends them and plays a frame. The tests cover tracing and saving on each level, level
 * icons and the curtain, brushes and swatches, the help demonstration, the recording, the toolbar
 * and the home button.
 */
package com.selvoza.arabicalphabet.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.selvoza.arabicalphabet.Display;
import com.selvoza.arabicalphabet.Items.Dot;
import com.selvoza.arabicalphabet.Items.Item;
import com.selvoza.arabicalphabet.Items.Point;
import com.selvoza.arabicalphabet.R;
import com.selvoza.arabicalphabet.activities.HomeActivity;
import com.selvoza.arabicalphabet.activities.LetterActivity;
import com.selvoza.arabicalphabet.brushicons.ButterflyBrushIcon;
import com.selvoza.arabicalphabet.brushicons.EggBrushIcon;
import com.selvoza.arabicalphabet.brushicons.FlowerBrushIcon;
import com.selvoza.arabicalphabet.brushicons.LightBrushIcon;
import com.selvoza.arabicalphabet.brushicons.StarBrushIcon;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.forms.Points;
import com.selvoza.arabicalphabet.utils.LettersXmlParser;
import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.BoardView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction3AppleView;
import com.selvoza.arabicalphabet.views.letters.LetterHelpFirstLevelView;
import com.selvoza.arabicalphabet.views.letters.LetterIconsFirstLevelAnimatedView;
import com.selvoza.arabicalphabet.views.letters.LetterIconsFirstLevelView;
import com.selvoza.arabicalphabet.views.letters.LetterIconsSecondLevelAnimatedView;
import com.selvoza.arabicalphabet.views.letters.LetterIconsView;
import com.selvoza.arabicalphabet.views.letters.LetterPaintFirstLevelView;
import com.selvoza.arabicalphabet.views.letters.LetterPaintSecondLevelView;
import com.selvoza.arabicalphabet.views.letters.LetterThirdLevelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LetterFragmentTest {
    private static final int TA = 2; // index of letter 3, which has two dots
    private static final int[] LEVEL_ICONS = {R.id.first_level_icon_imageView,
            R.id.second_level_icon_imageView, R.id.third_level_icon_imageView};

    private final Context app = RuntimeEnvironment.getApplication();
    private Activity screen;
    private Letter letter;

    private void open(int savedLevel) {
        open(TA, savedLevel);
    }

    /** Opens the letter screen as the home grid does, with the letter's saved level. */
    private void open(int index, int savedLevel) {
        // The touch threshold is set from the app context before anything is touched. resetLetters
        // then setLetter leave only this letter saved at the given level, under its number index +
        // 1; TA = 2 stores letter 3.
        Utilities.setMinimumTouchPixels(app);
        Utilities.resetLetters(app);
        Utilities.setLetter(app, index + 1, savedLevel);
        // letter is the parsed Letter for the index. trace and the assertions read its path, dots
        // and selection from it.
        letter = LettersXmlParser.getLetters(app).getLetterItems().get(index);
        Intent intent = new Intent(app, LetterActivity.class)
                .putExtra(LetterFragment.LETTER_NUMBER_KEY, index)
                .putExtra(LetterFragment.LETTER_VIEW, true);
        screen = Robolectric.buildActivity(LetterActivity.class, intent).setup().get();
        // The board is checked after 1.2 seconds of frames. It must be the first-level paint board
        // whatever level was saved, even for open(2).
        Display.run(screen, Duration.ofMillis(1200));
        assertTrue(board() instanceof LetterPaintFirstLevelView);
    }

    private BoardView board() {
        // The board is the first child of letter_box_layout, so it is looked up again after every
        // level change.
        return (BoardView) ((ViewGroup) screen.findViewById(R.id.letter_box_layout)).getChildAt(0);
    }

    private void click(View view, int ms) {
        view.performClick();
        Display.run(screen, Duration.ofMillis(ms));
    }

    /**
     * -1 means nothing is saved for the letter.
     */
    private int saved() {
        return app.getSharedPreferences("LetterPreferences", 0).getInt("Letter " + letter.getNum(), -1);
    }

    private int icon(int level) {
        ImageView icon = screen.findViewById(LEVEL_ICONS[level - 1]);
        // The icon is identified by the resource id its drawable was created from.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private void touch(int action, Item at) {
        BoardView board = board();
        // Letter units times getProportion give view pixels. With a proportion of 2, a point at
        // (100, 50) is touched at (200, 100).
        Display.touch(board, action, at.getX() * board.getProportion(), at.getY() * board.getProportion());
    }

    private void tap(Item at) {
        touch(MotionEvent.ACTION_DOWN, at);
        touch(MotionEvent.ACTION_UP, at);
    }

    private List<Point> points() {
        List<Point> points = new ArrayList<>();
        for (Points stroke : letter.getPath().getPointsItems()) {
            points.addAll(stroke.getPointItems());
        }
        return points;
    }

    /** Drags through the path's points in order, then taps each dot. */
    private void trace() {
        // trace makes one drag from the first point to the last, with a MOVE on every point in
        // path order across all strokes. Each dot is tapped only after that drag.
        List<Point> points = points();
        touch(MotionEvent.ACTION_DOWN, points.get(0));
        for (Point point : points) {
            touch(MotionEvent.ACTION_MOVE, point);
        }
        touch(MotionEvent.ACTION_UP, points.get(points.size() - 1));
        for (Dot dot : letter.getPath().getDots().getDotItems()) {
            tap(dot);
        }
    }

    @Test
    public void levelOneTracingSavesTheLevelAndOpensLevelTwo() {
        open(0);
        assertEquals(R.drawable.level_on, icon(1));
        assertEquals(R.drawable.level_off, icon(2));
        Dot dot = letter.getPath().getDots().getDotItems().get(0);
        // A dot tapped before the path is traced is not selected.
        tap(dot);
        assertFalse(dot.isSelected());

        trace();
        // 0.8 seconds of frames let the completion play out before the saved level and icons are
        // read.
        Display.run(screen, Duration.ofMillis(800));
        assertEquals(1, saved());
        assertEquals(R.drawable.level_complete, icon(1));
        assertEquals(R.drawable.level_on, icon(2));
    }

    @Test
    public void levelTwoOpenedFromItsIconSavesLevelTwo() {
        open(1);
        // With level 1 saved, level 2's icon is open, and 800 ms of frames let the board change.
        click(screen.findViewById(R.id.second_level_icon_imageView), 800);
        assertTrue(board() instanceof LetterPaintSecondLevelView);
        trace();
        assertEquals(2, saved());
    }

    @Test
    public void levelThreeMarksMovedToTheCopiesSaveLevelThreeAndTheHomeCellTurnsOk() {
        open(2);
        click(screen.findViewById(R.id.third_level_icon_imageView), 800);
        assertTrue(board() instanceof LetterThirdLevelView);
        // Each row gives a start x, y and a drop x, y in letter units. The drags start down the
        // left at y 80, 230 and 380 and drop at x 750, 525 and 302, all at y 220.
        int[][] moves = {{80, 80, 750, 220}, {80, 230, 525, 220}, {80, 380, 302, 220}};
        for (int[] move : moves) {
            Item copy = new Item(move[2], move[3]);
            touch(MotionEvent.ACTION_DOWN, new Item(move[0], move[1]));
            touch(MotionEvent.ACTION_MOVE, copy);
            touch(MotionEvent.ACTION_UP, copy);
            Display.run(screen, Duration.ofMillis(800));
        }
        // 2.5 seconds after the last drop, level 3 is expected saved.
        Display.run(screen, Duration.ofMillis(2500));
        assertEquals(3, saved());

        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A new home activity reads the saved level; letter 3 at index 2 mirrors to grid position
        // 7 - 2 = 5.
        ImageView cell = (ImageView) ((GridView) home.findViewById(R.id.grid_view)).getAdapter()
                .getItem(Utilities.getContextualPosition(TA));
        assertTrue(((BitmapDrawable) cell.getDrawable()).getBitmap()
                .sameAs(Utilities.getBitmapFromAsset(home, "chars/3_ok.png")));
    }

    @Test
    public void theLetterIconPlaysTheLettersRecording() {
        // src/test/assets holds a recording for letter 2 only; the device knows any media's length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the screen creates is recorded, so the one at index before is the one
        // the icon click made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        open(1, 0);
        int before = players.size();
        click(screen.findViewById(R.id.letter_icon_imageView), 100);
        assertEquals(before + 1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(before)).getState());
    }

    @Test
    public void aBrushTappedOnTheThirdLevelLeavesItsBoardWorking() {
        open(2);
        // The brush is chosen while on level one. The third-level board must then survive the
        // toolbar arrow and a tap on the first colour as the same instance. It must still take a
        // drag that selects the fatha.
        click(screen.findViewById(R.id.baguette_imageView), 100);
        click(screen.findViewById(R.id.third_level_icon_imageView), 800);
        BoardView third = board();
        assertTrue(third instanceof LetterThirdLevelView);
        click(screen.findViewById(R.id.toolbar_arrow_view), 600);
        click(((ViewGroup) screen.findViewById(R.id.colors_scrollView)).getChildAt(0), 100);
        assertSame(third, board());
        Item copy = new Item(750, 220);
        touch(MotionEvent.ACTION_DOWN, new Item(80, 80));
        touch(MotionEvent.ACTION_MOVE, copy);
        touch(MotionEvent.ACTION_UP, copy);
        Display.run(screen, Duration.ofMillis(800));
        assertTrue(letter.getShakl().getFatha().isSelected());
    }

    @Test
    public void eachBrushFromTheToolbarTracesWithIconsOnLevelsOneAndTwo() throws Exception {
        open(0);
        click(screen.findViewById(R.id.baguette_imageView), 100);
        assertTrue(board() instanceof LetterIconsFirstLevelView);
        ViewGroup strip = screen.findViewById(R.id.colors_scrollView);
        Class<?>[] brushes = {LightBrushIcon.class, FlowerBrushIcon.class, EggBrushIcon.class,
                StarBrushIcon.class, ButterflyBrushIcon.class};
        assertEquals(brushes.length, strip.getChildCount());
        // mBrushIcon is private in LetterIconsView, so it is read by reflection to learn which
        // brush the board holds.
        Field brush = LetterIconsView.class.getDeclaredField("mBrushIcon");
        brush.setAccessible(true);
        for (int i = 0; i < brushes.length; i++) {
            // The saved level goes back to 0 before each brush, so saved() reading 1 shows that
            // this brush's trace saved it.
            Utilities.setLetter(app, letter.getNum(), 0);
            click(strip.getChildAt(i), 100);
            assertSame(brushes[i], brush.get(board()).getClass());
            // Only the fifth brush gives the animated first-level board.
            assertEquals(i == 4, board() instanceof LetterIconsFirstLevelAnimatedView);
            trace();
            assertEquals(1, saved());
        }
        click(screen.findViewById(R.id.second_level_icon_imageView), 800);
        assertTrue(board() instanceof LetterIconsSecondLevelAnimatedView);
        trace();
        assertEquals(2, saved());
    }

    @Test
    public void aSwatchColoursThePointsTracedNext() {
        open(0);
        List<Point> points = points();
        touch(MotionEvent.ACTION_DOWN, points.get(0));
        touch(MotionEvent.ACTION_MOVE, points.get(0));
        touch(MotionEvent.ACTION_UP, points.get(0));
        ViewGroup strip = screen.findViewById(R.id.colors_scrollView);
        // Point 0 was traced before the swatch and stays white. Points 1 and 2 are traced after it
        // and take its colour.
        click(strip.getChildAt(2), 100); // red
        touch(MotionEvent.ACTION_DOWN, points.get(1));
        touch(MotionEvent.ACTION_MOVE, points.get(1));
        touch(MotionEvent.ACTION_MOVE, points.get(2));
        assertEquals(Color.WHITE, points.get(0).getColor());
        assertEquals(Color.rgb(241, 10, 10), points.get(1).getColor());
        assertEquals(Color.rgb(241, 10, 10), points.get(2).getColor());
    }

    @Test
    public void theHelpIconStartsTheDemonstration() {
        open(0);
        // The tap at (140, 420) in letter units starts the help board. After three seconds the
        // demonstration has selected every point and dot, yet saved nothing.
        tap(new Item(140, 420));
        assertTrue(board() instanceof LetterHelpFirstLevelView);
        Display.run(screen, Duration.ofMillis(3000));
        assertTrue(letter.getPath().pointsAreAllSelected());
        assertTrue(letter.getPath().dotsAreAllSelected());
        assertEquals(0, saved());
    }

    @Test
    public void levelIconsChangeTheBoardThroughTheCurtainWhenOpen() {
        open(1);
        BoardView first = board();
        // With level 1 saved, level 3 is closed, so its icon leaves the same board. Level 2's icon
        // is open, but after that click's one frame the board is unchanged. It changes only after
        // 600 ms more frames. The interaction icon swaps in the apple interaction after a single
        // frame.
        click(screen.findViewById(R.id.third_level_icon_imageView), 600);
        assertSame(first, board());
        click(screen.findViewById(R.id.second_level_icon_imageView), 0);
        assertSame(first, board());
        Display.run(screen, Duration.ofMillis(600));
        assertTrue(board() instanceof LetterPaintSecondLevelView);
        click(screen.findViewById(R.id.interaction_icon_imageView), 0);
        assertTrue(board() instanceof Interaction3AppleView);
    }

    @Test
    public void theArrowClosesAndReopensTheToolbarAndHomeClosesTheScreen() {
        open(0);
        View toolbar = screen.findViewById(R.id.toolbar_view);
        View arrow = screen.findViewById(R.id.toolbar_arrow_view);
        // The first arrow click moves the toolbar up by its height less the arrow's height. The
        // second brings it back to 0.
        click(arrow, 600);
        assertEquals(arrow.getHeight() - toolbar.getHeight(), toolbar.getTranslationY(), 0.5f);
        click(arrow, 600);
        assertEquals(0, toolbar.getTranslationY(), 0.5f);
        // The home button finishes the activity.
        click(screen.findViewById(R.id.homeImageView), 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLevelOpensOnlyUpToOnePastTheSavedLevel() {
        // Runs with saved levels 0 and 2. Icons up to the saved level show complete, the next one
        // shows on, and any above show off. With 0 saved, clicking level 2's icon keeps the board;
        // with 2 saved there is no level two past it, so that check is skipped. Clicking the icon
        // of the level one past the saved one replaces the board.
        for (int saved = 0; saved <= 2; saved += 2) {
            open(saved);
            for (int level = 1; level <= 3; level++) {
                assertEquals(level <= saved ? R.drawable.level_complete : level == saved + 1
                        ? R.drawable.level_on : R.drawable.level_off, icon(level));
            }
            BoardView before = board();
            if (saved + 2 <= 3) {
                click(screen.findViewById(LEVEL_ICONS[saved + 1]), 600);
                assertSame(before, board());
            }
            click(screen.findViewById(LEVEL_ICONS[saved]), 600);
            assertNotSame(before, board());
        }
    }
}
