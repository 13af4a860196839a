/*
 * Holds one value of the user-can-join reply's resultMap: an int canJoin, a message and a url, all
 * public fields.
 */
package com.taobao.message.group.biz_datasource.usercanjoin;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GroupUserJoinMessage implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public int canJoin;
    public String message;
    public String url;
}
