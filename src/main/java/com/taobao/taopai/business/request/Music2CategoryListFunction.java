/*
 * Stateless RxJava mapper, used through its shared INSTANCE: casts each emitted value to Response
 * and returns DataService._lambda$getMusic2CategoryList$0$DataService's result.
 */
package com.taobao.taopai.business.request;

import io.reactivex.functions.Function;

public final class Music2CategoryListFunction implements Function {

    public static final Function INSTANCE = new Music2CategoryListFunction();

    private Music2CategoryListFunction() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        return DataService._lambda$getMusic2CategoryList$0$DataService((Response<?>)o);
    }
}
