/*
 * Animates a milk box that pours into a cup when it is tapped. The pour runs in three stages
 * tracked by mState: the box moves to its pouring offset, the milk level rises under a stream, and
 * then the box moves back. onActionUp starts or resets a run. incrementMilkPouringAnimation
 * advances the run once per animation tick, and drawBetweenBoardAndFrame reads the same state and
 * offsets to decide what to draw.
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

public class Interaction6MilkView extends ZoomInteractionView {
	/**
	 * These are target offsets in design units: the box stops at -100 and the level at -65. The
	 * box moves 2 per tick, so each box leg takes 50 ticks.
	 */
	protected final int BOX_TRANSLATION = 100;
	protected final int LEVEL_TRANSLATION = 65;
	protected final float BOX_TRANSLATION_STEP = 2;

	/**
	 * This is true whenever no run is in progress. Taps are ignored while it is false, and
	 * animationChangeHappened keeps requesting redraws until it becomes true again.
	 */
	protected boolean mStopPouringMilk = true;
	protected float mLevelTranslationY = 0;
	protected float mBoxTranslationY = 0;
	/**
	 * The step shrinks by 0.5% each tick, so the level rises more and more slowly. Starting from
	 * 0.8, the total possible rise is 0.8 / 0.005 = 160, so the -65 target is reached after about
	 * 104 ticks.
	 */
	protected float mLevelTranslationStep = 0.8f;
	
	// States:
	protected int mState = 0; // 0 = initial coming down, 1= pouring and level rising, 2= box up
	
	protected InteractionItem mMilkPath;
	protected InteractionItem mMilkCup;
	protected InteractionItem mMilkLevel;

	public Interaction6MilkView(Context context, Letter selectedLetter) {
		super(context, selectedLetter);
		mWord = new WordItem(630, 140, 460, 211, "milk");
		mInteraction = new InteractionItem(323, 345, 168, 269, new String[] {
				"milk_box" });
		mMilkPath = new InteractionItem(200, 270, 98, 149, new String[] { "milk_path" });
		mMilkCup = new InteractionItem(165, 385, 90, 155,
				new String[] { "milk_cup" });
		mMilkLevel = new InteractionItem(168, 423, 80, 28,
				new String[] { "milk_level" });
	}

	@Override
	protected void onActionUp(MotionEvent event) {
		super.onActionUp(event);
		if (mStopPouringMilk
				&& mInteraction.isTouched(event, getProportion(),
						(int) (mInteraction.getWidth() * ZOOM_S),
						(int) (mInteraction.getHeight() * ZOOM_S))) {
			mStopInteractionZoomAnimation = true;
			// State 2 means a previous pour has finished and its level is still drawn. This tap
			// only clears it back to state 0; the next tap pours again.
			if (mState == 2) { // end of animation and stop
				mState = 0;
				invalidate();
			} else {
				// start animation
				mStopPouringMilk = false;
				// The offsets and the step are reset here because the previous run left them at
				// their end values.
				mLevelTranslationY = 0;
				mBoxTranslationY = 0;
				mLevelTranslationStep = 0.8f;
			}
		}
	}

	@Override
	protected void startLoadingBitmaps() {
		super.startLoadingBitmaps();
		mMilkCup.loadBitmaps(getContext(), getProportion());
		mMilkLevel.loadBitmaps(getContext(), getProportion());
		mMilkPath.loadBitmaps(getContext(), getProportion());
	}

	@Override
	protected void drawBetweenBoardAndFrame(Canvas canvas) {
		super.drawBetweenBoardAndFrame(canvas);
		if (mState == 1) {
			drawRect(mMilkPath.drawBitmap(canvas, getProportion(),
					mMilkPath.getBitmaps()[0], 255, ZOOM_S));
		}
		// The level stays drawn in state 2 and disappears only when a tap returns mState to 0.
		if (mState >= 1) {
			drawRect(mMilkLevel.drawBitmap(canvas, getProportion(),
					mMilkLevel.getBitmaps()[0], 255, 0, (int) mLevelTranslationY, ZOOM_S));
		}
		drawRect(mMilkCup.drawBitmap(canvas, getProportion(),
				mMilkCup.getBitmaps()[0], 255, ZOOM_S));
		// The box is drawn last so it sits above the cup. It uses the tap zoom rather than the
		// fixed ZOOM_S.
		drawRect(mInteraction.drawBitmap(canvas, getProportion(),
				mInteraction.getBitmaps()[0], 255, 0, (int) mBoxTranslationY,  mInteractionZoom));

	}

	@Override
	protected void incrementAnimations() {
		super.incrementAnimations();
		incrementMilkPouringAnimation();
	}

	protected void incrementMilkPouringAnimation() {
		if (!mStopPouringMilk) {
			if (mState == 0) { // initial coming down
				// On the tick that a stage reaches its target, the state advances without moving
				// anything.
				if (mBoxTranslationY <= -BOX_TRANSLATION) {
					mState++;
					Utilities.playAudio(getContext(),
							"sounds/liquid_short1.mp3");
				} else {
					mBoxTranslationY -= BOX_TRANSLATION_STEP;
				}
			} else if (mState == 1) { // pouring and level rising
				// Entering state 1 starts the pouring sound and leaving it stops the sound, so the
				// sound lasts exactly as long as the level rises.
				if (mLevelTranslationY <= -LEVEL_TRANSLATION) {
					mState++;
					Utilities.stopAudio();
				} else {
					mLevelTranslationY -= mLevelTranslationStep;
					mLevelTranslationStep *= 0.995f;
				}
			}else if(mState == 2){ // getting back up
				// Returning to offset 0 ends the run but leaves mState at 2, so the filled level
				// stays visible.
				if(mBoxTranslationY >=0){
					mStopPouringMilk = true;
				}else{
					mBoxTranslationY+=BOX_TRANSLATION_STEP;
				}
			}
		}
	}
	
	@Override
	protected boolean animationChangeHappened() {
		return super.animationChangeHappened() || !this.mStopPouringMilk;
	}
}
