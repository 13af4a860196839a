/*
 * Declares initialization callbacks and an integer init status, with status values and string
 * codes for init events.
 */
package com.taobao.message.init;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.tool.support.EventChannelSupport;

public interface IInitListener extends EventChannelSupport {


    /**
     * Status values for setInitStatus and getInitStatus.
     */
    int NONE = -1;
    int DEFAULT = 1;
    int SUCCESS = 2;

    void onInitSuccess(String identity);

    void onInitFailed(String identity, String msg);

    void onReInit();

    void setInitStatus(int init);

    int getInitStatus();

    /**
     * 初始化事件
     */
    public static class InitEvent {
        public static transient volatile IpChange $ipChange;

        /**
         * Codes used as the first Event.obtain argument when init callbacks are turned into
         * events.
         */
        public static final String INIT_SUCCESS = "10001";

        public static final String INIT_FAILED = "10002";

        public static final String INIT_RINIT = "10003";
        public static final String BC_SDk_INIT_FINISH = "10004";
    }
}
