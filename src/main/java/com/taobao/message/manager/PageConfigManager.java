/*
 * Resolves the page layout config for a chat or official-account page from a short code, parsing
 * JSON into PageConfigInfo with fastjson. A lookup through get first copies an entry from the
 * static mCache. On a miss it reads the code from the CODE_SWITCH config group through
 * ConfigCenterManager, passing the built-in JSON from mDefaultConfigs as the default argument,
 * then parses and caches the result; the two-argument get adds a fallback to a generic code chosen
 * by bizType range. A listener registered in a static block re-reads every cached code when the
 * group reports a new, non-cached configVersion. The singleton instance only serves the
 * conversation-driven preload, which queries three conversation services.
 */
package com.taobao.message.manager;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.layer.LayerInfo;
import com.taobao.message.container.dynamic.model.PageConfigInfo;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Apart from the conversation preload, everything here is static, so the defaults, the cache and
 * the version marker are shared by all callers and by the config listener whether or not an
 * instance exists.
 */
public class PageConfigManager {

  /**
   * Page config codes, used as keys into mDefaultConfigs, mCache and the config group. Each code
   * from here through CODE_OFFICIAL_CONFIG_VALUE_SUBSCRIBE_CHAT gets a built-in entry in the
   * static block below. The numeric suffixes fall inside the bizType ranges of
   * getChatDegradeConfigByBizType that lead to the matching generic code: 10004 lies in
   * 10000..10999 like 10001, and 14 lies in 0..9999 like 0. The suffix -1 lies outside every range
   * and belongs to the last-resort code.
   */
  public static final String CODE_CHAT_COMMON = "mpm_chat_-1";
  public static final String CODE_CHAT_GROUP_COMMON = "mpm_chat_0";
  public static final String CODE_CHAT_GROUP_SHOP = "mpm_chat_1";
  public static final String CODE_CHAT_GROUP_LBS = "mpm_chat_12";
  public static final String CODE_CHAT_GROUP_SAOHUO = "mpm_chat_14";
  public static final String CODE_CHAT_GROUP_CUN = "mpm_chat_17";
  public static final String CODE_CHAT_GROUP_DOUBLE11 = "mpm_chat_18";
  public static final String CODE_CHAT_GROUP_FAMILY = "mpm_chat_19";
  public static final String CODE_CHAT_SINGLE_COMMON = "mpm_chat_10001";
  public static final String CODE_CHAT_SINGLE_FAMILY = "mpm_chat_10002";
  public static final String CODE_CHAT_SINGLE_STRANGER_4 = "mpm_chat_10004";
  public static final String CODE_CHAT_SINGLE_STRANGER_8 = "mpm_chat_10008";
  public static final String CODE_CHAT_SINGLE_STRANGER_9 = "mpm_chat_10009";
  public static final String CODE_CHAT_SINGLE_STRANGER_10 = "mpm_chat_10010";
  public static final String CODE_CHAT_SINGLE_STRANGER_12 = "mpm_chat_10012";
  public static final String CODE_CHAT_WX_COMMON = "mpm_chat_11001";
  public static final String CODE_CHAT_DT_COMMON = "mpm_chat_12001";
  /**
   * This code and the three official codes below do not follow the numbered pattern, so they are
   * reached only by exact lookup. getChatDegradeConfigByBizType never returns them.
   */
  public static final String CODE_CHAT_LIGHT = "mpm_chatlayer_default";
  public static final String CODE_OFFICIAL_CONFIG_VALUE_FEED = "mpm_official_feed";
  public static final String CODE_OFFICIAL_CONFIG_VALUE_CHAT = "mpm_official_chat";
  public static final String CODE_OFFICIAL_CONFIG_VALUE_SUBSCRIBE_CHAT = "mpm_official_subscribe_chat";
  /**
   * The static block registers no built-in entry for this code, so a get on it depends on the
   * config group or on an earlier configDefault call.
   */
  public static final String DEFAULT_CONFIG_CODE_CHAT = "mpm_chat";

  /**
   * Config group name. get reads every page code from it, and the listener subscribes to it and
   * reads its configVersion and fromCache values.
   */
  private static final String CODE_SWITCH = "mpm_configcenter_switch";

