/*
 * Shared constants for the accounts module: mtop API names for the fans, info, modified-components
 * and plugin requests; the Weitao account option, account type and business code; a default biz
 * type and target ID; and the key names for the message title, biz type, message type id and the
 * two subscription flags.
 */
package com.taobao.message.accounts.constant;

public class AccountConstant {

    public final static String ACCOUNT_FANS_API = "mtop.taobao.alimp.bentley.account.fans";
    public final static String ACCOUNT_INFO_API = "mtop.taobao.bentley.account.get";
    public final static String ACCOUNT_MODIFIED_COMPONENTS_API = "mtop.taobao.bentley.component.getModifiedComponents";
    public final static String ACCOUNT_PLUG_IN_API = "mtop.taobao.bentley.plugin.client.prococol";

    /**
     * 微淘账号类型
     */
    public final static int WEITAO_ACCOUNT_OPTION = 1;
    public final static int WEITAO_ACCOUNT_TYPE = 1;

    /**
     * 微淘业务
     */
    public final static String WEITAO_ORIGIN_BIZ = "dingyue";

    public final static String DEFAULT_BIZTYPE = "-1";
    //默认的targetId为1002
    public final static long ACCOUNT_DEFAULT_TARGET_ID = 1002;


    public static final String KEY_MSGTITLE = "msgTitle";
    public static final String KEY_BIZTYPE = "bizType";
    public static final String KEY_MSGTYPEID = "msgTypeId";
    public static final String KEY_ISENABLESUBSCRIBE = "isEnableSubscribe";//是否可以关注
    public static final String KEY_ISSUBSCRIBEDBACK = "isSubscribedBack";//是否已关注

}
