/*
 * Handles interactive-video events. Add-to-cart starts AddCartProxyActivity, pauses a video in
 * state 1, resumes it on a local broadcast, and can send a taoke report. The open methods render a
 * URL in a new WeexPlayerComponent and put the resulting view either in the component's layer host
 * or in the activity's decor view. Each created view and its instance go into viewHolders. The
 * close methods find that entry by component.I(), detach the view, call i() on the instance and
 * drop the entry, so a close only acts after the matching open has produced its view.
 */
package com.taobao.avplayer.hiv;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.avplayer.AddCartProxyActivity;
import com.taobao.avplayer.DWContext;
import com.taobao.avplayer.common.DWResponseListener;
import com.taobao.avplayer.component.weex.WeexPlayerComponent;
import com.taobao.avplayer.core.model.DWResponse;
import com.taobao.avplayer.interactivelifecycle.hiv.request.ContentDetailData;
import com.taobao.avplayer.playercontrol.hiv.HivEventAdapter;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;

public class HivTBEventAdapter implements HivEventAdapter {

    /**
     * Created lazily in the first onViewCreated callback. Until then both close methods return
     * without doing anything.
     */
    private Map<String, WeexViewHolder> viewHolders;

    /**
     * Pairs a rendered view with its instance so a close call can detach the view and reach the
     * instance.
     */
    public class WeexViewHolder {
        public WXSDKInstance weexInstance;
        public View view;
    }

