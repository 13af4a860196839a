/*
 * Carries a loaded image, such as the one passed to LoadCallback2.onSuccess: a Drawable plus a URL
 * string. Both fields start null and are filled through setters, and each method hands off to
 * $ipChange when that hook is set.
 */
package app.core;

import android.graphics.drawable.Drawable;

import com.android.alibaba.ip.runtime.IpChange;

public class ImageResult {
    public static transient volatile IpChange $ipChange;
    /**
     * Null until setDrawable is called.
     */
    private Drawable drawable;
    private String url;

    public Drawable getDrawable() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Drawable) change.ipc$dispatch("a.()Landroid/graphics/drawable/Drawable;", new Object[]{this});
        }
        return this.drawable;
    }

    public void setDrawable(Drawable drawable) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, drawable});
            return;
        }
        this.drawable = drawable;
    }

    public void setUrl(String url) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        this.url = url;
    }
}
