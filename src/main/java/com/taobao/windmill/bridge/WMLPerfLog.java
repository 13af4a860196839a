/*
 * Collects timing and page metrics for one run into a concurrent map of long values keyed by the
 * string constants, and serializes that map to JSON for reporting. Two clocks are kept: mInitTime,
 * on the uptime clock, is the base from which setPerfLog stores elapsed milliseconds, while
 * mInitTime2 records the wall-clock start. The other setters store values as given, identity
 * strings are kept in separate fields outside the map, and message round-trip costs go into a list
 * averaged under the object lock. Every public method first defers to the static $ipChange hook
 * when it is set.
 */
package com.taobao.windmill.bridge;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WMLPerfLog {
    /**
     * When non-null, each method passes its call to this hook's ipc$dispatch with a signature
     * string and its arguments, and returns what it gives back.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * ConcurrentHashMap rejects null keys and values, so the direct setters need non-null keys;
     * values mix elapsed milliseconds, raw timestamps and plain counts depending on which setter
     * wrote them.
     */
    private Map<String, Long> perfMap = new ConcurrentHashMap<String, Long>();
    /**
     * Plain ArrayList, read and written only inside the two synchronized methods.
     */
    private List<Long> messageTime = new ArrayList<Long>();

    //性能测试指标--子指标  从启动到启动结束
    public static final String APPLAUNCHTIME = "appLaunchTime";
    //性能测试指标--子指标  Engine初始化时间
    public static final String INITTIME = "initTime";
    //性能测试指标--子指标  Engine初始化时间二
    public static final String INITTIME_CURRENT = "initTimeCurrent";
    /**
     * Keys without a dedicated setter here can enter the map only through setPerfLog, as elapsed
     * uptime from mInitTime, or by writing to the map returned by getPerfLogMap.
     */
    public static final String LAUNCHSTART = "launchStart";
    public static final String APPACTIVATING = "appActivating";
    public static final String APPACTIVATED = "appActivated";
    public static final String APPLOADED = "appLoaded";
    public static final String APPJSLOADED = "appJSLoaded";
    public static final String PAGEFILELOADED = "pageFileLoaded";
    public static final String PAGEFILELOADEDFROMFILE = "pageFileLoadedFromFile";
    public static final String PAGEFILELOADEDLAUNCH_READY = "pageFileLoadedLaunchReady";
    public static final String RUNTIMEREADY = "runtimeReady";
    public static final String WORKERLOADED = "workerLoaded";
    public static final String WORKERREADY = "workerReady";
    public static final String WORKERCOMPLETE = "workerComplete";
    public static final String RENDERER = "renderer";
    public static final String PAGESTART = "pageStart";
    public static final String PAGELOADED = "pageLoaded";
    public static final String PAGESHOWN = "pageShown";
    public static final String INTERACTABLE = "interactable";
    public static final String ALLFINISHED = "allFinished";
    public static final String PAGECLOSED = "pageClosed";
    public static final String UCT2 = "uct2";
    public static final String DOMLOADING = "domLoading";
    public static final String DOMLOADED = "domLoaded";
    //性能测试指标--子指标   页面上最大的层级深度
    public static final String MAX_DOM_DEEP = "maxDOMDeep";
    //性能测试指标--子指标  页面平均FPS
    public static final String AVG_FPS = "avgFPS";
    public static final String MSG_COST = "messageCost";
    public static final String OVERSIZEIMG = "oversizeImg";
    public static final String STORAGELOADING = "storageLoading";
    public static final String STORAGELOADED = "storageLoaded";
    public static final String CREATEPAGESTART = "createPageStart";
    public static final String CREATEPAGEEND = "createPageEnd";
    public static final String CREATEVIEWSTART = "createViewStart";
    public static final String CREATEVIEWEND = "createViewEnd";
    //性能测试指标--子指标  下行
    public static final String DOWN_STREAM = "downStream";
    //性能测试指标--子指标  上行
    public static final String UP_STREAM = "upStream";
    //性能测试指标--子指标  错误信息
    public static final String WMLERRORMESSAGE = "errorMsg";
    //性能测试指标--子指标  模块加载状态
    public static final String WMLSTATUS = "status";
    //性能测试指标--子指标  模块版本号
    public static final String WMLVERSION = "wmlVersion";
    //性能测试指标--子指标  模块地址
    public static final String WMLURL = "url";
    //性能测试指标--子指标
    public static final String WMLID = "wmlId";
    //性能测试指标--子指标  模块模板地址ID
    public static final String WMLTEMPLATEID = "wmlTemplateId";
    //性能测试指标--子指标  模块启动标识
    public static final String WMLLAUNCHID = "wmlLaunchId";
    //性能测试指标--子指标  模块页面Id标识
    public static final String WMLPAGEID = "wmlPageId";
    //性能测试指标--指标来源
    public static final String STORAGE_SOURCE = "storage";

    //初始时间--mInitTime是uptimeMillis， mInitTime2是currentTime。
    private long mInitTime = 0;
    /**
     * Wall-clock start, set only by the no-argument constructor; the WMLPerfLog(long) constructor
     * leaves it 0.
     */
    private long mInitTime2 = 0;
    /**
     * These identity fields are not in perfMap, so getTrackerData never includes them.
     */
    private String mWmlId;
    private String mWmlUrl;
    private String mWmlTemplateId;
    private String mWmlVersion;
    private String mWmlStatus;
    private String mWmlErrorMessage;

    public WMLPerfLog() {
        // The two clocks are sampled one after the other, and INITTIME_CURRENT reads
        // currentTimeMillis a second time, so it can be a millisecond or so later than mInitTime2.
        mInitTime = SystemClock.uptimeMillis();
        mInitTime2 = System.currentTimeMillis();
        perfMap.put(INITTIME_CURRENT, System.currentTimeMillis());
    }

    public WMLPerfLog(long initTime) {
        // Takes a base already on the uptime clock; unlike the default constructor it records
        // neither mInitTime2 nor INITTIME_CURRENT.
        this.mInitTime = initTime;
    }

    public void setInitTime(long initTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setInitTime.(J)V", new Object[]{this,
                    new Long(initTime)});
            return;
        }
        // Changes the base for later setPerfLog calls and also stores the raw base under INITTIME;
        // entries already recorded are not recomputed.
        mInitTime = initTime;
        perfMap.put(INITTIME, mInitTime);
    }

    public long getInitTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getInitTime.()J", new Object[]{this})).longValue();
        }
        return mInitTime;
    }

    public long getInitTime2() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getInitTime2.()J", new Object[]{this})).longValue();
        }
        return mInitTime2;
    }

    /**
     * The setters and getters below only store or return the identity fields, with no checks, so
     * null is accepted and returned.
     */
    public void setWmlid(String wmlId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWmlid.(Ljava/lang/String;)V", new Object[]{this,
                    wmlId});
            return;
        }
        this.mWmlId = wmlId;
    }

    public void setWmlTemplateId(String templateId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWmlTemplateId.(Ljava/lang/String;)V", new Object[]{this,
                    templateId});
            return;
        }
        this.mWmlTemplateId = templateId;
    }

    public void setWmlVersion(String wmlVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWmlVersion.(Ljava/lang/String;)V", new Object[]{this,
                    wmlVersion});
            return;
        }
        this.mWmlVersion = wmlVersion;
    }

    public void setWmlUrl(String wmlUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWmlUrl.(Ljava/lang/String;)V", new Object[]{this,
                    wmlUrl});
            return;
        }
        this.mWmlUrl = wmlUrl;
    }

    public void setWmlStatus(String wmlStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWmlStatus.(Ljava/lang/String;)V", new Object[]{this,
                    wmlStatus});
            return;
        }
        this.mWmlStatus = wmlStatus;
    }

    public void setWmlErrorMessage(String wmlErrorMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWmlErrorMessage.(Ljava/lang/String;)V", new Object[]{this,
                    wmlErrorMessage});
            return;
        }
        this.mWmlErrorMessage = wmlErrorMessage;
    }

    public String getWmlId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getWmlId.()Ljava/lang/String;", new Object[]{this});
        }
        return mWmlId;
    }

    public String getWmlurl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getWmlurl.()Ljava/lang/String;", new Object[]{this});
        }
        return mWmlUrl;
    }

    public String getWmltemplateid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getWmltemplateid.()Ljava/lang/String;", new Object[]{this});
        }
        return mWmlTemplateId;
    }

    public String getWmlversion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getWmlversion.()Ljava/lang/String;", new Object[]{this});
        }
        return mWmlVersion;
    }

    public String getWmlstatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getWmlstatus.()Ljava/lang/String;", new Object[]{this});
        }
        return mWmlStatus;
    }

    public String getWmlerrormessage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getWmlerrormessage.()Ljava/lang/String;", new Object[]{this});
        }
        return mWmlErrorMessage;
    }

    /**
     * 使用开机时间，记录与初始时间的差值
     */
    public void setPerfLog(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPerfLog.(Ljava/lang/String;)V", new Object[]{this,
                    key});
            return;
        }
        // Skips null and empty keys, which also keeps a null key away from the ConcurrentHashMap.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The uptime clock does not move with wall-clock changes, so differences against mInitTime
        // stay consistent.
        long now = SystemClock.uptimeMillis();
        // Stores elapsed uptime since the base: base 1000 and now 1500 store 500. If now has not
        // passed the base, for example after setInitTime moved it later, nothing is written, so
        // this method never stores a zero or negative entry.
        if (now > 0 && now > mInitTime) {
            perfMap.put(key, now - mInitTime);
        }
    }

    /**
     * 设置页面加载时间
     */
    public void setPageloaded(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPageloaded.(J)V", new Object[]{this,
                    new Long(time)});
            return;
        }
        // Stored as given, not relative to mInitTime as setPerfLog would store it.
        perfMap.put(PAGELOADED, time);
    }

    /**
     * 设置可以交互的时间
     */
    public void setInteractionTime(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setInteractionTime.(J)V", new Object[]{this,
                    new Long(time)});
            return;
        }
        // Also stored as given; the caller decides both unit and base.
        perfMap.put(INTERACTABLE, time);
    }

    public Map<String, Long> getPerfLogMap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Map<String, Long>) ipChange.ipc$dispatch("getPerfLogMap.()Ljava/util/Map;", new Object[]{this});
        }
        // Returns the live map, not a copy, so writes through it show up in getTrackerData.
        return perfMap;
    }

    public long getValueInPerfLogMap(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getValueInPerfLogMap.(Ljava/lang/String;)J", new Object[]{this,
                    key})).longValue();
        }
        // A missing key yields 0, the same result as a stored 0.
        if (perfMap.containsKey(key) && perfMap.get(key) != null) {
            return perfMap.get(key);
        } else {
            return 0;
        }
    }

    /**
     * Any number of calls is kept; the list is never cleared here, so the average covers every
     * recorded message.
     */
    public synchronized void setMessageCostTime(long messageDownTime, long messageUpTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMessageCostTime.(JJ)V", new Object[]{this,
                    new Long(messageDownTime), new Long(messageUpTime)});
            return;
        }

        // Records one round trip as up minus down: down 100 and up 130 add 30. Swapping the
        // arguments flips the sign.
        messageTime.add(messageUpTime - messageDownTime);
    }

    public synchronized long getAvgMessageCostTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getAvgMessageCostTime.()J", new Object[]{this})).longValue();
        }
        long result = 0;
        // Integer mean with truncation: costs 10 and 15 sum to 25 and give 12. An empty list
        // returns 0 instead of dividing by zero.
        if (messageTime != null && messageTime.size() != 0) {

            for (Long v : messageTime) {
                result = result + v;
            }
            result = result / messageTime.size();
        }
        return result;
    }

    public void setFps(long fps) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFps.(J)V", new Object[]{this,
                    new Long(fps)});
            return;
        }

        // FPS, oversize image size and DOM depth are each stored as given under their key,
        // replacing any earlier value.
        perfMap.put(AVG_FPS, fps);
    }

    public void setOversizeimgSize(long size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOversizeimgSize.(J)V", new Object[]{this,
                    new Long(size)});
            return;
        }
        perfMap.put(OVERSIZEIMG, size);
    }

    public void setDomDeep(long deep) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDomDeep.(J)V", new Object[]{this,
                    new Long(deep)});
            return;
        }
        perfMap.put(MAX_DOM_DEEP, deep);
    }

    public String getTrackerData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTrackerData.()Ljava/lang/String;", new Object[]{this});
        }
        try {
            // Serializes only perfMap with fastjson; any exception yields an empty string instead
            // of reaching the caller.
            return JSON.toJSONString(perfMap);
        } catch (Exception e) {
        }
        return "";
    }
}
