package com.selvoza.arabicalphabet.listeners;

/**
 * Callback used when the tracing path is completed
 */
public interface PathCompletionListener {
    public void onPathCompleted();
    /**
     * Called separately from onPathCompleted, when the closing curtain finishes.
     */
    public void onCurtainClosed();
    public void onHelpSeeked(boolean firstLevel);
}
