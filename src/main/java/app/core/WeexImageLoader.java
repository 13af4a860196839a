/*
 * Loads network images into ImageViews for both the IWXImgLoaderAdapter and ImageLoader2
 * interfaces, using the Phenix image library. loadImage moves to the UI thread and releases any
 * request left on the view's tag. It then rewrites the URL for the view's size and a quality level
 * through resolveUrl and buildStrategyConfig, and starts a fetch whose success handler sets the
 * drawable. The request is kept in the view's tag, which is the only state shared between loads
 * into the same view.
 */
package app.core;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.tao.util.TaobaoImageUrlStrategy;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;
import com.taobao.weex.utils.WXLogUtils;

public class WeexImageLoader implements com.taobao.wopccore.service.ImageLoader2, com.taobao.weex.adapter.IWXImgLoaderAdapter {

    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    @Override
    public void loadImage(final ImageView view, final String url) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/widget/ImageView;Ljava/lang/String;)V", new java.lang.Object[]{this, view, url});
        } else if (WXSDKManager.getInstance().getIWXImgLoaderAdapter() == null) {
            // 此时直接返回。
        } else {
            WXSDKManager.getInstance().postOnUiThread(new Runnable() {

                public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

                @Override
                public void run() {
                    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new java.lang.Object[]{this});
                    } else if (view == null) {
                        // no target view
                    } else {
                        if (view.getTag() instanceof com.taobao.phenix.intf.c) {
                            // release the previous request held in the tag
                            ((com.taobao.phenix.intf.c) view.getTag()).a();
                        }
                        if (TextUtils.isEmpty(url)) {
                            //Clean up cell ImageView reuse when url is empty
                            view.setImageDrawable(null);
                        } else {

                            // AUTO quality with a default WXImageStrategy means the URL is
                            // rewritten for the view's size and the strategy's sharpen flag, with
                            // no quality level from the switch in buildStrategyConfig.
                            String resUrl = resolveUrl(view, url, WXImageQuality.AUTO, new WXImageStrategy());
                            PhenixCreator creator = com.taobao.phenix.intf.b.g().a(resUrl).limitSize(view).releasableDrawable(true);
                            creator.succListener(new EventHandler<SuccessEvent>() {

                                public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

                                @Override
                                public boolean onHappen(SuccessEvent event) {
                                    return handleSuccess(event);
                                }


                                public boolean handleSuccess(SuccessEvent event) {
                                    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        return ((java.lang.Boolean) ipChange.ipc$dispatch("a.(Ltb/dal;)Z", new java.lang.Object[]{this, event})).booleanValue();
                                    } else {
                                        // A null drawable is skipped, and an exception from
                                        // setImageDrawable is logged through WXLogUtils rather
                                        // than thrown.
                                        BitmapDrawable drawable = event.getDrawable();
                                        if (drawable != null) {
                                            try {
                                                view.setImageDrawable(drawable);
                                            } catch (Exception e) {
                                                WXLogUtils.e(e.getMessage());
                                            }
                                        }
                                    }
                                    return false;
                                }
                            });
                            creator.failListener(new EventHandler<FailureEvent>() {

                                public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

                                @Override
                                public boolean onHappen(FailureEvent event) {
                                    return handleFailure(event);
                                }


                                // A failure sets nothing on the view and returns false.
                                public boolean handleFailure(FailureEvent event) {
                                    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                                    return ipChange != null ? ((java.lang.Boolean) ipChange.ipc$dispatch("a.(Ltb/dae;)Z", new java.lang.Object[]{this, event})).booleanValue() : false;
                                }

                            });
                            // keep the request on the view so a later load can release it
                            view.setTag(creator.fetch());

                        }
                    }
                }
            }, 0);
        }
    }

    /**
     * Returns url untouched when there is no view, the url is empty, or quality is ORIGINAL. For
     * example, ORIGINAL with any URL returns that URL exactly. Otherwise the strategy's isSharpen
     * flag is passed on to the overload below.
     */
    public String resolveUrl(ImageView imgView, String url, WXImageQuality quality, WXImageStrategy strategy) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (java.lang.String) ipChange.ipc$dispatch("a.(Landroid/widget/ImageView;Ljava/lang/String;Lcom/taobao/weex/dom/WXImageQuality;Lcom/taobao/weex/common/WXImageStrategy;)Ljava/lang/String;", new java.lang.Object[]{this, imgView, url, quality, strategy});
        } else if (imgView == null || TextUtils.isEmpty(url) || quality == WXImageQuality.ORIGINAL) {
            return url;
        }
        url = resolveUrl(imgView, url, strategy.isSharpen, quality);

        return url;

    }

    /**
     * Uses the layout params' size when params exist; those values can be MATCH_PARENT (-1) or
     * WRAP_CONTENT (-2) instead of pixels. Otherwise it falls back to the measured width and
     * height, which are 0 before layout. ImageStrategyDecider.decideUrl then builds the final URL
     * from the size and the config.
     */
    public String resolveUrl(ImageView view, String resUrl, boolean sharpen, WXImageQuality quality) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (java.lang.String) ipChange.ipc$dispatch("a.(Landroid/widget/ImageView;Ljava/lang/String;ZLcom/taobao/weex/dom/WXImageQuality;)Ljava/lang/String;", new java.lang.Object[]{this, view, resUrl, java.lang.Boolean.valueOf(sharpen), quality});
        } else {
            ImageStrategyConfig config = buildStrategyConfig(sharpen, quality);
            if (config == null) return resUrl;
            int height;
            int width;
            if (view.getLayoutParams() != null) {
                height = view.getLayoutParams().height;
                width = view.getLayoutParams().width;
            } else {
                height = view.getHeight();
                width = view.getWidth();
            }
            resUrl = ImageStrategyDecider.decideUrl(resUrl, width, height, config);
            return resUrl;
        }
    }

    /**
     * The sharpen flag chooses "weappsharpen" over "weapp" as the first argument, which is passed
     * with 70. LOW adds q50, NORMAL q75 and HIGH q90, while ORIGINAL, AUTO and null add no
     * quality. For example, loadImage passes AUTO, so the switch adds no quality level for it.
     */
    private ImageStrategyConfig buildStrategyConfig(boolean sharpen, WXImageQuality quality) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (com.taobao.tao.image.ImageStrategyConfig) ipChange.ipc$dispatch("a.(ZLcom/taobao/weex/dom/WXImageQuality;)Lcom/taobao/tao/image/ImageStrategyConfig;", new java.lang.Object[]{this, java.lang.Boolean.valueOf(sharpen), quality});
        }
        ImageStrategyConfig.a builder = ImageStrategyConfig.a(sharpen ? "weappsharpen" : "weapp", 70);
        if (quality != null) {
            switch (quality) {
                case LOW:
                    builder.a(TaobaoImageUrlStrategy.ImageQuality.q50);
                    break;
                case NORMAL:
                    builder.a(TaobaoImageUrlStrategy.ImageQuality.q75);
                    break;
                case HIGH:
                    builder.a(TaobaoImageUrlStrategy.ImageQuality.q90);
                    break;
                case ORIGINAL:
                default:
                    break;
            }
        }
        return builder.a();

    }
}
