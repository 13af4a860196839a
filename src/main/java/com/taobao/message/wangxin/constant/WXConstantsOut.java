/*
 * Bundle and URI query keys read by the chat navigation code, plus cached detail values. to_user
 * is preferred over targetId as the chat target, and from, targetId and needByPass are also looked
 * up as URI query parameters.
 */
package com.taobao.message.wangxin.constant;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * wangxin Constant files.
 * 
 *
 */
public class WXConstantsOut {

    public static transient volatile IpChange $ipChange;

	/** for wangxin message box
     * intent params
     */
	public static final String EXTRAPARAMS = "extraParams";
	
	//targetId
	public static final String TOUSER="to_user";
	public static final String ITEMID = "itemid";
	public static final String ORDERID = "orderid";
	public static final String SHOPID = "shopid";
	public static String TARGETID = "targetId";
	public static String FROME = "from";
	public static String NEEDBYPASS = "needByPass";
	
	/**
	 * 缓存itemId
	 */
	public static String mCachedDetailItemId = null;
	public static String mCachedDetailSellerNick = "";
	public static String mCacheDetailSellCount = "";
}
