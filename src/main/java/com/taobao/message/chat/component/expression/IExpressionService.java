package com.taobao.message.chat.component.expression;

/**
 * The chat's expression service: work that finishes later reports through the nested callbacks.
 */
public interface IExpressionService {

    /**
     * Download success passes the shop id, and failure passes it too.
     */
    interface IDownloadCallback {
        void onSuccess(String shopId);

        void onError(String shopId);
    }

    /**
     * 下载店铺表情包
     */
    void downloadShopExpressionPkg(String shopId, IDownloadCallback downloadCallback);
}
