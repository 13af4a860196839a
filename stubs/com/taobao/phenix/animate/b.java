// Stand-in for the image loader's (Phenix) animated drawable (com.taobao.phenix.animate.b): the drawable of an animated image; this loader decodes still images only, so it makes none.
package com.taobao.phenix.animate;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class b extends BitmapDrawable {
    public b(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    /** How many times the animation plays; a still image has no frames to play. */
    public void a(int loopCount) {
    }

    /** Starts playing the animation; a still image has no frames to play. */
    public void b() {
    }

    /** Stops the animation at its first frame; a still image has no frames to play. */
    public void d() {
    }
}
