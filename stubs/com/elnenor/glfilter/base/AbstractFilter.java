// Stand-in for elnenor's GL filter base (com.elnenor.glfilter.base.AbstractFilter, a GPU renderer not rebuilt): a filter made on a context; a loads a texture source as a bitmap (a path decoded, a bitmap handed back) and draws nothing.
package com.elnenor.glfilter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class AbstractFilter {
    protected final Context mContext;

    public AbstractFilter(Context context) {
        this.mContext = context;
    }

    public Bitmap a(Object input, int mode) {
        if (input instanceof Bitmap) {
            return (Bitmap) input;
        }
        if (input instanceof String) {
            return BitmapFactory.decodeFile((String) input);
        }
        return null;
    }
}
