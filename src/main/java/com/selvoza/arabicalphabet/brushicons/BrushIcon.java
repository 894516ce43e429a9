package com.selvoza.arabicalphabet.brushicons;

import java.util.List;

/**
 * BrushIcon
 * a brush icon class
 *
 */
public class BrushIcon {

    // off icon resource ids
    private int mOffRid;
    private int mOffWidth;
    private int mOffHeight;

    // on icon resource ids
    private List<Integer> mOnRids;
    private int mOnWidth;
    private int mOnHeight;

    /**
     * constructor
     * path onRids - a set (List) of the 'on' brush icon drawable resource ids
     * path offRid - the 'off' brush icon drawable resource id
     * path onWidth - the 'on' brush icon width
     * path onHeight - the 'on' brush icon height
     * path offWidth - the 'off' brush icon width
     * path offHeight - the 'off' brush icon height
     */
    public BrushIcon(List<Integer> onRids, int offRid,
                     int onWidth, int onHeight,
                     int offWidth, int offHeight) {
        mOnRids = onRids;
        mOffRid = offRid;
        mOnWidth = onWidth;
        mOnHeight = onHeight;
        mOffWidth = offWidth;
        mOffHeight = offHeight;
    }

    /**
     * getOnRids - get the 'on' brush icon drawable resource id collection
     * @return the 'on' brush icon drawable resource id collection
     */
    public List<Integer> getOnRids() {
        // Returns the stored list itself, so callers that add to it change this icon.
        return mOnRids;
    }

    public void setOnRids(List<Integer> onRids) {
        mOnRids = onRids;
    }

    public void addOnRid(int ridId) {
        // Requires the list given to the constructor or setOnRids to be mutable.
        mOnRids.add(ridId);
    }

    /**
     * getOffRid - get the 'off' brush icon drawable resource id
     * @return the 'off' brush icon drawable resource id
     */
    public int getOffRid() {
        return mOffRid;
    }

    public void setOffRid(int offRid) {
        mOffRid = offRid;
    }

    /**
     * getOnWidth - get the 'on' brush icon width
     * @return the 'on' brush icon width
     */
    public int getOnWidth() {
        return mOnWidth;
    }

    public void setOnWidth(int mOnWidth) {
        this.mOnWidth = mOnWidth;
    }

    /**
     * getOnHeight - get the 'on' brush icon heigth
     * @return the 'on' brush icon height
     */
    public int getOnHeight() {
        return mOnHeight;
    }

    public void setOnHeight(int onHeight) {
        mOnHeight = onHeight;
    }

    /**
     * getOffWidth - get the 'off' brush icon width
     * @return the 'off' brush icon width
     */
    public int getOffWidth() {
        return mOffWidth;
    }

    public void setOffWidth(int offWidth) {
        mOffWidth = offWidth;
    }

    /**
     * getOffHeight - get the 'off' brush icon height
     * @return the 'off' brush icon height
     */
    public int getOffHeight() {
        return mOffHeight;
    }

    public void setOffHeight(int offHeight) {
        mOffHeight = offHeight;
    }

    /**
     * getSound - the sound played with this brush icon
     * @return `sounds/light.mp3`
     */
    public String getSound(){
        // Default sound for every icon; subclasses may override it per drawable.
        return "sounds/light.mp3";
    };

}
