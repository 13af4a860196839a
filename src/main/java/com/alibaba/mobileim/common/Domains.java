/*
 * Holds the network endpoints the code uses as string constants: bare host or host:port values for
 * the allot servers, base URLs for HTTP services, and relative paths meant to be joined onto those
 * bases. Most services come in several variants whose name suffix (none, _PRE, _TEST, _DAILY,
 * _SANDBOX, _ONLINE) marks the variant, and many variants hold identical values. Every value is a
 * string literal, so each field is a compile-time constant that Java inlines into the classes
 * reading it; those classes must be rebuilt after a value here changes.
 */
package com.alibaba.mobileim.common;

/**
 * Declares no methods, only fields, which Java makes public, static and final in an interface
 * whatever is written; the explicit static final on each field adds nothing.
 */
public interface Domains {

	// 业务域名 
	//================================================
	// 分流
	static final String DOMAIN_SOCKET_DAILY = "allot.daily.example:8081";

	/**
	 * The values in this group are bare host:port or host strings with no scheme, so unlike the
	 * HTTP bases further down they cannot be used as URLs as they stand.
	 */
	static final String DOMAIN_ALLOT_TEST = "10.125.5.127:8081";

	static final String DOMAIN_SOCKET_DAILY_REALLOT = "10.232.136.85:8082";

	/**
	 * This entry and the two online entries below have no port part, so they are a host alone,
	 * unlike the other allot values.
	 */
	static final String DOMAIN_ALLOT_PRE = "allot.pre.example";

	/**
	 * Both online entries hold the same host but are separate constants, so editing one leaves the
	 * other unchanged.
	 */
	static final String DOMAIN_ALLOT_WX_ONLINE = "allot.example";
	static final String DOMAIN_ALLOT_SDK_ONLINE = "allot.example";

	static final String DOMAIN_GIVEN_ALLOT_SDK_ONLINE = "10.232.129.213:8082";
	static final String DOMAIN_SOCKET_OPENIM_DAILY = "10.125.55.30:8084";

	/**
	 * All three _OPENIM_ allot variants hold the same value as DOMAIN_SOCKET_OPENIM_DAILY above.
	 */
	static final String DOMAIN_ALLOT_OPENIM_TEST = "10.125.55.30:8084";
	static final String DOMAIN_ALLOT_OPENIM_PRE = "10.125.55.30:8084";
	static final String DOMAIN_ALLOT_OPENIM_ONLINE = "10.125.55.30:8084";



	// 配置文件
	static final String DOMAIN_CONFIG_TEST = "http://10.125.55.30:8081/wxconfig.json";
	/**
	 * Each config entry ends in a JSON file name rather than a slash or '?', so it is a complete
	 * address in its own right, not a base.
	 */
	static final String DOMAIN_CONFIG_PRE = "http://10.125.55.30:8081/wxconfig_pre.json";
	static final String DOMAIN_CONFIG = "http://download.cdn.example/wxfiles/wxconfig.json";
	static final String DOMAIN_CONFIG_DAILY = "http://10.125.55.30:8081/wxconfig.json";
	
	//群二维码
	static final String DOMAIN_TRIBE_QRCODE = "https://qr.example/gentribe?";
	/**
	 * Ends with '?', so query parameters are concatenated straight after it with no separator of
	 * their own; the online variant has the same path on another host.
	 */
	static final String DOMAIN_TRIBE_QRCODE_TEST = "http://interface.daily.example/gentribe?";
	//多媒体接口
	static final String DOMAIN_IMAGE = "https://interface.example/";
	/**
	 * The image bases end with '/', so a relative path with no leading slash joins with exactly
	 * one slash; a path starting with '/' would produce two.
	 */
	static final String DOMAIN_IMAGE_PRE = "http://interface.pre.example/";
	static final String DOMAIN_IMAGE_TEST = "http://interface.daily.example/";
	static final String DOMAIN_IMAGE_DAILY = "http://interface.daily.example/";
	// 群聊天
	static final String DOMAIN_CHAT = "https://chat.example/";
	static final String DOMAIN_CHAT_DAILY = "http://chat.daily.example:7001/";
	// 配置文件
	static final String DOMAIN_TCMS_CONFIG = "http://download.cdn.example/wxfiles/tcmsconfig.json";
	// 多用户状态查询
	static final String DOMAIN_USER_STATUS = "http://status.cdn.example/";
	static final String DOMAIN_USER_STATUS_PRE = "http://status.cdn.example/";
	static final String DOMAIN_USER_STATUS_DAILY = "http://status.daily.example/";
	static final String DOMAIN_USER_STATUS_TEST = "http://status.daily.example/";
	
