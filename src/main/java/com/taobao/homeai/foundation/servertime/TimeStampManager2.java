/*
 * Estimates server time on the device from a base pair: a server timestamp and the elapsedRealtime
 * reading taken with it. The current server time is that base plus the monotonic time elapsed
 * since. The constructor seeds the pair from the wall clock shifted by a gap loaded from AVFS file
 * storage. A successful mtop timestamp request replaces the pair and stores the new gap. Reads
 * through getCurrentServerTime start a fetch whenever status is STATUS_UNKOWN, and status moves
 * from UNKOWN to FETCHING and then to OK, or back to UNKOWN when a reply fails or does not parse.
 */
package com.taobao.homeai.foundation.servertime;

import android.os.SystemClock;

import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.foundation.utils.DebugLog;

import java.util.Date;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

public class TimeStampManager2 {

    public final String tag = "TimeStampManager";

    /**
     * Volatile because the mtop finish listener writes it without holding this object's lock, and
     * startSyncIfIdle is public and reads it unlocked.
     */
    private volatile int status;

    /**

     * 基准时间

     */

    private long baseTimeElapsed;

    /**

     * 基准时间点的服务器时间戳

     */

    private long baseServerTime;
    /**
     * 上次更新服务器和本地的时间差
     */
    private long gapTime;
    

    /**
     * Kept so that a forced fetch can cancel the request still in flight.
     */
    private ApiID request;


    public TimeStampManager2() {
        status = STATUS_UNKOWN;
        // Until a server reply arrives, the estimate is the wall clock plus the stored gap, or the
        // plain wall clock when no gap was stored.
        baseTimeElapsed = SystemClock.elapsedRealtime();
        baseServerTime = new Date().getTime();
        gapTime = 0l;
        request = null;
        /* 从缓存全中取出缓存的和服务器时间的gap */
        if(AVFSCacheManager.getInstance().defaultCache().getFileStorage().contains("TimeStampManager.GapTime")){
            Object object = AVFSCacheManager.getInstance().defaultCache().getFileStorage().get("TimeStampManager.GapTime");
            if(object != null){
                // The cast unboxes, so the stored value must be a Long. For example, a stored gap
                // of 1500 ms makes baseServerTime start 1.5 s ahead of the device clock.
                gapTime = (long)object;
            /* 根据gap更新baseServerTime到现在最接近的时间 */
                baseServerTime += gapTime;
            }
        } else {
            gapTime = 0l;
        }
    }
    /* SingleTon */
    public static class SingletonHolder {
        /**
         * The holder defers construction, including the cache read, until getInstance first
         * touches it.
         */
        private static TimeStampManager2 instance = new TimeStampManager2();
    }
    
    public static TimeStampManager2 getInstance() {

        return SingletonHolder.instance;

    }

    /**

     * 从服务端更新最新的时间戳

     * 

     * @param isForceUpdate

     *            是否是强制更新

     * @return 是否发起了请求

     */

    public synchronized boolean fetchFromServer(boolean isForceUpdate) {

        // While a fetch is running, a normal call returns false, and a forced call cancels the
        // running request and starts a new one.
        if (status == STATUS_FETCHING)

        {

            if (!isForceUpdate)

            {

                return false;

            }

            else

            {

                /*

                 * 如果是强制更新启动网络请求时，若当前已有请求则放弃上次请求

                 */

                if (request != null)

                {

                    request.cancelApiCall();

                    DebugLog.logDebug(tag, "get time stamp has been canceled");

                }

            }

        }

        // Set before the request starts so that other synchronized callers see FETCHING and do not
        // issue duplicates.
        status = STATUS_FETCHING;

        request = Mtop.a(AppGlobals.getApplication()).a(new GetTimestampRequest(),

        AppPackageInfo.b()).addListener(new MtopCallback.MtopFinishListener() {

            @Override

            public void onFinished(MtopFinishEvent event, Object object) {

                // Reset first so that a non-success response or a parse failure leaves the manager
                // idle, and the next read retries.
                status = STATUS_UNKOWN;

                MtopResponse response = event.getMtopResponse();

                if (response.isApiSuccess()) {

                    BaseOutDo result = MtopConvert.jsonToOutputDO(response.getBytedata(),

                    GetTimestampResponse.class);

                    String t;

                    try {

                        // A null payload, a non-numeric t or an unexpected data type throws here
                        // and is caught below. For example, t = "12345" becomes 12345 ms.
                        t = ((GetTimestampResponseData) result.getData()).getT();

                        long tLong = Long.parseLong(t);

                        updateBaseTime(tLong);

                        status = STATUS_OK;

                        DebugLog.logDebug(tag, "get service time stamp success ,t:" + t);

                    } catch (Exception e) {

                        status = STATUS_UNKOWN;

                    }

                }

            }

        }).asyncRequest();

        DebugLog.logDebug(tag, "start pull time stamp from server");

        return true;

    }

    public boolean startSyncIfIdle() {

        // After one successful sync, status stays STATUS_OK, so reads stop triggering requests and
        // only a direct fetchFromServer call resyncs.
        if (status == STATUS_UNKOWN) {
            /* 内部已经有判断了，所以直接传入false */
            return fetchFromServer(false);

        }

        return false;

    }

    /**

     * 更新本地记录的基准时间

     */

    private void updateBaseTime(long serverTime) {

        // Only the three fields are written under the lock; the disk write below stays outside it.
        synchronized (this) {
            // The base values and the gap are written together under the lock, so
            // getCurrentServerTime never pairs a new server time with an old elapsed reading. The
            // gap is server time minus wall clock: a server time of 10000 against a wall clock of
            // 9000 gives 1000, which the constructor adds on the next start.
            this.baseTimeElapsed = SystemClock.elapsedRealtime();

            this.baseServerTime = serverTime;
            /* 更新服务器时间和此时本地的gap */
            gapTime = serverTime - new Date().getTime();
        }
        /* 将得到的时间缓存到本地 */
        AVFSCacheManager.getInstance().defaultCache().getFileStorage().put("TimeStampManager.GapTime", gapTime);
        DebugLog.logDebug(tag, "update baseServerTimeStamp: " + this.baseServerTime + " | update baseTimeElapsed: " + this.baseTimeElapsed);
        
    }

    /**
     * 获取当前服务器时间戳
     */
    public synchronized long getCurrentServerTime() {

        // For example, with a base server time of 10000 set at elapsed 500, a read at elapsed 2500
        // returns 12000. elapsedRealtime keeps counting through sleep and ignores wall-clock
        // changes.
        long currentTime = baseServerTime + SystemClock.elapsedRealtime() - baseTimeElapsed;

        // The value is computed before the sync check, so a fetch started here only affects later
        // reads.
        startSyncIfIdle();

        return currentTime;

    }
 // ---------------------- 状态定义 -------------------------------

    /* 状态 -- 未知 */

    private static final int STATUS_UNKOWN = -1;

    /* 状态 -- 正常 */

    private static final int STATUS_OK = 1;

    /* 状态 -- 正在获取时间 */

    private static final int STATUS_FETCHING = 0;

}
