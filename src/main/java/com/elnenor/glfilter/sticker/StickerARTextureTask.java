/*
 * Task that asks a filter to decode a path into a Bitmap with mode 1. On any Throwable it prints
 * the trace and calls System.gc(); afterwards it drops the filter and path references.
 */
package com.elnenor.glfilter.sticker;

import android.graphics.Bitmap;

import com.elnenor.glfilter.base.AbsTask;
import com.elnenor.glfilter.base.AbstractFilter;

public class StickerARTextureTask extends AbsTask {
    private String path;
    private AbstractFilter filter;
    private Bitmap bitmap;

    public interface TaskCallback {
    }
	

    @Override
    public void a() {
        if ((this.filter != null) && (this.path != null)) {
            try {
                this.bitmap = this.filter.a(this.path, 1);
            } catch (Throwable e) {
                e.printStackTrace();
                System.gc();
            }
        }
        // Reset even after a failure, so repeated runs without new values do nothing.
        this.filter = null;
        this.path = null;
    }
	
}
