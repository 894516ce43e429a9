package com.selvoza.arabicalphabet.listeners;

/**
 * Callback used when VideoPlayer has completed playing the video
 */
public interface VideoPlayerCompletionListener {
    /**
     * Fired once playback ends, and also when the video could not be created.
     */
    public void onVideoCompleted();
}
