/*
 * Plain MTOP data object for a family section with title, visibility, edit flags and members.
 */
package com.taobao.homeai.myhome.network.userInfo;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FamilyInfo implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public boolean canAdd;
    public boolean canModify;
    /**
     * Null until assigned; no initializer.
     */
    public List<FamilyMemberInfo> members;
    public String title;
    public boolean visible;
}
