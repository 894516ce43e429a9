/*
 * Flies three insects back and forth across the board along different curves while a looping buzz
 * plays. Tapping a live fly knocks it down, and tapping a fallen fly revives it at its start. On
 * each tick, live flies bounce between their start x and a right limit, with advanceInsect setting
 * each new position, while dead flies drop toward the floor. mInstectAlive and mAllInsectsDown tie
 * the taps to the buzz: the buzz stops when the last fly falls and restarts when one is revived.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.Item;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.utils.AudioPlayer;
import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.interactions.InteractionView;

public class Interaction9HouseflyView extends InteractionView {

	/**
	 * These are the right-hand x limits in design units. A fly's start x from INITIAL_COORDS is
	 * its left limit, and its start y is the baseline of its curve.
	 */
	protected final int[] mLimits = { 637, 595, 680 };
	//{ x, y }
	protected final Item[] INITIAL_COORDS = { new Item(50, 300), new Item(100, 100), new Item(100, 120)};
	protected InteractionItem[] mInteractions = new InteractionItem[3];
	/**
	 * Directions start at -1 because each fly begins exactly at its start x, which passes the
	 * left-limit test. The first tick therefore flips the direction to +1, and the fly moves
	 * right.
	 */
	protected int[] mDirections = new int[] { -1, -1, -1 };
	protected boolean[] mInstectAlive = new boolean[] {true, true, true};
	protected AudioPlayer mInsectsPLayer = new AudioPlayer();
	protected boolean mAllInsectsDown = false;

	public Interaction9HouseflyView(Context context, Letter selectedLetter) {
		super(context, selectedLetter);
		mWord = new WordItem(740, 395, 260, 181, "housefly");
		mInteractions[0] = mInteraction = new InteractionItem(INITIAL_COORDS[0].getX(), INITIAL_COORDS[0].getY(), 37, 30,
				new String[] { "house_fly" });
		mInteractions[1] = new InteractionItem(INITIAL_COORDS[1].getX(), INITIAL_COORDS[1].getY(), 37, 30, new String[] { "house_fly" });
		mInteractions[2] = new InteractionItem(INITIAL_COORDS[2].getX(), INITIAL_COORDS[2].getY(), 37, 30, new String[] { "house_fly" });
		mInsectsPLayer.continuousPlay(getContext(), "sounds/houseFly.mp3");
	}

	@Override
	protected void onActionUp(MotionEvent event) {
		super.onActionUp(event);
		// Every fly under the tap is toggled, so a single tap on overlapping flies affects all of
		// them. The hit area is twice the size of the first fly.
		for (int i = 0; i < mInteractions.length; i++) {
			if (mInteractions[i].isTouched(event,
					getProportion(), 2*mInteraction.getWidth(),
					2*mInteraction.getHeight())) {
				if(mInstectAlive[i]){
					mInstectAlive[i] = false;
					Utilities.playAudio(getContext(), "sounds/frog.mp3");
					if(allInsectsDown()){
						mInsectsPLayer.stop();
					}
				}else{
					// Reviving restores the start position and a direction of -1, so the fly sets
					// off rightward just as it does at startup.
					mInstectAlive[i] = true;
					mInteractions[i].setX(INITIAL_COORDS[i].getX());
					mInteractions[i].setY(INITIAL_COORDS[i].getY());
					mDirections[i] = -1;
					if(mAllInsectsDown){
						mAllInsectsDown = false;
						mInsectsPLayer.continuousPlay(getContext(), "sounds/houseFly.mp3");
					}
				}
			}
		}
	}

	
	/**
	 * Besides returning the answer, this records in mAllInsectsDown that the buzz was stopped. The
	 * revive branch uses that flag to restart the buzz only once.
	 */
	protected boolean allInsectsDown(){
		for (int i=0; i < mInstectAlive.length; i++){
			if(mInstectAlive[i] == true){
				return false;
			}
		}
		mAllInsectsDown = true;
		return true;
	}
	
	@Override
	public void recycle() {
		mInsectsPLayer.stop();
	}

	@Override
	protected void drawBetweenBoardAndFrame(Canvas canvas) {
		super.drawBetweenBoardAndFrame(canvas);
		// All three flies draw the first fly's bitmap.
		for(int i=0; i< 3; i++){
			drawRect(mInteractions[i].drawBitmap(canvas, getProportion(),
				mInteraction.getBitmaps()[0], 255, ZOOM_S));
		}
	}

	@Override
	protected void incrementAnimations() {
		super.incrementAnimations();
		incrementInsectAnimation();
	}

	protected void incrementInsectAnimation() {
		for (int i = 0; i < mInteractions.length; i++) {
			if(mInstectAlive[i]){
				if (mInteractions[i].getX() >= mLimits[i]
						|| mInteractions[i].getX() <= INITIAL_COORDS[i].getX()) {
					mDirections[i] *= -1;
				}
				advanceInsect(i);
			} else {
				// falling insect
				if(mInteractions[i].getY()<= 458.88){
					// A dead fly falls 12 per tick while y is at most 458.88, so it stops on the
					// first step past that value. For example, a fly falling from y 100 takes 30
					// steps and ends at 460.
					mInteractions[i].setY(mInteractions[i].getY() + 12);
				}
			}
		}
	}

	protected void advanceInsect(int interactionIndex) {
		if (interactionIndex == 0) {
			mInteractions[interactionIndex].setX(mInteractions[interactionIndex]
					.getX() + 3 * mDirections[interactionIndex]);
			// Fly 0 moves 3 per tick across 587 units, which span 1.5 sine periods with an
			// amplitude of 120. Multiplying by the direction mirrors the wave on the way back: at
			// offset 98, y is 419 going right and 181 going left.
			int sinus1Offset = mInteractions[interactionIndex].getX() - INITIAL_COORDS[interactionIndex].getX();
			int sinus1Distance = mLimits[interactionIndex]
					- INITIAL_COORDS[interactionIndex].getX();
			mInteractions[interactionIndex].setY(INITIAL_COORDS[interactionIndex].getY()
					+ mDirections[interactionIndex]
					* (int) (120 * Math.sin(sinus1Offset * Math.PI *3 / sinus1Distance)));
		} else if(interactionIndex == 1){
			mInteractions[interactionIndex].setX(mInteractions[interactionIndex]
					.getX() + 4 * mDirections[interactionIndex]);		
			int sinus1Distance = mLimits[interactionIndex]
					- INITIAL_COORDS[interactionIndex].getX();
			
			if(mDirections[interactionIndex] > 0){
				// Going right, the exponent runs from 0 to 15 across the 495-unit range, and
				// yChange = 5 - 5e^(exponent/4). So y climbs slowly from 100 and steeply near the
				// end, reaching 100 + 207 = 307 because e^3.75 is about 42.5.
				float exponent = (mInteractions[interactionIndex].getX() - INITIAL_COORDS[interactionIndex].getX()) * (15f / sinus1Distance);
				double yChange = (0.1 - Math.exp(exponent / 4f) / 10) * 50;
				mInteractions[interactionIndex].setY(INITIAL_COORDS[interactionIndex].getY() - (int)yChange);
			}else{
				// Going left, the exponent runs from 0 to -15 starting at the right limit.
				// translation is 207, the rise reached at the end of the rightward leg. So y
				// starts at 307, falls slowly at first and then steeply, and is back at 100 near
				// the start x.
				float exponent = (mInteractions[interactionIndex].getX() - mLimits[interactionIndex]) * (15f / sinus1Distance);
				// height reached at the end of the rising curve
				int translation = -(int) ((0.1 - Math.exp(15.0 / 4) / 10) * 50);
				double yChange = (-0.1 + Math.exp(-exponent / 4f) / 10) * 50;
				mInteractions[interactionIndex].setY( translation + INITIAL_COORDS[interactionIndex].getY() - (int)yChange);
			}
		} else if(interactionIndex == 2){
			mInteractions[interactionIndex].setX(mInteractions[interactionIndex]
					.getX() + 4 * mDirections[interactionIndex]);
			int sinus1Offset = mInteractions[interactionIndex].getX() - INITIAL_COORDS[interactionIndex].getX();
			int sinus1Distance = mLimits[interactionIndex]
					- INITIAL_COORDS[interactionIndex].getX();
			// Fly 2 moves 4 per tick across 580 units, tracing one full sine period of amplitude
			// 60 around y 120. As with fly 0, the direction mirrors the wave on the way back.
			mInteractions[interactionIndex].setY(INITIAL_COORDS[interactionIndex].getY()
					+ mDirections[interactionIndex]
					* (int) (60 * Math.sin(sinus1Offset * Math.PI *2/ sinus1Distance)));
		}
	}

	@Override
	protected boolean animationChangeHappened() {
		// This returns true unconditionally, so every tick redraws; live flies change position on
		// every tick.
		return true;
	}
}
