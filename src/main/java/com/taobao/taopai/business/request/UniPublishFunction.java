/*
 * Shared stateless RxJava Function that casts each value to Response and hands it to
 * DataService._lambda$uniPublish$6$DataService, returning that call's result unchanged.
 */
package com.taobao.taopai.business.request;

import io.reactivex.functions.Function;

public final class UniPublishFunction implements Function {

    public static final Function INSTANCE = new UniPublishFunction();

    private UniPublishFunction() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        return DataService._lambda$uniPublish$6$DataService((Response<?>)o);
    }
}
