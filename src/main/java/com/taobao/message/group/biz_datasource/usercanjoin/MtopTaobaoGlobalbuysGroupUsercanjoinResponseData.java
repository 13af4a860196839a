/*
 * Holds the user-can-join payload as public fields: an int code, a message, and resultMap, which
 * maps string keys to GroupUserJoinMessage entries.
 */
package com.taobao.message.group.biz_datasource.usercanjoin;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoGlobalbuysGroupUsercanjoinResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public int code;
    public String message;
    public Map<String, GroupUserJoinMessage> resultMap;
}
