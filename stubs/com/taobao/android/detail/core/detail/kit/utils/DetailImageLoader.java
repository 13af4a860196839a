// Stand-in for the detail kit's image loader com.taobao.android.detail.core.detail.kit.utils.DetailImageLoader: it fetches nothing over the network; a local file path or file:// URL is decoded and shown, any other URL fails.
package com.taobao.android.detail.core.detail.kit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.taobao.android.detail.datasdk.protocol.image.ImageLoadListener;
import com.taobao.android.detail.datasdk.protocol.image.ImageLoadResult;

public class DetailImageLoader {
    private static DetailImageLoader instance;
    private final Context context;

    private DetailImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DetailImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new DetailImageLoader(context);
        }
        return instance;
    }

    /** Shows the picture at url in view, at the view's own size. */
    public void load(ImageView view, String url) {
        loadImage(view, url, null, null);
    }

    public void loadImage(ImageView view, String url, Object size) {
        loadImage(view, url, size, null);
    }

    /** size carries the caller's size hints; this loader shows the image at its own size. */
    public void loadImage(ImageView view, String url, Object size, ImageLoadListener listener) {
        Bitmap bitmap = null;
        if (url != null && (url.startsWith("/") || url.startsWith("file://"))) {
            bitmap = BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
        }
        if (bitmap == null) {
            if (listener != null) {
                listener.onFailure(new ImageLoadResult(null));
            }
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        if (view != null) {
            view.setImageDrawable(drawable);
        }
        if (listener != null) {
            listener.onSuccess(new ImageLoadResult(drawable));
        }
    }
}
