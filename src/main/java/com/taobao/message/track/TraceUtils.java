/*
 * Builds four-part, dot-joined SPM strings and reports page views, next-page links, clicks and
 * custom events to the UT analytics tracker, plus a one-off startup timing counter to
 * AppMonitorWrapper. SPM_CURRENT_B_SECTION is shared static state: burySpmCntForPage and the
 * three-argument burySpmUrlForPage overwrite it with any non-empty B section. The two-argument
 * assembleSpm and burySpmUrlForPage read it, so they should run after a page has set it, or they
 * fall back to "0". Every method first checks $ipChange and, when it is set, hands its arguments
 * to ipc$dispatch and returns that result instead of running its own body.
 */
package com.taobao.message.track;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.wxlib.track.AppMonitorWrapper;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.application.common.ApmFacade;
import com.taobao.application.common.ConfigProvider;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据监控工具类
 */
public class TraceUtils {
    /**
     * Each dispatch string spells out the method's name and JVM signature, so it has to be kept in
     * step with that method's parameters and return type.
     */
    public static transient volatile IpChange $ipChange;

    public final static String TAG = "TraceUtils";

    /**
     * Stands in for any null or empty C or D section; the stored B section starts at the same "0".
     */
    private static final String SPM_SECTION_DEFAULT_VALUE = "0";
    //当前页面的SPM B段
    public static String SPM_CURRENT_B_SECTION="0";

    public static volatile boolean sTreeInitFinish = false;

    /**
     * Set by the first call to traceMsgCenterFragmentWhenAppStart so that later calls return
     * early; it is a plain static field with no locking.
     */
    private static boolean sTraceMsgCenterFragment = false;

