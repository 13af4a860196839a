package com.alibaba.mobileim.message.service;

import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;

import java.util.List;

/**
 * Each operation takes the sender's or own ID first. Sends, requests and queries report through an
 * IWxCallback, but the two ack methods take none. ackOfflineMessage takes maxMsgId as an int,
 * while ackP2PMessage takes it as a String.
 */
public interface IWxMessageService {

	/**
	 * 发送消息
	 * @param fromId
	 * @param message
	 * @param toId
	 * @param callback
	 */
	 void sendP2PMessage(String fromId, IMsg message, String toId, IWxCallback callback) ;
	
	/**
	 * 确认离线消息
	 * @param userId 发送方ID
	 * @param ackType  消息类型
	 * @param channel 接收方类型
	 * @param maxMsgId 最大消息id
	 */
	 void ackOfflineMessage(String userId, int ackType, long channel, int maxMsgId);

	/**
	 * 请求离线消息
	 * @param userId
	 */
	void reqOfflineMessage(String userId, IWxCallback callback) ;
	
	/**
	 * 确认单聊消息
	 * @param userId 发送方ID
	 * @param ackType
	 * @param maxMsgId
	 * @param targetId
	 * @param minIsnlf
	 */
	void ackP2PMessage(String userId, long ackType,String maxMsgId, int targetId, 
			byte minIsnlf);
	
	/**
	 * 发送自定义数据到服务器
	 * @param userId 发送方ID
	 * @param ownerId 自己的ID
	 * @param tag 标签
	 * @param data 自定义消息内容
	 * @param callback 回调
	 */
	void sendDataToServer(String userId, String ownerId, String tag ,String data,IWxCallback callback);
	
	/**
	 * 发送输入状态
	 * @param userId 发送方ID
	 * @param targetId 接收方ID
	 * @param inputMessageStatus 输入状态
	 * @param callback 回调
	 */
	void sendInputStatus(String userId, String targetId, int inputMessageStatus, IWxCallback callback);
	
	/**
	 * 撤回消息
	 * @param userId 发送方ID
	 * @param message 消息实体
	 * @param toId 接收方ID
	 * @param callback 回调
	 */
	void sendP2PWithdrawMessage(String userId, IMsg message, String toId, IWxCallback callback);

	/**
	 * 批量发送消息已读
	 * @param userId 发送方ID
	 * @param msgs 发送方消息实体
	 * @param callback 回调
	 */
	void setMessageRead(String userId, List<IMsg> msgs,  IWxCallback callback);
	
	/**
	 * 批量请求消息已读信息
	 * @param userId 自己的ID
	 * @param targetId 接收方ID
	 * @param msgs 消息列表
	 * @param callback 回调
	 */
	void getMessageStatus(String userId, String targetId, List<IMsg> msgs, IWxCallback callback);
}
