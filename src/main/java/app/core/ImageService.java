/*
 * Plugin contract for images: creating image views, binding a URL, placeholder or error resource
 * to a view, and loading a URL with parameters, reporting through ResultCallback2.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Map;

public interface ImageService extends BifrostPlugin {

    ImageView createImageView(Context context, AttributeSet attrs);

    void setImageUrl(ImageView imageView, String url);

    void loadImage(String url, Map<String, Object> params, ResultCallback2 callback);

    void setPlaceholder(ImageView imageView, String resource);

    void setErrorImage(ImageView imageView, String resource);

}
