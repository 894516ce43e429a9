package com.selvoza.arabicalphabet.Items;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Extends Item with a width, a height and a list of PNG names read from the assets folder
 * "interactions/". The constructor enlarges the given size by 1.25, and loadBitmaps multiplies it
 * again by the background scale. loadBitmaps then decodes every image at that final size.
 * loadBitmap reloads one entry and relies on the array that loadBitmaps creates.
 */
public class InteractionItem extends Item {
    protected Bitmap mBitmaps[];
    protected String mBitmapsNames[];

    protected int mWidth;
    protected int mHeight;

    public InteractionItem(int x, int y, int w, int h, String[] bitamapsNames) {
        super(x, y);
        this.mWidth = w;
        this.mHeight = h;
        // Compound assignment truncates to int: 246 * 1.25 = 307.5 is stored as 307.
        this.mWidth *=1.25f;
        this.mHeight *= 1.25f;
        mBitmapsNames = bitamapsNames;
    }

    public void loadBitmaps(Context context, float backgroundScale) {
        mBitmaps = new Bitmap[mBitmapsNames.length];
        // Scales the stored size each time this runs, so a second call compounds the scaling.
        this.mWidth *= backgroundScale;
        this.mHeight *= backgroundScale;
        try {
            for (int i = 0; i < mBitmapsNames.length; i++) {
                InputStream istr = context.getAssets().open("interactions/" + mBitmapsNames[i] + ".png");
                mBitmaps[i] = BitmapFactory.decodeStream(istr);
                // Every image is stretched to the same stored width and height, whatever its own
                // aspect ratio.
                mBitmaps[i] = Bitmap.createScaledBitmap(mBitmaps[i], getWidth(), getHeight(), true);
                istr.close();
            }
        } catch (IOException ex) {
        }
    }

    /**
     * indice must be a valid index, and mBitmaps must already exist from loadBitmaps; the image is
     * resized to the current stored size.
     */
    public void loadBitmap(Context context, int indice){
        try{
            InputStream istr = context.getAssets().open("interactions/" + mBitmapsNames[indice] + ".png");
            mBitmaps[indice] = BitmapFactory.decodeStream(istr);
            mBitmaps[indice] = Bitmap.createScaledBitmap(mBitmaps[indice], getWidth(), getHeight(), true);
            istr.close();
        }catch (IOException ex) {
        }
    }

    public Bitmap[] getBitmaps() {
        return mBitmaps;
    }
    public void setBitmaps(Bitmap[] bitmaps) {
        this.mBitmaps = bitmaps;
    }

    public void setBitmap(Bitmap bitmap, int index) { mBitmaps[index] = bitmap; }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int w) {
        mWidth = w;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int h) {
        mHeight = h;
    }

}
