/*
 * Assigns sortedTime to messages as sendTime times 1000, shifted by a rotating counter from 0 to
 * 999, so messages with the same sendTime still get distinct order values. One instance exists per
 * identifier and type, registered in GlobalContainer. The counter is restored from shared
 * preferences on construction and written back on a background thread, at most once per five
 * seconds.
 */
package com.taobao.message.datasdk.ripple.datasource.sortedtime;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.fulllink.FullLinkStatistic;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;

public class RippleSortedTimeHelper {
    private static final String TAG = "RippleSortedTimeHelper";
    /**
     * Rotating offset added to or subtracted from each remote message's time; it stays within 0 to
     * 999 and survives a restart only as far as the last throttled write.
     */
    private int increasingFactor;
    private String identifier;
    private String type;
    private final static long TIME_INTERVAL = 5000;
    /**
     * Wall-clock time of the last scheduled write, compared against TIME_INTERVAL to throttle
     * writes.
     */
    private long updateIncreasingFactorToLocalTime = 0;
    private RippleSortedTimeHelper(String identifier, String type){
        this.identifier = identifier;
        this.type = type;
        increasingFactor = SharedPreferencesUtil.getIntSharedPreference(getKey(), 0);
        MessageLog.i(TAG, getKey() + " increasingFactor = " + increasingFactor);
    }

    public static RippleSortedTimeHelper getInstance(String identifier, String type){
        RippleSortedTimeHelper instance = GlobalContainer.getInstance().get(RippleSortedTimeHelper.class, identifier, type);
        if(instance == null){
            synchronized (RippleSortedTimeHelper.class){
                // Checked again under the class lock so two threads that both missed the first
                // lookup cannot register two instances.
                instance = GlobalContainer.getInstance().get(RippleSortedTimeHelper.class, identifier, type);
                if(instance == null) {
                    instance = new RippleSortedTimeHelper(identifier, type);
                    GlobalContainer.getInstance().register(RippleSortedTimeHelper.class, identifier, type, instance);
                }
            }
        }

        return instance;
    }

    private String getKey(){
        return "ripple_sorted_time_helper_"+identifier+"_"+type;
    }

    public void setSortedTime(int type, List<Message> messages, FetchType fetchType, boolean isLocal){
        MessageLog.i(FullLinkStatistic.TAG, "begin setSortedTime");

        if (CollectionUtil.isEmpty(messages)){
            return;
        }
        // Local messages get the plain scaled sendTime and leave the counter untouched.
        if (isLocal){
            for (Message message : messages){
                message.setSortedTime(message.getSendTime() * 1000L);
            }
            return;
        }

        for (Message message :messages){
            // Older fetches subtract the offset and newer ones add it. With sendTime 1700 and
            // counter 998, a new fetch gives 1700998 and then 1700999, and the counter wraps from
            // 1000 to 0 for the next message.
            if(fetchType == FetchType.FetchTypeOld){
                message.setSortedTime( ( message.getSendTime() * 1000L) -increasingFactor);
            }else{
                message.setSortedTime((message.getSendTime() * 1000L) +increasingFactor);

            }

            increasingFactor++;
            if(increasingFactor >= 1000){
                increasingFactor = increasingFactor - 1000;
            }
        }
        MessageLog.i(FullLinkStatistic.TAG, "inner setSortedTime");

        // A batch always tries to persist the counter, but a single message does so only when the
        // counter is a multiple of 5, which cuts down writes when messages arrive one by one.
        if (messages.size() > 1){
            MessageLog.i(TAG, "message.size > 1, addIntShared("+increasingFactor+")");
            updateIncreasingFactorToLocal(getKey(), increasingFactor);
        } else {
            if (increasingFactor % 5 == 0){
                MessageLog.i(TAG, "increasingFactor % 5 == 0, increasingFactor = " + increasingFactor);

                updateIncreasingFactorToLocal(getKey(), increasingFactor);
            }
        }
        MessageLog.i(FullLinkStatistic.TAG, "end setSortedTime");


    }

    private void updateIncreasingFactorToLocal(final String key,final int increasingFactor){
        long currentTime = System.currentTimeMillis();
        if(currentTime - updateIncreasingFactorToLocalTime >= TIME_INTERVAL){
            updateIncreasingFactorToLocalTime = currentTime;
            // The current value is captured by the runnable, so the background write stores the
            // counter as of this call.
            Coordinator.doBackGroundTask(new BaseRunnable() {
                @Override
                public void execute() {
                    SharedPreferencesUtil.addIntSharedPreference(key,increasingFactor);
                }
            });

        }

    }
}
