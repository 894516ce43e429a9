/*
 * Scales the inherited ShaklItem x by 1.05 and y by 1.22, truncating each to an int.
 */
package com.selvoza.arabicalphabet.Items;

public class Damma extends ShaklItem {

    @Override
    public int getX() {
        return (int) (super.getX() * 1.05f);
    }

    @Override
    public int getY() {
        return (int) (super.getY() * 1.22f);
    }
}
