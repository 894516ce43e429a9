/*
 * Contract for a view whose current color can be read and set.
 */
package com.selvoza.arabicalphabet.views;

public interface PaintView {

    int getActualColor();
    void setActualColor(int actualColor);
}