  /**
   * Built-in page configs as single-line JSON, each with pageTag, pageVersion, a userTrack block
   * and an ordered layers array. Each layer has a bizId, a layer name and a zIndex written as a
   * string, and optionally extensions, actions keyed by an event under when, and bizData. The
   * ${...} placeholders stay as plain text, since this class never fills them in. The static block
   * copies these string references into the map once, so reassigning one of these fields later
   * does not change what get returns.
   */
  private static String VALUE_CHAT_COMMON ="{\"pageTag\":\"mpm_chat_page\",\"pageVersion\":100,\"userTrack\":{\"pageName\":\"Page_SubGroupchatDialog\",\"spm\":\"a2141.11557388.0.0\"},\"layers\":[{\"bizId\":\"mpm_chat_page_common\",\"name\":\"layer.key.base.common\",\"zIndex\":\"0\",\"bizData\":{\"statusBar\":{\"fontColor\":\"dark\"},\"naviBar\":{\"more\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"friend_settings_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"https://market.m.taobao.com/app/mpds/Container/pages/msg_im_settings?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&layerType=Group&targetId=${targetId}&targetType=${targetType}&bizType=${bizType}&identifier=${identifier}\"},\"style\":{\"width\":48,\"height\":48,\"fontSize\":48}}}}},{\"bizId\":\"mpm_chat_page_chat\",\"name\":\"layer.message.chat.chat\",\"zIndex\":\"1\",\"extensions\":[\"extension.message.chat.CCGroupSet\"],\"actions\":[{\"consume\":true,\"action\":\"mdc://mpm_chat_page_chat/nav?url=https://market.m.taobao.com/app/mpds/Container/pages/msg_im_profile?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&targetType=${targetType}&targetId=${targetId}&bizType=${bizType}&identifier=${identifier}&goalTargetId=${goalTargetId}&goalTargetType=${goalTargetType}&senderId=${senderId}\",\"when\":\"EVENT_HEAD_CLICK\"}]}]}\n";
  private static String VALUE_CHAT_GROUP ="{\"pageTag\":\"mpm_chat_page\",\"pageVersion\":100,\"userTrack\":{\"pageName\":\"Page_SubGroupchatDialog\",\"spm\":\"a2141.11557388.0.0\"},\"layers\":[{\"bizId\":\"mpm_chat_page_common\",\"name\":\"layer.key.base.common\",\"zIndex\":\"0\",\"bizData\":{\"statusBar\":{\"fontColor\":\"dark\"},\"naviBar\":{\"right\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"form_favor_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"http://tb.cn/n/im/chat/sharegoods?_wx_tpl=http://h5.m.taobao.com/app/msgcenter/GoodsList.js&ccode=${ccode}\"},\"style\":{\"fontSize\":48}},\"more\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"friend_settings_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"https://market.m.taobao.com/app/mpds/Container/pages/msg_im_settings?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&layerType=Group&targetId=${targetId}&targetType=${targetType}&bizType=${bizType}&identifier=${identifier}\"},\"style\":{\"fontSize\":48}}}}},{\"bizId\":\"mpm_chat_page_chat\",\"name\":\"layer.message.chat.chat\",\"zIndex\":\"1\",\"extensions\":[\"extension.message.chat.CCGroupSet\"],\"actions\":[{\"consume\":true,\"action\":\"mdc://mpm_chat_page_chat/nav?url=https://market.m.taobao.com/app/mpds/Container/pages/msg_im_profile?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&targetType=${targetType}&targetId=${targetId}&bizType=${bizType}&identifier=${identifier}&goalTargetId=${goalTargetId}&goalTargetType=${goalTargetType}&senderId=${senderId}\",\"when\":\"EVENT_HEAD_CLICK\"}]}]}\n";
  /**
   * This default and the other group variants after it add a third layer at zIndex 2 whose bizData
   * holds a weexUrl. VALUE_CHAT_GROUP and VALUE_CHAT_COMMON have only the two base layers.
   */
  private static String VALUE_CHAT_GROUP_SHOP ="{\"pageTag\":\"mpm_chat_page\",\"pageVersion\":100,\"userTrack\":{\"pageName\":\"Page_SubGroupchatDialog\",\"spm\":\"a2141.11557394.0.0\"},\"layers\":[{\"bizId\":\"mpm_chat_page_common\",\"name\":\"layer.key.base.common\",\"zIndex\":\"0\",\"bizData\":{\"statusBar\":{\"fontColor\":\"dark\"},\"naviBar\":{\"right\":{\"attr\":{\"viewType\":\"text\",\"viewValue\":\"店铺\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"http://tb.cn/n/im/route?msgRouteKey=shop&msgRouteData=${ccode}\"},\"style\":{\"width\":82,\"height\":50,\"fontSize\":24,\"fontColor\":\"#FFFFFF\",\"bgCornerRadius\":180,\"bgGradientColor\":{\"colorArr\":[\"#FFFF9000\",\"#FFFF5000\"]}}},\"more\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"friend_settings_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"https://market.m.taobao.com/app/mpds/Container/pages/msg_im_settings?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&layerType=Group&targetId=${targetId}&targetType=${targetType}&bizType=${bizType}&identifier=${identifier}\"},\"style\":{\"fontSize\":48}}}}},{\"bizId\":\"mpm_chat_page_chat\",\"name\":\"layer.message.chat.chat\",\"zIndex\":\"1\",\"extensions\":[\"extension.message.chat.enterShopTitle\",\"extension.message.chat.CCGroupSet\"],\"actions\":[{\"consume\":true,\"action\":\"mdc://mpm_chat_page_chat/nav?url=https://market.m.taobao.com/app/mpds/Container/pages/msg_im_profile?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&targetType=${targetType}&targetId=${targetId}&bizType=${bizType}&identifier=${identifier}&goalTargetId=${goalTargetId}&goalTargetType=${goalTargetType}&senderId=${senderId}\",\"when\":\"EVENT_HEAD_CLICK\"}],\"bizData\":{\"input\":{\"weexSticker\":\"https://market.m.taobao.com/app/tb-chatting/ummf-tips-widget/pages/tips?wh_ttid=native\"}}},{\"bizId\":\"mpm_chat_page_biz\",\"name\":\"layer.key.chat.weex\",\"zIndex\":\"2\",\"bizData\":{\"weexUrl\":\"https://market.m.taobao.com/app/tb-chatting/chatting-base/pages/index?wh_ttid=native\"}}]}\n";
  private static String VALUE_CHAT_GROUP_LBS ="{\"pageTag\":\"mpm_chat_page\",\"pageVersion\":100,\"userTrack\":{\"pageName\":\"Page_SubGroupchatDialog\",\"spm\":\"a2141.11420076.0.0\"},\"layers\":[{\"bizId\":\"mpm_chat_page_common\",\"name\":\"layer.key.base.common\",\"zIndex\":\"0\",\"bizData\":{\"statusBar\":{\"fontColor\":\"dark\"},\"naviBar\":{\"right\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"goods_favor_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"https://tb.cn/n/im/chatitem.html?targetId=${targetId}\"},\"style\":{\"fontSize\":48}},\"more\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"friend_settings_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"https://market.m.taobao.com/app/mpds/Container/pages/msg_im_settings?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&layerType=Group&targetId=${targetId}&targetType=${targetType}&bizType=${bizType}&identifier=${identifier}\"},\"style\":{\"fontSize\":48}}}}},{\"bizId\":\"mpm_chat_page_chat\",\"name\":\"layer.message.chat.chat\",\"zIndex\":\"1\",\"extensions\":[\"extension.message.chat.CCGroupSet\"],\"actions\":[{\"consume\":true,\"action\":\"mdc://mpm_chat_page_chat/nav?url=https://market.m.taobao.com/app/mpds/Container/pages/msg_im_profile?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&targetType=${targetType}&targetId=${targetId}&bizType=${bizType}&identifier=${identifier}&goalTargetId=${goalTargetId}&goalTargetType=${goalTargetType}&senderId=${senderId}\",\"when\":\"EVENT_HEAD_CLICK\"}]},{\"bizId\":\"mpm_chat_page_biz\",\"name\":\"layer.key.chat.weex\",\"zIndex\":\"2\",\"bizData\":{\"weexUrl\":\"https://market.m.taobao.com/app/tb-chatting/chatting-lbs/pages/index?wh_ttid=native\"}}]}\n";
  private static String VALUE_CHAT_GROUP_SAOHUO ="{\"pageTag\":\"mpm_chat_page\",\"pageVersion\":100,\"userTrack\":{\"pageName\":\"Page_SubGroupchatDialog\",\"spm\":\"a2141.11557386.0.0\"},\"layers\":[{\"bizId\":\"mpm_chat_page_common\",\"name\":\"layer.key.base.common\",\"zIndex\":\"0\",\"bizData\":{\"statusBar\":{\"fontColor\":\"dark\"},\"naviBar\":{\"right\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"form_favor_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"http://tb.cn/n/im/chat/sharegoods?_wx_tpl=http://h5.m.taobao.com/app/msgcenter/GoodsList.js&ccode=${ccode}\"},\"style\":{\"fontSize\":48}},\"more\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"friend_settings_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"https://market.m.taobao.com/app/mpds/Container/pages/msg_im_settings?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&layerType=Group&targetId=${targetId}&targetType=${targetType}&bizType=${bizType}&identifier=${identifier}\"},\"style\":{\"fontSize\":48}}}}},{\"bizId\":\"mpm_chat_page_chat\",\"name\":\"layer.message.chat.chat\",\"zIndex\":\"1\",\"extensions\":[\"extension.message.chat.expression.download\",\"extension.message.chat.saohuoGoodsNav\",\"extension.message.chat.CCGroupSet\"],\"actions\":[{\"consume\":true,\"action\":\"mdc://mpm_chat_page_chat/nav?url=https://market.m.taobao.com/app/mpds/Container/pages/msg_im_profile?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&targetType=${targetType}&targetId=${targetId}&bizType=${bizType}&identifier=${identifier}&goalTargetId=${goalTargetId}&goalTargetType=${goalTargetType}&senderId=${senderId}\",\"when\":\"EVENT_HEAD_CLICK\"}],\"bizData\":{\"downloadExpression\":{\"selected_group_id\":\"157\",\"group_list\":[{\"id\":\"171\",\"name\":\"小黑群\",\"url\":\"https://qianniu.alicdn.com/emoticon/1545983042215/final.zip\",\"icon\":\"https://qianniu.alicdn.com/emoticon/1545983042215/iconshop_icon.png?type=1&suffix=png&width=180&height=180&fileId=ec4d45e009fe3b8e36fb95a171159b61.png&packid=171\"}]}}},{\"bizId\":\"mpm_chat_page_biz\",\"name\":\"layer.key.chat.weex\",\"zIndex\":\"2\",\"bizData\":{\"weexUrl\":\"https://market.m.taobao.com/app/tb-chatting/saohuo-chatting/pages/index?wh_ttid=native\"}}]}\n";
  private static String VALUE_CHAT_GROUP_CUN ="{\"pageTag\":\"mpm_chat_page\",\"pageVersion\":100,\"userTrack\":{\"pageName\":\"Page_SubGroupchatDialog\",\"spm\":\"a2141.12038661.0.0\"},\"layers\":[{\"bizId\":\"mpm_chat_page_common\",\"name\":\"layer.key.base.common\",\"zIndex\":\"0\",\"bizData\":{\"statusBar\":{\"fontColor\":\"dark\"},\"naviBar\":{\"right\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"form_favor_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"http://tb.cn/n/im/chat/sharegoods?_wx_tpl=http://h5.m.taobao.com/app/msgcenter/GoodsList.js&ccode=${ccode}\"},\"style\":{\"fontSize\":48}},\"more\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"friend_settings_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"https://market.m.taobao.com/app/mpds/Container/pages/msg_im_settings?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&layerType=Group&targetId=${targetId}&targetType=${targetType}&bizType=${bizType}&identifier=${identifier}\"},\"style\":{\"fontSize\":48}}}}},{\"bizId\":\"mpm_chat_page_chat\",\"name\":\"layer.message.chat.chat\",\"zIndex\":\"1\",\"extensions\":[\"extension.message.chat.CCGroupSet\"],\"actions\":[{\"consume\":true,\"action\":\"mdc://mpm_chat_page_chat/nav?url=https://market.m.taobao.com/app/mpds/Container/pages/msg_im_profile?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&targetType=${targetType}&targetId=${targetId}&bizType=${bizType}&identifier=${identifier}&goalTargetId=${goalTargetId}&goalTargetType=${goalTargetType}&senderId=${senderId}\",\"when\":\"EVENT_HEAD_CLICK\"}]},{\"bizId\":\"mpm_chat_page_biz\",\"name\":\"layer.key.chat.weex\",\"zIndex\":\"2\",\"bizData\":{\"weexUrl\":\"https://market.m.taobao.com/app/ctm/fixedCard/pages/index?wh_ttid=native\"}}]}\n";
  private static String VALUE_CHAT_GROUP_DOUBLE11 = "{\"pageTag\":\"mpm_chat_page\",\"pageVersion\":100,\"userTrack\":{\"pageName\":\"Page_SubGroupchatDialog\",\"spm\":\"a2141.12038671.0.0\"},\"layers\":[{\"bizId\":\"mpm_chat_page_common\",\"name\":\"layer.key.base.common\",\"zIndex\":\"0\",\"bizData\":{\"statusBar\":{\"fontColor\":\"dark\"},\"naviBar\":{\"right\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"form_favor_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"http://tb.cn/n/im/chat/sharegoods?_wx_tpl=http://h5.m.taobao.com/app/msgcenter/GoodsList.js&ccode=${ccode}\"},\"style\":{\"fontSize\":48}},\"more\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"friend_settings_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"https://market.m.taobao.com/app/mpds/Container/pages/msg_im_settings?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&layerType=Group&targetId=${targetId}&targetType=${targetType}&bizType=${bizType}&identifier=${identifier}\"},\"style\":{\"fontSize\":48}}}}},{\"bizId\":\"mpm_chat_page_chat\",\"name\":\"layer.message.chat.chat\",\"zIndex\":\"1\",\"extensions\":[\"extension.message.chat.CCGroupSet\"],\"actions\":[{\"consume\":true,\"action\":\"mdc://mpm_chat_page_chat/nav?url=https://market.m.taobao.com/app/mpds/Container/pages/msg_im_profile?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&targetType=${targetType}&targetId=${targetId}&bizType=${bizType}&identifier=${identifier}&goalTargetId=${goalTargetId}&goalTargetType=${goalTargetType}&senderId=${senderId}\",\"when\":\"EVENT_HEAD_CLICK\"}]},{\"bizId\":\"mpm_chat_page_biz\",\"name\":\"layer.key.chat.weex\",\"zIndex\":\"2\",\"bizData\":{\"weexUrl\":\"https://market.m.taobao.com/app/tmall-wireless/double11-team-card-umx/pages/index?wh_ttid=native\"}}]}\n";
  private static String VALUE_CHAT_GROUP_FAMILY = "{\"pageTag\":\"mpm_chat_page\",\"pageVersion\":100,\"userTrack\":{\"pageName\":\"Page_SubGroupchatDialog\",\"spm\":\"a2141.12102685.0.0\"},\"layers\":[{\"bizId\":\"mpm_chat_page_common\",\"name\":\"layer.key.base.common\",\"zIndex\":\"0\",\"bizData\":{\"statusBar\":{\"fontColor\":\"dark\"},\"naviBar\":{\"right\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"form_favor_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"http://tb.cn/n/im/chat/sharegoods?_wx_tpl=http://h5.m.taobao.com/app/msgcenter/GoodsList.js&ccode=${ccode}\"},\"style\":{\"fontSize\":48}},\"more\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"friend_settings_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"https://market.m.taobao.com/app/mpds/Container/pages/msg_im_settings?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&layerType=Group&targetId=${targetId}&targetType=${targetType}&bizType=${bizType}&identifier=${identifier}\"},\"style\":{\"fontSize\":48}}}}},{\"bizId\":\"mpm_chat_page_chat\",\"name\":\"layer.message.chat.chat\",\"zIndex\":\"1\",\"extensions\":[\"extension.message.chat.CCGroupSet\"],\"actions\":[{\"consume\":true,\"action\":\"mdc://mpm_chat_page_chat/nav?url=https://market.m.taobao.com/app/mpds/Container/pages/msg_im_profile?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&targetType=${targetType}&targetId=${targetId}&bizType=${bizType}&identifier=${identifier}&goalTargetId=${goalTargetId}&goalTargetType=${goalTargetType}&senderId=${senderId}\",\"when\":\"EVENT_HEAD_CLICK\"}]},{\"bizId\":\"mpm_chat_page_biz\",\"name\":\"layer.key.chat.weex\",\"zIndex\":\"2\",\"bizData\":{\"weexUrl\":\"https://market.m.taobao.com/app/tmall-wireless/family-group/pages/index?wh_ttid=native\"}}]}\n";
  /**
   * The single-chat defaults pass layerType=Private to the settings link and use the CCSet
   * extension. The group defaults pass layerType=Group and use CCGroupSet.
   */
  private static String VALUE_CHAT_SINGLE ="{\"pageTag\":\"mpm_chat_page\",\"pageVersion\":100,\"userTrack\":{\"pageName\":\"Page_Chat\",\"spm\":\"a2141.7666916.0.0\"},\"layers\":[{\"bizId\":\"mpm_chat_page_common\",\"name\":\"layer.key.base.common\",\"zIndex\":\"0\",\"bizData\":{\"statusBar\":{\"fontColor\":\"dark\"},\"naviBar\":{\"right\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"form_favor_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"http://tb.cn/n/im/chat/sharegoods?_wx_tpl=http://h5.m.taobao.com/app/msgcenter/GoodsList.js&ccode=${ccode}\"},\"style\":{\"width\":48,\"height\":48,\"fontSize\":48}},\"more\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"friend_settings_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"https://market.m.taobao.com/app/mpds/Container/pages/msg_im_settings?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&layerType=Private&targetId=${targetId}&targetType=${targetType}&bizType=${bizType}&identifier=${identifier}\"},\"style\":{\"width\":48,\"height\":48,\"fontSize\":48}}}}},{\"bizId\":\"mpm_chat_page_chat\",\"name\":\"layer.message.chat.chat\",\"zIndex\":\"1\",\"extensions\":[\"extension.message.chat.CCSet\"],\"actions\":[{\"consume\":true,\"action\":\"mdc://mpm_chat_page_chat/nav?url=https://market.m.taobao.com/app/mpds/Container/pages/msg_im_profile?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&targetType=${targetType}&targetId=${targetId}&bizType=${bizType}&identifier=${identifier}&goalTargetId=${goalTargetId}&goalTargetType=${goalTargetType}&senderId=${senderId}\",\"when\":\"EVENT_HEAD_CLICK\"}],\"bizData\":{\"input\":{\"weexSticker\":\"https://market.m.taobao.com/apps/market/msgrax/tipsbar_reply.html?spm=a2116h.app.0.0.2636f366W9mLhX&wh_ttid=native\"}}}]}\n";
  private static String VALUE_CHAT_SINGLE_FAMILY = "{\"pageTag\":\"mpm_chat_page\",\"pageVersion\":100,\"userTrack\":{\"pageName\":\"Page_QinqingChat\",\"spm\":\"a2141.12101087.0.0\"},\"layers\":[{\"bizId\":\"mpm_chat_page_common\",\"name\":\"layer.key.base.common\",\"zIndex\":\"0\",\"bizData\":{\"statusBar\":{\"fontColor\":\"dark\"},\"naviBar\":{\"right\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"form_favor_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"http://tb.cn/n/im/chat/sharegoods?_wx_tpl=http://h5.m.taobao.com/app/msgcenter/GoodsList.js&ccode=${ccode}\"},\"style\":{\"width\":48,\"height\":48,\"fontSize\":48}},\"more\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"friend_settings_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"https://market.m.taobao.com/app/mpds/Container/pages/msg_im_settings?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&layerType=Private&targetId=${targetId}&targetType=${targetType}&bizType=${bizType}&identifier=${identifier}\"},\"style\":{\"width\":48,\"height\":48,\"fontSize\":48}}}}},{\"bizId\":\"mpm_chat_page_chat\",\"name\":\"layer.message.chat.chat\",\"zIndex\":\"1\",\"extensions\":[\"extension.message.chat.CCSet\"],\"actions\":[{\"consume\":true,\"action\":\"mdc://mpm_chat_page_chat/nav?url=https://market.m.taobao.com/app/mpds/Container/pages/msg_im_profile?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&targetType=${targetType}&targetId=${targetId}&bizType=${bizType}&identifier=${identifier}&goalTargetId=${goalTargetId}&goalTargetType=${goalTargetType}&senderId=${senderId}\",\"when\":\"EVENT_HEAD_CLICK\"}],\"bizData\":{\"flow\":{\"backImageUrl\":\"https://img.alicdn.com/tfs/TB1cwn6mcLJ8KJjy0FnXXcFDpXa-750-1106.png\",\"foreImageUrl\":\"https://img.alicdn.com/tfs/TB1Rgj6mcLJ8KJjy0FnXXcFDpXa-750-468.png\"},\"input\":{\"weexSticker\":\"https://market.m.taobao.com/apps/market/msgrax/tipsbar_reply.html?spm=a2116h.app.0.0.2636f366W9mLhX&wh_weex=true&wh_ttid=native\"}}}]}\n";
  /**
   * Shared by five stranger codes. It adds a layer with bizId mpm_chat_page_biz_plugin at zIndex
   * 10, the highest zIndex in any built-in config.
   */
  private static String VALUE_CHAT_SINGLE_STRANGER = "{\"pageTag\":\"mpm_chat_page\",\"pageVersion\":100,\"userTrack\":{\"pageName\":\"Page_StrangerChat\",\"spm\":\"a2141.12007106.0.0\"},\"layers\":[{\"bizId\":\"mpm_chat_page_common\",\"name\":\"layer.key.base.common\",\"zIndex\":\"0\",\"bizData\":{\"statusBar\":{\"fontColor\":\"dark\"},\"naviBar\":{\"right\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"form_favor_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"http://tb.cn/n/im/chat/sharegoods?_wx_tpl=http://h5.m.taobao.com/app/msgcenter/GoodsList.js&ccode=${ccode}\"},\"style\":{\"fontSize\":48}},\"more\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"friend_settings_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"https://market.m.taobao.com/app/mpds/Container/pages/msg_im_settings?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&targetType=${targetType}&targetId=${targetId}&bizType=${bizType}&identifier=${identifier}\"},\"style\":{\"fontSize\":48}}}}},{\"bizId\":\"mpm_chat_page_chat\",\"name\":\"layer.message.chat.chat\",\"zIndex\":\"1\",\"extensions\":[\"extension.message.chat.CCSet\"],\"actions\":[{\"consume\":true,\"action\":\"mdc://mpm_chat_page_chat/nav?url=https://market.m.taobao.com/app/mpds/Container/pages/msg_im_profile?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&targetType=${targetType}&targetId=${targetId}&bizType=${bizType}&identifier=${identifier}&goalTargetId=${goalTargetId}&goalTargetType=${goalTargetType}&senderId=${senderId}\",\"when\":\"EVENT_HEAD_CLICK\"}],\"bizData\":{\"ext\":{\"weexSticker\":\"https://market.m.taobao.com/app/tmall-wireless/tb-temp-chat/pages/top-bar?wh_ttid=native\"},\"input\":{\"weexSticker\":\"https://market.m.taobao.com/app/tmall-wireless/tb-temp-chat/pages/bottom-bar?wh_ttid=native\"}}},{\"bizId\":\"mpm_chat_page_biz_plugin\",\"name\":\"layer.key.base.weex\",\"zIndex\":\"10\",\"bizData\":{\"weexUrl\":\"https://market.m.taobao.com/app/mpds/Container/pages/msg_im_base_chat?wh_ttid=native\"}}]}\n";
  private static String VALUE_CHAT_WX = "{\"pageTag\":\"mpm_chat_page\",\"pageVersion\":100,\"userTrack\":{\"pageName\":\"Page_Chat\",\"spm\":\"a2141.7631765.0.0\"},\"layers\":[{\"bizId\":\"mpm_chat_page_common\",\"name\":\"layer.key.base.common\",\"zIndex\":\"0\",\"bizData\":{\"statusBar\":{\"fontColor\":\"dark\"},\"naviBar\":{\"right\":{\"attr\":{\"viewType\":\"text\",\"viewValue\":\"店铺\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"http://shop.m.taobao.com/shop/shop_index.htm?user_id=${receiverId}\"},\"style\":{\"width\":82,\"height\":50,\"fontSize\":24,\"fontColor\":\"#FFFFFF\",\"bgCornerRadius\":180,\"bgGradientColor\":{\"colorArr\":[\"#FFFF9000\",\"#FFFF5000\"]}}},\"more\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"friend_settings_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"https://market.m.taobao.com/app/mpds/Container/pages/msg_im_settings?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&targetType=${targetType}&targetId=${targetId}&bizType=${bizType}&identifier=${identifier}\"},\"style\":{\"width\":48,\"height\":48,\"fontSize\":48}}}}},{\"bizId\":\"mpm_chat_page_chat\",\"name\":\"layer.message.chat.chat\",\"zIndex\":\"1\",\"extensions\":[\"extension.message.chat.showGoodsMsg\",\"extension.message.chat.BCSet\"],\"actions\":[{\"consume\":true,\"action\":\"mdc://mpm_chat_page_chat/nav?url=https://market.m.taobao.com/app/mpds/Container/pages/msg_im_profile?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&targetType=${targetType}&targetId=${targetId}&bizType=${bizType}&identifier=${identifier}&goalTargetId=${goalTargetId}&goalTargetType=${goalTargetType}&senderId=${senderId}\",\"when\":\"EVENT_HEAD_CLICK\"}]},{\"bizId\":\"mpm_chat_page_biz\",\"name\":\"layer.key.chat.weex\",\"zIndex\":\"2\",\"bizData\":{\"weexUrl\":\"https://market.m.taobao.com/app/tb-chatting/chatting-bcsingle/pages/index?wh_ttid=native\"}}]}\n";
  private static String VALUE_CHAT_DT = "{\"pageTag\":\"mpm_chat_page\",\"pageVersion\":100,\"userTrack\":{\"pageName\":\"Page_Chat\",\"spm\":\"a2141.11223975.0.0\"},\"layers\":[{\"bizId\":\"mpm_chat_page_common\",\"name\":\"layer.key.base.common\",\"zIndex\":\"0\",\"bizData\":{\"statusBar\":{\"fontColor\":\"dark\"},\"naviBar\":{\"more\":{\"attr\":{\"viewType\":\"iconfont\",\"viewValue\":\"friend_settings_light\"},\"action\":{\"actionType\":\"link\",\"actionValue\":\"https://market.m.taobao.com/app/mpds/Container/pages/msg_im_settings?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&guideOpenId=${targetId}&targetType=${targetType}&targetId=${targetId}&bizType=${bizType}&identifier=${identifier}\"},\"style\":{\"width\":48,\"height\":48,\"fontSize\":48}}}}},{\"bizId\":\"mpm_chat_page_chat\",\"name\":\"layer.message.chat.chat\",\"zIndex\":\"1\",\"extensions\":[\"extension.message.chat.DTalkSet\"],\"actions\":[{\"consume\":true,\"action\":\"mdc://mpm_chat_page_chat/nav?url=https://market.m.taobao.com/app/mpds/Container/pages/msg_im_profile?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&targetType=${targetType}&targetId=${targetId}&bizType=${bizType}&identifier=${identifier}&goalTargetId=${goalTargetId}&goalTargetType=${goalTargetType}&senderId=${senderId}\",\"when\":\"EVENT_HEAD_CLICK\"}]},{\"bizId\":\"mpm_chat_page_biz\",\"name\":\"layer.key.chat.weex\",\"zIndex\":\"2\",\"bizData\":{\"weexUrl\":\"https://market.m.taobao.com/app/tmb-brand/guider-im/pages/index?wh_ttid=native\"}}]}\n";
  /**
   * Public and not final, but the map keeps the string captured at class init, so assigning this
   * field later has no effect on lookups; use configDefault for that. Its single layer has no
   * common base layer at zIndex 0.
   */
  public static String VALUE_CHAT_LIGHT = "{\"pageTag\":\"mpm_chat_page\",\"pageVersion\":100,\"userTrack\":{\"pageName\":\"Page_Msg\",\"spm\":\"30.30.0.0\"},\"layers\":[{\"bizId\":\"mpm_chat_page_chat\",\"name\":\"layer.message.chat.layer\",\"zIndex\":\"1\",\"extensions\":[\"extension.message.chat.CompatHeadClick\",\"extension.message.chat.CCSet\",\"extension.message.chat.CompatSet\"],\"actions\":[{\"consume\":true,\"action\":\"mdc://mpm_chat_page_chat/nav?url=https://market.m.taobao.com/app/mpds/Container/pages/msg_im_profile?wh_weex=true&wx_navbar_transparent=true&wx_navbar_hidden=true&targetType=${targetType}&targetId=${targetId}&bizType=${bizType}&identifier=${identifier}&goalTargetId=${goalTargetId}&goalTargetType=${goalTargetType}&senderId=${senderId}\",\"when\":\"EVENT_HEAD_CLICK\"}]}]}\n";

