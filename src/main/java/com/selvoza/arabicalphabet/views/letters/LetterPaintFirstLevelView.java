/*
 * Draws the first-level tracing screen for a letter: an optional zoom pulse of the letter, then
 * the circle path, the empty-letter outline, a guide ball moving ahead of the head point, the
 * stars and the head. While mLetterOnlyZoom is above zero, drawPath only advances the zoom, and
 * once it reaches zero tracing takes over. The guide ball shares mTimer with the head animation.
 * It is placed on the head point when the waiting phase ends and then moves one point every five
 * ticks, which is why the animation length scales with the points left.
 */
package com.selvoza.arabicalphabet.views.letters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.selvoza.arabicalphabet.Items.PathItem;
import com.selvoza.arabicalphabet.Items.Point;
import com.selvoza.arabicalphabet.R;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.listeners.PathCompletionListener;
import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.FirstLevel;

public class LetterPaintFirstLevelView extends LetterPaintView implements FirstLevel {


    public static final int PATH_BALL_SIZE = 20;
    protected Bitmap mPathGuideBallBitmap;

    /**
     * Pixels added around the letter during the zoom pulse, growing and shrinking by mZoomStep.
     * Zero means the pulse is over or disabled, and the starting value of 2 lets animateLetterOnly
     * begin.
     */
    protected int mLetterOnlyZoom = 2;
    protected int mZoomStep = 2;

    protected Bitmap mLetterEmptyBitmap;

    /**
     * Point where the guide ball sits now; while it is null no ball is drawn.
     */
    protected Point mPathBallPoint;

    protected boolean mLetterZoomAnimation;

    public LetterPaintFirstLevelView(Context context, Letter letter, PathCompletionListener pathCompletionListener, boolean hasLetterZoomAnimation, boolean openCurtain)
    {
        super(context, letter, pathCompletionListener, openCurtain);
        mLetterZoomAnimation = hasLetterZoomAnimation;
        // Without the zoom pulse, drawPath goes straight to the tracing view.
        if (!hasLetterZoomAnimation)
            mLetterOnlyZoom = 0;

        initialiseNbPointItemsLeft();
  }

    @Override
    protected boolean mustOpenCurtain() {
        // Keeps the curtain closed while a zoom pulse is due.
        return super.mustOpenCurtain() && !mLetterZoomAnimation;
    }

    @Override
    protected void pointWasTouched(Point pointItem) {
        super.pointWasTouched(pointItem);
        refreshNbPointItemsLeft(pointItem);

    }

    @Override
    protected void startLoadingBitmaps() {
        super.startLoadingBitmaps();

        Log.e("playAudio", "resource: 3");

        mPathGuideBallBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.path_guide_ball);
        // The ball is scaled like the other sprites: 20 units times the view proportion, e.g. 40
        // px at proportion 2.
        mPathGuideBallBitmap = Bitmap.createScaledBitmap(mPathGuideBallBitmap, (int)(PATH_BALL_SIZE * getProportion()), (int) (PATH_BALL_SIZE * getProportion()), true);


        mLetterEmptyBitmap = loadFullViewBitmap("lettersEmpty/" + getLetter().getNum() + "-.png");

        Log.e("playAudio", "resource: 3--");

