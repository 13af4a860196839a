/*
 * Serializable feed tag with id, value, name, string parameters, a code and a fastjson payload.
 */
package com.taobao.homeai.myhome.network.userInfo;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Keeps the class from being removed or renamed by code shrinking.
 */
@Keep
public class FeedsTag implements Serializable{
    public static transient volatile IpChange $ipChange;
    public String tagId;
    public String  value;
    public String name;
    public HashMap<String,String> tacParams;
    public String msCode;
    public JSONObject data;
}
