/*
 * Declares a callback taking a string message code and a map bundle, plus string codes for tree
 * and UI init completion.
 */
package com.taobao.message.init;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.tool.support.EventChannelSupport;

import java.util.Map;

public interface IEventListener extends EventChannelSupport {


    void onEvent(String msg, Map<String, String> bundle);

     public static class EventConstant{
        public static transient volatile IpChange $ipChange;

        public static  final String TREE_INIT_FINISH = "20001";

        public static final String UI_INIT_FINISH = "20002";

    }


}