	/** 推送token服务*/
	static final String PUSH_TOKEN_TEST_URL="http://100.69.169.243/";
	/**
	 * Ends with '/', the shape that fits relative paths like SET_TOKEN below, which start without
	 * a slash and end with '?'.
	 */
	static final String PUSH_TOKEN_URL="http://token.example/";
	
	// 多用户状态查询路径
	static final String MUTIUSER_STATUS_PATH = "mullidstatus.aw?";
	// 订阅消息
	static final String DOMAIN_SUB_MSG = "http://msgcenter.example/";
	static final String DOMAIN_SUB_MSG_PRE = "http://172.21.91.52/"; //上线前
	static final String DOMAIN_SUB_MSG_DAILY = "http://10.125.197.109/"; //日常
	static final String DOMAIN_SUB_MSG_TEST = "http://10.125.197.109/"; //日常

	//订阅消息
	static final String SUB_MSG_CONFIG_TYPE_LIST_PATH = "typelist.json";//消息订阅配置拉取接口
	static final String SUB_MSG_CONFIG_SUBSCRIBE_PATH = "subscribe.json";//消息订阅接口
	static final String SUB_MSG_CONFIG_UN_SUBSCRIBE_PATH = "unsubscribe.json";//取消消息订阅接口

	static final String DOMAIN_TAOBAO_LOGIN = "http://login.example/";
	static final String DOMAIN_TAOBAO_LOGIN_PRE = "http://login.pre.example/";
	static final String DOMAIN_TAOBAO_LOGIN_TEST = "http://login.test.example/";
	static final String DOMAIN_TAOBAO_LOGIN_DAILY = "http://login.test.example/";
	
	static final String DOMAIN_WXADDRBOOK="http://addrbook.example/";
	static final String DOMAIN_WXADDRBOOK_PRE="http://203.0.113.15/";
	static final String DOMAIN_WXADDRBOOK_TEST="http://addrbook.daily.example/";
	static final String DOMAIN_WXADDRBOOK_DAILY="http://addrbook.daily.example/";


    //设置、取消推送token
	static final String SET_TOKEN="api/token/set?";
	/**
	 * Like SET_TOKEN, ends with '?', so the first query parameter follows directly and later ones
	 * need '&'.
	 */
	static final String UNSET_TOKEN="api/token/unset?";
	
	//商品详情
	static final String DOMAIN_ORDER_DETAIL="http://item.example/i";
	/**
	 * The detail variants end in the segment '/i' with no trailing separator, so anything appended
	 * is joined directly onto that segment.
	 */
	static final String DOMAIN_ORDER_DETAIL_PRE="http://item.pre.example/i";
	static final String DOMAIN_ORDER_DETAIL_TEST="http://item.test.example/i";
	static final String DOMAIN_ORDER_DETAIL_DAILY="http://item.test.example/i";
	
	//搜索
	static final String DOMAIN_PUBLIC_SEARCH="http://search.example/search.htm?";
	static final String DOMAIN_PUBLIC_SEARCH_TEST="http://search.test.example/search.htm?";
	static final String DOMAIN_PUBLIC_SEARCH_PRE="http://search.pre.example/search.htm?";
	static final String DOMAIN_PUBLIC_SEARCH_DAILY="http://search.test.example/search.htm?";
	
    //公号详情
	static final String DOMAIN_PUBLIC_DETAIL="http://h5.example/we/index.htm?";
	static final String DOMAIN_PUBLIC_DETAIL_TEST="http://h5.test.example/we/index.htm?";
	static final String DOMAIN_PUBLIC_DETAIL_PRE="http://h5.pre.example/we/index.htm?";
	static final String DOMAIN_PUBLIC_DETAIL_DAILY="http://h5.test.example/we/index.htm?";
	
	
	//店铺详情
	static final String DOMAIN_SHOP="http://shop.example/shop/shop_index.htm?shop_nick=";
	/**
	 * Every shop variant ends with 'shop_nick=', so a shop nick appended to it becomes the value
	 * of that query parameter.
	 */
	static final String DOMAIN_SHOP_TEST="http://shop.test.example/shop/shop_index.htm?shop_nick=";
	static final String DOMAIN_SHOP_PRE="http://shop.pre.example/shop/shop_index.htm?shop_nick=";
	static final String DOMAIN_SHOP_DAILY="http://shop.test.example/shop/shop_index.htm?shop_nick=";


