/*
 * Holds a response's root JSON object, stored by the constructor exactly as passed, including
 * null.
 */
package com.taobao.android.community.core;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    public JSONObject mRoot;

    /**
     * Response构造函数
     *
     * @param jsonObject
     */
    public BaseResponse(JSONObject jsonObject) {
        mRoot = jsonObject;
    }




}
