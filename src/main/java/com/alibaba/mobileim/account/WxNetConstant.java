/*
 * Holds integer codes for online status and login results, and maps login result codes to
 * user-facing messages from the app's string resources. getErrorInfoByCode reads through
 * SysUtil.getApplication(), so it needs that call to return a usable context.
 */
package com.alibaba.mobileim.account;

import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.taobao.homeai.R;

public class WxNetConstant {
    /**
     * Plain int values, so each fits the byte that changeOnlineStatus narrows its status to.
     */
    public static interface OnLineStatus {
        public static final int ONLINE = 1;
        public static final int OFFLINE = 0;
        public static final int STEALTH = 2;//隐身
    }

    /**
     * Mixes negative and positive result codes; the messages for them come from
     * getErrorInfoByCode.
     */
    public static class LoginResult{
        /**登陆结果枚举
         * 0: 登录成功，其他的都是失败的
         */
        public static final int LOGON_OK = 0;
        public static final int INVALID_USER = 1;		    // 该用户不存在
        public static final int INVALID_PWD = 2;			// 用户密码错误
        /**
         * Still handled by getErrorInfoByCode, which returns a message for it.
         */
        @Deprecated
        public static final int SYSTEM_BLOCK = 3;
        public static final int TIME_OUT = -2;				//登录超时
        public static final int INVALID_SSO_TOKEN = -3;		// SSO令牌非法
        public static final int INVALID_SERVER = 6;			//登录到非法服务器
        public static final int WANGHAO_PROHIBITED = 7;		//网号禁止登录
        public static final int LONG_ID_PROHIBITED = 8;		//长用户ID禁止登录
        public static final int INVALID_WANGHAO = 9;		//无效的网号
        public static final int NOT_SUPPORT = 10;		//不支持
        public static final int LONG_ID_NOT_BIND = 11;  //不是最新的bindid(主)
        public static final int LONG_ID_BINDED = 12;	//不是最新的bindid(副)
        public static final int TRUST_TOKEN_EXPIRED = 18;		//trustToken已经过期

        public static final int NOT_FIT_SERVER = 37;			//登录发现不是当前域名应该能去的登录IP

        public static final int TOKEN_INVALID = 78;             //token校验失败
        public static final int OLD_VERSION = 34;               //协议过老
        public static final int LOGOUT_BY_OTHER = -5;		//在别处登录，已经被挤下线，或者被踢下线
        public static final int INVALID_PARAM = -6;			//接口入参错误
        /**
         * Has no case in getErrorInfoByCode, so it maps to an empty string.
         */
        public static final int FAIL_NEED_DEGRADE = -1001;	//该接入点已经恶化, 需要降级
        public static final int SSO_TOKEN_INVALID_PARAMETER = 128; //SsoToken参数非法
        /**
         * None of the three child account codes, nor CBU_ID_DISABLED, has a case in
         * getErrorInfoByCode; each returns an empty string.
         */
        public static final int CHILD_ACCOUNT_EXPIRED = 21; // 子账号过期
        public static final int CHILD_ACCOUNT_STOP = 22;    // 主账号暂停子账号
        public static final int CHILD_ACCOUNT_PAUSED = 23;  // 子账号暂停
        //----------------------------------------
        // CBU专用错误码
        //----------------------------------------
        public static final int CBU_ID_DISABLED = 16;

        // 不在定义范上内的错误，则都返回此ERROR CODE
        public static final int FAIL_UNKNOWN = 0xFE;

        /**
         * 登录错误码--0:登录成功，其他的都是失败的
         */
        public static String getErrorInfoByCode(int nCode){
            // Starts empty and stays empty for any code without a case, for example LOGON_OK 0,
            // LONG_ID_NOT_BIND 11, LONG_ID_BINDED 12 or an undefined value such as 99; an unknown
            // code does not fall back to the FAIL_UNKNOWN text.
            String nErrorInfo="" ;
            // Every case label is a compile-time constant with a distinct value, which a switch
            // requires; adding a constant that reuses a value would stop this switch from
            // compiling.
            switch (nCode) {
                case INVALID_PARAM:
                    nErrorInfo = SysUtil.getApplication().getString(R.string.aliyw_common_login_param_error);
                    break;
                case TIME_OUT:
                    nErrorInfo = SysUtil.getApplication().getString(R.string.aliyw_common_login_overtime);
                    break;
                case INVALID_SSO_TOKEN:
                    nErrorInfo = SysUtil.getApplication().getString(R.string.wxsdk_login_fail_invalidsso);
                    break;
                case LOGOUT_BY_OTHER:
                    nErrorInfo = SysUtil.getApplication().getString(R.string.wxsdk_logout_by_other);
                    break;
                case INVALID_SERVER:
                    nErrorInfo = SysUtil.getApplication().getString(R.string.wxsdk_logon_fail_invalidserver);
                    break;
                case WANGHAO_PROHIBITED:
                    nErrorInfo = SysUtil.getApplication().getString(R.string.wxsdk_logon_fail_wanghao_prohibited);
                    break;
                case LONG_ID_PROHIBITED:
                    nErrorInfo = SysUtil.getApplication().getString(R.string.wxsdk_logon_fail_longid_prohibited);
                    break;
                case INVALID_WANGHAO:
                    nErrorInfo = SysUtil.getApplication().getString(R.string.wxsdk_logon_fail_invalid_wanghao);
                    break;
                case NOT_SUPPORT:
                    nErrorInfo = SysUtil.getApplication().getString(R.string.wxsdk_logon_fail_not_support);
                    break;
                case TRUST_TOKEN_EXPIRED:
                    nErrorInfo = SysUtil.getApplication().getString(R.string.wxsdk_logon_fail_trusttoken_expired);
                    break;
                case TOKEN_INVALID:
                    nErrorInfo = SysUtil.getApplication().getString(R.string.wxsdk_login_fail_token_invalid);
                    break;
                case OLD_VERSION:
                    nErrorInfo = SysUtil.getApplication().getString(R.string.wxsdk_logon_fail_old_version);
                    break;

                case NOT_FIT_SERVER:
                    nErrorInfo = SysUtil.getApplication().getString(R.string.wxsdk_logon_fail_not_fit_server);
                    break;
                // Matches only the exact value 0xFE, which is 254.
                case FAIL_UNKNOWN:
                    nErrorInfo = SysUtil.getApplication().getString(R.string.wxsdk_logon_fail_unknown);
                    break;
                case SYSTEM_BLOCK: //系统有问题
                    nErrorInfo = SysUtil.getApplication().getString(R.string.wxsdk_logon_fail_sysblock);
                    break;
                case SSO_TOKEN_INVALID_PARAMETER:
                    nErrorInfo = SysUtil.getApplication().getString(R.string.wxsdk_logon_fail_ssotoken_invalid_parameter);
                    break;
                case INVALID_PWD:
                    nErrorInfo = SysUtil.getApplication().getString(R.string.aliyw_common_password_error);
                    break;
                case INVALID_USER:
                    nErrorInfo = SysUtil.getApplication().getString(R.string.aliyw_common_user_not_exit);
                    break;
                // Callers must be ready to receive an empty string, which means no message is
                // defined for the code.
                default:

                    break;
            }
            return nErrorInfo;
        }
    }
}
