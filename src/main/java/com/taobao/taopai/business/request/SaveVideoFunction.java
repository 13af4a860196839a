/*
 * Casts each emitted value to Response and returns DataService._lambda$saveVideo$12$DataService's
 * result; it holds no state, and the private constructor leaves INSTANCE as the only object.
 */
package com.taobao.taopai.business.request;

import io.reactivex.functions.Function;

public final class SaveVideoFunction implements Function {

    public static final Function INSTANCE = new SaveVideoFunction();

    private SaveVideoFunction() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        return DataService._lambda$saveVideo$12$DataService((Response<?>)o);
    }
}
