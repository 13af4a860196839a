/*
 * Mutable data object implementing IDataObject that carries one operation: its kind string,
 * deployment data, page and experiment ids, a token and a version starting at zero.
 */
package com.taobao.ranger3.data;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger3.biz.DeployData;
import com.taobao.ranger3.biz.IDataObject;

public class OperationData implements IDataObject {
    public static transient volatile IpChange $ipChange;

    /**
     * Named operation strings; nothing in this class checks that op holds one of them.
     */
    public static final String OP_DEPLOY = "deploy";
    public static final String OP_OFFLINE = "offline";
    public static final String OP_UPDATE = "update";

    public String op;

    public DeployData data;

    public String pageId;

    public Long expId;

    public String token;

    public long version = 0;
}
