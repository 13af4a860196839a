// Stand-in for the image decoder's (Pexode) options: the bitmap config it decodes into by default.
package com.taobao.pexode;

import android.graphics.Bitmap;

public class PexodeOptions {
    public static final Bitmap.Config CONFIG = Bitmap.Config.ARGB_8888;
}
