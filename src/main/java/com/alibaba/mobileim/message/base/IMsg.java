/*
 * Base contract extended by the message interfaces here, covering ids, author, content, subtypes,
 * direction, two time getters, the from value, read status, extension map, security data and show
 * type. Only read status and show type have setters.
 */
package com.alibaba.mobileim.message.base;

import com.alibaba.mobileim.message.WxEnum;

import java.util.List;
import java.util.Map;

/**
 * IMsg是消息元素基类。
 */
public interface IMsg {
	/**
	 * Direction codes for getDirection: 0 for sent, 1 for received.
	 */
	public static final int MSG_DIRECTION_SEND = 0;//发出
	public static final int MSG_DIRECTION_RECEIVE = 1;//接收

	/**
	 * Separate bits that combine with OR, e.g. 0x08 | 0x20 = 0x28 sets both no-read-flag and
	 * no-remind.
	 */
	public static final int MSG_ATTR_NO_READFLAG = 0x08;//不加已读标记
	public static final int MSG_ATTR_NO_LAST_RCT = 0x10;//不更新lastcontact
	public static final int MSG_ATTR_NO_REMIND = 0x20;//不强加提醒
	
	public String getAuthorId();
	public String getAuthorName();
	public long getMsgId();
	public long getRealMsgId();
	public String getContent();
	public int getSubType();
	public int getCustomMsgSubType();
	public int getDirection();
	
	public long getTime();
    public long getMillisecondTime();

	public String getFrom();

	/**
	 * 设置消息的阅读状态
	 */
	public void setMsgReadStatus(int readStatus);
    
    public Map<String, String> getMsgExtInfo();
    
	/**
	 * 获取消息的阅读状态
	 */
    public int getMsgReadStatus();

    public int getSecurity();
    public List<String> getSecurityTips();
    
    public void setShowType(WxEnum.MessageShowType type);
    public WxEnum.MessageShowType getShowType();

}
