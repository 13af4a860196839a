/*
 * Builds an MtopRequest from JSON-serialized data and exposes it as an RxJava Single. The
 * setTarget, ECode, session and method calls must come before subscription, because subscribe
 * reads them when it starts the request. On subscribe, a RemoteBusiness is built, this object is
 * registered as its listener, and the request starts for the given response type. The callbacks
 * then resolve the emitter: success with the result cast to Response, or failure wrapped in
 * DataServiceException. Disposing the Single cancels the request.
 */
package com.taobao.taopai.business.request;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import io.reactivex.functions.Cancellable;

public class RequestBuilder<A, R> implements IRemoteBaseListener, SingleOnSubscribe<Response<R>>, Cancellable {
	private final MtopRequest request;

	private final Class<? extends Response<R>> responseType;

	/**
	 * Null keeps RemoteBusiness's default request method.
	 */
	private MethodEnum method;

	/**
	 * Set on each subscription and used by the listener callbacks.
	 */
	private SingleEmitter<Response<R>> emitter;

	private RemoteBusiness business;

	public RequestBuilder(A data, Class<? extends Response<R>> type) {
		this.request = new MtopRequest();
		this.responseType = type;

		// Serialized once, at construction, so later changes to data are not sent.
		String serialized = JSON.toJSONString(data);
		request.setData(serialized);
	}

	public RequestBuilder<A, R> setTarget(String name, String version) {
		request.setApiName(name);
		request.setVersion(version);
		return this;
	}

	public RequestBuilder<A, R> withoutECode() {
		request.setNeedEcode(false);
		return this;
	}

	public RequestBuilder<A, R> withECode() {
		request.setNeedEcode(true);
		return this;
	}


	public RequestBuilder<A, R> withoutSession() {
		request.setNeedSession(false);
		return this;
	}

	public RequestBuilder<A, R> withSession() {
		request.setNeedSession(true);
		return this;
	}

	public RequestBuilder<A, R> useMethod(MethodEnum method) {
		this.method = method;
		return this;
	}

	public Single<Response<R>> toSingle() {
		return Single.create(this);
	}


	/**
	 * System errors and business errors are reported the same way, each wrapping the raw
	 * MtopResponse.
	 */
	@Override public void onSystemError(int code, MtopResponse response, Object handle) {
		emitter.onError(new DataServiceException(response));
	}

	@Override public void onSuccess(int code, MtopResponse response, BaseOutDo result, Object handle) {
		// The cast holds because startRequest was given responseType, a Response subclass.
		emitter.onSuccess((Response)result);
	}

	@Override public void onError(int code, MtopResponse response, Object handle) {
		emitter.onError(new DataServiceException(response));
	}

	@Override public void subscribe(SingleEmitter<Response<R>> emitter) throws Exception {
		this.emitter = emitter;
		// Registering this object as the cancellable makes disposal of the Single call cancel,
		// which stops the RemoteBusiness request.
		emitter.setCancellable(this);
		this.business = RemoteBusiness.build(request);
		if (method != null) {
			business.reqMethod(method);
		}
		business.registeListener(this);
		business.startRequest(responseType);
	}

	@Override public void cancel() throws Exception {
		business.cancelRequest();
	}
}
