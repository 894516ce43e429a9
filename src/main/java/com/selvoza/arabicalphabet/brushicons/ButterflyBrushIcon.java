package com.selvoza.arabicalphabet.brushicons;

import com.selvoza.arabicalphabet.R;

import java.util.ArrayList;

/**
 * ButterflyBrushIcon
 * the brush icon based on the butterfly icon, and specifying the 'on' brush icon drawable resource ids
 *
 */
public class ButterflyBrushIcon extends BrushIconAnimated {

    /**
     * constructor
     */
    public ButterflyBrushIcon() {
        // Both lists start empty, which passes the size check; three rids are then added to each
        // so index i of one matches index i of the other.
        super(new ArrayList<Integer>(),
                new ArrayList<Integer>(),
                R.drawable.butterfly_off_1,
                28, 28,
                28, 28);
        // on animation 1
        this.addOnRid(R.drawable.butterfly_3);
        this.addOnRid(R.drawable.butterfly_5);
        this.addOnRid(R.drawable.butterfly_7);
        // on animation 2
        this.addSecondaryOnRid(R.drawable.butterfly_4);
        this.addSecondaryOnRid(R.drawable.butterfly_6);
        this.addSecondaryOnRid(R.drawable.butterfly_8);
    }

}
