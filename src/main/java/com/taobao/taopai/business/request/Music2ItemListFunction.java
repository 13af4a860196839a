/*
 * Casts each value to Response and forwards it to
 * DataService._lambda$getMusic2ItemList$1$DataService; any exception that call throws reaches the
 * RxJava stream as an error.
 */
package com.taobao.taopai.business.request;

import io.reactivex.functions.Function;

public final class Music2ItemListFunction implements Function {

    public static final Function INSTANCE = new Music2ItemListFunction();

    private Music2ItemListFunction() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        return DataService._lambda$getMusic2ItemList$1$DataService((Response<?>)o);
    }
}
