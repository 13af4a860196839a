package com.taobao.android.cmykit.liquid.network;

/**
 * Both callbacks pass back the request object, so one callback can serve several requests.
 */
public interface MtopRequestCallback {

    /**
     * 请求成功
     *
     * @param request   请求对象
     * @param sequence  序列号
     * @param isCacheData 是否为缓存数据
     */
    void onRequestSuccess(BaseMtopRequest request, String sequence, boolean isCacheData);

    /**
     * 请求失败
     *
     * @param request         请求对象
     * @param sequence        序列号
     * @param isEmptyResponse 是否为空响应
     */
    void onRequestFailure(BaseMtopRequest request, String sequence, boolean isEmptyResponse);

}
