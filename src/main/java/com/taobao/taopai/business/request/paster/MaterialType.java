/*
 * Serializable record of a material category: its display name and a boxed Long category ID, which
 * may be null.
 */
package com.taobao.taopai.business.request.paster;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class MaterialType implements Serializable {
    public static transient volatile IpChange $ipChange;

    /**
     * 类目名
     */
    public String name;

    /**
     * 类目ID
     */
    public Long categoryId;

    private static final long serialVersionUID = -308112034374893892L;
}
