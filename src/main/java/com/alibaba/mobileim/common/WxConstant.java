/*
 * Holds shared constants and lookups between numeric codes and enum constants. Plain static
 * constants are grouped in nested classes and interfaces. Most enums wrap one numeric code, read
 * it back with getValue, and turn a code into a constant with a static valueOf overload. Every
 * such method first reads its type's static $ipChange field. When that field is non-null, the
 * method passes the call to ipc$dispatch with a method signature string and boxed arguments, and
 * returns that result instead of running its own body. The lookups differ on unknown codes: some
 * fall back to a default constant and others throw.
 */
package com.alibaba.mobileim.common;

import com.android.alibaba.ip.runtime.IpChange;

public class WxConstant {
    /**
     * Static fields default to null, so the local method bodies run unless something assigns this
     * field. Because it is volatile, an assignment from another thread is seen on the next call.
     */
    public static transient volatile IpChange $ipChange;
    public static final String DEFAULT_ENCODE = "UTF-8";
    /**
     * DEVICE_TYPE and DEV_TYPE hold the same byte, so either name compares equal to the other.
     */
    public static final byte DEVICE_TYPE = 82;
    public static final byte DEV_TYPE = 82;
    public static final int MSG_TIME_OUT = 120;
    public static final int TIME_OUT = 10;

    /**
     * Message-type codes, each a distinct int from 0 to 6, so a received type can be matched with
     * == or used as a switch label.
     */
    public static class CloudMsgType {
        public static final int CUSTOM_MSG = 4;
        public static final int MY_DEVICE_MSG = 3;
        public static final int PRIVATE_MSG = 1;
        public static final int RICH_TEXT_FORMAT = 6;
        public static final int TEMPLATE_MSG = 2;
        public static final int TEXT = 0;
        public static final int WITHDRAW_MSG = 5;
        public static transient volatile IpChange $ipChange;
    }

    /**
     * As interface fields these strings are implicitly public static final, so they can be
     * referenced through the interface without an instance.
     */
    public interface CascConstants {
        public static final String APPID_CLIENT_DATA = "clientdata";
        public static final String APPID_DYNAMIC_MSG = "dynamic_msg";
        public static final String APPID_OPENIM_PROFILE = "openim_profile";
        public static final String APPID_READ_FLAG = "private_chat_readflag";
        public static final String APPID_USER_PROPERTY = "userproperty";
    }

    /**
     * Mixes string keys with int flag values. The ints come in 0/1 pairs: PUSH_PC_ONLINE against
     * NOT_PUSH_PC_ONLINE, and RECEIVE_MSG_REMIND against RECEIVE_MSG_REMIND_NO_DISTURB_SOMETIME.
     */
    public static class CommonSettings {
        public static final String MSG_REMIND_NO_DISTURB = "msgRemindNoDisturb";
        public static final int NOT_PUSH_PC_ONLINE = 0;
        public static final int PUSH_PC_ONLINE = 1;
        public static final String PUSH_WHEN_PC_OL = "pushWwPcOL";
        public static final String QUERY_KEY = "common";
        public static final int RECEIVE_MSG_REMIND = 0;
        public static final int RECEIVE_MSG_REMIND_NO_DISTURB_SOMETIME = 1;
        public static final String SETTINGS_KEY = "set";
        public static transient volatile IpChange $ipChange;
    }

    public interface UpdateAppData {
        public static final String KEY_CHANNEL_USE = "ChannelUsed";
        public static final String KEY_CONNECT_STATUS = "connstatus";
        public static final String KEY_DEGRADE2H5 = "key_degrade2H5";
        public static final String KEY_SESSION = "renewal_session";
        public static final String KEY_TRACK = "track";
    }

