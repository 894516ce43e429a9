package com.selvoza.arabicalphabet.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Provides convenient methods for playing audio files located in the application assets
 */
public class AudioPlayer {
    private MediaPlayer mPlayer;

    /**
     * Stops the music
     */
    public void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Plays a file continuously
     */
    public void continuousPlay(Context context, String fileName) {
        play(context, fileName);
        // play leaves mPlayer null if the file could not be opened.
        if (mPlayer != null)
            mPlayer.setLooping(true);
    }

    /**
     * Plays a file just once
     */
    public void play(Context context, String fileName) {
        play(context, fileName, 1f);
    }

    /**
     * Sets a volume level and plays a file just once
     * @param volume a float between 0 and 1
     */
    public void play(Context context, String fileName, float volume) {
        // Releases any previous player first, so only one sound plays at a time and the null check
        // below always passes.
        stop();
        if (mPlayer == null) {
            try {
                // File names are relative to the all_sounds asset folder.
                AssetFileDescriptor fdesc = context.getAssets().openFd("all_sounds/" + fileName);
                long start = fdesc.getStartOffset();
                long len = fdesc.getLength();
                mPlayer = new MediaPlayer();
                // Assets are packed inside the APK, so the start offset and length are needed to
                // read just this file.
                mPlayer.setDataSource(fdesc.getFileDescriptor(), start, len);
                // The player keeps its own copy of the descriptor.
                fdesc.close();
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        // The player is released once a non-looping sound finishes; a looping one
                        // never reaches here until softStop.
                        stop();
                    }
                });
                // Volume must be between 0 and 1 and is applied to both channels.
                mPlayer.setVolume(volume, volume);
                mPlayer.prepare();
                mPlayer.start();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Interrupts the music after the current cycle of playing it completes
     */
    public void softStop() {
        // Turning looping off lets the current pass finish, after which the completion listener
        // releases the player.
        if (mPlayer != null)
            mPlayer.setLooping(false);
    }

    /**
     * Pauses the currently playing audio
     */
    public void pause() {
        if (mPlayer != null)
            mPlayer.pause();
    }
}
