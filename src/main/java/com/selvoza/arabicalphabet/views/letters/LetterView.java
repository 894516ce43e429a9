/*
 * Base view for one tracing level of a letter. Each frame draws the board, a subclass hook inside
 * it, a curtain bitmap offset vertically by mCurtainTranslation, and then the frame. runCurtain
 * moves the curtain one step per call and reposts itself through mHandler while opening or closing
 * is active; onMeasure sets the step size. A completed path raises the letter's stored level when
 * needed and notifies the listener, which is also told when the curtain finishes closing.
 */
package com.selvoza.arabicalphabet.views.letters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.selvoza.arabicalphabet.R;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.listeners.PathCompletionListener;
import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.DynamicBoardView;
import com.selvoza.arabicalphabet.views.FirstLevel;
import com.selvoza.arabicalphabet.views.SecondLevel;

public abstract class LetterView extends DynamicBoardView
{

    /**
     * board bitmap
     */
    protected static Bitmap mBoardBitmap;
    /**
     * Number of steps the curtain takes to cross the full height. A height of 600 gives a step of
     * 600 / 15 = 40.
     */
    protected static final int CURTAIN_TRANSLATION_DURATION = 15;
    protected Bitmap mCurtainBitmap;
    protected OnTouchListener mOnTouchListener;

    /**
     * Set in the constructor from the concrete subclass: FirstLevel gives 1, SecondLevel gives 2,
     * and any other subclass gives 3.
     */
    protected int mLevel = 0;

    protected boolean mOpenCurtain;
    /**
     * Both direction flags start true, so runCurtain leaves the translation alone until
     * openCurtain or closeCurtain clears one of them.
     */
    protected boolean mStopCurtainClosing = true, mStopCurtainOpening = true, mStopCurtainAnimation = false;
    /**
     * Opening moves the translation from full height down to 0. Closing moves it up until it
     * exceeds full height.
     */
    protected float mCurtainTranslation = 0f, mCurtainTranslationStep = 0f;
    protected PathCompletionListener mPathCompletionListener;
    protected Runnable mCurtainRunnable = null;

    protected Runnable mInvalidateRunnable = new Runnable()
    {

        @Override
        public void run()
        {
            invalidate();
        }
    };

