/*
 * Serializable holder for extra business data, with two strings and a list of selected goods, all
 * public and null until assigned.
 */
package com.taobao.taopai.container.record;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.unipublish.goodselect.OnionSelectGood;

import java.io.Serializable;
import java.util.List;

public class TPBusinessExtend implements Serializable {
    public static transient volatile IpChange $ipChange;

    public String wxUrl;
    public String wxPageName;
    public List<OnionSelectGood> selectGoodsItem;
}
