/*
 * RxJava mapper with one shared INSTANCE that casts each value to Response and returns
 * DataService._lambda$getRecommendTags$5$DataService's result; a non-Response input throws
 * ClassCastException.
 */
package com.taobao.taopai.business.request;

import io.reactivex.functions.Function;

public final class RecommendTagsFunction implements Function {

    public static final Function INSTANCE = new RecommendTagsFunction();

    private RecommendTagsFunction() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        return DataService._lambda$getRecommendTags$5$DataService((Response<?>)o);
    }
}
