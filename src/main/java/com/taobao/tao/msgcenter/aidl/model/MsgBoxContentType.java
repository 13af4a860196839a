/*
 * Pairs each message content kind with the string code it is stored under, and maps a code back to
 * its kind through getType.
 */
package com.taobao.tao.msgcenter.aidl.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 消息盒子中的消息内容类型
 */

public enum MsgBoxContentType {
	TEXT("0"), SHARE("1"), IMAGE("2"), VOICE("3");
	
    public static transient volatile IpChange $ipChange;
	

	/**
	 * Set once by the constructor and returned by getDBType unless a redirect is installed.
	 */
	private String DBType;

	private MsgBoxContentType(String dbType) {
		DBType = dbType;
	}

	public String getDBType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getDBType.()Ljava/lang/String;", new Object[]{this}) : DBType;
	}

	/**
	 * Compares against string literals rather than each constant's DBType, so a new constant also
	 * needs its own branch here. Null or empty input returns null, as does any unknown code. For
	 * example, getType("2") gives IMAGE and getType("4") gives null.
	 */
	public static MsgBoxContentType getType(String dbStringType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MsgBoxContentType) ipChange.ipc$dispatch("getType.(Ljava/lang/String;)Lcom/taobao/tao/msgcenter/aidl/model/MsgBoxContentType;", new Object[]{dbStringType});
        }
		MsgBoxContentType type = null;
		if (TextUtils.isEmpty(dbStringType)) {
			return type;
		}
		if (dbStringType.equals("0")) {
			type = TEXT;
		} else if (dbStringType.equals("1")) {
			type = SHARE;
		} else if (dbStringType.equals("2")) {
			type = IMAGE;
		} else if (dbStringType.equals("3")) {
			type = VOICE;
		}
		return type;
	}
}
