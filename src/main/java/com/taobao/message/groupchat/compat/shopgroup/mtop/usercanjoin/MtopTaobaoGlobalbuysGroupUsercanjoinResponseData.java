/*
 * Reply payload: a code of 0 means the call succeeded, and resultMap maps each user id to its
 * verdict.
 */
package com.taobao.message.groupchat.compat.shopgroup.mtop.usercanjoin;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoGlobalbuysGroupUsercanjoinResponseData implements IMTOPDataObject{
    public Map<String,GroupUserJoinMessage> resultMap;
    public int code;
    public String message;
}
