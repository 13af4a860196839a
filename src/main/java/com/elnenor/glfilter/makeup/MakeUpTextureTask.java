/*
 * Task that asks a filter to turn an input object and a mode into a Bitmap and keeps the result.
 * Afterwards it drops its references to the input and the filter.
 */
package com.elnenor.glfilter.makeup;

import android.graphics.Bitmap;

import com.elnenor.glfilter.base.AbsTask;
import com.elnenor.glfilter.base.AbstractFilter;

public class MakeUpTextureTask extends AbsTask {
    private Object input;
    private int mode;
    private AbstractFilter filter;
    private Bitmap bitmap;
	public interface TaskCallback
	{
	}
	
    @Override
    public void a() {
        if ((this.input != null) && (this.filter != null)) {
            try {
                this.bitmap = this.filter.a(this.input, this.mode);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Cleared whether the call ran, was skipped or threw, so calling a() again without
        // resetting them skips the conversion.
        this.input = null;
        this.filter = null;
    }
	
}
