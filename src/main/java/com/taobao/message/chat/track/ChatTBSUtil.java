/*
 * Records chat-page click and exposure tracking events through UTWrapper and ExposeTraceUtils,
 * stamping each one with page context held in static fields. ChatUT calls the update methods when
 * the chat page is entered, and every later ctrlClick or expose reads those fields, so events
 * logged before then carry a null page name and bizType 0. The event overloads map a BubbleEvent
 * or NotifyEvent name to a control name and funnel into UTWrapper.recordClick. appendTargetId
 * builds the shared arguments: target, group, bizType and conversation id.
 */
package com.taobao.message.chat.track;
import com.taobao.message.track.UTWrapper;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.audio.Audio;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.kit.util.AmpUtil;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.statistic.CT;

import java.util.HashMap;
import java.util.Map;

/**
 * 接入TBS相关埋点
 */
public class ChatTBSUtil {

    /**
     * Static and shared by every caller in the process; the last update wins, so entering another
     * chat page replaces the context the previous one set.
     */
    private static int sBizType;
    private static String sSPM;
    private static String sTargetId;
    private static String sCCode;
    private static String sPageName;

    public static void updatePageName(String pageName){
        sPageName = pageName;
    }

    public static void updateSPM(String spm){
        sSPM = spm;
    }

    /**
     * Sets bizType and target together because appendTargetId uses bizType to decide whether
     * sTargetId is written as a group id or as a user id.
     */
    public static void updateTarget(int bizType,String targetId){
        sBizType = bizType;
        sTargetId = targetId;

    }

    public static void updateBizType(int bizType){
        sBizType = bizType;
    }

    public static void updateCCode(String cCode){
        sCCode = cCode;
    }

    public static String getPageName(){
        return sPageName;
    }

    /**
     * Maps a bubbled UI event name to a control name and records it as a button click; names with
     * no matching case record nothing. A fresh map per call receives the target arguments from
     * appendTargetId.
     */
    public static void ctrlClick(BubbleEvent bubbleEvent){
        Map<String, String> utArgs = new HashMap<>(2);
        switch (bubbleEvent.name){
            case "MPMMIEventBubbleClicked":
                // A bubble click is recorded only when the clicked message's content is an Audio;
                // clicks on any other message record nothing.
                Object data = bubbleEvent.data.get("MPMMLMessageVO");
                if(data instanceof MessageVO){
                    if(((MessageVO)data).content instanceof Audio){
                        UTWrapper.recordClick(sPageName, CT.Button,"Voice_Play",getBizType(),appendTargetId(utArgs));
                    }
                }
                break;

            case "voice":
                UTWrapper.recordClick(sPageName, CT.Button,"Voice_Icon",getBizType(),appendTargetId(utArgs));
                break;

            case "event.message.record.finish":
                UTWrapper.recordClick(sPageName, CT.Button,"Voice_Send",getBizType(),appendTargetId(utArgs));
                break;

            case "event.message.record.startReady":
                UTWrapper.recordClick(sPageName, CT.Button,"Voice_Record",getBizType(),appendTargetId(utArgs));
                break;

            case "plus":
                UTWrapper.recordClick(sPageName, CT.Button,"Plugin_Add",getBizType(),appendTargetId(utArgs));
                break;

            case "emotion":
                UTWrapper.recordClick(sPageName, CT.Button,"Expression_Icon",getBizType(),appendTargetId(utArgs));
                break;

            case "send":
                UTWrapper.recordClick(sPageName, CT.Button,"Message_Send",getBizType(),appendTargetId(utArgs));
                break;

            case "album":
                UTWrapper.recordClick(sPageName, CT.Button,"Plugin_Photo",getBizType(),appendTargetId(utArgs));
                break;

            case "takephoto":
                UTWrapper.recordClick(sPageName, CT.Button,"Plugin_TakePhoto",getBizType(),appendTargetId(utArgs));
                break;

            case "shortvideo":
                UTWrapper.recordClick(sPageName, CT.Button,"Plugin_ShortVideo",getBizType(),appendTargetId(utArgs));
                break;

            case "redpacket":
                UTWrapper.recordClick(sPageName, CT.Button,"Plugin_Hongbao",getBizType(),appendTargetId(utArgs));
                break;

            case "goods":
                UTWrapper.recordClick(sPageName, CT.Button,"Plugin_Goods",getBizType(),appendTargetId(utArgs));
                break;

            case "position":
                UTWrapper.recordClick(sPageName, CT.Button,"Plugin_Location",getBizType(),appendTargetId(utArgs));
                break;

            case "shopItem":
                UTWrapper.recordClick(sPageName, CT.Button,"Plugin_Shop",getBizType(),appendTargetId(utArgs));
                break;

            case "feedCards":
                UTWrapper.recordClick(sPageName, CT.Button,"Plugin_NameCard",getBizType(),appendTargetId(utArgs));
                break;

            // A url input item counts as the goods plugin only when its title is 宝贝, so
            // Plugin_Goods can come from this case as well as from goods.
            case "url":
                Object object = bubbleEvent.object;
                if("宝贝".equals(((ChatInputItemVO)object).title)) {
                    UTWrapper.recordClick(sPageName, CT.Button, "Plugin_Goods", getBizType(), appendTargetId(utArgs));
                }
                break;

            case "event.message.msgflow.maskBottomClick":
                UTWrapper.recordClick(sPageName, CT.Button,"ChatWindow_OperationArea_CloseFullState",getBizType(),appendTargetId(utArgs));
                break;

            case "click_expression_search":
                UTWrapper.recordClick(sPageName, CT.Button,"Expression_GIF",getBizType(),appendTargetId(utArgs));
                break;

            case "click_expression_package_manager":
                UTWrapper.recordClick(sPageName, CT.Button,"Expression_AddedExpression_Manage",getBizType(),appendTargetId(utArgs));
                break;

            case "event.message.msgflow.listPullDownToLoad":
                UTWrapper.recordClick(sPageName, CT.Button,"ChatWindow_LoadMoreMessages",getBizType(),appendTargetId(utArgs));
                break;

            // Records Message_Write and then falls through to the next label's break, so
            // listPullUpToLoad is matched but records nothing.
            case "event.message.input.focus":
                UTWrapper.recordClick(sPageName, CT.Button,"Message_Write",getBizType(),appendTargetId(utArgs));
            case "event.message.msgflow.listPullUpToLoad":
                break;

            case "event.message.input.clipboard":
                UTWrapper.recordClick(sPageName, CT.Button,"Message_Paste",getBizType(),appendTargetId(utArgs));
                break;

            case "EVENT_HEAD_CLICK":
                UTWrapper.recordClick(sPageName, CT.Button,"Head_Click",getBizType(),appendTargetId(utArgs));
                break;
        }

    }

