/*
 * Animates a hint along a letter path: after a short growing start, a wave of up to five enlarged
 * off icons walks from point to point, then the view waits and restarts. State is shared through
 * mTimer, mZoomPoint and mZoomPointPreLevel. incrementAnimations advances them each tick, while
 * drawOffPath draws the off-path bitmap and the zoomed icons and posts the next tick. A point
 * touch hides the zoom until the finger lifts, when resumeAnimationOnActionUp restarts it from the
 * zoom start point. On, off and enlarged off icons are loaded scaled by getProportion, and touches
 * play the brush icon's sound.
 */
package com.selvoza.arabicalphabet.views.letters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.Dot;
import com.selvoza.arabicalphabet.Items.PathItem;
import com.selvoza.arabicalphabet.Items.Point;
import com.selvoza.arabicalphabet.brushicons.BrushIcon;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.listeners.PathCompletionListener;
import com.selvoza.arabicalphabet.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public abstract class LetterIconsView extends LetterDrawView {

    /**
     * Ticks per step of the wave; getPointZoom also cycles its rate over this many ticks.
     */
    protected static final int ANIMATION_SKIPPED_FRAMES = 6;
    /**
     * Idle ticks added to the cycle length before the wave restarts.
     */
    protected static final int ANIMATION_WAITING_DURATION = 200;

    //Zooming icons
    protected Point mZoomPoint = null;
    /**
     * -1 means the moving-wave phase; 0 to 4 is mTimer / ANIMATION_SKIPPED_FRAMES during the first
     * 30 ticks and counts how many points after the start point are drawn.
     */
    protected int mZoomPointPreLevel = -1;// from -1 to 4
    protected Bitmap mIconOffBitmap;
    protected Bitmap mIconOffZoomedBitmap;
    protected List<Bitmap> mIconOnBitmaps;
    protected Bitmap mPathOffBitmap;
    protected BrushIcon mBrushIcon;
    /**
     * Set by a point touch to hide the zoomed icons until the finger lifts.
     */
    protected boolean mStopZoomAnimation = false;
    protected boolean mPointTouched = false;
    /**
     * Keeps the timer runnable to one post per tick: drawOffPath sets it after posting and
     * incrementAnimations clears it.
     */
    protected boolean mStopAnimation = false;

    /**
     * Extra scale of the zoomed off icon relative to the plain off icon.
     */
    public final static float POINT_OFF_ZOOM = 1.6f;

    public LetterIconsView(Context context, Letter letter, PathCompletionListener pathCompletionListener, BrushIcon brushIcon, boolean openCurtain) {
        super(context, letter, pathCompletionListener, openCurtain);
        initialiseNbPointItemsLeft();
        initialiseZoomPoint();
        mBrushIcon = brushIcon;
    }

    @Override
    protected Point touchedPoint(MotionEvent event) {
        // Touch matching, the completion check in pointsAreAllSelected and the wave stepping all
        // use the SkipOnePoint variants of the path methods.
        return getLetter().getPath().getTouchedPointSkipOnePoint(event, getProportion());
    }

    @Override
    protected void pointWasTouched(Point pointTouched) {
        super.pointWasTouched(pointTouched);
        refreshNbPointItemsLeft(pointTouched);
        // mPointTouched records the touch so resumeAnimationOnActionUp restarts the wave only
        // after a point, not after a dot.
        mStopZoomAnimation = true;
        mPointTouched = true;
        Utilities.playAudio(getContext(), mBrushIcon.getSound());
    }

    @Override
    protected void dotWasTouched(Dot dotTouched) {
        super.dotWasTouched(dotTouched);
        Utilities.playAudio(getContext(), mBrushIcon.getSound());
    }

    @Override
    protected void resumeAnimationOnActionUp() {
        if (mPointTouched) {
            mPointTouched = false;
            mStopZoomAnimation = false;
            // Restarting from tick 0 at the start point replays the growing start points before
            // the wave moves on.
            mTimer = 0;
            initialiseZoomPoint();
        }
        super.resumeAnimationOnActionUp();
    }

    @Override
    protected boolean pointsAreAllSelected() {
        return getLetter().getPath().pointsAreAllSelectedSkipOnePoint();
    }

    protected void startLoadingBitmaps() {
        super.startLoadingBitmaps();
        //Load on icons
        mIconOnBitmaps = new ArrayList<>();
        for (Integer rid : mBrushIcon.getOnRids()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), rid);
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (mBrushIcon.getOnWidth() * getProportion()), (int) (mBrushIcon.getOnHeight() * getProportion()), true);
            mIconOnBitmaps.add(bitmap);
        }
        mIconOffBitmap = BitmapFactory.decodeResource(getContext().getResources(), mBrushIcon.getOffRid());
        mIconOffBitmap = Bitmap.createScaledBitmap(mIconOffBitmap, (int) (mBrushIcon.getOffWidth() * getProportion()), (int) (mBrushIcon.getOffHeight() * getProportion()), true);
        mIconOffZoomedBitmap = BitmapFactory.decodeResource(getContext().getResources(), mBrushIcon.getOffRid());
        // The same off resource scaled a further POINT_OFF_ZOOM times, e.g. a width of 40 at
        // proportion 1 becomes 64 pixels.
        mIconOffZoomedBitmap = Bitmap.createScaledBitmap(mIconOffZoomedBitmap, (int) (mBrushIcon.getOffWidth() * getProportion() * POINT_OFF_ZOOM), (int) ((mBrushIcon.getOffHeight() * getProportion() * POINT_OFF_ZOOM)), true);
        //Draw off path
        drawOffPathIcons();
    }

    protected Rect drawCirclePathItem(PathItem pathItem, Canvas canvas) {
        //Select one icon
        int indexOnBrushIcon = (int) (Math.random() * mIconOnBitmaps.size());
        Bitmap brushIcon = mIconOnBitmaps.get(indexOnBrushIcon);
        // Returns the rectangle drawBitmap reports, for the caller to refresh.
        return pathItem.drawBitmap(canvas, getProportion(), brushIcon, 255);
    }

    @Override
    protected void drawBetweenBoardAndPath(Canvas canvas) {
        //Draw off path
        drawOffPath(canvas);
    }

    protected void drawOffZoomedIcons(Canvas canvas) {
        // mZoomPoint is copied into a local cursor so walking the wave leaves the shared state
        // untouched.
        Point pathItem = mZoomPoint;
        if (mZoomPointPreLevel == -1) {//Not the first time
                /*Get only the points for now
                => The dots will be done in the
                LetterIconsSecondLevelView class
                */
            if (mTimer != 0) {
                // Nothing is drawn at tick 0, right after a restart. The loop walks up to five
                // points from mZoomPoint, with index i choosing zoom and alpha, and stops at the
                // first point whose parent group differs from its predecessor's, so the wave never
                // crosses into another points group.
                Rect toRefresh = new Rect();
                int i = 0;
                while (i < 5 && pathItem != null) {
                    if (i > 0 && pathItem.getParentPoints() != pathItem.getPrevPointSkipOnePoint().getParentPoints()) {
                        break;
                    }
                    toRefresh.union(pathItem.drawBitmap(canvas, getProportion(), mIconOffZoomedBitmap, getPointTransparency(i), getPointZoom(i)));
                    pathItem = pathItem.getNextPointSkipOnePoint();//Next point
                    i++;
                }
                drawRect(toRefresh);
            }
        } else {
            //Draw the starting points
            Point startPoint = getLetter().getPath().getZoomStartPoint();
            if (startPoint != null) {
                Rect toRefresh = new Rect();
                // The start point gets index 4 - level and each following point one index lower:
                // at level 0 only the start point is drawn, at index 4, while at level 4 up to
                // five points run from index 0 to 4. Each nested step also requires the next point
                // to share its predecessor's group.
                toRefresh.union(startPoint.drawBitmap(canvas, getProportion(), mIconOffZoomedBitmap, getPointTransparency(4 - (mZoomPointPreLevel)), getPointZoom(4 - (mZoomPointPreLevel))));
                if (mZoomPointPreLevel > 0) {
                    Point nextPoint = startPoint.getNextPointSkipOnePoint();
                    if (nextPoint != null && nextPoint.getParentPoints() == nextPoint.getPrevPointSkipOnePoint().getParentPoints()) {
                        toRefresh.union(nextPoint.drawBitmap(canvas, getProportion(), mIconOffZoomedBitmap, getPointTransparency(4 - (mZoomPointPreLevel - 1)), getPointZoom(4 - (mZoomPointPreLevel - 1))));
                        if (mZoomPointPreLevel > 1) {
                            nextPoint = nextPoint.getNextPointSkipOnePoint();
                            if (nextPoint != null && nextPoint.getParentPoints() == nextPoint.getPrevPointSkipOnePoint().getParentPoints()) {
                                toRefresh.union(nextPoint.drawBitmap(canvas, getProportion(), mIconOffZoomedBitmap, getPointTransparency(4 - (mZoomPointPreLevel - 2)), getPointZoom(4 - (mZoomPointPreLevel - 2))));
                                if (mZoomPointPreLevel > 2) {
                                    nextPoint = nextPoint.getNextPointSkipOnePoint();
                                    if (nextPoint != null && nextPoint.getParentPoints() == nextPoint.getPrevPointSkipOnePoint().getParentPoints()) {
                                        toRefresh.union(nextPoint.drawBitmap(canvas, getProportion(), mIconOffZoomedBitmap, getPointTransparency(4 - (mZoomPointPreLevel - 3)), getPointZoom(4 - (mZoomPointPreLevel - 3))));
                                        if (mZoomPointPreLevel > 3) {
                                            nextPoint = nextPoint.getNextPointSkipOnePoint();
                                            if (nextPoint != null && nextPoint.getParentPoints() == nextPoint.getPrevPointSkipOnePoint().getParentPoints()) {
                                                toRefresh.union(nextPoint.drawBitmap(canvas, getProportion(), mIconOffZoomedBitmap, getPointTransparency(4 - (mZoomPointPreLevel - 4)), getPointZoom(4 - (mZoomPointPreLevel - 4))));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                drawRect(toRefresh);
            }
        }
    }

    protected void drawOffPathIcons() {
        // Replaces the off-path bitmap with a blank full-view one; subclasses draw onto it after
        // calling this.
        mPathOffBitmap = Bitmap.createBitmap(getFullWidth(), getFullHeight(), Bitmap.Config.ARGB_8888);
    }

    protected void drawOffPath(Canvas canvas) {
        //Draw the white path
        drawFullViewBitmap(canvas, mPathOffBitmap, NO_ZOOM, NO_TRANSPARENCY);
        if (!mStopZoomAnimation) {
            //Draw the zoomed of points and dots if possible
            drawOffZoomedIcons(canvas);
        }
        if (!mStopAnimation) {
            //Continue animation after 10 milliseconds
            mHandler.postDelayed(mTimerRunnable, DELAY);
            mStopAnimation = true;
        }

    }

    protected float getPointZoom(int pointIndex) {
        // The rate runs from 1/6 up to 1 across each six-tick cycle, e.g. mTimer 14 gives (14 % 6
        // + 1) / 6 = 0.5.
        return getPathItemZoom(pointIndex, ((float) (mTimer % ANIMATION_SKIPPED_FRAMES) + 1) / (float) ANIMATION_SKIPPED_FRAMES);
    }

    @Override
    protected void incrementAnimations() {
        super.incrementAnimations();
        //Get zoom start point
        Point zoomStartPoint = getLetter().getPath().getZoomStartPoint();
        // Reset every tick, so the start-point phase holds only on ticks where the branch below
        // sets it.
        mZoomPointPreLevel = -1;// Update when the big zoom point is sill present
        // The cycle grows with the remaining points: with mNbPointItemsLeft 6 the restart comes
        // once mTimer exceeds 200 + (4 + 3) * 6 = 242.
        if (mTimer > ANIMATION_WAITING_DURATION + (4 + mNbPointItemsLeft / 2) * ANIMATION_SKIPPED_FRAMES) {
            //Restart the animation
            mTimer = 0;
            mZoomPoint = zoomStartPoint;
        } else {
            //Continue to show points
            mTimer++;
            // Ticks 1 to 29 show the growing start points at levels 0 to 4; from tick 30 the wave
            // moves one point every ANIMATION_SKIPPED_FRAMES ticks.
            if (mTimer >= 30) {//After the starting points were shown
                if (mZoomPoint != null) {
                    Point nextPoint = mZoomPoint.getNextPointSkipOnePoint();//Take the next point for the next iteration
                    if (mTimer % ANIMATION_SKIPPED_FRAMES == 0) {
                        // The wave stops at the end of the start point's group; a null mZoomPoint
                        // then draws nothing until the restart.
                        if (nextPoint != null && zoomStartPoint != null && nextPoint.getParentPoints() == zoomStartPoint.getParentPoints()) {
                            mZoomPoint = nextPoint;
                        } else {
                            mZoomPoint = null;//Wait for the next iteration (Restart the animation)
                        }
                    }
                }
            } else {
                //Draw big initial icon
                mZoomPointPreLevel = mTimer / ANIMATION_SKIPPED_FRAMES;
            }
        }
        // Lets drawOffPath post the next tick again.
        mStopAnimation = false;
    }

    @Override
    protected boolean animationChangeHappened() {
        // Frames are requested for the active part of the cycle only, e.g. up to tick (5 + 3) * 6
        // = 48 with six points left, and only before this tick's runnable is posted; during the
        // idle wait only the parent's conditions apply.
        return super.animationChangeHappened() || (mTimer <= (5 + mNbPointItemsLeft / 2) * ANIMATION_SKIPPED_FRAMES && !mStopAnimation);
    }

    protected void initialiseZoomPoint() {
        mZoomPoint = getLetter().getPath().getZoomStartPoint();
    }

    protected void refreshNbPointItemsLeft(Point point) {
        List<Point> pointItemList = point.getParentPoints().getPointItems();
        Point lastPoint = point.getParentPoints().getLastPointItem();
        Point nextPoint = point.getNextPointSkipOnePoint();
        // Touching the last or second-to-last point of a group counts the whole group of the next
        // point, or 0 if there is none; otherwise it counts the points after the touched one, e.g.
        // index 2 in a group of 8 leaves 8 - 2 - 1 = 5.
        if (point == lastPoint || point == lastPoint.getPrevPoint()) {
            if (nextPoint != null) {
                mNbPointItemsLeft = nextPoint.getParentPoints().getPointItems().size();
            } else {
                mNbPointItemsLeft = 0;
            }
        } else {
            mNbPointItemsLeft = pointItemList.size() - pointItemList.indexOf(point) - 1;
        }
    }

    /**
     * Zoom by wave index, each case moving by up to 0.125 as the rate rises to 1: index 0 shrinks
     * toward 0.625, 1 toward 0.75, 2 peaks at 0.9375 when the rate is 0.5, 3 grows toward 0.875
     * and 4 toward 0.75. Any other index returns 12.5.
     */
    protected float getPathItemZoom(int pointIndex, float rateAnimated) {
        switch (pointIndex) {
            case 0:
                //The point must be zoomed in
                return 0.75f - rateAnimated * 0.125f;
            case 1:
                //The point must be zoomed in
                return 0.875f - rateAnimated * 0.125f;
            case 2:
                if (rateAnimated < 0.5f) {
                    //The point must be zoomed in
                    return 0.875f + rateAnimated * 0.125f;
                }
                //The point must be zoomed out
                return 1 - rateAnimated * 0.125f;
            case 3:
                //The point must be zoomed out
                return 0.75f + rateAnimated * 0.125f;
            case 4:
                //The point must be zoomed out
                return 0.625f + rateAnimated * 0.125f;
        }
        //Out the limit
        return 12.5f;
    }

    protected int getPointTransparency(int pointIndex) {
        // Full opacity for every index; LetterIconsSecondLevelView overrides this to tie alpha to
        // zoom.
        return 255;
    }
}
