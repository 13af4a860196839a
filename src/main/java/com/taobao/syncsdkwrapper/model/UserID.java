/*
 * Identifies a user by an integer account type and a numeric ID held as a string, both shown by
 * toString.
 */
package com.taobao.syncsdkwrapper.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class UserID
{
    /**
     * Account types run from 1 to 3, but the constructor stores any int it is given, unchecked.
     */
    public static final int ACCOUNT_TYPE_BUYER = 1;
    public static final int ACCOUNT_TYPE_SELLER = 2;
    public static final int ACCOUNT_TYPE_TAOBAO = 3;
    public static transient volatile IpChange $ipChange;
    public int accountType = 0;
    public String userNumberID;

    public UserID(int accountType, String userNumberID)
    {
        this.accountType = accountType;
        this.userNumberID = userNumberID;
    }

    public String toString()
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[] { this });
        }
        return "UserID{accountType=" + accountType + ", userNumberID='" + userNumberID + '\'' + '}';
    }
}
