package com.taobao.wopccore.network;

import java.util.HashMap;

/**
 * The parameters of an mtop request client: its fields, sent as the request's data JSON, and
 * whether the call needs the user's session and ecode signature.
 */
public abstract class RequestParams2 {
    public boolean needSession = false;
    public boolean needEcode = false;

    public abstract HashMap<String, String> toMap();
}
