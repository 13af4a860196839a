/*
 * Stateless RxJava mapper: casts each value to Response and returns
 * DataService._lambda$addVideo$10$DataService's result; use the shared INSTANCE.
 */
package com.taobao.taopai.business.request;

import io.reactivex.functions.Function;

public final class AddVideoFunction implements Function {

    public static final Function INSTANCE = new AddVideoFunction();

    private AddVideoFunction() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        return DataService._lambda$addVideo$10$DataService((Response<?>)o);
    }
}