    @Override
    public void addToCart(final DWContext context, Map<String, String> argMap, final ContentDetailData data) {
        // Without an activity nothing happens: no page opens and no report is sent.
        if (context == null || context.getActivity() == null) {
            return;
        }
        Activity activity = context.getActivity();

        // A missing key gives a null itemId, which is still put in the intent and in any report.
        String itemId = argMap.get("itemId");

        Intent intent = new Intent();
        intent.setClass(activity, AddCartProxyActivity.class);
        intent.putExtra("itemId", itemId);
        intent.putExtra("bizName", "video");
        activity.startActivity(intent);
        // This uses the same state test as the pause below, so the receiver is registered only
        // when this call also pauses the video.
        if (context.getVideo() != null && context.getVideo().getVideoState() == 1) {
            // resume the video once the add-cart page reports back
            LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {

                    // The receiver unregisters itself on the first broadcast, so each add-cart
                    // call resumes the video at most once.
                    LocalBroadcastManager.getInstance(receiverContext).unregisterReceiver(this);

                    if (context.getVideo() != null) {
                        context.getVideo().resumeVideo();
                    }
                }
            }, new IntentFilter("com.taobao.avplayer.DWEventAdapter.addCart"));

        }
        // Passing zero for both animations turns off the transition into the started activity.
        activity.overridePendingTransition(0, 0);
        if (context.getVideo() != null && context.getVideo().getVideoState() == 1) {
            context.getVideo().pauseVideo();
        }
        if (data.taokeInfo != null) {
            reportTaokeInfo(context, itemId, data);
        }
    }


    public static void reportTaokeInfo(DWContext context, String itemId, ContentDetailData data) {
        // Repeated here so that direct callers with no taoke info also send nothing.
        if (data.taokeInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("accountId", data.userId);
        params.put("utdid", UTDevice.getUtdid(context.getActivity()));
        params.put("platform", "phone");

        // A null feedId is sent as an empty contentId.
        String contentId = "";
        String feedId = data.feedId;
        if (feedId != null) {
            contentId = feedId;
        }
        params.put("contentId", contentId);
        params.put("sourceType", data.taokeInfo.sourceType);
        params.put("bizType", data.taokeInfo.bizType);
        params.put("sourceId", data.taokeInfo.sourceId);
        // Success and error are both ignored.
        context.sendTaokeRequest(params, new DWResponseListener() {
            public void onSuccess(DWResponse response) {
            }

            public void onError(DWResponse response) {
            }
        });
    }

    private int counter = 0;
    @Override
    public void closeWeexLayer(WeexPlayerComponent component) {
        if (component == null){
            return;
        }
        // This key must match the value stored from wxSDKInstance.I() in the open methods'
        // callbacks.
        String componentId = component.I();
        if(viewHolders == null){
            return;
        }
        WeexViewHolder holder = viewHolders.get(componentId);
        if(holder != null){
            // Any Throwable raised during removal is caught and not rethrown, so a close call
            // never throws.
            try{
                // The entry is removed only while the view is still attached. A holder whose view
                // has no parent stays in the map.
                if(holder.view != null && holder.view.getParent() != null){
                    ((ViewGroup)holder.view.getParent()).removeView(holder.view);
                    holder.view = null;
                    holder.weexInstance.i();
                    viewHolders.remove(componentId);
                }
            }catch (Throwable e){
                e.toString();
            }
        }
    }

    /**
     * Same steps as closeWeexLayer. Both open methods fill the one map, so either close method can
     * remove a view created by either open method.
     */
    @Override
    public void closeWeexPopup(WeexPlayerComponent component) {
        if (component == null){
            return;
        }
        String componentId = component.I();
        if(viewHolders == null){
            return;
        }
        WeexViewHolder holder = viewHolders.get(componentId);
        if(holder != null){
            try{
                if(holder.view != null && holder.view.getParent() != null){
                    ((ViewGroup)holder.view.getParent()).removeView(holder.view);
                    holder.view = null;
                    holder.weexInstance.i();
                    viewHolders.remove(componentId);
                }
            }catch (Throwable e){
                e.toString();
            }
        }
    }

    @Override
    public void openWeexLayer(final WeexPlayerComponent component, Map<String, String> argMap) {
        // A null map, an empty url or a missing layer host means nothing is opened.
        if (argMap == null){
            return;
        }
        final String url = argMap.get("url");
        if(TextUtils.isEmpty(url)){
            return;
        }
        if(component.layerHost == null){
            return;
        }

        WXSDKInstance wxComponent = new WeexPlayerComponent(component.layerHost);
        // The listener below stores the holder and shows the view once the instance has created
        // it.
        wxComponent.a(new IWXRenderListener() {
            @Override
            public void onViewCreated(WXSDKInstance wxSDKInstance, View view) {
                if(viewHolders == null){
                    viewHolders = new HashMap<String, WeexViewHolder>(8);
                }
                WeexViewHolder holder = new WeexViewHolder();
                holder.weexInstance = wxSDKInstance;
                holder.view = view;
                if(wxSDKInstance != null){
                    // A null instance means nothing is stored. A repeated key overwrites the
                    // earlier holder.
                    viewHolders.put(wxSDKInstance.I(), holder);
                }
                counter++;
                if(component != null && component.layerHost != null) {
                    component.layerHost.showWeexLayer(view);
                }
            }

            @Override
            public void onRenderSuccess(WXSDKInstance wxSDKInstance, int i, int i1) {

            }

            @Override
            public void onRefreshSuccess(WXSDKInstance wxSDKInstance, int i, int i1) {

            }

            @Override
            public void onException(WXSDKInstance wxSDKInstance, String s, String s1) {
                // The holder may not exist yet here, because only onViewCreated adds one.
                if(wxSDKInstance != null){
                    wxSDKInstance.i();
                }
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        // Both open methods pass the same first argument, "ICT_POP_WX" joined with 0, along with
        // an empty params map and an empty string.
        wxComponent.a(new StringBuilder().append("ICT_POP_WX").append(0).toString(), url, params, "", WXRenderStrategy.APPEND_ONCE);

    }


    @Override
    public void openWeexPopup(WeexPlayerComponent component, Map<String, String> argMap) {
        if (argMap == null){
            return;
        }
        final String url = argMap.get("url");
        if(TextUtils.isEmpty(url)){
            return;
        }

        // component.J() must be an Activity. The decor view is looked up before rendering and
        // captured by the listener below.
        final ViewGroup decorView = (ViewGroup) ((Activity)component.J()).getWindow().getDecorView();
        WXSDKInstance wxComponent = new WeexPlayerComponent(component.layerHost);
        wxComponent.a(new IWXRenderListener() {
            @Override
            public void onViewCreated(WXSDKInstance wxSDKInstance, View view) {
                if(viewHolders == null){
                    viewHolders = new HashMap<String, WeexViewHolder>(8);
                }
                WeexViewHolder holder = new WeexViewHolder();
                holder.weexInstance = wxSDKInstance;
                holder.view = view;
                if(wxSDKInstance != null){
                    viewHolders.put(wxSDKInstance.I(), holder);
                }
                counter++;
                // Unlike a layer, the popup view goes straight onto the window's decor view and
                // not through the layer host.
                decorView.addView(view);
            }

            @Override
            public void onRenderSuccess(WXSDKInstance wxSDKInstance, int i, int i1) {

            }

            @Override
            public void onRefreshSuccess(WXSDKInstance wxSDKInstance, int i, int i1) {

            }

            @Override
            public void onException(WXSDKInstance wxSDKInstance, String s, String s1) {
                if(wxSDKInstance != null){
                    wxSDKInstance.i();
                }
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        wxComponent.a(new StringBuilder().append("ICT_POP_WX").append(0).toString(), url, params, "", WXRenderStrategy.APPEND_ONCE);

    }

}
