/*
 * Request parameter base: both flags default to false; subclasses supply the headers.
 */
package com.taobao.wopccore.network;

import java.util.HashMap;

public abstract class RequestParams {
    public boolean needSession = false;
    public boolean needEcode = false;
    public abstract HashMap<String, String> getHeaders();
}