    /**
     * Logon and logoff result codes. The values are distinct but not contiguous and include
     * negatives, so they cannot serve as array indexes; compare results against these names.
     */
    public static class LOGONTYPE {
        public static transient volatile IpChange $ipChange;
        public static final int LOGIN_FAIL_GET_PREFIX_FAILED = 262;
        public static final int LOGIN_FAIL_INVALIDSSO = -3;
        public static final int LOGIN_FAIL_MULTIPLE_ACCOUNT = 244;
        public static final int LOGIN_FAIL_NEED_AUTH = 38;
        public static final int LOGIN_FAIL_NET_NULL = 258;
        public static final int LOGIN_FAIL_OTHER_ALREADY_LOGIN = 261;
        public static final int LOGIN_FAIL_RID = 24;
        public static final int LOGIN_FAIL_TIME_OUT = -2;
        public static final int LOGIN_FAIL_TOKEN_INVALID = 78;
        public static final int LOGIN_FAIL_UNBIND = -4;
        public static final int LOGIN_FAIL_WAP_NOT_SUPPORT = 259;
        public static final int LOGIN_FAIL_WRONG_AUTH = 39;
        public static final int LOGOFF_FAIL_UNKNOWN = 255;
        public static final int LOGOFF_OK = 250;
        public static final int LOGON_FAIL_CHILD_ACCOUNT_EXPIRED = 21;
        public static final int LOGON_FAIL_CHILD_ACCOUNT_PAUSED = 23;
        public static final int LOGON_FAIL_CHILD_ACCOUNT_STOPED = 22;
        public static final int LOGON_FAIL_CTU_PROHIBITED = 31;
        public static final int LOGON_FAIL_EMPTY_ACCOUNT = 42;
        public static final int LOGON_FAIL_EMPTY_PWD = 41;
        public static final int LOGON_FAIL_ENUID_DISABLED = 16;
        public static final int LOGON_FAIL_INVALIDPARAM = -6;
        public static final int LOGON_FAIL_INVALIDPWD = 2;
        public static final int LOGON_FAIL_INVALIDPWD_NEEDAUTHCHECK = 40;
        public static final int LOGON_FAIL_INVALIDSERVER = 6;
        public static final int LOGON_FAIL_INVALIDUSER = 1;
        public static final int LOGON_FAIL_INVALID_WANGHAO = 9;
        public static final int LOGON_FAIL_LONGID_NOTBIND = 11;
        public static final int LOGON_FAIL_LONGID_PROHIBITED = 8;
        public static final int LOGON_FAIL_MOBILE_NOTACTIVE = 14;
        public static final int LOGON_FAIL_MOBILE_NOTBIND = 15;
        public static final int LOGON_FAIL_NEED2NDAUTH = 33;
        public static final int LOGON_FAIL_NEEDAUTHCHECK = 32;
        public static final int LOGON_FAIL_NOAUTHORITY = 4;
        public static final int LOGON_FAIL_NOT_FIT_SERVER = 37;
        public static final int LOGON_FAIL_NOT_SUPPORT = 10;
        public static final int LOGON_FAIL_NO_TB_PHONE = 35;
        public static final int LOGON_FAIL_OLD_VERSION = 34;
        public static final int LOGON_FAIL_OTHER_ADDEDLIST = 13;
        public static final int LOGON_FAIL_OTHER_BINDED = 12;
        public static final int LOGON_FAIL_SSOTOKEN_INVALID_PARAMETER = 128;
        /**
         * Still compiled in with its value, but references to it raise a deprecation warning. Keep
         * the number unchanged so that existing comparisons still match.
         */
        @Deprecated
        public static final int LOGON_FAIL_SYSBLOCK = 3;
        public static final int LOGON_FAIL_TB_PHONE_USED = 36;
        public static final int LOGON_FAIL_TOOMANYID = 5;
        public static final int LOGON_FAIL_TRUSTTOKEN_EXPIRED = 18;
        public static final int LOGON_FAIL_UNKNOWN = 254;
        public static final int LOGON_FAIL_WANGHAO_PROHIBITED = 7;
        public static final int LOGON_OK = 0;
        public static final int LOGOUT_BY_OTHER = -5;

        /**
         * The class holds only constants, yet this public constructor lets it be instantiated.
         */
        public LOGONTYPE() {
        }
    }

    /**
     * Each fetch name has a matching acknowledge name, and the private variants carry a 2 suffix
     * on their string value.
     */
    public interface OfflineMsgOperation {
        public static final String ACK_GET = "ackGet";
        public static final String ACK_PRIVATE = "ackGet2";
        public static final String GET = "get";
        public static final String GET_PRIVATE = "get2";
    }