            if (mLetterZoomAnimation) {
                Log.e("playAudio", "resource: 3-2");

                // The letter's sound plays only along with the zoom pulse.
                Utilities.playAudio(getContext(), "sounds_chars_words/" +
                        getLetter().getNum() + ".mp3");
            }

    }

    @Override
    protected void drawLetterOnly(Canvas canvas)
    {
        if (mLetterZoomAnimation) {
            drawFullViewBitmap(canvas, getLetterOnlyBitmap(), mLetterOnlyZoom, NO_TRANSPARENCY);

            if (mLetterOnlyRect != null) {
                Rect r = new Rect(mLetterOnlyRect);
                // A negative inset grows the rectangle by the zoom on every side, e.g. zoom 10
                // adds 20 px to its width, so the area given to drawRect covers the enlarged
                // letter.
                r.inset(-mLetterOnlyZoom, -mLetterOnlyZoom);
                drawRect(r);
            }

        }
        else
            super.drawLetterOnly(canvas);
    }


    @Override
    protected Rect drawCirclePathItem(PathItem pathItem, Canvas canvas) {
        return pathItem.drawCircle(canvas, getProportion());
    }


    @Override
    protected void drawPath(Canvas canvas)
    {
        if (mLetterOnlyZoom <= 0) {
            drawCirclePath(canvas);
            drawFullViewBitmap(canvas, getLetterEmptyBitmap(), NO_ZOOM, NO_TRANSPARENCY);
            drawPathGuideBall(canvas);

            // Single | evaluates both calls, so stars and head both advance in the same frame, and
            // the timer is rescheduled if either is still running.
            if (drawStars(canvas) | animateHeadPoint(canvas))
                mHandler.postDelayed(mTimerRunnable, DELAY);

            drawHeadPoint(canvas);
        }
        else
            animateLetterOnly();

    }


    public Bitmap getLetterEmptyBitmap() {
        return mLetterEmptyBitmap;
    }

    public void setLetterEmptyBitmap(Bitmap letterEmptyBitmap) {
        mLetterEmptyBitmap = letterEmptyBitmap;
    }

    @Override
    protected int getHeadAnimationDuration() {

        // Five ticks per remaining point matches the step of transferPathBall, with
        // HEAD_ROTATION_DURATION as a floor: 20 points give 100, so 300 in all, while 8 points
        // give 40, raised to 56, so 256.
        int pathDuration = mNbPointItemsLeft * 5;
        if (HEAD_ROTATION_DURATION  > pathDuration)
            pathDuration = HEAD_ROTATION_DURATION;

        return HEAD_WAITING_DURATION + pathDuration;

    }

    @Override
    protected void initialiseHeadAnimation() {
        super.initialiseHeadAnimation();
        mPathBallPoint = null;
    }

    @Override
    protected void incrementHeadAnimation() {

        super.incrementHeadAnimation();
        // Checked after the base increment, so the ball lands on the head point on the tick the
        // waiting phase ends.
        if (mTimer == HEAD_WAITING_DURATION) {
            mPathBallPoint = mHeadPoint;

        }

    }

    protected void animateLetterOnly()
    {
        // Zoom grows by 2 per frame up to 50, then the step turns to -2 and it shrinks back. The
        // frame that reaches 0 ends the pulse, and the next drawPath draws the path; each step
        // schedules another invalidate.
        if (mLetterOnlyZoom > 0)
        {
            mLetterOnlyZoom += mZoomStep;
            if (mLetterOnlyZoom >= 50)
                mZoomStep = -2;

            mHandler.postDelayed(mInvalidateRunnable, DELAY);
        }
    }



    @Override
    protected void rotateHeadPoint(Canvas canvas) {

        super.rotateHeadPoint(canvas);
        transferPathBall();

    }

    protected void transferPathBall()
    {
        // The ball moves on every fifth timer tick, and only while one is placed.
        if (mTimer % 5 == 0 && mPathBallPoint != null)
        {
            mPathBallPoint = mPathBallPoint.getNextPoint();
        }
    }

    protected void drawPathGuideBall(Canvas canvas)
    {
        if (mPathBallPoint != null) {
            Point nextPoint = mPathBallPoint.getNextPoint();
            // The ball is cleared before it reaches the last point of its point group.
            if (nextPoint == null || mPathBallPoint == mPathBallPoint.getParentPoints().getLastPointItem())
            {
                // No more points
                mPathBallPoint = null;
                return;
            }

            // Up to three balls are drawn with alpha 85, 170 and 255, so the one furthest ahead is
            // opaque. Each later ball is drawn only if it has a successor and is not its group's
            // last point.
            Rect rect = mPathBallPoint.drawBitmap(canvas, getProportion(), mPathGuideBallBitmap, 85);

            Point nextPointItem = nextPoint.getNextPoint();
            if (nextPointItem != null && nextPoint != nextPoint.getParentPoints().getLastPointItem()) {
                rect.union(nextPoint.drawBitmap(canvas, getProportion(), mPathGuideBallBitmap, 170));

                if (nextPointItem.getNextPoint() != null && nextPointItem != nextPointItem.getParentPoints().getLastPointItem())
                    rect.union(nextPointItem.drawBitmap(canvas, getProportion(), mPathGuideBallBitmap, 255));
            }
            drawRect(rect);

        }
    }

}