	//游戏
	static final String WANGXIN_PRE_GAME_URL="http://wapp.pre.example/wx/tjb.html";
	static final String WANGXIN_GAME_URL_TEST="http://wapp.test.example/wx/tjb.html";
	static final String WANGXIN_DAILY_GAME_URL="http://wapp.test.example/wx/tjb.html";
	static final String WANGXIN_ONLINE_GAME_URL="http://h5.example/wx/tjb.html";
	
	//我的页面
	static final String DOMAIN_MY_TAOBAO_PRE="http://my.pre.example/myTaobao.htm?";
	static final String DOMAIN_MY_TAOBAO_TEST="http://my.test.example/myTaobao.htm?";
	static final String DOMAIN_MY_TAOBAO_DAILY="http://my.test.example/myTaobao.htm?";
	
	
	/**
	 * Neither variant ends with '/', so a path appended to either needs its own leading slash.
	 */
	static final String DOMAIN_OMEO = "http://pin.example";
	static final String DOMAIN_OMEO_DAILY = "http://10.125.10.213:8099";
	
	
	//openim注册前缀
	static final String DOMAIN_OPEN_IM_PREFIX = "http://tcms.example/";
	static final String DOMAIN_OPEN_IM_PREFIX_PRE = "http://tcms.example/";
	static final String DOMAIN_OPEN_IM_PREFIX_TEST = "http://tcms.daily.example/";
	/**
	 * Only this service and DOMAIN_NETWORK_SPLIT have a _SANDBOX variant.
	 */
	static final String DOMAIN_OPEN_IM_PREFIX_SANDBOX ="http://203.0.113.13/";
	static final String DOMAIN_OPEN_IM_PREFIX_DAILY ="http://tcms.daily.example/";
	
	//判断是否开通了openim的业务
	static final String DOMAIN_OPEN_IM_ENABLE="http://10.125.200.77/openim/loginquery?";
	/**
	 * All four ENABLE variants, including the unsuffixed one, hold the same value and end with
	 * '?'.
	 */
	static final String DOMAIN_OPEN_IM_ENABLE_PRE="http://10.125.200.77/openim/loginquery?";
	static final String DOMAIN_OPEN_IM_ENABLE_TEST="http://10.125.200.77/openim/loginquery?";
	static final String DOMAIN_OPEN_IM_ENABLE_DAILY="http://10.125.200.77/openim/loginquery?";
	
	//获取openim前缀的路径
	static final String OPENIM_PREFIX_PATH = "getapprule?";

	// 应用中心下载域名
	static final String APP_CENTER_DOWNLOAD_URL = "http://appstore.example/wap/appmark/outSideDownLoad.htm?key=wangxin";

	/**
	 * Each MTOP variant is a full endpoint ending in a resource path, not a slash or '?', so
	 * requests target this exact path.
	 */
	static final String DOMAIN_MTOP="http://api.example/rest/api3.do";
	static final String DOMAIN_MTOP_PRE="http://api.pre.example/rest/api3.do";
	static final String DOMAIN_MTOP_TEST="http://api.test.example/rest/api3.do";
	static final String DOMAIN_MTOP_DAILY="http://api.test.example/rest/api3.do";
	
    //热补丁
	static final String DOMAIN_HOTPATCH="http://hotpatch.example/patch?";
	static final String DOMAIN_HOTPATCH_PRE="http://hotpatch.example/patch?";
	/**
	 * The hotpatch bases already end in 'patch?', a ready prefix for query parameters;
	 * HOTPATCH_PATH further down is a separate relative path.
	 */
	static final String DOMAIN_HOTPATCH_TEST="http://10.125.200.77:8090/patch?";
	static final String DOMAIN_HOTPATCH_DAILY="http://10.125.200.77:8090/patch?";
	
