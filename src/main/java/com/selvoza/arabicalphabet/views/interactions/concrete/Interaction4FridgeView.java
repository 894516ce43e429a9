package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.FridgeInteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.interactions.ZoomInteractionView;

//************************ FRIDGE ************************
public class Interaction4FridgeView extends ZoomInteractionView{

	/**
	 * mActionOnTop records which door is currently closing.
	 */
	protected boolean mActionOnTop, mTopDoorOpened, mBottomDoorOpened, mStopCloseDoor = true, mStopOpenDoor = true;
	protected int mDoorTransparency, mDoorTransparencyStep;
	
	public Interaction4FridgeView(Context context, Letter letter){
		super(context, letter);
		mTopDoorOpened = false;
		mBottomDoorOpened = false;
		mDoorTransparencyStep = 15;
		mWord = new WordItem(605, 160, 453, 253, "refrigerator");
		
		// Need to insure each part of the fridge is touchable separately
		mInteraction = new FridgeInteractionItem();
	}
	
	@Override protected void onActionUp(MotionEvent event){
		super.onActionUp(event);

		// If up event is on the fridge, open the corresponding door or close it if it is already opened
		if(mStopCloseDoor){
			// Top part of the fridge is touched
			if(((FridgeInteractionItem) mInteraction).isTopTouched(event, getProportion(), ZOOM_S, mTopDoorOpened)){
    			mStopInteractionZoomAnimation = true;
    			// If top door is already opened, close it
    			if(mTopDoorOpened) closeDoor(true);
    			// Otherwise we are going to open the top door
    			else openDoor(true);
    		}
			// Bottom part of the fridge is touched
    		else if(((FridgeInteractionItem) mInteraction).isBottomTouched(event, getProportion(), ZOOM_S, mBottomDoorOpened)){
    			mStopInteractionZoomAnimation = true;
    			// If bottom door is already opened, close it
    			if(mBottomDoorOpened) closeDoor(false);
    			// Otherwise we are going to open the bottom door
    			else openDoor(false);
    		}
		}
	}
	
	@Override protected void drawBetweenBoardAndFrame(Canvas canvas) {
		super.drawBetweenBoardAndFrame(canvas);
		drawRect(mInteraction.drawBitmap(canvas, getProportion(), mInteraction.getBitmaps()[0], 255, 
				mInteractionZoom));
		// Only draw the door if its opened
		drawDoor(canvas, mTopDoorOpened, mActionOnTop, mInteraction.getBitmaps()[2]);
		drawDoor(canvas, mBottomDoorOpened, !mActionOnTop, mInteraction.getBitmaps()[1]);
	}
	
	// Draw the door if opened, shrinked while it is in closing animation
	protected void drawDoor(Canvas canvas, boolean isDoorOpen, boolean isActionTop, Bitmap doorImage){
		if(isDoorOpen){
			// The fridge door is in closing animation
			if(!mStopCloseDoor && isActionTop)
				drawRect(((FridgeInteractionItem) mInteraction).drawShrinkedBitmap(canvas, getProportion(), doorImage, 
					mDoorTransparency, mInteractionZoom));
			else{
				drawRect(mInteraction.drawBitmap(canvas, getProportion(), doorImage, 255, 
						mInteractionZoom));
				// The open animation takes a single frame and ends on the first full draw.
				mStopOpenDoor = true;
			}
		}
	}
	
	protected void closeDoor(boolean doorToClose){
		mStopCloseDoor = false;
		// With a step of 15, the fade goes from 255 to 0 in 17 frames, and the door then counts as
		// closed.
		mDoorTransparency = 255;
		// Either top or bottom door
		mActionOnTop = doorToClose;
		Utilities.playAudio(getContext(), "sounds/fridge-close1.mp3");
	}
	
	protected void openDoor(boolean isTop){
		if(isTop) mTopDoorOpened = true;
		else mBottomDoorOpened = true;
		mStopOpenDoor = false;
		Utilities.playAudio(getContext(), "sounds/fridge-open1.mp3");
	}
	
	// ******************** Animations ********************
	@Override
	protected void incrementAnimations() {
		super.incrementAnimations();
		incrementDoorClosing();
	}
	
	@Override
	protected boolean animationChangeHappened() {
		return super.animationChangeHappened() || !mStopCloseDoor || !mStopOpenDoor;
	}
	
	protected void incrementDoorClosing(){
		if(!mStopCloseDoor){
			if(mDoorTransparency <= 0){
				mStopCloseDoor = true;
				if(mActionOnTop) mTopDoorOpened = false;
				else mBottomDoorOpened = false;
			}
			else mDoorTransparency -= mDoorTransparencyStep;
		}
	}
}
