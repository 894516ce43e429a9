/*
 * Lets the child drag sheep, one at a time, toward a door. A sheep that reaches the door is hidden
 * and given a new random start x, and the first arrival turns the word plural. Three items of
 * shrinking size share one set of frames. mHiddenItem decides which sheep are drawn and dragged.
 * mConcernedItem names the dragged sheep: onActionMove picks it, and interactionMoved moves it and
 * retires it.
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

public class Interaction7SheepView extends VibratingInteractionView {
	protected final int SHEEP_Y = 310;
	/**
	 * Slot 0 is mInteraction itself; startLoadingBitmaps fills slots 1 and 2 before positioning
	 * all three.
	 */
	protected InteractionItem[] mInteractions = new InteractionItem[3];
	protected InteractionItem mDoorItem;
	protected int mConcernedItem = -1;
	/**
	 * Only the first sheep starts visible. After it enters, every flag is true, so all three
	 * reappear; after that, each of the three must enter before the group comes back.
	 */
	protected boolean[] mHiddenItem = new boolean[]{false, true, true};
	protected boolean mChangeWord = true;
	protected int mSelectedImage = 0;

	public Interaction7SheepView(Context context, Letter selectedLetter) {
		super(context, selectedLetter);
		mWord = new WordItem(625, 130, 527, 223, "sheep");
		mInteraction = new InteractionItem(0, SHEEP_Y, 264, 230, new String[] {
				"sheep_1", "sheep_2", "sheep_3" });
		mInteractions[0] = mInteraction;
	}
	
	@Override
	protected void startLoadingBitmaps() {
		super.startLoadingBitmaps();
		mDoorItem = new InteractionItem(101, 288, 129, 273, new String[]{"sheepDoor"});
		mDoorItem.loadBitmaps(getContext(), getProportion());
		mBackgroundBitmap = loadFullViewBitmap("interactions/sheepBG.png");
		mInteractions[1] = new InteractionItem(0, SHEEP_Y, 238, 207,
				new String[] { "sheep_1", "sheep_2", "sheep_3" });
		mInteractions[2] = new InteractionItem(0, SHEEP_Y, 211, 184,
				new String[] { "sheep_1", "sheep_2", "sheep_3" });
		mInteractions[1].loadBitmaps(getContext(), getProportion());
		mInteractions[2].loadBitmaps(getContext(), getProportion());
		
		for( int i=0; i < mInteractions.length; i++){
			setSheepX(i);
		}
	}

	@Override
	protected void onActionUp(MotionEvent event) {
		super.onActionUp(event);
		// Clearing the selection makes every visible sheep show frame 0 once the finger lifts.
		mConcernedItem = -1;
	}

	@Override
	protected void initialTouch(MotionEvent event) {
		super.initialTouch(event);
		Utilities.playContinuousAudio(getContext(),
				"sounds/sheep1.mp3");
	}

	@Override
	protected void onActionMove(MotionEvent event) {
		// Sheep are searched from last to first, the reverse of the draw order, so the one drawn
		// on top wins when sheep overlap. Every hit test uses the first sheep's size.
		for(int i=2; i >= 0; i--){
			if(mStopTranslationAnimation
					&& !mHiddenItem[i]
					&& mInteractions[i].isTouched(event, getProportion(),
							(int) (mInteraction.getWidth() * ZOOM_S),
							(int) (mInteraction.getHeight() * ZOOM_S))) {
				mStopInteractionVibrationAnimation = true;
				initialTouch(event);
				mConcernedItem = i;
				break;
			}
		}
			
		// The drag is limited to TRANSLATION_MARGIN from each edge. Dividing by the proportion
		// stores the x in design units.
		if (event.getX() > TRANSLATION_MARGIN
				&& event.getX() < getFullWidth() - TRANSLATION_MARGIN
				&& !mStopTranslationAnimation) {
			mInteractions[mConcernedItem]
					.setX((int) (event.getX() / getProportion()));
			interactionMoved(event);
			invalidate();
		}
	}

	@Override
	protected void interactionMoved(MotionEvent event) {
		super.interactionMoved(event);
		// Design units on both sides: 0.19 of the design width (x 161) lies inside the door.
		if (mInteractions[mConcernedItem].getX() <= OLD_WIDTH * 0.19f) {
			// Hiding the sheep, stopping the translation and clearing mConcernedItem end this
			// drag, so picking the next sheep needs a new touch.
			mHiddenItem[mConcernedItem] = true;
			mStopTranslationAnimation = true;
			Utilities.softStopAudio();
			setSheepX(mConcernedItem);
			mConcernedItem = -1;
			if(mChangeWord){
				changeWord(new WordItem(625, 130, 527, 223, "sheeps"), "s");
				mChangeWord = false;
			}
			// With the first sheep alone, this is true at once, so all three appear together.
			if(enteringFinished()){
				for(int i=0; i<mHiddenItem.length; i++){
					mHiddenItem[i] = false;
				}
			}
		}
	}

	protected void setSheepX(int interactionIndex) {
		// The start x is random between 0.5 and 0.8 of OLD_WIDTH, which keeps it to the right of
		// the door threshold at 0.19.
		int x = (int) ((Math.random() * 0.3 + 0.5) * OLD_WIDTH);
		mInteractions[interactionIndex].setX(x);
	}
	protected boolean enteringFinished(){
		for(int i=0; i<mHiddenItem.length; i++){
			if(!mHiddenItem[i])
				return false;
		}
		return true;
	}
	
	@Override
	protected void drawBetweenBoardAndFrame(Canvas canvas) {
		super.drawBetweenBoardAndFrame(canvas);
		for(int i=0; i< mInteractions.length; i++){
			if(!mHiddenItem[i]){
				// Only the dragged sheep cycles its walking frames; the others show frame 0. All
				// of them share one translation offset.
				int selectedImage = (mConcernedItem == i)?mSelectedImage :0;
				drawRect(mInteractions[i].drawBitmap(canvas, getProportion(),
						mInteractions[i].getBitmaps()[selectedImage], 255, (int)
						mInteractionTranslationX, 0, ZOOM_S));
			}
		}
		// The door is drawn after the sheep, so it covers them where they overlap it.
		mDoorItem.drawBitmap(canvas, getProportion(), mDoorItem.getBitmaps()[0], 255);
	}
	
	@Override
	protected void incrementInteractionTranslationAnimation() {
		super.incrementInteractionTranslationAnimation();
		
		// The frame advances once every SKIPPED_FRAMES ticks, going 0, 1, 2 and back to 0.
		// animationChangeHappened returns true on the same ticks, so each change is redrawn.
		if(!mStopTranslationAnimation && mTranslationTimer % SKIPPED_FRAMES == 0){
			mSelectedImage++;
			mSelectedImage = mSelectedImage % 3;
		}
	}
	@Override
	protected boolean animationChangeHappened() {
		return super.animationChangeHappened() || (!mStopTranslationAnimation && mTranslationTimer % SKIPPED_FRAMES == 0);
	}
	
}
