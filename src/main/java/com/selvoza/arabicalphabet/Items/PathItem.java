package com.selvoza.arabicalphabet.Items;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.MotionEvent;

import com.selvoza.arabicalphabet.utils.Utilities;
import com.selvoza.arabicalphabet.views.letters.LetterView;

/**
 * Represents one colored dot of a traced path, positioned in board units through Item. isTouched
 * uses a fixed square of the minimum touch size around the scaled position. drawCircle derives its
 * radius from the brush size, and drawFixedSizeCircle derives it from a diameter the caller
 * passes. Both draw circles add their bounding box to LetterView's shared clip and return it.
 */
public class PathItem extends Item {

    /**
     * Brush diameter in board units; drawCircle halves it with integer division before scaling.
     */
    int broshsize;
    private int mColor; 

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getBroshsize() {
        return broshsize;
    }

    public void setBroshsize(int broshsize) {
        this.broshsize = broshsize;
    }

    public boolean isTouched(MotionEvent event, float scale) {
        int minTouch = Utilities.sMinimumTouchPixels;
        // The hit square is 2 x sMinimumTouchPixels on each side, whatever the brush size.
        return event.getX() >= getX() * scale - minTouch
                && event.getX() <= getX() * scale + minTouch
                && event.getY() >= getY() * scale - minTouch
                && event.getY() <= getY() * scale + minTouch;
    }

    public Rect drawCircle(Canvas canvas, float scale) {
        Paint paint = new Paint();
        paint.setColor(getColor());
        paint.setAntiAlias(true);

        int x = (int) (getX() * scale);
        int y = (int) (getY() * scale);
        // Integer halving happens first: brush 25 gives 12, then scale 2 gives 24, then 10% more
        // gives 26.4, truncated to 26.
        int rayon = (int) ((getBroshsize() / 2 * scale) * 1.1f);

        // Square bounding the circle, used both for the clip and as the returned painted area.
        Rect dest = new Rect(x - rayon, y - rayon, x + rayon, y + rayon);
        if (LetterView.sOnDrawCanvas != null) {
            LetterView.sOnDrawCanvas.clipRect(dest, Region.Op.UNION);
            LetterView.sOnDrawCanvas.clipRect(LetterView.BOARD_RECTANGLE, Region.Op.INTERSECT);
        }
        canvas.drawCircle(x, y, rayon, paint);
        return dest;
    }

    public Rect drawFixedSizeCircle(Canvas canvas, float scale, int rayon) {
        Paint paint = new Paint();
        paint.setColor(getColor());
        paint.setAntiAlias(true);

        int x = (int) (getX() * scale);
        int y = (int) (getY() * scale);
        // The argument is treated as a diameter: 15 halves to 7, and scale 2 gives a radius of 14.
        rayon = (int) ((rayon / 2) * scale);

        Rect dest = new Rect(x - rayon, y - rayon, x + rayon, y + rayon);
        if (LetterView.sOnDrawCanvas != null) {
            LetterView.sOnDrawCanvas.clipRect(dest, Region.Op.UNION);
            LetterView.sOnDrawCanvas.clipRect(LetterView.BOARD_RECTANGLE, Region.Op.INTERSECT);
        }
        canvas.drawCircle(x, y, rayon, paint);
        return dest;
    }
}
