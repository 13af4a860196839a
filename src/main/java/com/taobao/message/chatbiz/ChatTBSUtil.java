/*
 * Records user-behaviour tracking for the chat window as UTWrapper clicks and ExposeTraceUtils
 * exposures. Every record is tagged with the page name, business type and chat target held in
 * static fields. Callers must set those fields through updatePageName and updateTarget before
 * events arrive, because each record reads them at call time. BubbleEvent and NotifyEvent names
 * are mapped to control names. Each argument map gets the target as JSON under utparam-cnt and the
 * business type under biztype. The state is process-wide, so any later update changes what all
 * following records carry.
 */
package com.taobao.message.chatbiz;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.kit.util.AmpUtil;
import com.taobao.message.chat.track.ExposeTraceUtils;
import com.taobao.message.track.UTWrapper;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.audio.Audio;
import com.taobao.statistic.CT;

import java.util.HashMap;
import java.util.Map;

public class ChatTBSUtil {
    /**
     * Page name passed to every click and exposure record; null until updatePageName is called.
     */
    private static String sPageName;

    /**
     * Business type of the current chat; it is 0 until updateTarget runs, and isGroup counts 0 as
     * a group.
     */
    private static int sBizType;

    /**
     * Chat target id, read as a group id or a user id depending on sBizType.
     */
    private static String sTargetId;

    /**
     * Overwrites the shared page name for all later records, with no check for null.
     */
    public static void updatePageName(String pageName) {
        ChatTBSUtil.sPageName = pageName;
    }

    /**
     * Both values are stored together so the next appendTargetId sees a matching type and id.
     */
    public static void updateTarget(int bizType, String targetId) {
        sBizType = bizType;
        sTargetId = targetId;
    }

