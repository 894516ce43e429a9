/*
 * Runs a board where three vowel marks, keyed "fatha", "damma" and "kasra", sit in a column and
 * must each be brought onto its own spot on the letter. A drag moves a held mark; a release over a
 * letter image or destination spot can also pick the matching mark. Releasing flies the held mark
 * to its destination over timer ticks, marks it selected, zooms that letter image and plays its
 * sound. Every per-mark map shares those three keys, and positions are kept in board units that
 * getProportion scales to screen pixels. Each tick runs incrementAnimations, and drawing posts the
 * next tick.
 */
package com.selvoza.arabicalphabet.views.letters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.Item;
import com.selvoza.arabicalphabet.Items.ShaklItem;
import com.selvoza.arabicalphabet.R;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.listeners.PathCompletionListener;
import com.selvoza.arabicalphabet.utils.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class LetterThirdLevelView extends LetterView {

    public static final int SHAKL_SIZE = 50;
    /**
     * Letter image size in board units, scaled in startLoadingBitmaps; a proportion of 1.5 gives
     * 255 by 274 pixels after truncation.
     */
    protected static final int LETTER_WIDTH = 170;
    protected static final int LETTER_HEIGHT = 183;
    // Distance between the finger and the shakl
    protected static final int SHAKL_DISTANCE = -30;
    /**
     * Ticks per half of a zoom pulse; with ZOOM_STEP 0.02 a mark grows by about 0.6, from 0.8
     * towards 1.4, which the shrink phases undo with 1.4f minus the offset.
     */
    protected static final int ZOOM_ANIMATION_DURATION = 30;
    protected static final float ZOOM_L = 1.0f;
    protected static final float ZOOM_XL = 1.3f;
    protected static final float ZOOM_S = 0.75f;
    protected static final float ZOOM_M = 0.8f;
    protected static final float ZOOM_STEP = 0.02f;
    /**
     * Idle ticks after the three-mark wave, so one full wave cycle lasts 230 ticks.
     */
    protected static final int ZOOM_WAITING_DURATION = 100;
    /**
     * A launched mark waits BEFORE_MOVEMENT_DURATION ticks, then moves in MOVEMENT_DURATION equal
     * steps, landing on tick 40.
     */
    protected static final int MOVEMENT_DURATION = 30;
    protected static final int BEFORE_MOVEMENT_DURATION = 10;

    /**
     * Letter images keyed by mark; fatha and damma always share one scaled bitmap, and kasra
     * shares it unless its own file loaded.
     */
    protected Map<String, Bitmap> mLettersBitmaps = new HashMap<>(3);
    protected Map<String, Bitmap> mShaklOnBitmaps = new HashMap<>(3);
    protected Map<String, Bitmap> mShaklOffBitmaps = new HashMap<>(3);

    protected boolean mPathCompleted = false;


    /**
     * Every map here must hold the same three keys, since other methods turn a key found in one
     * map into a lookup in another.
     */
    protected Map<String, Item> mLettersPoints = new HashMap<>(3);
    /**
     * These Item objects are moved in place, so after landing a mark's Item sits on its
     * destination and is hit-tested there.
     */
    protected Map<String, Item> mShaklPoints = new HashMap<>(3);
    /**
     * The selected flag on each destination records which marks have landed and drives completion.
     */
    protected Map<String, ShaklItem> mShaklDestinationPoints = new HashMap<>(3);

    // Letter Zoom Animation
    protected boolean mStopShaklMovement = true;
    /**
     * Set once any mark is held and nothing in this class clears it; the idle wave then finishes
     * its current pass and freezes.
     */
    protected boolean mStopShaklZoomAnimation = false;
    /**
     * True while the wave is in its idle phase; letter zooms advance only then, since both
     * animations write mShaklZooms.
     */
    protected boolean mPauseShaklZoomAnimation = false;
    protected boolean mStopLetterZoomAnimation = true;
    /**
     * Touchable while held, untouchable once launched, and null between marks.
     */
    protected Item mMovingItem;
    /**
     * Per-tick steps in screen pixels; the position is accumulated in doubles so fractional steps
     * are not lost to int truncation each tick.
     */
    protected double mStepX;
    protected double mStepY;
    protected double mCurrentX;
    protected double mCurrentY;
    protected Map<String, Float> mShaklZooms = new HashMap<>(3);
    protected Map<String, Float> mLetterZooms = new HashMap<>(3);
    protected float mCurrentLetterZoom = 0;
    protected String mZoomItem;
    protected float mCurrentWaitingShaklZoom = 0;
    protected int mMovementTimer = 0;
    protected int mLetterZoomTimer = 0;
    protected int mWaitingShaklZoomTimer = 0;

    public LetterThirdLevelView(Context context, Letter letter, PathCompletionListener listener, boolean openCurtain) {
        super(context, letter, listener, openCurtain);

        mLettersPoints.put("fatha", new Item(750, 220));
        mLettersPoints.put("damma", new Item(525, 220));
        mLettersPoints.put("kasra", new Item(302, 220));

        mShaklPoints.put("fatha", new Item(80, 80));
        mShaklPoints.put("damma", new Item(80, 230));
        mShaklPoints.put("kasra", new Item(80, 380));

        mShaklDestinationPoints.put("fatha", mLetter.getShakl().getFatha());
        mShaklDestinationPoints.put("damma", mLetter.getShakl().getDamma());
        mShaklDestinationPoints.put("kasra", mLetter.getShakl().getKasra());

        mShaklZooms.put("fatha", ZOOM_M);
        mShaklZooms.put("damma", ZOOM_M);
        mShaklZooms.put("kasra", ZOOM_M);

        mLetterZooms.put("fatha", ZOOM_S);
        mLetterZooms.put("damma", ZOOM_S);
        mLetterZooms.put("kasra", ZOOM_S);
    }

    @Override
    protected boolean onViewTouch(MotionEvent event) {
        // Reset the movement state; a released shakl starts moving again below. A shakl already
        // in flight (untouchable) keeps flying.
        if (mMovingItem == null || mMovingItem.isTouchable()) {
            mStopShaklMovement = true;
        }

        // When touching the shakl, make it follow the finger till the letter
        if (event.getAction() == MotionEvent.ACTION_DOWN && mMovingItem == null) {
            // Only a new press with nothing held can pick a mark.
            mMovingItem = getTouchedShakl(event);
        }

        // The user is dragging the shakl
        if (event.getAction() == MotionEvent.ACTION_MOVE && mMovingItem != null && mMovingItem.isTouchable()) {
            // Set the moved shakl position into event position, so the shakl follows the finger
            int posX = (int) (event.getX() + SHAKL_DISTANCE);
            int posY = (int) (event.getY() + SHAKL_DISTANCE);
            // The bounds test is in screen pixels and the stored position in board units; at
            // proportion 2 a finger at (400, 300) stores (185, 135). Outside the board the mark
            // stays put.
            if (BOARD_RECTANGLE.contains(posX, posY)) {
                mMovingItem.setX((int) (posX / getProportion()));
                mMovingItem.setY((int) (posY / getProportion()));
                invalidate();
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release on a letter image or a destination spot both count; a spot hit is mapped
            // to the letter with the same key.
            Item destinationLetter = getTouchedLetter(event);
            ShaklItem destinationShakl = getTouchedDestinationShakl(event);
            if (destinationLetter != null || destinationShakl != null) {
                if (destinationLetter == null) {
                    // Determine the destination Letter
                    destinationLetter = mLettersPoints.get(
                            getKey(mShaklDestinationPoints, destinationShakl));
                }
                // If that letter's mark already landed, the tap replays its zoom and sound;
                // otherwise, with nothing held, it picks that letter's mark to send it.
                if (mShaklDestinationPoints.get(getKey(mLettersPoints,
                        destinationLetter)).isSelected()) {
                    // If the letter is already selected, play its animation
                    startLetterZoomAnimation(getKey(mLettersPoints, destinationLetter));
                } else if (mMovingItem == null) {
                    // If there is no moving shakl, move the relative shakl
                    mMovingItem = mShaklPoints.get(getKey(mLettersPoints, destinationLetter));
                }
            }
            // Move the moving shakl
            if (mMovingItem != null) {
                // A held mark flies to its own destination whatever it was released over.
                startShaklMovement();
            }
        }

        // Stop the current shakl zooming
        if (mMovingItem != null) {
            // Any held or flying mark freezes the idle wave once its current pass ends.
            mStopShaklZoomAnimation = true;
        }

        return true;
    }

    /**
     * Returns the first spot hit with a 100 by 100 hit size, null if none; HashMap iteration order
     * decides between overlapping spots.
     */
    protected ShaklItem getTouchedDestinationShakl(MotionEvent event) {
        for (Map.Entry<String, ShaklItem> p : mShaklDestinationPoints.entrySet()) {
            if (p.getValue().isTouched(event, getProportion(), 100, 100)) {
                return p.getValue();
            }
        }
        return null;
    }

    protected Item getTouchedShakl(MotionEvent event) {
        for (Map.Entry<String, Item> p : mShaklPoints.entrySet()) {
            if (p.getValue().isTouched(event, getProportion(), 100, 100)) {
                return p.getValue();
            }
        }
        return null;
    }

    /**
     * Uses each scaled letter bitmap's size as the hit size, so startLoadingBitmaps must have run
     * first.
     */
    protected Item getTouchedLetter(MotionEvent event) {
        for (Map.Entry<String, Item> letter : mLettersPoints.entrySet()) {
            Bitmap bitmap = mLettersBitmaps.get(letter.getKey());
            if (letter.getValue().isTouched(event, getProportion(), bitmap.getWidth(), bitmap.getHeight())) {
                return letter.getValue();
            }
        }
        return null;
    }


    /**
     * Reverse lookup by reference identity, not equals, returning null when the object is not a
     * value of the map. The overloads exist because Java generics do not accept a Map<String,
     * ShaklItem> as a Map<String, Item>.
     */
    protected String getKey(Map<String, Item> points, Item selectedPoint) {
        for (Map.Entry<String, Item> entry : points.entrySet()) {
            if (entry.getValue() == selectedPoint)
                return entry.getKey();
        }
        return null;
    }

    protected String getKey(Map<String, ShaklItem> points, ShaklItem selectedPoint) {
        for (Map.Entry<String, ShaklItem> entry : points.entrySet()) {
            if (entry.getValue() == selectedPoint)
                return entry.getKey();
        }
        return null;
    }

    /**
     * Acts only when movement is stopped and the held mark is still touchable, so a release during
     * a flight does not restart it.
     */
    protected void startShaklMovement() {
        if (mStopShaklMovement) {
            mStopShaklMovement = false;
            if (mMovingItem.isTouchable()) {
                mMovingItem.setTouchable(false);

                // Prepare movement data
                Item destinationPoint = mShaklDestinationPoints.get(getKey(mShaklPoints, mMovingItem));
                // At proportion 2, a mark at (80, 80) heading to (500, 200) gives dX 840 and dY
                // 240, steps of 28 and 8, and after 30 steps (1000, 400), which is (500, 200) in
                // board units.
                int dX = (int) ((destinationPoint.getX() - mMovingItem.getX()) * getProportion());
                int dY = (int) ((destinationPoint.getY() - mMovingItem.getY()) * getProportion());

                mStepX = dX / (double) MOVEMENT_DURATION;
                mStepY = dY / (double) MOVEMENT_DURATION;

                mCurrentX = mMovingItem.getX() * getProportion();
                mCurrentY = mMovingItem.getY() * getProportion();

                // Resetting the timer restarts the 10-tick pause before motion; a tick is posted
                // only when the flag shows none pending.
                mMovementTimer = 0;
                if (!mStopAnimation) {
                    mStopAnimation = true;
                    mHandler.postDelayed(mTimerRunnable, DELAY);
                }
            }
        }
    }

    @Override
    protected void startLoadingBitmaps() {
        super.startLoadingBitmaps();
        // The plain image serves damma and kasra; the underscore variant then replaces kasra, and
        // if that open fails kasra keeps the shared image.
        try {
            InputStream is = getContext().getAssets().open(
                    "shaklLetters/" + getLetter().getNum() + "-shakl-off.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            mLettersBitmaps.put("damma", bitmap);
            mLettersBitmaps.put("kasra", bitmap);
            is.close();

            is = getContext().getAssets().open(
                    "shaklLetters/" + getLetter().getNum() + "-shakl-off_.png");
            bitmap = BitmapFactory.decodeStream(is);
            mLettersBitmaps.put("kasra", bitmap);
            is.close();
        } catch (IOException ex) {
        }

        int width = (int) (getProportion() * LETTER_WIDTH);
        int height = (int) (getProportion() * LETTER_HEIGHT);
        Bitmap dammaBitmap = Bitmap.createScaledBitmap(mLettersBitmaps.get("damma"),
                width, height, true);
        // Identity check: kasra is scaled separately only when a distinct file was decoded,
        // otherwise it reuses damma's scaled bitmap.
        if (mLettersBitmaps.get("kasra") != mLettersBitmaps.get("damma")) {
            mLettersBitmaps.put("kasra", Bitmap.createScaledBitmap(mLettersBitmaps.get("kasra"),
                    width, height, true));
        } else {
            mLettersBitmaps.put("kasra", dammaBitmap);
        }
        mLettersBitmaps.put("damma", dammaBitmap);
        mLettersBitmaps.put("fatha", dammaBitmap);


        // Load shakl bitmaps
        width = (int) (getProportion() * SHAKL_SIZE);
        height = width;
        Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.fatha_kasra_off), width, height, true);
        // The on set is drawn for movable marks and the off set at unfilled destinations; fatha
        // and kasra share one image in each set.
        mShaklOnBitmaps.put("fatha", bitmap);
        mShaklOnBitmaps.put("kasra", bitmap);
        bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.fatha_kasra_off_old), width, height, true);
        mShaklOffBitmaps.put("fatha", bitmap);
        mShaklOffBitmaps.put("kasra", bitmap);

        bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.damma_off), width, height, true);
        mShaklOnBitmaps.put("damma", bitmap);
        bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.damma_off_old), width, height, true);
        mShaklOffBitmaps.put("damma", bitmap);
    }

    @Override
    protected void drawInsideBoard(Canvas canvas) {
        super.drawInsideBoard(canvas);
        drawLetters(canvas);

        // Start timer, if you should
        if (!mStopAnimation) {
            mStopAnimation = true;
            mHandler.postDelayed(mTimerRunnable, DELAY);
        }
    }

    protected void drawLetters(Canvas canvas) {
        // Offline letters
        for (Map.Entry<String, Item> entry : mLettersPoints.entrySet()) {
            // Later draws paint over earlier ones, so letters come first and marks last.
            drawRect(entry.getValue().drawBitmap(canvas, getProportion(),
                    mLettersBitmaps.get(entry.getKey()), 255, mLetterZooms.get(entry.getKey())));
        }

        // Draw offline shakl
        for (Map.Entry<String, ShaklItem> entry : mShaklDestinationPoints.entrySet()) {
            if (!entry.getValue().isSelected()) {
                entry.getValue().drawBitmap(canvas, getProportion(),
                        mShaklOffBitmaps.get(entry.getKey()), 255, ZOOM_S);
            }
        }

        // Draw selected shakl
        if (mMovingItem != null && mMovingItem.isTouchable()) {
            // A held mark not yet launched is drawn enlarged at ZOOM_XL.
            drawRect(mMovingItem.drawBitmap(canvas, getProportion(),
                    mShaklOnBitmaps.get(getKey(mShaklPoints, mMovingItem)), 255, ZOOM_XL));
        }

        // Draw online shakl
        for (Map.Entry<String, Item> entry : mShaklPoints.entrySet()) {
            // Skips the held mark while it is not flying, so it is not painted twice; a flying
            // mark has mStopShaklMovement false and is drawn here at its normal zoom.
            if (entry.getValue() == mMovingItem && mStopShaklMovement) {
                continue;
            }
            drawRect(entry.getValue().drawBitmap(canvas, getProportion(),
                    mShaklOnBitmaps.get(entry.getKey()), 255, mShaklZooms.get(entry.getKey())));
        }
    }

    /**
     * True only when every destination has landed; an empty map would also give true.
     */
    protected boolean allShaklAreSelected() {
        for (Map.Entry<String, ShaklItem> p : mShaklDestinationPoints.entrySet()) {
            if (!p.getValue().isSelected()) {
                return false;
            }
        }
        return true;
    }

    protected void incrementMovementAnimation() {
        if (!mStopShaklMovement) {
            // Ticks 0 to 9 only count, ticks 10 to 39 each add a step, and tick 40 snaps the mark,
            // marks its destination selected, zooms its letter and frees the held slot.
            if (mMovementTimer >= BEFORE_MOVEMENT_DURATION) {
                if (mMovementTimer >= BEFORE_MOVEMENT_DURATION + MOVEMENT_DURATION) {
                    mStopShaklMovement = true;
                    mMovingItem.setX((int) (mCurrentX / getProportion()));
                    mMovingItem.setY((int) (mCurrentY / getProportion()));
                    mShaklDestinationPoints.get(getKey(mShaklPoints, mMovingItem)).setSelected(true);

                    // Started before mMovingItem is cleared, because the key is looked up from it.
                    startLetterZoomAnimation(getKey(mShaklPoints, mMovingItem));
                    mMovingItem = null; // Move the next shakl

                    // Check if all the shakl are selected
                    if (allShaklAreSelected()) {
                        // Only flagged here; onPathCompleted runs when the letter zoom ends.
                        mPathCompleted = true;
                    }
                } else {
                    mCurrentX += mStepX;
                    mCurrentY += mStepY;

                    mMovingItem.setX((int) (mCurrentX / getProportion()));
                    mMovingItem.setY((int) (mCurrentY / getProportion()));
                }
            }
            mMovementTimer++;
        }
    }

    /**
     * Zooms the shakl one after another while waiting for the user to move them
     */
    protected void incrementShaklZoomAnimation() {
        // Runs while not stopped or, once stopped, until the timer passes 120, so the current pass
        // ends with the pause flag set.
        if (!mStopShaklZoomAnimation || mWaitingShaklZoomTimer <= ZOOM_ANIMATION_DURATION * 4) {
            if (mWaitingShaklZoomTimer >= ZOOM_WAITING_DURATION + ZOOM_ANIMATION_DURATION * 4) {
                mWaitingShaklZoomTimer = 0;
                mCurrentWaitingShaklZoom = 0;
                mPauseShaklZoomAnimation = false;
            } else if (mWaitingShaklZoomTimer < ZOOM_ANIMATION_DURATION) {
                // Within a 30-tick segment the offset climbs by 0.02, so fatha grows from 0.8 to
                // 1.38; the next segment shrinks it as damma grows, and damma and kasra repeat
                // this.
                mShaklZooms.put("fatha", ZOOM_M + mCurrentWaitingShaklZoom);
            } else if (mWaitingShaklZoomTimer < ZOOM_ANIMATION_DURATION * 2) {
                mShaklZooms.put("fatha", 1.4f - mCurrentWaitingShaklZoom);
                mShaklZooms.put("damma", ZOOM_M + mCurrentWaitingShaklZoom);
            } else if (mWaitingShaklZoomTimer < ZOOM_ANIMATION_DURATION * 3) {
                mShaklZooms.put("damma", 1.4f - mCurrentWaitingShaklZoom);
                mShaklZooms.put("kasra", ZOOM_M + mCurrentWaitingShaklZoom);
            } else if (mWaitingShaklZoomTimer < ZOOM_ANIMATION_DURATION * 4) {
                mShaklZooms.put("kasra", 1.4f - mCurrentWaitingShaklZoom);
            } else {
                // Ticks 120 to 229 hold all marks still and let letter zooms run; tick 230
                // restarts the wave.
                mPauseShaklZoomAnimation = true;
            }

            mWaitingShaklZoomTimer++;
            // Resetting before the step makes each later segment start its offset at 0.02.
            if (mWaitingShaklZoomTimer % ZOOM_ANIMATION_DURATION == 0) {
                mCurrentWaitingShaklZoom = 0;
            }
            mCurrentWaitingShaklZoom += ZOOM_STEP;
        }
    }

    protected void startLetterZoomAnimation(String letter) {
        // Ignored while a letter zoom runs, so an overlapping request neither restarts it nor
        // plays sound.
        if (mStopLetterZoomAnimation) {
            mLetterZoomTimer = 0;
            mZoomItem = letter;
            mCurrentLetterZoom = 0;
            mStopLetterZoomAnimation = false;

            // Fatha gives 1, damma 2, any other key 3; letter number 5 with damma plays
            // sounds_chars_words/5_2.mp3.
            int index;
            if (letter.equals("fatha")) {
                index = 1;
            } else if (letter.equals("damma")) {
                index = 2;
            } else {
                index = 3;
            }

            Utilities.playAudio(getContext(), "sounds_chars_words/" + getLetter().getNum() + "_" + index + ".mp3");
        }
    }

    protected void incrementLetterZoomAnimation() {
        // Letter zoom animation
        if (!mStopLetterZoomAnimation && mPauseShaklZoomAnimation) {
            if (mLetterZoomTimer < ZOOM_ANIMATION_DURATION * 2) {
                if (mLetterZoomTimer < ZOOM_ANIMATION_DURATION) {
                    // The first 30 ticks grow the mark from 0.8 and the letter at half that rate
                    // from 0.75 to about 1.04; the next 30 shrink both, the letter term (0.6 minus
                    // offset) / 2 returning to 0.75.
                    mShaklZooms.put(mZoomItem, ZOOM_M + mCurrentLetterZoom);
                    mLetterZooms.put(mZoomItem, ZOOM_S + mCurrentLetterZoom / 2);
                } else {
                    mShaklZooms.put(mZoomItem, 1.4f - mCurrentLetterZoom);
                    mLetterZooms.put(mZoomItem, ZOOM_S + (1.4f - ZOOM_M - mCurrentLetterZoom) / 2);
                }
            } else {

                // At tick 60 the zoom ends and a pending completion fires once, after the last
                // mark's letter zoom.
                mStopLetterZoomAnimation = true;
                if (mPathCompleted) {
                    mPathCompleted = false;
                    onPathCompleted();
                }
            }

            // Make it repeat the animation
            mLetterZoomTimer++;
            if (mLetterZoomTimer % ZOOM_ANIMATION_DURATION == 0) {
                mCurrentLetterZoom = 0;
            }
            mCurrentLetterZoom += ZOOM_STEP;
        }
    }

    @Override
    protected void incrementAnimations() {
        super.incrementAnimations();
        // Movement runs first, so a landing tick starts the letter zoom that advances in the same
        // tick.
        incrementMovementAnimation();

        incrementLetterZoomAnimation();
        incrementShaklZoomAnimation();

        // Clearing the flag lets the next draw or resume post another tick.
        mStopAnimation = false;
    }

    @Override
    protected void resumeAnimations() {
        // With an animation active, a redraw lets drawInsideBoard post the tick; otherwise the
        // tick is posted without redrawing.
        if (animationChangeHappened()) {
            invalidate();
        } else {
            if (!mStopAnimation) {
                mStopAnimation = true;
                mHandler.postDelayed(mTimerRunnable, DELAY);
            }
        }
    }

    @Override
    protected boolean animationChangeHappened() {
        // Reports activity while a mark flies, the idle wave is not paused, or a letter zoom runs.
        return super.animationChangeHappened() || !mStopShaklMovement ||
                !mPauseShaklZoomAnimation || !mStopLetterZoomAnimation;
    }
}
