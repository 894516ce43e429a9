/*
 * Plays a short burst of eight copies of one star bitmap that fly outward from the view centre
 * along the axes and diagonals while fading out. startAnimation loads and scales the bitmap, then
 * a Handler posts a runnable every 10 ms that advances the shared timer and invalidates, and
 * onDraw draws the stars from that timer. The star size comes from onMeasure, so the burst needs a
 * measured view. At the timer limit the animation stops itself and drops its runnable and bitmap.
 */
package com.selvoza.arabicalphabet.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;

import com.selvoza.arabicalphabet.R;

public class StarsView extends MyView {

    /**
     * Both the timer limit and the distance in pixels the stars travel; with a step of 2 per tick,
     * a burst lasts 50 ticks, roughly half a second.
     */
    protected final int STARS_STEPS = 100;

    protected Handler mHandler;
    protected Runnable mRunnable;

    /*  Stars */
    protected boolean mStopStarsAnimation = true;
    protected Bitmap mStarBitmap;
    protected int mStarsTimer = 0;
    protected int mStarSize = 0;

    public StarsView(Context context) {
        super(context);
        mHandler = new Handler();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStars(canvas);
    }

    public void startAnimation() {

        // A burst still running is dropped, so its pending tick doesn't run a second chain.
        mHandler.removeCallbacks(mRunnable);
        mStarsTimer = 0;
        mStopStarsAnimation = false;

        mStarBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.star_small_4);
        // Scaled to mStarSize, half the measured width, so drawStar can map the whole bitmap onto
        // a square of that side.
        mStarBitmap = Bitmap.createScaledBitmap(mStarBitmap, mStarSize, mStarSize, true);

        mRunnable = new Runnable() {
            @Override
            public void run() {
                if(!mStopStarsAnimation) {
                    incrementStarsAnimation();
                    invalidate();
                    mHandler.postDelayed(mRunnable, 10);
                }
            }
        };

        mHandler.postDelayed(mRunnable, 10);
    }

    protected void recycle() {

        mHandler.removeCallbacks(mRunnable);
        mRunnable = null;

        mStarBitmap = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setFullWidth(MeasureSpec.getSize(widthMeasureSpec));
        setFullHeight(MeasureSpec.getSize(heightMeasureSpec));

        mStarSize = getFullWidth() / 2;

    }

    /*  animate stars  */
    protected void incrementStarsAnimation() {
        // The limit is checked before the timer grows, so the frame at 100 with alpha 0 is drawn
        // before the burst stops.
        if (mStarsTimer >= STARS_STEPS) {
            mStarsTimer = 0;
            mStopStarsAnimation = true;
            recycle();
        } else {
            mStarsTimer += 2;
        }
    }

    protected void drawStars(Canvas canvas) {

        if (!mStopStarsAnimation) {
            // Diagonal stars move by the timer times cos 45°, keeping the same distance from the
            // centre as the axis stars; at timer 50 the offset is 35 on each axis.
            int diagonalTranslation = (int) (mStarsTimer * Math.cos(Math.PI / 4));
            // Fades linearly from 255 at timer 0 to 0 at 100; at timer 50 it is 50 * 255 / 100 =
            // 127 with integer division.
            int alpha = (STARS_STEPS - mStarsTimer) * 255 / STARS_STEPS;
            drawStar(canvas, alpha, 0, mStarsTimer);
            drawStar(canvas, alpha, 0, -mStarsTimer);
            drawStar(canvas, alpha, mStarsTimer, 0);
            drawStar(canvas, alpha, -mStarsTimer, 0);

            drawStar(canvas, alpha, diagonalTranslation, diagonalTranslation);
            drawStar(canvas, alpha, -diagonalTranslation, -diagonalTranslation);
            drawStar(canvas, alpha, -diagonalTranslation, diagonalTranslation);
            drawStar(canvas, alpha, diagonalTranslation, -diagonalTranslation);
        }
    }

    protected void drawStar(Canvas canvas, int alpha, int translationX, int translationY) {

        Paint paint = new Paint();
        paint.setAlpha(alpha);

        int centerX = getFullWidth() / 2;
        int centerY = getFullHeight() / 2;

        // Destination square of side mStarSize centred on the view, then shifted by the
        // translation.
        Rect center = new Rect(
                centerX - (mStarSize / 2) + translationX,
                centerY - (mStarSize / 2) + translationY,
                centerX + (mStarSize / 2) + translationX,
                centerY + (mStarSize / 2) + translationY
        );

        Rect full = new Rect(0, 0, mStarSize, mStarSize);
        canvas.drawBitmap(mStarBitmap, full, center, paint);
    }
}
