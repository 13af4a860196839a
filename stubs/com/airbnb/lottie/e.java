// Stand-in for Lottie's composition under its short name (com.airbnb.lottie.e): m() is the length in frames; e.a.a parses animation JSON into one.
package com.airbnb.lottie;

import android.content.res.Resources;

import org.json.JSONObject;

public class e extends LottieComposition {

    e(JSONObject json) {
        super(json);
    }

    public float m() {
        return getDurationFrames();
    }

    public static class a {
        /** Parses the animation JSON and hands the composition to the listener. */
        public static void a(Resources resources, JSONObject json, h listener) {
            listener.a(new e(json));
        }
    }
}
