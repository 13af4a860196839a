/*
 * MTOP data object for one statistics entry: code, action, name and a count carried as a string.
 */
package com.taobao.homeai.myhome.network.userInfo;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Keep
public class StatisticsInfo implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public String code;
    public String action;
    public String name;
    public String count;
}
