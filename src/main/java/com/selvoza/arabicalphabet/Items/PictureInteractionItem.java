package com.selvoza.arabicalphabet.Items;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picture with a strip of photos drawn beside it. The photos bitmap holds NB_PHOTOS frames side by
 * side, and one frame is shown at a time.
 */
public class PictureInteractionItem extends InteractionItem {

    // PHOTOS_WIDTH_PERCENTAGE and PHOTOS_HEIGHT_PERCENTAGE are
    // calculated from photo width and height divided by
    // picture with and height, so it always could draw photos with correct sizes
    final protected float PHOTOS_WIDTH_PERCENTAGE  = 3.950704f;
    final protected float PHOTOS_HEIGHT_PERCENTAGE = 0.670769f;
    final protected float PICTURE_RIGHT_SIDE_PERCENTAGE= 0.172535f;
    final protected float PICTURE_TOP_SIDE_PERCENTAGE  = 0.1630769f;
    final public static int NB_PHOTOS = 6;

    public PictureInteractionItem() {

        // Width and height are scaled in place by loadBitmaps, so it must run once per instance.
        super(610, 200, 256, 292,
                new String[] {"picture","photos"});

    }

    @Override
    public void loadBitmaps(Context context, float scale) {
        mBitmaps = new Bitmap[2];

        // resize drawables
        mWidth = (int)(mWidth*scale);
        mHeight = (int)(mHeight*scale);

        try {
            // load picture bitmap
            InputStream inputStream = context.getAssets().open("interactions/" + mBitmapsNames[0] + ".png");
            mBitmaps[0] = BitmapFactory.decodeStream(inputStream);
            // The picture is scaled to the already scaled item size, so getWidth and getHeight
            // must be updated before this.
            mBitmaps[0] = Bitmap.createScaledBitmap(mBitmaps[0], getWidth(), getHeight(), true);
            inputStream.close();

            inputStream    = context.getAssets().open("interactions/" + mBitmapsNames[1] + ".png");
            mBitmaps[1] = BitmapFactory.decodeStream(inputStream);
            // Strip size comes from the picture size, e.g. 256x292 gives about 1011x195, so one
            // frame is about 168 wide.
            mBitmaps[1] = Bitmap.createScaledBitmap(mBitmaps[1], (int)(getWidth()*PHOTOS_WIDTH_PERCENTAGE), (int)(getHeight()*PHOTOS_HEIGHT_PERCENTAGE), true);
            inputStream.close();


        } catch (IOException e) {
            //there was an error loading the bitmap, handle situation here
            // this is wrong place to handle this problem
        }
    }


    // index is the horizontal pixel offset of the photo inside the photos strip
    public Rect drawPhotos(Canvas canvas, float scale, int index) {



       // Returns the target rect so the caller knows which area was drawn.
       Paint paint = new Paint();

        // coordinates of pointer
        int x = (int)(getX()*scale + this.mBitmaps[0].getWidth()*-0.327464789f);
        int cy  = (int)(getY()*scale);

        // compute dest rectangle
        int width = mBitmaps[1].getWidth()/NB_PHOTOS;
        int height = mBitmaps[1].getHeight();
        // The frame is centred vertically on the item's scaled y.
        int top = cy - height/2;
        int bottom = cy + height/2;
        int left = x;
        int right = left + width;

        Rect destRect = new Rect(left, top, right, bottom);

        // compute source rect
        Rect sourceRect = new Rect(index ,0,index+width,height);

        canvas.drawBitmap(mBitmaps[1], sourceRect, destRect, paint);

        return destRect;
    }

    public boolean isTouched(MotionEvent event, float scale) {
        // Touch area is one photo frame, not the whole picture.
        return super.isTouched(event, scale, mBitmaps[1].getWidth()/NB_PHOTOS, mBitmaps[1].getHeight() );
    }

}
