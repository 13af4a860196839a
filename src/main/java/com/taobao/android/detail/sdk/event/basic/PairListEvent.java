/*
 * Flattens a nested JSON object into a list of string key/value pairs and sends it as an event
 * with id 20033 whose param is the NodeBundle. The constructor stores the bundle and calls
 * bindJson, which takes a new JSON object and rebuilds pairs. So pairs, hasJson and outerKey
 * reflect the most recent bind. The expected shape is one outer key mapping to an array of
 * objects; each value of those objects is an array of flat objects that supply the pairs.
 */
package com.taobao.android.detail.sdk.event.basic;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.trade.event.Event;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * 键值对列表事件
 * 事件id: {@link #getEventId()}
 */
public class PairListEvent implements Event {

    public ArrayList<Pair<String, String>> pairs;

    public String outerKey;

    public String innerKey;

    /**
     * Set by buildPairs: false when the bound JSON is null, otherwise true even if parsing fails
     * partway.
     */
    public boolean hasJson = false;

    private JSONObject json;

    private NodeBundle bundle;

    public PairListEvent(NodeBundle bundle, JSONObject json) {
        this.bundle = bundle;
        bindJson(json);
    }

    public void bindJson(JSONObject json) {
        this.json = json;
        this.pairs = buildPairs();
    }

    @Override
    public int getEventId() {
        return 20033;


    }

    @Override
    public Object getParam() {
        return bundle;
    }

    private ArrayList<Pair<String, String>> buildPairs() {
        ArrayList<Pair<String, String>> rstPairs = new ArrayList<Pair<String, String>>();
        // A null JSON gives an empty list rather than null, so callers can iterate pairs directly.
        if (json == null) {
            hasJson = false;
            return rstPairs;
        }
        hasJson = true;
        try {
            Set<String> tempOuterKeySet = json.keySet();
            if (tempOuterKeySet != null) {
                Iterator<String> tempOuterIterator = tempOuterKeySet.iterator();
                // Only the first outer key is read; any other outer keys are ignored.
                if (tempOuterIterator.hasNext()) {
                    outerKey = tempOuterIterator.next();
                }
            }

            JSONArray tempOuterArray = json.getJSONArray(outerKey);
            for (JSONObject tempInnerObject : (Iterable<JSONObject>) (Iterable) tempOuterArray) {
                // innerKey is taken from the first inner object that has keys, and this class
                // never clears it, so it keeps that value across later bindJson calls.
                if (TextUtils.isEmpty(innerKey)) {
                    Set<String> tempInnerKeySet = tempInnerObject.keySet();
                    if (tempInnerKeySet != null) {
                        Iterator<String> tempInnerIterator = tempInnerKeySet.iterator();
                        if (tempInnerIterator.hasNext()) {
                            innerKey = tempInnerIterator.next();
                        }
                    }
                }

                Collection<Object> tempInnerValues = tempInnerObject.values();
                Iterator<Object> tempValueIterator = tempInnerValues.iterator();
                while (tempValueIterator.hasNext()) {
                    // Each inner value is cast to an array; a non-array value throws, and the
                    // catch below returns the pairs gathered so far.
                    JSONArray tempArray = (JSONArray) tempValueIterator.next();
                    for (JSONObject tempObject : (Iterable<JSONObject>) (Iterable) tempArray) {
                        for (String tempKey : tempObject.keySet()) {
                            String tempValue = tempObject.getString(tempKey);
                            // Entries with an empty key or value are dropped, so {"a":"1","b":""}
                            // adds only (a, 1).
                            if (TextUtils.isEmpty(tempKey) || TextUtils.isEmpty(tempValue)) {
                                continue;
                            }
                            rstPairs.add(new Pair<String, String>(tempKey, tempValue));
                        }
                    }
                }
            }

        } catch (Throwable throwable) {
            // malformed data: keep the pairs collected so far
        }

        return rstPairs;

    }
}
