/*
 * Groups profile string keys by kind: top-level IMBA keys, nested holders for BC keys and values,
 * CC keys, profile event ids and monitor point names. Only constants appear here, with no methods.
 * The nested classes are static, so callers reach them without an outer instance, and fields
 * declared in the nested interfaces are implicitly public static final.
 */
package com.taobao.message.constant;

public class ProfileConstant {

    /**
     * As an interface field, SHOP_URL is public static final even without modifiers.
     */
    public interface LightShopValue {
        String SHOP_URL = "shopUrl";

    }


    //IMBA  
    public static final String PROFILE_IMBA_KEY_ID = "id";
    /**
     * The IMBA key values are the camelCase field names, such as "roleType" or "tbUserId".
     */
    public static final String PROFILE_IMBA_KEY_TYPE = "type";
    public static final String PROFILE_IMBA_KEY_NAME = "name";
    public static final String PROFILE_IMBA_KEY_ROLETYPE = "roleType";
    public static final String PROFILE_IMBA_KEY_AUTHSTATUS = "authStatus";
    public static final String PROFILE_IMBA_KEY_HEADPIC = "headPic";
    public static final String PROFILE_IMBA_KEY_NAMESPACE = "namespace";
    public static final String PROFILE_IMBA_KEY_ACCOUNT_URL_DESC = "accountUrlDesc";
    public static final String PROFILE_IMBA_KEY_WELCOME = "welcome";
    public static final String PROFILE_IMBA_KEY_APPS = "apps";
    public static final String PROFILE_IMBA_KEY_TBUSERNICK = "tbUserNick";
    public static final String PROFILE_IMBA_KEY_TBUSERID = "tbUserId";
    public static final String PROFILE_IMBA_KEY_ROLE_DESC = "roleDesc";
    public static final String PROFILE_IMBA_KEY_CATCODE = "catCode";
    public static final String PROFILE_IMBA_KEY_STATUS = "status";
    public static final String PROFILE_IMBA_KEY_LOGO = "logo";
    public static final String PROFILE_IMBA_KEY_ATTRIBUTE = "attribute";
    public static final String PROFILE_IMBA_KEY_DEFAULT_SUBSCRIBE = "defaultSubscribe";
    public static final String PROFILE_IMBA_KEY_ACTION_URL = "actionUrl";

    
    //BC  
    public static class BCProfileConstant {
        /**
         * The field is spelled USERId, and its value is "userId".
         */
        public static final String PROFILE_BC_KEY_USERId = "userId";
        /**
         * "userType" is also the value of CCProfileConsts.PROFILE_CC_KEY_USERTYPE, so the same key
         * text appears in both sets.
         */
        public static final String PROFILE_BC_KEY_USER_TYPE = "userType";
        public static final String PROFILE_BC_KEY_SHOP_ID = "shopId";       
        public static final String RELATION_MANAGER_NICK = "relationManagerNick";
        public static final String ACTIVE = "active";
        /**
         * Unlike the other keys in this group, this value uses snake_case.
         */
        public static final String REQUEST_SHOPE_GUIDE_TIME="request_shop_guide_time";
    }
    
    //BC  value里面涉及的常量
   public interface BCProfileValue {
       
       /**
        * This is a value, not a key: it is text to compare with field contents, so use equals
        * rather than ==.
        */
       public static final String SHOP="1";
       
   }



    
    //CC 
    public static class CCProfileConsts {
         public static final String PROFILE_CC_KEY_SRCUSERID = "srcUserId";
         public static final String PROFILE_CC_KEY_SUSERID = "sUserId";
         public static final String PROFILE_CC_KEY_USERTYPE = "userType";
         public static final String PROFILE_CC_KEY_UTYPE = "uType";
         public static final String PROFILE_CC_KEY_UTAG = "uTag";
         public static final String PROFILE_CC_KEY_USTYLE= "uStyle";        
         public static final String PROFILE_CC_KEY_EXT= "ext";
         public static final String PROFILE_CC_KEY_OPENTARGET= "openTarget";
         public static final String PROFILE_CC_KEY_USERTAG= "userTag";
         public static final String PROFILE_CC_KEY_CVSTYPE= "cvsType";
         public static final String PROFILE_CC_KEY_PHONENUM= "phoneNum";
         public static final String PROFILE_CC_KEY_ISQUIET= "isQuiet";
         /**
          * The value is "bizType", not "relationType", so go by the string when matching data.
          */
         public static final String PROFILE_CC_KEY_RELATIONTYPE= "bizType";
         public static final String PROFILE_CC_KEY_ISSHOWCOUNT= "isShowCount";
         public static final String PROFILE_CC_KEY_LINKGROUP= "linkGroup";
         public static final String PROFILE_CC_KEY_FRIEND= "friend";
     }
    
    public static class Event {

        private static final int PROFILE_BASE = 0;

        /**
         * Evaluates to "1" (0 + 1 = 1, then String.valueOf). Because it is built by a method call,
         * this is not a compile-time constant and is set when Event is initialized.
         */
        public static final String EVENT_RELATION_UPDATE = String.valueOf(PROFILE_BASE + 1);
    }

    public static class PointEvent {

        /**
         * These fields are neither final nor set anywhere in the shown code other than here, so
         * any code can reassign them at runtime.
         */
        public static String MODULE_PROFILE = "msgProfile";

        public static String BC_PROFILE = "bcProfile";

        public static String CC_PROFILE = "ccProfile";

        public static String IMBA_PROFILE = "imbaProfile";

        public static String PROFILE_IDENTITY = "identityType";

        public static String PROFILE_REQUEST_TIME = "request_time";

        public static String PROFILE_MONITORPOINT_PRE = "";

        public static String MONITORPOINT_PROFILE_REQUEST_TIME = "monitor_profile_request_time";
    }
}
