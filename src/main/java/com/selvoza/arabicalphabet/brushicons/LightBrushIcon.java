package com.selvoza.arabicalphabet.brushicons;

import com.selvoza.arabicalphabet.R;

import java.util.ArrayList;

/**
 * LightBrushIcon
 * the brush icon based on the light icon, and specifying the 'on' brush icon drawable resource ids
 *
 */
public class LightBrushIcon extends BrushIcon {

    /**
     * constructor
     */
    public LightBrushIcon() {
        super(new ArrayList<Integer>(), R.drawable.light_off, 26, 26, 26, 26);
        // Chooses one of five 'on' colours uniformly; the 'off' drawable stays the same for all.
        int cpt = (int) (Math.random() * 5);
        switch (cpt) {
            case 0:{
                this.addOnRid(R.drawable.light_on_1);
                break;
            }
            case 1:{
                this.addOnRid(R.drawable.light_on_2);
                break;
            }
            case 2:{
                this.addOnRid(R.drawable.light_on_3);
                break;
            }
            case 3:{
                this.addOnRid(R.drawable.light_on_4);
                break;
            }
            case 4:{
                this.addOnRid(R.drawable.light_on_5);
                break;
            }
        } // end switch - color cpt

    }

}
