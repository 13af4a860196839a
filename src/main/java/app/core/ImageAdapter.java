/*
 * Turns image requests into Phenix loads for the render engine. createEntry normalizes the url,
 * lets the page's SDK instance rewrite it, and, when the view size is known, applies the image url
 * strategy for size and quality. The load itself starts on the main handler and reports success
 * and failure to an ImageResultHandler, which is returned at once as the entry. notifyEntryRemoved
 * looks an entry up by key and tells it its result.
 */
package app.core;

import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.tao.util.TaobaoImageUrlStrategy;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.dom.WXImageQuality;

import java.lang.ref.WeakReference;

import app.media.RenderViewManager;

public class ImageAdapter extends EntryCache {
    public static transient volatile IpChange $ipChange;
    /**
     * Business id used both in the strategy config and as the bundle_biz_code loader extra, sent
     * there as the string "70".
     */
    public static final int BIZ_ID = 70;

    @Override
    public ImageLoadHandle createEntry(final ImageRequest2 request) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return ((ImageLoadHandle) ipChange.ipc$dispatch("a.(Ltb/emo;)Ltb/eml;", new Object[]{this, request}));


        // protocol-relative urls default to https
        if (request.getUrl().startsWith("//")) {
            request.setUrl("https:" + request.getUrl());
        }
        WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(request.getInstanceId());
        String url = request.getUrl();
        // With no SDK instance for the request's id, the url goes to Phenix as is, with no rewrite
        // and no strategy.
        if (instance != null) {
            Uri uri = instance.rewriteUri(Uri.parse(request.getUrl()), "image");
            url = uri.toString();

            // Maps the value from getIntrinsicHeight through ImageQualityMapper; for example, 3
            // gives HIGH and 7 gives NORMAL.
            WXImageQuality quality = ImageQualityMapper.toQuality(request.getIntrinsicHeight());
            // The strategy needs both view dimensions above zero; a width of 0 leaves the url
            // unchanged.
            if (request.getViewWidth() > 0 && request.getViewHeight() > 0) {
                url = applyStrategy(url, request.getViewWidth(), request.getViewHeight(), request.isCacheable(), quality);
            }
        }

        // Created before posting, so the same handler can be returned now and filled in by the
        // listeners later.
        final ImageResultHandler resultHandler = new ImageResultHandler(request);
        final String finalUrl = url;
        // The load is queued on the main handler, so createEntry returns before the fetch starts,
        // and the handler's callback stays unset until run executes.
        RenderViewManager.getInstance().getMainHandler().post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                PhenixCreator creator = com.taobao.phenix.intf.b.g().a(finalUrl);
                // The same positive-size rule as the strategy step caps the loaded size to the
                // view's size.
                if (request.getViewWidth() > 0 && request.getViewHeight() > 0) {
                    creator.limitSize(null, request.getViewWidth(), request.getViewHeight());
                }
                creator.releasableDrawable(false);
                creator.addLoaderExtra("bundle_biz_code", Integer.toString(BIZ_ID));
                creator.succListener(resultHandler);
                creator.failListener(new EventHandler() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public boolean onHappen(Object event) {
                        return handleFailure((FailureEvent) event);
                    }

                    public boolean handleFailure(FailureEvent failureEvent) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/dae;)Z", new Object[]{this, failureEvent}));
                        }
                        // Failures go to the same handler as successes, and its handleEvent result
                        // is returned.
                        return resultHandler.handleEvent(failureEvent);
                    }

                });
                final com.taobao.phenix.intf.c fetch = creator.fetch();
                // Held through a weak reference, so the handler does not keep the fetch object
                // alive.
                resultHandler.setCallback(new WeakReference<com.taobao.phenix.intf.c>(fetch));
            }
        });
        return resultHandler;
    }

    @Override
    public void notifyEntryRemoved(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, key});
            return;
        }
        // A null key returns without any lookup.
        if (key == null) {
            return;
        }
        ImageLoadHandle handle = getEntry(key);
        if (handle != null) {
            handle.notifyResult(key);
        }
    }

    public String applyStrategy(String url, int width, int height, boolean isCacheable, WXImageQuality wxQuality) {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;IIZLcom/taobao/weex/dom/WXImageQuality;)Ljava/lang/String;", new Object[]{this, url, new Integer(width), new Integer(height), new Boolean(isCacheable), wxQuality});

        ImageStrategyConfig strategyConfig = buildStrategyConfig(isCacheable, wxQuality);
        // When no config is built the url is returned unchanged; otherwise decideUrl derives it
        // from the width, height and config.
        return strategyConfig == null ? url : ImageStrategyDecider.decideUrl(url, width, height, strategyConfig);
    }

    private ImageStrategyConfig buildStrategyConfig(boolean isCacheable, WXImageQuality wxQuality) {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return (ImageStrategyConfig) ipChange.ipc$dispatch("a.(ZLcom/taobao/weex/dom/WXImageQuality;)Lcom/taobao/tao/image/ImageStrategyConfig;", new Object[]{this, new Boolean(isCacheable), wxQuality});

        String bizName = null;
        // Cacheable requests use the business name "weappsharpen", others "weapp".
        if (isCacheable) {
            bizName = "weappsharpen";
        } else {
            bizName = "weapp";
        }
        ImageStrategyConfig.a builder = ImageStrategyConfig.a(bizName, BIZ_ID);

        // LOW, NORMAL and HIGH pick q50, q75 and q90; ORIGINAL, AUTO or a null quality leave the
        // builder's quality as it is.
        if (wxQuality != null) {
            switch (wxQuality) {
                case LOW:
                    builder.a(TaobaoImageUrlStrategy.ImageQuality.q50);
                    break;
                case NORMAL:
                    builder.a(TaobaoImageUrlStrategy.ImageQuality.q75);
                    break;
                case HIGH:
                    builder.a(TaobaoImageUrlStrategy.ImageQuality.q90);
                default:
                    break;
            }
        }

        ImageStrategyConfig strategyConfig = builder.a();
        return strategyConfig;
    }
}
