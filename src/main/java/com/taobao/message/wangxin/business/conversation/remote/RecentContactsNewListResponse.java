/*
 * Wraps the recent-contacts reply as an mtop output object. It extends BaseOutDo and keeps one
 * RecentContactsNewListData as its payload, and getData overrides the base accessor so callers get
 * the concrete type. Both accessors defer to ipc$dispatch when the static $ipChange handler is
 * set.
 */
package com.taobao.message.wangxin.business.conversation.remote;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class RecentContactsNewListResponse extends BaseOutDo implements Serializable {

	public static transient volatile IpChange $ipChange = null;
	private static final long serialVersionUID = -8439757320739309771L;
	/**
	 * Null until setData is called, so getData can return null.
	 */
	private RecentContactsNewListData data;

	@Override
	public RecentContactsNewListData getData() {
	    IpChange ac$ = $ipChange;
	    if (ac$ != null)
	      return (RecentContactsNewListData)ac$.ipc$dispatch("getData.()Lcom/taobao/message/wangxin/business/conversation/remote/RecentContactsNewListData;", new Object[] { this }); 
	    return this.data;
	  }
	  
	  public void setData(RecentContactsNewListData data) {
	    IpChange ac$ = $ipChange;
	    if (ac$ != null) {
	      ac$.ipc$dispatch("setData.(Lcom/taobao/message/wangxin/business/conversation/remote/RecentContactsNewListData;)V", new Object[] { this, data });
	    } else {
	      this.data = data;
	    } 
	  }

}
