/*
 * Sends a mtop.ju.user.collection.add request, version 2.0, typed on RemindJhsRequestParams, and
 * delivers the parsed RemindResult to a listener. setupMtopRequest sets the need-Ecode and
 * need-session flags after the base setup, setupRemoteBusiness picks GET, and sendRequest asks for
 * the response as RemindResultOutDo_, which onSuccess then casts and unwraps. onSuccess also
 * clears the inherited isRequesting flag. Each method defers to the static $ipChange hook when it
 * is set, skipping its own body.
 */
package com.taobao.android.detail.core.request.jhs;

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

public class RemindJhsRequestClient extends AbsMtopRequestClient<RemindJhsRequestParams, RemindResult> {
	/**
	 * Static and shared by all instances; read once per call into a local so the check and the
	 * dispatch see the same value.
	 */
	public static transient volatile IpChange $ipChange;

	private final static String TAG = "RemindJhsRequestClient";
	
	@Override
	public String getApiName() {
		IpChange change = $ipChange;
		if (change != null && change instanceof IpChange) {
			// The dispatch key is the method name plus its JVM descriptor; the argument array
			// begins with this.
			return (String) change.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
		} else {
			return "mtop.ju.user.collection.add";
		}}

	@Override
	public String getApiVersion() {
		IpChange change = $ipChange;
		if (change != null && change instanceof IpChange) {
			return (String) change.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this});
		} else {
			return "2.0";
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
			// The flags are set after the base setup, so they hold whatever that setup did.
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
			// Does not call the base setupRemoteBusiness; only the GET method is set.
			business.reqMethod(MethodEnum.GET);
		}}

	@Override
	public void sendRequest(RemoteBusiness business) {
		IpChange change = $ipChange;
		if (change != null && change instanceof IpChange) {
			change.ipc$dispatch("sendRequest.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, business});
		} else {
			// The response is requested as RemindResultOutDo_, the type onSuccess casts data to.
			business.startRequest(RemindResultOutDo_.class);
		}}

	@Override
	public void onSuccess(int requestType, MtopResponse userData, BaseOutDo data, Object baseRequest) {
		IpChange change = $ipChange;
		if (change != null && change instanceof IpChange) {
			change.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), userData, data, baseRequest});
		} else {
			// Cleared before the listener check, so it resets even when no listener remains.
			isRequesting = false;
			// A null data gives a null result instead of attempting the cast.
			RemindResultOutDo_ result = data != null ? (RemindResultOutDo_) data : null;
			MtopResultListener<RemindResult> listener = mRequestListenerRef.get();
			// With no listener the result is dropped.
			if (listener == null) {
				return;
			}
			try {
				// Listeners receive null both when no data arrived and when the DO holds no
				// RemindResult, so they must accept null.
				if (result == null) {
					listener.onSuccess(null);
				} else {
					listener.onSuccess(result.getData());
				}
			} catch (Throwable e) {
				// Listener exceptions are logged and swallowed, so they never leave onSuccess.
				Log.e(TAG, "Call onSuccess exception", e);
			}
		}}

	// Routes patched code's super calls; only setupMtopRequest is supported.
	public static Object ipc$super(RemindJhsRequestClient client, String methodName, Object... args) throws InstantReloadException {
		// Only a name whose hashCode equals this constant passes; any other throws
		// InstantReloadException naming the method, its hash and this class.
		if (methodName.hashCode() != 1384478442) {
			throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
					methodName, Integer.valueOf(methodName.hashCode()),
					"com/taobao/android/detail/core/request/jhs/RemindJhsRequestClient"));
		}
		// args[0] is cast to MtopRequest; the void call yields null.
		client.super$setupMtopRequest((MtopRequest) args[0]);
		return null;
	}

	/**
	 * Static ipc$super cannot say super, so this private instance method makes that call for it.
	 */
	private void super$setupMtopRequest(MtopRequest request) {
		super.setupMtopRequest(request);
	}

}
