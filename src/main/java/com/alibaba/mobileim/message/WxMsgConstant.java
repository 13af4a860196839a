/*
 * Groups integer and byte constants for IM messages into nested holders: conversation type,
 * receiver bit flags, local and server message types, message subtypes, P2P packet types and
 * offline message categories. Only MsgSubType has logic, in the form of two predicates that
 * classify a subtype code. Each predicate first checks the static $ipChange field and forwards to
 * its ipc$dispatch when set.
 */
package com.alibaba.mobileim.message;

import com.android.alibaba.ip.runtime.IpChange;

public class WxMsgConstant {
    public static transient volatile IpChange $ipChange;
    public static final int TYPE_P2P = 0;
    public static final int TYPE_TRIBE = 1;

    /**
     * Bit flags that combine with OR, so RECEIVER_WANGXIN | RECEIVER_PC is 3. RECEIVER_ALL is
     * 65535, which sets all sixteen low bits and so includes every single flag.
     */
    public static class MsgReceiveFlag {
        public static final int RECEIVER_ALL = 65535;
        public static final int RECEIVER_PC = 2;
        public static final int RECEIVER_QIANNIU = 4;
        public static final int RECEIVER_WANGXIN = 1;
        public static transient volatile IpChange $ipChange;
    }

    public static class LocalMsgType {
        /**
         * Same value as MsgSubType.IM_WITHDRAW.
         */
        public static final int LOCAL_WITHDRAW_MSG = 65360;
        public static transient volatile IpChange $ipChange;
    }

    /**
     * Values are not all distinct. 9 is shared by IM_GOODS_TRADEFOCUS and
     * IM_SHARE_SEND_TRIBE_TRANSPARENT, 66 by IM_DEVICE_MSG and IM_P2P_CUS, and -3 by
     * IM_SELLER_WELCOME and IM_SYSTEM_TIP. A switch over these codes can therefore hold only one
     * case for each shared value.
     */
    public static class MsgSubType {
        public static final int IM_ATM = 64;
        public static final int IM_AUDIO = 2;
        public static final int IM_CARD = 20;
        public static final int IM_DEVICE_MSG = 66;
        public static final int IM_ERROR_NOT_FANS = -2;
        public static final int IM_FILE_TRANS = 113;
        public static final int IM_GEO = 8;
        public static final int IM_GIF = 4;
        public static final int IM_GOODS_TRADEFOCUS = 9;
        public static final int IM_IMAGE = 1;
        public static final int IM_INPUT_STATUS = 11;
        public static final int IM_MOCK_P2P = 67;
        public static final int IM_ORDER_CHANGED = 57;
        public static final int IM_ORDER_TRADEFOCUS = 56;
        public static final int IM_P2P_CUS = 66;
        public static final int IM_PROFILE_CARD = 52;
        /**
         * This 217 and TRIBE_TEMPLATE_MSG's 211 equal the securityNotify and tribeTemplateMsg
         * codes in WxEnum.WXTribeMsgType.
         */
        public static final int IM_SECURITY_NOTIFY = 217;
        public static final int IM_SELLER_WELCOME = -3;
        public static final int IM_SHARE = 55;
        public static final int IM_SHARE_SEND_TRIBE_TRANSPARENT = 9;
        public static final int IM_SYSTEM = -1;
        public static final int IM_SYSTEM_TIP = -3;
        public static final int IM_TEMPLATE = 65;
        public static final int IM_TEXT = 0;
        public static final int IM_TICKET_TIP = -4;
        public static final int IM_TRIBE_CUS = 17;
        public static final int IM_TRIBE_CUSTOM_TRANSPARENT = 115;
        public static final int IM_TRIBE_TRANSPARENT = 114;
        public static final int IM_VARIABLE_MSG = 112;
        public static final int IM_VIDEO = 3;
        public static final int IM_WEEX_CARD = -6;
        public static final int IM_WITHDRAW = 65360;
        public static final int TRIBE_TEMPLATE_MSG = 211;
        public static transient volatile IpChange $ipChange;

        public static boolean isBizWXP2P(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("isBizWXP2P.(I)Z", new Object[]{new Integer(i)})).booleanValue();
            } else if (i == 8 || i == 20) {
                return true;
            } else {
                return false;
            }
        }

        public static boolean isBizWWP2P(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("isBizWWP2P.(I)Z", new Object[]{new Integer(i)})).booleanValue();
            } else if (i == 0 || i == 1 || i == 2 || i == 9 || i == 4 || i == 11) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static class P2PMsgType {
        public static final byte MSG_ACK = 2;
        public static final byte MSG_INPUT_STATUS = 1;
        public static final byte MSG_TEXT = 0;
        public static transient volatile IpChange $ipChange;
    }

    public static class ServerMessageType {
        public static final int DEVICE_MESSAGE = 32;
        public static final int INPUT_STATUS = 1;
        public static final int MYSELF = 16;
        public static final int NORMAL = 0;
        public static final int READ_FLAG = 33;
        public static final int READ_STATUS = 2;
        public static final int SYSTEM_MESSAGE = 24;
        public static final int TAOBAO_AMP = 81;
        public static final int TEMPLATE = 25;
        public static final int WITHDRAW = 80;
        public static transient volatile IpChange $ipChange;
    }

    /**
     * As an interface, its fields are implicitly public static final and it has no $ipChange
     * field. MYSELF and DEVICE repeat the values of ServerMessageType.MYSELF and DEVICE_MESSAGE.
     */
    public interface OfflineMsgType {
        public static final int CONTACT = 1;
        public static final int DEVICE = 32;
        public static final int FRIEND_RECOMMEND = 5;
        public static final int MYSELF = 16;
        public static final int P2P = 0;
        public static final int TRIBE = 6;
    }
}
