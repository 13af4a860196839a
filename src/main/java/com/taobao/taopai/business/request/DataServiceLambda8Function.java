/*
 * Adapts DataService.lambda8 to ComponentMapper by casting each input to Response; the stateless
 * shared INSTANCE can serve every caller.
 */
package com.taobao.taopai.business.request;

import app.media.ComponentMapper;

public class DataServiceLambda8Function implements ComponentMapper {
    public static final DataServiceLambda8Function INSTANCE = new DataServiceLambda8Function();

    @Override
    public Object apply(Object obj) {
        return DataService.lambda8((Response) obj);
    }
}
