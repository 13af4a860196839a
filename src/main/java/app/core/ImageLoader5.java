package app.core;

import com.alibaba.android.imagecompat.AliImageView;

/**
 * Loads an image URL into an image view, as the cart kit's view bindings ask (written from
 * ViewBindings).
 */
public class ImageLoader5 {
    public static void loadImage(String url, AliImageView imageView) {
        imageView.setImageUrl(url);
    }
}
