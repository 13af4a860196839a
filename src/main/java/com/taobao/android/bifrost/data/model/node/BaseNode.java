/*
 * Base for parsed response nodes, holding the JSON root together with an error code, an error
 * message and a success flag.
 */
package com.taobao.android.bifrost.data.model.node;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class BaseNode implements Serializable {

    public static transient volatile IpChange $ipChange;

    public String errorCode;
    public String errorMsg;
    public JSONObject root;
    public boolean isSuccess;

    public BaseNode() {
    }

    /**
     * Rejects a null root with IllegalArgumentException; only root is set here, so isSuccess stays
     * false and the error fields stay null.
     */
    public BaseNode(JSONObject root) {
        if (root == null) {
            throw new IllegalArgumentException();
        }
        this.root = root;
    }
}
