/*
 * Input for add-collect; adds nothing and only forwards the shop id to its parent.
 */
package com.taobao.android.detail.sdk.request.collection;

/**
 * 收藏请求
 * 输入参数
 */
public class AddCollectionRequestParams extends CollectionRequestParams {
    public AddCollectionRequestParams(String shopId) {
        super(shopId);
    }
}