  /**
   * The official-account defaults are multi-line JSON, and the whitespace does not matter to the
   * parser. The feed and chat variants differ only in the layer name.
   */
  public static String OFFICIAL_CONFIG_VALUE_FEED = "{\n" +
      "    \"pageTag\": \"mpm_chat_page\",\n" +
      "    \"pageVersion\": 100,\n" +
      "    \"userTrack\": {\n" +
      "        \"pageName\": \"Page_Msg\",\n" +
      "        \"spm\": \"30.30.0.0\"\n" +
      "    },\n" +
      "    \"layers\": [\n" +
      "        {\n" +
      "            \"bizId\": \"mpm_chat_page_official\",\n" +
      "            \"name\": \"layer.message.official.feed\",\n" +
      "            \"zIndex\": \"1\"\n" +
      "        }\n" +
      "    ]\n" +
      "}\n";

    public static String OFFICIAL_CONFIG_VALUE_CHAT = "{\n" +
        "    \"pageTag\": \"mpm_chat_page\",\n" +
        "    \"pageVersion\": 100,\n" +
        "    \"userTrack\": {\n" +
        "        \"pageName\": \"Page_Msg\",\n" +
        "        \"spm\": \"30.30.0.0\"\n" +
        "    },\n" +
        "    \"layers\": [\n" +
        "        {\n" +
        "            \"bizId\": \"mpm_chat_page_official\",\n" +
        "            \"name\": \"layer.message.official.chat\",\n" +
        "            \"zIndex\": \"1\"\n" +
        "        }\n" +
        "    ]\n" +
        "}\n";

