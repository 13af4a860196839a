/*
 * Carries what an image load produced, a Drawable plus a target id, and is what
 * ImageCallback.onSuccess receives.
 */
package app.media;

import android.graphics.drawable.Drawable;

import com.android.alibaba.ip.runtime.IpChange;

public class ImageResult2 {
    public static transient volatile IpChange $ipChange;
    private String targetId;
    /**
     * Null until setDrawable is called; getDrawable returns whatever was stored last, including
     * null.
     */
    private Drawable drawable;

    public Drawable getDrawable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Drawable) ipChange.ipc$dispatch("a.()Landroid/graphics/drawable/Drawable;", new Object[]{this});
        }
        return drawable;
    }

    /**
     * Replaces the drawable by plain assignment; the object neither copies nor checks it.
     */
    public void setDrawable(Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, drawable});
            return;
        }
        this.drawable = drawable;
    }

    public void setTargetId(String targetId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, targetId});
            return;
        }
        this.targetId = targetId;
    }
}
