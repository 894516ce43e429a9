/*
 * Runs each letter's interaction scene in LetterActivity and checks its state. A test opens the
 * activity for a zero-based letter, takes the first child of letter_box_layout as the
 * InteractionView, and replays a scripted gesture given in design units. The gesture is scaled to
 * pixels by the view's proportion, then Display.run advances time. Results are read from public
 * fields or through reflection on private ones. The activity field is replaced on every open, so
 * board() always looks at the latest screen.
 */
package com.selvoza.arabicalphabet.views.interactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.selvoza.arabicalphabet.Display;
import com.selvoza.arabicalphabet.Items.FruitItem;
import com.selvoza.arabicalphabet.Items.StarsInteractionItems;
import com.selvoza.arabicalphabet.R;
import com.selvoza.arabicalphabet.activities.LetterActivity;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction5BellView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InteractionScenesTest {

    /** A gesture in design units (-1: the item's own x or y), frames played, the state after. */
    record Scene(int letter, boolean drag, int frames, Predicate<InteractionView> check,
            int... path) {
    }

    /**
     * Indexed by zero-based letter 0 to 27. Each path is x,y pairs, and frames is multiplied by
     * Display.FRAME_MS to set the play time. For example, scene 6 starts on the sheep's own spot
     * (-1,-1) and drags to 150,310.
     */
    private static final Scene[] SCENES = {
        new Scene(0, false, 40, v -> v.mInteraction.getX() > 370, 200, 320), // rabbit hops
        new Scene(1, false, 20, v -> v.mInteraction.getX() > 280, 280, 340), // ship sails
        new Scene(2, false, 2, v -> ((int[]) get(v, "mInteractionsState"))[0] == 1, 200, 325),
        new Scene(3, false, 2, v -> (boolean) get(v, "mTopDoorOpened"), 250, 150),
        new Scene(4, false, 5, v -> (float) get(v, "mAlpha") > 360, 670, 130), // bell swings
        new Scene(5, false, 5, v -> (float) get(v, "mBoxTranslationY") < 0, 323, 345),
        new Scene(6, true, 2, InteractionScenesTest::sheepIn, -1, -1, 150, 310),
        new Scene(7, true, 2, v -> v.mInteraction.getX() > 380, 205, 355, 400, 355),
        new Scene(8, false, 40, v -> v.mInteraction.getY() > 458, -1, -1), // fly falls
        new Scene(9, false, 30, InteractionScenesTest::swapped, 250, 325), // pomegranate opens
        new Scene(10, false, 20, v -> v.mInteraction.getX() > 290, 290, 260),
        new Scene(11, true, 2, v -> v.mInteraction.getX() > 430, 270, 340, 450, 340),
        new Scene(12, false, 10, v -> ((List<FruitItem>) get(v, "mFruits")).get(0).getY() > 250,
                330, 240),
        new Scene(13, true, 15, v -> Math.abs((float) get(v, "mTranslation")
                + v.mInteraction.getBitmaps()[1].getWidth() / 6) < 1, 610, 200, 460, 200),
        new Scene(14, false, 40, v -> v.mInteraction.getX() > 350, 190, 315), // frog hops
        new Scene(15, false, 10, v -> (float) get(v, "mTranslationX") > 0, 185, 375),
        new Scene(16, false, 50, v -> (int) get(v, "mEnvelopeState") == 2, 230, 270),
        new Scene(17, true, 150, v -> ((boolean[]) get(v, "mHiddenItem"))[0],
                470, 100, 300, 240), // candy jumps into the box
        new Scene(18, true, 2, v -> v.mInteraction.getX() > 350, 240, 120, 400, 120),
        new Scene(19, false, 150, v -> v.mInteraction.getX() == 415, 145, 340), // on a flower
        new Scene(20, false, 2, v -> (int) get(v, "mAnimatedBow") == 1, 550, 320),
        new Scene(21, true, 2, v -> v.mInteraction.getX() > 430, 455, -1), // ball pushed right
        new Scene(22, false, 1, v -> (float) get(v, "mAlpha") != 360, 250, 240), // toy rocks
        new Scene(23, false, 2, InteractionScenesTest::raised, 595, 200), // lamp lights
        new Scene(24, false, 30, v -> ((StarsInteractionItems) get(v, "mStars")).getBigStars()
                .size() == 3, 130, 150), // star fades out
        new Scene(25, false, 100, v -> (int) get(v, "mMoonState") == 1, 170, 135),
        new Scene(26, false, 2, InteractionScenesTest::raised, 545, 300), // flower opens
        new Scene(27, false, 30, InteractionScenesTest::swapped, 200, 230), // hand opens
    };

    private Activity activity;

    @Test
    public void eachSceneFromTheInteractionsGridAnswersItsGesture() {
        for (Scene scene : SCENES) {
            InteractionView view = open(scene.letter, false);
            // Index of the last x. A two-number path gives 0, so down and up land on the same
            // point. A four-number drag gives 2, so the loop moves to both points before lifting.
            int last = scene.path.length - 2;
            touch(view, MotionEvent.ACTION_DOWN, scene.path, 0);
            // Move events are sent only for drag scenes; taps go straight from down to up.
            for (int i = 0; scene.drag && i <= last; i += 2) {
                touch(view, MotionEvent.ACTION_MOVE, scene.path, i);
            }
            touch(view, MotionEvent.ACTION_UP, scene.path, last);
            Display.run(activity, Duration.ofMillis(Display.FRAME_MS * scene.frames));
            // The failure message gives the one-based letter number.
            assertTrue("letter " + (scene.letter + 1), scene.check.test(view));
        }
    }

    @Test
    @Config(qualifiers = "w1600dp-h900dp-land")
    public void onAWideBoardTheSheepGoesThroughAtTheDoorNotBefore() {
        InteractionView view = open(6, false);
        // Confirms the wide qualifiers took effect before judging the sheep's position.
        assertTrue(view.getWidth() > 850);
        int[] path = {-1, -1, 200, 310, 150, 310};
        touch(view, MotionEvent.ACTION_DOWN, path, 0);
        touch(view, MotionEvent.ACTION_MOVE, path, 0);
        touch(view, MotionEvent.ACTION_MOVE, path, 2);
        // At 200,310 the sheep still follows the finger, within one unit, and has not entered yet.
        assertEquals(200, view.mInteraction.getX(), 1);
        touch(view, MotionEvent.ACTION_MOVE, path, 4);
        assertTrue(sheepIn(view));
    }

    @Test
    public void aTapWithAMoveStartsTheShipAndTheNextStopsIt() {
        InteractionView view = open(1, false);
        int[] ship = {-1, -1};
        // A tap here is down, a move on the same spot, then up. The first tap should start the
        // ship, and the second should leave it in place over 320 ms.
        for (int tap = 0; tap < 2; tap++) {
            touch(view, MotionEvent.ACTION_DOWN, ship, 0);
            touch(view, MotionEvent.ACTION_MOVE, ship, 0);
            touch(view, MotionEvent.ACTION_UP, ship, 0);
            // x is sampled right after the up, before any frames play.
            int x = view.mInteraction.getX();
            Display.run(activity, Duration.ofMillis(320));
            assertEquals("tap " + tap, tap == 0, view.mInteraction.getX() > x);
        }
    }

    @Test
    public void levelFourIconOnTheLetterScreenShowsTheLettersScene() {
        // With letter_view set, open returns null because the letter screen shows first. Clicking
        // the icon and waiting 100 ms should swap in the bell scene.
        open(4, true);
        activity.findViewById(R.id.interaction_icon_imageView).performClick();
        Display.run(activity, Duration.ofMillis(100));
        assertTrue(board() instanceof Interaction5BellView);
    }

    private InteractionView open(int letter, boolean letterView) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LetterActivity.class)
                .putExtra("letter_number_key", letter).putExtra("letter_view", letterView);
        activity = Robolectric.buildActivity(LetterActivity.class, intent).setup().get();
        // 200 ms lets the activity lay out and start its board before touches arrive.
        Display.run(activity, Duration.ofMillis(200));
        return letterView ? null : (InteractionView) board();
    }

    private View board() {
        return ((ViewGroup) activity.findViewById(R.id.letter_box_layout)).getChildAt(0);
    }

    private static void touch(InteractionView view, int action, int[] path, int i) {
        // A negative coordinate means the interaction's current x or y, so the gesture follows the
        // item wherever it now is. With proportion 1.5, design point 200,320 becomes a touch at
        // 300,480 pixels.
        float x = path[i] < 0 ? view.mInteraction.getX() : path[i];
        float y = path[i + 1] < 0 ? view.mInteraction.getY() : path[i + 1];
        Display.touch(view, action, x * view.getProportion(), y * view.getProportion());
    }

    private static Object get(Object object, String name) {
        // getDeclaredField sees only fields declared on that exact class, so the loop climbs
        // superclasses until the name is found.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (ReflectiveOperationException e) {
                // declared higher up
            }
        }
        // A missing field fails the test and names the field.
        throw new AssertionError(name);
    }

    private static boolean sheepIn(InteractionView v) {
        return !(boolean) get(v, "mChangeWord"); // the plural word shows
    }

    private static boolean swapped(InteractionView v) {
        // Identity comparison: the shown bitmap must be the second one from the interaction's
        // bitmaps.
        return ((DoubleStateInteractionView) v).mActualInteractionBitmap
                == v.mInteraction.getBitmaps()[1];
    }

    private static boolean raised(InteractionView v) {
        RaiseInteractionView raise = (RaiseInteractionView) v;
        // Both the first interaction flag and a state of 1 are needed.
        return raise.mInteractionOn[0] && raise.mInteractionsState == 1;
    }
}
