/*
 * Counts events per key within one-minute slices. Each time a later slice begins, it turns the
 * finished slice's counts into CTForCommitData for keys that set a new all-time maximum. handle
 * derives the slice from the event's elapsed-realtime stamp: an event in the same slice is
 * counted, a later slice first sweeps and then counts, and an earlier slice is ignored. Each event
 * increments two keys, its dimen and its monitor point. countMap holds the live counters and
 * maxCountMap the highest count emitted per key; both last as long as the node does.
 */
package com.taobao.message.kit.apmmonitor.business.node;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.apmmonitor.business.config.CTConfiger;
import com.taobao.message.kit.apmmonitor.business.data.CTForCommitData;
import com.taobao.message.kit.apmmonitor.business.data.CTKeyData;
import com.taobao.message.kit.apmmonitor.business.data.CountMonitorData;
import com.taobao.message.kit.apmmonitor.toolbox.ChainNode;
import com.taobao.message.kit.apmmonitor.toolbox.TimeSliceUtil;
import com.taobao.message.kit.util.MessageLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 统计处理节点
 */
public class CTProcessNode extends ChainNode<CountMonitorData, Boolean> {
    /**
     * When set, each method forwards its call to this hook instead of counting.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * <统计键, 统计数据>
     */
    private Map<String, CTKeyData> countMap;
    /**
     * 保存每个键对应的分钟级最大数
     */
    private Map<String, Long> maxCountMap = new ConcurrentHashMap<>(16);
    /**
     * 当前分钟时间片，用于分钟数变化时，将原来的统计数据生成CTForCommitData对象
     */
    private long currentMinuteSlice;

    public CTProcessNode() {
        this.countMap = new ConcurrentHashMap<>(16);
        // Seeds countMap with the CountCollectorThread and MP_HANDLE_THREAD_CT keys at count 1.
        // Since currentMinuteSlice is still 0, the first event in a slice above 0 triggers a sweep
        // that emits these seed keys as well.
        count(new CountMonitorData("MP_HANDLE_THREAD_CT", "CountCollectorThread", "CountCollectorThread"));
    }

    @Override
    public Object handle(CountMonitorData countMonitorData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("handle.(Lcom/taobao/message/kit/apmmonitor/business/data/CountMonitorData;)Ljava/lang/Object;", new Object[]{this, countMonitorData});
        } else if (countMonitorData == null) {
            if (MessageLog.isDebug()) {
                MessageLog.d("mmonitors", "CTCommitNode pass ");
            }
            return null;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            long minuteSlice = TimeSliceUtil.getMinuteSlice(countMonitorData.getRealtimeMillis());
            // The list is sized to the current key count, because a sweep adds at most one record
            // per existing key.
            ArrayList<CTForCommitData> commitDataList = new ArrayList<>(this.countMap.size());
            if (minuteSlice == this.currentMinuteSlice) {
                count(countMonitorData);
            } else if (minuteSlice > this.currentMinuteSlice) {
                this.currentMinuteSlice = minuteSlice;
                swipe(commitDataList);
                count(countMonitorData);
            } else if (MessageLog.isDebug()) {
                MessageLog.d("mmonitors", "CTProcessNode can't happen ");
            }
            long currentTimeMillis2 = System.currentTimeMillis();
            if (!CTConfiger.getInstance().isRelease()) {
                if (MessageLog.isDebug()) {
                    MessageLog.d("mmonitor", "CTProcessNode process: " + JSON.toJSONString(countMonitorData));
                }
            } else {
                MessageLog.e("mmonitor", "CTProcessNode process: " + countMonitorData.getDimen());
            }
            long currentTimeMillis3 = System.currentTimeMillis();
            if (MessageLog.isDebug()) {
                MessageLog.d("mmonitors", "CTProcessNode cost " + ((currentTimeMillis3 - currentTimeMillis)) + ", parse cost: " + ((currentTimeMillis2 - currentTimeMillis)));
            }
            // The list is empty unless this call crossed a slice boundary and some key beat its
            // recorded maximum.
            return commitDataList;
        }
    }

    private void count(CountMonitorData countMonitorData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("count.(Lcom/taobao/message/kit/apmmonitor/business/data/CountMonitorData;)V", new Object[]{this, countMonitorData});
            return;
        }
        // If the dimen and the monitor point are the same string, that key is incremented twice
        // for one event.
        countData(countMonitorData, countMonitorData.getDimen());
        countData(countMonitorData, countMonitorData.getMonitorPoint());
    }

    private void countData(CountMonitorData countMonitorData, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("countData.(Lcom/taobao/message/kit/apmmonitor/business/data/CountMonitorData;Ljava/lang/String;)V", new Object[]{this, countMonitorData, key});
            return;
        }
        // A new key starts at 1 for the current event; an existing key is incremented, including
        // one that a sweep has just reset to 0.
        CTKeyData cTKeyData = this.countMap.get(key);
        if (cTKeyData == null) {
            cTKeyData = new CTKeyData();
            cTKeyData.setCurrCount(new AtomicLong(1));
            this.countMap.put(key, cTKeyData);
        } else {
            cTKeyData.getCurrCount().incrementAndGet();
        }
        // The last write wins, so the stamp is the wall-clock time of the newest event counted for
        // this key.
        cTKeyData.setCurrCountTimeMills(countMonitorData.getCurrentTimeMills());
    }

    /**
     * Emits a record only for a new maximum. If maxCountMap holds 40 for a key, a finished-minute
     * count of 35 emits nothing, while 52 emits 52 and stores it as the new maximum.
     */
    private void swipe(List<CTForCommitData> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("swipe.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        for (Map.Entry<String, CTKeyData> entry : this.countMap.entrySet()) {
            try {
                long count = entry.getValue().getCurrCount().get();
                // A zero count means the key had no events in the finished slice, so it is
                // skipped.
                if (count != 0) {
                    String key = entry.getKey();
                    Long maxCount = this.maxCountMap.get(key);
                    if (maxCount == null || maxCount.longValue() < count) {
                        CTForCommitData cTForCommitData = new CTForCommitData();
                        cTForCommitData.setMinuteMaxCount(count);
                        cTForCommitData.setDimen(key);
                        cTForCommitData.setMinuteMaxCountTimeMills(entry.getValue().getCurrCountTimeMills());
                        this.maxCountMap.put(key, count);
                        list.add(cTForCommitData);
                    }
                }
            } catch (Throwable e) {
                // A failure on one entry is logged and the loop goes on with the next entry.
                MessageLog.e(e.toString());
            }
            // The reset sits outside the try, so every counter starts the next slice at 0 whether
            // or not it was emitted. Keys are never removed from countMap.
            entry.getValue().getCurrCount().set(0);
        }
    }
}
