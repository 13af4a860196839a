/*
 * Plain MTOP data object for one family member: id, name, relation, icon URL and a scan action
 * URL.
 */
package com.taobao.homeai.myhome.network.userInfo;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FamilyMemberInfo implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public String actionScanUrl;
    public String iconUrl;
    public String memberId;
    public String name;
    public String relation;
}
