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

/**
 * Replays collect states. Each JSONObject item becomes an add or remove request, sent with no
 * callback and not awaited.
 */
public class CollectionSyncHandler implements DataRequester {
    public static transient volatile IpChange $ipChange;

    @Override // app.core.DataRequester
    public void request(HashMap<String, Object> hashMap, DataRequester.Callback2 callback2) {
    }

    @Override // app.core.DataRequester
    public void request(ArrayList<Object> arrayList, DataRequester.Callback2 callback2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;Ltb/bwt$a;)V", new Object[]{this, arrayList, callback2});
            return;
        }
        // Items that are not JSONObject are skipped. An exception from one item is printed and the
        // loop goes on, so one bad item never stops the rest.
        Iterator<Object> it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            try {
                if (next instanceof JSONObject) {
                    JSONObject jSONObject = (JSONObject) next;
                    PresenterState.RequestParam collectItem = toCollectItem(jSONObject);
                    if (isValid(collectItem)) {
                        // getBoolean gives null when postSelected is absent. Unboxing it then
                        // throws, and the catch skips that item.
                        if (jSONObject.getBoolean("postSelected").booleanValue()) {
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
        // Called exactly once, with null, after every item is handled, whether or not any request
        // was sent.
        callback2.onResult(null);
    }

    private PresenterState.RequestParam toCollectItem(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PresenterState.RequestParam) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Lcom/taobao/android/community/collection/component/state/c$a;", new Object[]{this, jSONObject});
        }
        PresenterState.RequestParam requestParam = new PresenterState.RequestParam();
        if (jSONObject.containsKey("postId")) {
            requestParam.collectType = jSONObject.getString("postId");
        }
        if (jSONObject.containsKey("collectType")) {
            requestParam.postId = jSONObject.getString("collectType");
        } else {
            requestParam.postId = "content";
        }
        // "ext" must hold a JSON string, which is parsed into a map. Without it, extras stays
        // null.
        if (jSONObject.containsKey("ext")) {
            requestParam.extras = JSON.parseObject(jSONObject.getString("ext"), HashMap.class);
        }
        return requestParam;
    }

    private boolean isValid(PresenterState.RequestParam requestParam) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/collection/component/state/c$a;)Z", new Object[]{this, requestParam})).booleanValue();
        }
        // An item passes when collectType is non-empty or extras is present.
        return !TextUtils.isEmpty(requestParam.collectType) || requestParam.extras != null;
    }
}
