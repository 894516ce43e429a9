/*
 * Represents a fruit sprite with a float board position and a touchable flag, separate from the
 * Item hierarchy. drawBitmap multiplies the position by the background scale and centers a resized
 * bitmap there with a given alpha. It adds the drawn area to the shared DynamicBoardView clip and
 * returns that area. isTouched checks a touch against a box around the same scaled center, with a
 * minimum half-size so small fruit stay reachable.
 */
package com.selvoza.arabicalphabet.Items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.DynamicBoardView;

public class FruitItem {

    /**
     * Board coordinates before scaling; draw and touch code multiply them by scale each time, so
     * changing them moves the fruit on the next frame.
     */
    protected float mX;
    protected float mY;
    /**
     * Starts true; when false, isTouched rejects every event whatever its position.
     */
    private boolean mTouchable = true;

    public FruitItem(float x, float y) {
        this.mX = x;
        this.mY = y;
    }

    public Rect drawBitmap(Canvas canvas, float scale, Bitmap bitmap, int shadowIntensity, float bitmapScale) {
        Paint paint = new Paint();
        // Paint alpha runs from 0 (invisible) to 255 (opaque).
        paint.setAlpha(shadowIntensity);
        int x = (int) (getX() * scale);
        int y = (int) (getY() * scale);
        int mybitmapwidth = (int) ((bitmap.getWidth()* bitmapScale));
        int mybitmapheight = (int) ((bitmap.getHeight()* bitmapScale));
        // Integer halves drop a pixel for odd sizes: a 101-pixel-wide scaled bitmap yields a
        // 100-pixel dest.
        Rect dest = new Rect(x - mybitmapwidth / 2, y - mybitmapheight / 2, x + mybitmapwidth / 2, y
                + mybitmapheight / 2);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Adds dest to the shared redraw clip, then limits that clip to the board.
        if(DynamicBoardView.sOnDrawCanvas != null) {
            DynamicBoardView.sOnDrawCanvas.clipRect(dest, Region.Op.UNION);
            DynamicBoardView.sOnDrawCanvas.clipRect(DynamicBoardView.BOARD_RECTANGLE, Region.Op.INTERSECT);
        }
        canvas.drawBitmap(bitmap, src, dest, paint);
        return dest;
    }

    /**
     * width and height are used as screen pixels and are not multiplied by scale, unlike the
     * position.
     */
    public boolean isTouched(MotionEvent event, float scale, int width, int height) {
        if(!isTouchable()){
            return false;
        }
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();
        int x = (int) (getX() * scale);
        int y = (int) (getY() * scale);
        int w = width;
        int h = height;
        // To avoid pieces which are too small to be touched:
        w = Math.max(w / 2, Utilities.sMinimumTouchPixels);
        h = Math.max(h / 2, Utilities.sMinimumTouchPixels);
        return eventX >= x - w && eventX <= x + w
                && eventY >= y - h && eventY <= y + h;
    }

    public float getX() {
        return mX;
    }

    public void setX(float x) {
        mX = x;
    }

    public float getY() {
        return mY;
    }

    public void setY(float y) {
        mY = y;
    }

    public boolean isTouchable() {
        return mTouchable;
    }

    public void setTouchable(boolean touchable) {
        mTouchable = touchable;
    }

}
