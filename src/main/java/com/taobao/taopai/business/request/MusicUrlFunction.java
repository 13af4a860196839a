/*
 * Stateless RxJava mapper: casts each value to Response and returns
 * DataService._lambda$getMusicUrl$2$DataService's result; only the shared INSTANCE exists.
 */
package com.taobao.taopai.business.request;

import io.reactivex.functions.Function;

public final class MusicUrlFunction implements Function {

    public static final Function INSTANCE = new MusicUrlFunction();

    private MusicUrlFunction() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        return DataService._lambda$getMusicUrl$2$DataService((Response<?>)o);
    }
}
