package com.selvoza.arabicalphabet.listeners;

/**
 * Callback used when the interaction loading view has finished loading
 */
public interface LoadingViewListener {
    /**
     * True when the board was loaded for the letter view, false for the interaction view.
     */
    public void onLoadingFinished(boolean letterView);
}
