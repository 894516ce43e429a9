package com.selvoza.arabicalphabet.Items;

/**
 * Item that keeps a selected flag. setSelected returns this so calls can be chained.
 */
public class ShaklItem extends Item {

    private boolean mSelected = false;

    /**
     * @return true if item is selected, false otherwise
     */
    public boolean isSelected() {
        return mSelected;
    }


    /**
     * @param selected set to true if item is selected, set to false otherwise
     */
    public ShaklItem setSelected(boolean selected) {
        this.mSelected = selected;
        return this;
    }

    @Override
    public boolean isTouchable() {
        return super.isTouchable();
    }
}
