// Stand-in for com.taobao.taopai2.material.request.CompletbleRequestBuilder, a class that the first commit uses and holds in no file of its package, written from its callers: A material-center request whose reply carries nothing the caller reads: it only completes or fails.
package com.taobao.taopai2.material.request;

import com.taobao.taopai.business.request.Response;

import io.reactivex.Completable;

/**
 * A material-center request whose reply carries nothing the caller reads: it only completes or
 * fails.
 */
public class CompletbleRequestBuilder<P> extends RequestBuilder<Response> {

    public CompletbleRequestBuilder(P params) {
        super(params, Response.class);
    }

    @Override
    public CompletbleRequestBuilder<P> setTarget(String name, String version) {
        super.setTarget(name, version);
        return this;
    }

    @Override
    public CompletbleRequestBuilder<P> withoutECode() {
        super.withoutECode();
        return this;
    }

    @Override
    public CompletbleRequestBuilder<P> withoutSession() {
        super.withoutSession();
        return this;
    }

    public Completable toCompletable() {
        return toSingle().ignoreElement();
    }
}