    /**
     * Maps a header or activity-result notification to a control name. The bizType argument only
     * chooses the right-button control name; the bizType that gets recorded still comes from the
     * stored sBizType.
     */
    public static void ctrlClick(NotifyEvent notifyEvent, int bizType){
        switch (notifyEvent.name){
            case "event.header.more.click":
                ctrlClick("ChatWindow_Setting");
                break;
            case "event.header.subTitle.click":
                ctrlClick("ChatWindow_OperationArea_OpenOrClose");
                break;
            // The right header button records ChatWindow_GoToShop for bizType 12001, 11001 or 1
            // and ChatWindow_ChatGoods for any other value; comparing the String.valueOf forms
            // gives the same result as comparing the ints.
            case "event.header.right.click":
                // 进入商家
                if("12001".equals(String.valueOf(bizType)) || "11001".equals(String.valueOf(bizType)) || "1".equals(String.valueOf(bizType))){
                    ctrlClick("ChatWindow_GoToShop");
                }else{
                    ctrlClick("ChatWindow_ChatGoods");
                }
                break;
            case "event.header.left.click":
                ctrlClick("ChatWindow_Back");
                break;

            case "event.base.container.onActivityResult":
                // -1 is Activity.RESULT_OK, so only successful results count; intArg0 is the
                // request code, where each of 2001, 2002, 2003 and 100 picks one send event and
                // other codes record nothing.
                if(notifyEvent.intArg1 == -1){
                    if(notifyEvent.intArg0 == 2001){
                        ctrlClick("Goods_Send");
                    }
                    if(notifyEvent.intArg0 == 2002) {
                        ctrlClick("Shop_Send");
                    }
                    if(notifyEvent.intArg0 == 2003) {
                        ctrlClick("NameCard_Send");
                    }
                    if(notifyEvent.intArg0 == 100) {
                        ctrlClick("Location_Send");
                    }

                }

                break;
        }
    }

    public static void ctrlClick(String ct){
        Map<String, String> utArgs = new HashMap<>(1);
        appendTargetId(utArgs);
        UTWrapper.recordClick(sPageName, CT.Button,ct,getBizType(),utArgs);
    }

    /**
     * appendTargetId writes into the caller's own map, so that map is changed after the call and
     * keys it shares with appendTargetId, such as biztype or targetId, are overwritten.
     */
    public static void ctrlClick(String ct, Map<String, String> args){
        appendTargetId(args);
        UTWrapper.recordClick(sPageName, CT.Button,ct,getBizType(),args);
    }

    /**
     * Sends an exposure rather than a click; the null spm means ExposeTraceUtils adds no spm-cnt
     * key.
     */
    public static void expose(String ct){
        Map<String, String> args = new HashMap<>(1);
        appendTargetId(args);
        ExposeTraceUtils.traceExpose(sPageName, ct, null, args);
    }

    /**
     * Returns the stored bizType as text, e.g. 11001 becomes "11001", and "0" before any update.
     */
    public static String getBizType(){
        return String.valueOf(sBizType);
    }

    /**
     * Fills args with the keys every event shares and returns that same map. utparam-cnt holds a
     * JSON object with either a groupid, derived from the target by AmpUtil, or a userid, e.g.
     * {"userid":"123"} for a non-group chat whose target is 123. targetId and conversationId are
     * added only when non-empty, while biztype is always written.
     */
    public static Map<String,String> appendTargetId(Map<String,String> args){
        JSONObject cntParam = new JSONObject();

        if(isGroup(sBizType)){
            cntParam.put("groupid", AmpUtil.getOldGroupCcodeFromGroupId(sTargetId));
            args.put("tbmsg_groupId", sTargetId);
        }else {
            cntParam.put("userid", sTargetId);
        }
        args.put("utparam-cnt", cntParam.toJSONString());
        args.put("biztype", getBizType());
        if(!TextUtils.isEmpty(sTargetId)) {
            args.put("targetId", sTargetId);
        }
        if(!TextUtils.isEmpty(sCCode)) {
            args.put("conversationId", sCCode);
        }
        return args;
    }

    /**
     * Group chats are bizType 0 through 9999: bizType 5 is a group, while 11001 and -1 are not.
     */
    private static boolean isGroup(int bizType) {

        return (bizType >= 0 && bizType < 10000);
    }

}
