/*
 * Sets up a GET call to the diva extra relation query API, version 1.0, with ecode and session
 * turned off. sendRequest asks for the response to be parsed as DivaExtraRelationOutDo_, and
 * onSuccess casts it back and hands its payload to the stored listener.
 */
package com.taobao.android.detail.sdk.request.diva;

import android.util.Log;

import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class DivaExtraRelationRequestClient extends AbsMtopRequestClient<DivaExtraRelationRequest, DivaExtraRelation> {
	private static final String TAG = "DivaExtraRelationRequestClient";

	@Override
	public String getApiName() {
		return "mtop.taobao.diva.extra.relation.query";
	}

	@Override
	public String getApiVersion() {
		return "1.0";
	}

	@Override
	public String getUnitStrategy() {
		return "";
	}

	@Override
	public void setupMtopRequest(MtopRequest request) {
		super.setupMtopRequest(request);
		request.setNeedEcode(false);
		request.setNeedSession(false);
	}

	@Override
	public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
		remoteBusiness.reqMethod(MethodEnum.GET);
	}

	@Override
	public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
		// Cleared first, so the flag is reset even when no listener remains.
		isRequesting = false;
		DivaExtraRelationOutDo_ data = (DivaExtraRelationOutDo_) baseOutDo;
		MtopResultListener<DivaExtraRelation> listener = mRequestListenerRef.get();
		// If the reference yields no listener, the result is dropped silently.
		if (listener == null) {
			return;
		}
		// Exceptions thrown by the listener are logged and swallowed, so they do not escape
		// onSuccess.
		try {
			// A missing response object is reported to the listener as a null payload.
			if (data == null) {
				listener.onSuccess(null);
			} else {
				listener.onSuccess(data.getData());
			}
		} catch (Throwable e) {
			Log.e(TAG, "Call onSuccess exception", e);
		}
	}

	@Override
	public void sendRequest(RemoteBusiness remoteBusiness) {
		remoteBusiness.startRequest(DivaExtraRelationOutDo_.class);
	}
}
