/*
 * Stateless RxJava mapper: casts each value to Response and returns
 * DataService._lambda$getVideoTag$11$DataService's result; use the single INSTANCE.
 */
package com.taobao.taopai.business.request;

import io.reactivex.functions.Function;

public final class VideoTagFunction implements Function {

    public static final Function INSTANCE = new VideoTagFunction();

    private VideoTagFunction() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        return DataService._lambda$getVideoTag$11$DataService((Response<?>)o);
    }
}
