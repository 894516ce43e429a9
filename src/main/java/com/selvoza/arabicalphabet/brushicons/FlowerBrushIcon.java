package com.selvoza.arabicalphabet.brushicons;

import com.selvoza.arabicalphabet.R;

import java.util.ArrayList;

/**
 * FlowerBrushIcon
 * the brush icon based on the flower icon, and specifying the 'on' brush icon drawable resource ids
 *
 */
public class FlowerBrushIcon extends BrushIcon {

    /**
     * constructor
     */
    public FlowerBrushIcon() {
        // Off rid 0 is a placeholder replaced by the switch below, which covers every value of
        // cpt.
        super(new ArrayList<Integer>(), 0, 30, 30, 20, 20);
        // on icon and off are set as a couple of brush icon
        int cpt = (int) (Math.random() * 5);
        switch (cpt) {
            case 0:{
                this.addOnRid(R.drawable.flower_on_1);
                this.setOffRid(R.drawable.flower_off_1);
                break;
            }
            case 1:{
                this.addOnRid(R.drawable.flower_on_2);
                this.setOffRid(R.drawable.flower_off_2);
                break;
            }
            case 2:{
                this.addOnRid(R.drawable.flower_on_3);
                this.setOffRid(R.drawable.flower_off_3);
                break;
            }
            case 3:{
                this.addOnRid(R.drawable.flower_on_4);
                this.setOffRid(R.drawable.flower_off_4);
                break;
            }
            case 4:{
                this.addOnRid(R.drawable.flower_on_5);
                this.setOffRid(R.drawable.flower_off_5);
                break;
            }
        } // end switch - color cpt

    }

}
