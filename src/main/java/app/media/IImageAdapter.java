/*
 * Image service for views. It covers loading into a view, placeholder and error images, and view
 * creation.
 */
package app.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Map;

/**
 * Image loading adapter interface.
 *
 * Defines image loading and basic operations.
 *
 */
public interface IImageAdapter extends IService {

    void loadImage(ImageView imageView, String imageUrl);


    /**
     * Delivers its outcome to the callback as a success flag plus result, not into a view.
     */
    void loadImageAsync(final String url, final Map<String, Object> config, final LoadCallback resultCallback);


    void setPlaceholder(ImageView imageView, String placeholderPath);


    void setErrorImage(ImageView imageView, String errorPath);


    ImageView createImageView(Context context, AttributeSet attrs);
}
