/*
 * Draws and hit-tests a fridge item that has three images: closed, lower door open and upper door
 * open. drawShrinkedBitmap squeezes a bitmap into a narrowed rectangle. That rectangle keeps the
 * left edge the full-width image would have. isTopTouched and isBottomTouched split the item's
 * scaled box into stacked zones. The zones touch at 0.1715 of the height above the center, and
 * their width depends on whether the door is open. The hit tests use the item's stored width and
 * height, not a bitmap's size, so they follow whatever loadBitmaps set.
 */
package com.selvoza.arabicalphabet.Items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.views.DynamicBoardView;

public class FridgeInteractionItem extends InteractionItem {

    /**
     * Fraction of the full width used by the closed fridge body, both when drawing and when
     * hit-testing with the door closed.
     */
    protected final float FRIDGE_WIDTH_PERCENTAGE = 0.5576f;
    protected final float FRIDGE_TOP_PERCENTAGE = 0.3285f;
    protected final float FRIDGE_BOTTOM_PERCENTAGE = 0.6715f;

    public FridgeInteractionItem() {
        super(250, 265, 382, 417,
                new String[] { "refrigerator_closed", "refrigerator_down_opened", "refrigerator_top_opened" });

    }

    public Rect drawShrinkedBitmap(Canvas canvas, float scale, Bitmap bitmap, int shadowIntensity, float bitmapScale) {
        Paint paint = new Paint();
        paint.setAlpha(shadowIntensity);
        int mybitmapwidth = (int) ((bitmap.getWidth()* bitmapScale));
        int mybitmapheight = (int) ((bitmap.getHeight()* bitmapScale));
        // x is the left edge of a full-width image centered on getX; a 400-pixel bitmap at scale 1
        // and X 300 gives x 100, and dest ends at 100 + 223 = 323.
        int x = (int) (getX() * scale - mybitmapwidth / 2);
        int y = (int) (getY() * scale);
        Rect dest = new Rect(x, y - mybitmapheight/2, x + (int) (mybitmapwidth * FRIDGE_WIDTH_PERCENTAGE),
                y + mybitmapheight/2);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Adds dest to the shared DynamicBoardView redraw clip, then keeps that clip inside the
        // board rectangle.
        if(DynamicBoardView.sOnDrawCanvas != null) {
            DynamicBoardView.sOnDrawCanvas.clipRect(dest, Region.Op.UNION);
            DynamicBoardView.sOnDrawCanvas.clipRect(DynamicBoardView.BOARD_RECTANGLE, Region.Op.INTERSECT);
        }
        // src covers the whole bitmap, so the entire image is squeezed horizontally into the
        // narrow dest rather than cropped.
        canvas.drawBitmap(bitmap, src, dest, paint);
        return dest;
    }

    /**
     * Checks whether a touch falls in the top strip; the strip is narrower while the door is
     * closed.
     */
    public boolean isTopTouched(MotionEvent event, float backgroundScale, float bitmapScale, boolean doorOpened) {

        int eventX = (int) event.getX();
        int eventY = (int) event.getY();

        int mybitmapwidth = (int) ((getWidth()* bitmapScale));
        int mybitmapheight = (int) ((getHeight()* bitmapScale));
        // Top-left corner of the full box centered on the scaled position; the top zone hangs down
        // from here by 0.3285 of the height.
        int x = (int) (getX() * backgroundScale  - mybitmapwidth / 2);
        int y = (int) (getY() * backgroundScale  - mybitmapheight / 2);

        // With the door open, the whole width counts; with it closed, only the left 0.5576 does,
        // matching drawShrinkedBitmap.
        int exteriorBitmapWidth = doorOpened ? mybitmapwidth : (int) (mybitmapwidth * FRIDGE_WIDTH_PERCENTAGE);
        int zoneHeight = (int)(mybitmapheight * FRIDGE_TOP_PERCENTAGE);
        return eventX >= x && eventX<= x + exteriorBitmapWidth
                && eventY >= y && eventY <= y + zoneHeight;
    }
    public boolean isBottomTouched(MotionEvent event, float backgroundScale, float bitmapScale, boolean doorOpened) {

        int eventX = (int) event.getX();
        int eventY = (int) event.getY();


        int mybitmapwidth = (int) ((getWidth()* bitmapScale));
        int mybitmapheight = (int) ((getHeight()* bitmapScale));
        // Same left edge as the top zone, so both zones line up horizontally.
        int x = (int) (getX() * backgroundScale  - mybitmapwidth / 2);
        // the bottom part starts right below the top part
        int y = (int) (getY() * backgroundScale  - 0.1715f  * mybitmapheight);

        int exteriorBitmapWidth = doorOpened ? mybitmapwidth : (int) (mybitmapwidth * FRIDGE_WIDTH_PERCENTAGE);
        // With height 400, the top zone spans center-200 to center-68.6 and this zone spans
        // center-68.6 to center+200; both checks include their edges, so a touch on the shared
        // boundary counts as both.
        int zoneHeight = (int) (mybitmapheight * FRIDGE_BOTTOM_PERCENTAGE);
        return eventX >= x && eventX<= x + exteriorBitmapWidth
                && eventY >= y && eventY <= y + zoneHeight;
    }
}
