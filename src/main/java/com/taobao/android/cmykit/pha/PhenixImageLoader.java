/*
 * Loads images into ImageViews with the Phenix library, doing every step on the main thread
 * through a Handler. displayImage first calls a() on an earlier handle of type
 * com.taobao.phenix.intf.c if the view's tag holds one, and clears the view for an empty URL. For
 * non-original quality it may rewrite the URL with an image strategy, then stores the new fetch
 * handle back in the tag. The success and failure listeners hold the view only weakly, and the
 * success listener sets the loaded drawable on the view.
 */
package com.taobao.android.cmykit.pha;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.taobao.pha.core.IImageLoader;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.tao.util.TaobaoImageUrlStrategy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.media.ErrorEvent2;
import app.media.ImageSuccessEvent;
import app.media.ResultListener;
import tb.ImageEvent;

public class PhenixImageLoader implements IImageLoader {

    /**
     * Bound to the main looper, so each Runnable posted by displayImage runs on the UI thread,
     * where the ImageView may be touched.
     */
    private Handler mainHandler;

    public PhenixImageLoader() {
        mainHandler = new Handler(Looper.getMainLooper());
    }
    

    @Override
    public void loadImage(ImageView imageView, String imageUrl) {
        // Original quality means buildImageUrl returns the URL unchanged; a fresh default
        // ImageRequest is passed.
        displayImage(imageView, imageUrl, ImageQuality.ORIGINAL, new IImageLoader.ImageRequest());
    }
    
