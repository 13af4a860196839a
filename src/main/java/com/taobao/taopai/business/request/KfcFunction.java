/*
 * Single shared RxJava mapper: INSTANCE casts each value to Response and returns
 * DataService._lambda$getKfc$7$DataService's result for it.
 */
package com.taobao.taopai.business.request;

import io.reactivex.functions.Function;

public final class KfcFunction implements Function {

    public static final Function INSTANCE = new KfcFunction();

    private KfcFunction() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        return DataService._lambda$getKfc$7$DataService((Response<?>)o);
    }
}
