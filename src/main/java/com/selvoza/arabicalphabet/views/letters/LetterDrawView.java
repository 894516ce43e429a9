/*
 * Lets the learner trace a letter by touch. Dragging over a path point makes it the pending item,
 * and the next draw paints it onto a persistent full-size bitmap and marks it selected on the
 * path. Finger lifts select dots only after every point is selected, and once all dots are
 * selected the path completes and touch is reduced to the audio icon. Each frame draws the board,
 * an optional middle layer, the accumulated circle bitmap and then the audio icon on top. Empty
 * hooks let subclasses react to last-point touches and pause or resume their animations.
 */
package com.selvoza.arabicalphabet.views.letters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.selvoza.arabicalphabet.Items.Dot;
import com.selvoza.arabicalphabet.Items.Item;
import com.selvoza.arabicalphabet.Items.PathItem;
import com.selvoza.arabicalphabet.Items.Point;
import com.selvoza.arabicalphabet.R;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.forms.Path;
import com.selvoza.arabicalphabet.listeners.PathCompletionListener;
import com.selvoza.arabicalphabet.utils.Utilities;

import java.util.List;

public abstract class LetterDrawView extends LetterView{

    /**
     * Audio icon position in unscaled layout units; getProportion() scales it for both drawing and
     * hit testing.
     */
    public static final Item AUDIO_ICON_POINT = new Item(65,420);

    /**
     * Unscaled icon size. The bitmap is scaled by getProportion(), and the touch box is twice this
     * size, 86 by 78 units.
     */
    public static final int AUDIO_ICON_WIDTH = 43;
    public static final int AUDIO_ICON_HEIGHT = 39;

    protected static final float TOLERANCE = 2f;

    // BITMAPS
    protected Bitmap mCirclePathBitmap;
    /**
     * Draws into mCirclePathBitmap, so painted circles stay between frames instead of being
     * rebuilt each time.
     */
    protected Canvas mCirclePathCanvas;
    protected Bitmap mAudioIconBitmap;
    /**
     * Pending item set by the touch handlers; drawCirclePath consumes it and clears it.
     */
    protected PathItem mTouchedPathItem = null;
    /**
     * Marks that a touch has queued a new item; drawCirclePath resets it after every draw.
     */
    protected boolean mCirclePathChanged = true ;
    protected Point mHeadPoint ;
    /**
     * Points still to trace, counted as described in refreshNbPointItemsLeft.
     */
    protected int mNbPointItemsLeft ;
    // Timer
    protected int mTimer = 0 ;

    public LetterDrawView(Context context, Letter letter, PathCompletionListener pathCompletionListener, boolean openCurtain) {
        super(context, letter, pathCompletionListener, openCurtain);
        mHeadPoint = getLetter().getPath().getHeadPoint();
    }

    @Override
    protected boolean onViewTouch(MotionEvent event) {
        // A drag across path points selects them one after another, with no lift needed between
        // points.
        if(event.getAction() ==  MotionEvent.ACTION_MOVE){
            if (pointTouchingHandled(event))
                return true;
        }

        if (event.getAction()== MotionEvent.ACTION_UP) {
            // The hook runs before the icon and dot checks, so subclasses resume their animation
            // on every lift.
            resumeAnimationOnActionUp();
            invalidate();
            iconsTouchingHandled(event);
            if (dotTouchingHandled(event)) return true;
        }
        // Returning true for every action keeps the later events of the gesture coming to this
        // view.
        return true;
    }

    protected void iconsTouchingHandled(MotionEvent event) {
        // Plays the letter's sound; for example, letter number 7 loads sounds_chars_words/7.mp3.
        if (AUDIO_ICON_POINT.isTouched(event, getProportion(), 2 * AUDIO_ICON_WIDTH, 2 * AUDIO_ICON_HEIGHT)){
            Utilities.playAudio(getContext(),"sounds_chars_words/"+getLetter().getNum()+".mp3");
        }
    }

    protected void pointWasTouched(Point touchedPoint ){
        // The last-point hook runs before the point becomes pending, so subclasses see the state
        // before it is painted.
        if(touchedPoint== touchedPoint.getParentPoints().getLastPointItem())
            lastPointItemWasTouched(touchedPoint);
        // Painting and selection wait for drawCirclePath on the next draw.
        mTouchedPathItem = touchedPoint;
        stopAnimationOnPointActionMove();
        mCirclePathChanged=true;
        invalidate();
    }

    /**
    * @return true if a point of the path was touched
    * */
    protected boolean pointTouchingHandled(MotionEvent event) {
        Point touchedPoint = touchedPoint(event);
        if(touchedPoint!=  null) {
            pointWasTouched(touchedPoint);
            return true;
        }
        return false;
    }

    protected Point touchedPoint(MotionEvent event){
        return getLetter().getPath().getTouchedPoint(event, getProportion());
    }

