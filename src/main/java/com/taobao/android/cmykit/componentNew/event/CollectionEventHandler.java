/*
 * Handles a click on a collect control inside a feed cell. When the device service reports an
 * empty action, it registers a one-shot receiver that waits for a login success or cancel
 * broadcast, and it replays the click on success. Otherwise it drops params[0] and configures the
 * CollectionComponent found among the view's direct children with the content id and the resolved
 * identify. It then clicks that component and copies the shared "collection" state from StateHub
 * into the cell before refreshing it. Finally it reports a UT click event whose mode reflects the
 * selection state read after the click.
 */
package com.taobao.android.cmykit.componentNew.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.media.ClickListenerHolder;
import app.media.FeedsContainer;

import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.InteractConfig;
import com.fenrinex.homeai.interaction.InteractType;
import com.taobao.android.bifrost.protocal.ServiceLocator;
import com.taobao.android.community.collection.component.CollectionComponent;
import com.taobao.android.community.collection.component.CollectionRequestParam;
import com.taobao.android.statehub.StateHub;
import com.taobao.homeai.utils.BizKeyUtils;
import com.taobao.homeai.utils.TrackEventParser;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 参数: [1]内容ID, [2]identify, [3]收藏数(可选), [4]UT参数
 */
public class CollectionEventHandler implements ClickListenerHolder.ClickEventHandler {

    /**
     * Held weakly so the handler does not keep the container alive, and replaced on every click,
     * so a refresh goes to the container of the latest click.
     */
    private WeakReference<FeedsContainer> containerRef;

    @Override
    public void onClick(@NonNull FeedsContainer container, @NonNull View view, @NonNull Object[] params, @Nullable BaseCell cell) {
        containerRef = new WeakReference<>(container);
        handleCollection(view, params, cell);
    }

    private void handleCollection(final View view, final Object[] params, final BaseCell cell) {
        // A null or empty action takes the waiting path, and the click itself is not processed
        // now.
        if (TextUtils.isEmpty(ServiceLocator.getDeviceService().getAction())) {
            ServiceLocator.getDeviceService().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The receiver unregisters itself on either outcome. On success it replays the
                    // captured view, params and cell. Any other broadcast action is ignored and
                    // leaves it registered.
                    if ("NOTIFY_LOGIN_CANCEL".equals(intent.getAction())) {
                        ServiceLocator.getDeviceService().unregisterReceiver(this);
                    } else if ("NOTIFY_LOGIN_SUCCESS".equals(intent.getAction())) {
                        ServiceLocator.getDeviceService().unregisterReceiver(this);
                        handleCollection(view, params, cell);
                    }
                }
            });
            ServiceLocator.getDeviceService().isEnabled();
        } else {
            try {
                List args = new ArrayList();

                // params[0] is skipped. For example, [x, "123", "post", "5", ut] gives args
                // ["123", "post", "5", ut], so contentId is "123", identify is "post" and the
                // count is 5.
                for (int i = 1; i < params.length; i++) {
                    args.add(params[i]);
                }

                // With fewer than three params nothing happens.
                if (args.size() >= 2) {
                    String contentId = (String) args.get(0);
                    String identify = (String) args.get(1);
                    // The resolved value goes into the request, but the raw identify is still used
                    // for the StateHub key below.
                    String resolvedIdentify = InteractConfig.getInstance().resolveValue(identify,InteractType.COLLECTION,identify);
                    // The view must be a ViewGroup; otherwise the ClassCastException is caught by
                    // the outer catch and the click is dropped.
                    CollectionComponent collectionView = findCollectionComponent((ViewGroup) view);

                    if (collectionView != null) {
                        collectionView.setRequestParam(new CollectionRequestParam(contentId, resolvedIdentify));
                        // The count is optional. A non-integer string such as "1.2k" fails
                        // parseInt and is only logged, and the click still proceeds without a new
                        // count.
                        if(args.size() > 2) {
                            try {
                                collectionView.setCollectCount(Integer.parseInt((String) args.get(2)));
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        // Runs after the request parameter and count are set, so the component
                        // acts on them.
                        collectionView.doClick();

                        //更新Cell
                        try {
                            // The key combines the raw identify with the cell's postId. Any
                            // failure here, such as missing state or a null cell, silently skips
                            // the cell update.
                            JSONObject collectionObj = (JSONObject) StateHub.getInstance().getState("collection", BizKeyUtils.joinKey(identify,cell.l.getString("postId")));
                            String number = collectionObj.getString("postNumber");
                            String collected = collectionObj.getString("postSelected");
                            cell.l.put("collectNum",number);
                            cell.l.put("collect",collected);
                            if(containerRef != null && containerRef.get() != null) {
                                containerRef.get().refreshCell(cell);
                            }
                        } catch (Exception e) {
                        }

                        //上报UT参数
                        JSONObject argUt = (JSONObject) params[4];
                        // Read after doClick through the component's own state id: postSelected
                        // true reports mode "1", and false reports "0".
                        Object clickableCount = StateHub.getInstance().getState("collection", collectionView.getStateId());
                        if (null != clickableCount && null != argUt) {
                            JSONObject obj = (JSONObject) clickableCount;
                            argUt.getJSONObject("args").put("mode", obj.getBoolean("postSelected") ? "1" : "0");
                            TrackEventParser.mergeUtParams(cell.l, argUt);
                            TrackEventParser.trackClickEvent(argUt);
                        }
                    }
                }
            } catch (Exception e) { e.printStackTrace();}
        }
    }

    /**
     * Searches only the direct children, and the first CollectionComponent found wins; nested
     * components are not found.
     */
    private CollectionComponent findCollectionComponent(ViewGroup parent) {
        if (parent.getChildCount() == 0) return null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof CollectionComponent)
                return (CollectionComponent) parent.getChildAt(i);

        }
        return null;
    }

}