    /**
     * Same as the chat variant plus a zIndex 2 weex layer, so layer order by zIndex is official
     * first, then the weex layer.
     */
    public static String OFFICIAL_CONFIG_VALUE_SUBSCRIBE_CHAT = "{\n" +
        "    \"pageTag\": \"mpm_chat_page\",\n" +
        "    \"pageVersion\": 100,\n" +
        "    \"userTrack\": {\n" +
        "        \"pageName\": \"Page_Msg\",\n" +
        "        \"spm\": \"30.30.0.0\"\n" +
        "    },\n" +
        "    \"layers\": [\n" +
        "        {\n" +
        "            \"bizId\": \"mpm_chat_page_official\",\n" +
        "            \"name\": \"layer.message.official.chat\",\n" +
        "            \"zIndex\": \"1\"\n" +
        "        },\n" +
        "        {\n" +
        "            \"bizId\": \"mpm_chat_page_biz\",\n" +
        "            \"name\": \"layer.key.chat.weex\",\n" +
        "            \"zIndex\": \"2\",\n" +
        "            \"bizData\": {\n" +
        "                \"weexUrl\": \"https://market.m.taobao.com/app/mtb/darenTipComponent/pages/index?wh_ttid=native\"\n" +
        "            }\n" +
        "        }\n" +
        "    ]\n" +
        "}\n";


