/*
 * Shared base for the letter painting screens. It draws the letter-only image under the path, a
 * help icon, a head sprite on the current point and a star burst when tracing ends, and it colours
 * touched points and dots. The head animation runs on mTimer: it waits HEAD_WAITING_DURATION
 * ticks, rotates for HEAD_ROTATION_DURATION ticks, then starts over. Touching a point resets it,
 * and dragging over a point pauses it until the finger lifts. The stars run once on their own
 * timer for STARS_STEPS ticks, and the canvas saved in drawBetweenBoardAndPath is restored in
 * drawHeadPoint.
 */
package com.selvoza.arabicalphabet.views.letters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.Dot;
import com.selvoza.arabicalphabet.Items.Item;
import com.selvoza.arabicalphabet.Items.PathItem;
import com.selvoza.arabicalphabet.Items.Point;
import com.selvoza.arabicalphabet.R;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.listeners.PathCompletionListener;
import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.FirstLevel;
import com.selvoza.arabicalphabet.views.PaintView;

public abstract class LetterPaintView extends LetterDrawView implements PaintView {


    public static final int HEAD_SIZE = 60;
    protected Bitmap mHeadBitmap;

    /**
     * Degrees per tick; it is negative, so the first rotation phase turns backwards.
     */
    protected final int HEAD_ROTATION_SPEED = -8;

    public static final int STAR_SIZE = 54;
    /**
     * Ticks in one star burst, and also the largest offset passed when drawing the stars.
     */
    protected final int STARS_STEPS = 70;
    protected Bitmap mStarBitmap;

    protected final int HEAD_WAITING_DURATION = 200;
    protected final int HEAD_ROTATION_DURATION = 56;

    protected float mRotationAlpha;

    protected Bitmap mLetterOnlyBitmap;
    /**
     * Static, so one rectangle is shared by every instance of the view.
     */
    public static Rect mLetterOnlyRect;

    protected int mActualColor = Color.WHITE;

    protected int mStarsTimer = 0;

    protected boolean mStopHeadAnimation = false;
    /**
     * Stars start stopped, and initialiseStarsAnimation clears this flag.
     */
    protected boolean mStopStarsAnimation = true;


    public static final int HELP_ICON_HEIGHT = 54;
    public static final int HELP_ICON_WIDTH = 28;
    /**
     * Help icon position in unscaled units, scaled by the view proportion both when drawn and when
     * hit-tested.
     */
    public static final Item HELP_ICON_POINT = new Item(140, 420);
    protected Bitmap mHelpIconBitmap;

    /**
     * Item the star burst is centred on: the last point touched, or the last remaining dot.
     */
    protected PathItem mStarsPathItem;


    public LetterPaintView(Context context, Letter letter,
                           PathCompletionListener pathCompletionListener, boolean openCurtain)
    {
        super(context, letter, pathCompletionListener, openCurtain);

        // A view that opens with a curtain keeps its head still until onCurtainOpened.
        if (openCurtain)
            mStopHeadAnimation = true;

    }

    @Override
    protected void iconsTouchingHandled(MotionEvent event) {
        super.iconsTouchingHandled(event);
        // The hit area is twice the icon's width and height, and the listener learns whether this
        // is a first-level view.
        if (HELP_ICON_POINT.isTouched(event, getProportion(), HELP_ICON_WIDTH * 2, HELP_ICON_HEIGHT * 2))
            mPathCompletionListener.onHelpSeeked(this instanceof FirstLevel);
    }

    @Override
    protected void lastPointItemWasTouched(Point point) {

        mStarsPathItem =  point;
        initialiseStarsAnimation();

    }

    @Override
    protected void pointWasTouched(Point pointItem) {
        // Resetting the head timer makes the head sit through the full waiting phase again before
        // it rotates.
        initialiseHeadAnimation();

        pointItem.setColor(getActualColor());
        super.pointWasTouched(pointItem);
    }

    @Override
    protected void dotWasTouched(Dot dotItem)
    {
        // When this is the only dot left, it becomes the star origin.
        if (mLetter.getPath().remainingDots() == 1)
            mStarsPathItem = dotItem;

        dotItem.setColor(getActualColor());
        super.dotWasTouched(dotItem);
    }

    @Override
    protected void onPathCompleted() {
        // Stars restart here only for letters that have dots, centred on the origin stored in
        // dotWasTouched.
        if (getLetter().getPath().getDots() != null)
            initialiseStarsAnimation();

        super.onPathCompleted();
    }

