/*
 * Declares the monitor points that the message module reports on. Each point is a module name, a
 * point name, a list of dimension names and a list of measure names, passed to
 * MsgMonitor.register. registerDataMonitorState builds these lists inline for profile requests,
 * message loading, init, global, conversation, profile and relation loading, and message-box page
 * loads, and it keeps no state. Commits pair with these names, as MessageInitMonitor does for
 * init_impl/impl_use_time.
 */
package com.taobao.message.init;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.constant.ProfileConstant;
import com.taobao.message.kit.util.MsgMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :  monitor state register.
 */
public class MonitorStateRegister {

    public static transient volatile IpChange $ipChange;

    /**
     * Registers ten points in one pass; calling it again repeats every register call with new
     * lists.
     */
    public static void registerDataMonitorState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerDataMonitorState.()V", new Object[0]);
            return;
        }
        ////////////////////////// profile start //////////////////////////////////////////
        List<String> profileDimensions = new ArrayList();
        profileDimensions.add(ProfileConstant.PointEvent.PROFILE_IDENTITY);
        List<String> profileMeasures = new ArrayList();
        profileMeasures.add(ProfileConstant.PointEvent.PROFILE_REQUEST_TIME);
        MsgMonitor.register(ProfileConstant.PointEvent.MODULE_PROFILE,
            ProfileConstant.PointEvent.MONITORPOINT_PROFILE_REQUEST_TIME, profileDimensions, profileMeasures);
        ////////////////////////// profile end ////////////////////////////////////////

        ////////////////////////// message begin ////////////////////////////////////////
        List<String> messageLoad = new ArrayList<>();
        messageLoad.add("dataSource");
        messageLoad.add("entity_type");
        List<String> messageLoadMesure = new ArrayList<>();
        messageLoadMesure.add("load_time");
        messageLoadMesure.add("load_size");
        messageLoadMesure.add("on_data_time");
        MsgMonitor.register("message", "message_load_time", messageLoad, messageLoadMesure);
        List<String> messageOncCreatedim = new ArrayList<>();
        messageOncCreatedim.add("dataSource");
        messageOncCreatedim.add("entity_type");
        List<String> messageOncreateMesure = new ArrayList<>();
        messageOncreateMesure.add("load_time");
        MsgMonitor.register("message", "message_onCreate_load", messageOncCreatedim, messageOncreateMesure);
        //////////////////////////  message end ////////////////////////////////////////

        //////////////////////////  init begin //////////////////////////////////////////
        List<String> initDimension = new ArrayList<>();
        initDimension.add("use_time");
        initDimension.add("is_new_init");
        List<String> initMeasure = new ArrayList<>();
        initMeasure.add("load_time");
        initMeasure.add("bc_init_time");
        initMeasure.add("cc_init_time");
        initMeasure.add("imba_init_time");
        initMeasure.add("dtalk_init_time");
        initMeasure.add("tree_init_time");
        initMeasure.add("global_init_time");
        initMeasure.add("load_size");
        initMeasure.add("is_new_init");
        MsgMonitor.register("init_impl", "impl_use_time", initDimension, initMeasure);
        //////////////////////////  init end //////////////////////////////////////////

        //////////////////////////  global begin //////////////////////////////////////////
        List<String> globalDimension = new ArrayList<>();
        globalDimension.add("use_time");
        List<String> globalMeasure = new ArrayList<>();
        globalMeasure.add("load_time");
        MsgMonitor.register("global", "use_time", globalDimension, globalMeasure);
        //////////////////////////  global end //////////////////////////////////////////

        //////////////////////////  conversation begin //////////////////////////////////////////
        List<String> conversationLoadDimension = new ArrayList<>();
        conversationLoadDimension.add("dataSource");
        List<String> conversationLoadMeasure = new ArrayList<>();
        conversationLoadMeasure.add("load_time");
        conversationLoadMeasure.add("first_load_time");
        conversationLoadMeasure.add("load_size");
        MsgMonitor.register("conversation", "conversation_load", conversationLoadDimension, conversationLoadMeasure);
        //////////////////////////  conversation end //////////////////////////////////////////

        //////////////////////////  profile and relation begin //////////////////////////////////////////
        List<String> msgProfileDimension = new ArrayList<>();
        msgProfileDimension.add("dataSource");
        List<String> msgProfileMesuer = new ArrayList<>();
        msgProfileMesuer.add("onDataTime");
        msgProfileMesuer.add("onComplateTime");
        msgProfileMesuer.add("load_size");
        msgProfileMesuer.add("thread_change_time");
        MsgMonitor.register("MSG_PROFILE", "msg_profile_load_time", msgProfileDimension, msgProfileMesuer);
        List<String> msgRelationDimension = new ArrayList<>();
        msgRelationDimension.add("dataSource");
        List<String> msgRelationMesuer = new ArrayList<>();
        msgRelationMesuer.add("onComplateTime");
        msgRelationMesuer.add("onDataTime");
        msgRelationMesuer.add("load_size");
        MsgMonitor.register("MSG_RELATION", "msg_relation_load_time", msgRelationDimension, msgRelationMesuer);
        //////////////////////////  profile and relation end //////////////////////////////////////////

        //////////////////////////  message box section begin //////////////////////////////////////////
        List<String> mainPageLoad = new ArrayList<>();
        mainPageLoad.add("type");
        List<String> mainPageLoadMesur = new ArrayList<>();
        mainPageLoadMesur.add("totalLoadTime");
        mainPageLoadMesur.add("dataLoadTime");
        mainPageLoadMesur.add("uiLoadTime");
        mainPageLoadMesur.add("loadSize");
        MsgMonitor.register("messageBox", "MainPageLoad", mainPageLoad, mainPageLoadMesur);

        List<String> chatPageLoad = new ArrayList<>();
        chatPageLoad.add("type");
        List<String> chatPageLoadMesur = new ArrayList<>();
        chatPageLoadMesur.add("totalLoadTime");
        chatPageLoadMesur.add("dataLoadTime");
        chatPageLoadMesur.add("uiLoadTime");
        chatPageLoadMesur.add("loadSize");
        MsgMonitor.register("messageBox", "ChatPageLoad", chatPageLoad, chatPageLoadMesur);
        //////////////////////////  message box section end //////////////////////////////////////////
    }
}
