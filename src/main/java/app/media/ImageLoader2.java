package app.media;

import android.widget.ImageView;

import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.b;

/**
 * The cart's image loader: puts the picture at a URL into a view through the image library
 * (placeholder, disk cache, size and corner radius from the options, as the picture loader does) and tells the
 * callback when the final picture is in.
 */
public class ImageLoader2 {

    public static void load(String url, ImageView imageView) {
        load(url, imageView, null, null);
    }

    public static void load(String url, ImageView imageView, ImageOptions options) {
        load(url, imageView, options, null);
    }

    public static void load(String url, ImageView imageView, ImageOptions options, final ImageLoadCallback callback) {
        PhenixCreator creator = b.g().a(url);
        if (options != null) {
            if (options.isDiskCache()) {
                creator.asThumbnail(1, true);
            }
            if (options.getPlaceholder() != 0) {
                creator.placeholder(options.getPlaceholder());
                creator.error(options.getPlaceholder());
            }
            if (options.getRadius() > 0) {
                creator.bitmapProcessors(new com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor(options.getRadius(), 0));
            }
        }
        if (callback != null) {
            creator.succListener(new ResultListener<ImageSuccessEvent>() {
                @Override
                public boolean onHappen(ImageSuccessEvent event) {
                    if (event.getDrawable() != null && !event.isIntermediate()) {
                        ImageResult result = new ImageResult();
                        result.drawable = event.getDrawable();
                        result.url = url;
                        callback.onImageLoaded(result);
                    }
                    return false;
                }
            });
        }
        ImageOptions.Size2 size = options != null ? options.getSize() : null;
        if (size != null) {
            creator.into(imageView, size.width, size.height);
        } else {
            creator.into(imageView);
        }
    }
}