    public LetterView(Context pContext, Letter pLetter, PathCompletionListener pCompletionListener, boolean pOpenCurtain)
    {
        super(pContext, pLetter);
        mOpenCurtain = pOpenCurtain;
        mPathCompletionListener = pCompletionListener;
        mOnTouchListener = new OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return onViewTouch(event);
            }
        };
        // Every touch event on this view is passed to onViewTouch, which subclasses override.
        setOnTouchListener(mOnTouchListener);

        if (this instanceof FirstLevel)
        {
            mLevel = 1;
        }
        else if (this instanceof SecondLevel)
        {
            mLevel = 2;
        }
        else
        {
            mLevel = 3;
        }
    }

    /**
     * Progress is only ever raised. If the stored level is 1 and this view is level 2, then 2 is
     * saved; if 3 is already stored, nothing is saved. The listener is notified either way.
     */
    protected void onPathCompleted()
    {
        if (mLetter.getLevel() < mLevel)
        {
            Utilities.setLetter(getContext(), mLetter.getNum(), mLevel);
        }
        mPathCompletionListener.onPathCompleted();
    }

    /**
     * Override to control the curtain opening
     */
    protected boolean mustOpenCurtain()
    {
        return mOpenCurtain;
    }

    protected void openCurtain()
    {
        // When no curtain is wanted, the translation is 0 and no curtain bitmap is loaded, so no
        // animation starts.
        if (mustOpenCurtain())
        {
            mCurtainTranslation = getFullHeight();
            mStopCurtainOpening = false;
            mCurtainBitmap = loadFullViewBitmap(R.drawable.curtain);
            mCurtainRunnable = new Runnable()
            {

                @Override
                public void run()
                {
                    runCurtain();
                }
            };
            mStopCurtainAnimation = false;
            // The first frame runs at once; later frames are posted by runCurtain itself.
            runCurtain();
        }
        else
        {
            mCurtainTranslation = 0f;
        }
    }

    /**
     * closes the curtain, loading its bitmap if needed
     */
    public void closeCurtain()
    {
        // The bitmap is loaded only if it is absent and the width is already nonzero.
        if (mCurtainBitmap == null && getFullWidth() != 0)
        {
            mCurtainBitmap = loadFullViewBitmap(R.drawable.curtain);
        }
        mStopCurtainAnimation = false;
        // Opening is stopped before closing starts, so the two incrementers cannot undo each other
        // within one frame.
        mStopCurtainOpening = true;
        mStopCurtainClosing = false;
        mCurtainRunnable = new Runnable()
        {

            @Override
            public void run()
            {
                runCurtain();
            }
        };
        runCurtain();
    }

    @Override
    protected void startLoadingBitmaps()
    {
        super.startLoadingBitmaps();

        // The board bitmap is static, so every LetterView instance loads it once and shares it
        // until setBoardBitmap replaces it.
        if (mBoardBitmap == null)
        {
            mBoardBitmap = loadFullViewBitmap(R.drawable.board_green);
        }
        openCurtain();
    }

    @Override
    public void recycle()
    {
        super.recycle();
        mInvalidateRunnable = null;
        mCurtainRunnable = null;

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Nothing is drawn until both dimensions are nonzero; a layout is requested instead.
        if (getFullHeight() != 0 && getFullWidth() != 0)
        {
            setUp(canvas);
        }
        else
        {
            requestLayout();
        }
    }

    private void setUp(Canvas canvas)
    {

        // draw bord
        drawFullViewBitmap(canvas, getBoardBitmap(), NO_ZOOM, NO_TRANSPARENCY);

        drawInsideBoard(canvas);

        // draw the curtain
        drawRect(drawFullViewBitmap(canvas, mCurtainBitmap, (int) mCurtainTranslation));
        
        // The frame is drawn last, so it sits over the board, the inner content and the curtain.
        drawFullViewBitmap(canvas,mFrameBitmap, NO_ZOOM, NO_TRANSPARENCY);
    }

    /**
     * A callback method for drawing needed stuff inside the board
     */
    protected void drawInsideBoard(Canvas canvas)
    {

    }

    protected boolean onViewTouch(MotionEvent event)
    {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The step is recomputed on every measure, so it follows the current height.
        mCurtainTranslationStep = getFullHeight() / (float) CURTAIN_TRANSLATION_DURATION;
    }

    /**
     * Each call applies one step of whichever direction is active, redraws, and posts
     * mCurtainRunnable again after DELAY.
     */
    protected void runCurtain()
    {
        mStopCurtainAnimation = false;
        incrementCurtainClosingAnimation();
        incrementCurtainOpeningAnimation();
        invalidate();
        if (!mStopCurtainAnimation)
        {
            mStopCurtainAnimation = true;
            mHandler.postDelayed(mCurtainRunnable, DELAY);
        }
    }

    protected void incrementCurtainClosingAnimation()
    {
        if (!mStopCurtainClosing)
        {
            // Because the test uses <=, the curtain goes one step past full height. With height
            // 600 and step 40 starting from 0, the 16th step reaches 640. The following call then
            // ends closing, clears the runnable and reports onCurtainClosed.
            if (mCurtainTranslation <= getFullHeight())
            {
                mCurtainTranslation += mCurtainTranslationStep;
            }
            else
            {
                mStopCurtainClosing = true;
                mCurtainRunnable = null;
                mPathCompletionListener.onCurtainClosed();
            }
        }
    }

    protected void incrementCurtainOpeningAnimation()
    {
        if (!mStopCurtainOpening)
        {
            // From 600 with step 40, the 15th step reaches 0, and the next call finishes the
            // opening.
            if (mCurtainTranslation > 0)
            {
                mCurtainTranslation -= mCurtainTranslationStep;
            }
            else
            {
                onCurtainOpened();
            }
        }
    }

    protected void onCurtainOpened()
    {
        mStopCurtainOpening = true;
        mCurtainRunnable = null;
        // The curtain bitmap is released once it is open; closeCurtain loads it again when it is
        // needed.
        mCurtainBitmap = null;
    }

    @Override
    protected void resumeAnimations()
    {
        // Redraws if the animation state changed. Otherwise, if no timer frame is pending, it
        // schedules mTimerRunnable after DELAY.
        if (animationChangeHappened())
        {
            invalidate();
        }
        else if (!mStopAnimation)
        {
            mStopAnimation = true;
            mHandler.postDelayed(mTimerRunnable, DELAY);
        }
    }

    /**
     * Visits every pixel column by column and tracks the bounds of pixels that are not
     * Color.TRANSPARENT. Right and bottom are inclusive pixel indices, so a single opaque pixel at
     * (3,5) gives Rect(3,5,3,5). A fully transparent bitmap gives Rect(width, height, 0, 0).
     */
    protected Rect getNonTransparentBitmapRect(Bitmap pBitmap)
    {

        int left = pBitmap.getWidth();
        int right = 0;
        int top = pBitmap.getHeight();
        int bottom = 0;

        for (int xIndex = 0; xIndex < pBitmap.getWidth(); xIndex++)
        {
            for (int yIndex = 0; yIndex < pBitmap.getHeight(); yIndex++)
            {
                if (pBitmap.getPixel(xIndex, yIndex) != Color.TRANSPARENT)
                {
                    // /////////////////////////////////////////////Left
                    if (xIndex < left)
                        left = xIndex;
                    // /////////////////////////////////////////////right
                    if (xIndex > right)
                        right = xIndex;
                    // /////////////////////////////////////////////top
                    if (yIndex < top)
                        top = yIndex;
                    // /////////////////////////////////////////////bottom
                    if (yIndex > bottom)
                        bottom = yIndex;
                }
            }
        }

        return new Rect(left, top, right, bottom);
    }

    public Bitmap getBoardBitmap()
    {
        return mBoardBitmap;
    }

    public void setBoardBitmap(Bitmap pBoardBitmap)
    {
        mBoardBitmap = pBoardBitmap;
    }
}
