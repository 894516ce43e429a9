package com.selvoza.arabicalphabet.brushicons;

import com.selvoza.arabicalphabet.R;

import java.util.ArrayList;

/**
 * EggBrushIcon
 * the brush icon based on the egg icon, and specifying the 'on' brush icon drawable resource ids
 *
 */
public class EggBrushIcon extends BrushIcon {

    /**
     * constructor
     */
    public EggBrushIcon() {
        super(new ArrayList<Integer>(), R.drawable.egg_off, 30, 32, 19, 27);
        // only one on icon is available, shapes are randomized here
        int cpt = (int) (Math.random() * 2);
        switch (cpt) {
            case 0:{
                this.addOnRid(R.drawable.egg_on_1);
                break;
            }
            case 1:{
                this.addOnRid(R.drawable.egg_on_2);
                break;
            }
        } // end switch - shape cpt

    }

    /**
     * getSound - the sound played with this brush icon
     * @return according to the associated `on` drawable resource id, `sounds/...mp3` if available, using the default sound if not
     */
    @Override
    public String getSound(){

        // Reads the first 'on' rid, so the list must not be empty; the constructor always adds
        // one.
        switch (this.getOnRids().get(0)){
            case R.drawable.egg_on_1:{
                return "sounds/egg_on_1.mp3";
            }
            case R.drawable.egg_on_2:{
                return "sounds/egg_on_2.mp3";
            }
            default:
                return super.getSound();
        }
    }


}
