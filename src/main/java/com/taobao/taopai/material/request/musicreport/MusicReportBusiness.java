/*
 * Sends one music report request and turns its outcome into failure callbacks. requestNet copies
 * the params, with the events serialized to JSON, into a MusicReportRequest. It then sends the
 * request through RemoteBusiness with this object registered as the result listener, and keeps the
 * RemoteBusiness so cancel can stop it. The callbacks below pass problems on to the optional
 * MusicReportListener.
 */
package com.taobao.taopai.material.request.musicreport;

import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taopai.material.request.base.BaseMaterialBusiness;
import com.taobao.taopai.material.request.base.MaterialErrorHandler;
import com.taobao.taopai2.material.musicdetail.MusicItemBean;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 音乐事件上报
 */
public class MusicReportBusiness extends BaseMaterialBusiness<Object> {

    private MusicReportListener mListener;
    private MusicReportParams mParams;

    /**
     * Null until requestNet runs, so cancel before that does nothing.
     */
    private RemoteBusiness mRemoteBusiness;

    public MusicReportBusiness(MusicReportParams params, MusicReportListener listener) {
        super(params);
        mParams = params;
        mListener = listener;
    }

    /**
     * Without a listener, onSuccess returns right after the base call.
     */
    public MusicReportBusiness(MusicReportParams params) {
        super(params);
        mParams = params;
    }

    @Override
    public String getUtRequestKey() {
        return "music_report";
    }

    @Override
    public void requestNet() {
        final MusicReportRequest request = new MusicReportRequest();
        request.setBizLine(mParams.getBizLine());
        request.setBizScene(mParams.getBizScene());
        request.setClientVer(mParams.getClientVer());
        request.setId(mParams.getMusicId());
        request.setVendorType(mParams.getVendorType());
        // The whole event map goes out as one JSON string, for example {"100":"<seconds>"} for a
        // single event.
        request.setEvents(mParams.serializeEvents());

        mRemoteBusiness = RemoteBusiness.build(request);
        mRemoteBusiness.registeListener(this);
        // The reply is parsed into MusicReportResponse, whose getData returns null, so on success
        // only the reply type is checked.
        mRemoteBusiness.startRequest(MusicReportResponse.class);
    }

    @Override
    public void cancel() {
        if (mRemoteBusiness != null) {
            mRemoteBusiness.cancelRequest();
        }
    }

    @Override
    public String getCacheFilePath() {
        // Reports are never read back, so the cache hooks return null or do nothing.
        return null;
    }

    @Override
    public MusicItemBean parseCacheData(String cacheData) {
        return null;
    }

    @Override
    public void handleCacheLoaded(Object data) {

    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        super.onSuccess(requestType, mtopResponse, baseOutDo, o);
        if (mListener == null) {
            return;
        }

        if (mtopResponse == null) {
            mListener.onFailure("success_response_null", "");
            return;
        }

        // A successful call still counts as a failure for the listener if the parsed object is not
        // a MusicReportResponse; when it is one, the listener gets no callback at all.
        if (!(baseOutDo instanceof MusicReportResponse)) {
            mListener.onFailure(mtopResponse.getRetCode(), "success data == null," + mtopResponse.toString());
        }
    }

    @Override
    public void onSystemError(int requestType, MtopResponse mtopResponse, Object o) {
        super.onSystemError(requestType, mtopResponse, o);
        MaterialErrorHandler.handleError(mListener, mtopResponse, "system_error_response_null");
    }

    @Override
    public void onError(int requestType, MtopResponse mtopResponse, Object o) {
        super.onError(requestType, mtopResponse, o);
        MaterialErrorHandler.handleError(mListener, mtopResponse, "error_response_null");
    }
}
