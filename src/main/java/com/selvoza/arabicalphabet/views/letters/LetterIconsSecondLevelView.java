/*
 * Adds second-level behaviour to the icon letter view. The off icon marks the first point until a
 * point is selected, and once all points are selected the unselected dots pulse.
 * incrementAnimations derives a shared dot zoom and alpha from mTimer, drawOffZoomedIcons latches
 * mAllPointsAreSelected and draws the dots with those values, and animationChangeHappened keeps
 * frames coming while the pulse runs.
 */
package com.selvoza.arabicalphabet.views.letters;

import android.content.Context;
import android.graphics.Canvas;

import com.selvoza.arabicalphabet.Items.Dot;
import com.selvoza.arabicalphabet.Items.Point;
import com.selvoza.arabicalphabet.brushicons.BrushIcon;
import com.selvoza.arabicalphabet.forms.Dots;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.forms.Path;
import com.selvoza.arabicalphabet.listeners.PathCompletionListener;
import com.selvoza.arabicalphabet.views.SecondLevel;

public class LetterIconsSecondLevelView extends LetterIconsView implements SecondLevel {
    protected float mDotZoom = 0f;
    protected int mDotTransparency = 0;
    /**
     * Latched true once the path reports all points selected; nothing shown here sets it back to
     * false.
     */
    protected boolean mAllPointsAreSelected = false;
    protected static final int DOT_TRANSPARENCY_ANIMATION_DURATION = 100;

    public LetterIconsSecondLevelView(Context context, Letter letter, PathCompletionListener pathCompletionListener, BrushIcon brushIcon, boolean openCurtain) {
        super(context, letter, pathCompletionListener, brushIcon, openCurtain);
    }

    protected void drawOffPathIcons() {
        super.drawOffPathIcons();
        //Draw the off icon on the first point
        Path path = getLetter().getPath();
        // The parent has just replaced the off bitmap, so with a pending touched item or a
        // selected point it stays blank.
        if (mTouchedPathItem != null || path.getSelectedPoint() != null) {
            return;
        }
        Canvas offPathCanvas = new Canvas(mPathOffBitmap);
        // First point of the first points group in the path.
        Point startPoint = path.getPointsItems().get(0).getPointItems().get(0);
        startPoint.drawBitmap(offPathCanvas, getProportion(), mIconOffBitmap, 255);
    }

    protected int getPointTransparency(int pointIndex) {
        // Ties alpha linearly to the same per-index zoom curve that sizes the point, replacing the
        // parent's fixed 255.
        return (int) ((getPointZoom(pointIndex) - 6.25f) * 255);
    }

    protected void drawOffZoomedIcons(Canvas canvas) {
        super.drawOffZoomedIcons(canvas);
        Path path = getLetter().getPath();
        Dots dots = path.getDots();
        if (!mAllPointsAreSelected) {
            if (path.pointsAreAllSelectedSkipOnePoint()) {
                // The call that sets the latch draws no dots; the pulse starts on the following
                // frame.
                mAllPointsAreSelected = true;
            }
        } else if (dots != null) {
            //Draw all the dots at the same time (Same transparency and size modes)
            for (Dot dotItem : dots.getDotItems()) {
                if (!dotItem.isSelected()) {
                    drawRect(dotItem.drawBitmap(canvas, getProportion(), mIconOffZoomedBitmap, mDotTransparency, mDotZoom));
                }
            }
        }
    }

    @Override
    protected void incrementAnimations() {
        // The parent call has already updated mTimer, so the dot values follow the new tick.
        super.incrementAnimations();
        //Zoom the dots in during the first half of the duration, then out during the second half
        if (mTimer < DOT_TRANSPARENCY_ANIMATION_DURATION) {
            if (mTimer < DOT_TRANSPARENCY_ANIMATION_DURATION / 2) {
                // With a duration of 100 the half is 50: tick 25 gives zoom 0.5 and alpha 127,
                // tick 75 gives (100 - 75) / 50 = 0.5 again, and from tick 100 both stay 0.
                mDotZoom = (float) mTimer / (DOT_TRANSPARENCY_ANIMATION_DURATION / 2);
            } else {
                mDotZoom = (float) (DOT_TRANSPARENCY_ANIMATION_DURATION - mTimer) / (DOT_TRANSPARENCY_ANIMATION_DURATION / 2);
            }
        } else {
            mDotZoom = 0;
        }
        mDotTransparency = (int) (mDotZoom * 255);
    }

    @Override
    protected boolean animationChangeHappened() {
        // Keeps frames coming for the dot pulse, which only runs after the latch and within the
        // first DOT_TRANSPARENCY_ANIMATION_DURATION ticks of the cycle.
        return super.animationChangeHappened() || (mAllPointsAreSelected && mTimer < DOT_TRANSPARENCY_ANIMATION_DURATION);
    }

}
