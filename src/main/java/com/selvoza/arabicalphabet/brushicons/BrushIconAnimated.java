package com.selvoza.arabicalphabet.brushicons;

import java.util.List;

/**
 * BrushIconAnimated
 * a brush icon that goes through an animation
 *
 */
public class BrushIconAnimated extends BrushIcon {

    // secondary on icon resource ids
    List<Integer> mSecondaryOnRids;

    /**
     * constructor
     * path onRids - a set (List) of the 'on' brush icon drawable resource ids
     * path secondaryOnRids - a set (List) of the 'on' brush icon drawable resource ids for the second step of the animation
     * path offRid - the 'off' brush icon drawable resource id
     * path onWidth - the 'on' brush icon width
     * path onHeight - the 'on' brush icon height
     * path offWidth - the 'off' brush icon width
     * path offHeight - the 'off' brush icon height
     */
    public BrushIconAnimated(List<Integer> onRids, List<Integer> secondaryOnRids,
                             int offRid,
                             int onWidth, int onHeight,
                             int offWidth, int offHeight) {
        super(onRids, offRid, onWidth, onHeight, offWidth, offHeight);
        mSecondaryOnRids = secondaryOnRids;
        // a secondary on icon is allocated to every primary on icon
        if (mSecondaryOnRids.size() != this.getOnRids().size()) {
            throw new IllegalStateException("Number of primary on drawables is not equal to secondary on drawables !");
        }
    }

    /**
     * getSecondaryOnRids
     * @return the secondary 'on' brush icon drawable resource id collection
     */
    public List<Integer> getSecondaryOnRids() {
        return mSecondaryOnRids;
    }

    public void setSecondaryOnRids(List<Integer> secondaryOnRids) {
        mSecondaryOnRids = secondaryOnRids;
    }

    public void addSecondaryOnRid(int ridId) {
        // Adds without re-checking the size match with the primary list.
        mSecondaryOnRids.add(ridId);
    }

}