  /**
   * Built-in JSON per code, passed as the default argument whenever a code is read from the config
   * group. configDefault can add or replace entries at run time. A code with no entry passes null
   * as that argument.
   */
  private static HashMap<String,String> mDefaultConfigs = new HashMap<>();
  static {
    // Java runs static initializers in textual order, so this block fills the map before the later
    // static block registers the listener, which reads defaults from it.
    mDefaultConfigs.put(CODE_CHAT_COMMON, VALUE_CHAT_COMMON);
    mDefaultConfigs.put(CODE_CHAT_GROUP_COMMON, VALUE_CHAT_GROUP);
    mDefaultConfigs.put(CODE_CHAT_GROUP_SHOP, VALUE_CHAT_GROUP_SHOP);
    mDefaultConfigs.put(CODE_CHAT_GROUP_LBS, VALUE_CHAT_GROUP_LBS);
    mDefaultConfigs.put(CODE_CHAT_GROUP_SAOHUO, VALUE_CHAT_GROUP_SAOHUO);
    mDefaultConfigs.put(CODE_CHAT_GROUP_CUN, VALUE_CHAT_GROUP_CUN);
    mDefaultConfigs.put(CODE_CHAT_GROUP_DOUBLE11, VALUE_CHAT_GROUP_DOUBLE11);
    mDefaultConfigs.put(CODE_CHAT_GROUP_FAMILY, VALUE_CHAT_GROUP_FAMILY);

    mDefaultConfigs.put(CODE_CHAT_SINGLE_COMMON, VALUE_CHAT_SINGLE);
    mDefaultConfigs.put(CODE_CHAT_SINGLE_FAMILY, VALUE_CHAT_SINGLE_FAMILY);
    // The five stranger codes all map to the same string, so they parse to equal configs but are
    // cached as separate objects under their own keys.
    mDefaultConfigs.put(CODE_CHAT_SINGLE_STRANGER_4,VALUE_CHAT_SINGLE_STRANGER);
    mDefaultConfigs.put(CODE_CHAT_SINGLE_STRANGER_8,VALUE_CHAT_SINGLE_STRANGER);
    mDefaultConfigs.put(CODE_CHAT_SINGLE_STRANGER_9,VALUE_CHAT_SINGLE_STRANGER);
    mDefaultConfigs.put(CODE_CHAT_SINGLE_STRANGER_10,VALUE_CHAT_SINGLE_STRANGER);
    mDefaultConfigs.put(CODE_CHAT_SINGLE_STRANGER_12,VALUE_CHAT_SINGLE_STRANGER);
    mDefaultConfigs.put(CODE_CHAT_WX_COMMON, VALUE_CHAT_WX);
    mDefaultConfigs.put(CODE_CHAT_DT_COMMON, VALUE_CHAT_DT);

    // These four codes are looked up only by their exact names, never through a bizType fallback.
    mDefaultConfigs.put(CODE_CHAT_LIGHT, VALUE_CHAT_LIGHT);
    mDefaultConfigs.put(CODE_OFFICIAL_CONFIG_VALUE_SUBSCRIBE_CHAT, OFFICIAL_CONFIG_VALUE_SUBSCRIBE_CHAT);
    mDefaultConfigs.put(CODE_OFFICIAL_CONFIG_VALUE_CHAT, OFFICIAL_CONFIG_VALUE_CHAT);
    mDefaultConfigs.put(CODE_OFFICIAL_CONFIG_VALUE_FEED, OFFICIAL_CONFIG_VALUE_FEED);
  }