    /**
     * Token kinds, each tied to one byte code. All declared codes are below 128, so the byte casts
     * keep their numeric values unchanged.
     */
    public enum WXAppTokenType {
        cloudSync((byte) 20),
        onceToken((byte) 1),
        webToken((byte) 2),
        qnToken((byte) 22),
        signToken((byte) 10),
        mtopSid((byte) 31),
        h5AutoSid((byte) 23),
        ssoToken((byte) 32),
        wantuToken((byte) 35),
        wantuTranscodeToken((byte) 36),
        videoChatToken((byte) 37),
        bucToken((byte) 38);
        
        public static transient volatile IpChange $ipChange;
        /**
         * Unlike the code fields of the other enums this one is not final, but only the
         * constructor assigns it.
         */
        private byte value;

        WXAppTokenType(byte value) {
            this.value = value;
        }

        /**
         * Maps a byte code back to a constant through a switch. Only bytes with a case label
         * resolve; any other byte throws IllegalArgumentException with the number in the message.
         */
        public static WXAppTokenType valueOf(byte value) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (WXAppTokenType) ipChange.ipc$dispatch("valueOf.(B)Lcom/alibaba/mobileim/common/WxConstant$WXAppTokenType;", new Object[]{new Byte(value)});
            }
            // Case order does not matter in a Java switch, so the labels 38 and 55 placed after
            // default still match their own values.
            switch (value) {
                case 1:
                    return onceToken;
                case 2:
                    return webToken;
                case 10:
                    return signToken;
                case 20:
                    return cloudSync;
                case 22:
                    return qnToken;
                case 31:
                    return mtopSid;
                case 32:
                    return ssoToken;
                case 35:
                    return wantuToken;
                case 36:
                    return wantuTranscodeToken;
                case 37:
                    return videoChatToken;
                default:
                    throw new IllegalArgumentException("Bad app token type:" + ((int) value));
                case 38:
                    return bucToken;
                // Both 37 and 55 resolve to videoChatToken, whose getValue is 37. So
                // valueOf((byte) 55).getValue() returns 37, not 55.
                case 55:
                    return videoChatToken;
            }
        }

        public byte getValue() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getValue.()B", new Object[]{this})).byteValue();
            }
            return this.value;
        }
    }

    /**
     * Application ids as ints. They run up to 23781390, so hold them in an int field, not a byte
     * or short.
     */
    public interface APPID {
        public static final int APPID_ATM = 31;
        public static final int APPID_CT = 36;
        public static final int APPID_DAMAI = 23781390;
        public static final int APPID_DGB = 12;
        public static final int APPID_HAITAO = 101;
        public static final int APPID_LX = 7;
        public static final int APPID_MC = 147515;
        public static final int APPID_MYT = 32;
        public static final int APPID_PC = 6;
        public static final int APPID_QIANNIU = 1;
        public static final int APPID_QN_ENTERPRISE = 164738;
        public static final int APPID_SC = 34;
        public static final int APPID_SMT = 33;
        public static final int APPID_SWP = 35;
        public static final int APPID_TAOLITE = 214128;
        public static final int APPID_TB = 3;
        public static final int APPID_TM = 8;
        public static final int APPID_WANGXIN = 2;
    }

    public interface ASYNC_CALL_ACK_FLAG {
        public static final int ACK_MSG = 1;
        public static final int SEND_MSG = 0;
    }

    public interface ChannelType {
        public static final int TCMS_CHANNEL = 1;
        public static final int TCP_CHANNEL = 2;
    }

    /**
     * Business types keyed by int. The declared codes are 0, 1 and 3; no constant uses 2.
     */
    public enum MsgBizType {
        BIZ_WW_P2P(1),
        BIZ_WX_P2P(3),
        BIZ_WX_OTHER(0);
        
        public static transient volatile IpChange $ipChange;
        private final int type;

        MsgBizType(int type) {
            this.type = type;
        }

        /**
         * Never throws: any code other than 1 or 3 falls to BIZ_WX_OTHER. For example, valueOf(2)
         * and valueOf(-1) both give a constant whose getValue is 0.
         */
        public static MsgBizType valueOf(int type) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (MsgBizType) ipChange.ipc$dispatch("valueOf.(I)Lcom/alibaba/mobileim/common/WxConstant$MsgBizType;", new Object[]{new Integer(type)});
            }
            switch (type) {
                case 1:
                    return BIZ_WW_P2P;
                case 3:
                    return BIZ_WX_P2P;
                default:
                    return BIZ_WX_OTHER;
            }
        }

        public int getValue() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getValue.()I", new Object[]{this})).intValue();
            }
            return this.type;
        }
    }

    /**
     * Failure codes, all negative from -1 down to -6, each paired with a fixed Chinese description
     * in info.
     */
    public enum SERVER_ACTION_CODE {
        NET_FAIL(-1, "网络断开"),
        CONNECTION_LOST(-2, "连接断开"),
        CONNECTION_FAIL(-3, "连接失败"),
        TIMEOUT(-4, "超时"),
        IO_ERROR(-5, "IO异常"),
        ERROR_OTHER(-6, "其它未知错误");
        
        public static transient volatile IpChange $ipChange;
        /**
         * This enum has no getValue, so callers read code and info directly from these public
         * fields.
         */
        public int code;
        public String info;

        SERVER_ACTION_CODE(int code, String info) {
            this.code = code;
            this.info = info;
        }

        /**
         * Unknown codes fall to ERROR_OTHER, and so does -6 itself, which has no case of its own.
         * For example, valueOf(7).code is -6.
         */
        public static SERVER_ACTION_CODE valueOf(int action) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (SERVER_ACTION_CODE) ipChange.ipc$dispatch("valueOf.(I)Lcom/alibaba/mobileim/common/WxConstant$SERVER_ACTION_CODE;", new Object[]{new Integer(action)});
            }
            switch (action) {
                case -5:
                    return IO_ERROR;
                case -4:
                    return TIMEOUT;
                case -3:
                    return CONNECTION_FAIL;
                case -2:
                    return CONNECTION_LOST;
                case -1:
                    return NET_FAIL;
                default:
                    return ERROR_OTHER;
            }
        }
    }

    /**
     * Environment codes stored as bytes: online 0, daily 1, pre 2.
     */
    public enum WXEnvType {
        online((byte) 0),
        daily((byte) 1),
        pre((byte) 2);
        
        public static transient volatile IpChange $ipChange;
        private final byte type;

        WXEnvType(byte type) {
            this.type = type;
        }

        /**
         * Reads codes in this enum's own numbering. Any code outside 0 to 2 falls back to online
         * rather than throwing.
         */
        public static WXEnvType valueOf(int type) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (WXEnvType) ipChange.ipc$dispatch("valueOf.(I)Lcom/alibaba/mobileim/common/WxConstant$WXEnvType;", new Object[]{new Integer(type)});
            }
            switch (type) {
                case 0:
                    return online;
                case 1:
                    return daily;
                case 2:
                    return pre;
                default:
                    return online;
            }
        }

        /**
         * Reads a second numbering in which 1 and 2 are swapped. Env 1 gives pre (getValue 2) and
         * env 2 gives daily (getValue 1), so passing a result's getValue back in here yields the
         * other constant. Unknown codes fall back to online.
         */
        public static WXEnvType valueOfTaobaoEnv(int env) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (WXEnvType) ipChange.ipc$dispatch("valueOfTaobaoEnv.(I)Lcom/alibaba/mobileim/common/WxConstant$WXEnvType;", new Object[]{new Integer(env)});
            }
            switch (env) {
                case 0:
                    return online;
                case 1:
                    return pre;
                case 2:
                    return daily;
                default:
                    return online;
            }
        }

        /**
         * Returns the code in this enum's own numbering, the one valueOf(int) reads, not the one
         * valueOfTaobaoEnv reads.
         */
        public byte getValue() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getValue.()B", new Object[]{this})).byteValue();
            }
            return this.type;
        }
    }

    /**
     * Declared out of code order: inputPicture (4) comes before inputVideo (3), so ordinal() and
     * getValue() differ for those two. Store getValue, not the ordinal.
     */
    public enum WXInputState {
        inputStop(0),
        inputText(1),
        inputAudio(2),
        inputPicture(4),
        inputVideo(3);
        
        public static transient volatile IpChange $ipChange;
        private final int value;

        WXInputState(int value) {
            this.value = value;
        }

        /**
         * Matches each code with an explicit comparison instead of relying on ordinal, which keeps
         * 3 mapped to inputVideo and 4 to inputPicture. Codes outside 0 to 4 throw
         * RuntimeException.
         */
        public static WXInputState valueOf(int value) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (WXInputState) ipChange.ipc$dispatch("valueOf.(I)Lcom/alibaba/mobileim/common/WxConstant$WXInputState;", new Object[]{new Integer(value)});
            } else if (value == 0) {
                return inputStop;
            } else {
                if (value == 1) {
                    return inputText;
                }
                if (value == 2) {
                    return inputAudio;
                }
                if (value == 3) {
                    return inputVideo;
                }
                if (value == 4) {
                    return inputPicture;
                }
                throw new RuntimeException("bad input state:" + value);
            }
        }

        public int getValue() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getValue.()I", new Object[]{this})).intValue();
            }
            return this.value;
        }
    }

    /**
     * Login progress states whose codes 0 to 3 follow declaration order.
     */
    public enum WXLoginState {
        idle(0),
        logining(1),
        success(2),
        fail(3);
        
        public static transient volatile IpChange $ipChange;
        private final int state;

        WXLoginState(int value) {
            this.state = value;
        }

        /**
         * Unknown codes fall back to success, not idle or fail, so valueOf(9).getValue() returns
         * 2.
         */
        public static WXLoginState valueOf(int state) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (WXLoginState) ipChange.ipc$dispatch("valueOf.(I)Lcom/alibaba/mobileim/common/WxConstant$WXLoginState;", new Object[]{new Integer(state)});
            }
            switch (state) {
                case 0:
                    return idle;
                case 1:
                    return logining;
                case 2:
                    return success;
                case 3:
                    return fail;
                default:
                    return success;
            }
        }

        public int getValue() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getValue.()I", new Object[]{this})).intValue();
            }
            return this.state;
        }
    }

    /**
     * Presence states with codes 0 to 2.
     */
    public enum WXOnLineState {
        offline(0),
        online(1),
        stealth(2);
        
        public static transient volatile IpChange $ipChange;
        private final int state;

        WXOnLineState(int state) {
            this.state = state;
        }

        /**
         * Any code other than 0, 1 or 2 is read as online, so a negative or out-of-range code
         * never throws.
         */
        public static WXOnLineState valueOf(int state) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (WXOnLineState) ipChange.ipc$dispatch("valueOf.(I)Lcom/alibaba/mobileim/common/WxConstant$WXOnLineState;", new Object[]{new Integer(state)});
            }
            switch (state) {
                case 0:
                    return offline;
                case 1:
                    return online;
                case 2:
                    return stealth;
                default:
                    return online;
            }
        }

        public int getValue() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getValue.()I", new Object[]{this})).intValue();
            }
            return this.state;
        }
    }

    /**
     * Credential kinds. Codes 0 to 3 are contiguous, then auth and ssoToken jump to 128 and 129.
     */
    public enum WXPwdType {
        password(0),
        token(1),
        trust_token(2),
        havana_token(3),
        auth(128),
        ssoToken(129);
        
        public static transient volatile IpChange $ipChange;
        private final int value;

        WXPwdType(int value) {
            this.value = value;
        }

        /**
         * Compares the code against each constant's getValue() in turn, so every comparison reads
         * $ipChange again. A code that matches none, such as 4 or 127, throws RuntimeException.
         */
        public static WXPwdType valueOf(int value) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (WXPwdType) ipChange.ipc$dispatch("valueOf.(I)Lcom/alibaba/mobileim/common/WxConstant$WXPwdType;", new Object[]{new Integer(value)});
            } else if (value == password.getValue()) {
                return password;
            } else {
                if (value == token.getValue()) {
                    return token;
                }
                if (value == trust_token.getValue()) {
                    return trust_token;
                }
                if (value == havana_token.getValue()) {
                    return havana_token;
                }
                if (value == auth.getValue()) {
                    return auth;
                }
                if (value == ssoToken.getValue()) {
                    return ssoToken;
                }
                throw new RuntimeException("bad WXPwdType value:" + value);
            }
        }

        public int getValue() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getValue.()I", new Object[]{this})).intValue();
            }
            return this.value;
        }
    }
}
