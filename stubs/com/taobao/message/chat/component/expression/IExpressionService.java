// Stand-in for com.taobao.message.chat.component.expression.IExpressionService, an interface that the first commit uses and holds in no file of its package, written from its callers: The chat's expression service: work that finishes later reports through the nested callbacks.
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

    /**
     * A roaming expression package to bring up to date: its id and roam id, and what to tell once
     * it is.
     */
    interface IRoamPackageParam {
        Long getPid();

        String getRoamId();

        void onNotifyUpdate();
    }

    /** Brings a roaming expression package up to date with the server's copy. */
    void syncExpressionPkg(IRoamPackageParam param);
}
