// Stand-in for com.taobao.message.message_open_api.core.CallRequest, a class that the first commit uses and holds in no file of its package, written from its callers: One open API call: the api's name, its parameters (data) and how it is to run.
package com.taobao.message.message_open_api.core;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * One open API call: the api's name, its parameters (data) and how it is to run.
 */
public class CallRequest {
    public String api;
    public JSONObject data;
    public String identity;
    /** ms after which the call reports ERR_CODE_TIME_OUT; 0: none */
    public int timeout;
    public boolean needLogin;
    public boolean needEcode;
    public Map<String, Object> ext;
}
