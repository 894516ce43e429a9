package com.selvoza.arabicalphabet.Items;

/**
 * A tracing dot of a letter; it counts once it has been touched.
 */
public class Dot extends PathItem {

    /**
     * Starts unselected; once set, the dot is no longer returned as the touched dot.
     */
    private boolean mSelected = false;

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
