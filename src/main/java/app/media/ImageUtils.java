/*
 * Image helpers. One strips a trailing "_sum.jpg" from an image path. The other loads an image
 * into an ImageView through ImageLoader2 and, once the bitmap arrives, sets the view's width so
 * that it keeps the bitmap's aspect ratio at the view's current layout height.
 */
package app.media;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;

public class ImageUtils {

    public static transient volatile IpChange $ipChange;

    /**
     * For example, "a/b.jpg_sum.jpg" becomes "a/b.jpg". A null path, or a path without the suffix,
     * is returned as given.
     */
    public static String stripSumSuffix(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{path});
        } else if (path == null || !path.endsWith("_sum.jpg")) {
            return path;
        } else {
            return path.substring(0, path.length() - "_sum.jpg".length());
        }
    }

    public static void loadImageKeepRatio(ImageView imageView, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/widget/ImageView;Ljava/lang/String;)V", new Object[]{imageView, url});
        } else {
            // The callback runs after loading finishes and only resizes the view; the options
            // passed are the Builder's defaults.
            ImageLoader2.load(url, imageView, new ImageOptions.Builder().build(), new ImageLoadCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onImageLoaded(ImageResult imageResult) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.(Ltb/ahj;)V", new Object[]{this, imageResult});
                        return;
                    }
                    Drawable drawable = imageResult.drawable;
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        int height = bitmapDrawable.getBitmap().getHeight();
                        int width = bitmapDrawable.getBitmap().getWidth();
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        // Scales the width by the bitmap's width-to-height ratio. For example, a
                        // layout height of 200 with a 300x150 bitmap gives a width of 400. This
                        // relies on layoutParams being non-null with height holding a pixel size.
                        // Drawables other than BitmapDrawable leave the size unchanged.
                        layoutParams.width = (int) (layoutParams.height * ((double) width / height));
                        imageView.setLayoutParams(layoutParams);
                    }
                }
            });
        }
    }

}
