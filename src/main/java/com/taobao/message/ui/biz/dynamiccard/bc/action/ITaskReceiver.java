/*
 * Declares a contract for running numbered tasks, with an optional Context and a Runnable, and for
 * fetching custom data by task id. Integer constants supply the ids and string constants supply
 * fixed names.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action;

import android.content.Context;

public interface ITaskReceiver {
    int REFRESH_ONLINE_STATE_TASKID = 1;
    int FORWARD_MESSAGE_TASKID = 2;
    int IS_SELLER = 3;
    /**
     * These values repeat earlier ids, so a receiver switching on the int alone cannot tell
     * DATA_ID_HJTRIBE_Conversation from REFRESH_ONLINE_STATE_TASKID, since both are 1.
     */
    int DATA_ID_HJTRIBE_Conversation = 1;
    int UPDATE_HJTribe_Conversation = 3;
    int HYBRID_INTENT = 4;
    int Main_Intent = 2;
    int SET_CUSTOM_CONVERSATION_TOP = 4;
    int DELETE_CUSTOM_CONVERSATION_IN_WX = 5;
    int SELF_HELP_MENU_CLICK_TASK_ID = 6;
    int GET_SELF_HELP_MENU_TASK_ID = 7;
    int GET_CUSTOM_CHAT_BG_TASK_ID = 8;
    int DO_COMMON_MTOP_REQUEST = 9;
    int GOOD_ADD_COLLECT_TASK_ID = 10;
    int GOOD_CANCEL_COLLECT_TASK_ID = 11;
    int LOAD_GOOD_DETAIL_TASK_ID = 12;
    int QUERY_INPUT_TASK_ID = 13;
    int REQUEST_ROBOT_PUSH_CHANNEL_TASK_ID=14;

    String MTOP_API="api";
    String MTOP_VERSION="version";
    String MTOP_NEED_ECODE="needEcode";
    String MTOP_NEED_SESSION="needSession";
    String MTOP_PARAM="param";
    String MTOP_PARAM_1="param1";
    String MTOP_CALLBACK="callback";

    void onTaskBegin(int taskId, Object data, Runnable callback);

    void onTaskBegin(Context context, int taskId, Object data, Runnable callback);

    /**
     * The varargs array may be empty.
     */
    Object getCustomData(int taskId, Object... data);
}
