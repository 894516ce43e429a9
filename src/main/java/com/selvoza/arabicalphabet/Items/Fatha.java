/*
 * Scales the inherited ShaklItem x by 1.03 and y by 1.22, truncating each to an int.
 */
package com.selvoza.arabicalphabet.Items;

public class Fatha extends ShaklItem {

    @Override
    public int getX() {
        return (int) (super.getX() * 1.03f);
    }

    @Override
    public int getY() {
        return (int) (super.getY() * 1.22f);
    }
}
