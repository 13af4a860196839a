/*
 * Adapts DataService.lambda3 to ComponentMapper by casting each input to Response; the stateless
 * shared INSTANCE can serve every caller.
 */
package com.taobao.taopai.business.request;

import app.media.ComponentMapper;

public class DataServiceLambda3Function implements ComponentMapper {
    public static final DataServiceLambda3Function INSTANCE = new DataServiceLambda3Function();

    @Override
    public Object apply(Object obj) {
        return DataService.lambda3((Response) obj);
    }
}
