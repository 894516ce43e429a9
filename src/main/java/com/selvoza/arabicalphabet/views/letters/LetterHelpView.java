/*
 * Plays a self-running tracing demonstration over a letter. The constructor queues the path's
 * first point. On each timer tick, incrementAnimations queues the point after the currently
 * selected one, and drawCirclePath paints the queued item in the current color onto a persistent
 * bitmap and marks it selected. When the next point starts a new point group, it is painted and
 * the demonstration pauses, showing a head bitmap there until the user taps it. After the last
 * point, unselected dots are queued one per tick until all are selected.
 */
package com.selvoza.arabicalphabet.views.letters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.Dot;
import com.selvoza.arabicalphabet.Items.PathItem;
import com.selvoza.arabicalphabet.Items.Point;
import com.selvoza.arabicalphabet.R;
import com.selvoza.arabicalphabet.forms.Dots;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.listeners.PathCompletionListener;
import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.FirstLevel;
import com.selvoza.arabicalphabet.views.PaintView;

public abstract class LetterHelpView extends LetterView implements PaintView {

	protected Bitmap mLetterEmptyBitmap;
	protected Bitmap mLetterOnlyBitmap;
	protected Bitmap mHelpIconBitmap;
	protected Bitmap mCirclePathBitmap;
	protected Canvas mCirclePathCanvas;
	protected Bitmap mAudioIconBitmap;
	protected Bitmap mHeadBitmap;
	/**
	 * Non-null only while the demonstration is paused; it marks where the head bitmap is drawn and
	 * tapped.
	 */
	protected Point mHeadPoint = null;
	protected PathItem mTouchedPathItem = null;
	/**
	 * Set while paused at a group boundary, after the dots are done, or after recycle.
	 */
	protected boolean mStopHelpAnimation = false ;
	/**
	 * Color for newly painted circles; circles already painted keep the color they were painted
	 * in.
	 */
	protected int mActualColor = Color.WHITE ;
	
	public LetterHelpView(Context context, Letter letter, PathCompletionListener pathCompletionListener) {
		// The curtain never opens for help views.
		super(context, letter, pathCompletionListener, false);
		// the help animation starts from the first point of the path
		mTouchedPathItem = getLetter().getPath().getPointsItems().get(0).getPointItems().get(0);
	}


	@Override
	protected boolean onViewTouch(MotionEvent event){
		 // Icons are checked on every action, not only on a lift.
		 iconsTouchingHandled(event);

		 if (mHeadPoint!= null) {
			mHeadPoint.setTouchable(true);
			 // The hit box is the head bitmap's scaled pixel size. A tap clears the pause and
			 // hides the head, and the next tick continues from the selected point.
			 if (mHeadPoint.isTouched(event, getProportion(), mHeadBitmap.getWidth(), mHeadBitmap.getHeight()) )  {
				 mStopHelpAnimation = false;
				 mHeadPoint = null;
			}

		}  
		return true;
	}

	protected void iconsTouchingHandled(MotionEvent event) {
		 // 86 by 78 is twice AUDIO_ICON_WIDTH and AUDIO_ICON_HEIGHT, the same box that
		 // LetterDrawView uses.
		 if (LetterPaintView.AUDIO_ICON_POINT.isTouched(event, getProportion(), 86, 78)){
			Utilities.playAudio(getContext(), "sounds_chars_words/"+getLetter().getNum()+".mp3");
		} else if (LetterPaintView.HELP_ICON_POINT.isTouched(event, getProportion(), 56, 108)){
			 // Tells the listener whether help was asked for from a FirstLevel view.
			 mPathCompletionListener.onHelpSeeked(this instanceof FirstLevel);
		 }
	}

	@Override
	protected void startLoadingBitmaps(){
        super.startLoadingBitmaps();
		mCirclePathBitmap = Bitmap.createBitmap(getFullWidth(),getFullHeight(),Bitmap.Config.ARGB_8888);
		mCirclePathCanvas = new Canvas(mCirclePathBitmap);

		// For example, letter number 4 loads lettersOnly/letter-4.png.
		mLetterOnlyBitmap = loadFullViewBitmap("lettersOnly/"+"letter-"+ getLetter().getNum()+".png");

		mHeadBitmap = BitmapFactory.decodeResource(getContext().getResources(),R.drawable.head);
		// The head is square, with HEAD_SIZE scaled by getProportion() on both sides.
		mHeadBitmap = Bitmap.createScaledBitmap(mHeadBitmap, (int) (LetterPaintView.HEAD_SIZE *getProportion()), (int) (LetterPaintView.HEAD_SIZE *getProportion()), true);

		mHelpIconBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.help);
		mHelpIconBitmap = Bitmap.createScaledBitmap(mHelpIconBitmap, (int) (LetterPaintView.HELP_ICON_WIDTH * getProportion()), (int) (LetterPaintView.HELP_ICON_HEIGHT * getProportion()), true);

		mAudioIconBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.audio);
		mAudioIconBitmap = Bitmap.createScaledBitmap(mAudioIconBitmap, (int) (LetterDrawView.AUDIO_ICON_WIDTH * getProportion()), (int) (LetterDrawView.AUDIO_ICON_HEIGHT * getProportion()), true);

		// For example, letter number 4 loads lettersEmpty/4-.png, with the dash placed just before
		// the extension.
		mLetterEmptyBitmap = loadFullViewBitmap("lettersEmpty/"+ getLetter().getNum()+"-"+".png");

        // after loading bitmaps we can start drawing letter and icons
        mHandler.postDelayed(mTimerRunnable, 70);
	}

	protected void drawCirclePath(Canvas canvas) {
		if(mTouchedPathItem!= null){
            // Color is applied at paint time, so setActualColor affects only items painted
            // afterwards.
            mTouchedPathItem.setColor(getActualColor());
			drawRect(mTouchedPathItem.drawCircle(mCirclePathCanvas,getProportion()));
            // Points are selected through the path, while dots are flagged directly.
            if(mTouchedPathItem instanceof Point)
                getLetter().getPath().setSelectedPoint((Point) mTouchedPathItem);
            else
                ((Dot) mTouchedPathItem).setSelected(true);
            mTouchedPathItem = null ;
		}
		drawFullViewBitmap(canvas, mCirclePathBitmap, NO_ZOOM, NO_TRANSPARENCY);
	}

	@Override
	protected void drawInsideBoard(Canvas canvas){
        super.drawInsideBoard(canvas);
		// Order matters: the letter fill goes under the circles, the empty outline over them, and
		// the head and icons last.
		drawFullViewBitmap(canvas, mLetterOnlyBitmap, NO_ZOOM, NO_TRANSPARENCY);
		drawCirclePath(canvas);
		drawFullViewBitmap(canvas,mLetterEmptyBitmap, NO_ZOOM, NO_TRANSPARENCY);
		if (mHeadPoint!= null)
			drawRect(mHeadPoint.drawBitmap(canvas, getProportion(),mHeadBitmap, 255));
		drawAudioIcon(canvas);	
		drawHelpIcon(canvas);
	}
	
	protected void drawHelpIcon(Canvas canvas) {
		LetterPaintView.HELP_ICON_POINT.drawBitmap(canvas, getProportion(), mHelpIconBitmap , 255);
	}


	
	protected void drawAudioIcon(Canvas canvas) {
        LetterDrawView.AUDIO_ICON_POINT.drawBitmap(canvas, getProportion(), mAudioIconBitmap, 255);
	}
	
	@Override
	protected void incrementAnimations() {
		super.incrementAnimations();
		if(!mStopHelpAnimation){
			// Continues from the point the path holds as selected; while none is selected, nothing
			// new is queued.
			mTouchedPathItem = getLetter().getPath().getSelectedPoint();

			if(mTouchedPathItem!= null){
				mTouchedPathItem = ((Point)mTouchedPathItem).getNextPoint();
				if (mTouchedPathItem!= null ){
					// Different parent groups mean the next point begins a new stroke. It is still
					// painted this frame, but the demonstration waits at it.
					if (((Point) mTouchedPathItem).getParentPoints()!= ((Point)mTouchedPathItem).getPrevPoint().getParentPoints()){
						mStopHelpAnimation =true;
						mHeadPoint = (Point) mTouchedPathItem;
					}
						
				}else{
					// The path is finished, so the first unselected dot in list order is queued.
					Dots dots = getLetter().getPath().getDots();
					if(dots!= null){
						for (Dot dot: dots.getDotItems()) {
							if (!dot.isSelected()){
								mTouchedPathItem = dot;
								break;
							}
						}	
					}
					// This is still false on the tick that queues the last dot, because a dot is
					// selected only when painted; the stop comes on the following tick.
					if (getLetter().getPath().dotsAreAllSelected())
						mStopHelpAnimation = true;
				}
			}	
		}
	}

	@Override
	protected boolean animationChangeHappened() {
		// Always true, so every tick redraws the view.
		return true;
	}

	public void recycle(){
        super.recycle();
		// Keeps the demonstration from advancing after the view's resources are released.
		mStopHelpAnimation = true ;
	}

	@Override
	protected void resumeAnimations() {
		if(animationChangeHappened())invalidate();
		// When mStopAnimation is false, it is set to true and the timer runnable is posted again
		// after 70 ms.
		if(!mStopAnimation){
            mStopAnimation = true;
            mHandler.postDelayed(mTimerRunnable, 70);
        }
	}
	@Override
	public int getActualColor() {
		return mActualColor;
	}

	@Override
	public void setActualColor(int actualColor) {
		this.mActualColor = actualColor ;
	}
}