  /**
   * Parsed configs keyed by code. get adds to it on a miss, and the listener replaces its values.
   * Entries are never removed. Because the listener refreshes only codes already present, a code
   * first requested after a version change is simply read fresh. It is declared before the
   * listener's static block so it exists when that block runs.
   */
  private static Map<String, PageConfigInfo> mCache = new HashMap<>();

  /**
   * The configVersion last applied by the listener. It starts as "0", so the first non-cached
   * update carrying any other version string triggers a reload.
   */
  private static String sLastVersion = "0";

  static {
    // on a fresh (non-cached) config version, reload every cached page config
    OrangeConfig.getInstance().registerListener(new String[]{CODE_SWITCH}, (group, configs) -> {
      // The version is compared as a string for inequality only, so any change counts as new,
      // including a lower value. For example, "12" arriving after "13" still reloads.
      String newV = configs.get("configVersion");
      // A value served from cache is skipped, and so is a repeat of the version already applied.
      // Only the exact string "false" counts as non-cached.
      if(!newV.equals(sLastVersion) && "false".equals(configs.get("fromCache"))) {
        // The version is recorded before the reload, so a later callback with the same version is
        // ignored even if some codes below came back empty.
        sLastVersion = newV;
        // Iterates only codes that are already cached. A put on an existing key replaces the value
        // without changing the key set, so the loop never adds keys while iterating.
        for(String code : mCache.keySet()) {
          // Reads through OrangeConfig directly, with the callback's group name and the built-in
          // JSON as the default. get, by contrast, reads through ConfigCenterManager.
          String config = OrangeConfig.getInstance().getConfig(group, code, mDefaultConfigs.get(code));
          // An empty or null result keeps the previously cached object rather than clearing it.
          if(!TextUtils.isEmpty(config)) {
            // The new object replaces the cached one. Copies that get has already handed out keep
            // the old values.
            mCache.put(code, JSON.parseObject(config, PageConfigInfo.class));
          }
        }
      }
    }, false);
  }

