/*
 * Adapts DataService.lambda7 to ComponentMapper by casting each input to Response; the stateless
 * shared INSTANCE can serve every caller.
 */
package com.taobao.taopai.business.request;

import app.media.ComponentMapper;

public class DataServiceLambda7Function implements ComponentMapper {
    public static final DataServiceLambda7Function INSTANCE = new DataServiceLambda7Function();

    @Override
    public Object apply(Object obj) {
        return DataService.lambda7((Response) obj);
    }
}
