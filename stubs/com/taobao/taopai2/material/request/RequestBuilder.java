// Stand-in for com.taobao.taopai2.material.request.RequestBuilder, a class that the first commit uses and holds in no file of its package, written from its callers: The material center's request: taopai's request builder keyed by the reply's class.
package com.taobao.taopai2.material.request;

import com.taobao.taopai.business.request.DataServiceException;
import com.taobao.taopai.business.request.Response;

import io.reactivex.Single;

/**
 * The material center's request: taopai's request builder keyed by the reply's class. A failed
 * request ends the Single in a ResponseDataException with the server's code and message.
 */
public class RequestBuilder<T extends Response> extends com.taobao.taopai.business.request.RequestBuilder<Object, Object> {

    @SuppressWarnings("unchecked")
    public RequestBuilder(Object params, Class<T> type) {
        super(params, (Class) type);
    }

    @Override
    public RequestBuilder<T> setTarget(String name, String version) {
        super.setTarget(name, version);
        return this;
    }

    @Override
    public RequestBuilder<T> withoutECode() {
        super.withoutECode();
        return this;
    }

    @Override
    public RequestBuilder<T> withoutSession() {
        super.withoutSession();
        return this;
    }

    @Override
    public Single<Response<Object>> toSingle() {
        return super.toSingle().onErrorResumeNext(RequestBuilder::toMaterialError);
    }

    static <R> Single<R> toMaterialError(Throwable error) {
        if (error instanceof DataServiceException && ((DataServiceException) error).error != null) {
            DataServiceException e = (DataServiceException) error;
            return Single.error(new ResponseDataException(e.error.getRetCode(), e.error.getRetMsg()));
        }
        return Single.error(error);
    }
}
