package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Map;

/**
 * Plugin that makes image views and loads images into them or for a callback.
 */
public interface ImageLoader extends BifrostPlugin {
    ImageView createImageView(Context context, AttributeSet attribute);

    void setImageUrl(ImageView imageView, String url);

    void setPlaceholder(ImageView imageView, String url);

    void setErrorImage(ImageView imageView, String url);

    /**
     * Loads url; options may hold the "imageView" to show it in. The callback gets the drawable,
     * or the failure's reason.
     */
    void loadImage(String url, Map<String, Object> options, ResultCallback2 callback);
}