    /**
     * Maps a bubbled UI event name to one click control name and records it; unknown names record
     * nothing. The single args map is filled by appendTargetId inside whichever case runs, so it
     * carries only utparam-cnt and biztype.
     */
    public static void ctrlClick(BubbleEvent bubbleEvent) {
        Map<String, String> args = new HashMap<>(2);
        switch (bubbleEvent.name) {
            case "MPMMIEventBubbleClicked":
                // A bubble click counts only when the event data holds a MessageVO whose content
                // is an Audio, so taps on other bubbles are not recorded.
                Object value = bubbleEvent.data.get("MPMMLMessageVO");
                if (value instanceof MessageVO && ((MessageVO) value).content instanceof Audio) {
                    UTWrapper.recordClick(sPageName, CT.Button, "Voice_Play", getBizType(), appendTargetId(args));
                }
                break;
            case "voice":
                UTWrapper.recordClick(sPageName, CT.Button, "Voice_Icon", getBizType(), appendTargetId(args));
                break;
            case "EVENT_RECORD_FINISH":
                UTWrapper.recordClick(sPageName, CT.Button, "Voice_Send", getBizType(), appendTargetId(args));
                break;
            case "EVENT_RECORD_START_READY":
                UTWrapper.recordClick(sPageName, CT.Button, "Voice_Record", getBizType(), appendTargetId(args));
                break;
            case "plus":
                UTWrapper.recordClick(sPageName, CT.Button, "Plugin_Add", getBizType(), appendTargetId(args));

                break;
            case "emotion":
                UTWrapper.recordClick(sPageName, CT.Button, "Expression_Icon", getBizType(), appendTargetId(args));
                break;
            case "send":
                UTWrapper.recordClick(sPageName, CT.Button, "Message_Send", getBizType(), appendTargetId(args));

                break;

            case "album":
                UTWrapper.recordClick(sPageName, CT.Button, "Plugin_Photo", getBizType(), appendTargetId(args));
                break;
            case "takephoto":
                UTWrapper.recordClick(sPageName, CT.Button, "Plugin_TakePhoto", getBizType(), appendTargetId(args));
                break;
            case "shortvideo":
                UTWrapper.recordClick(sPageName, CT.Button, "Plugin_ShortVideo", getBizType(), appendTargetId(args));
                break;
            case "redpacket":
                UTWrapper.recordClick(sPageName, CT.Button, "Plugin_Hongbao", getBizType(), appendTargetId(args));
                break;
            case "goods":
                UTWrapper.recordClick(sPageName, CT.Button, "Plugin_Goods", getBizType(), appendTargetId(args));
                break;
            case "position":
                UTWrapper.recordClick(sPageName, CT.Button, "Plugin_Location", getBizType(), appendTargetId(args));
                break;

            case "shopItem":
                UTWrapper.recordClick(sPageName, CT.Button, "Plugin_Shop", getBizType(), appendTargetId(args));
                break;
            case "feedCards":
                UTWrapper.recordClick(sPageName, CT.Button, "Plugin_NameCard", getBizType(), appendTargetId(args));
                break;
            case "event.header.left.click":
                UTWrapper.recordClick(sPageName, CT.Button, "ChatWindow_Back", getBizType(), appendTargetId(args));
                break;
            case "event.header.right.click":
                UTWrapper.recordClick(sPageName, CT.Button, "ChatWindow_GoToShop", getBizType(), appendTargetId(args));
                break;
            case "event.header.more.click":
                UTWrapper.recordClick(sPageName, CT.Button, "ChatWindow_Setting", getBizType(), appendTargetId(args));
                break;
            case "EVENT_MASK_BOTTOM_CLICK":
                UTWrapper.recordClick(sPageName, CT.Button, "ChatWindow_OperationArea_CloseFullState", getBizType(), appendTargetId(args));
                break;
            // Operation-area state changes record an exposure, not a click. Hide and min report
            // the full-state show, expand and shrink report the mid-state show, and full reports
            // the mini-state show. These exposures carry no args.
            case "chat.extend.status.change":
                // The status is cast to String, so a non-String value in the event data throws
                // ClassCastException.
                String status = (String) bubbleEvent.data.get("status");
                switch (status) {
                    case "hide":
                        ExposeTraceUtils.traceExpose(sPageName, "ChatWindow_OperationArea_FullStateShow", null, null);
                        break;
                    case "min":
                        ExposeTraceUtils.traceExpose(sPageName, "ChatWindow_OperationArea_FullStateShow", null, null);
                        break;
                    case "expand":
                        ExposeTraceUtils.traceExpose(sPageName, "ChatWindow_OperationArea_MidStateShow", null, null);
                        break;
                    case "shrink":
                        ExposeTraceUtils.traceExpose(sPageName, "ChatWindow_OperationArea_MidStateShow", null, null);
                        break;
                    case "full":
                        ExposeTraceUtils.traceExpose(sPageName, "ChatWindow_OperationArea_MiniStateShow", null, null);
                        break;
                    default:
                        break;
                }
                break;
            case "click_expression_search":
                UTWrapper.recordClick(sPageName, CT.Button, "Expression_GIF", getBizType(), appendTargetId(args));

                break;
            case "click_expression_package_manager":
                UTWrapper.recordClick(sPageName, CT.Button, "Expression_AddedExpression_Manage", getBizType(), appendTargetId(args));
                break;
            // Pulling up to load records nothing, while pulling down reports
            // ChatWindow_LoadMoreMessages.
            case "list_pull_up_to_load":
                break;
            case "list_pull_down_to_load":
                UTWrapper.recordClick(sPageName, CT.Button, "ChatWindow_LoadMoreMessages", getBizType(), appendTargetId(args));
                break;
            case "event.input.focus":
                UTWrapper.recordClick(sPageName, CT.Button, "Message_Write", getBizType(), appendTargetId(args));
                break;
            case "event.input.clipboard":
                UTWrapper.recordClick(sPageName, CT.Button, "Message_Paste", getBizType(), appendTargetId(args));
                break;
            case "EVENT_HEAD_CLICK":
                UTWrapper.recordClick(sPageName, CT.Button, "Head_Click", getBizType(), appendTargetId(args));
                break;
            default:
                break;
        }
    }

