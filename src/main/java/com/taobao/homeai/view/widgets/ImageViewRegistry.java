package com.taobao.homeai.view.widgets;

import android.widget.ImageView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The image views that load feed images with auto release turned off, held weakly: a view leaves
 * the registry once nothing else holds it.
 */
public class ImageViewRegistry {
    private static final ImageViewRegistry INSTANCE = new ImageViewRegistry();
    private final Set<ImageView> views = Collections.newSetFromMap(new WeakHashMap<ImageView, Boolean>());

    public static ImageViewRegistry getInstance() {
        return INSTANCE;
    }

    /** Registering a view again keeps one entry. */
    public synchronized void register(ImageView view) {
        views.add(view);
    }
}
