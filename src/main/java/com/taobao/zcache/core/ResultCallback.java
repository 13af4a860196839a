package com.taobao.zcache.core;

import com.taobao.zcache.Error;

/**
 * The answer to a core request: the HTTP status (0 when none), the error or null, and the body.
 */
public interface ResultCallback {
    void onResult(int statusCode, Error error, String content);
}
