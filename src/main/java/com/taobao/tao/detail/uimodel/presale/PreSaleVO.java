/*
 * Holds pre-sale data as plain public fields: an int type, start and end times, and the deposit,
 * final-payment and original prices, each kept as a string.
 */
package com.taobao.tao.detail.uimodel.presale;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * @ClassName: PreSaleVO
 * @Description: 预售信息
 */

public class PreSaleVO implements Serializable{

    public static transient volatile IpChange $ipChange;

    public int type;
    public String startTime;
    public String endTime;
    public String depositPrice;// 预售价格对应的数值.前面展示的是文本，
    public String price;//尾款
    public String origPrice;
}
