/*
 * Draws a bell sprite rotated about a point near its top, using the position, size and three-image
 * asset loading inherited from InteractionItem. The constructor fixes the board position at (670,
 * 130) and the base size at 246x294, which the parent then enlarges. drawBellRotatedBitmap centers
 * the bitmap on the scaled position and adds that area to the static LetterView canvas clip. It
 * returns a rectangle grown enough to cover the sprite at any angle.
 */
package com.selvoza.arabicalphabet.Items;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;

import com.selvoza.arabicalphabet.views.letters.LetterView;

public class BellInteractionItem extends InteractionItem {

    public BellInteractionItem() {
        super(670, 130, 246, 294, new String[] { "Cloche1", "Cloche2", "Cloche3" });
    }

    @Override
    public void loadBitmaps(Context context, float backgroundScale) {
        // Only delegates, so the bell loads exactly like any other InteractionItem.
        super.loadBitmaps(context, backgroundScale);
    }

    public Rect drawBellRotatedBitmap(Canvas canvas, float scale, Bitmap bitmap, float angle, float bitmapScale) {
        Paint paint = new Paint();
        int x = (int) (getX() * scale);
        int y = (int) (getY() * scale);
        int mybitmapwidth = (int) ((bitmap.getWidth()* bitmapScale));
        int mybitmapheight = (int) ((bitmap.getHeight()* bitmapScale));
        Rect dest = new Rect(x - mybitmapwidth / 2, y - mybitmapheight / 2, x + mybitmapwidth / 2, y
                + mybitmapheight / 2);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        // Union adds the bell's area to the region being redrawn, then intersect keeps that region
        // inside the board; the clip goes on the shared LetterView canvas, not on the canvas
        // passed in.
        if(LetterView.sOnDrawCanvas != null) {
            LetterView.sOnDrawCanvas.clipRect(dest, Region.Op.UNION);
            LetterView.sOnDrawCanvas.clipRect(LetterView.BOARD_RECTANGLE, Region.Op.INTERSECT);
        }
        // rotate the bitmap around a pivot above its center
        canvas.save();
        // The pivot sits 0.40244 of the drawn height above the center; for a 300-pixel-tall bell
        // that is 120 pixels up.
        canvas.rotate(angle, x, (int)(y - mybitmapheight * 0.40244f));
        canvas.drawBitmap(bitmap, src, dest, paint);
        canvas.restore();

        // Growing dest by its larger side on every edge makes it cover the rotated image; a
        // 100x200 dest becomes 500x600.
        int inset = dest.width() > dest.height() ? dest.width() : dest.height();
        dest.inset(-inset, -inset);

        return dest;
    }
}
