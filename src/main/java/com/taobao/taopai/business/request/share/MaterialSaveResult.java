/*
 * Holds the id of the saved material file, returned as a long in result.
 */
package com.taobao.taopai.business.request.share;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class MaterialSaveResult implements Serializable {
    public static transient volatile IpChange $ipChange;
    //返回生成的素材文件id
    public long result;
}