  /**
   * Lazy holder: the JVM initializes this class, and so builds the instance, only when getInstance
   * first reads its field, and class initialization runs once. The private constructor means no
   * holder object is ever made.
   */
  public static class SingletonHolder {
    private static PageConfigManager instance = new PageConfigManager();

    private SingletonHolder() {}
  }

  /**
   * Sets the built-in page config of a code, used while the config center has no value for it.
   */
  public static void configDefault(String code, String value) {
    // Overwrites any earlier value for the code, built-in ones included. It affects only later
    // reads from the config group. A code already in mCache keeps its parsed object until the
    // listener reloads it, and the listener uses this map as its default too.
    mDefaultConfigs.put(code, value);
  }
  /**
   * The instance is needed only for preloadChatPageConfig; every other entry point is static.
   */
  public static PageConfigManager getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * Parses and caches four codes ahead of use, so the first get for each is a cache hit. The call
   * order does not matter, and the return values are discarded.
   */
  public static void preload() {
    PageConfigManager.get(CODE_CHAT_WX_COMMON);
    PageConfigManager.get(CODE_CHAT_GROUP_SHOP);
    PageConfigManager.get(CODE_CHAT_GROUP_SAOHUO);
    PageConfigManager.get(CODE_CHAT_GROUP_COMMON);
  }

  /**
   * Returns a config for the code, or null when neither cache, config group nor default yields
   * one. Example: the first get(CODE_CHAT_GROUP_SHOP) misses, reads and parses the group value,
   * stores it and returns that same stored object. A second call finds it and returns a copy built
   * by cloneInfo.
   */
  public static PageConfigInfo get(String code) {
    // cloneInfo returns null on a cache miss, and that null is what sends control to the read
    // below.
    PageConfigInfo chatConfig = cloneInfo(mCache.get(code));
    if(null == chatConfig) {
      // For a code with no built-in entry, the default argument is null.
      chatConfig = JSON.parseObject(ConfigCenterManager.getConfig(CODE_SWITCH, code, mDefaultConfigs.get(code)), PageConfigInfo.class);
      // A null parse is not cached, so the next call repeats the read instead of remembering the
      // failure.
      if(null != chatConfig) {
        mCache.put(code, chatConfig);
      }
    }
    return chatConfig;
  }

