/*
 * Adapts DataService.lambda4 to ComponentMapper, passing the index fixed at construction along
 * with each input cast to Response.
 */
package com.taobao.taopai.business.request;

import app.media.ComponentMapper;

public class DataServiceLambda4Function implements ComponentMapper {
    private final int index;

    public DataServiceLambda4Function(int i) {
        this.index = i;
    }

    @Override
    public Object apply(Object obj) {
        return DataService.lambda4(this.index, (Response) obj);
    }
}
