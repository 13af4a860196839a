/*
 * Serializable holder for one brand's name, id and icon, as listed in the search response's brands
 * field.
 */
package com.taobao.android.publisher.modules.edit.itemsearch.bean;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class BrandDetail implements Serializable {

    public static transient volatile IpChange $ipChange;

    public String brandName;
    public String brandId;
    public String brandIcon;

}
