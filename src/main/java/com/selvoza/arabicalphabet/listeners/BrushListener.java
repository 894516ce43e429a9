package com.selvoza.arabicalphabet.listeners;

import com.selvoza.arabicalphabet.brushicons.BrushIcon;

/**
 * Callback used when the brush icon has changed its brush type
 */
public interface BrushListener {
    /**
     * The icon passed is the one whose brush type changed.
     */
    public void onBrushChanged(BrushIcon brush);
}
