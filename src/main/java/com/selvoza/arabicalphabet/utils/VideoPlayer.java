/*
 * Plays the raw splash video onto a given surface and tells the listener when playback is over.
 * play creates the player only when none exists, so calling play again after pause resumes the
 * same player. If the video cannot be created, the listener is still called after one second.
 * Completion releases the player through stop before notifying the listener.
 */
package com.selvoza.arabicalphabet.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.selvoza.arabicalphabet.R;
import com.selvoza.arabicalphabet.listeners.VideoPlayerCompletionListener;

/**
 * Plays the splash video
 */
public class VideoPlayer {
    private MediaPlayer mPlayer;

    private VideoPlayerCompletionListener mListener;

    public VideoPlayer(VideoPlayerCompletionListener listener) {
        mListener = listener;
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void play(Context context, SurfaceHolder surfaceHolder) {
        if (mPlayer == null) {
            mPlayer = MediaPlayer.create(context, R.raw.splash_video);
            if (mPlayer == null) {
                // The Handler binds to the looper of the calling thread, so this path needs play
                // to run on a thread that has a looper, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onVideoCompleted();
                    }
                }, 1000);
                return;
            }
            mPlayer.setDisplay(surfaceHolder);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    stop();
                    mListener.onVideoCompleted();
                }
            });
        }
        mPlayer.start();
    }

    public void pause() {
        if (mPlayer != null)
            mPlayer.pause();
    }
}
