/*
 * Holds the string constants shared by the statistics log code: identifiers for each kind of log
 * field, keys read from business-context parameters, and pairs of delimiter characters. In each
 * delimiter array, index 0 is the character used when building log text, and index 1 is the
 * alternate character that LogField.filter puts in its place inside field values. Field values
 * therefore never carry the structural characters themselves.
 */
package com.alipay.android.msp.framework.statistics.constants;

import com.android.alibaba.ip.runtime.IpChange;

public class StatisticConstants {
	public static transient volatile IpChange $ipChange;
	public static final String ERROR_LINE_SEPARATOR = " 》 ";
	
	//对应不同日志类型的识别key值
	public static final String IDENTIFY_TIME = "time";
	public static final String IDENTIFY_APP = "app";
	public static final String IDENTIFY_DEVICE = "device";
	public static final String IDENTIFY_PAGE_RENDER = "page_render";
	public static final String IDENTIFY_PREF = "pref";
	public static final String IDENTIFY_IDS = "ids";
	public static final String IDENTIFY_SDK = "sdk";
	public static final String IDENTIFY_TRADE = "trade";
	public static final String IDENTIFY_ERROR = "error";
	public static final String IDENTIFY_COUNT = "count";
	public static final String IDENTIFY_EVENT = "event";
	public static final String IDENTIFY_VID = "vid";
	public static final String IDENTIFY_RESULT = "result";

	public static final String PAGE_UPDATE = "pageUpdate";

	public static final String BIZ_SCENE = "biz_scene";

	//biz content中相关key值
	public static final String KEY_BIZ_CONTEXT = "bizcontext";				//业务上下文在url中的标志
	public static final String KEY_MC_PACKAGE_NAME = "an";					//营销包包名
	public static final String KEY_MC_PACKAGE_VERSION = "av";				//营销包版本
	public static final String KEY_TRADE_NO = "trade_no";					//支付宝交易号
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_APINAME = "apiname";
	public static final String KEY_12306_TRADE_NO = "ord_id_ext";			//订12306票的
	public static final String KEY_TRADE_PARTNER = "partner";
	public static final String KEY_TRADE_OUT_TRADE_NO = "out_trade_no";
	public static final String KEY_BIZ_TYPE = "biz_type";

	/**
	 * Index 0 marks structure; index 1 is the replacement used by filter, e.g. "[" becomes "【".
	 */
	public static final String[] RECORD_START = { "[", "【" };
	public static final String[] RECORD_END = { "]", "】" };
	public static final String[] CONTAINER_START = { "(", "（" };
	public static final String[] CONTAINER_END = { ")", "）" };
	public static final String[] CONTAINER_SEPARATOR = { ",", "，" };
	public static final String[] CONTAINER_ARRAY_SEPARATOR = { "^", "~" };

	/**
	 * The comma at index 0 goes between fields in joinFields and dashes; CONTAINER_SEPARATOR has
	 * the same pair, so filter's comma replacement has already happened by the time this pair is
	 * applied.
	 */
	public static final String[] FIELD_SEPARATOR = { ",", "，" };
	public static final String[] FIELD_SEPARATOR_ARRAY = { "#", "井" };
}
