/*
 * Contract for creating image views and loading a URL into one, reporting through the given
 * listener.
 */
package app.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.android.dinamicx.widget.g;

public interface ImageLoader5 {

    ImageView createImageView(Context context, AttributeSet set);

    void loadImage(ImageView imageView, String url, g.c listener);
}
