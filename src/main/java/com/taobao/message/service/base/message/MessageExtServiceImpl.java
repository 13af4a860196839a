/*
 * Supplies the shared body of the message extension service: a throttled count of stored messages,
 * plus event methods that pass straight to the wrapped MessageService. monitorMessageCount reads a
 * config switch and an interval, then compares now against the last count time saved in shared
 * preferences under a key built from identifier and type. Only when the interval has passed does
 * it ask the MessageDataSource registered for that identifier and type to count messages. The
 * count is reported and the time saved in the success callback only, so an error leaves the old
 * time and the next call tries again. Each method first defers to $ipChange when it is set.
 */
package com.taobao.message.service.base.message;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.ripple.datasource.MessageDataSource;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.service.inter.message.MessageExtService;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

/**
 * implement of Imba|IMsdk --- MessageExtService
 */
public abstract class MessageExtServiceImpl implements MessageExtService {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "MessageExtServiceImpl";
    /**
     * Two days in milliseconds: 2*24*3600*1000 = 172,800,000, which fits in int before it widens
     * to long.
     */
    private static final long DEFAULT_MESSAGE_COUNT_INTERVAL = 2 * 24 * 3600 * 1000;
    private static final boolean DEFAULT_MESSAGE_COUNT_ENABLE = true;

    private String type;
    /**
     * identifier and type are used only to build the count key and to look up the data source;
     * getIdentifier and getType answer from messageService instead.
     */
    private String identifier;
    private MessageService messageService;

    /**
     * Constructor
     */
    public MessageExtServiceImpl(String identifier, String type, MessageService messageService) {
        this.identifier = identifier;
        this.type = type;
        this.messageService = messageService;
    }

    /**
     * One timestamp key per identifier and type pair, so each pair is throttled on its own; for
     * example, identifier "u1" and type "im" give "count_time_key_u1_im".
     */
    private String getCountTimeKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCountTimeKey.()Ljava/lang/String;", new Object[]{this});
        }
        return "count_time_key_" + identifier + "_" + type;
    }

    @Override
    public void monitorMessageCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("monitorMessageCount.()V", new Object[]{this});
            return;
        }
        MessageLog.i(TAG, "begin monitorMessageCount(" + identifier + ", " + type);
        // Reads the on/off switch from the mpm_data_switch group, falling back to true.
        boolean monitorMessageEnable = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "message_count_enable", DEFAULT_MESSAGE_COUNT_ENABLE);
        if (!monitorMessageEnable) {
            MessageLog.e(TAG, "monitorMessageEnable = false");
            return;
        }
        long monitorInterval = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "message_count_interval", DEFAULT_MESSAGE_COUNT_INTERVAL);
        long lastCountTime = SharedPreferencesUtil.getLongSharedPreference(getCountTimeKey());
        // Final because the callback below captures it; the saved time is this start time, not the
        // time the count finished.
        final long currentTime = TimeStamp.getCurrentTimeStamp();
        MessageLog.i(TAG, "monitorInterval:" + currentTime + "," + lastCountTime + "," + monitorInterval);

        // count at most once per configured interval
        if (currentTime - lastCountTime < monitorInterval) {
            MessageLog.e(TAG, "monitorInterval not match");
            return;
        }
        MessageDataSource messageDataSource = GlobalContainer.getInstance().get(MessageDataSource.class, identifier, type);
        // A null condition is passed, and the result arrives through the callback rather than as a
        // return value.
        messageDataSource.countMessageByCondition(null, new DataCallback<Long>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(Long count) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onData.(Ljava/lang/Long;)V", new Object[]{this, count});
                    return;
                }
                // Reports the count under the service type, then saves currentTime, which starts
                // the next interval; count.longValue() throws if count is null.
                MsgMonitor.commitCount("DataSDK", "message_count", type, count.longValue());
                SharedPreferencesUtil.addLongSharedPreference(getCountTimeKey(), currentTime);

            }

            // Nothing is saved on error, so the next monitorMessageCount call counts again without
            // waiting for the interval.
            @Override
            public void onError(String code, String msg, Object data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, code, msg, data});
                }

            }

            @Override
            public void onComplete() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                }
            }
        });
    }

    /**
     * Listener and event calls are forwarded unchanged to messageService.
     */
    @Override
    public void addEventListener(EventListener eventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addEventListener.(Lcom/taobao/message/service/inter/tool/event/EventListener;)V", new Object[]{this, eventListener});
            return;
        }
        messageService.addEventListener(eventListener);
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeEventListener.(Lcom/taobao/message/service/inter/tool/event/EventListener;)V", new Object[]{this, eventListener});
            return;
        }
        messageService.removeEventListener(eventListener);
    }

    @Override
    public void postEvent(Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("postEvent.(Lcom/taobao/message/service/inter/tool/event/Event;)V", new Object[]{this, event});
            return;
        }
        messageService.postEvent(event);
    }

    /**
     * Returns messageService's identifier, not the one given to this constructor; nothing here
     * checks that the two match.
     */
    @Override
    public String getIdentifier() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getIdentifier.()Ljava/lang/String;", new Object[]{this});
        }
        return messageService.getIdentifier();
    }

    @Override
    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
        }
        return messageService.getType();
    }
}
