/*
 * Creates the ImageViews for templates and loads URLs into them, reporting results through a
 * callback.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public interface ImageViewFactory {

    public ImageView createImageView(Context context, AttributeSet attrs);

    public void loadImage(ImageView imageView, String url, com.taobao.android.dinamicx.widget.g.c callback);
}
