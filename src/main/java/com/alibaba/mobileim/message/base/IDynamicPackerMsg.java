package com.alibaba.mobileim.message.base;

/**
 * Writable form of IDynamicMsg, with one setter for each getter there; DynamicMsg implements both
 * sides.
 */
public interface IDynamicPackerMsg extends IDynamicMsg{

	/**
	 * @param opType 操作类型，新建还是更新
	 */
	public void setOpType(String opType);

	/**
	 * 业务id，用于更新
	 * @param bizUuid
	 */
	public void setBizUuid(String bizUuid);

	/**
	 * 动态的类型，用于渲染拆分
	 * @param bizType
	 */
	public void setBizType(String bizType);

	/**
	 * 业务账号
	 * @param bizAccount
	 */
	public void setBizAccount(String bizAccount);

	/**
	 * 本条消息的源消息，即构造本条动态消息的原消息id
	 * @param originMsgId
	 */
	public void setOriginMsgId(String originMsgId);

	/**
	 * @param title 动态消息标题
	 */
	public void setTitle(String title);
}
