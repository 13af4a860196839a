/*
 * Requests a shop's endorsement data over mtop and passes the decoded EndorsementResult to the
 * registered listener. setupMtopRequest and setupRemoteBusiness make the call an unsigned,
 * sessionless GET. sendRequest names EndorsementResultOutDo_ as the response class, and onSuccess
 * casts back to that type before handing its data, or null, to the listener.
 */
package com.taobao.android.detail.sdk.request.endorsement;

import android.util.Log;

import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class EndorsementRequestClient extends AbsMtopRequestClient<EndorsementRequestParams, EndorsementResult> {

	private static final String TAG = "EndorsementRequestClient";

	@Override
	public void setupMtopRequest(MtopRequest mtopRequest) {
		// The base setup runs first, so the ecode and session flags below are applied after it and
		// take effect over whatever it set.
		super.setupMtopRequest(mtopRequest);
		mtopRequest.setNeedEcode(false);
		mtopRequest.setNeedSession(false);
	}

	@Override
	public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
		remoteBusiness.reqMethod(MethodEnum.GET);
	}

	@Override
	public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
		// Cleared before the listener check, so the flag resets even when no listener is left or
		// the listener throws.
		isRequesting = false;

		// The cast holds because sendRequest named EndorsementResultOutDo_ as the response class.
		// A null body becomes a null result rather than an error.
		EndorsementResultOutDo_ resultOutDo = baseOutDo != null ? (EndorsementResultOutDo_) baseOutDo : null;
		MtopResultListener<EndorsementResult> listenerInner = mRequestListenerRef.get();
		// With no listener left, the result is dropped silently.
		if (listenerInner == null) return;

		// Exceptions from the listener are logged and swallowed, so they never reach the caller of
		// onSuccess.
		try {
			if (resultOutDo == null) {
				listenerInner.onSuccess(null);
			} else {
				listenerInner.onSuccess(resultOutDo.getData());
			}
		} catch (Throwable e) {
			Log.e(TAG, "Call onSuccess exception", e);
		}
	}

	@Override
	public void sendRequest(RemoteBusiness remoteBusiness) {
		remoteBusiness.startRequest(EndorsementResultOutDo_.class);
	}

	@Override
	public String getApiName() {
		return "mtop.tmall.hk.seller.endorsement.getShopEndorsement";
	}

	@Override
	public String getApiVersion() {
		return "1.0";
	}

	@Override
	public String getUnitStrategy() {
		return "";
	}
}
