// Stand-in for elnenor's GL filter base (com.elnenor.glfilter.base.AbstractFilter, a GPU renderer not rebuilt): a filter made on a context; a loads a texture source as a bitmap (a path decoded, a bitmap handed back) and draws nothing; its life cycle's steps (a(Context) makes the program, whose id is d; a() after it; b() at release) make no GL program here.
package com.elnenor.glfilter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class AbstractFilter {
    protected final Context mContext;
    protected int d;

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

    protected int a(Context context) {
        return 0;
    }

    protected void a() {
    }

    protected void b() {
    }
}