    protected void initialiseStarsAnimation()
    {
        mStarsTimer = 0;
        mStopStarsAnimation = false;

        Utilities.playAudio(getContext(), "sounds/stars.mp3");
   }

    @Override
    protected void startLoadingBitmaps() {
        super.startLoadingBitmaps();

        mHeadBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.head);
        // Sprites are decoded once and scaled by the view proportion, e.g. the 60-unit head
        // becomes 90 px at proportion 1.5.
        mHeadBitmap = Bitmap.createScaledBitmap(mHeadBitmap, (int) (HEAD_SIZE * getProportion()), (int) (HEAD_SIZE * getProportion()), true);

        mStarBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.star_small_4);
        mStarBitmap = Bitmap.createScaledBitmap(mStarBitmap, (int) (STAR_SIZE * getProportion()), (int) (STAR_SIZE * getProportion()), true);

        mLetterOnlyBitmap = loadFullViewBitmap("lettersOnly/letter-" + getLetter().getNum() + ".png");

        mHelpIconBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.help);
        mHelpIconBitmap = Bitmap.createScaledBitmap(mHelpIconBitmap, (int) (HELP_ICON_WIDTH * getProportion()), (int) (HELP_ICON_HEIGHT * getProportion()), true);


    }


    protected void drawLetterOnly(Canvas canvas)
    {
        drawFullViewBitmap(canvas, getLetterOnlyBitmap(), NO_ZOOM, NO_TRANSPARENCY);
    }


    @Override
    protected boolean animationChangeHappened() {
        // A redraw is needed during the head's rotation phase or while stars run; the waiting
        // phase alone needs none.
        return super.animationChangeHappened()
                ||  (mStopHeadAnimation == false && mTimer >= HEAD_WAITING_DURATION)
                ||  mStopStarsAnimation == false;
    }

    @Override
    protected void drawBetweenBoardAndPath(Canvas canvas) {
        // The restore in drawHeadPoint undoes this save, so the rotation set by rotateHeadPoint
        // affects only the head sprite drawn after it.
        canvas.save();

        drawLetterOnly(canvas);

    }


    @Override
    protected void drawInsideBoard(Canvas canvas) {
        super.drawInsideBoard(canvas);
        drawHelpIcon(canvas);

    }

    protected void drawHelpIcon(Canvas canvas) {

        HELP_ICON_POINT.drawBitmap(canvas, getProportion(), mHelpIconBitmap, 255);

    }

    @Override
    protected void drawPath(Canvas canvas)
    {
        super.drawPath(canvas);

        // | instead of || lets both animations step every frame.
        if (drawStars(canvas) | animateHeadPoint(canvas))
            resumeAnimations();

        drawHeadPoint(canvas);

    }

    
    protected void drawHeadPoint(Canvas canvas)
    {
        if (mHeadPoint != null) {
            drawRect(mHeadPoint.drawBitmap(canvas, getProportion(), getHeadBitmap(), 255));
            // Pairs with the save in drawBetweenBoardAndPath and drops the head rotation.
            canvas.restore();
        }

    }


    @Override
    protected void resumeAnimationOnActionUp() {
        mStopHeadAnimation = false;
    }

    @Override
    protected void stopAnimationOnPointActionMove() {
        mStopHeadAnimation = true;
    }

    protected int getHeadAnimationDuration() {
        return HEAD_WAITING_DURATION + HEAD_ROTATION_DURATION;
    }

    protected void initialiseHeadAnimation() {
        mTimer = 0;
    }

    protected void incrementHeadAnimation() {
        // Wraps to 0 after reaching the full duration, 256 with the defaults, so the head waits
        // and rotates again.
        if (mTimer == getHeadAnimationDuration())
        {
            initialiseHeadAnimation();
        }
        else
            mTimer += 1;

    }

    protected void incrementStarsAnimation()
    {
        // Counts from 0 to STARS_STEPS, which is 71 ticks, then resets and stops the stars.
        if (mStarsTimer >= STARS_STEPS) {
            mStarsTimer = 0;
            mStopStarsAnimation = true;
        }
        else
            mStarsTimer += 1;
    }

    @Override
    protected void incrementAnimations() {
        super.incrementAnimations();

        if (!mStopHeadAnimation)
            incrementHeadAnimation();

        if (!mStopStarsAnimation)
        {
            incrementStarsAnimation();
        }
    }


    protected boolean animateHeadPoint(Canvas canvas) {
        if (mStopHeadAnimation == false && mHeadPoint != null) {
            // During the waiting phase the head is drawn unrotated, but it still counts as
            // animating.
            if (mTimer >= HEAD_WAITING_DURATION)
                rotateHeadPoint(canvas);

            return true;
        }

        return false;
    }


    protected void rotateHeadPoint(Canvas canvas)
    {
        mRotationAlpha = 0;
        // Three phases after the wait, by ticks past HEAD_WAITING_DURATION. Ticks 0 to 22 turn
        // back 8° per tick from 360 (tick 10 gives 280), ticks 23 to 32 hold at 536, and ticks 33
        // to 55 turn forward from 808 (tick 40 gives 864). From tick 56 on, the angle stays 0.
        if (mTimer < HEAD_WAITING_DURATION + 23)
            mRotationAlpha = 360 + HEAD_ROTATION_SPEED * (mTimer - HEAD_WAITING_DURATION);
        else if (mTimer < HEAD_WAITING_DURATION + 33) {
            mRotationAlpha = 536;
        }
        else if (mTimer < HEAD_WAITING_DURATION + HEAD_ROTATION_DURATION)
            mRotationAlpha = 544  - HEAD_ROTATION_SPEED * (mTimer - HEAD_WAITING_DURATION);

        // The turn pivots on the head point's scaled position, so the head spins in place.
        canvas.rotate(mRotationAlpha, (int)(mHeadPoint.getX() * getProportion()),
                (int)(mHeadPoint.getY() * getProportion()));

    }


    protected boolean drawStars(Canvas canvas) {
        if (!mStopStarsAnimation)
        {
            // Diagonal offsets are timer × cos 45°, so diagonal stars sit about as far out as the
            // axis ones, e.g. timer 10 gives 7 on each axis.
            int shiftRange = (int) (mStarsTimer * Math.cos(Math.PI/4));
            // Alpha fades linearly: timer 10 gives 255·60/70 = 218, and the last tick gives 0.
            int alpha = (255 * (STARS_STEPS - mStarsTimer) / STARS_STEPS);

            // Eight stars spread evenly around the origin, with their bounds merged into one
            // rectangle for drawRect.
            Rect rect = mStarsPathItem.drawBitmap(canvas, getProportion(), mStarBitmap, alpha, 0, mStarsTimer);
            rect.union(mStarsPathItem.drawBitmap(canvas, getProportion(), mStarBitmap, alpha, 0, -mStarsTimer));
            rect.union(mStarsPathItem.drawBitmap(canvas, getProportion(), mStarBitmap, alpha, mStarsTimer, 0));
            rect.union(mStarsPathItem.drawBitmap(canvas, getProportion(), mStarBitmap, alpha, -mStarsTimer, 0));

            rect.union(mStarsPathItem.drawBitmap(canvas, getProportion(), mStarBitmap, alpha, shiftRange, shiftRange));

            rect.union(mStarsPathItem.drawBitmap(canvas, getProportion(), mStarBitmap, alpha, -shiftRange,  -shiftRange));
            rect.union(mStarsPathItem.drawBitmap(canvas, getProportion(), mStarBitmap, alpha, -shiftRange, shiftRange));
            rect.union(mStarsPathItem.drawBitmap(canvas, getProportion(), mStarBitmap, alpha, shiftRange, -shiftRange));
            drawRect(rect);

            return true;
        }

        return false;
    }


    @Override
    protected void onCurtainOpened() {
        super.onCurtainOpened();
        // Starts the head animation that the constructor held back.
        mStopHeadAnimation = false;
    }

    @Override
    public int getActualColor() {
        return mActualColor;
    }


    @Override
    public void setActualColor(int actualColor) {
        mActualColor = actualColor;
    }

    public Bitmap getHeadBitmap() {
        return mHeadBitmap;
    }

    public void setHeadBitmap(Bitmap headBitmap) {
        mHeadBitmap = headBitmap;
    }

    public Bitmap getLetterOnlyBitmap() {
        return mLetterOnlyBitmap;
    }

    public void setLetterOnlyBitmap(Bitmap letterOnlyBitmap) {
        mLetterOnlyBitmap = letterOnlyBitmap;
    }

}
