/*
 * Shows a moon between two full-view background layers; tapping the moon drops it down, switches
 * it to the next of three phase images and raises it back. Each frame, incrementAnimations
 * advances the moon's movement and the word fade, and animationChangeHappened keeps frames coming
 * while either one runs. When the moon settles on the third phase the word becomes the full-moon
 * word. Back on the first phase it returns to the crescent word, and each word change fades the
 * new word in before its zoom resumes.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.views.interactions.ZoomInteractionView;

// ************************ Crescent / Full Moon ************************
public class Interaction26CrescentView extends ZoomInteractionView{
	
	protected final int MOON_TRANSLATION_DURATION = 40;
	/**
	 * Kept as a constant so the same word can be restored when the moon cycles back to its first
	 * phase.
	 */
	protected final WordItem CRESCENT_WORD = new WordItem(605, 140, 337, 240, "crescent");

	/**
	 * Index into the moon's three bitmaps; it moves 0, 1, 2, 0 once per completed descent.
	 */
	protected int mMoonState = 0;
	protected Bitmap mBackgroundTopBitmap, mBackgroundBottomBitmap;
	
	// Moon moving down animation. After reaching the bottom it changes phase and moves back up
	protected float mTranslationStep, mTranslationY = 0;
	/**
	 * True while the moon is at rest; the tap handler only starts a trip when it is true, so a tap
	 * during a trip is ignored.
	 */
	protected boolean mStopMoonTranslationAnimation = true;
	// word text transparency animation when the word changes
	protected int mWordTransparencyStep = 5;
	protected boolean mStopWordTransparencyAnimation = true;
	
	public Interaction26CrescentView(Context context, Letter letter) {
		super(context, letter);
		mWord = CRESCENT_WORD;
        mInteraction = new InteractionItem(170, 135, 145, 153, new String[]{"Lune3", "Lune4", "Lune5"});
	}
	
	@Override
	protected void onActionUp(MotionEvent event){
		super.onActionUp(event);
		
		if(mStopMoonTranslationAnimation && mInteraction.isTouched(event, getProportion(), 
				(int)(mInteraction.getWidth()*ZOOM_S), (int)(mInteraction.getHeight()*ZOOM_S))){
			mStopMoonTranslationAnimation = false;
			// Stops the idle zoom so it does not run alongside the moon's movement.
			mStopInteractionZoomAnimation = true;
		}
	}
	
	@Override protected void startLoadingBitmaps(){
        super.startLoadingBitmaps();
		mBackgroundTopBitmap = loadFullViewBitmap("interactions/Lune1.png");
		mBackgroundBottomBitmap = loadFullViewBitmap("interactions/Lune2.png");
		
		// Translation step spread over MOON_TRANSLATION_DURATION frames
		mTranslationStep = (getFullHeight()*0.7f - mInteraction.getY()) / MOON_TRANSLATION_DURATION;
	}

	@Override
	protected void drawBetweenBoardAndFrame(Canvas canvas) {
		super.drawBetweenBoardAndFrame(canvas);
		// The order matters: the moon is drawn over the top layer and under the bottom layer, so
		// it disappears behind the bottom image as it descends.
		drawFullViewBitmap(canvas, mBackgroundTopBitmap, NO_ZOOM, NO_TRANSPARENCY);
		drawRect(mInteraction.drawBitmap(canvas, getProportion(), mInteraction.getBitmaps()[mMoonState], 255, 
				0, (int)mTranslationY, mInteractionZoom));
		drawFullViewBitmap(canvas, mBackgroundBottomBitmap, NO_ZOOM, NO_TRANSPARENCY);
	}
	
	// ******************** Animations ********************
	protected void incrementMoonTranslationAnimation(){
		if(!mStopMoonTranslationAnimation){
			if(mTranslationStep > 0){
				// Moon moving down, then switching to the next phase
				if(mTranslationY >= getFullHeight()*0.7f){
					// At the bottom the step turns negative so the next frames raise the moon, and
					// the phase advances while the moon is hidden.
					mTranslationStep *= -1;
					mMoonState = ++mMoonState % 3;
				} else mTranslationY += mTranslationStep;
			}
			else{
				if(mTranslationY <= 0){
					// Back at the top, the trip ends and the step becomes positive again for the
					// next tap; phase 1 keeps the current word, and only phases 2 and 0 swap it.
					mStopMoonTranslationAnimation = true;
					mTranslationStep *= -1;
					
					if(mMoonState == 2)
						changeWord(new WordItem(605, 140, 260, 206, "fullMoon"), "_2");
					else if(mMoonState == 0)
						changeWord(CRESCENT_WORD, "");
				} else mTranslationY += mTranslationStep;
			}
		}
	}
	
	@Override protected void changeWord(WordItem word, String suff){
		super.changeWord(word, suff);
		mStopWordTransparencyAnimation = false;
		mStopWordZoomAnimation = true;
		// The new word starts fully transparent, and its zoom stays paused until the fade reaches
		// 255.
		mWordTransparency = 0;
	}
	
	protected void incrementWordTransparencyAnimation(){
		if(!mStopWordTransparencyAnimation){
			// With a step of 5 the alpha goes from 0 to 255 in 51 frames; the next frame ends the
			// fade and restarts the word zoom.
			if(mWordTransparency >= 255){
				mStopWordTransparencyAnimation = true;
				mStopWordZoomAnimation = false;
			}
			else mWordTransparency += mWordTransparencyStep;
		}
	}
	
	@Override
	protected void incrementAnimations() {
		super.incrementAnimations();
		incrementMoonTranslationAnimation();
		incrementWordTransparencyAnimation();
	}

	@Override
	protected boolean animationChangeHappened() {
		return super.animationChangeHappened() || !mStopMoonTranslationAnimation || !mStopWordTransparencyAnimation;
	}
}
