// Stand-in for tixel's native bitmap helper (com.taobao.tixel.android.graphics.BitmapNative): a copies an RGBA_8888 image plane into a bitmap in Java.
package com.taobao.tixel.android.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.ByteBuffer;

public class BitmapNative {

    /**
     * Copies width x height RGBA pixels from buffer, whose rows are rowLength pixels long, into
     * the top-left of bitmap.
     */
    public static void a(Bitmap bitmap, ByteBuffer buffer, int width, int height, int rowLength) {
        final int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            final int base = buffer.position() + y * rowLength * 4;
            for (int x = 0; x < width; x++) {
                final int p = base + x * 4;
                row[x] = Color.argb(buffer.get(p + 3) & 0xff, buffer.get(p) & 0xff,
                        buffer.get(p + 1) & 0xff, buffer.get(p + 2) & 0xff);
            }
            bitmap.setPixels(row, 0, width, 0, y, width, 1);
        }
    }
}
