/*
 * Adapts two image-loading interfaces to one implementation: binding a url into an ImageView, and
 * downloading a url to a BitmapDrawable. Binding takes one of two paths. A TUrlImageView gets bind
 * listeners and has its url set directly, while any other ImageView gets a PhenixCreator whose
 * success listener sets the drawable itself. Downloads and the mini-app loadImage share one fetch
 * path. When both width and height are positive, the url is first rewritten by
 * ImageStrategyDecider with the shared default strategy config. Bind results carry the url in a
 * Bundle under the key "url".
 */
package com.ali.adapt.impl.image;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ali.adapt.api.image.AliImageBindCallback;
import com.ali.adapt.api.image.AliImageLoadAdaptService;
import com.ali.adapt.api.image.AliImageLoadCallback;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.b;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.windmill.service.ImageService;
import com.taobao.windmill.service.WMIImageLoadListener;

import app.media.ErrorEvent2;
import tb.ImageEvent;
import app.media.ImageSuccessEvent;
import app.media.ResultListener;

public class ImageLoadAdaptServiceImpl implements AliImageLoadAdaptService, ImageService {

    /**
     * Strategy config shared by every sized bind and download; it is built once, when the class
     * loads.
     */
    private static final ImageStrategyConfig defaultConfig = ImageStrategyConfig.a("default").a();

    @Override
    public void bindImage(ImageView v, String url) {
        // A TUrlImageView only gets its url set: no listeners, no size rewrite and no end-marker
        // stripping. Any other view goes through the full overload with no placeholder (0) and no
        // callback.
        if (v instanceof TUrlImageView) {
            TUrlImageView urlImageView = (TUrlImageView) v;
            urlImageView.setImageUrl(url);
        } else {
            bindImage(v, url, 0, null);
        }

    }

    @Override
    public void bindImage(ImageView v, String url, int defaultResId) {
        bindImage(v, url, defaultResId, null);
    }

    @Override
    public void bindImage(ImageView v, String url, int defaultResId, AliImageBindCallback callback) {
        // Width and height of -1 fail the positive-size check, so the url is used unsized.
        bindImage(v, url, defaultResId, -1, -1, callback);
    }

    @Override
    public void bindImage(ImageView v, String url, int defaultResId, int width, int height) {
        bindImage(v, url, defaultResId, width, height, null);
    }

    @Override
    public void bindImage(ImageView v, String url, int defaultResId, int width, int height, AliImageBindCallback callback) {
        // A null view is ignored without any callback firing.
        if (v == null) {
            return;
        }
        // An empty or null url clears the image and returns before any listener is registered, so
        // the callback is never told.
        if (TextUtils.isEmpty(url)) {
            v.setImageDrawable(null);
            return;
        }
        if (v instanceof TUrlImageView) {
            TUrlImageView imageView = (TUrlImageView) v;
            // The success listener reports only a usable, non-recycled bitmap; see
            // BindSuccessListener.
            imageView.succListener(new BindSuccessListener(imageView, callback));
            imageView.failListener(new BindFailListener(imageView, callback));
            // Both dimensions must be positive; for example, 200x0 leaves the url unchanged.
            if (width > 0 && height > 0) {
                url = ImageStrategyDecider.decideUrl(url, width, height, defaultConfig);
            }
            //去掉url末尾的结束标记
            if (url.endsWith("END_IMAGE_URL")) {
                // For example, "x.jpgEND_IMAGE_URL" becomes "x.jpg". Only this TUrlImageView
                // branch strips the suffix; the other branch loads the url as given.
                url = url.substring(0, url.length() - "END_IMAGE_URL".length());
            }
            imageView.setImageUrl(url);
        } else {
            PhenixCreator creator = b.g().a(v.getContext())
                    .a(url);
            // A placeholder is set only for a positive resource id; the 0 passed by the shorter
            // overloads skips it.
            if (defaultResId > 0) {
                creator.placeholder(defaultResId);
            }
            creator.succListener(new ResultListener<ImageEvent>() {
                        @Override
                        public boolean onHappen(ImageEvent event) {
                            return handleSuccess((ImageSuccessEvent) event);
                        }

                        private boolean handleSuccess(ImageSuccessEvent imageSuccessEvent) {
                            // Unlike BindSuccessListener, this path sets the drawable on the view
                            // itself. It reports success to the callback even when the drawable is
                            // null.
                            if (imageSuccessEvent.getDrawable() != null) {
                                v.setImageDrawable(imageSuccessEvent.getDrawable());
                            }
                            if (callback != null) {
                                callback.onBindSuccess(createUrlBundle(imageSuccessEvent.getUrl()));
                            }
                            return true;
                        }
                    })
                    .failListener(new ResultListener<ImageEvent>() {
                        @Override
                        public boolean onHappen(ImageEvent event) {
                            return handleFailure((ErrorEvent2) event);
                        }

                        private boolean handleFailure(ErrorEvent2 errorEvent) {
                            if (callback != null) {
                                // Failure reports the event's url, with null as the second
                                // argument.
                                callback.onBindFailed(createUrlBundle(errorEvent.getUrl()), null);
                            }
                            return true;
                        }
                    });
            // fetch is called last, after the placeholder and both listeners are set on the
            // creator.
            creator.fetch();
        }
    }

