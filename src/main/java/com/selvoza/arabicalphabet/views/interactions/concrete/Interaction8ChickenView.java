/*
 * Shows a chicken that walks along with the drag, alternating between two frames and facing the
 * way the finger last moved. initialTouch starts the sound and seeds mPreviousX. interactionMoved
 * compares each new x with mPreviousX to set mTranslationDirection, and drawing flips the bitmap
 * according to that direction.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.interactions.VibratingInteractionView;

public class Interaction8ChickenView extends VibratingInteractionView {
	protected int mSelectedChicken = 0;
	protected int mTranslationDirection = 1; // 1= right, -1= left
	protected float mPreviousX = 0;

	public Interaction8ChickenView(Context context, Letter selectedLetter) {
		super(context, selectedLetter);
		mWord = new WordItem(520, 130, 540, 205, "chicken");
		mInteraction = new InteractionItem(205, 355, 203, 221, new String[] {
				"Chicken1", "Chicken2" });

	}

	@Override
	protected void initialTouch(MotionEvent event) {
		super.initialTouch(event);
		Utilities.playContinuousAudio(getContext(), "sounds/chicken-.wav");
		mPreviousX = event.getX();
	}	

	@Override
	protected void interactionMoved(MotionEvent event) {
		super.interactionMoved(event);
		
		// If x is unchanged, the last direction is kept, so the chicken does not turn around when
		// the finger pauses.
		if(event.getX() > mPreviousX){
			mTranslationDirection = 1;
		}else if(event.getX() < mPreviousX){
			mTranslationDirection = -1;
		}
		mPreviousX = event.getX();
	}

	@Override
	protected void drawBetweenBoardAndFrame(Canvas canvas) {
		super.drawBetweenBoardAndFrame(canvas);
		// When there is no translation, frame 0 is drawn.
		int selectedChicken = mStopTranslationAnimation?0:mSelectedChicken;
		drawRect(mInteraction.drawFlippedBitmap(canvas, getProportion(),
				mInteraction.getBitmaps()[selectedChicken],
				 mTranslationDirection, (int) mInteractionTranslationX, 0, ZOOM_S));
	}

	@Override
	protected void incrementInteractionTranslationAnimation() {
		super.incrementInteractionTranslationAnimation();
		// Frames alternate between 0 and 1 every SKIPPED_FRAMES ticks, on the same ticks where
		// animationChangeHappened requests a redraw.
		if (!mStopTranslationAnimation && mTranslationTimer % SKIPPED_FRAMES == 0) {
			mSelectedChicken++;
			mSelectedChicken = mSelectedChicken % 2;
		}
	}

	@Override
	protected boolean animationChangeHappened() {
		return super.animationChangeHappened() || (!mStopTranslationAnimation && mTranslationTimer % SKIPPED_FRAMES == 0);
	}
	
	

}
