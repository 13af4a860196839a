/*
 * Turns image requests from rendered pages into image fetches. createTask normalizes the url and
 * lets the page's SDK instance rewrite it. When the view has a size, it also passes the url
 * through the image strategy, then builds and starts the fetch on the main handler. The returned
 * ImageSuccessListener is the task and the success and failure target, and gets a weak reference
 * to the fetch ticket once the fetch starts. applyImageStrategy and createStrategyConfig derive
 * the sized url from view size, the cached flag and a quality level.
 */
package app.media;

import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.PhenixTicket;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.tao.util.TaobaoImageUrlStrategy;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.dom.WXImageQuality;

import java.lang.ref.WeakReference;
import tb.ImageEvent;

public class WeexImageLoader extends ImageTaskRegistry {

    public static transient volatile /* synthetic */ IpChange $ipChange = null;

    /**
     * Sent as bundle_biz_code with each load; createStrategyConfig passes the literal 70 instead
     * of this constant.
     */
    public static final int BIZ_ID = 70;

    @Override
    public ImageTask createTask(final ImageRequest request) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ImageTask) ipChange.ipc$dispatch("a.(Ltb/gdj;)Ltb/gdg;", new Object[]{this, request});
        }
        // A url starting with // gets "https:" prepended, and the change is written back into the
        // request itself.
        if (request.getImageUrl().startsWith("//")) {
            request.setImageUrl("https:" + request.getImageUrl());
        }
        WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(request.getInstanceId());
        String url = request.getImageUrl();
        // Without an SDK instance for the request's id, the url is used as is, with no rewrite and
        // no strategy.
        if (instance != null) {
            Uri uri = Uri.parse(request.getImageUrl());
            final String rewriteUrl = instance.rewriteUri(uri, "image").toString();
            url = rewriteUrl;
            // The quality code comes from getLimitHeight through ImageQualityMapper. The strategy
            // applies only when both view sides are positive, and the cached flag selects the
            // sharpen config name.
            WXImageQuality quality = ImageQualityMapper.toQuality(request.getLimitHeight());
            if (request.getViewWidth() > 0 && request.getViewHeight() > 0) {
                url = applyImageStrategy(url, request.getViewWidth(), request.getViewHeight(), request.isCached(), quality);
            }
        }
        // Created before posting so createTask can return it at once. The fetch, failure listener
        // and ticket are set up later on the main thread, so the ticket is not yet available when
        // this method returns.
        final ImageSuccessListener listener = new ImageSuccessListener(request);
        final String finalUrl = url;
        RenderViewManager.getInstance().getMainHandler().post(new Runnable() {

            public static transient volatile /* synthetic */ IpChange $ipChange = null;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                PhenixCreator creator = Phenix.instance().load(finalUrl);
                if (request.getViewWidth() > 0 && request.getViewHeight() > 0) {
                    // Limits the load to the view size when both sides are known.
                    creator.limitSize(null, request.getViewWidth(), request.getViewHeight());
                }
                creator.releasableDrawable(false);
                // Tags the load with BIZ_ID as the string "70".
                creator.addLoaderExtra("bundle_biz_code", Integer.toString(BIZ_ID));
                creator.succListener(listener);
                creator.failListener(new ResultListener<ImageEvent>() {

                    public static transient volatile /* synthetic */ IpChange $ipChange = null;

                    @Override
                    public boolean onHappen(ImageEvent event) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            return (boolean) ipChange.ipc$dispatch("onHappen.(Ltb/elx;)Z", new Object[]{this,
                                        event});
                        }
                        // The failure event is cast to ErrorEvent2 and handed to the listener's
                        // onFailure, whose boolean becomes the result.
                        return handleFailure((ErrorEvent2) event);
                    }

                    public boolean handleFailure(ErrorEvent2 elt1) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null && ipChange2 instanceof IpChange) {
                            return (boolean) ipChange2.ipc$dispatch("a.(Ltb/elt;)Z", new Object[]{this, elt1});
                        }
                        return listener.onFailure(elt1);
                    }
                });
                PhenixTicket promise = creator.fetch();
                // Only a weak reference is stored, so the listener does not keep the ticket
                // reachable.
                listener.setTicket(new WeakReference<PhenixTicket>(promise));
            }
        });
        return listener;
    }

    @Override
    public void onTaskUpdate(String instanceId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, instanceId});
            return;
        }
        // A null id is ignored. Otherwise the registered task for that id, if any, has the same id
        // set on it again.
        if (instanceId != null) {
            ImageTask task = getTask(instanceId);
            if (task != null) {
                task.setInstanceId(instanceId);
            }
        }
    }



    /**
     * Applies the image strategy to the url.
     */
    public String applyImageStrategy(String imageUrl, int width, int height, boolean sharpen, WXImageQuality quality) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;IIZLcom/taobao/weex/dom/WXImageQuality;)Ljava/lang/String;", new Object[]{this, imageUrl,
                        new Integer(width), new Integer(height), new Boolean(sharpen), quality});
        }
        // SDK提供url拼接
        ImageStrategyConfig strategyConfig = createStrategyConfig(sharpen, quality);
        // A null config leaves the url unchanged; otherwise ImageStrategyDecider builds the sized
        // url from width, height and the config.
        if (strategyConfig == null) {
            return imageUrl;
        }
        return ImageStrategyDecider.decideUrl(imageUrl, width, height, strategyConfig);
    }

    /**
     * 创建变形配置
     */
    private ImageStrategyConfig createStrategyConfig(boolean sharpen, WXImageQuality quality) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ImageStrategyConfig) ipChange.ipc$dispatch("a.(ZLcom/taobao/weex/dom/WXImageQuality;)Lcom/taobao/tao/image/ImageStrategyConfig;", new Object[]{this,
                        new Boolean(sharpen), quality});
        }
        // 业务标识
        ImageStrategyConfig.Builder builder = ImageStrategyConfig.newBuilderWithName(sharpen ? "weappsharpen" : "weapp", 70);
        // LOW, NORMAL and HIGH set final qualities q50, q75 and q90. AUTO, ORIGINAL and a null
        // quality leave the builder unchanged, so code 0 from toQuality sets no explicit quality.
        if (quality != null) {
            switch (quality) {
                case LOW:
                    builder.setFinalImageQuality(TaobaoImageUrlStrategy.ImageQuality.q50);
                    break;
                case NORMAL:
                    builder.setFinalImageQuality(TaobaoImageUrlStrategy.ImageQuality.q75);
                    break;
                case HIGH:
                    builder.setFinalImageQuality(TaobaoImageUrlStrategy.ImageQuality.q90);
                    break;
                case AUTO:
                    break;
                case ORIGINAL:
                    break;
            }
        }
        return builder.build();
    }

}