	//bypass分发
	static final String DOMAIN_BYPASS_ONLINE="https://dispatch.example/dispatch?";
	/**
	 * Bypass has online, pre and daily variants but no _TEST one.
	 */
	static final String DOMAIN_BYPASS_PRE="http://203.0.113.10/dispatch?";
	static final String DOMAIN_BYPASS_DAILY="http://dispatch.daily.example/dispatch?";

	//在线业务化域名配置
	static final String DOMAIN_BUSINESS_URL="http://op.example/userconfig/get?";
	/**
	 * Business config has only an online and a daily variant.
	 */
	static final String DOMAIN_BUSINESS_URL_DAILY="http://10.125.200.77/userconfig/get?";
	
	//分流取值
	static final String DOMAIN_NETWORK_SPLIT="http://status.cdn.example/getRealCid.aw?charset=utf-8&";
	/**
	 * Each split variant ends with '&' after a fixed charset parameter, so further parameters are
	 * appended as name=value with no leading separator.
	 */
	static final String DOMAIN_NETWORK_SPLIT_PRE="http://203.0.113.12/getRealCid.aw?charset=utf-8&";
	static final String DOMAIN_NETWORK_SPLIT_TEST="http://status.daily.example/getRealCid.aw?charset=utf-8&";
	static final String DOMAIN_NETWORK_SPLIT_SANDBOX="http://status.cdn.example/getRealCid.aw?charset=utf-8&";
	static final String DOMAIN_NETWORK_SPLIT_DAILY="http://status.cdn.example/getRealCid.aw?charset=utf-8&";

	static final String DOMAIN_SIP_WXACOUNT_SRV_IN_TEST="10.202.66.88";
	
	//版本更新
	static final String DOMAIN_TARGET_VERSION="http://op.example/";
	static final String DOMAIN_TARGET_VERSION_PRE="http://op.example/";
	static final String DOMAIN_TARGET_VERSION_TEST="http://10.125.200.77/";
	static final String DOMAIN_TARGET_VERSION_DAILY="http://10.125.200.77/";

	// ================ 二维码扫一扫
	static final String DOMAIN_BAR_SCAN = "interface.example";
	/**
	 * Bar scan values are host names only, with no scheme or trailing slash.
	 */
	static final String DOMAIN_BAR_SCAN_TEST = "interface.daily.example";

	//imcloud
	static final String  DOMAIN_IMCLOUD_BASE = "http://imcloud.example/";
	/**
	 * The imcloud bases end with '/' and the IMCLOUD_*_PATH constants below start without one, so
	 * plain concatenation gives a single slash: base plus IMCLOUD_CHAT_GROUP_PATH places
	 * 'imcloud/chat/log/group' directly after the base's final slash.
	 */
	static final String  DOMAIN_IMCLOUD_BASE_PRE = "http://imcloud.example/";
	static final String  DOMAIN_IMCLOUD_BASE_TEST = "http://imcloud.daily.example:8080/";
	static final String  DOMAIN_IMCLOUD_BASE_DAILY = "http://imcloud.daily.example:8080/";
	
	/**
	 * Every logistics variant is a complete JSON endpoint rather than a base, so nothing needs to
	 * be joined onto it.
	 */
	static final String  DOMAIN_LOGISTICS_STATUS = "http://logistics.example/batchOrderStatus.json";
	static final String  DOMAIN_LOGISTICS_STATUS_PRE = "http://logistics.pre.example/batchOrderStatus.json";
	static final String  DOMAIN_LOGISTICS_STATUS_TEST = "http://10.125.195.73/batchOrderStatus.json";
	static final String  DOMAIN_LOGISTICS_STATUS_DAILY = "http://10.125.195.73/batchOrderStatus.json";
	
	static final String  DOMAIN_ANNOY= "https://idmgr.example/";
	static final String  DOMAIN_ANNOY_DAILY= "http://10.125.58.107:7011/";
	
	static final String DOMAIN_CDN_CARD = "http://download.cdn.example/wxfiles/cardlist.txt";
	static final String DOMAIN_CDN_CARD_PRE = "http://10.232.129.217/cardList.txt";
	static final String DOMAIN_CDN_CARD_TEST = "http://10.232.129.217/cardList.txt";
	
