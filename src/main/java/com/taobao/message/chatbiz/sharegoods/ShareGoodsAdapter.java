/*
 * Runs four MTOP calls for shared goods and reports each result to a caller-supplied listener:
 * recently shared goods by page, recently shared goods by time, a keyword search, and a
 * goods-detail lookup. Every method follows the same sequence: it builds the request, wraps it
 * with CMRemoteBusiness.build using the application and a TTID, and registers an anonymous
 * IRemoteBaseListener. It then turns on the login UI, sets the message-center biz id, and finally
 * calls startRequest with the response class it expects. In each listener, onError and
 * onSystemError forward the code and ret message, and onSuccess checks the output type and data
 * before reporting success. The only shared state is the single instance, and every callback
 * tolerates a null listener.
 */
package com.taobao.message.chatbiz.sharegoods;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.chatbiz.sharegoods.listener.GetGoodsDetailListener;
import com.taobao.message.chatbiz.sharegoods.listener.GetShareGoodsMsgListListener;
import com.taobao.message.chatbiz.sharegoods.mtop.MtopAmpAmpserviceQueryMsgAttrRequest;
import com.taobao.message.chatbiz.sharegoods.mtop.MtopAmpAmpserviceQueryMsgAttrResponse;
import com.taobao.message.chatbiz.sharegoods.mtop.MtopAmpMessageQuerygoodsRequest;
import com.taobao.message.chatbiz.sharegoods.mtop.MtopAmpMessageQuerygoodsResponse;
import com.taobao.message.chatbiz.sharegoods.mtop.MtopAmpMessageQuerygoodsResponseData;
import com.taobao.message.chatbiz.sharegoods.mtop.MtopGetGoodsByPageResponse;
import com.taobao.message.chatbiz.sharegoods.mtop.MtopGetGoodsByPageResponseData;
import com.taobao.message.chatbiz.sharegoods.mtop.MtopGetGoodsByTimeResponse;
import com.taobao.message.chatbiz.sharegoods.mtop.MtopGetGoodsByTimeResponseData;
import com.taobao.message.chatbiz.sharegoods.service.IShareGoodsService;
import com.taobao.message.constant.MessageCenterConstant;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.tao.msgcenter.mtop.MtopGetGoodsByPageRequest;
import com.taobao.tao.msgcenter.mtop.MtopGetGoodsByTimeRequest;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class ShareGoodsAdapter implements IShareGoodsService{

    /**
     * Used as the log tag for every debug message below; all of those messages read "Get Share
     * Item List", including the ones from the search and detail calls.
     */
    private static final String TAG = "ShareGoodsAdapter";

    /**
     * The holder idiom creates the instance when this nested class is first initialized, normally
     * on the first getInstance call, and JVM class initialization makes that creation happen once
     * even across threads.
     */
    public static class ShareGoodsAdapterHolder{
        public static ShareGoodsAdapter instance = new ShareGoodsAdapter();

        private ShareGoodsAdapterHolder(){
        }
    }

    private ShareGoodsAdapter(){
    }

    /**
     * Always returns the same object, because the constructor is private and the holder builds the
     * instance exactly once.
     */
    public static ShareGoodsAdapter getInstance(){
       return ShareGoodsAdapterHolder.instance;
    }

    /**
     * 获取最近分享过的商品列表（分页）。
     *
     * @param getGoodsByPageRequest
     * @param listener
     */
    @Override
    public void getShareGoodsListByPage(MtopGetGoodsByPageRequest getGoodsByPageRequest,
            final GetShareGoodsMsgListListener listener) {

        // The builder chain returns the RemoteBusiness that is configured below; the listener's
        // callbacks fire later, when the response for this request arrives.
        RemoteBusiness business = CMRemoteBusiness.build(
                Env.getApplication(), getGoodsByPageRequest, Env.getTTID())
                .registeListener(new IRemoteBaseListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {

                // Logging reads mtopResponse only in debug builds, but the listener call below
                // reads it in every build.
                if (Env.isDebug()) {
                    LocalLog.d(TAG, "Get Share Item List ERROR:"
                            + mtopResponse.getRetMsg());
                }
                if (listener != null) {
                    listener.onError(i, mtopResponse.getRetMsg());
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

                if (Env.isDebug()) {
                    LocalLog.d(TAG, "Get Share Item List Success:"
                            + mtopResponse.getRetMsg());
                }
                // startRequest is given MtopGetGoodsByPageResponse.class, and this instanceof test
                // guards the cast. If the type does not match, no listener method is called at
                // all.
                if (baseOutDo != null && baseOutDo instanceof MtopGetGoodsByPageResponse) {
                    MtopGetGoodsByPageResponse response = (MtopGetGoodsByPageResponse) baseOutDo;
                    MtopGetGoodsByPageResponseData responseData = response.getData();
                    // When the data is missing or isSuccess is false, the listener likewise gets
                    // no callback, unlike the search and detail calls further down, which report
                    // an error in that case.
                    if (responseData != null && responseData.isSuccess()) {
                        if (listener != null) {
                            // Passes the list together with the paging state, nextPage, isEnd and
                            // isHistory, so the caller can ask for the following page.
                            listener.onPageSuccess(responseData.getList(),
                                    responseData.getNextPage(),
                                    responseData.getIsEnd(),
                                    responseData.getIsHistory());
                        }
                    }
                }

            }

            // A system error is handled exactly like a business error: the same code and ret
            // message are forwarded to onError.
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (Env.isDebug()) {
                    LocalLog.d(TAG, "Get Share Item List ERROR:"
                            + mtopResponse.getRetMsg());
                }
                if (listener != null) {
                    listener.onError(i, mtopResponse.getRetMsg());
                }
            }
        }).showLoginUI(true);
        // The biz id is set before startRequest, the call that sends the request; the class given
        // to startRequest is the one each success callback tests BaseOutDo against.
        business.setBizId(MessageCenterConstant.BIZ_ID);
        business.startRequest(MtopGetGoodsByPageResponse.class);
    }

    /**
     * 获取最近分享过的商品列表（按时间）。
     *
     * @param getGoodsByTimeRequest
     * @param listener
     */
    @Override
    public void getShareGoodsListByTime(MtopGetGoodsByTimeRequest getGoodsByTimeRequest,
            final GetShareGoodsMsgListListener listener) {

        // Same flow as the paged call, except that the cursor returned is an end time instead of a
        // page number.
        RemoteBusiness business = CMRemoteBusiness.build(
                Env.getApplication(), getGoodsByTimeRequest, Env.getTTID())
                .registeListener(new IRemoteBaseListener() {
                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {

                        if (Env.isDebug()) {
                            LocalLog.d(TAG, "Get Share Item List ERROR:"
                                    + mtopResponse.getRetMsg());
                        }
                        if (listener != null) {
                            listener.onError(i, mtopResponse.getRetMsg());
                        }
                    }

                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

                        if (Env.isDebug()) {
                            LocalLog.d(TAG, "Get Share Item List Success:"
                                    + mtopResponse.getRetMsg());
                        }
                        // A wrong output type, null data, or isSuccess false leaves the listener
                        // without any callback.
                        if (baseOutDo != null && baseOutDo instanceof MtopGetGoodsByTimeResponse) {
                            MtopGetGoodsByTimeResponse response = (MtopGetGoodsByTimeResponse) baseOutDo;
                            MtopGetGoodsByTimeResponseData responseData = response.getData();

                            if (responseData != null && responseData.isSuccess()) {
                                if (listener != null) {
                                    // Delivers the list, endTime and isEnd; this method has no
                                    // nextPage or isHistory value to pass.
                                    listener.onTimeSuccess(responseData.getList(),
                                            responseData.getEndTime(),
                                            responseData.getIsEnd());
                                }
                            }
                        }

                    }

                    @Override
                    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                        if (Env.isDebug()) {
                            LocalLog.d(TAG, "Get Share Item List ERROR:"
                                    + mtopResponse.getRetMsg());
                        }
                        if (listener != null) {
                            listener.onError(i, mtopResponse.getRetMsg());
                        }
                    }
                }).showLoginUI(true);
        business.setBizId(MessageCenterConstant.BIZ_ID);
        // The class given here must match the instanceof check in onSuccess, or every success is
        // dropped silently.
        business.startRequest(MtopGetGoodsByTimeResponse.class);

    }

    @Override
    public void getQueryGoodsByKey(String key,
            MtopGetGoodsByTimeRequest getGoodsByTimeRequest,
            final GetShareGoodsMsgListListener listener) {

        // The time request supplies only its API name and version; none of its other fields reach
        // the search request.
        MtopAmpMessageQuerygoodsRequest mtopAmpMessageQuerygoodsRequest = new MtopAmpMessageQuerygoodsRequest();
        // If no time request is given, the search request keeps whatever API name and version it
        // starts with.
        if (getGoodsByTimeRequest != null) {
            mtopAmpMessageQuerygoodsRequest.setAPI_NAME(getGoodsByTimeRequest.getAPI_NAME());
            mtopAmpMessageQuerygoodsRequest.setVERSION(getGoodsByTimeRequest.getVERSION());
        }
        mtopAmpMessageQuerygoodsRequest.setKeyword(key);
        // The search and detail calls take their TTID from TaoHelper, while the two list calls use
        // Env.getTTID().
        RemoteBusiness business = CMRemoteBusiness.build(
                Env.getApplication(), mtopAmpMessageQuerygoodsRequest, TaoHelper.getTTID())
                .registeListener(new IRemoteBaseListener() {
                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {

                        if (Env.isDebug()) {
                            LocalLog.d(TAG, "Get Share Item List ERROR:"
                                    + mtopResponse.getRetMsg());
                        }
                        if (listener != null) {
                            listener.onError(i, mtopResponse.getRetMsg());
                        }
                    }

                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

                        if (Env.isDebug()) {
                            LocalLog.d(TAG, "Get Share Item List Success:"
                                    + mtopResponse.getRetMsg());
                        }
                        if (baseOutDo != null && baseOutDo instanceof MtopAmpMessageQuerygoodsResponse) {
                            MtopAmpMessageQuerygoodsResponse response = (MtopAmpMessageQuerygoodsResponse) baseOutDo;
                            MtopAmpMessageQuerygoodsResponseData responseData = response.getData();
                            // Here success is read as a public field of the response data, rather
                            // than through an isSuccess method.
                            if (responseData != null && responseData.success) {
                                if (listener != null) {
                                    // Search results come back through onTimeSuccess with endTime
                                    // 0 and isEnd "true", so the whole result arrives in one call
                                    // already marked as the end.
                                    listener.onTimeSuccess(responseData.list, 0,
                                            "true");
                                }
                                // This return keeps a successful result from also falling through
                                // to the error report below.
                                return;
                            }
                        }

                        // This point is reached when the output has the wrong type, the data is
                        // null, or success is false. The listener then gets code 0 and the ret
                        // message with ":数据为空" appended.
                        if (listener != null) {
                            listener.onError(0, mtopResponse.getRetMsg() + ":数据为空");
                        }

                    }

                    @Override
                    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                        if (Env.isDebug()) {
                            LocalLog.d(TAG, "Get Share Item List ERROR:"
                                    + mtopResponse.getRetMsg());
                        }
                        if (listener != null) {
                            listener.onError(i, mtopResponse.getRetMsg());
                        }
                    }
                }).showLoginUI(true);
        business.setBizId(MessageCenterConstant.BIZ_ID);
        business.startRequest(MtopAmpMessageQuerygoodsResponse.class);
    }

    @Override
    public void getGoodsDetail(List<String> ids, String type,
            final GetGoodsDetailListener listener) {
        MtopAmpAmpserviceQueryMsgAttrRequest mtopAmpAmpserviceQueryMsgAttrRequest = new MtopAmpAmpserviceQueryMsgAttrRequest();
        // fastjson turns the list into a JSON array string before it is sent; for example ids
        // ["a","b"] becomes the text ["a","b"] in the request.
        mtopAmpAmpserviceQueryMsgAttrRequest.setIds(JSONObject.toJSONString(ids));
        mtopAmpAmpserviceQueryMsgAttrRequest.setType(type);

        RemoteBusiness business = CMRemoteBusiness.build(
                Env.getApplication(), mtopAmpAmpserviceQueryMsgAttrRequest, TaoHelper.getTTID())
                .registeListener(new IRemoteBaseListener() {
                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {

                        if (Env.isDebug()) {
                            LocalLog.d(TAG, "Get Share Item List ERROR:"
                                    + mtopResponse.getRetMsg());
                        }
                        if (listener != null) {
                            listener.onError(i, mtopResponse.getRetMsg());
                        }
                    }

                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

                        if (Env.isDebug()) {
                            LocalLog.d(TAG, "Get Share Item List Success:"
                                    + mtopResponse.getRetMsg());
                        }
                        // Like the search call, any output that fails these checks falls through
                        // to the error report below instead of being ignored.
                        if (baseOutDo != null && baseOutDo instanceof MtopAmpAmpserviceQueryMsgAttrResponse) {
                            MtopAmpAmpserviceQueryMsgAttrResponse response = (MtopAmpAmpserviceQueryMsgAttrResponse) baseOutDo;
                            Map<String, String> responseData = response.getData();
                            // Only null is rejected here, so an empty map still counts as a
                            // success and is passed on.
                            if (responseData != null) {
                                if (listener != null) {
                                    listener.onGetGoodsDetailSuccess(responseData);
                                }
                                return;
                            }
                        }

                        // The error code is always 0 on this path, and it is separate from the
                        // code i forwarded by onError and onSystemError.
                        if (listener != null) {
                            listener.onError(0, mtopResponse.getRetMsg() + ":数据为空");
                        }

                    }

                    @Override
                    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                        if (Env.isDebug()) {
                            LocalLog.d(TAG, "Get Share Item List ERROR:"
                                    + mtopResponse.getRetMsg());
                        }
                        if (listener != null) {
                            listener.onError(i, mtopResponse.getRetMsg());
                        }
                    }
                }).showLoginUI(true);
        business.setBizId(MessageCenterConstant.BIZ_ID);
        // The response class here pairs with the instanceof check in onSuccess; a mismatch would
        // send every successful reply to the ":数据为空" error.
        business.startRequest(MtopAmpAmpserviceQueryMsgAttrResponse.class);

    }
}
