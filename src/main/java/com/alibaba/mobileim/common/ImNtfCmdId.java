/*
 * Holds int command ids, most written in hex and GET_LOGON_INFO in decimal; as interface fields
 * they are compile-time constants, so switch statements can use them as case labels.
 */
package com.alibaba.mobileim.common;

public interface ImNtfCmdId
{
	
    final static int GET_LOGON_INFO           = 67108865;
    
	final static int KICKED_OFF            = 0x01020005;

    final static int IM_MESSAGE            = 0x01020010;
    
    final static int CONTACT_OPERATION     = 0x0102002b;

	final static int CONFIG_CHANGED = 0x01020061;
	
    //阅读时间的命令回复
    final static int READ_TIME = 0x01000211;

    /**
     * If these are used as case labels in one switch, they must stay distinct, because a duplicate
     * label there fails to compile.
     */
    final static int IM_OFFLINE_MESSAGE = 0x0100001d;

    final static int E_SERVICE = 0x01020043;

    final static int E_SERVICE_GET_STATUS = 0x01000081;
    final static int E_SERVICE_STATUS_CHANGE = 0x01000074;

    //IM已读消息
    final static int IM_MESSAGE_READ = 0x01020212;

    //IM安全消息
    final static int IM_MESSAGE_SAFETY = 0x01020041;

    //Tribe消息
    final static int TRIBE             = 0x01020101;
}