    /**
     * Joins the sections as A.B.C.D, putting "0" for a null or empty C or D. A and B are appended
     * as given, so a null one appears as the text "null". Example: ("a", "b", null, "5") gives
     * "a.b.0.5".
     */
    public static String assembleSpm(@NonNull String aSection, @NonNull String bSection, @Nullable String cSection,
                                     @Nullable String dSection) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (String)ipChange.ipc$dispatch("assembleSpm.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",new Object[]{aSection,bSection,cSection,dSection});
        }
        StringBuilder sb = new StringBuilder();
        return sb.append(aSection).append(".").append(bSection).append(".").append(TextUtils.isEmpty(cSection)
            ? SPM_SECTION_DEFAULT_VALUE : cSection).append(".").append(TextUtils.isEmpty(dSection)
            ? SPM_SECTION_DEFAULT_VALUE : dSection).toString();
    }
    /**
     * Fills A with MSG_SPM_A_SECTION and B with the section last stored by a page call. Example:
     * after burySpmCntForPage(page, "chat"), assembleSpm("", "2") yields the A constant followed
     * by ".chat.0.2".
     */
    public static String assembleSpm(String cSection,String dSection){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (String)ipChange.ipc$dispatch("assembleSpm.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",new Object[]{cSection,dSection});
        }
        return assembleSpm(SpmTraceConstants.MSG_SPM_A_SECTION,SPM_CURRENT_B_SECTION,TextUtils.isEmpty(cSection)
                ? SPM_SECTION_DEFAULT_VALUE : cSection,TextUtils.isEmpty(dSection)
                ? SPM_SECTION_DEFAULT_VALUE : dSection);
    }
    /**
     *进入页面调用,对于页面spm只上报cnt值
     * @param page
     */
    public static void burySpmCntForPage(Object page, @NonNull String bSection) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("burySpmCntForPage.(Ljava/lang/Object;Ljava/lang/String;)V",new Object[]{page,bSection});
            return;
        }
        // Only a non-empty B replaces the stored section, so an empty one leaves the previous
        // page's B for later two-argument calls.
        if(!TextUtils.isEmpty(bSection)){
            SPM_CURRENT_B_SECTION=bSection;
        }
        // The page-view SPM always has "0" in its C and D sections.
        String spmCnt = assembleSpm(SpmTraceConstants.MSG_SPM_A_SECTION, bSection,
                SPM_SECTION_DEFAULT_VALUE, SPM_SECTION_DEFAULT_VALUE);
        // Passing null properties makes putSpmCnt2Map start from a fresh map.
        burySpmCntForCurrentPage(page, spmCnt, null);
    }

    /**
     * 页面跳转的时候调用
     * @param bSection b段
     * @param cSection c段
     * @param dSection d段
     */
    public static void burySpmUrlForPage(@NonNull String bSection, String cSection,String dSection) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("burySpmUrlForPage.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",new Object[]{bSection,cSection,dSection});
            return;
        }
        // B is stored before the link is sent, so two-argument calls made later on this page reuse
        // it.
        if(!TextUtils.isEmpty(bSection)){
            SPM_CURRENT_B_SECTION=bSection;
        }
        String spmUrl = assembleSpm(SpmTraceConstants.MSG_SPM_A_SECTION, bSection, cSection, dSection);
        // It is recorded as next-page properties, so the tracker attaches it to the page opened
        // after this one rather than the current page.
        burySpmUrlForNextPage(spmUrl,null);
    }
    /**
     * Builds the link SPM from the stored B section without changing it, so it relies on an
     * earlier page call having set B.
     */
    public static void burySpmUrlForPage(String cSection, String dSection) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("burySpmUrlForPage.(Ljava/lang/String;Ljava/lang/String;)V",new Object[]{cSection,dSection});
            return;
        }
        String spmUrl = assembleSpm(SpmTraceConstants.MSG_SPM_A_SECTION, SPM_CURRENT_B_SECTION, cSection, dSection);
        burySpmUrlForNextPage(spmUrl,null);
    }
    /**
     * 进入页面调用,对于页面spm只上报cnt值
     * @param page
     */
    public static void burySpmCntForCurrentPage(Object page, String spmCnt,Map<String, String> properties) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("burySpmCntForCurrentPage.(Ljava/lang/Object;Ljava/lang/String;Ljava/util/Map;)V",new Object[]{page,spmCnt,properties});
            return;
        }
        // When the caller passes a map, putSpmCnt2Map writes spmCnt into that same map, so the
        // caller's map is changed. The whole map is then applied to the given page.
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, putSpmCnt2Map(spmCnt, properties));
    }

    /**
     * Sends the whole map as a single fastjson JSON string, unlike the SPM methods, which pass the
     * map itself.
     */
    public static void buryUtParamForCurrentPage(Object page, Map<String, String> properties) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("buryUtParamForCurrentPage.(Ljava/lang/Object;Ljava/util/Map;)V",new Object[]{page,properties});
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageUtparam(page, JSON.toJSONString(properties));
    }

    /**
     * 是为下一个页面打遍历，埋下下一个页面的URL地址
     * @param spmUrl
     * @param properties
     */
    public static void burySpmUrlForNextPage(String spmUrl, Map<String, String> properties) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("burySpmUrlForNextPage.(Ljava/lang/String;Ljava/util/Map;)V",new Object[]{spmUrl,properties});
            return;
        }
        // As with the page call, a non-null properties map is modified by putSpmUrl2Map before it
        // is handed on.
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(putSpmUrl2Map(spmUrl, properties));
    }

    /**
     * Flattens properties into "key=value" strings with toArgs and passes them, together with ct
     * and controlName, to TBS.a_2.a.
     */
    public static void traceClick(CT ct, String controlName, Map<String, String> properties) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("traceClick.(Lcom/taobao/statistic/CT;Ljava/lang/String;Ljava/util/Map;)V",new Object[]{ct,controlName,properties});
            return;
        }
        TBS.a_2.a(ct, controlName, toArgs(properties));
    }

    /**
     * Uses the same flattening as traceClick, but also hands on spmCnt and goes through TBS.a_2.b.
     */
    public static void traceClickWithoutActivity(String spmCnt, CT ct, String controlName, Map<String, String> properties){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("traceClickWithoutActivity.(Ljava/lang/String;Lcom/taobao/statistic/CT;Ljava/lang/String;Ljava/util/Map;)V",new Object[]{spmCnt,ct,controlName,properties});
            return;
        }
        TBS.a_2.b(spmCnt,ct, controlName, toArgs(properties));
    }

    /**
     * Builds a raw custom hit from the event id, event type, page name, two arguments and
     * properties, then sends it through the default tracker; no page context is added here.
     */
    public static void traceWithoutActivity(String eventId,int eventType,String pageName,String arg1,String arg2,Map<String,String>properties){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("traceWithoutActivity.(Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V",new Object[]{eventId,eventType,pageName,arg1,arg2,properties});
            return;
        }
        UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(eventId, eventType,pageName,arg1,arg2,properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }


    /**
     * Returns the same map it was given, or a new HashMap when given null; a null or empty spmCnt
     * leaves the map unchanged.
     */
    public static Map<String, String> putSpmCnt2Map(String spmCnt, Map<String, String> properties) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (Map<String, String>)ipChange.ipc$dispatch("putSpmCnt2Map.(Ljava/lang/String;Ljava/util/Map;)Ljava/util/Map;",new Object[]{spmCnt,properties});
        }
        if(properties == null){
            properties = new HashMap<>();
        }
        if (!TextUtils.isEmpty(spmCnt)) {
            properties.put("", spmCnt);
        }

        return properties;
    }


    /**
     * Mirrors putSpmCnt2Map for the link SPM. A null map gives a new HashMap, an empty spmUrl adds
     * nothing, and the returned map is the caller's own when one was passed.
     */
    public static Map<String, String> putSpmUrl2Map(String spmUrl, Map<String, String> properties) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (Map<String, String>)ipChange.ipc$dispatch("putSpmUrl2Map.(Ljava/lang/String;Ljava/util/Map;)Ljava/util/Map;",new Object[]{spmUrl,properties});
        }
        if(properties == null){
            properties = new HashMap<>();
        }
        if (!TextUtils.isEmpty(spmUrl)) {
            properties.put("", spmUrl);
        }
        return properties;
    }


    /**
     * Each entry becomes "key=value" in the map's iteration order, so {"a":"1","b":"2"} in a
     * LinkedHashMap gives ["a=1","b=2"]. A null or empty map gives an empty array, never null. A
     * null key or value throws NullPointerException from concat.
     */
    public static String[] toArgs(Map<String, String> properties) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (String[])ipChange.ipc$dispatch("toArgs.(Ljava/util/Map;)[Ljava/lang/String;",new Object[]{properties});
        }
        List<String> params = new ArrayList<String>();
        if (properties != null && properties.size() > 0) {
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                params.add(entry.getKey().concat("=").concat(entry.getValue()));
            }
        }
        return params.toArray(new String[]{});
    }


    /**
     * Commits, once, the whole seconds from the stored app-onCreate time to now under the
     * MsgCenterFragment module, using a separate counter for a fresh install. A missing config, a
     * missing start time or a negative elapsed time is logged instead of committed.
     */
    public static void traceMsgCenterFragmentWhenAppStart(){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("traceMsgCenterFragmentWhenAppStart.()V",new Object[]{});
            return;
        }
        // The flag flips on the first call, and later calls return here before any config is read.
        if(!sTraceMsgCenterFragment) {
            sTraceMsgCenterFragment = true;
        }else{
            return;
        }
        ConfigProvider preference = ApmFacade.getConfig();
        if(null != preference) {
            // -1 marks a missing start time, so any negative value skips the commit and is logged.
            long startTime = preference.getLong("startAppOnCreateSystemTime", (long)-1);
            if(startTime >= 0) {
                // Integer division drops the fraction, so 12,500 ms elapsed gives 12.
                long timeInSecond = (System.currentTimeMillis() - startTime) / 1000;
                // A start time later than the current clock gives a negative value, which is
                // logged and not committed.
                if(timeInSecond >= 0) {
                    boolean isFullNewInstall = preference.getBoolean("isFullNewInstall", false);
                    String mPageName = sTreeInitFinish ? "" : "";

                    // The new-install flag only picks the counter name; the module, page argument
                    // and value are the same in both branches.
                    if (isFullNewInstall) {
                        AppMonitorWrapper.counterCommit("MsgCenterFragment", "FragmentStartPointNewInstall", mPageName, timeInSecond);
                    } else {
                        AppMonitorWrapper.counterCommit("MsgCenterFragment", "FragmentStartPoint", mPageName, timeInSecond);
                    }
                } else {
                    MessageLog.e(TAG, "timeInSecond is illegal :" + timeInSecond);
                }
            }else{
                MessageLog.e(TAG, "startAppOnCreateSystemTime is illegal :" + startTime);
            }
        }else{
            MessageLog.e(TAG, "preferences is null");
        }
    }


}
