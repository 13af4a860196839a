/*
 * RxJava Function for BitmapLoader's flatMap. It casts the emitted value to a String path and
 * returns prepareRequest's Single for the stored request.
 */
package com.taobao.taopai.business.media;

import app.core.FrameRequest;
import io.reactivex.functions.Function;

public final class PathMapper implements Function {

    private final FrameRequest request;

    public PathMapper(FrameRequest req) {
        request = req;
    }

    @Override
    public Object apply(Object path) throws Exception {
        // A value that is not a String fails here with ClassCastException.
        return BitmapLoader.prepareRequest(request,(String)path);
    }
}
