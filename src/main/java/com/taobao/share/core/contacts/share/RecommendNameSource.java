package com.taobao.share.core.contacts.share;

import com.taobao.contacts.data.member.ContactMember;

import java.util.List;

/**
 * 打标名称的统一来源接口类
 *
 */
public interface RecommendNameSource {
	/**
	 * 根据传入的联系人获取打标名称
	 * 
	 * @param contacts 传入联系人
	 */
	public String getRemarkNameWithCase(List<ContactMember> contacts);
	
	/**
	 * 获取当前推荐名
	 */
	public String getRecommendName();
	
	/**
	 * 更新当前推荐名到内存中
	 */
	public void updateRecommendNameInMemory(String recommendName);

}
