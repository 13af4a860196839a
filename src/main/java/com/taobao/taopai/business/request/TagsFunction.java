/*
 * Stateless RxJava mapper: INSTANCE casts each value to Response and returns
 * DataService._lambda$getTags$4$DataService's result, letting thrown exceptions end the stream
 * with an error.
 */
package com.taobao.taopai.business.request;

import io.reactivex.functions.Function;

public final class TagsFunction implements Function {

    public static final Function INSTANCE = new TagsFunction();

    private TagsFunction() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        return DataService._lambda$getTags$4$DataService((Response<?>)o);
    }
}
