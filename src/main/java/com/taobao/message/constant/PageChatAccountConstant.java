/*
 * Defines string keys for the account page, each value being a lowercase form of its field name.
 * The class has only these final constants and no methods or state.
 */
package com.taobao.message.constant;

public class PageChatAccountConstant {
    
    //用于从哪个页面跳转过来的
    public static final String ACTION_TAO_ACCOUNT_FROM = "action_tao_account_from";

    /**
     * Every value in this class is distinct, so any two keys can share one key-value bundle
     * without overwriting each other. Keep new values unique as well.
     */
    public static final String ACTION_TAO_ACCOUNT_USERID = "action_tao_account_userid";
    
    
    /**
     * 群身份
     */
    public static final String ACTION_TAO_ACCOUNT_GROUP_IDENTITY="action_tao_account_group_identity";
    /**
     * 群名片
     */
    public static final String ACTION_TAO_ACCOUNT_GROUP_MSG="action_tao_account_group_msg";
    /**
     * 群別名
     */
    public static final String ACTION_TAO_ACCOUNT_REMARK="action_tao_account_remark";
    
    /**
     * 子小组的bizSubId
     */
    public static final String ACITON_TAO_ACCOUNT_BIZSUBID="action_tao_account_biz_subId";
    
    /**
     * GROUPNAME
     */
    public static final String ACITON_TAO_ACCOUNT_GROUPNAME="action_tao_account_groupname";
    
    public static final String ACITON_TAO_ACCOUNT_SELF_GROUPNAME="action_tao_account_self_groupname";
    

}
