/*
 * Collects video URLs from Liquid set-data and append-data events into mPageVideos and answers
 * which URL follows a given one. onExecute, gated by an Orange switch, takes the name and card
 * list from the event and passes them to processCards. processCards keeps cells whose l has
 * contentType "2" and appends each new videoUrl to that name's list. getPreloadNextUrl then reads
 * the list, which only grows.
 */
package com.taobao.android.cmykit.liquid.plugin;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.liquidue.model.LUEContext;
import com.alibaba.liquidue.model.LUEExecutor;
import com.alibaba.liquidue.model.LUEStrategy;
import com.alibaba.lueext.event.LiquidAppendDataEvent;
import com.alibaba.lueext.event.LiquidSetDataEvent;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.mediaplay.utils.TimeUtils;
import com.taobao.orange.OrangeConfig;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import app.media.Card;
import app.media.ExecutorCallback;
import app.media.StringConfigUtil;

public class VideoLueExecutor implements LUEExecutor {

    public static transient volatile IpChange $ipChange;

    /**
     * Created eagerly, but the public constructor still allows separate instances, each with its
     * own map.
     */
    private final static VideoLueExecutor instance = new VideoLueExecutor();
    /**
     * Maps a page or container name to its distinct video URLs in arrival order.
     */
    private HashMap<String, List<String>> mPageVideos = new HashMap<>();
    public static VideoLueExecutor getInstance(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (VideoLueExecutor) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/android/cmykit/liquid/plugin/VideoLueExecutor;", new Object[0]);
        }
        return instance;
    }

    public VideoLueExecutor() {
    }

    /**
     * The switch is read from Orange on every call, defaulting to "true". When
     * StringConfigUtil.isEnabled rejects it, the method returns before any processing or logging.
     */
    @Override
    public void onExecute(LUEContext context, LUEStrategy lueStrategy, ExecutorCallback executorCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onExecute.(Lcom/alibaba/liquidue/model/a;Lcom/alibaba/liquidue/model/LUEStrategy;Ltb/arp;)V", new Object[]{this, context, lueStrategy, executorCallback});
            return;
        }
        if(!StringConfigUtil.isEnabled(OrangeConfig.getInstance().getConfig(TimeUtils.ORANGE_NAMESPACE, "enbleVideoLueExecutor", "true"))){
            return;
        }
        // context.a() is compared as the event name, and the instanceof check guards the cast. A
        // matching name on another type does nothing.
        if ("liquid_append_data".equals(context.a())) {
            if (context instanceof LiquidAppendDataEvent) {
                LiquidAppendDataEvent event = (LiquidAppendDataEvent) context;
                Map<String, Object> params = event.b();
                // An append event without a layoutContainer entry is ignored, and the value is
                // cast to String.
                if (params != null && params.containsKey("layoutContainer")) {
                    String layoutContainerName = (String) params.get("layoutContainer");
                    processCards(layoutContainerName, event.getAppendItems());//处理新增item
                }
            }
        }else if ("liquid_set_data".equals(context.a())) {
            if (context instanceof LiquidSetDataEvent) {
                LiquidSetDataEvent event = (LiquidSetDataEvent) context;
                Map<String, Object> params = event.b();
                if (params != null && params.containsKey("layoutContainer")) {
                    String layoutContainerName = (String) params.get("layoutContainer");
                    processCards(layoutContainerName, event.getDataItems());
                }
                // A set event is recorded under its layoutContainer when present, and always under
                // its Liquid name. Either key then works with getPreloadNextUrl.
                processCards(event.getLiquidName(), event.getDataItems());
            }
        }
        // Logged at error level for each event that passes the switch, handled or not.
        Log.e("VideoLueExecutor", "VideoTestExecutor onExecute: " + context.a() + ",ext:" + lueStrategy.b());
    }

    private void processCards(String liquidName, List<Card> datas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("processCards.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, liquidName, datas});
            return;
        }
        // An empty name, null list or empty list returns without touching mPageVideos.
        if (!TextUtils.isEmpty(liquidName) && datas != null && datas.size() != 0) {
            datas.stream().forEach(new Consumer() {
                public void accept(Object obj) {
                    processCard((Card) obj);
                }

                public void processCard(Card card) {
                    // The filter checks l for null before reading contentType, so cells without it
                    // are skipped instead of throwing.
                    card.getCells().stream().filter(new Predicate() {
                        public boolean test(Object obj) {
                            return isVideoCell((BaseCell) obj);
                        }

                        public boolean isVideoCell(BaseCell baseCell) {
                            return baseCell.l != null && "2".equals(baseCell.l.getString("contentType"));
                        }
                    }).forEach(new Consumer() {
                        public void accept(Object obj) {
                            addVideoUrl((BaseCell) obj);
                        }

                        public void addVideoUrl(BaseCell baseCell) {
                            String videoUrl = baseCell.l.getString("videoUrl");
                            // Cells without a videoUrl are skipped. The list for a name is made
                            // when its first URL arrives.
                            if (!TextUtils.isEmpty(videoUrl)) {
                                List<String> urls = mPageVideos.get(liquidName);
                                if (urls == null) {
                                    urls = new ArrayList<>();
                                    VideoLueExecutor.this.mPageVideos.put(liquidName, urls);
                                }
                                // Each URL is kept once per name, at its first position. Batches
                                // [a, b] then [b, c] give [a, b, c].
                                if (!urls.contains(videoUrl)) {
                                    urls.add(videoUrl);
                                }
                                // Logged for every URL found, duplicates included.
                                Log.e("VideoLueExecutor", liquidName + ":" + videoUrl);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * liquidKey must be a name processCards stored under: a layoutContainer or a Liquid name.
     */
    public String getPreloadNextUrl(String liquidKey, String curUrl){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getPreloadNextUrl.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, liquidKey, curUrl});
        }
        // Returns the URL after curUrl in arrival order. For example, for [a, b, c] and b it
        // returns c. It returns null for an unknown key, an unknown curUrl, or the last URL.
        List<String> order = mPageVideos.get(liquidKey);
        if(order != null){
            // indexOf finds the only occurrence, since the lists hold no duplicates.
            int index = order.indexOf(curUrl);
            if(index >= 0 && order.size() > (index + 1)){
                return order.get(index+1);
            }
        }
        return null;
    }

}
