package com.alibaba.mobileim.message.base;

/**
 * Read-only view of a dynamic message; IDynamicPackerMsg adds the matching setters.
 */
public interface IDynamicMsg extends IMsg{
	/**@return getOpType() 操作类型，新建还是更新
	 */
	public String getOpType();

	/**
	 * 业务id，用于更新
	 */
	public String getBizUuid();

	/**
	 * 动态的类型，用于渲染拆分
	 */
	public String getBizType();
	
	/**
	 * 业务账号
	 */
	public String getBizAccount();
	
	/**
	 * 本条消息的源消息，即构造本条动态消息的原消息id
	 */
	public String getOriginMsgId();

	/**
	 * @return  获取动态消息标题
	 */
	public String getTitle();
}
