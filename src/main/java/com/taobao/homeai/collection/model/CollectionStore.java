/*
 * Process-wide holder for a collection screen's state: a list of JSON arrays of items, an extras
 * object, the current type string and the tag list. Callers reach it through getInstance and read
 * or change the same containers. The getters return the fields themselves, so a change made
 * through one caller's reference is seen by every other caller. removeJsonItem searches all stored
 * arrays for a single item matched by type and id.
 */
package com.taobao.homeai.collection.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.utils.BizKeyUtils;

import java.util.ArrayList;

public class CollectionStore {

    private static CollectionStore instance;

    /**
     * Lazily creates the single instance; synchronized so two threads calling it first cannot each
     * create one.
     */
    public synchronized static CollectionStore getInstance() {
        if (instance == null) {
            instance = new CollectionStore();
        }
        return instance;
    }

    private JSONObject extras = new JSONObject();
    private ArrayList<JSONArray> jsonArrays = new ArrayList<>();
    private ArrayList<TagItem> tagItems = new ArrayList<>();
    private String currentType;

    /**
     * Drops every array added before and keeps only this one; addJsonArray appends instead.
     */
    public void replaceJsonArray(@NonNull JSONArray array) {
        jsonArrays.clear();
        jsonArrays.add(array);
    }

    public void addJsonArray(@NonNull JSONArray array) {
        jsonArrays.add(array);
    }

    @NonNull
    public ArrayList<JSONArray> getJsonArrays() {
        return jsonArrays;
    }

    /**
     * Copies the entries into the existing object instead of swapping the reference, so a
     * JSONObject obtained earlier from getExtras sees the new contents.
     */
    public void setExtras(@NonNull JSONObject extras) {
        this.extras.clear();
        this.extras.putAll(extras);
    }

    @NonNull
    public JSONObject getExtras() {
        return extras;
    }

    public void setCurrentType(@NonNull String currentType) {
        this.currentType = currentType;
    }

    @Nullable
    public String getCurrentType() {
        return currentType;
    }

    /**
     * The id is split by BizKeyUtils; its key must equal an item's "type" and its value the item's
     * "id", both ignoring case. An empty key returns with nothing removed.
     */
    public void removeJsonItem(@NonNull String id) {
        BizKeyUtils.KeyPair parsed = BizKeyUtils.parseKey(id);
        if (TextUtils.isEmpty(parsed.key)) {
            return;
        }
        // removes the first matching item across all arrays
        for (JSONArray array : jsonArrays) {
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // An item without "type" or "id" gets null from getString, and
                    // equalsIgnoreCase(null) is false, so that item is skipped.
                    if (parsed.key.equalsIgnoreCase(obj.getString("type")) && parsed.value.equalsIgnoreCase(obj.getString("id"))) {
                        // Returning right after the removal stops the loop from going on over
                        // shifted indices, and means only the first match is removed.
                        array.remove(i);
                        return;
                    }
                }
            }
        }
    }


    /**
     * Keeps the caller's list itself, so later edits to that list change the store.
     */
    public void setTagItems(@NonNull ArrayList<TagItem> tagItems) {
        this.tagItems = tagItems;
    }

    @NonNull
    public ArrayList<TagItem> getTagItems() {
        return tagItems;
    }
}
