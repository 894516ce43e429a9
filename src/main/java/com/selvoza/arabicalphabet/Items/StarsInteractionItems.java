/*
 * Holds the star targets of an interaction scene: four big and three small stars at fixed
 * positions, plus one shared bitmap for each kind. loadBitmaps must run before getTouchedStar,
 * because hit testing reads the big star bitmap's size. Stars can be added to either list or
 * removed at run time.
 */
package com.selvoza.arabicalphabet.Items;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StarsInteractionItems {
    protected Bitmap mSmallStarBitmap;
    protected Bitmap mBigStarBitmap;

    protected int mWidth = 63;
    protected int mHeight = 70;
    protected List<Item> mSmallStars = new ArrayList<>();
    protected List<Item> mBigStars = new ArrayList<>();

    public StarsInteractionItems() {
        mBigStars.add(new Item(130, 150));
        mBigStars.add(new Item(200, 230));
        mBigStars.add(new Item(380, 80));
        mBigStars.add(new Item(550, 110));

        mSmallStars.add(new Item(630, 165));
        mSmallStars.add(new Item(680, 195));
        mSmallStars.add(new Item(730, 160));

    }
    public void loadBitmaps(Context context, float scale) {
        // The size is scaled in place, so calling this twice compounds the scale; both star images
        // are then scaled to this same size.
        mWidth = (int)(mWidth*scale);
        mHeight = (int)(mHeight*scale);

        try {
            // load small star bitmap
            InputStream inputStream = context.getAssets().open("interactions/star_small.png");
            mSmallStarBitmap = BitmapFactory.decodeStream(inputStream);
            mSmallStarBitmap = Bitmap.createScaledBitmap(mSmallStarBitmap, getWidth(), getHeight(), true);
            inputStream.close();
            // load big star bitmap
            inputStream = context.getAssets().open("interactions/star_big.png");
            mBigStarBitmap = BitmapFactory.decodeStream(inputStream);
            mBigStarBitmap = Bitmap.createScaledBitmap(mBigStarBitmap, getWidth(), getHeight(), true);
            inputStream.close();
        } catch (IOException e) {
            //there was an error loading the bitmap, handle situation here
            // this is wrong place to handle this problem
        }
    }

    public Item getTouchedStar(MotionEvent e, float scale) {
        // set touch precision
        int width = (int)(0.8f*this.getBigStarBitmap().getWidth());
        int height = (int)(0.8f*this.getBigStarBitmap().getHeight());
        // search big stars first
        for(Item b : this.getBigStars()) {
            if(b.isTouched(e,scale, width, height)) {
                return b;
            }
        }
        // search small stars later
        for(Item s : this.getSmallStars()) {
            if(s.isTouched(e,scale, width, height)) {
                return s;
            }
        }

        return null;
    }

    public Bitmap getSmallStarBitmap() {
        return mSmallStarBitmap;
    }

    public Bitmap getBigStarBitmap() {
        return mBigStarBitmap;
    }

    public List<Item> getSmallStars() {
        return mSmallStars;
    }

    public List<Item> getBigStars() {
        return mBigStars;
    }

    public void addSmallStar(Item s) {
        this.mSmallStars.add(s);
    }

    /**
     * List.remove matches with equals and drops only the first match; a star found among the small
     * stars is never looked up among the big ones.
     */
    public void removeStar(Item baseItem) {
        // try to remove small star, if start is not found in smal stars, try to remove star in big stars
        if(!this.mSmallStars.remove(baseItem)) {
            mBigStars.remove(baseItem);
        }
    }

    public void addBigStar(Item star) {
        // add big star
        mBigStars.add(star);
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
