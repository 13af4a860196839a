/*
 * Gives image preloaders a shared way to start one image fetch. fetchImage asks ImageTool for the
 * size to request from the target's width and height. fetchImageSized then turns the URL into a
 * sized URL through ImageStrategyDecider and the config from getStrategyConfig, and starts a
 * Phenix load with the optional handlers attached. Each method first checks $ipChange; when it is
 * set, the call goes to its ipc$dispatch and the local body is skipped.
 */
package com.taobao.preload.processor;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.uikit.util.ImageTool;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.PhenixTicket;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.tao.util.TaobaoImageUrlStrategy;

import tb.ImageLoadFailEvent;
import app.core.EventHandler;
import tb.ImageSuccessEvent;

public abstract class AbstractImageProcessor extends com.taobao.preload.processor.BasePreloadProcessor {
    public static transient volatile IpChange $ipChange;
    /**
     * Built on first use by getStrategyConfig, then reused for every later fetch made by this
     * instance.
     */
    private ImageStrategyConfig strategyConfig;

    /**
     * One image to preload: its URL and the display width and height in pixels used to choose the
     * requested size. Zero sizes are passed on unchanged.
     */
    public static final class ImageTarget {
        public static transient volatile IpChange $ipChange;
        public int height;
        public String url;
        public int width;

        public ImageTarget(String str, int i, int i2) {
            this.url = str;
            this.width = i;
            this.height = i2;
        }
    }

    /**
     * Scans in argument order and returns the first candidate that is neither null nor empty. A
     * null or empty array, or all-empty candidates, give "" rather than null. Example: ("", null,
     * "b") returns "b".
     */
    public String firstNonEmpty(String... candidates) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.([Ljava/lang/String;)Ljava/lang/String;", new Object[]{this,
                    candidates});
        } else if (candidates == null || candidates.length == 0) {
            return "";
        } else {
            for (int i = 0; i < candidates.length; i++) {
                if (!TextUtils.isEmpty(candidates[i])) {
                    return candidates[i];
                }
            }
            return "";
        }
    }

    public PhenixTicket fetchImage(ImageTarget imageTarget, EventHandler<ImageSuccessEvent> eventHandler, EventHandler<ImageLoadFailEvent> eventHandler2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PhenixTicket) ipChange.ipc$dispatch("a.(Lcom/taobao/preload/processor/b$a;Ltb/daf;Ltb/daf;)Lcom/taobao/phenix/intf/c;", new Object[]{this, imageTarget, eventHandler, eventHandler2});
        } else if (TextUtils.isEmpty(imageTarget.url)) {
            return null;
        } else {
            // The first and second entries of the returned array are passed on as the width and
            // height to request.
            int[] decideImageSize = ImageTool.decideImageSize(imageTarget.width, imageTarget.height, imageTarget.url);
            return fetchImageSized(imageTarget, eventHandler, eventHandler2, decideImageSize[0], decideImageSize[1]);
        }
    }

    public PhenixTicket fetchImageSized(ImageTarget imageTarget, EventHandler<ImageSuccessEvent> eventHandler, EventHandler<ImageLoadFailEvent> eventHandler2,
                                                     int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PhenixTicket) ipChange.ipc$dispatch("a.(Lcom/taobao/preload/processor/b$a;Ltb/daf;Ltb/daf;II)Lcom/taobao/phenix/intf/c;", new Object[]{this, imageTarget, eventHandler, eventHandler2, new Integer(i), new Integer(i2)});
        } else if (TextUtils.isEmpty(imageTarget.url)) {
            return null;
        } else {
            String decideUrl = ImageStrategyDecider.decideUrl(imageTarget.url, i, i2, getStrategyConfig());
            // Every preload made through this class uses the same cache and schedule priorities,
            // and the requested size as its limit.
            PhenixCreator limitSize = Phenix.instance().load("wangxin-chat", decideUrl).memoryCachePriority(34).diskCachePriority(17).schedulePriority(2).limitSize(null, i, i2);
            // Either handler may be null; the load still starts without it.
            if (eventHandler != null) {
                limitSize.succListener(eventHandler);
            }
            if (eventHandler2 != null) {
                limitSize.failListener(eventHandler2);
            }
            // The returned ticket is ignored by the processors in this package.
            return limitSize.fetch();
        }
    }

    private ImageStrategyConfig getStrategyConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ImageStrategyConfig) ipChange.ipc$dispatch("a.()Lcom/taobao/tao/image/ImageStrategyConfig;", new Object[]{this});
        }
        if (this.strategyConfig == null) {
            this.strategyConfig = ImageStrategyConfig.a("default", 72).a(TaobaoImageUrlStrategy.ImageQuality.q75).a();
        }
        return this.strategyConfig;
    }
}