    protected void dotWasTouched(Dot touchedDot){
        // Reads the head point again before painting. Unlike a point, the dot is marked selected
        // here rather than in drawCirclePath.
        mHeadPoint = getLetter().getPath().getHeadPoint();
        mTouchedPathItem = touchedDot;
        mCirclePathChanged=true;
        touchedDot.setSelected(true);
        invalidate();
    }

    protected boolean pointsAreAllSelected() {
        return getLetter().getPath().pointsAreAllSelected();
    }

    /**
    * if the points are all selected and a dot is touched then this dot becomes selected
    * if the points are all selected and the dots are all selected then the path is completed
     *
     * */
    protected boolean dotTouchingHandled(MotionEvent event) {
        Path path = getLetter().getPath();
        // Dots are ignored until every point is selected.
        if(pointsAreAllSelected()){
            Dot dot = path.getTouchedDot(event, getProportion());
            if(dot!= null){
                dotWasTouched(dot);
            }
            // Checked on every lift once the points are done, whether or not a dot was hit this
            // time.
            if(path.dotsAreAllSelected()) {
                onPathCompleted();
            }
        }
        return true;
    }

    @Override
    protected void startLoadingBitmaps(){
        super.startLoadingBitmaps();
        // A single ARGB_8888 bitmap the size of the whole view holds every painted circle.
        mCirclePathBitmap = Bitmap.createBitmap(getFullWidth(), getFullHeight(), Bitmap.Config.ARGB_8888);
        mCirclePathCanvas = new Canvas(mCirclePathBitmap);

        mAudioIconBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.audio);
        // For example, with proportion 2 the icon becomes 86 by 78 pixels.
        mAudioIconBitmap = Bitmap.createScaledBitmap(mAudioIconBitmap, (int) (AUDIO_ICON_WIDTH * getProportion()), (int) (AUDIO_ICON_HEIGHT * getProportion()), true);
    }

    /**
     * The base version paints nothing and returns an empty Rect. Subclasses draw the item on the
     * given canvas and return the area it covered, which drawCirclePath passes to drawRect.
     */
    protected Rect drawCirclePathItem(PathItem item, Canvas canvas){
        return new Rect();
    }

    protected void drawCirclePath(Canvas canvas) {
        if(mCirclePathChanged){
            if (mTouchedPathItem != null) {
                drawRect(drawCirclePathItem(mTouchedPathItem, mCirclePathCanvas));
                if (mTouchedPathItem instanceof Point){
                    // The point is selected only after it is painted, and then the head point is
                    // read again from the path.
                    getLetter().getPath().setSelectedPoint((Point) mTouchedPathItem);
                    mHeadPoint= getLetter().getPath().getHeadPoint();
                }
                // Cleared so the same item is not painted twice.
                mTouchedPathItem = null;
            }
        }
        // The accumulated bitmap is drawn every frame, even when nothing changed.
        drawFullViewBitmap(canvas,mCirclePathBitmap, NO_ZOOM, NO_TRANSPARENCY);
        mCirclePathChanged = false;
    }

    protected  void drawPath(Canvas canvas) {
        drawCirclePath(canvas);
    }

    @Override
    protected void drawInsideBoard(Canvas canvas) {
        super.drawInsideBoard(canvas);
        // Refreshed before the subclass layers, so they draw against the current head point.
        mHeadPoint = getLetter().getPath().getHeadPoint();
        drawBetweenBoardAndPath(canvas);
        drawPath(canvas);
        drawAudioIcon(canvas);
    }

    protected void drawAudioIcon(Canvas canvas) {
        AUDIO_ICON_POINT.drawBitmap(canvas, getProportion(), mAudioIconBitmap, 255);
    }

    protected void initialiseNbPointItemsLeft() {
        // Counts the points in the first point group; the path must have at least one group or
        // get(0) throws.
        mNbPointItemsLeft = getLetter().getPath().getPointsItems().get(0).getPointItems().size();
    }

    protected void refreshNbPointItemsLeft(Point point) {
        List<Point> points = point.getParentPoints().getPointItems();
        // Example: in a group of 5 points, touching the point at index 1 leaves 5 - 1 - 1 = 3.
        if(point!=point.getParentPoints().getLastPointItem()){
            mNbPointItemsLeft = points.size()-points.indexOf(point)-1;
        }
        else if(point.getNextPoint()!= null){
            mNbPointItemsLeft = point.getNextPoint().getParentPoints().getPointItems().size();
        }
        else{
            // The last point of the whole path leaves nothing to trace.
            mNbPointItemsLeft = 0;
        }
    }


    protected void drawBetweenBoardAndPath(Canvas canvas){
    };

    protected void lastPointItemWasTouched(Point touchedPoint ) {
    };

    protected void stopAnimationOnPointActionMove() {
    };

    protected void resumeAnimationOnActionUp() {
    };

    @Override
    protected void onPathCompleted() {
        // Replaces touch handling so that after completion only a lift on the audio icon does
        // anything; every other event is consumed and ignored.
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()== MotionEvent.ACTION_UP) {
                    iconsTouchingHandled(event);
                }
                return true;
            }
        });
        super.onPathCompleted();
    }
}
