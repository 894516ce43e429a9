package com.selvoza.arabicalphabet.Items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.DynamicBoardView;
import com.selvoza.arabicalphabet.views.letters.LetterView;

/**
 * Base for positioned drawables: int board coordinates and a touchable flag. It has several draw
 * variants that share one pattern. Each maps the position through scale, centers a destination
 * rectangle there, and adds that rectangle to a static canvas clip limited to the board. Each then
 * draws and returns the rectangle so callers know what was painted. The variants differ in board
 * offsets, size factors, which view's static canvas they clip, and whether they mirror or rotate.
 * isTouched checks a box around the same scaled center.
 */
public class Item {

    /**
     * Package-private board coordinates; draw and touch methods read them through getX and getY,
     * so subclass overrides such as Damma's shift everything drawn and hit-tested.
     */
    int x;
    int y;

    private boolean mTouchable = true;

    public Item()
    {

    }

    public Item(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public int getX()
    {
        return x;
    }
    public void setX(int x)
    {
        this.x = x;
    }
    public int getY()
    {
        return y;
    }
    public void setY(int y) { this.y = y; }

    /**
     * Only the position is scaled here; the bitmap is drawn at its own pixel size.
     */
    public Rect drawBitmap(Canvas canvas, float scale, Bitmap bitmap, int shadowIntensity) {
        Paint paint = new Paint();
        paint.setAlpha(shadowIntensity);

        int x = (int) (getX() * scale);
        int y = (int) (getY() * scale);

        int mybitmapwidth = bitmap.getWidth();
        int mybitmapheight = bitmap.getHeight();

        // Integer halves shrink odd sizes by one pixel: a 101x51 bitmap gets a 100x50 dest.
        Rect dest = new Rect(x - mybitmapwidth / 2, y - mybitmapheight / 2, x + mybitmapwidth / 2, y
                + mybitmapheight / 2);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The clip is widened on LetterView's shared canvas, not on the canvas parameter; union
        // adds this area, then intersect keeps the clip on the board.
        if (LetterView.sOnDrawCanvas != null) {
            LetterView.sOnDrawCanvas.clipRect(dest, Region.Op.UNION);
            LetterView.sOnDrawCanvas.clipRect(LetterView.BOARD_RECTANGLE, Region.Op.INTERSECT);
        }
        canvas.drawBitmap(bitmap, src, dest, paint);
        return dest;
    }

    public Rect drawBitmap(Canvas canvas, float scale, Bitmap bitmap, int shadowIntensity,int nXPos,int nYPos) {
        return drawBitmap(canvas, scale, bitmap, shadowIntensity,nXPos,nYPos,1f);
    }

    public Rect drawBitmap(Canvas canvas, float scale, Bitmap bitmap, int shadowIntensity,int nXPos,int nYPos,float fitToFitScreen ) {
        Paint paint = new Paint();
        paint.setAlpha(shadowIntensity);

        // Offsets are added before scaling, so they are in board units: X 100, offset 20, scale
        // 1.5 gives 180.
        int x = (int) ((getX()+nXPos) * scale);
        int y = (int) ((getY()+nYPos) * scale);

        int mybitmapwidth = (int) ((bitmap.getWidth()* fitToFitScreen));
        int mybitmapheight = (int) ((bitmap.getHeight()* fitToFitScreen));

        Rect dest = new Rect(x - mybitmapwidth / 2, y - mybitmapheight / 2, x + mybitmapwidth / 2, y
                + mybitmapheight / 2);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        if (LetterView.sOnDrawCanvas != null) {
            LetterView.sOnDrawCanvas.clipRect(dest, Region.Op.UNION);
            LetterView.sOnDrawCanvas.clipRect(LetterView.BOARD_RECTANGLE, Region.Op.INTERSECT);
        }
        canvas.drawBitmap(bitmap, src, dest, paint);
        return dest;
    }
    public Rect drawScaledYBitmap(Canvas canvas, float scale, Bitmap bitmap, int shadowIntensity,int nXPos,int nYPos, float fitToFitScreenX, float fitToFitScreenY){
        Paint paint = new Paint();
        paint.setAlpha(shadowIntensity);

        int x = (int) ((getX()+nXPos) * scale);
        int y = (int) ((getY()+nYPos) * scale);

        int mybitmapwidth = (int) ((bitmap.getWidth()* fitToFitScreenX));
        // Height uses both factors, so the Y factor is relative to the X one: a 100-pixel-tall
        // bitmap with factors 0.5 and 2 stays 100 tall.
        int mybitmapheight = (int) ((bitmap.getHeight()* fitToFitScreenX * fitToFitScreenY));

        Rect dest = new Rect(x - mybitmapwidth / 2, y - mybitmapheight / 2, x + mybitmapwidth / 2, y
                + mybitmapheight / 2);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        if (LetterView.sOnDrawCanvas != null) {
            LetterView.sOnDrawCanvas.clipRect(dest, Region.Op.UNION);
            LetterView.sOnDrawCanvas.clipRect(LetterView.BOARD_RECTANGLE, Region.Op.INTERSECT);
        }
        canvas.drawBitmap(bitmap, src, dest, paint);
        return dest;
    }

    /**
     * Unlike the other variants, this one clips the DynamicBoardView shared canvas.
     */
    public Rect drawBitmap(Canvas canvas, float scale, Bitmap bitmap, int shadowIntensity, float bitmapScale) {
        Paint paint = new Paint();
        paint.setAlpha(shadowIntensity);

        int x = (int) (getX() * scale);
        int y = (int) (getY() * scale);

        int mybitmapwidth = (int) ((bitmap.getWidth()* bitmapScale));
        int mybitmapheight = (int) ((bitmap.getHeight()* bitmapScale));

        Rect dest = new Rect(x - mybitmapwidth / 2, y - mybitmapheight / 2, x + mybitmapwidth / 2, y
                + mybitmapheight / 2);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        if (DynamicBoardView.sOnDrawCanvas != null) {
            DynamicBoardView.sOnDrawCanvas.clipRect(dest, Region.Op.UNION);
            DynamicBoardView.sOnDrawCanvas.clipRect(DynamicBoardView.BOARD_RECTANGLE, Region.Op.INTERSECT);
        }
        canvas.drawBitmap(bitmap, src, dest, paint);
        return dest;
    }

    /**
     * dir_ is the horizontal scale factor: -1 mirrors, 1 draws normally, and other values stretch
     * the image.
     */
    public Rect drawFlippedBitmap(Canvas canvas, float scale, Bitmap bitmap, int dir_, int nXPos,int nYPos,float bitmapScale ) {
        Paint paint = new Paint();

        int x = (int) ((getX()+nXPos) * scale);
        int y = (int) ((getY()+nYPos) * scale);
        int width = (int) ((bitmap.getWidth() * bitmapScale));
        int height = (int) ((bitmap.getHeight() * bitmapScale));

        Rect dest = new Rect(x - width / 2, y - height / 2, x + width / 2, y
                + height / 2);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (LetterView.sOnDrawCanvas != null) {
            LetterView.sOnDrawCanvas.clipRect(dest, Region.Op.UNION);
            LetterView.sOnDrawCanvas.clipRect(LetterView.BOARD_RECTANGLE, Region.Op.INTERSECT);
        }
        canvas.save();
       // Scaling about the dest center mirrors the image in place, so the returned unflipped dest
       // still bounds it.
       canvas.scale(dir_, 1, x, y);
       canvas.drawBitmap(bitmap, src, dest, paint);
        canvas.restore();

        return dest;
    }

    public Rect drawRotatedBitmap(Canvas canvas, float scale, Bitmap bitmap, float angle, float bitmapScale) {
        // Delegates with no board offset.
        return drawRotatedBitmap(canvas, scale, bitmap, angle, 0, 0, bitmapScale);
    }

    public Rect drawRotatedBitmap(Canvas canvas, float scale, Bitmap bitmap, float angle, int offsetX, int offsetY, float bitmapScale) {
        Paint paint = new Paint();
        int x = (int) ((getX() + offsetX) * scale);
        int y = (int) ((getY() + offsetY) * scale);
        int width = (int) (bitmap.getWidth() * bitmapScale);
        int height = (int) (bitmap.getHeight() * bitmapScale);
        Rect dest = new Rect(x - width / 2, y - height / 2, x + width / 2, y + height / 2);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (LetterView.sOnDrawCanvas != null) {
            LetterView.sOnDrawCanvas.clipRect(dest, Region.Op.UNION);
            LetterView.sOnDrawCanvas.clipRect(LetterView.BOARD_RECTANGLE, Region.Op.INTERSECT);
        }
        // rotate the bitmap around its center
        canvas.save();
        canvas.rotate(angle, x, y);
        canvas.drawBitmap(bitmap, src, dest, paint);
        canvas.restore();

        // Grows dest by its larger side on every edge to cover any rotation; 100x60 becomes
        // 300x260.
        int inset = dest.width() > dest.height() ? dest.width() : dest.height();
        dest.inset(-inset, -inset);

        return dest;
    }

    /**
     * Same test as FruitItem's, using int coordinates; width and height are screen pixels and are
     * not multiplied by scale.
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

    public boolean isTouchable() {
        return mTouchable;
    }

    public void setTouchable(boolean touchable) {
        mTouchable = touchable;
    }

}
