/*
 * Adapts DataService.lambda2 to ComponentMapper by casting each input to Response; the stateless
 * shared INSTANCE can serve every caller.
 */
package com.taobao.taopai.business.request;

import app.media.ComponentMapper;

public class DataServiceLambda2Function implements ComponentMapper {
    public static final DataServiceLambda2Function INSTANCE = new DataServiceLambda2Function();

    @Override
    public Object apply(Object obj) {
        return DataService.lambda2((Response) obj);
    }
}
