package com.taobao.weex.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

/**
 * The Weex adapter that loads the image at a url into a drawable target (a view's background or
 * border image), by the given strategy.
 */
public interface IDrawableLoader {

    void setDrawable(String url, DrawableTarget target, DrawableStrategy strategy);

    /** Where a loaded drawable goes. */
    interface DrawableTarget {
    }

    /** A target that takes a still drawable; null clears it. */
    interface StaticTarget extends DrawableTarget {
        void setDrawable(@Nullable Drawable drawable, boolean resetBounds);
    }
}