    public void displayImage(final ImageView imageView, final String imageUrl, final ImageQuality imageQuality, final IImageLoader.ImageRequest request) {
        // The method returns right after posting; every check and view change below happens later,
        // inside the Runnable.
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (imageView == null) {
                    return;
                }
                // The tag holds the value returned by the previous fetch, stored at the end of
                // this Runnable, so an earlier call on the same view is handled here first.
                Object releasable = imageView.getTag();
                if (releasable instanceof com.taobao.phenix.intf.c) {
                    ((com.taobao.phenix.intf.c) releasable).a();
                }
                // A null or empty URL clears the image and starts no fetch.
                if (TextUtils.isEmpty(imageUrl)) {
                    imageView.setImageDrawable(null);
                    return;
                }


                // request.url is not part of the rewrite; it is only used as the separately
                // fetched secondary image.
                String urlWithStrategy = buildImageUrl(imageView, imageUrl, imageQuality, request);

                if (!TextUtils.isEmpty(request.url)) {
                    // prefetch the secondary image
                    com.taobao.phenix.intf.b.g().a(request.url).fetch();
                }

                // limitSize receives the view itself, and the loader extra carries the biz code as
                // the string "100".
                PhenixCreator creator = com.taobao.phenix.intf.b.g().a(urlWithStrategy)
                        .secondary(request.url)
                        .limitSize(imageView)
                        .releasableDrawable(true)
                        .addLoaderExtra("bundle_biz_code", Integer.toString(100));

                // Both listeners get the URL as passed in, not the rewritten one.
                creator.succListener(new ImageSuccessListener(request, imageView, imageUrl));
                creator.failListener(new ImageFailListener(request, imageView, imageUrl));
                // The fetch handle goes into the tag so the next displayImage on this view finds
                // it at the start of its Runnable.
                imageView.setTag(creator.fetch());
            }
        });
    }

    /**
     * A missing view, empty URL or ORIGINAL quality returns the URL unchanged; otherwise
     * request.enabled chooses the sharpened strategy.
     */
    private String buildImageUrl(ImageView imageView, String imageUrl, ImageQuality imageQuality, IImageLoader.ImageRequest request) {
        if (imageView == null || TextUtils.isEmpty(imageUrl) || imageQuality == ImageQuality.ORIGINAL) {
            return imageUrl;
        }
        return applyUrlStrategy(imageView, imageUrl, request.enabled, imageQuality);
    }

   
    private String applyUrlStrategy(ImageView imageView, String imageUrl, boolean sharpen, ImageQuality imageQuality) {
        ImageStrategyConfig config = createStrategyConfig(sharpen, imageQuality);
        // Without a config the URL is returned unchanged.
        if (config == null) {
            return imageUrl;
        }
        // Layout params win when present, so a view sized MATCH_PARENT or WRAP_CONTENT gives -1 or
        // -2 here rather than pixels. The measured size is used only when there are no params, and
        // it is 0 before layout.
        int height = 0;
        int width = 0;
        if (imageView.getLayoutParams() != null) {
            height = imageView.getLayoutParams().height;
            width = imageView.getLayoutParams().width;
        } else {
            height = imageView.getHeight();
            width = imageView.getWidth();
        }
        String urlWithStrategy = ImageStrategyDecider.decideUrl(imageUrl, width, height, config);
        return urlWithStrategy;
    }
  
    private ImageStrategyConfig createStrategyConfig(boolean sharpen, ImageQuality imageQuality) {
        // request.enabled selects the sharpened biz name. LOW, NORMAL and HIGH map to q50, q75 and q90.
        // Any other value, including null, leaves the quality unset.
        ImageStrategyConfig.a builder = ImageStrategyConfig.a(sharpen ? "weappsharpen" : "weapp", 100);
        if (imageQuality != null) {
            switch (imageQuality) {
                case LOW:
                    builder.a(TaobaoImageUrlStrategy.ImageQuality.q50);
                    break;
                case NORMAL:
                    builder.a(TaobaoImageUrlStrategy.ImageQuality.q75);
                    break;
                case HIGH:
                    builder.a(TaobaoImageUrlStrategy.ImageQuality.q90);
                    break;
            }
        }
        return builder.a();
    }

    /**
     * Created once per fetch; it keeps the request and URL alongside a weak reference to the
     * target view.
     */
    public static class ImageSuccessListener implements ResultListener<ImageEvent> {

        private IImageLoader.ImageRequest callback;
        private WeakReference<ImageView> imageRef;
        private String imageUrl;

        @Override
        public boolean onHappen(ImageEvent event) {
            // handleSuccess returns false on every path, so this always reports false.
            return handleSuccess((ImageSuccessEvent) event);
        }


        /**
         * 构造函数
         *
         * @param callback 针对此图片的回调
         * @param imageView 图片展示的imageview
         */
        public ImageSuccessListener(IImageLoader.ImageRequest callback, ImageView imageView, String imageUrl) {
            this.callback = callback;
            // A weak reference lets a pending load finish without keeping a discarded view alive.
            this.imageRef = new WeakReference(imageView);
            this.imageUrl = imageUrl;
        }

        public boolean handleSuccess(ImageSuccessEvent event) {
            BitmapDrawable drawable = event.getDrawable();

            final ImageView imageView = imageRef.get();
            // If the view has been collected, the loaded drawable is dropped.
            if (imageView == null) {
                return false;
            }

            if (drawable != null) {
                // The drawable is shown even when it is an intermediate one. The flag only
                // decides whether the map below is built.
                boolean failed = event.isIntermediate();
               
                //设置drawable到imageView中
                imageView.setImageDrawable(drawable);

                if (!failed && callback.tag != null) {
                    Map<String, WeakReference<BitmapDrawable>> bind = new HashMap<>();
                    bind.put("drawable", new WeakReference<>(drawable));
                }
            }

            return false;

        }

    }


    public static class ImageFailListener implements ResultListener<ImageEvent> {

        private IImageLoader.ImageRequest callback;
        private WeakReference<ImageView> imageRef;
        private String imageUrl;

        @Override
        public boolean onHappen(ImageEvent event) {
            // The event is cast to ErrorEvent2 before handling; handleFailure returns false on
            // every path.
            return handleFailure((ErrorEvent2) event);
        }


        public ImageFailListener(IImageLoader.ImageRequest callback, ImageView imageView, String imageUrl) {
            this.callback = callback;
            // Held weakly for the same reason as in the success listener.
            this.imageRef = new WeakReference(imageView);
            this.imageUrl = imageUrl;
        }

        public boolean handleFailure(ErrorEvent2 event) {
            final ImageView imageView = imageRef.get();
            if (imageView == null) {
                return false;
            }

            return false;
        }
    }

}
