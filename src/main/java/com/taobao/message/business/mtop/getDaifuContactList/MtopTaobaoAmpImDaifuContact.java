/*
 * Plain data holder for one contact entry, with a numeric userId and three text fields. It is the
 * element type of the list that the contact-list response payload carries.
 */
package com.taobao.message.business.mtop.getDaifuContactList;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoAmpImDaifuContact implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public long userId;
    public String nick;
    public String displayName;
    public String label;

    public MtopTaobaoAmpImDaifuContact() {
    }
}
