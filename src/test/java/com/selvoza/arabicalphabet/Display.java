package com.selvoza.arabicalphabet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Plays the display's part for an activity in Robolectric: it creates the surfaces, draws frames
 * into a bitmap and runs the main looper's clock between them.
 */
public final class Display {
    /**
     * One frame's clock time in milliseconds; frame() advances the looper by exactly this much.
     */
    public static final int FRAME_MS = 16;

    private Display() {
    }

    /** Draws one frame of the window, then lets the clock run one frame's time. */
    public static Bitmap frame(Activity activity) {
        // Frames come from here only, so the clock moves only as the frames are played.
        ShadowChoreographer.setPaused(true);
        View decor = activity.getWindow().getDecorView();
        // Runs on every frame so that surfaces added since the last frame also get their
        // callbacks.
        createSurfaces(decor);
        // createBitmap rejects zero sizes, so the bitmap is at least 1x1 before the window has
        // been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()),
                Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Runs the callbacks and animation steps that fall within this one frame of the paused
        // clock.
        ShadowLooper.idleMainLooper(FRAME_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
        return bitmap;
    }

    /** Plays frames for the given time. */
    public static Bitmap run(Activity activity, Duration duration) {
        Bitmap bitmap = frame(activity);
        // Starts at FRAME_MS because the first frame already covered one step. For example, two
        // seconds plays 125 frames, 2000 ms in all.
        for (long t = FRAME_MS; t < duration.toMillis(); t += FRAME_MS) {
            // Frees every frame except the last, which the caller receives.
            bitmap.recycle();
            bitmap = frame(activity);
        }
        return bitmap;
    }

    /** Sends one touch event at view coordinates x, y, then plays a frame. */
    public static void touch(View view, int action, float x, float y) {
        // Both event times come from the looper's own clock, so the event matches the paused
        // frames.
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // The view's context must be the Activity itself, or this cast fails.
        frame((Activity) view.getContext());
    }

    public static void save(Bitmap bitmap, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Tells each new surface's callbacks that it exists, as a display does. */
    private static void createSurfaces(View view) {
        // The tag marks a surface as announced, so its callbacks run only once. A SurfaceView that
        // already carries a tag of its own is never announced.
        if (view instanceof SurfaceView && view.getTag() == null) {
            view.setTag("created");
            SurfaceView surfaceView = (SurfaceView) view;
            SurfaceHolder holder = surfaceView.getHolder();
            for (SurfaceHolder.Callback callback
                    : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                createSurfaces(group.getChildAt(i));
            }
        }
    }
}
