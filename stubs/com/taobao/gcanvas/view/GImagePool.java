// Stand-in for com.taobao.gcanvas.view.GImagePool, a class that the first commit uses and holds in no file of its package, written from its callers: the canvas engine's process-wide pool of bitmaps by image id, which the canvas draws from (put, sizes by id, remove).
package com.taobao.gcanvas.view;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class GImagePool {
    private static final GImagePool INSTANCE = new GImagePool();
    private final Map<Integer, Bitmap> images = new HashMap<>();

    public static GImagePool getInstance() {
        return INSTANCE;
    }

    public synchronized boolean putImage(int id, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        images.put(id, bitmap);
        return true;
    }

    public synchronized int getImageWidth(int id) {
        Bitmap bitmap = images.get(id);
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public synchronized int getImageHeight(int id) {
        Bitmap bitmap = images.get(id);
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public synchronized void remove(int[] ids) {
        for (int id : ids) {
            images.remove(id);
        }
    }
}
