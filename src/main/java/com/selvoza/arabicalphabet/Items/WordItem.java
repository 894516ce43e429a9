/*
 * Places a word image, named by its tag, at a position. Its stored size is 85% of the size given,
 * and loadBitmap reads the asset words/word_<tag>.png and scales it by the display scale.
 */
package com.selvoza.arabicalphabet.Items;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class WordItem extends Item {
    private Bitmap mBitmap;

    private int mWidth;
    private int mHeight;
    private String mTag;

    public WordItem(int x, int y, int width, int height, String tag) {
        super(x, y);
        final float WORDS_WIDTH_PERCENTAGE  = 0.85f;
        final float WORKDS_HEIGHT_PERCENTAGE = 0.85f;

        // For example, width 200 and height 100 are stored as 170 and 85; these stay unscaled, and
        // scale is applied only when the bitmap is made.
        mWidth = (int) (width*WORDS_WIDTH_PERCENTAGE);
        mHeight = (int) (height*WORKDS_HEIGHT_PERCENTAGE);

        this.mTag = tag;
    }


    public void loadBitmap(Context context, float scale) {

        // Load word bitmap
        try {
            InputStream inputStream;
            inputStream = context.getAssets().open("words/word_" + mTag + ".png");
            setBitmap(BitmapFactory.decodeStream(inputStream));
            setBitmap(Bitmap.createScaledBitmap(getBitmap(), (int) (getWidth() * scale), (int) (getHeight() * scale), true));
            inputStream.close();
        } catch (IOException e) {
            //there was an error loading the bitmap, handle situation here
            // this is wrong place to handle this problem
        }
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }
}
