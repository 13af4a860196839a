/*
 * Issues a GET request to the com.taobao.detail.arealist API, version 1.0, and hands the result to
 * the registered listener. Request setup drops ecode and session and selects GET, and sendRequest
 * names QuerySupportedAreaListResultOutDo_ as the response class, which onSuccess casts back to
 * before forwarding its data.
 */
package com.taobao.android.detail.core.request.area;

import android.util.Log;

import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 支持配送区域列表 网络请求入口
 */
public class QuerySupportedAreaListRequestClient extends
    AbsMtopRequestClient<QuerySupportedAreaListRequestParams, QuerySupportedAreaListResult> {

  private static final String TAG = "QuerySupportedAreaListRequestClient";

  @Override
  public void setupMtopRequest(MtopRequest mtopRequest) {
    // Parent setup runs before the two flags, so the values set below win.
    super.setupMtopRequest(mtopRequest);
    //不用传递ecode信息
    mtopRequest.setNeedEcode(false);
    //不用传递session信息
    mtopRequest.setNeedSession(false);
  }

  @Override
  public String getUnitStrategy() {
    return "";
  }


  @Override public String getApiName() {
    return "com.taobao.detail.arealist";
  }

  @Override public String getApiVersion() {
    return "1.0";
  }

  @Override public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
    remoteBusiness.reqMethod(MethodEnum.GET);
  }

  @Override public void sendRequest(RemoteBusiness remoteBusiness) {
    // Must agree with the cast in onSuccess, which is outside the try block and would throw on a
    // different type.
    remoteBusiness.startRequest(QuerySupportedAreaListResultOutDo_.class);
  }


  @Override
  public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
    // Reset before the listener check, so it is cleared even when the method returns early.
    isRequesting = false;
    QuerySupportedAreaListResultOutDo_ response = (QuerySupportedAreaListResultOutDo_)baseOutDo;
    MtopResultListener<QuerySupportedAreaListResult> listenerRef = mRequestListenerRef.get();
    if (listenerRef == null){
      return;
    }
    try {
      // A missing OutDo is still reported as success, with a null result.
      if (response == null) {
        listenerRef.onSuccess(null);
      } else{
        QuerySupportedAreaListResult result = response.getData();
        listenerRef.onSuccess(result);
      }
    } catch (Throwable e) {
      // Errors thrown by the listener are logged rather than passed on.
      Log.e(TAG, "Call onSuccess exception", e);
    }
  }
}
