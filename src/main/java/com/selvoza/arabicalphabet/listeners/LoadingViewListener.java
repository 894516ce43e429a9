package com.selvoza.arabicalphabet.listeners;

/**
 * Callback used when the interaction loading view has finished loading
 */
public interface LoadingViewListener {
    /**
     * False reports that loading did not succeed.
     */
    public void onLoadingFinished(boolean success);
}
