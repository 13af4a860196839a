package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

/**
 * Loads the image of a feed's image view.
 */
public interface ImageLoadListener {
    <IMAGE extends ImageView> void onImageLoad(@NonNull IMAGE view, @Nullable String uri);
}
