/*
 * Animates the traced icons by keeping four full-size frame bitmaps, the first of which is the
 * inherited circle bitmap. Each touched point or dot is drawn into all four frames with one
 * randomly chosen icon. Two adjacent frames use the icon's main image and the others its secondary
 * image. The displayed frame advances every ICON_ANIMATION_SLOWNESS timer values, and after each
 * point or dot touch the off-path icons are redrawn.
 */
package com.selvoza.arabicalphabet.views.letters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.selvoza.arabicalphabet.Items.Dot;
import com.selvoza.arabicalphabet.Items.PathItem;
import com.selvoza.arabicalphabet.Items.Point;
import com.selvoza.arabicalphabet.brushicons.BrushIcon;
import com.selvoza.arabicalphabet.brushicons.BrushIconAnimated;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.listeners.PathCompletionListener;

import java.util.ArrayList;
import java.util.List;

public class LetterIconsFirstLevelAnimatedView extends LetterIconsFirstLevelView {

    /**
     * The shown frame changes once per this many values of mTimer.
     */
    protected static final int ICON_ANIMATION_SLOWNESS = 15;

	protected List<Bitmap> mIconSecondaryOnBitmaps;
	protected List<Bitmap> mCirclePathAnimatedBitmaps;
	protected List<Canvas> mCirclePathAnimatedCanvases;
	/**
	 * Union of every area drawn into the frames; it only grows, and it is passed to drawRect on
	 * each draw.
	 */
	protected Rect mAnimationRect;
	/**
	 * Index of the frame being shown, cycling from 0 to 3.
	 */
	protected int mSlidesCounter = 0 ;

	public LetterIconsFirstLevelAnimatedView(Context context, Letter letter, PathCompletionListener pathCompletionListener, BrushIcon brushIcon, boolean openCurtain) {
		super(context, letter, pathCompletionListener, brushIcon, openCurtain);
		// startLoadingBitmaps casts the brush icon to BrushIconAnimated, so any other icon is
		// rejected here.
		if(!(brushIcon instanceof BrushIconAnimated)) throw new IllegalStateException("The brush icon is not animated !");
		mAnimationRect = new Rect();
	}


	@Override
	protected void startLoadingBitmaps(){
        super.startLoadingBitmaps();
		mIconSecondaryOnBitmaps = new ArrayList<Bitmap>();
		for(Integer rid: ((BrushIconAnimated)mBrushIcon).getSecondaryOnRids()){
			Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(),rid);
			// Secondary images are scaled to the same on-size as the main icons.
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) (mBrushIcon.getOnWidth() *getProportion()), (int) (mBrushIcon.getOnHeight() *getProportion()), true);
			mIconSecondaryOnBitmaps.add(bitmap);
		}	
		mCirclePathAnimatedBitmaps = new ArrayList<Bitmap>();
		mCirclePathAnimatedCanvases = new ArrayList<Canvas>();
		// Frame 0 reuses the inherited circle bitmap, so anything the parent paints there shows
		// only in that frame.
		mCirclePathAnimatedBitmaps.add(mCirclePathBitmap);
		mCirclePathAnimatedCanvases.add(mCirclePathCanvas);
		// Adds three more frames, for four in all.
		for (int i=1 ; i<4; i++){
			Bitmap bitmap = Bitmap.createBitmap(getFullWidth(),getFullHeight(),Bitmap.Config.ARGB_8888);
			mCirclePathAnimatedBitmaps.add(bitmap);
			mCirclePathAnimatedCanvases.add( new Canvas(bitmap));
		}
	}

    protected void drawCirclePathItems(PathItem circlePathItem ){
        // The same index picks from both lists, so the secondary list needs at least as many
        // bitmaps as mIconOnBitmaps.
        int defaultIconNum = (int) (Math.random()*mIconOnBitmaps.size());

        // With four frames and index 1, frames 1 and 2 show the main icon and frames 0 and 3 show
        // the secondary one.
        int primarySlideIndex = (int) (Math.random()*mCirclePathAnimatedCanvases.size());
        List<Bitmap> chosenBitmapList;
        boolean isPrimarySlide;
        Bitmap chosenBitmap;
        for(int i=0; i<mCirclePathAnimatedCanvases.size(); i++){
            // Two neighbouring frames, wrapping from the last to 0, show the main icon and the
            // rest the secondary one. For example primarySlideIndex 3 marks frames 3 and 0.
            if(i== primarySlideIndex||(i-1)== primarySlideIndex || (i==0 && primarySlideIndex== mCirclePathAnimatedCanvases.size()-1))
                isPrimarySlide= true;
            else
                isPrimarySlide = false;
            chosenBitmapList = isPrimarySlide?mIconOnBitmaps:mIconSecondaryOnBitmaps;
            chosenBitmap = chosenBitmapList.get(defaultIconNum);
            mAnimationRect.union(circlePathItem.drawBitmap(mCirclePathAnimatedCanvases.get(i), getProportion(), chosenBitmap, 255));
        }
    }

	@Override
	protected void drawCirclePath(Canvas canvas) {
		// Unlike the parent, the item is drawn as icons into every frame instead of through
		// drawCirclePathItem.
		if(mCirclePathChanged&& mTouchedPathItem!= null){
			drawCirclePathItems(mTouchedPathItem);
			if (mTouchedPathItem instanceof Point)
				getLetter().getPath().setSelectedPoint((Point) mTouchedPathItem);
			mTouchedPathItem = null;
		}
		drawPathAnimated(canvas);
		mCirclePathChanged = false ;	
	}
	
	protected void drawPathAnimated(Canvas canvas) {
		drawFullViewBitmap(canvas, mCirclePathAnimatedBitmaps.get(mSlidesCounter), NO_ZOOM, NO_TRANSPARENCY);
		drawRect(mAnimationRect);
	}

	@Override
	protected void incrementAnimations() {
		super.incrementAnimations();
		if(mTimer%ICON_ANIMATION_SLOWNESS==0){
			mSlidesCounter ++ ;
			// Wraps back to 0 after frame 3.
			mSlidesCounter %= mCirclePathAnimatedBitmaps.size();
		}
	}
	
	@Override
	protected boolean animationChangeHappened() {
		// Forces a redraw on the ticks where the frame advances.
		return super.animationChangeHappened()|| mTimer%ICON_ANIMATION_SLOWNESS==0;
	}
	
	@Override
	protected void drawBetweenBoardAndPath(Canvas canvas){
		super.drawBetweenBoardAndPath(canvas);
	}
	
	@Override
	protected void pointWasTouched(Point touchedPoint) {
		// Runs after the parent has stored the touched point as pending, so drawOffPathIcons
		// starts from it.
		super.pointWasTouched(touchedPoint);
		drawOffPathIcons();
	}
	
	@Override
	protected void dotWasTouched(Dot touchedDot) {
		super.dotWasTouched(touchedDot);
		drawOffPathIcons();
	}
}
