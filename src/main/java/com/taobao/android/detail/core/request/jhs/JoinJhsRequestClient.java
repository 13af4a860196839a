/*
 * Configures and sends a mtop.ju.group.join request, version 5.0, and hands the raw MtopResponse
 * to a listener on success. The overrides of AbsMtopRequestClient set the need-Ecode and
 * need-session flags on the request, pick GET, and start the request without naming an output
 * class. Every method first reads the static $ipChange hook and, when it is set, forwards the call
 * and its arguments to it instead of running its own body. ipc$super and super$setupMtopRequest
 * give static code a path to the superclass's setupMtopRequest.
 */
package com.taobao.android.detail.core.request.jhs;

import com.taobao.android.detail.sdk.request.jhs.JoinJhsRequestParams;
import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class JoinJhsRequestClient extends AbsMtopRequestClient<JoinJhsRequestParams, MtopResponse> {
	/**
	 * Shared by all instances; each method reads it once into a local, so the null check and the
	 * dispatch use the same value.
	 */
	public static transient volatile IpChange $ipChange;

	private final static String TAG = "JoinJhsRequestClient";

	@Override
	public String getApiName() {
		IpChange change = $ipChange;
		if (change != null && change instanceof IpChange) {
			// The dispatch key is the method name followed by its JVM type descriptor, and the
			// argument array always starts with this.
			return (String) change.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
		} else {
			return "mtop.ju.group.join";
		}}

	@Override
	public String getApiVersion() {
		IpChange change = $ipChange;
		if (change != null && change instanceof IpChange) {
			return (String) change.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this});
		} else {
			return "5.0";
		}}

	@Override
	public String getUnitStrategy() {
		IpChange change = $ipChange;
		if (change != null && change instanceof IpChange) {
			return (String) change.ipc$dispatch("getUnitStrategy.()Ljava/lang/String;", new Object[]{this});
		} else {
			return "UNIT_TRADE";
		}}

	@Override
	public void setupMtopRequest(MtopRequest request) {
		IpChange change = $ipChange;
		if (change != null && change instanceof IpChange) {
			change.ipc$dispatch("setupMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[]{this, request});
		} else {
			// Base setup runs first and the two flags are set after it, so they are what the
			// request carries whatever the base setup did.
			super.setupMtopRequest(request);
			request.setNeedEcode(true);
			request.setNeedSession(true);
		}}

	@Override
	public void setupRemoteBusiness(RemoteBusiness business) {
		IpChange change = $ipChange;
		if (change != null && change instanceof IpChange) {
			change.ipc$dispatch("setupRemoteBusiness.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, business});
		} else {
			// Only the request method is chosen here; the base class's setupRemoteBusiness is not
			// called.
			business.reqMethod(MethodEnum.GET);
		}}

	@Override
	public void sendRequest(RemoteBusiness business) {
		IpChange change = $ipChange;
		if (change != null && change instanceof IpChange) {
			change.ipc$dispatch("sendRequest.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, business});
		} else {
			// No output class is given, and onSuccess likewise ignores its data argument and
			// forwards the raw MtopResponse.
			business.startRequest();
		}}

	@Override
	public void onSuccess(int requestType, MtopResponse userData, BaseOutDo data, Object baseRequest) {
		IpChange change = $ipChange;
		if (change != null && change instanceof IpChange) {
			// requestType is boxed because the dispatch takes an Object array.
			change.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), userData, data, baseRequest});
		} else {
			// If the reference yields no listener, the response is dropped without a log.
			MtopResultListener<MtopResponse> listener = mRequestListenerRef.get();
			if (listener != null) {
				// Anything the listener throws is logged under TAG and swallowed, so it never
				// escapes onSuccess.
				try {
					listener.onSuccess(userData);
				} catch (Throwable e) {
					Log.e(TAG, "Call onSuccess exception", e);
				}
			}
		}}

	// Routes patched code's super calls; only setupMtopRequest is supported.
	public static Object ipc$super(JoinJhsRequestClient client, String methodName, Object... args) throws InstantReloadException {
		// Any method name whose hashCode differs from this constant throws, with the name, its
		// hash and this class in the message.
		if (methodName.hashCode() != 1384478442) {
			throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
					methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/core/request/jhs/JoinJhsRequestClient"));
		}
		// args[0] must be a MtopRequest or the cast fails; null is returned because the target is
		// void.
		client.super$setupMtopRequest((MtopRequest) args[0]);
		return null;
	}

	/**
	 * Static ipc$super cannot use super itself, so this private instance method makes the
	 * superclass call on its behalf.
	 */
	private void super$setupMtopRequest(MtopRequest request) {
		super.setupMtopRequest(request);
	}

}
