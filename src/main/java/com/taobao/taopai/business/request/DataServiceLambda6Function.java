/*
 * Adapts DataService.lambda6 to ComponentMapper by casting each input to Response; the stateless
 * shared INSTANCE can serve every caller.
 */
package com.taobao.taopai.business.request;

import app.media.ComponentMapper;

public class DataServiceLambda6Function implements ComponentMapper {
    public static final DataServiceLambda6Function INSTANCE = new DataServiceLambda6Function();

    @Override
    public Object apply(Object obj) {
        return DataService.lambda6((Response) obj);
    }
}
