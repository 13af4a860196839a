package app.core;

import com.taobao.android.alinnkit.net.AliNNKitBaseNet;

/**
 * Reports progress while a network of type T is prepared, then either success with the instance or
 * the error.
 */
public interface AliNNKitNetCallback<T extends AliNNKitBaseNet> {

    /**
     * 进度回调
     *
     * @param progress 当前进度
     */
    void onProgress(int progress);

    /**
     * 成功回调
     *
     * @param aliNNSuperResolutionNet 网络实例
     */
    void onSuccess(T aliNNSuperResolutionNet);

    /**
     * 失败回调
     *
     * @param exception Throwable
     */
    void onError(Throwable exception);
}
