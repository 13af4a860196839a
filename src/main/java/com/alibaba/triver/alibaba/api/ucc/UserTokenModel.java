/*
 * Serializable bean carrying one public userToken string, which stays null until assigned after
 * the no-argument constructor.
 */
package com.alibaba.triver.alibaba.api.ucc;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class UserTokenModel implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String userToken;

    public UserTokenModel() {
    }
}
