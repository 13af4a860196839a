/*
 * Declares the asynchronous add and remove operations for a collection entry; both take two
 * strings and an extra-parameter map and report a network response through the callback.
 */
package com.taobao.android.community.collection.service;

import com.taobao.android.community.core.network.NetworkResponse2;

import java.util.HashMap;

import app.media.ResultCallback2;

public interface CollectionApi {
    void addCollection(String str, String str2, HashMap<String, String> hashMap, ResultCallback2<NetworkResponse2<CollectionData>> callback2);

    void removeCollection(String str, String str2, HashMap<String, String> hashMap, ResultCallback2<NetworkResponse2<CollectionData>> callback2);
}
