/*
 * Reports every entry of the new-maximum list in two ways. It commits a MaxCountPerMinuteAlarm
 * failure point with the count as its value, and a MaxCountPerMinuteStat stat point with dimension
 * cpoint set to the dimen and measure max set to the count. The stat schema is registered with
 * MsgMonitor once per instance, just before the first stat commit. The list is returned as it came
 * in, and a null or empty list passes through without any commit.
 */
package com.taobao.message.kit.apmmonitor.business.node;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.apmmonitor.business.config.CTConfiger;
import com.taobao.message.kit.apmmonitor.business.data.CTForCommitData;
import com.taobao.message.kit.apmmonitor.toolbox.ChainNode;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提交统计节点
 */
public class CTCommitNode extends ChainNode<List<CTForCommitData>, Boolean> {
    /**
     * When set, each method forwards its call to this hook instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Stays false until checkRegister has registered the MaxCountPerMinuteStat schema for this
     * instance.
     */
    private boolean registered;

    @Override
    public Object handle(List<CTForCommitData> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("handle.(Ljava/util/List;)Ljava/lang/Object;", new Object[]{this, list});
        } else if (list == null || list.size() == 0) {
            if (MessageLog.isDebug()) {
                MessageLog.d("mmonitors", "CTCommitNode pass ");
            }
            // Null or empty input is handed back as it came in, with nothing committed.
            return list;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            for (CTForCommitData cTForCommitData : list) {
                if (!CTConfiger.getInstance().isRelease()) {
                    if (MessageLog.isDebug()) {
                        MessageLog.d("mmonitors", "CTCommitNode commit: " + JSON.toJSONString(cTForCommitData));
                    }
                } else if (MessageLog.isDebug()) {
                    MessageLog.d("mmonitors", "CTCommitNode commit: " + cTForCommitData.getDimen());
                }
                // For each entry, in list order, the alarm point is committed first and then the
                // stat point.
                commitAlarm(cTForCommitData);
                commitStat(cTForCommitData);
            }
            long currentTimeMillis2 = System.currentTimeMillis();
            if (MessageLog.isDebug()) {
                MessageLog.d("mmonitors", "CTCommitNode handle cost " + ((currentTimeMillis2 - currentTimeMillis)));
            }
            return list;
        }
    }

    private void commitAlarm(CTForCommitData cTForCommitData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("commitAlarm.(Lcom/taobao/message/kit/apmmonitor/business/data/CTForCommitData;)V", new Object[]{this, cTForCommitData});
        } else {
            // The count is sent as a decimal string, so a minute max of 250 becomes "250".
            MsgMonitor.commitFail("MsgMonitor", "MaxCountPerMinuteAlarm", null, cTForCommitData.getDimen(), String.valueOf(cTForCommitData.getMinuteMaxCount()));
        }
    }

    private void commitStat(CTForCommitData cTForCommitData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("commitStat.(Lcom/taobao/message/kit/apmmonitor/business/data/CTForCommitData;)V", new Object[]{this, cTForCommitData});
            return;
        }
        // Registration has to come before the first commitStat; after the first call this check
        // costs only a field read.
        checkRegister();
        Map<String, String> dimensions = new HashMap<>();
        // The keys cpoint and max must match the dimension and measure names registered in
        // checkRegister.
        dimensions.put("cpoint", cTForCommitData.getDimen());
        Map<String, Double> measures = new HashMap<>();
        // The long count is widened to a double, since the measure map holds Double values.
        measures.put("max", Double.valueOf((double) cTForCommitData.getMinuteMaxCount()));
        MsgMonitor.commitStat("MsgMonitor", "MaxCountPerMinuteStat", dimensions, measures);
    }

    private void checkRegister() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("checkRegister.()V", new Object[]{this});
        } else if (!this.registered) {
            ArrayList<String> dimensionSet = new ArrayList<>();
            dimensionSet.add("cpoint");
            ArrayList<String> measureSet = new ArrayList<>();
            measureSet.add("max");
            MsgMonitor.register("MsgMonitor", "MaxCountPerMinuteStat", dimensionSet, measureSet);
            this.registered = true;
        }
    }
}
