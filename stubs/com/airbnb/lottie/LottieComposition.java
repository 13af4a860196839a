// Stand-in for Lottie's parsed animation (com.airbnb.lottie.LottieComposition): its frame range, frame rate and bounds, read from the animation JSON.
package com.airbnb.lottie;

import android.content.res.Resources;
import android.graphics.Rect;

import org.json.JSONObject;

public class LottieComposition {
    private final Rect bounds;
    private final float startFrame;
    private final float endFrame;
    private final float frameRate;

    LottieComposition(JSONObject json) {
        bounds = new Rect(0, 0, json.optInt("w"), json.optInt("h"));
        startFrame = (float) json.optDouble("ip", 0);
        endFrame = (float) json.optDouble("op", 0);
        frameRate = (float) json.optDouble("fr", 0);
    }

    public Rect getBounds() {
        return bounds;
    }

    public float getDurationFrames() {
        return endFrame - startFrame;
    }

    /** Length in milliseconds: the frames at the frame rate. */
    public long getDuration() {
        return frameRate <= 0 ? 0 : (long) (getDurationFrames() / frameRate * 1000);
    }

    public static class Factory {
        /** Parses the animation JSON and hands the composition to the listener. */
        public static void fromJson(Resources res, JSONObject json, OnCompositionLoadedListener loadedListener) {
            loadedListener.onCompositionLoaded(new LottieComposition(json));
        }
    }
}
