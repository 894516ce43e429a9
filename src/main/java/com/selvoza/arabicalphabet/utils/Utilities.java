/*
 * Gathers static state and helpers shared by the views: screen size, touch tolerance, one shared
 * audio player, bitmap loading from assets, the choice of interaction view for each letter, and
 * saved letter levels. Letter levels live both in the cached Letters object from LettersXmlParser
 * and in the "LetterPreferences" preferences, under keys "Letter 1" to "Letter 28". setLetters
 * copies saved levels into memory, while resetLetters and setLetter write both places together.
 * setDimensions and setMinimumTouchPixels fill the static measures that the getters later return.
 */
package com.selvoza.arabicalphabet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.views.BoardView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction10PomegranateView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction11SailingVesselView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction12CarView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction13TreeView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction14PictureView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction15FrogView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction16PlaneView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction17Envelope;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction18BoxView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction19CloudView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction1RabbitView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction20ButterflyView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction21RainbowView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction22BallView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction23ToyView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction24LampView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction25StarView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction26CrescentView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction27FlowerView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction28HandView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction2SteamShipView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction3AppleView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction4FridgeView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction5BellView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction6MilkView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction7SheepView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction8ChickenView;
import com.selvoza.arabicalphabet.views.interactions.concrete.Interaction9HouseflyView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * A class that contains most of the static methods and properties used by our views
 */
public class Utilities {

    /**
     * One player serves every caller of these helpers, so starting any sound stops whatever sound
     * was playing before.
     */
    protected static AudioPlayer sAudioPlayer = new AudioPlayer();
    public static final boolean FILTER = true;

    /**
     * Zero means not yet set; the setters below write only while the value is still zero.
     */
    protected static int SCREEN_WIDTH, SCREEN_HEIGHT;
    /**
     * Stays zero until setMinimumTouchPixels has run.
     */
    public static int sMinimumTouchPixels;

    public static final float INTERACTIONS_ZOOM = 1.4f;
    protected static final int NB_COLUMNS = 8;

    public static int getScreenWidth() {
        return SCREEN_WIDTH;
    }

    public static void setScreenWidth(int width) {
        // The first width stored wins, so later calls, for example after a rotation, leave the
        // value unchanged.
        if (SCREEN_WIDTH == 0)
            SCREEN_WIDTH = width;
    }

    public static int getScreenHeight() {
        return SCREEN_HEIGHT;
    }

    public static void setScreenHeight(int height) {
        if (SCREEN_HEIGHT == 0)
            SCREEN_HEIGHT = height;
    }

    /**
     * Mirrors a position within its row of NB_COLUMNS columns
     */
    public static int getContextualPosition(int position) {
        // Operator precedence makes this position - (position % 8) * 2 + 7, which flips the column
        // within the same row of eight: position 10 is column 2 of the row starting at 8, and 10 -
        // 4 + 7 = 13 is column 5. Position 0 gives 7, and 7 gives 0.
        return position - position % NB_COLUMNS * 2 + NB_COLUMNS - 1;
    }

