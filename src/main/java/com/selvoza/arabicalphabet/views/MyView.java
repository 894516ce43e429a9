/*
 * Abstract base view that only stores a full width and height, which subclasses such as StarsView
 * fill in from measurement and read back when drawing.
 */
package com.selvoza.arabicalphabet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class MyView extends View {

    /**
     * Both sizes stay 0 until a setter is called; nothing here derives them from layout.
     */
    private int mFullWidth;
    private int mFullHeight;

    public MyView(Context context) {
        this(context, null);
    }

    public MyView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getFullWidth() {
        return mFullWidth;
    }

    public void setFullWidth(int fullWidth) {
        this.mFullWidth = fullWidth;
    }

    public int getFullHeight() {
        return mFullHeight;
    }

    public void setFullHeight(int fullHeight) {
        this.mFullHeight = fullHeight;
    }
}
