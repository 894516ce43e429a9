package com.selvoza.arabicalphabet.brushicons;

import com.selvoza.arabicalphabet.R;

import java.util.ArrayList;

/**
 * StarBrushIcon
 * the brush icon based on the star icon, and specifying the 'on' brush icon drawable resource ids
 *
 */
public class StarBrushIcon extends BrushIcon {

    /**
     * constructor
     */
    public StarBrushIcon() {
        // Four 'on' drawables, fixed, in no random order.
        super(new ArrayList<Integer>(), R.drawable.star_off, 30, 30, 30, 30);
        this.addOnRid(R.drawable.star_on_1);
        this.addOnRid(R.drawable.star_on_2);
        this.addOnRid(R.drawable.star_on_3);
        this.addOnRid(R.drawable.star_on_4);
    }

}
