/*
 * Holds the shake homepage settings as public fields, plus a table keyed by weekday that gives a
 * fallback page URL and tip, and picks today's entry from it. getTodayConfig reads the current
 * weekday from the device calendar and looks it up in the table. It returns a built-in default
 * when there is no entry or the lookup fails.
 */
package com.taobao.android.shake.api;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.media.ShakeLog;

public class HomepageConfig {
    public static transient volatile IpChange $ipChange;
    public static final String DEFAULT_BEACON_UUID = "FDA50693-A4E2-4FB1-AFCF-1A0BA0181215";
    public static final int DEFAULT_BEACON_SCAN_INTERVAL = 2000;
    public static final int DEFAULT_BEACON_RSSI_THRESHOLD = -150;

    public int scanInterval;

    public int rssiThreshold;

    public double triggerDistance;

    public String beaconUuid;

    public List<String> allowedTypes;

    public int maxShakeCount;

    public int retryCount;

    /**
     * 按星期（Calendar.DAY_OF_WEEK）索引的无结果配置
     */
    private HashMap<Integer, SevenDayConfigVO> sevenDayConfigs;

    /**
     * 获取当天无结果推荐
     */
    public SevenDayConfigVO getTodayConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SevenDayConfigVO) ipChange.ipc$dispatch("a.()Lcom/taobao/android/shake/api/HomepageConfig$SevenDayConfigVO;", new Object[]{this});
        }
        try {
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so on a Monday the
            // map is read with key 2.
            int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            SevenDayConfigVO config = this.sevenDayConfigs.get(day);
            if (config == null) {
                return new SevenDayConfigVO("//h5.m.taobao.com/shake/tv/no-result.htm", "没有识别到相关内容，请调整节目音量重试...");
            }
            return config;
        } catch (Throwable th) {
            ShakeLog.log("HomepageConfig.getTodayNoResultData : A error happend when getTodayNoResultData ");
        }
        return new SevenDayConfigVO("//h5.m.taobao.com/shake/tv/no-result.htm", "没有识别到相关内容，请调整节目音量重试...");
    }


    /**
     * Serializable pair of a page URL and a tip text; the two-argument constructor takes the URL
     * first.
     */
    public static class SevenDayConfigVO implements Serializable {
        public static transient volatile IpChange $ipChange;
        public String tip;
        public String url;

        public SevenDayConfigVO(String url, String tip) {
            this.url = url;
            this.tip = tip;
        }

        public SevenDayConfigVO() {
        }
    }
}
