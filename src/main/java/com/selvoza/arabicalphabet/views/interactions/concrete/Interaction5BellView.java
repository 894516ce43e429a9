/*
 * Draws a bell from three images, with the two outer ones rotated by mAlpha around 360, which is
 * the rest angle. A tap while the bell is still starts a swing with looping audio. On each frame,
 * incrementBellAnimation moves the angle, and a state counter steps through four back-and-forth
 * swings that get smaller each time. The audio stops during the last swing and the bell then eases
 * back to rest.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.BellInteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.interactions.ZoomInteractionView;

//************************ BELL ************************
public class Interaction5BellView extends ZoomInteractionView{
	
	protected final int BELL_ROTATION = 20, ROTATION_DURATION = 15;
	/**
	 * The rest angle; every swing limit is measured as mAlpha minus this value.
	 */
	protected static final float ZERO_ALPHA = 360;
	protected float mRotationStep, mAlpha = ZERO_ALPHA;
	protected boolean mStopBellAnimation = true;
	protected int mRotationState = 0;
	
	public Interaction5BellView(Context context, Letter letter){
		super(context, letter);
		mWord = new WordItem(320, 370, 456, 212, "bell");
		
		mInteraction = new BellInteractionItem();
	}
	
	@Override protected void onActionUp(MotionEvent event){
		super.onActionUp(event);
		// User touched the bell
		if(mStopBellAnimation && mInteraction.isTouched(event, getProportion(), (int)(mInteraction.getWidth()*ZOOM_S), 
				(int)(mInteraction.getHeight()*ZOOM_S))){
			mStopInteractionZoomAnimation = true;
			mStopBellAnimation = false;
			// 20 / 15 is about 1.33 degrees per frame, so the first swing up to +20 takes about 15
			// frames.
			mRotationStep = BELL_ROTATION/(float)ROTATION_DURATION;
			mRotationState = 0;
			Utilities.playContinuousAudio(getContext(), "sounds/bell.mp3");
		}
	}
	
	@Override protected void drawBetweenBoardAndFrame(Canvas canvas) {
		super.drawBetweenBoardAndFrame(canvas);
		// The middle image is drawn unrotated between the two rotated ones.
		drawRect(((BellInteractionItem) mInteraction).drawBellRotatedBitmap(canvas, getProportion(), mInteraction.getBitmaps()[2], 
				mAlpha, mInteractionZoom));
		drawRect(mInteraction.drawBitmap(canvas, getProportion(), mInteraction.getBitmaps()[1], 255, mInteractionZoom));
		drawRect(((BellInteractionItem) mInteraction).drawBellRotatedBitmap(canvas, getProportion(), mInteraction.getBitmaps()[0], 
				mAlpha, mInteractionZoom));
	}
	
	@Override
	protected void incrementAnimations() {
		super.incrementAnimations();
		incrementBellAnimation();
	}
	
	// Bell swings back and forth with a decreasing amplitude until it rests
	protected void incrementBellAnimation(){
		if(!mStopBellAnimation){
			// States 0 to 7 alternate between rising to a positive limit and falling to a negative
			// one, with limits of ±20, ±14, ±10 and ±6. After each pair the step gets smaller, to
			// 16/15, then 20/30, then 20/50 per frame.
			if(mRotationState == 0){
				if(mAlpha - ZERO_ALPHA >= BELL_ROTATION){
					mRotationState++;
				}
				else mAlpha += mRotationStep;
			}
			else if(mRotationState == 1){
				if(mAlpha - ZERO_ALPHA <= -BELL_ROTATION){
					mRotationState++;
					mRotationStep = 16/15f;
				}
				else mAlpha -= mRotationStep;
			}
			else if(mRotationState == 2){
				if(mAlpha - ZERO_ALPHA >= 14){
					mRotationState++;
				}
				else mAlpha += mRotationStep;
			}
			else if(mRotationState == 3){
				if(mAlpha - ZERO_ALPHA <= -14){
					mRotationState++;
					mRotationStep = BELL_ROTATION/30f;
				}
				else mAlpha -= mRotationStep;
			}
			else if(mRotationState == 4){
				if(mAlpha - ZERO_ALPHA >= 10){
					mRotationState++;
				}
				else mAlpha += mRotationStep;
			}
			else if(mRotationState == 5){
				if(mAlpha - ZERO_ALPHA <= -10){
					mRotationState++;
					mRotationStep = BELL_ROTATION/50f;
				}
				else mAlpha -= mRotationStep;
			}
			else if(mRotationState == 6){
				if(mAlpha - ZERO_ALPHA >= 6){
					mRotationState++;
				}
				else mAlpha += mRotationStep;
			}
			else if(mRotationState == 7){
				if(mAlpha - ZERO_ALPHA <= -6){
					mRotationState++;
					// The slowest step, 20/150 or about 0.13, brings the bell back from -6 to rest
					// over about 45 frames.
					mRotationStep = BELL_ROTATION/150f;
					Utilities.stopAudio();
				}
				else mAlpha -= mRotationStep;
			}
			else if(mAlpha - ZERO_ALPHA >= 0){
				// Any state past 7 ends once the angle is back at or above rest, and the angle
				// snaps to exactly 360 for the next tap.
				mRotationState = 0;
				mAlpha = ZERO_ALPHA;
				mStopBellAnimation = true;
				// Asks for one more redraw of the rest pose now that the animation flag is set.
				invalidate();
			}
			else mAlpha += mRotationStep;
		}
	}
	
	@Override protected boolean animationChangeHappened(){
		return super.animationChangeHappened() || !mStopBellAnimation;
	}
}
