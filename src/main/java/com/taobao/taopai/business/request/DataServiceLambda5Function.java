/*
 * Adapts DataService.lambda5 to ComponentMapper by casting each input to Response; the stateless
 * shared INSTANCE can serve every caller.
 */
package com.taobao.taopai.business.request;

import app.media.ComponentMapper;

public class DataServiceLambda5Function implements ComponentMapper {
    public static final DataServiceLambda5Function INSTANCE = new DataServiceLambda5Function();

    @Override
    public Object apply(Object obj) {
        return DataService.lambda5((Response) obj);
    }
}
