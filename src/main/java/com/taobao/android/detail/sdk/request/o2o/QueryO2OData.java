/*
 * Data object for an MTOP O2O query response, holding a raw fastjson object and a count, both
 * serializable.
 */
package com.taobao.android.detail.sdk.request.o2o;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryO2OData implements Serializable, IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    public JSONObject model;

    /**
     * Defaults to 0 until assigned.
     */
    public long count;
}
