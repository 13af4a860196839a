/*
 * Maps the integer codes used by IM messages to enum constants and back: delivery state, tribe
 * message type, display style and image resolution choices. Each int-backed enum keeps its code in
 * a final field read by getValue. A static valueOf(int) overload converts the other way, and each
 * one has its own policy for unknown codes. MessageShowType also groups codes 3 to 8 as styles
 * excluded from roaming, summaries and unread counts. Every method defers to its enum's static
 * $ipChange dispatch when that field is set.
 */
package com.alibaba.mobileim.message;

import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class WxEnum {
    /**
     * Dispatch hook for the outer class only; each nested enum has its own field, checked at the
     * top of that enum's methods.
     */
    public static transient volatile IpChange $ipChange;

    public enum WXMsgState {
        sent(1),
        received(2),
        read(4);
        
        public static transient volatile IpChange $ipChange;
        private final int value;

        private WXMsgState(int i) {
            this.value = i;
        }

        public int getValue() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getValue.()I", new Object[]{this})).intValue();
            }
            return this.value;
        }

        /**
         * Overloads the name-based valueOf(String) that every enum has. Codes 1, 2 and 4 map to
         * their constants, and any other int, such as 0 or 3, falls back to sent instead of
         * throwing.
         */
        public static WXMsgState valueOf(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (WXMsgState) ipChange.ipc$dispatch("valueOf.(I)Lcom/alibaba/mobileim/message/WxEnum$WXMsgState;", new Object[]{new Integer(i)});
            } else if (i != 1) {
                return i != 2 ? i != 4 ? sent : read : received;
            } else {
                return sent;
            }
        }
    }

    /**
     * The getValue codes are not all distinct: geo and sysDelManager both return 8, so an int
     * alone cannot tell them apart.
     */
    public enum WXTribeMsgType {
        normal(1),
        audio(2),
        video(58),
        geo(8),
        image(16),
        custom(17),
        withdraw(214),
        sysAdd2Tribe(3),
        sysQuitTribe(5),
        sysManagerChanged(7),
        sysDelManager(8),
        sysDelMember(9),
        sysCloseTribe(12),
        sysTribeInfoChanged(14),
        shareTransparent(203),
        atMsgAck(208),
        sysAskJoinTribe(212),
        sysRefuseJoin(35),
        sysRefuseJoinSpam(101),
        sysRefuseAsk(98),
        joinTribeMulti(216),
        updateMemberNick(15),
        tribeMsgType215(215),
        syncAtMsgReadAck(213),
        securityNotify(217),
        tribeTemplateMsg(211);
        
        public static transient volatile IpChange $ipChange;
        private final int value;

        private WXTribeMsgType(int i) {
            this.value = i;
        }

        public int getValue() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getValue.()I", new Object[]{this})).intValue();
            }
            return this.value;
        }

        /**
         * Only codes with a case map back, and 8 yields geo. Every other int, including 58, 214
         * and 217 (the codes of video, withdraw and securityNotify), throws
         * IllegalArgumentException, so getValue followed by valueOf does not round-trip for every
         * constant.
         */
        public static WXTribeMsgType valueOf(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (WXTribeMsgType) ipChange.ipc$dispatch("valueOf.(I)Lcom/alibaba/mobileim/message/WxEnum$WXTribeMsgType;", new Object[]{new Integer(i)});
            }
            switch (i) {
                case 1:
                    return normal;
                case 2:
                    return audio;
                case 3:
                    return sysAdd2Tribe;
                case 5:
                    return sysQuitTribe;
                case 7:
                    return sysManagerChanged;
                case 8:
                    return geo;
                case 9:
                    return sysDelMember;
                case 12:
                    return sysCloseTribe;
                case 14:
                    return sysTribeInfoChanged;
                case 15:
                    return updateMemberNick;
                case 16:
                    return image;
                case 17:
                    return custom;
                case 35:
                    return sysRefuseJoin;
                case 98:
                    return sysRefuseAsk;
                case 101:
                    return sysRefuseJoinSpam;
                case 203:
                    return shareTransparent;
                case 208:
                    return atMsgAck;
                case 211:
                    return tribeTemplateMsg;
                case 212:
                    return sysAskJoinTribe;
                case 213:
                    return syncAtMsgReadAck;
                case 215:
                    return tribeMsgType215;
                case 216:
                    return joinTribeMulti;
                default:
                    throw new IllegalArgumentException("bad WXTribeMsgType value:" + i);
            }
        }
    }

    /**
     * Display style of a message; its code is stored in state and read through getValue.
     */
    public enum MessageShowType implements Serializable {
        DEFAULT(0),
        WITHOUT_BUBBLE(1),
        SYSTEM_TIP(2),
        DIALOG(3),
        UPONINPUT(4),
        UNDERINPUT(5),
        CHATTOP(6),
        MENU_BUBBLE(7),
        CHAT_TOP_TIP(8);
        
        public static transient volatile IpChange $ipChange;
        private final int state;

        private MessageShowType(int i) {
            this.state = i;
        }

        public int getValue() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getValue.()I", new Object[]{this})).intValue();
            }
            return this.state;
        }

        public static MessageShowType valueOf(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (MessageShowType) ipChange.ipc$dispatch("valueOf.(I)Lcom/alibaba/mobileim/message/WxEnum$MessageShowType;", new Object[]{new Integer(i)});
            }
            // Codes 0 to 8 map one to one onto the constants in declaration order.
            switch (i) {
                case 0:
                    return DEFAULT;
                case 1:
                    return WITHOUT_BUBBLE;
                case 2:
                    return SYSTEM_TIP;
                case 3:
                    return DIALOG;
                case 4:
                    return UPONINPUT;
                case 5:
                    return UNDERINPUT;
                case 6:
                    return CHATTOP;
                case 7:
                    return MENU_BUBBLE;
                case 8:
                    return CHAT_TOP_TIP;
                default:
                    // An unknown code throws only when SysUtil reports a debug build. Otherwise a
                    // code such as 9 or -1 falls back to DEFAULT.
                    if (SysUtil.isDebug()) {
                        throw new IllegalArgumentException("bad MessageShowType state:" + i);
                    }
                    return DEFAULT;
            }
        }

        /**
         * Returns false for DIALOG through CHAT_TOP_TIP (codes 3 to 8). It returns true for
         * DEFAULT, WITHOUT_BUBBLE, SYSTEM_TIP and any code outside 0 to 8, so an unknown code like
         * 42 counts as roamable. Each comparison goes through getValue, which may itself be
         * dispatched.
         */
        public static boolean needRoam(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("needRoam.(I)Z", new Object[]{new Integer(i)})).booleanValue();
            } else if (i == DIALOG.getValue() || i == UPONINPUT.getValue() || i == UNDERINPUT.getValue() || i == CHATTOP.getValue() || i == MENU_BUBBLE.getValue() || i == CHAT_TOP_TIP.getValue()) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * Uses the same six excluded codes as needRoam, so the two answers agree for every code as
         * long as both lists stay identical.
         */
        public static boolean needSummary(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("needSummary.(I)Z", new Object[]{new Integer(i)})).booleanValue();
            } else if (i == DIALOG.getValue() || i == UPONINPUT.getValue() || i == UNDERINPUT.getValue() || i == CHATTOP.getValue() || i == MENU_BUBBLE.getValue() || i == CHAT_TOP_TIP.getValue()) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * Again the same six excluded codes: 3 or 8 returns false here too, and any other code
         * returns true.
         */
        public static boolean needUnReadUnm(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("needUnReadUnm.(I)Z", new Object[]{new Integer(i)})).booleanValue();
            } else if (i == DIALOG.getValue() || i == UPONINPUT.getValue() || i == UNDERINPUT.getValue() || i == CHATTOP.getValue() || i == MENU_BUBBLE.getValue() || i == CHAT_TOP_TIP.getValue()) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Has no int code; only the names and ordinals of the two constants identify them.
     */
    public enum SendImageResolutionType implements Serializable {
        BIG_IMAGE,
        ORIGINAL_IMAGE;
        
        public static transient volatile IpChange $ipChange;
    }

    /**
     * Same pair as SendImageResolutionType plus THUMNAIL_IMAGE. The two enums are separate types,
     * so converting between them needs a mapping by name or an explicit one.
     */
    public enum ShowImageResolutionType {
        BIG_IMAGE,
        ORIGINAL_IMAGE,
        THUMNAIL_IMAGE;
        
        public static transient volatile IpChange $ipChange;
    }
}
