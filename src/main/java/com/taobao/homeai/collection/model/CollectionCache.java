/*
 * Holds one process-wide cache of collection data: a list of JSON item arrays, an extras object, a
 * key string and a list of tag items. Callers reach it through getInstance, fill it with the
 * setters and read it back through getters that return the live objects, so changes made through a
 * returned list or object show up in the cache. removeItem deletes a single entry by matching its
 * type and id fields inside the cached arrays.
 */
package com.taobao.homeai.collection.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.utils.BizKeyUtils;

import java.util.ArrayList;

public class CollectionCache {
    /**
     * When this is set, each method passes its call to it through ipc$dispatch and returns that
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private JSONObject extras;
    private ArrayList<JSONArray> jsonArrays;
    private ArrayList<TagItem> tagItems;
    private String key;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static CollectionCache instance;

    public CollectionCache() {
        extras = new JSONObject();
        jsonArrays = new ArrayList<>();
        tagItems = new ArrayList<>();
    }

    /**
     * Synchronized so that two threads calling it for the first time cannot both create an
     * instance.
     */
    public static synchronized CollectionCache getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CollectionCache) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/collection/model/a;", new Object[0]);
        }
        if (instance == null) {
            instance = new CollectionCache();
        }
        return instance;
    }

    /**
     * Replaces all cached arrays, leaving only the given one.
     */
    public void setJsonArrays(@NonNull JSONArray jsonArray) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, jsonArray});
            return;
        }
        jsonArrays.clear();
        jsonArrays.add(jsonArray);
    }

    public void addJsonArray(@NonNull JSONArray jsonArray) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, jsonArray});
            return;
        }
        jsonArrays.add(jsonArray);
    }

    @NonNull
    public ArrayList<JSONArray> getJsonArrays() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ArrayList) ipChange.ipc$dispatch("b.()Ljava/util/ArrayList;", new Object[]{this});
        }
        return jsonArrays;
    }

    /**
     * Copies the given entries into the existing extras object rather than replacing it, so
     * objects obtained earlier from getExtras see the new contents. Keys not in the argument are
     * dropped by the clear.
     */
    public void setExtras(@NonNull JSONObject extras) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, extras});
            return;
        }
        this.extras.clear();
        this.extras.putAll(extras);
    }

    @NonNull
    public JSONObject getExtras() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject) ipChange.ipc$dispatch("c.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
        }
        return this.extras;
    }

    public void setKey(@NonNull String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, key});
            return;
        }
        this.key = key;
    }

    @Nullable
    public String getKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        return key;
    }

    /**
     * item唯一性key : type_itemCode
     */
    public void removeItem(@NonNull String id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, id});
            return;
        }
        // The id is split into a pair whose key is matched against each item's type and whose
        // value is matched against its id.
        BizKeyUtils.KeyPair keyPair = BizKeyUtils.parseKey(id);
        // An id that yields no key removes nothing.
        if (TextUtils.isEmpty(keyPair.key)) {
            return;
        }
        for (JSONArray js : jsonArrays) {
            if (js == null || js.size() <= 0) {
                continue;
            }
            for (int index = 0; index < js.size(); index++) {
                JSONObject job = js.getJSONObject(index);
                // Matching ignores case, so an item with type TOPIC and id abc matches a pair with
                // key topic and value ABC.
                if (keyPair.key.equalsIgnoreCase(job.getString("type"))
                        && keyPair.value.equalsIgnoreCase(job.getString("id"))) {
                    js.remove(index);
                    // Stops after the first match, so only one entry is removed even if other
                    // arrays hold the same type and id.
                    return;
                }
            }
        }
    }

    /**
     * Keeps the caller's list itself, unlike setExtras, which copies.
     */
    public void setTagItems(@NonNull ArrayList<TagItem> tagItems) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)V", new Object[]{this, tagItems});
            return;
        }
        this.tagItems = tagItems;
    }

    @NonNull
    public ArrayList<TagItem> getTagItems() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ArrayList) ipChange.ipc$dispatch("e.()Ljava/util/ArrayList;", new Object[]{this});
        }
        return tagItems;
    }
}
