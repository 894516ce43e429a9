/*
 * Builds 32 grid cells once and hands the same ImageViews back to the grid, with no view
 * recycling. Each grid position is mapped to a letter position by Utilities.getContextualPosition.
 * Positions below 28 get a bitmap loaded from the path that getCharPath returns. Subclasses set
 * mImagesPrefix in their override of loadBitmapsIntoImageViews before calling super, and they
 * supply getCharPath.
 */
package com.selvoza.arabicalphabet.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvoza.arabicalphabet.forms.Letters;
import com.selvoza.arabicalphabet.utils.Utilities;

public class GridAdapter extends BaseAdapter {

    protected Context mContext;
    protected Letters mLetters;
    protected String mImagesPrefix;
    protected int mImagesHeight;
    protected static final int NB_IMAGES = 32; // 28 letters padded with empty cells
    /**
     * One view per cell, all filled in the constructor, so the number of views always equals
     * getCount.
     */
    protected ImageView[] mCharsImageViews = new ImageView[NB_IMAGES];
    protected int mImagesSize = 0;

    public GridAdapter(Context context, Letters letters) {
        mContext = context;
        mLetters = letters;
        // This runs from the base constructor, so subclass overrides execute before the subclass
        // constructor body; anything they need must be set inside the override.
        this.loadBitmapsIntoImageViews();
    }

    protected void loadBitmapsIntoImageViews() {

        // для каждого изображения создаем ImageView
        for (int i = 0; i < mCharsImageViews.length; i++) {

            mCharsImageViews[i] = new ImageView(mContext);

            // convert the grid position to the letter position
            int contextualPosition = Utilities.getContextualPosition(i);
            // Positions that map to 28 or more keep a blank ImageView with no bitmap or layout
            // params.
            if (contextualPosition < 28) {
                String path = getCharPath(contextualPosition);
                mCharsImageViews[i].setImageBitmap(Utilities.getBitmapFromAsset(mContext, path));
                // cell size relative to the screen height
                int height = (int) (Utilities.getScreenHeight() * 0.16f);
                // Square cell; for example, a screen height of 1000 gives (int) 160.0 = 160, so
                // the cell is 160 by 160.
                mCharsImageViews[i].setLayoutParams(new AbsListView.LayoutParams(height, height));
                mCharsImageViews[i].setPadding(10, 10, 10, 10);
                mCharsImageViews[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

        }

    }

    // получение числа ячеек
    public int getCount() {
        return NB_IMAGES;
    }

    // получение ImageView по указанной позиции
    public Object getItem(int position) {
        return mCharsImageViews[position];
    }

    // id по позиции
    public long getItemId(int position) {
        // The id is the letter position rather than the grid position, so a click can be traced
        // back to its letter.
        return Utilities.getContextualPosition(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored; the grid always receives the prebuilt view for this position.
        return mCharsImageViews[position];
    }

    protected String getCharPath(int idx) {
        // The base class has no assets, so subclasses must override this.
        return null;
    }

} //end class
