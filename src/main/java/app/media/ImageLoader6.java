/*
 * Declares URL and Uri image loading into an ImageView; INSTANCE forwards each call unchanged to
 * the matching static method of ImageLoader8, passing options only for URL loads.
 */
package app.media;

import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader6 {

    void loadUrl(String url, DisplayOptions2 options, ImageView imageView);

    void loadUri(Uri uri, ImageView imageView);

    ImageLoader6 INSTANCE = new ImageLoader6() {
        @Override
        public void loadUrl(String url, DisplayOptions2 options, ImageView imageView) {
            ImageLoader8.loadUrlWithOptions(imageView, url, options);
        }

        @Override
        public void loadUri(Uri uri, ImageView imageView) {
            ImageLoader8.loadUri(imageView, uri);
        }
    };

}
