/*
 * Shows one apple that takes a bite on each tap, cycling through five images. When the first apple
 * reaches its last image while the word is still singular, the word switches to the plural and two
 * more apples appear. Those apples can then be bitten one at a time. Each bite sets a flag that
 * asks for a redraw, and the next draw clears it.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.interactions.ZoomInteractionView;

//************************ Apple ************************
public class Interaction3AppleView extends ZoomInteractionView{
	
	/**
	 * Slot 0 is the main item; slots 1 and 2 stay null until startPlural fills them.
	 */
	protected InteractionItem[] mInteractions = new InteractionItem[3];
	/**
	 * The current image index of each apple, from 0 to 4.
	 */
	protected int[] mInteractionsState = new int[]{0, 0, 0};
	/**
	 * A false mStopBite asks for a redraw; drawBetweenBoardAndFrame sets it back to true after
	 * drawing.
	 */
	protected boolean mStopBite = true, mPlural = false;
	
	public Interaction3AppleView(Context context, Letter letter){
		super(context, letter);
		mWord = new WordItem(605, 120, 392, 175, "apple");
		mInteraction = new InteractionItem(200, 325, 243, 236, 
        		new String[]{"pomme_1", "pomme_2", "pomme_3", "pomme_4", "pomme_5"});
		
		// The first apple is the main interaction item
		mInteractions[0] = mInteraction;
	}
	
	@Override protected void onActionUp(MotionEvent event){
		super.onActionUp(event);
		
		// If up event was on one of the interaction items, do its action
		if(mInteraction.isTouched(event, getProportion(), (int)(mInteraction.getWidth()*ZOOM_S), 
				(int)(mInteraction.getHeight()*ZOOM_S)))
			biteApple(0);
		
		// Guarded by mPlural because the extra slots are null until then.
		if(mPlural) for(int i = 1; i < mInteractions.length; ++i){
			if(mInteractions[i].isTouched(event, getProportion(), (int)(mInteractions[i].getWidth()*ZOOM_S), 
					(int)(mInteractions[i].getHeight()*ZOOM_S)))
				biteApple(i);
		}
	}
	
	protected void biteApple(int appleIndex){
		// Advances the image and wraps from 4 back to 0: four taps take an apple from 0 to 4, and
		// a fifth returns it to 0.
		if(mInteractionsState[appleIndex] < 4)
			mInteractionsState[appleIndex]++;
		else mInteractionsState[appleIndex] = 0;
			
		// eating the first apple (only on singular) will change the word to plural
		if(!mPlural && mInteractionsState[0] == 4)
			startPlural();
		else Utilities.playAudio(getContext(), "sounds/apple.mp3");
		
		// Any bite stops the idle zoom animation.
		mStopInteractionZoomAnimation = true;
		mStopBite = false;
	}
	
	protected void startPlural(){
		changeWord(new WordItem(605, 120, 245, 202, "apples"), "s");
		mPlural = true;
		
		mInteractions[1] = new InteractionItem(465, 340, 207, 201, 
        		new String[]{"pomme_1", "pomme_2", "pomme_3", "pomme_4", "pomme_5"});
		mInteractions[2] = new InteractionItem(690, 355, 170, 165, 
        		new String[]{"pomme_1", "pomme_2", "pomme_3", "pomme_4", "pomme_5"});
		// The extra apples are created after the first bitmap load, so their images are loaded
		// here.
		mInteractions[1].loadBitmaps(getContext(), getProportion());
		mInteractions[2].loadBitmaps(getContext(), getProportion());
	}
	
	@Override
	protected void drawBetweenBoardAndFrame(Canvas canvas) {
		super.drawBetweenBoardAndFrame(canvas);
		
		// The main apple follows the zoom animation, while the extra apples are drawn at the fixed
		// ZOOM_S scale.
		drawRect(mInteractions[0].drawBitmap(canvas, getProportion(), mInteraction.getBitmaps()[mInteractionsState[0]], 
				255, mInteractionZoom));
		if(mPlural){
			drawRect(mInteractions[1].drawBitmap(canvas, getProportion(), mInteractions[1].getBitmaps()[mInteractionsState[1]], 
					255, ZOOM_S));
			drawRect(mInteractions[2].drawBitmap(canvas, getProportion(), mInteractions[2].getBitmaps()[mInteractionsState[2]], 
					255, ZOOM_S));
		}
		
		mStopBite = true;
	}
	
	@Override protected boolean animationChangeHappened(){
		return super.animationChangeHappened() || !mStopBite;
	}
}
