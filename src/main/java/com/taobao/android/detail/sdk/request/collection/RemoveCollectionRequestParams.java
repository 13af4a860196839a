/*
 * Input for delcollect; adds nothing and only forwards the shop id to its parent.
 */
package com.taobao.android.detail.sdk.request.collection;

/**
 * 取消收藏请求
 * 输入参数
 */
public class RemoveCollectionRequestParams extends CollectionRequestParams {
    public RemoveCollectionRequestParams(String shopId) {
        super(shopId);
    }
}
