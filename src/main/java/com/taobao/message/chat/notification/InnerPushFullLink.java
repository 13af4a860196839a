/*
 * Reports notification display and click events of pushed messages to a full-link monitor.
 * notificationShowStep and notificationClickStep report only when the static sLogUploadSwitch is
 * true and the push Bundle's isPrint value is "3". They then build a FullLinkParam through
 * buildBaseFullLinkParam and pass it to the MonitorProvider from ConfigManager, if one is
 * configured. That parameter carries the current account's user id, the device id from Env and the
 * message client id, nested under infos. When $ipChange is set, each method defers to it and skips
 * its own body.
 */
package com.taobao.message.chat.notification;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.FullLinkParam;
import com.taobao.message.kit.provider.MonitorProvider;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.launcher.TaoIdentifierProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 全链路日志
 *
 */
public class InnerPushFullLink {

    private static String TAG = "InnerPushFullLink";

    /** 小流量日志上报开关，默认true */
    public static volatile boolean sLogUploadSwitch = true;

    public static transient volatile IpChange $ipChange;

    private static boolean isFullLinkEnable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("isFullLinkEnable.()Z", new Object[0]);
        }
        // The switch is public and volatile, so a write from any thread is seen by the next
        // notification call.
        return sLogUploadSwitch;
    }

    /**
     * 是否抽样发送：推送数据中的 isPrint 为 "3" 时上报
     */
    private static boolean isSample(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("isSample.(Landroid/os/Bundle;)Z", new Object[]{bundle});
        }
        // A null bundle makes getString throw NullPointerException, which is caught and logged, so
        // the result is false rather than a crash.
        try {
            String msgId = bundle.getString("isPrint");
            // Calling equals on the literal keeps a missing isPrint key, which yields null, on the
            // false path.
            if ("3".equals(msgId)) {
                return true;
            }
        } catch (Exception e) {
            MessageLog.e(TAG , e.toString());
        }
        return false;
    }

    public static String buildTraceId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("buildTraceId.()Ljava/lang/String;", new Object[0]);
        }
        // Returns a random UUID in its 36-character hyphenated form, a new value on every call.
        return UUID.randomUUID().toString();
    }

    /**
     * 构建基础的全链路参数
     *
     * @param currentMessageClientId 消息 id
     * @param stepName 步骤名: 1->通知展示 2->通知点击
     * @param stepDesc 步骤描述
     */
    private static FullLinkParam buildBaseFullLinkParam(String currentMessageClientId, String bizId, String stepName, String stepDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FullLinkParam) ipChange.ipc$dispatch("buildBaseFullLinkParam.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/message/kit/provider/FullLinkParam;",
                    new Object[]{currentMessageClientId, bizId, stepName, stepDesc});
        }

        // The account is looked up for the current identifier; with no account the user id stays
        // an empty string.
        IAccount iAccount = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
        String currentUserId = "";
        if (iAccount != null) {
            currentUserId = String.valueOf(iAccount.getUserId());
        }

        // bizId is turned into an empty string so the builder never receives null for it, while
        // currentMessageClientId is not normalised and may go into infos as null.
        if (bizId == null){
            bizId = "";
        }

        // ext ends up as a map whose infos entry is another map holding the client id under mid,
        // and it is handed to the builder through tileExt.
        Map<String, Object> ext = new HashMap<>();
        Map<String, Object> infos = new HashMap<>();
        infos.put("mid", currentMessageClientId);
        ext.put("infos", infos);

        // The builder's positional arguments are, in order, 4, bizId, "5", "1", the step name, the
        // step description, "1000" and 0; only bizId and the step values vary between calls.
        return new FullLinkParam.Builder(4,
                bizId,
                "5",
                "1",
                stepName,
                stepDesc,
                "1000",
                0)
                .userId(currentUserId)
                .deviceId(Env.getUtdid())
                .appKey(Env.getAppKey("im_cc"))
                .tileExt(ext)  //设置扩展字段
                .build();
    }

    /**
     * 当通知栏展示
     * @param currentBizId bizId
     * @param currentMessageClientId 消息 id
     */
    public static void notificationShowStep(String currentMessageClientId, String currentBizId, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notificationShowStep.(Ljava/lang/String;Ljava/lang/String;Landroid/os/Bundle;)V",
                    new Object[]{currentMessageClientId, currentBizId, bundle});
            return;
        }

        // Both checks must pass, and with the switch off isSample is not evaluated because &&
        // short-circuits.
        if (isFullLinkEnable() && isSample(bundle)) {
            MonitorProvider monitorProvider = ConfigManager.getInstance().getMonitorAdapter();
            // Without a monitor adapter the event is dropped and no parameter is built, since
            // buildBaseFullLinkParam is called only inside this branch.
            if (monitorProvider != null) {
                monitorProvider.fullLink(
                        buildBaseFullLinkParam(currentMessageClientId, currentBizId, "1", ""));
            }
        }
    }

    /**
     * 用户点击通知栏
     * @param currentBizId bizId
     * @param currentMessageClientId 消息 id
     */
    public static void notificationClickStep(String currentMessageClientId, String currentBizId, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notificationClickStep.(Ljava/lang/String;Ljava/lang/String;Landroid/os/Bundle;)V",
                    new Object[]{currentMessageClientId, currentBizId, bundle});
            return;
        }
        // Same gating and reporting as notificationShowStep; only the step name "2" differs.
        if (isFullLinkEnable() && isSample(bundle)) {
            MonitorProvider monitorProvider = ConfigManager.getInstance().getMonitorAdapter();
            if (monitorProvider != null) {
                monitorProvider.fullLink(
                        buildBaseFullLinkParam(currentMessageClientId, currentBizId, "2", ""));
            }
        }
    }
}
