/*
 * Holds the action names and extra keys for message-center broadcasts, plus three send entry
 * points. The five-argument sendMsgArriveAndRefreshListBroadcast delegates to the six-argument
 * form with a null businessType. The six-argument form and sendRefreshListBroadcast act only
 * through $ipChange: when it is set they pass their arguments to ipc$dispatch, and when it is null
 * they return without doing anything else.
 */
package com.taobao.message.util;

import com.android.alibaba.ip.runtime.IpChange;

public class MsgCenterBroadcastController {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "msgcenter:unread msg controler";
    public static final String ACTION_MSG_HEADER_BUBBLE_STATUS = "life_circle_bubble_status_broadcast";

    public static final String ACTION_SUBSCRIBE_CHANGE = "action_subscribe_change";
    public static final String ACTION_HAS_NEW_MESSAGE_MSG = "HAS_NEW_MESSAGE_MSG";
    public static final int AFFECTION_ITEM_COUNT = 5;
    public static final int NAVIGATION_MSG_MENU_ITEM_COUNT = 3;


    public static final String ACTION_ENTER_MSGCENTER_LIST_ACTIVITY = "action_enter_msgcenter_list_activity";
    /**
     * Extra keys for the new-message broadcast, one for each argument of
     * sendMsgArriveAndRefreshListBroadcast: uid, nick, dingdong flag, type, message and business
     * type.
     */
    public static final String HAS_NEW_MSG_EXTRA_MESSAGE = "HAS_NEW_MSG_EXTRA_MESSAGE";
    public static final String HAS_NEW_MSG_EXTRA_TYPE = "HAS_NEW_MSG_EXTRA_TYPE";
    public static final String HAS_NEW_MSG_EXTRA_UID = "HAS_NEW_MSG_EXTRA_UID";
    public static final String HAS_NEW_MSG_EXTRA_DINGDONG = "HAS_NEW_MSG_EXTRA_DINGDONG";
    public static final String HAS_NEW_MSG_EXTRA_NICK = "HAS_NEW_MSG_EXTRA_NICK";
    public static final String HAS_NEW_MSG_EXTRA_BUSINESS_TYPE = "HAS_NEW_MSG_EXTRA_BUSINESS_TYPE";
    /**
     * 粉丝关注/订阅事件
     */
    public static final String EXTRA_SUBSCRIBE_STAUTS = "extra_subsribe_status";




    public static void sendMsgArriveAndRefreshListBroadcast(long uid , String nick , boolean isDingdong, int type, Object message) {

        if($ipChange != null){
            // uid is boxed into a Long, and the arguments keep their declaration order for the
            // dispatcher's signature string.
            $ipChange.ipc$dispatch("sendMsgArriveAndRefreshListBroadcast.(JLjava/lang/String;ZILjava/lang/Object;)V"
                    , new Object[]{new Long(uid), nick, isDingdong,type,message});
        }else{
            sendMsgArriveAndRefreshListBroadcast(uid,nick,isDingdong,type,message,null);
        }
    }

    public static void sendMsgArriveAndRefreshListBroadcast(long uid , String nick , boolean isDingdong, int type, Object message,String businessType) {

        if($ipChange != null){
            $ipChange.ipc$dispatch("sendMsgArriveAndRefreshListBroadcast.(JLjava/lang/String;ZILjava/lang/Object;Ljava/lang/String;)V"
                    , new Object[]{new Long(uid), nick, isDingdong,type,message,businessType});
            return ;
        }
    }

    public static void sendRefreshListBroadcast(){
        if($ipChange != null){
            $ipChange.ipc$dispatch("sendRefreshListBroadcast.()V", new Object[0]);
        }
    }

}