    @Override
    public void downloadImage(Context context, String url, AliImageLoadCallback callback) {
        // Sizes of -1 skip the strategy rewrite, so the url is fetched as given.
        downloadImage(context, url, -1, -1, callback);
    }

    @Override
    public void downloadImage(Context context, String url, int width, int height, final AliImageLoadCallback callback) {
        //获得策略配置后的url
        String decidedUrl = url;
        // Only decidedUrl is fetched. The callbacks still receive the caller's original url, so a
        // url rewritten for 100x100 is reported as the one passed in.
        if (width > 0 && height > 0) {
            decidedUrl = ImageStrategyDecider.decideUrl(url, width, height, defaultConfig);
        }
        //加载图片
        b.g().a(context)
                .a(decidedUrl)
                .succListener(new ResultListener<ImageEvent>() {
                    @Override
                    public boolean onHappen(ImageEvent event) {
                        return handleSuccess((ImageSuccessEvent) event);
                    }

                    private boolean handleSuccess(ImageSuccessEvent imageSuccessEvent) {
                        // The drawable is passed on without a null or recycled check, unlike
                        // BindSuccessListener.
                        BitmapDrawable drawable = imageSuccessEvent.getDrawable();
                        if (callback != null) {
                            callback.onDownloadSuccess(url, drawable);
                        }
                        return true;
                    }
                })
                .failListener(new ResultListener<ImageEvent>() {
                    @Override
                    public boolean onHappen(ImageEvent event) {
                        return handleFailure((ErrorEvent2) event);
                    }

                    private boolean handleFailure(ErrorEvent2 errorEvent) {
                        if (callback != null) {
                            callback.onDownloadFailed(url);
                        }
                        return true;
                    }
                })
                .fetch();
    }

    /** As the mini-app engine's image loader: the picture at the url (or a path on this device), told to the listener. */
    @Override
    public void loadImage(Context context, String url, final WMIImageLoadListener listener) {
        // Delegates to the unsized download, so the url is never rewritten. Success hands the
        // listener only the drawable, and failure only a signal.
        downloadImage(context, url, new AliImageLoadCallback() {
            @Override
            public void onDownloadSuccess(String url, BitmapDrawable drawable) {
                listener.succ(drawable);
            }

            @Override
            public void onDownloadFailed(String url) {
                listener.fail();
            }
        });
    }

    /**
     * Each call builds a new Bundle holding the single key "url".
     */
    private static Bundle createUrlBundle(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return bundle;
    }

    /**
     * Success listener for TUrlImageView binds. It returns true and reports success only when the
     * drawable has a non-recycled bitmap. Otherwise, or when the view is null, it returns false
     * without telling the callback.
     */
    public static class BindSuccessListener implements ResultListener<ImageEvent> {
        private ImageView view;
        private AliImageBindCallback callback;

        public BindSuccessListener(ImageView view, AliImageBindCallback callback) {
            this.view = view;
            this.callback = callback;
        }

        @Override
        public boolean onHappen(ImageEvent event) {
            return handleSuccess((ImageSuccessEvent) event);
        }

        private boolean handleSuccess(ImageSuccessEvent imageSuccessEvent) {
            if (view == null) {
                return false;
            }
            BitmapDrawable drawable = imageSuccessEvent.getDrawable();
            if (drawable != null && drawable.getBitmap() != null && !drawable.getBitmap().isRecycled()) {
                if (callback != null) {
                    callback.onBindSuccess(createUrlBundle(imageSuccessEvent.getUrl()));
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Failure listener for TUrlImageView binds. It reports the failed url when both view and
     * callback are non-null, and returns false in every case.
     */
    public static class BindFailListener implements ResultListener<ImageEvent> {
        private ImageView view;
        private AliImageBindCallback callback;

        public BindFailListener(ImageView view, AliImageBindCallback callback) {
            this.view = view;
            this.callback = callback;
        }

        @Override
        public boolean onHappen(ImageEvent event) {
            return handleFailure((ErrorEvent2) event);
        }

        private boolean handleFailure(ErrorEvent2 imageSuccessEvent) {
            if (view == null) {
                return false;
            }
            if (callback == null) {
                return false;
            }
            if (callback != null) {
                callback.onBindFailed(createUrlBundle(imageSuccessEvent.getUrl()), null);
            }
            return false;
        }
    }
}
