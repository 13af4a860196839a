/*
 * Casts each value to Response and returns what DataService._lambda$bindGoods$9$DataService gives;
 * a non-Response value throws ClassCastException, which RxJava delivers as an error.
 */
package com.taobao.taopai.business.request;

import io.reactivex.functions.Function;

public final class BindGoodsFunction implements Function {

    public static final Function INSTANCE = new BindGoodsFunction();

    private BindGoodsFunction() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        return DataService._lambda$bindGoods$9$DataService((Response<?>)o);
    }
}
