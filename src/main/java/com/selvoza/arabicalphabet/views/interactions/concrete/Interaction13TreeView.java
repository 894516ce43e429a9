/*
 * A tree with six lemons that fall and bounce when tapped. Fruit i in mFruits pairs with velocity
 * vector i in mVectors. A tap gives that vector speed 5. Each frame, moveBall adds gravity, moves
 * the fruit along the vector's angle and applies drag, and bounceBall reflects it off the ground,
 * keeping half its speed. The sixth tap of a set marks that fruit, and when it first hits the
 * ground putFruits adds a fresh set of six. The lists only grow, and only the last six entries are
 * tappable.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.FruitItem;
import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.Item;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.utils.Vector;
import com.selvoza.arabicalphabet.views.interactions.InteractionView;

import java.util.ArrayList;
import java.util.List;

public class Interaction13TreeView extends InteractionView {

	/**
	 * Speed multiplier applied every frame while falling.
	 */
	protected final float DRAG = 0.999f;
	/**
	 * Share of speed kept at each bounce.
	 */
	protected final float ELASTICITY = 0.5f;
	/**
	 * Starting speed given on a tap, in unscaled units per frame.
	 */
	protected final double SPEED = 5;
	protected final Item[] FRUITS_COORDS = { new Item(330, 240), new Item(380, 190),
            new Item(450, 180), new Item(380, 265), new Item(430, 255),
            new Item(500, 225) };

	protected final int FRUIT_SIZE = 39;
	protected final String[] FRUIT_NAME = { "Citron" };
	protected Bitmap mBackgroundBitmap;
	protected List<FruitItem> mFruits = new ArrayList<FruitItem>();
	protected List<Vector> mVectors = new ArrayList<Vector>();
	/**
	 * Angle π points straight down under moveBall's sin/cos rule, so each frame this adds 0.2
	 * downward to every falling fruit's vector.
	 */
	protected Vector mGravityVector = new Vector(Math.PI, 0.2);
	/**
	 * Counts taps over all sets so far.
	 */
	protected int mFallingFruits = 0;
	/**
	 * Index of the last fruit knocked from the current set, or -1 when no refill is pending.
	 */
	protected int fallingFruit = -1;

    /**
     * Both down and up run the hit test, but a down only does so if an up came before it.
     */
    protected boolean mActionUp = true;

	public Interaction13TreeView(Context context, Letter letter) {
		super(context, letter);

		mWord = new WordItem(650, 100, 380, 178, "tree");

		mInteraction = new InteractionItem(0, 0, FRUIT_SIZE, FRUIT_SIZE,
                FRUIT_NAME);

		// The first set is made here; later sets come from bounceBall.
		putFruits();
	}

   

    @Override
    protected void onActionUp(MotionEvent motionEvent) {
        super.onActionUp(motionEvent);

        handleTouch(motionEvent);
        mActionUp = true;
    }

    @Override
    protected void onActionDown(MotionEvent motionEvent) {
        super.onActionDown(motionEvent);

        if (mActionUp) {
            handleTouch(motionEvent);
            mActionUp = false;
        }

    }

    protected void handleTouch(MotionEvent motionEvent) {
        // Only the latest six entries are tested. For example, once the size reaches 12, i runs
        // from 6 to 11 and older fruits can't be tapped.
        for (int i = mFruits.size() - FRUITS_COORDS.length; i < mFruits.size(); i++) {
            if (mFruits.get(i).isTouchable()
                    && mFruits.get(i).isTouched(
                    motionEvent, getProportion(),
                    (int) (mInteraction.getWidth() * ZOOM_S * 2),
                    (int) (mInteraction.getHeight() * ZOOM_S * 2))) {

                // Untouchable is what marks a fruit as falling for moveBall and bounceBall.
                mFruits.get(i).setTouchable(false);
                mVectors.get(i).setLength(SPEED);

                mFallingFruits++;

                // Taps only reach the latest set, so every sixth tap empties that set and its
                // fruit becomes the one that triggers the refill.
                if (mFallingFruits % FRUITS_COORDS.length == 0) {
                    fallingFruit = i;

                }

                // At most one fruit falls per event.
                break;
            }
        }
    }

	protected void putFruits() {
		for (int i = 0; i < FRUITS_COORDS.length; i++) {
			mFruits.add(new FruitItem(FRUITS_COORDS[i].getX(), FRUITS_COORDS[i]
					.getY()));
			// A random angle in [3π/4, 5π/4), which is within 45° of straight down. The length is
			// 0, so the fruit hangs still until tapped.
			double angle = Math.PI * 3 / 4 + Math.random() * Math.PI / 2;

			mVectors.add(new Vector(angle, 0));
		}
	}

	@Override
	protected void startLoadingBitmaps() {
		super.startLoadingBitmaps();
		mBackgroundBitmap = loadFullViewBitmap("interactions/TerreArbre.jpg");
	}

	@Override
	protected void drawBetweenBoardAndFrame(Canvas canvas) {
		super.drawBetweenBoardAndFrame(canvas);
		drawFullViewBitmap(canvas, mBackgroundBitmap, NO_ZOOM, NO_TRANSPARENCY);

		for (FruitItem fruitItem : mFruits) {
			drawRect(fruitItem.drawBitmap(canvas, getProportion(),
					mInteraction.getBitmaps()[0], 255, ZOOM_S));
		}

	}

	protected void moveBall() {
		for (int i = 0; i < mFruits.size(); i++) {
			FruitItem fruitItem = mFruits.get(i);

			if (!fruitItem.isTouchable()) {
				Vector vector = mVectors.get(i);
				vector.addVector(mGravityVector);

				// For angle π, sin is 0 and cos is -1, so x stays the same and y grows by the
				// length, moving the fruit down the screen.
				fruitItem.setX((float) (fruitItem.getX() + vector.getLength()
						* Math.sin(vector.getAngle())));
				fruitItem.setY((float) (fruitItem.getY() - vector.getLength()
						* Math.cos(vector.getAngle())));

				vector.setLength(vector.getLength() * DRAG);
			}
		}
	}

	protected void bounceBall() {
		// Half the zoomed fruit width in unscaled units, so the fruit rests on the ground rather
		// than sinking to its centre.
		int fruitRadius = (int) (mInteraction.getWidth() * ZOOM_S / (2 * getProportion()));
		for (int i = 0; i < mFruits.size(); i++) {
			FruitItem fruitItem = mFruits.get(i);

			if (!fruitItem.isTouchable()) {
				Vector vector = mVectors.get(i);

				// bounce on the ground
				if (fruitItem.getY() > OLD_HEIGHT - fruitRadius) {
					// Mirrors the fruit through the ground line. For example, with the line at 700
					// and y at 710, y becomes 690.
					fruitItem.setY((OLD_HEIGHT - fruitRadius) * 2 - fruitItem.getY());
					// π minus the angle keeps sin, so the sideways drift stays, and negates cos,
					// so the fruit now moves up.
					vector.setAngle(Math.PI - vector.getAngle());
					vector.setLength(vector.getLength() * ELASTICITY);

					// The marked fruit's first ground hit adds the next set of six.
					if (fallingFruit == i) {
						fallingFruit = -1;
						putFruits();
					}
				}
			}
		}
	}

	@Override
	protected void incrementAnimations() {
		super.incrementAnimations();
		moveBall();
		bounceBall();
	}

	@Override
	protected boolean animationChangeHappened() {
		// Always true, since falling fruit can move on any frame.
		return true;
	}
}
