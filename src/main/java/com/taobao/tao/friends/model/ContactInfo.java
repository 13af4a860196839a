/*
 * Holds one contact's id, name, avatar URL and its ContactType kind as public fields.
 */
package com.taobao.tao.friends.model;

import com.android.alibaba.ip.runtime.IpChange;

public class ContactInfo {

    public static transient volatile IpChange $ipChange;

    public String id;
    public String name;
    public ContactType type;
    public String avatarUrl;
}
