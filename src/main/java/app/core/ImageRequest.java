/*
 * Holds the URL and Android Context that describe an image to fetch, set through the two-argument
 * constructor or through the setters; each setter defers to $ipChange when that hook is set.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class ImageRequest {
    public static transient volatile IpChange $ipChange;
    private Context context;
    private String url;

    /**
     * Leaves both the URL and the context null until the setters are called.
     */
    public ImageRequest() {
    }

    public ImageRequest(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    public void setUrl(String url) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, url});
        } else {
            this.url = url;
        }
    }

    public void setContext(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
        } else {
            this.context = context;
        }
    }
}
