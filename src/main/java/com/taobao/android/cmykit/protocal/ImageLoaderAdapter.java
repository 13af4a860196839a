/*
 * Adapts the app.core ImageLoader interface to the app's own image views and url rules. Created
 * views are TRadiusImageView, and the placeholder and error-image hooks are reused to set a corner
 * radius and the center-crop scale type. Every url passes through normalizeImageUrl before it
 * starts a request chain. loadImage either only reports the outcome to a ResultCallback2 or, when
 * options carry an ImageView under "imageView", also shows the loaded drawable in it. A non-null
 * static $ipChange takes over a call through ipc$dispatch, and the local body is skipped.
 */
package com.taobao.android.cmykit.protocal;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.view.TRadiusImageView;
import com.taobao.tao.util.ImageStrategyExtra;
import com.taobao.tao.util.TaobaoImageUrlStrategy;

import java.util.Map;

import app.core.EventHandler;
import app.core.FailureEvent;
import app.core.ImageLoader;
import app.core.ResultCallback2;
import app.core.SuccessEvent;

public class ImageLoaderAdapter implements ImageLoader {

    /**
     * Static and shared by all instances. When non-null, every method here except
     * normalizeImageUrlReal forwards its arguments to it and returns its result instead of running
     * the local code.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * create the ImageView
     */
    @Override
    public ImageView createImageView(Context context, AttributeSet attribute) {
        // The attribute set is not used; the view is built from the context alone, so attributes
        // given by the caller have no effect.
        final IpChange ipChange = ImageLoaderAdapter.$ipChange;
        return (ipChange != null) ? ((ImageView) ipChange
                .ipc$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;)Landroid/widget/ImageView;",
                        new Object[]{this, context, attribute}))
                :new TRadiusImageView(context);
    }

    /**
     * set the image url
     */
    @Override
    public void setImageUrl(ImageView imageView, String url) {
        final IpChange ipChange = ImageLoaderAdapter.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/widget/ImageView;Ljava/lang/String;)V",
                    new Object[]{this, imageView, url});
        } else {
            // Null or empty urls become "" through normalizeImageUrl, so the chain always receives
            // a non-null string.
            com.taobao.phenix.intf.b.g().a(normalizeImageUrl(url)).into(imageView);
        }
    }

    /**
     * apply the corner radius given as a string
     */
    @Override
    public void setPlaceholder(ImageView imageView, String url) {
        final IpChange ipChange = ImageLoaderAdapter.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/widget/ImageView;Ljava/lang/String;)V",
                    new Object[]{this,imageView, url});
        } else {
            // The cast requires the view to be a TRadiusImageView, as createImageView returns, and
            // any other ImageView throws ClassCastException here; the url argument is passed on as
            // the radius string.
            TRadiusImageView temImageView = (TRadiusImageView) imageView;
            temImageView.setRadius(url);
        }
    }

    /**
     * set the scale type to center crop
     */
    @Override
    public void setErrorImage(ImageView imageView, String url) {
        final IpChange ipChange = ImageLoaderAdapter.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Landroid/widget/ImageView;Ljava/lang/String;)V",
                    new Object[]{this,imageView, url});
        } else {
            // The url argument is ignored; only the scale type changes.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * load the image from the url
     */
    @Override
    public void loadImage(String url, Map<String, Object> options, ResultCallback2 callback) {
        final IpChange ipChange = ImageLoaderAdapter.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;Ltb/arn;)V",
                    new Object[]{this, url, options, callback});
        } else if (options == null) {
            // With no options the request is fetched but bound to no view, so the result reaches
            // the caller only through callback, and with a null callback it is reported nowhere.
            com.taobao.phenix.intf.b.g().a(normalizeImageUrl(url))
                    .succListener(new EventHandler<SuccessEvent>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public boolean onHappen(SuccessEvent event) {
                            return onSuccessImage(event);
                        }

                        public boolean onSuccessImage(SuccessEvent event) {
                            final IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (boolean) ipChange.ipc$dispatch("a.(Ltb/dal;)Z",
                                        new Object[]{this,event});
                            } else {
                                // A null callback is skipped rather than dereferenced; the handler
                                // returns false either way.
                                if (callback != null) {
                                    callback.onResult(true, event.getDrawable());
                                }
                                return false;
                            }
                        }
                    })
                    .failListener(new EventHandler<FailureEvent>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public boolean onHappen(FailureEvent event) {
                            return onFailureImage(event);
                        }

                        public boolean onFailureImage(FailureEvent event) {
                            final IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (boolean) ipChange
                                        .ipc$dispatch("a.(Ltb/dae;)Z",
                                                new Object[]{this,event});
                            } else {
                                if (callback != null) {
                                    // Failure passes the event's reason instead of a drawable, so
                                    // ResultCallback2 receives a different kind of payload in the
                                    // false case.
                                    callback.onResult(false, event.getReason());
                                }
                                return false;
                            }
                        }
                    })
                    .fetch();
        } else if (options.get("imageView") instanceof ImageView) {
            // Reached only when options is non-null and its "imageView" entry is an ImageView. Any
            // other options map, such as one with a missing key or another type, falls through
            // both branches, so nothing is loaded and callback is never called.
            ImageView view = (ImageView) options.get("imageView");
            com.taobao.phenix.intf.b.g().a(normalizeImageUrl(url))
                    .succListener(new EventHandler<SuccessEvent>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public boolean onHappen(SuccessEvent event) {
                            return onSuccessImage(event);
                        }

                        public boolean onSuccessImage(SuccessEvent event) {
                            final IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (boolean) (ipChange.ipc$dispatch("a.(Ltb/dal;)Z",
                                        new Object[]{this,event}));
                            } else {
                                BitmapDrawable drawable = event.getDrawable();
                                // The view changes only when a drawable arrived, but callback
                                // below is notified even when the drawable is null.
                                if (view != null && drawable != null) {
                                    view.setImageDrawable(drawable);
                                    if (drawable instanceof com.taobao.phenix.animate.b) {
                                        com.taobao.phenix.animate.b animDrawable = (com.taobao.phenix.animate.b) drawable;
                                        animDrawable.a(1);
                                        animDrawable.b();
                                    }
                                }

                                // The callback runs after the view has been updated, so a listener
                                // sees the image already shown.
                                if (callback != null) {
                                    callback.onResult(true, event.getDrawable());
                                }
                                return false;
                            }
                        }
                    })
                    .failListener(new EventHandler<FailureEvent>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public boolean onHappen(FailureEvent event) {
                            return onFailureImage(event);
                        }

                        public boolean onFailureImage(FailureEvent event) {
                            final IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (boolean) ipChange
                                        .ipc$dispatch("a.(Ltb/dae;)Z",new Object[]{this,event});
                            } else {
                                if (callback != null) {
                                    callback.onResult(false, event.getReason());
                                }
                                return false;
                            }

                        }
                    })
                    .fetch();
        }
    }

    /**
     * normalize the image url
     */
    private String normalizeImageUrl(String source) {
        final IpChange ipChange = ImageLoaderAdapter.$ipChange;
        // Returns "" for null or empty input without calling normalizeImageUrlReal, which assumes
        // a non-null source.
        return ipChange != null ? ((String)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;",
                new Object[]{this,source})) : TextUtils.isEmpty(source) ? ""
                : normalizeImageUrlReal(source);
    }



    private String normalizeImageUrlReal(String original) {
        // Has no $ipChange check of its own and is reached only through normalizeImageUrl.
        ImageStrategyExtra.ImageUrlInfo imageUrlInfo = ImageStrategyExtra.parseImageUrl(original);
        // The url strategy runs only when the url cannot be parsed or its parsed base is the very
        // same String object as the input; otherwise the input is returned unchanged.
        if (imageUrlInfo == null || imageUrlInfo.base == original) {
            original = TaobaoImageUrlStrategy.getInstance().decideUrl(original, -1);
            // drop the "_.webp" / "_.heic" suffix added by the url strategy
            if (original.endsWith("_.webp") || original.endsWith("_.heic")) {
                // Both suffixes are six characters long, so for "a.jpg_.webp" the length 11 minus
                // 6 leaves "a.jpg".
                original = original.substring(0, original.length() - 6);
            }
        }

        return original;
    }
}
