package com.selvoza.arabicalphabet.listeners;

/**
 * Callback used when a color in the palette has been clicked
 */
public interface ColorListener {
    /**
     * The value is passed as the color int taken from the clicked palette entry.
     */
    public void onColorChanged(int colour);
}
