/*
 * Simulates a ball bouncing inside the play area under constant gravity. On each tick, moveBall
 * adds gravity to the velocity vector, moves the centre along it and applies drag. bounceBall then
 * mirrors any wall overshoot, and the item is moved to the rounded centre so that drawing and hit
 * tests follow the ball. Dragging over the ball replaces the velocity, and wall hits play a sound
 * whose volume scales with speed. animationChangeHappened returns true, so the view redraws on
 * every tick.
 */
package com.selvoza.arabicalphabet.views.interactions.concrete;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.InteractionItem;
import com.selvoza.arabicalphabet.Items.WordItem;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.utils.AudioPlayer;
import com.selvoza.arabicalphabet.utils.Vector;
import com.selvoza.arabicalphabet.views.interactions.InteractionView;

public class Interaction22BallView extends InteractionView {

    /**
     * Speed is multiplied by this on each tick, which removes 0.1 % of it.
     */
    protected final float DRAG = 0.999f;
    /**
     * Fraction of speed kept after a wall hit. For example, a speed of 20 becomes 15.
     */
    protected final float ELASTICITY = 0.75f;

    /**
     * Angles follow moveBall's convention: 0 points up (y decreasing) and π points down. The ball
     * therefore starts out falling at 5 units per tick.
     */
    protected Vector mBallVector = new Vector(Math.PI, 5);
    /**
     * Added to the velocity on each tick, pointing straight down with length 0.2.
     */
    protected Vector mGravityVector = new Vector(Math.PI, 0.2);

    /**
     * Ball centre, in the same units as the play-area bounds. It starts at the interaction item's
     * initial position.
     */
    protected float mBallX = 425;
    protected float mBallY = 239;

    protected Bitmap mBackgroundBitmap;



    protected AudioPlayer mAudioPlayer = new AudioPlayer();

    public Interaction22BallView(Context context, Letter letter) {
        super(context, letter);

        mWord = new WordItem(700, 120, 215, 215, "ball");
        mInteraction = new InteractionItem(425, 239, 156, 156, new String[] {"ball"});
    }

    @Override
    protected void startLoadingBitmaps() {
        super.startLoadingBitmaps();
        mBackgroundBitmap = loadFullViewBitmap("interactions/background.png");
    }

    @Override
    protected void onActionMove(MotionEvent event) {
        super.onActionMove(event);

        // The hit box uses the ZOOM_S-scaled size, which matches how the ball is drawn.
        if (mInteraction.isTouched(event, getProportion(), (int) (mInteraction.getWidth()*ZOOM_S), (int) (mInteraction.getHeight()*ZOOM_S))) {
            // The touch is divided by getProportion to convert screen pixels to layout units, and
            // is then made relative to the ball's position.
            float touchX = event.getX()/getProportion() - mInteraction.getX();
            float touchY = event.getY()/getProportion() - mInteraction.getY();

            // Adding π/2 maps atan2's angle, measured from the +x axis, onto moveBall's up-is-zero
            // convention, so the velocity points from the ball toward the finger. For example, a
            // touch straight to the right gives π/2 and moves the ball rightward.
            double angle = (Math.PI / 2) + Math.atan2(touchY, touchX);
            double distance = Math.hypot(touchX, touchY);

            mBallVector.setAngle(angle);
            // Speed equals the touch distance. A touch 40 units from the centre launches the ball
            // at 40 per tick, which plays hits at full volume.
            mBallVector.setLength(distance);
        }
    }

    protected void moveBall() {
        mBallVector.addVector(mGravityVector);
        // With this convention, sin gives the horizontal component and cos the vertical one. y is
        // subtracted because screen y grows downward.
        mBallX += (mBallVector.getLength() * Math.sin(mBallVector.getAngle()));
        mBallY -= (mBallVector.getLength() * Math.cos(mBallVector.getAngle()));

        mBallVector.setLength(mBallVector.getLength() * DRAG);
    }

    protected void bounceBall() {
        // Half the ZOOM_S-scaled width, divided by getProportion. This is the distance the centre
        // must keep from each wall.
        int ballRadius = (int) ((mInteraction.getWidth()*ZOOM_S)/(2*getProportion()));
        // the play area is 850 x 478
        if (mBallX > OLD_WIDTH - ballRadius) {
            // Reflects the overshoot back inside the wall. With a width of 850 and a radius of 60
            // the limit is 790, so an x of 800 becomes 780. Negating the angle flips only the
            // horizontal direction.
            mBallX = 2*(OLD_WIDTH - ballRadius) - mBallX;
            mBallVector.setAngle(-mBallVector.getAngle());
            mBallVector.setLength(mBallVector.getLength() * ELASTICITY);

            playBallHitSound();
        } else if (mBallX < ballRadius) {
            mBallX = 2*ballRadius - mBallX;
            mBallVector.setAngle(-mBallVector.getAngle());
            mBallVector.setLength(mBallVector.getLength() * ELASTICITY);

            playBallHitSound();
        }

        if (mBallY > OLD_HEIGHT - ballRadius) {
            mBallY = 2*(OLD_HEIGHT - ballRadius) - mBallY;
            // π minus the angle flips only the vertical direction. A ball falling at π leaves the
            // floor at 0, moving straight up.
            mBallVector.setAngle(Math.PI - mBallVector.getAngle());
            mBallVector.setLength(mBallVector.getLength() * ELASTICITY);

            playBallHitSound();
        } else if (mBallY < ballRadius) {
            mBallY = 2*ballRadius - mBallY;
            mBallVector.setAngle(Math.PI - mBallVector.getAngle());
            mBallVector.setLength(mBallVector.getLength() * ELASTICITY);

            playBallHitSound();
        }
    }

    @Override
    protected void drawBetweenBoardAndFrame(Canvas canvas) {
        super.drawBetweenBoardAndFrame(canvas);

        drawFullViewBitmap(canvas, mBackgroundBitmap, NO_ZOOM, NO_TRANSPARENCY);

        //no zoom effect, but 0.8f dimensions
        drawRect(mInteraction.drawBitmap(canvas, getProportion(), mInteraction.getBitmaps()[0], 255, ZOOM_S));
    }

    @Override
    protected void incrementAnimations() {
        super.incrementAnimations();
        moveBall();
        bounceBall();
        mInteraction.setX(Math.round(mBallX));
        mInteraction.setY(Math.round(mBallY));
    }

    protected void playBallHitSound() {
        // Volume grows with speed, so a speed under 1.5 (volume 0.05) stays silent and slow rolls
        // near rest make no sound.
        float volume = getSoundVolume();
        if (volume > 0.05f)
            mAudioPlayer.play(getContext(), "sounds/ball_hit.mp3", volume);
    }

    @Override
    public void recycle() {
        super.recycle();
        mAudioPlayer.stop();
    }

    protected float getSoundVolume() {
        // A speed of 30 or more gives full volume, and a speed of 15 gives 0.5.
        return Math.min(1, (float) (mBallVector.getLength() / 30));
    }

    @Override
    protected boolean animationChangeHappened() {
        return true;
    }
}
