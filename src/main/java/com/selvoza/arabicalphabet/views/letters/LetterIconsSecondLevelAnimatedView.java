/*
 * Draws the traced path of brush icons as a looping four-frame animation on top of the
 * second-level letter view. When bitmaps load, it builds four full-view slides, reusing the
 * parent's circle-path bitmap as slide 0. Each touched path item is stamped into all four slides,
 * with the primary icon on two consecutive slides and its secondary variant on the other two.
 * incrementAnimations advances mSlidesCounter every ICON_ANIMATION_SLOWNESS ticks,
 * animationChangeHappened requests a redraw on those ticks, and drawCirclePath shows the current
 * slide.
 */
package com.selvoza.arabicalphabet.views.letters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.selvoza.arabicalphabet.Items.Dot;
import com.selvoza.arabicalphabet.Items.PathItem;
import com.selvoza.arabicalphabet.Items.Point;
import com.selvoza.arabicalphabet.brushicons.BrushIcon;
import com.selvoza.arabicalphabet.brushicons.BrushIconAnimated;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.listeners.PathCompletionListener;

import java.util.ArrayList;
import java.util.List;

public class LetterIconsSecondLevelAnimatedView extends LetterIconsSecondLevelView {
    /**
     * Index of the slide on screen, kept in 0..3 by the modulo in incrementAnimations.
     */
    protected int mSlidesCounter = 0;
    protected List<Bitmap> mCirclePathAnimatedBitmaps;
    protected List<Canvas> mCirclePathAnimatedCanvases;
    protected List<Bitmap> mIconSecondaryOnBitmaps;
    /**
     * Union of every area drawn into the slides so far; each frame hands it to drawRect so the
     * whole animated region refreshes when the slide swaps.
     */
    protected Rect mAnimationRect;
    /**
     * Number of timer ticks each slide stays on screen.
     */
    protected static final int ICON_ANIMATION_SLOWNESS = 15;

    public LetterIconsSecondLevelAnimatedView(Context context, Letter letter, PathCompletionListener pathCompletionListener, BrushIcon brushIcon, boolean openCurtain) {
        super(context, letter, pathCompletionListener, brushIcon, openCurtain);
        // Later casts of mBrushIcon to BrushIconAnimated rely on this check, which runs after the
        // parent constructor has already stored the icon.
        if (!(brushIcon instanceof BrushIconAnimated)) {
            throw new IllegalStateException("The brush icon is not animated !");
        }
        mAnimationRect = new Rect();

    }

    protected void startLoadingBitmaps() {
        super.startLoadingBitmaps();
        //Load secondary icons
        mIconSecondaryOnBitmaps = new ArrayList<>();
        for (Integer rid : ((BrushIconAnimated) mBrushIcon).getSecondaryOnRids()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), rid);
            // Secondary icons are scaled to the on-icon size so they sit where the primary icon
            // would; drawCirclePathItems indexes this list with an index drawn over
            // mIconOnBitmaps, so it needs at least as many entries.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (mBrushIcon.getOnWidth() * getProportion()), (int) (mBrushIcon.getOnHeight() * getProportion()), true);
            mIconSecondaryOnBitmaps.add(bitmap);
        }
        //Create slides
        mCirclePathAnimatedBitmaps = new ArrayList<>();
        mCirclePathAnimatedCanvases = new ArrayList<>();
        // Slide 0 reuses the parent's circle-path bitmap and canvas, and the loop adds three new
        // full-view slides, giving four.
        mCirclePathAnimatedBitmaps.add(mCirclePathBitmap);
        mCirclePathAnimatedCanvases.add(mCirclePathCanvas);
        for (int i = 1; i < 4; i++) {
            Bitmap bitmap = Bitmap.createBitmap(getFullWidth(), getFullHeight(), Bitmap.Config.ARGB_8888);
            mCirclePathAnimatedBitmaps.add(bitmap);
            mCirclePathAnimatedCanvases.add(new Canvas(bitmap));
        }
    }

    protected void drawCirclePathItems(PathItem pathItem) {
        //Select one of the icons
        int indexOnBrushIcon = (int) (Math.random() * mIconOnBitmaps.size());
        //Select the slide where the primary icons begin (it and the following slide get them)
        int primarySlideIndex = (int) (Math.random() * mCirclePathAnimatedCanvases.size());
        for (int i = 0; i < mCirclePathAnimatedCanvases.size(); i++) {
            // With four slides, primarySlideIndex 1 marks slides 1 and 2, while primarySlideIndex
            // 3 marks slide 3 and, through the wrap clause, slide 0.
            boolean isPrimarySlide = i == primarySlideIndex || i - 1 == primarySlideIndex ||
                    (i == 0 && primarySlideIndex == mCirclePathAnimatedCanvases.size() - 1);
            Bitmap brushicon = isPrimarySlide ? mIconOnBitmaps.get(indexOnBrushIcon) : mIconSecondaryOnBitmaps.get(indexOnBrushIcon);
            //Draw to the corresponding canvas
            mAnimationRect.union(pathItem.drawBitmap(mCirclePathAnimatedCanvases.get(i), getProportion(), brushicon, 255));
        }
    }

    protected void drawCirclePath(Canvas canvas) {
        // The touched item is drawn once into every slide and then cleared, so later frames only
        // swap slides.
        if (mCirclePathChanged && mTouchedPathItem != null) {
            //Draw a single point
            drawCirclePathItems(mTouchedPathItem);
            if (mTouchedPathItem instanceof Point) {
                getLetter().getPath().setSelectedPoint((Point) mTouchedPathItem);
            }
            mTouchedPathItem = null;
        }
        //Draw the frame
        drawPathAnimated(canvas);
        mCirclePathChanged = false;
    }

    protected void drawPathAnimated(Canvas canvas) {
        drawFullViewBitmap(canvas, mCirclePathAnimatedBitmaps.get(mSlidesCounter), NO_ZOOM, NO_TRANSPARENCY);
        drawRect(mAnimationRect);
    }

    @Override
    protected void incrementAnimations() {
        super.incrementAnimations();
        if (mTimer % ICON_ANIMATION_SLOWNESS == 0) {
            // Example: ticks 15, 30, 45 and 60 move the counter from 0 through 3, and tick 75
            // wraps it back to 0.
            mSlidesCounter++;
            mSlidesCounter = mSlidesCounter % mCirclePathAnimatedBitmaps.size();
        }
    }

    @Override
    protected boolean animationChangeHappened() {
        //Animate whenever the slide changes
        return super.animationChangeHappened() || mTimer % ICON_ANIMATION_SLOWNESS == 0;
    }

    @Override
    protected void drawBetweenBoardAndPath(Canvas canvas) {
        //Draw off path
        super.drawBetweenBoardAndPath(canvas);
    }

    @Override
    protected void pointWasTouched(Point pointTouched) {
        super.pointWasTouched(pointTouched);
        //Redraw off path because we disconnected a point
        drawOffPathIcons();
    }

    @Override
    protected void dotWasTouched(Dot dotTouched) {
        super.dotWasTouched(dotTouched);
        //Redraw off path because we disconnected a dot
        drawOffPathIcons();
    }


}