    public static void setDimensions(Activity activity) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Pixel counts come from the default display's metrics, which the two setters store only
        // on the first call.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        Utilities.setScreenWidth(displaymetrics.widthPixels);
        Utilities.setScreenHeight(displaymetrics.heightPixels);
    }

    /**
     * Gets a bitmap from an asset file
     * @param context the context containing the asset
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            // On an IOException the stack trace is printed and null is returned, so callers must
            // handle a missing bitmap; BitmapFactory also returns null for data it cannot decode.
            istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Gets an interaction view for a specified letter
     */
    public static BoardView getInteractionView(Context context, Letter letter) {
        // Letter numbers 1 to 28 each get their own interaction view; any other number falls back
        // to the same view used for letter 10.
        switch (letter.getNum()) {
            case 1: // Alif
                return new Interaction1RabbitView(context, letter);
            case 2: // Ba
                return new Interaction2SteamShipView(context, letter);
            case 3: // Ta
                return new Interaction3AppleView(context, letter);
            case 4: // Tha
                return new Interaction4FridgeView(context, letter);
            case 5: // Jim
                return new Interaction5BellView(context, letter);
            case 6: // Ha
                return new Interaction6MilkView(context, letter);
            case 7: // Kh
                return new Interaction7SheepView(context, letter);
            case 8: // Da
                return new Interaction8ChickenView(context, letter);
            case 9: // Zal
                return new Interaction9HouseflyView(context, letter);
            case 10: // Ra
                return new Interaction10PomegranateView(context, letter);
            case 11: // Zai
                return new Interaction11SailingVesselView(context, letter);
            case 12: // Sin
                return new Interaction12CarView(context, letter);
            case 13: // Shin
                return new Interaction13TreeView(context, letter);
            case 14: // Sad
                return new Interaction14PictureView(context, letter);
            case 15: // Dad
                return new Interaction15FrogView(context, letter);
            case 16: // Ta
                return new Interaction16PlaneView(context, letter);
            case 17: // Za
                return new Interaction17Envelope(context, letter);
            case 18: // Ain
                return new Interaction18BoxView(context, letter);
            case 19: // Ghain
                return new Interaction19CloudView(context, letter);
            case 20:
                return new Interaction20ButterflyView(context, letter);
            case 21:
                return new Interaction21RainbowView(context, letter);
            case 22:
                return new Interaction22BallView(context, letter);
            case 23:
                return new Interaction23ToyView(context, letter);
            case 24:
                return new Interaction24LampView(context, letter);
            case 25:
                return new Interaction25StarView(context, letter);
            case 26:
                return new Interaction26CrescentView(context, letter);
            case 27:
                return new Interaction27FlowerView(context, letter);
            case 28:
                return new Interaction28HandView(context, letter);
            default:
                return new Interaction10PomegranateView(context, letter);
        }
    }

    public static void playAudio(Context context, String fileName) {
        // Plays once at full volume; because the player is shared, this cuts off a looping sound
        // started by playContinuousAudio.
        sAudioPlayer.play(context, fileName);
    }

    public static void playContinuousAudio(Context context, String fileName) {
        sAudioPlayer.continuousPlay(context, fileName);
    }

    public static void stopAudio() {
        sAudioPlayer.stop();
    }

    public static void softStopAudio() {
        // Only turns off looping, so the current pass finishes and the player's completion handler
        // then releases it.
        sAudioPlayer.softStop();
    }

    /**
     * Sets the levels of letters to 0 in memory and in shared preferences
     */
    public static void resetLetters(Context context) {
        // This editor writes all 28 keys and is committed once at the end, so the in-memory levels
        // change at once while the saved ones all change on commit.
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences("LetterPreferences", Context.MODE_PRIVATE).edit();

        List<Letter> letters = LettersXmlParser.getLetters(context).getLetterItems();
        // The loop needs the parsed list to hold at least 28 letters; index i is saved under
        // "Letter " plus i + 1, so index 0 maps to "Letter 1".
        for (int i = 0 ; i < 28 ; i++) {
            letters.get(i).setLevel(0);
            sharedPreferences.putInt("Letter " + (i + 1), 0);
        }

        sharedPreferences.commit();
    }

    /**
     * Sets the level of a letter to a specific level
     */
    public static void setLetter(Context context, int letterNum, int level) {
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences("LetterPreferences", Context.MODE_PRIVATE).edit();
        List<Letter> letters = LettersXmlParser.getLetters(context).getLetterItems();
        Letter letter;
        // letterNum is 1-based: letter 5 is list element 4 and is saved under "Letter 5". A number
        // outside 1 to the list size throws from get.
        letter = letters.get(letterNum - 1);
        letter.setLevel(level);
        sharedPreferences.putInt("Letter " + (letterNum), level);
        sharedPreferences.commit();
    }

    /**
     * Sets all letters levels to the levels saved in shared preferences
     */
    public static void setLetters(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("LetterPreferences", Context.MODE_PRIVATE);
        // The presence of "Letter 1" serves as the sign that levels were ever saved; without it,
        // resetLetters sets every level to 0 and writes them out.
        if (sharedPreferences.contains("Letter 1")) {
            List<Letter> letters = LettersXmlParser.getLetters(context).getLetterItems();
            // A missing key for any other letter reads as level 0.
            for (int i = 0 ; i < 28 ; i++)
                letters.get(i).setLevel(sharedPreferences.getInt("Letter " + (i + 1), 0));
        } else
            resetLetters(context);
    }

    /**
     * Saves the minimum pixels necessary for our tracing brush to touch a tracing point
     */
    public static void setMinimumTouchPixels(Context context) {
        // 3.5 millimetres are converted to pixels from the screen's density and truncated by the
        // cast; at 160 pixels per inch this gives about 22 pixels.
        sMinimumTouchPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 3.5f, context.getResources().getDisplayMetrics());
    }
}