  /**
   * Like get(code), but with a second chance. If the code's own read does not parse to a config,
   * the generic code for the bizType range is read instead, and that result is cached under the
   * original code. Example: get("mpm_chat_10007", 10007) with nothing configured for that code
   * falls back to mpm_chat_10001, and later calls for mpm_chat_10007 hit the cache without using
   * bizType.
   */
  public static PageConfigInfo get(String code, int bizType) {
    PageConfigInfo chatConfig = cloneInfo(mCache.get(code));
    if(null == chatConfig) {
      // Start time of the miss path. Only misses are timed; cache hits return before this.
      long id = System.currentTimeMillis();
      chatConfig = JSON.parseObject(ConfigCenterManager.getConfig(CODE_SWITCH, code, mDefaultConfigs.get(code)), PageConfigInfo.class);
      if(null == chatConfig){
        // The fallback code is computed twice, once for the key and once for its default. Both
        // calls give the same result for the same bizType.
        chatConfig = JSON.parseObject(ConfigCenterManager.getConfig(CODE_SWITCH,
            getChatDegradeConfigByBizType(bizType),
            mDefaultConfigs.get(getChatDegradeConfigByBizType(bizType))), PageConfigInfo.class);
      }
      // The fallback result is stored under the requested code, so the fallback code's own cache
      // entry is not filled by this call.
      if(null != chatConfig) {
        mCache.put(code, chatConfig);
      }
      // Logs the elapsed milliseconds of the miss through the error-level logger, whether or not a
      // config was found.
      MessageLog.e("MSGPerf-PageConfig", System.currentTimeMillis() - id);
    }
    return chatConfig;
  }

  /**
   * Builds a new PageConfigInfo with its own layer list, so callers can change that list without
   * touching the cached entry. Each layer is copied with LayerInfo.clone. Null input gives null.
   */
  @Nullable
  private static PageConfigInfo cloneInfo(PageConfigInfo chatConfig) {
    PageConfigInfo clone = null;
    if (chatConfig == null) {
      return null;
    }
    clone = new PageConfigInfo();
    // Fields are copied only from a source with at least one layer. With null or empty layers, the
    // result is a bare PageConfigInfo whose pageTag, pageVersion, userTrack and layers keep
    // whatever the constructor sets.
    if (chatConfig.layers != null && chatConfig.layers.size() > 0) {
      // A fresh UserTrackInfo keeps the copy from sharing the tracking object with the cached
      // entry.
      clone.userTrack = new PageConfigInfo.UserTrackInfo();
      clone.userTrack.pageName = chatConfig.userTrack.pageName;
      clone.userTrack.spm = chatConfig.userTrack.spm;
      clone.pageTag = chatConfig.pageTag;
      clone.pageVersion = chatConfig.pageVersion;
      List<LayerInfo> copyLayers = new ArrayList<>();
      for (LayerInfo layer : chatConfig.layers) {
        // A layer whose clone throws CloneNotSupportedException is left out, so the copy can have
        // fewer layers than the source while keeping the order of the rest.
        try {
          copyLayers.add((LayerInfo) layer.clone());
        } catch (CloneNotSupportedException e) {
          /**
           * 失败了
           */
        }
      }
      clone.layers = copyLayers;
    }
    return clone;
  }

  /**
   * Maps a bizType to a generic code by range, with the lower bound included and the upper
   * excluded. 10000..10999 gives CODE_CHAT_SINGLE_COMMON, 0..9999 gives CODE_CHAT_GROUP_COMMON,
   * 11000..11999 gives CODE_CHAT_WX_COMMON, 12000..12999 gives CODE_CHAT_DT_COMMON, and anything
   * else gives CODE_CHAT_COMMON. Examples: 5 gives mpm_chat_0, 10004 gives mpm_chat_10001, 12000
   * gives mpm_chat_12001, and both -1 and 20000 give mpm_chat_-1. The ranges do not overlap, so
   * the order of the tests does not change the result.
   */
  private static String getChatDegradeConfigByBizType(int bizType) {
    return bizType >= 10000 && bizType < 11000?
        CODE_CHAT_SINGLE_COMMON:
        bizType >= 0 && bizType < 10000?
            CODE_CHAT_GROUP_COMMON:
            bizType >= 11000 && bizType < 12000?
                CODE_CHAT_WX_COMMON:
                bizType >= 12000 && bizType < 13000?
                    CODE_CHAT_DT_COMMON:
                    CODE_CHAT_COMMON;
  }

  /**
   * Asks three conversation services, looked up for the current identifier under the keys im_cc,
   * im_bc and imba, for all conversations with LOCAL_AND_REMOTE, and passes each delivered list to
   * preloadImpl. A service that is absent is skipped, and the next lookup still runs. Completion
   * and error callbacks do nothing.
   */
  public void preloadChatPageConfig(){
    ConversationService conversationService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_cc").getConversationService();
    if(conversationService != null) {
      conversationService.listAllConversation(FetchStrategy.LOCAL_AND_REMOTE, null, null, new DataCallback<Result<List<Conversation>>>() {
        @Override
        public void onData(Result<List<Conversation>> data) {
          // Each onData delivery goes to preloadImpl on its own, and lists from the three services
          // are never merged.
          preloadImpl(data.getData());
        }

        @Override
        public void onComplete() {

        }

        // An error leaves the cache unchanged, and no retry is made.
        @Override
        public void onError(String s, String s1, Object o) {

        }
      });
    }
    // Reuses the local variable for the second service. The null check is repeated because each
    // lookup can yield no conversation service.
    conversationService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_bc").getConversationService();
    if(conversationService != null){
      conversationService.listAllConversation(FetchStrategy.LOCAL_AND_REMOTE, null, null, new DataCallback<Result<List<Conversation>>>() {
        @Override
        public void onData(Result<List<Conversation>> data) {
          preloadImpl(data.getData());
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(String s, String s1, Object o) {

        }
      });
    }
    // Third lookup, handled the same way as the two above.
    conversationService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "imba").getConversationService();
    if(conversationService != null){
      conversationService.listAllConversation(FetchStrategy.LOCAL_AND_REMOTE, null, null, new DataCallback<Result<List<Conversation>>>() {
        @Override
        public void onData(Result<List<Conversation>> data) {
          preloadImpl(data.getData());
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(String s, String s1, Object o) {

        }
      });
    }
  }

  /**
   * Receives one service's conversation list. A null or empty list returns without doing anything.
   */
  private void preloadImpl(List<Conversation> conversations){
    if(conversations != null && !conversations.isEmpty()){
      for(Conversation conversation : conversations){
      }
    }
  }

}
