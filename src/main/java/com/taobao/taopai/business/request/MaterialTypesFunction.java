/*
 * RxJava Function holding no state, so the one INSTANCE can be reused across streams; it casts to
 * Response and delegates to DataService._lambda$getMaterialTypes$3$DataService.
 */
package com.taobao.taopai.business.request;

import io.reactivex.functions.Function;

public final class MaterialTypesFunction implements Function {

    public static final Function INSTANCE = new MaterialTypesFunction();

    private MaterialTypesFunction() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        return DataService._lambda$getMaterialTypes$3$DataService((Response<?>)o);
    }
}
