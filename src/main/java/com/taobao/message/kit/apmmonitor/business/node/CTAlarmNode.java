/*
 * Checks the list of new per-minute maximums that CTProcessNode emits. For each entry whose dimen
 * has an alarm threshold in CTConfiger and whose count exceeds that threshold, it logs an error,
 * submits a runtime error record through MessageMonitor, and commits a failure point through
 * MsgMonitor. A null or empty list returns false; any other list returns true, even when no entry
 * crossed its threshold.
 */
package com.taobao.message.kit.apmmonitor.business.node;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.apmmonitor.business.config.CTConfiger;
import com.taobao.message.kit.apmmonitor.business.data.CTForCommitData;
import com.taobao.message.kit.apmmonitor.toolbox.ChainNode;
import com.taobao.message.kit.model.exception.MsgErrorCode;
import com.taobao.message.kit.model.exception.MsgRTExceptionInfo;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MessageMonitor;
import com.taobao.message.kit.util.MsgMonitor;

import java.util.HashMap;
import java.util.List;

/**
 * 报警节点
 */
public class CTAlarmNode extends ChainNode<List<CTForCommitData>, Boolean> {
    /**
     * When set, handle, alarm and commitAlarm forward their calls to this hook instead of running
     * their bodies.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public Object handle(List<CTForCommitData> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("handle.(Ljava/util/List;)Ljava/lang/Object;", new Object[]{this, list});
        } else if (list == null || list.size() == 0) {
            if (MessageLog.isDebug()) {
                MessageLog.d("mmonitors", "CTAlarmNode pass  ");
            }
            return false;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            boolean handled = false;
            for (CTForCommitData cTForCommitData : list) {
                Integer alarmThreshold = CTConfiger.getInstance().getAlarmThreshold(cTForCommitData.getDimen());
                // The comparison is strict: with a threshold of 100, a minute max of 100 stays
                // silent and 101 alarms. A dimen with no configured threshold never alarms.
                if (alarmThreshold != null && cTForCommitData.getMinuteMaxCount() > ((long) alarmThreshold.intValue())) {
                    // Outside release the whole record is serialized with fastjson; in release
                    // only the dimen and the count are logged.
                    if (!CTConfiger.getInstance().isRelease()) {
                        MessageLog.e("mmonitors", "CTAlarmNode alarm : " + JSON.toJSONString(cTForCommitData));
                    } else {
                        MessageLog.e("mmonitors", "CTAlarmNode alarm : " + cTForCommitData.getDimen() + ", " + cTForCommitData.getMinuteMaxCount());
                    }
                    alarm(cTForCommitData);
                    commitAlarm(cTForCommitData);
                }
                // This is set for every entry, alarmed or not, so any non-empty list returns true.
                handled = true;
            }
            long currentTimeMillis2 = System.currentTimeMillis();
            if (MessageLog.isDebug()) {
                MessageLog.d("mmonitors", "CTAlarmNode handle cost " + ((currentTimeMillis2 - currentTimeMillis)));
            }
            return Boolean.valueOf(handled);
        }
    }

    private void alarm(final CTForCommitData cTForCommitData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("alarm.(Lcom/taobao/message/kit/apmmonitor/business/data/CTForCommitData;)V", new Object[]{this, cTForCommitData});
            return;
        }
        MsgRTExceptionInfo msgRTExceptionInfo = new MsgRTExceptionInfo();
        // The trace id is the dimen prefixed with CT_, so a dimen of send gives CT_send.
        msgRTExceptionInfo.setTraceId("CT_" + cTForCommitData.getDimen());
        msgRTExceptionInfo.setmErrCode(MsgErrorCode.MSG_ERR_COUNT_MONITOR);
        // The extra params carry the count and its last-event wall-clock time as decimal strings.
        msgRTExceptionInfo.setmExtParams(new HashMap<String, String>() {
            public static transient volatile IpChange $ipChange;

            {
                put("minuteMaxCount", "" + cTForCommitData.getMinuteMaxCount());
                put("minuteMaxCountTimeMills", "" + cTForCommitData.getMinuteMaxCountTimeMills());
            }
        });
        MessageMonitor.submitRTError(msgRTExceptionInfo);
    }

    private void commitAlarm(CTForCommitData cTForCommitData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("commitAlarm.(Lcom/taobao/message/kit/apmmonitor/business/data/CTForCommitData;)V", new Object[]{this, cTForCommitData});
        } else {
            // Records a fixed value of 1 under MaxCountPerMinuteThresholdAlarm, whereas
            // CTCommitNode sends the count itself under MaxCountPerMinuteAlarm.
            MsgMonitor.commitFail("MsgMonitor", "MaxCountPerMinuteThresholdAlarm", null, cTForCommitData.getDimen(), "1");
        }
    }
}
