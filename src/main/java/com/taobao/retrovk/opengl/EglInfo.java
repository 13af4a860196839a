/*
 * Holds what EglQuery reads from an EGL display under JSON names; each configs row alternates
 * attribute id and value, and the arrays stay null when their query fails.
 */
package com.taobao.retrovk.opengl;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

public class EglInfo{
    public static transient volatile IpChange $ipChange;

    @JSONField(name = "vendor")
    public String vendor;
    @JSONField(name = "version")
    public String version;
    @JSONField(name = "extensions")
    public String[] extensions;
    @JSONField(name = "clientApis")
    public String[] clientApis;
    @JSONField(name = "configCount")
    public int configCount;
    @JSONField(name = "configs")
    public int[][] configs;
}
