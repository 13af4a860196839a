/*
 * Serializable profile fields for a user in a room: signature, privilege strings, fan and follow
 * counts, role, a follow flag, avatar and display name.
 */
package com.taobao.homeai.totalk.network.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class UserInRoomDTO implements Serializable{


    public transient static volatile IpChange $ipChange;

    public String signature;

    public List<String> privilegeList;

    /**
     * fanAmount is a Long while followAmount is an Integer; both are null when absent.
     */
    public Long fanAmount;

    public Integer followAmount;

    public Integer role;

    public Boolean vistorFollowed;

    public String avatar;

    public String displayName;
}
