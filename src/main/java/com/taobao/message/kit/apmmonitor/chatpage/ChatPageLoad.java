/*
 * Measures chat page load time in two stages, data loading and then UI loading, and reports
 * durations through MsgAsyncMonitor under "messageBox"/"ChatPageLoad". One shared instance keeps a
 * stage counter that start() resets to 0 and each later method advances by one step. The calls
 * must therefore come in the order start, startDataLoadTime, endDataLoadTime, startUiLoadTime,
 * endUiLoadTime; a call out of order, or repeated, does nothing.
 */
package com.taobao.message.kit.apmmonitor.chatpage;

import android.os.SystemClock;

import com.taobao.message.kit.util.CurrentUserInfoUtil;
import com.taobao.message.kit.util.MsgAsyncMonitor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ChatPageLoad {
    private static final ChatPageLoad instance = new ChatPageLoad();
    /**
     * Stage reached since the last start(): 0 reset, 1 data started, 2 data reported, 3 UI
     * started, 4 UI reported.
     */
    private AtomicInteger stopCount = new AtomicInteger(0);
    private long startDateLoadTime = 0;
    private long startUiLoadTime = 0;
    private ChatPageLoad(){

    }

    public static ChatPageLoad getInstance(){
        return instance;
    }

    public void start(){
        stopCount.set(0);
    }

    /**
     * 开始数据加载
     */
    public void startDataLoadTime(){
            // compareAndSet lets only the first call after start() take the timestamp, even when
            // threads race.
            if(stopCount.compareAndSet(0,1)){
                startDateLoadTime = SystemClock.elapsedRealtime();
            }
    }

    /**
     * 数据加载结束
     * 数据加载结束，ui加载其实也近乎结束了
     * @param sessionType
     */
    public void endDataLoadTime(int recommend,String sessionType){
        if(stopCount.compareAndSet(1,2)){
            Map<String,String> tags = new HashMap<>();
            tags.put("type",sessionType);

            Map<String,Double> fields = new HashMap<>();
            fields.put("dataLoadTime",(double)(SystemClock.elapsedRealtime() - startDateLoadTime));
            fields.put("loadSize",(double)recommend);
            MsgAsyncMonitor.commitStat("messageBox","ChatPageLoad",tags,fields);
        }
    }

    /**
     * ui加载开始
     * ui+数据加载结束
     *
     */
    public void  startUiLoadTime(){
        if(stopCount.compareAndSet(2,3)){
            startUiLoadTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * ui加载结束
     * ui+数据加载结束
     */
    public void endUiLoadTime(int loadSize){
        if(stopCount.compareAndSet(3,4)) {
            CurrentUserInfoUtil.Info currentUserInfo = CurrentUserInfoUtil.getInfo();
            // Without user info the counter has already moved to 4, so nothing is reported until
            // start() runs again.
            if(null != currentUserInfo) {
                Map<String, String> tags = new HashMap<>();
                tags.put("type", currentUserInfo.bizType+"");

                Map<String, Double> fields = new HashMap<>();
                fields.put("uiLoadTime", (double)(SystemClock.elapsedRealtime() - startUiLoadTime));
                // Measured from the data-load start: data start at 1000 ms and UI end at 1500 ms
                // give 500, even if uiLoadTime is only 150.
                fields.put("totalLoadTime", (double)(SystemClock.elapsedRealtime() - startDateLoadTime));
                fields.put("loadSize",(double)loadSize);
                MsgAsyncMonitor.commitStat("messageBox", "ChatPageLoad", tags, fields);
            }
        }
    }
}
