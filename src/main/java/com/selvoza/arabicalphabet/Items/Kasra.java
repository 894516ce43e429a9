/*
 * Scales the inherited ShaklItem x by 1.1 and y by 1.08, truncating each to an int.
 */
package com.selvoza.arabicalphabet.Items;

public class Kasra extends ShaklItem {
    @Override
    public int getX() {
        return (int) (super.getX() * 1.1f);
    }

    @Override
    public int getY() {
        return (int) (super.getY() * 1.08f);
    }
}