	/**
	 * 名片配置文件
	 */
	static final String DOMAIN_CARD_CONFIG_FILE_TEST="http://10.232.129.217/cardList.txt";
	/**
	 * Declared after DOMAIN_CARD_CONFIG_FILE_TEST but named like the DOMAIN_CDN_CARD variants;
	 * every card entry other than DOMAIN_CDN_CARD holds this same value.
	 */
	static final String DOMAIN_CDN_CARD_DAILY = "http://10.232.129.217/cardList.txt";
	static final String DOMAIN_WXOPS = "http://ops.example/";
	static final String DOMAIN_WXOPS_PRE = "http://ops.pre.example/";
	static final String DOMAIN_WXOPS_TEST = "http://10.125.200.79:8080/";
	static final String DOMAIN_WXOPS_DAILY = "http://ops.daily.example/";
	
	static final String DOMAIN_WXAPI = "https://gateway.example/";
	static final String DOMAIN_WXAPI_PRE = "http://gateway.pre.example/";
	static final String DOMAIN_WXAPI_TEST = "http://gateway.daily.example/";
	static final String DOMAIN_WXAPI_DAILY = "http://gateway.daily.example/";
	
	/**
	 * Has no scheme, while DOMAIN_SW2_DAILY on the next line is the same address with an http
	 * prefix.
	 */
	static final String DOMAIN_SW_DAILY = "sw.daily.example/sw?";
	static final String DOMAIN_SW2_DAILY = "http://sw.daily.example/sw?";
	static final String DOMAIN_PLUGIN_MOBILEIM = "http://plugin.example/";
	/**
	 * The daily and test plugin variants hold the same value.
	 */
	static final String DOMAIN_PLUGIN_MOBILEIM_DAILY = "http://100.69.162.32/";
	static final String DOMAIN_PLUGIN_MOBILEIM_PRE = "http://203.0.113.14/";
	static final String DOMAIN_PLUGIN_MOBILEIM_TEST = "http://100.69.162.32/";
	
	static final String DOMAIN_MY_QRCODE_TEST="http://10.235.175.39/gen?";


	//IM接口相关
	static final String DOWNLOAD_TRIBE_FILE_PATH = "fetch?";
	//旧版文件分片上传
	static final String UPLOAD_TRIBE_FILE_PATH = "upload";

	/**
	 * 文件分片传输新版域名配置
	 */
    static final String CHUNK_UPLOAD_DOMAIN_ONLINE = "https://interface.example/ul";
    /**
     * The chunk upload entries end at '/ul' with no trailing slash or '?', unlike
     * UPLOAD_TRIBE_FILE_PATH, which is a bare relative path.
     */
    static final String CHUNK_UPLOAD_DOMAIN_PRE = "http://interface.pre.example/ul";
	static final String CHUNK_UPLOAD_DOMAIN_TEST = "http://slice.test.example/ul";
	static final String CHUNK_UPLOAD_DOMAIN_DAILY = "http://slice.test.example/ul";

	/**
	 * DOMAIN_FTS and DOMAIN_FTS_PRE equal DOMAIN_IMAGE and DOMAIN_IMAGE_PRE but are separate
	 * constants, so either pair can change without affecting the other.
	 */
	static final String DOMAIN_FTS = "https://interface.example/";
	static final String DOMAIN_FTS_TEST = "http://ftsproxy.test.example/";
	static final String DOMAIN_FTS_PRE = "http://interface.pre.example/";
	static final String DOMAIN_FTS_DAILY = "http://ftsproxy.test.example/";

	/**
	 * The imcloud paths have no leading slash and no '?', so a query, if one is added, needs its
	 * own '?'.
	 */
	static final String IMCLOUD_AUTH_CHAT_AUTHQPWD_PATH = "imcloud/auth/chat/authQPwd";
	static final String IMCLOUD_AUTH_CHAT_GETQSTAT_PATH = "imcloud/auth/chat/getQStat";
	static final String IMCLOUD_AUTH_CHAT_SETQSTAT_PATH = "imcloud/auth/chat/setQStat";

	static final String IMCLOUD_CHAT_P2P_FAST_PATH = "imcloud/chat/log/binary/fast";
	static final String IMCLOUD_CHAT_P2P_PATH = "imcloud/chat/log/binaryex";

	static final String IMCLOUD_CHAT_GROUP_FAST_PATH = "imcloud/chat/log/group/fast";
	static final String IMCLOUD_CHAT_GROUP_PATH = "imcloud/chat/log/group";

