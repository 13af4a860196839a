/*
 * Implements IImageAdapter: it creates TRadiusImageView instances and sends each load through the
 * request chain started by b.g(), after rewriting the URL with ImageStrategyDecider. Two URL
 * strategies exist: buildThumbnailUrl uses the "default" config with -1 for both sizes, and
 * buildViewerUrl uses the "imageViewer" config with the screen size. loadImageAsync with null
 * params only reports the result to the callback, while with an ImageView in params it also sets
 * the drawable on that view and passes preview_url to secondary.
 */
package com.taobao.android.cmykit.protocal;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.taobao.windvane.util.l;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.android.cmykit.view.TRadiusImageView;
import com.taobao.phenix.intf.b;
import com.taobao.tao.Globals;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.uikit.extend.utils.DisplayUtil;

import java.util.Map;

import app.media.ErrorEvent2;
import app.media.IImageAdapter;
import app.media.ImageSuccessEvent;
import app.media.LoadCallback;
import app.media.ResultListener;

public class ImageLoadAdapter implements IImageAdapter {

    @Override
    public ImageView createImageView(Context context, AttributeSet attrs) {
        // setPlaceholder casts its view to TRadiusImageView without a check, so it relies on views
        // created here; attrs is not used.
        return new TRadiusImageView(context);
    }

    @Override
    public void loadImage(ImageView imageView, String url) {
        b.g()
                .a(buildThumbnailUrl(url))
                .into(imageView);
    }


    @Override
    public void setPlaceholder(ImageView imageView, String placeholder) {
        ((TRadiusImageView) imageView).setRadius(placeholder);
    }


    @Override
    public void setErrorImage(ImageView imageView, String errorImage) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

    }

    @Override
    public void loadImageAsync(String urlAddress, Map<String, Object> params, final LoadCallback callback) {
        // With null params there is no view to fill, so the listeners only forward the drawable or
        // the error to callback, which may itself be null.
        if(params == null ){
            b.g()
                    .a(buildThumbnailUrl(urlAddress))
                    .succListener(new ResultListener<ImageSuccessEvent>() {
                        @Override
                        public boolean onHappen(ImageSuccessEvent imageSuccessEvent) {
                            if (callback != null) {
                                callback.onResult(true, imageSuccessEvent.getDrawable());
                            }
                            return false;
                        }
                    }).failListener(new ResultListener<ErrorEvent2>() {
                @Override
                public boolean onHappen(ErrorEvent2 errorEvent) {
                    if (callback != null) {
                        callback.onResult(false, errorEvent.getError());
                    }
                    return false;
                }
            }).fetch();
            return;
        }
        // Non-null params without an ImageView under "imageView" do nothing: no request is made
        // and callback is never called.
        if (params.get("imageView") instanceof ImageView) {
            final ImageView imageView = (ImageView) params.get("imageView");
            // preview_url is cast to String, so a value of any other type throws
            // ClassCastException here.
            String previewUrl = (String) params.get("preview_url");

            String finalUrl;
            // Only from equal to "imageViewer" selects the screen-sized viewer URL; any other or
            // absent value gets the thumbnail URL.
            if (params.containsKey("from") && "imageViewer".equals(params.get("from"))) {
                finalUrl = buildViewerUrl(urlAddress);
            }else {
                finalUrl = buildThumbnailUrl(urlAddress);
            }
            l.d("ImageLoadAdapter", "finalUrl:" + finalUrl);

            b.g().a(finalUrl)
                    .secondary(previewUrl)
                    .succListener(new ResultListener<ImageSuccessEvent>() {
                        @Override
                        public boolean onHappen(ImageSuccessEvent imageSuccessEvent) {
                            final BitmapDrawable drawable = imageSuccessEvent.getDrawable();
                            // The view is updated only for a non-null drawable, but callback is
                            // told success either way.
                            if (imageView != null && drawable != null) {
                                imageView.setImageDrawable(drawable);
                                // 动图需额外处理
                                if (drawable instanceof com.taobao.phenix.animate.b) {
                                    com.taobao.phenix.animate.b animatedCacheDrawable = (com.taobao.phenix.animate.b) drawable;
                                    animatedCacheDrawable.a(1);
                                    animatedCacheDrawable.b();
                                }
                            }

                            if (callback != null) {
                                callback.onResult(true, imageSuccessEvent.getDrawable());
                            }
                            return false;
                        }
                    })
                    .failListener(new ResultListener<ErrorEvent2>() {
                        @Override
                        public boolean onHappen(ErrorEvent2 errorEvent) {
                            if (callback != null) {
                                callback.onResult(false, errorEvent.getError());
                            }
                            return false;
                        }
                    })
                    .fetch();
        }
    }


    private String buildThumbnailUrl(String originUrl) {
        // A null or empty URL yields an empty string, which is then used as the request URL.
        if (TextUtils.isEmpty(originUrl)) {
            return "";
        }
        String resultUrl;

        ImageStrategyConfig.a builder = ImageStrategyConfig.a("default");
        ImageStrategyConfig strategyConfig = builder.a();
        // Both sizes are passed as -1 here, unlike buildViewerUrl, which passes the screen width
        // and height.
        resultUrl = ImageStrategyDecider.decideUrl(originUrl, -1, -1, strategyConfig);
        return resultUrl;
    }

    private String buildViewerUrl(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return "";
        }

        String resultUrl;

        final ImageStrategyConfig.a builder = ImageStrategyConfig.a("imageViewer");
        builder.b(true);
        ImageStrategyConfig strategyConfig = builder.a();

        // The target width and height are the screen size of the application's display, read on
        // each call.
        resultUrl = ImageStrategyDecider.decideUrl(originUrl, DisplayUtil.getScreenWidth(Globals.getApplication()), DisplayUtil.getScreenHeight(Globals.getApplication()), strategyConfig);
        return resultUrl;
    }
}
