/*
 * Reports an official-account menu event to the server: the event is serialized with two type
 * codes into a message body, wrapped in a JSON request marked as not a retry, and sent through the
 * remote message call, whose result is observed on the main thread and ignored.
 */
package com.taobao.message.official.event;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.business.mtop.MsgCenterRemoteBusiness;
import com.taobao.message.official.component.menu.OfficialMenuEventBuilder;

import tb.SchedulerProvider;

/**
 * 公众号菜单事件上报
 */

@Keep
public class OfficialMenuEventHelper {

    public static transient volatile IpChange $ipChange;

    /**
     * Type codes for the builder, which receives TYPE_EVENT first and then TYPE_VERSION_OFFICIAL.
     */
    public static final int TYPE_VERSION_OFFICIAL = 1;
    public static final int TYPE_EVENT = 3;

    public static void sendOfficialMenuEvent(final OfficialMenuEventTypeData event) {
        JSONObject jsonObject = new JSONObject();
        // The built message is nested as a JSON string, so messageContent holds text rather than a
        // nested object.
        jsonObject.put("messageContent", (new OfficialMenuEventBuilder()).type(TYPE_EVENT, TYPE_VERSION_OFFICIAL, event).build().toJsonString());
        jsonObject.put("isRetry", false);

        // The whole request object is serialized again as the body; subscribing is what starts the
        // call, since the response itself is discarded.
        MsgCenterRemoteBusiness.requestRemote("mtop.wmc.user.receive.message", "1.0", jsonObject.toJSONString())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(mtopResponse -> {
                    // the response is not used
                }, throwable -> {
                    throw new IllegalArgumentException("OfficialMenuComponent setBottomMenuComponent");
                });
    }
}
