/*
 * Wraps the array of GoodsDetail items returned by a goods detail query.
 */
package com.taobao.taopai.business.request.share;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class GoodsDetailQueryResult implements Serializable {
    public static transient volatile IpChange $ipChange;
    public GoodsDetail result[];
}
