/*
 * Serializable pair of a resource id and the address of its file, held in public fields with no
 * checks.
 */
package com.taobao.android.publisher.homemv.template.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class UgcResourceModel implements Serializable {

    public transient static volatile IpChange $ipChange;

    /**
     * 资源id
     */
    public String resourceId;
    /**
     * 文件地址
     */
    public String fileUrl;
}
