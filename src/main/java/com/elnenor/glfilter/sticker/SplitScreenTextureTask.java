/*
 * Task that has a filter convert a path into a Bitmap using mode 1. If that call throws, it logs
 * the error and requests garbage collection; then it clears the path and the filter.
 */
package com.elnenor.glfilter.sticker;

import android.graphics.Bitmap;

import com.elnenor.glfilter.base.AbsTask;
import com.elnenor.glfilter.base.AbstractFilter;

public class SplitScreenTextureTask extends AbsTask {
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
        // Cleared in every case, so another run without new values skips the conversion.
        this.filter = null;
        this.path = null;
    }
	
}