	static final String IMCLOUD_CHAT_LOG_BATCH_PATH = "imcloud/chat/log/batchex";
	static final String IMCLOUD_CHAT_TRIBE_FAST_PATH = "imcloud/tribe/log/fast";
	static final String IMCLOUD_CHAT_TRIBE_PATH = "imcloud/tribe/log";

	static final String IMCLOUD_CONTACT_RECENT_BINARY_PATH = "imcloud/contact/recent";
	static final String IMCLOUD_CONTACT_RECENT_MSG_BINARY_PATH = "imcloud/chat/log/rcntlog";

	static final String IMCLOUD_OPENIM_USER_PROFILE_PATH = "imcloud/openim/user/profile";


	static final String IMCLOUD_CONTACT_DELRCNT_PATH = "imcloud/contact/delrcnt";
	static final String IMCLOUD_CONTACT_DELRCNT_SHOP_PATH = "imcloud/contact/delshoprcnt";

	/**
	 * FORMARD_TRIBE_IMAGE_PATH ends with '?' while UPLOAD_TRIBE_GIF_PATH does not, so only the
	 * former takes query parameters appended directly.
	 */
	static final String  FORMARD_TRIBE_IMAGE_PATH = "forward?";
	static final String 	UPLOAD_TRIBE_GIF_PATH     = "uploadDoll";
	
	
	static final String PHRASE_PATH="common/shortcutPhraseV2.htm";
	
	static final String APPLY_BONUS_PATH="api/bonus/applyBonus.json";

	/**
	 * Both clothing paths are relative, start without a slash and end with '?', ready for
	 * parameters.
	 */
	static final String CLOTHING_GET_SIZE="api/user/getSize.json?";
	static final String CLOTHING_UPDATE_SIZE="api/user/updateSize.json?";
	
	static final String BIND_PHONE_PATH= "api/v2/users/phone_no.json?";
	static final String CLEAR_TOKEN = "api/v2/account/device_token.json?";
	
	
	/**
	 * The upgrade paths are relative and end with '?', unlike DOMAIN_HOTPATCH, which already
	 * carries its own path and '?'.
	 */
	static final String HOTPATCH_PATH="upgrade/patch?";
	static final String TARGET_UPDATE_PATH="upgrade/getversion?";
	static final String TARGET_FEEDBACK_PATH="upgrade/feedback?";
	
	
	//设置
	static final String NEW_UPDATE_SETTING="api/profile/updateSetting.json?";
	
	static final String GET_SETTING="api/profile/getSetting.json?";
	
	static final String FLIP_ADV_PATH="api/promo/flipAdv.json?";
	
	//获取关于@的设置
	static final String WANGXIN_GET_AT_SETTINGS="api/user/getSetting.json";
	
	/**
	 * Has no '?', unlike UPDATE_SETTING, so a query string appended to it must supply its own '?'.
	 */
	static final String WANGXIN_UPLOAD_CLIENT_INFO_URL="api/user/uploadClientInfo.json";
	
	//更新设置
	static final String UPDATE_SETTING="api/user/updateSetting.json?";
	
	//领取红包
	static final String GET_BONUS_PATH="api/bonus/getBonus.json";

	// 修改资料
	static final String UPDATE_SELF_PROFILE_PATH="api/profile/updateProfile.json?";
	static final String UPLOAD_FILE_PATH="mobileimweb/fileupload/uploadPriFile/sampleuser";
	// 上传头像
	static final String UPDATE_AVATAR_PATH="api/profile/uploadAvatar.json?";
	
	/**
	 * 商品信息接口域名
	 */

	static final String  DOMAIN_GET_GOOD_INFO = "https://web.example/tbskip/commodityInfo.do?realm=mobile&unick=";
	/**
	 * All three variants end with 'unick=' after a fixed realm parameter, so an appended nick
	 * becomes the value of unick.
	 */
	static final String  DOMAIN_GET_GOOD_INFO_PRE = "http://203.0.113.11/tbskip/commodityInfo.do?realm=mobile&unick=";
	static final String  DOMAIN_GET_GOOD_INFO_DAILY = "http://web.daily.example/tbskip/commodityInfo.do?realm=mobile&unick=";

}
