/*
 * Task that reads a type name from a sticker sub-resource and, when the name is non-null, loads
 * that resource's Bitmap. If loading throws, it prints the trace and requests garbage collection.
 */
package com.elnenor.glfilter.sticker;

import android.graphics.Bitmap;

import com.elnenor.glfilter.base.AbsTask;
import com.elnenor.glfilter.data.sticker.IStickerSubResWrap;

public class StickerTextureTask extends AbsTask {
    private String typeName;
    private IStickerSubResWrap subRes;
    private Bitmap bitmap;

    public interface TaskCallback {
    }
	

    @Override
    public void a() {
        if (this.subRes != null) {
            // typeName is overwritten on each run, and a null name skips bitmap loading entirely.
            this.typeName = this.subRes.getTypeName();
            if (this.typeName != null) {
                try {
                    this.bitmap = this.subRes.loadBitmap();
                } catch (Throwable e) {
                    e.printStackTrace();
                    System.gc();
                }
            }
        }
    }
}
