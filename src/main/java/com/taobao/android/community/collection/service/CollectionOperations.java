/*
 * Contract for adding and removing a collection entry, each by type, id and optional extra data,
 * with results delivered asynchronously through a callback.
 */
package com.taobao.android.community.collection.service;

import java.util.HashMap;

import com.taobao.android.community.core.network.ApiResponse2;

import app.media.ResultCallback2;

/**
 * CollectionOperations 收藏操作
 */
public interface CollectionOperations {

    void addCollection(String collectType,String postId,HashMap<String,String> extendData,ResultCallback2<ApiResponse2<CollectionData>> callback);

    /**
     * The batch caller passes the post id here, in the same position as postId in addCollection.
     */
    void removeCollection(String collectType,String businessType,HashMap<String,String> extendData, ResultCallback2<ApiResponse2<CollectionData>> callback);

}