    /**
     * Handles notify events from the header and from activity results. Each match delegates to
     * ctrlClick(String), which builds its own target args; unlisted names fall through with no
     * record.
     */
    public static void ctrlClick(NotifyEvent notifyEvent, int shopType) {
        switch (notifyEvent.name) {
            case "event.header.left.click":
                ctrlClick("ChatWindow_Back");
                break;
            case "event.header.more.click":
                ctrlClick("ChatWindow_Setting");
                break;
            case "event.header.subTitle.click":
                ctrlClick("ChatWindow_OperationArea_OpenOrClose");
                break;
            case "event.header.right.click":
                // The shop type is turned into a string and compared with 12001, 11001 and 1. For
                // example, shopType 11001 records ChatWindow_GoToShop while 2 records
                // ChatWindow_ChatGoods.
                if ("12001".equals(String.valueOf(shopType)) || "11001".equals(String.valueOf(shopType)) || "1".equals(String.valueOf(shopType))) {
                    ctrlClick("ChatWindow_GoToShop");
                } else {
                    ctrlClick("ChatWindow_ChatGoods");
                }
                break;
            case "event.base.container.onActivityResult":
                // Only successful results count, and the request code in intArg0 chooses the
                // control. A RESULT_OK with code 2002 records Shop_Send, and any unlisted code
                // records nothing; the checks are separate ifs, but a code can match at most one.
                if (notifyEvent.intArg1 == Activity.RESULT_OK) {
                    if (notifyEvent.intArg0 == 2001) {
                        ctrlClick("Goods_Send");
                    }
                    if (notifyEvent.intArg0 == 2002) {
                        ctrlClick("Shop_Send");
                    }
                    if (notifyEvent.intArg0 == 2003) {
                        ctrlClick("NameCard_Send");
                    }
                    if (notifyEvent.intArg0 == 100) {
                        ctrlClick("Location_Send");
                    }
                }
                break;
        }
    }

    /**
     * Records a click for a bare control name, using a fresh map that holds only the target args.
     */
    public static void ctrlClick(String controlName) {
        Map<String, String> args = new HashMap<>(1);
        appendTargetId(args);
        UTWrapper.recordClick(sPageName, CT.Button, controlName, getBizType(), args);
    }

    /**
     * Adds utparam-cnt and biztype into the caller's map in place, overwriting those keys if
     * present; the map must be non-null and mutable.
     */
    public static void ctrlClick(String controlName, Map<String, String> arg) {
        appendTargetId(arg);
        UTWrapper.recordClick(sPageName, CT.Button, controlName, getBizType(), arg);

    }

    /**
     * Records an exposure for the given event id with the target args, under the shared page name.
     */
    public static void expose(String eventId) {
        Map<String, String> args = new HashMap<>(1);
        appendTargetId(args);
        //无事件则为null
        ExposeTraceUtils.traceExpose(sPageName, eventId, null, args);
    }

    /**
     * Returns the numeric business type as a string; for example, 11001 becomes "11001".
     */
    public static String getBizType() {
        return String.valueOf(sBizType);
    }

    /**
     * Builds the target JSON and puts it and the business type into args, returning the same map
     * so calls can be inlined. For sBizType 3 the value is {"groupid": ...} with the id first
     * converted by AmpUtil. For 11001 and target u1 it is {"userid":"u1"}.
     */
    public static Map<String, String> appendTargetId(Map<String, String> args) {
        JSONObject jsonObject = new JSONObject();
        if (isGroup(sBizType)) {
            jsonObject.put("groupid", AmpUtil.getOldGroupCcodeFromGroupId(sTargetId));
        } else {
            jsonObject.put("userid", sTargetId);
        }
        args.put("utparam-cnt", jsonObject.toJSONString());
        args.put("biztype", getBizType());
        return args;
    }

    /**
     * A business type counts as a group when it lies in 0 to 9999 inclusive; negative values and
     * 10000 or above are treated as single-user chats.
     */
    private static boolean isGroup(int bizType) {
        return bizType >= 0 && bizType < 10000;
    }
}
