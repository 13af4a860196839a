/*
 * Replays a batch of selection states as collection changes. Each JSON item in the list is turned
 * into a request parameter and checked, then sent to the CollectionService singleton as an add or
 * a remove depending on its postSelected flag. The map-based request does nothing. The batch
 * callback fires once with null after the loop, without waiting for the add or remove calls, which
 * are issued with no callback.
 */
package com.taobao.android.community.collection.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.collection.component.state.PresenterState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.core.DataRequester;

public class CollectionSyncHandler implements DataRequester {
    public static transient volatile IpChange $ipChange;

    @Override // app.core.DataRequester
    public void request(HashMap<String, Object> requestArg, DataRequester.Callback2 callback) {
    }

    @Override // app.core.DataRequester
    public void request(ArrayList<Object> items, DataRequester.Callback2 callback) {
        // When a patch dispatcher is installed, the call is forwarded to it with the receiver and
        // arguments, and the local body is skipped.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;Ltb/bwt$a;)V", new Object[]{this, items, callback});
            return;
        }
        Iterator<Object> it = items.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Each item has its own try, so a failing item is logged and skipped while the rest
            // still run; an item without postSelected fails this way because its null Boolean
            // cannot unbox.
            try {
                if (next instanceof JSONObject) {
                    JSONObject item = (JSONObject) next;
                    PresenterState.RequestParam collectItem = toCollectItem(item);
                    if (isValid(collectItem)) {
                        if (item.getBoolean("postSelected").booleanValue()) {
                            CollectionService.getInstance().addCollection(collectItem.postId, collectItem.collectType, collectItem.extras, null);
                        } else {
                            CollectionService.getInstance().removeCollection(collectItem.postId, collectItem.collectType, collectItem.extras, null);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached after the loop, so the caller is told once however many items failed.
        callback.onResult(null);
    }

    private PresenterState.RequestParam toCollectItem(JSONObject item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PresenterState.RequestParam) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Lcom/taobao/android/community/collection/component/state/c$a;", new Object[]{this, item});
        }
        PresenterState.RequestParam requestParam = new PresenterState.RequestParam();
        if (item.containsKey("postId")) {
            requestParam.collectType = item.getString("postId");
        }
        if (item.containsKey("collectType")) {
            requestParam.postId = item.getString("collectType");
        } else {
            requestParam.postId = "content";
        }
        // The ext value is read as a JSON string and parsed into a HashMap; without the key,
        // extras stays unset.
        if (item.containsKey("ext")) {
            requestParam.extras = JSON.parseObject(item.getString("ext"), HashMap.class);
        }
        return requestParam;
    }

    private boolean isValid(PresenterState.RequestParam requestParam) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/collection/component/state/c$a;)Z", new Object[]{this, requestParam})).booleanValue();
        }
        // An item passes when collectType is non-empty or extras is present, so an item carrying
        // only ext still passes.
        return !TextUtils.isEmpty(requestParam.collectType) || requestParam.extras != null;
    }
}
