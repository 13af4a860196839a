/*
 * Keeps per-page tracking parameters and answers queries about a page's spm values through the
 * single enum constant instance. Host lifecycle callbacks drive the state: onPageCreate reads
 * chInfo, srcSem and laninfo from the page's Intent extras or Fragment arguments into a
 * ConcurrentHashMap keyed by SpmUtils.objectToString(page), and fills the page's srcSpm;
 * onPagePause clears only chInfo; onPageDestroy drops the entry. Most spm queries go through
 * getPageInfoByView, which looks up the PageInfo held by SpmTrackIntegrator.
 * mergeTrackerParamToUrl appends the top page's last click spm and sem to a URL. When the static
 * $ipChange field is non-null, every method other than the constructors passes its name,
 * descriptor and arguments to ipc$dispatch and returns that result instead of running its own
 * body.
 */
package com.alipay.mobile.monitor.track.spm;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The single constant makes this a process-wide singleton, so the cache and tab list below are
 * shared by every caller of TrackerHelper.instance.
 */
public enum TrackerHelper {

    instance;

    /**
     * Each method copies this volatile field into a local once, so one call cannot see it as set
     * for the check and cleared for the dispatch.
     */
    public static transient volatile IpChange $ipChange;

    private final String TAG = TrackerHelper.class.getSimpleName();

    /**
     * These three separators build the "?key=value" and "&key=value" fragments that
     * mergeParamToUrl appends and searches for.
     */
    private final String SEPERATOR_QUEST = "?";

    private final String SEPERATOR_EQUAL = "=";

    private final String SEPERATOR_AND = "&";

    /**
     * Per-page values stored in mTrackerParamsCache; the fields are public and changed in place by
     * resetPageChInfo and checkIsPageBack, so a reference returned by getTrackerParams sees those
     * later changes.
     */
    public static class TrackerParams {

        public static transient volatile IpChange $ipChange;

        public String chInfo;

        public String srcSem;

        public String lanInfo;

        /**
         * Holds "1" when checkIsPageBack finds the page is being returned to, otherwise "0"; every
         * new instance starts at "0".
         */
        public String pageBack = "0";

        public TrackerParams() {
            if (Boolean.FALSE) {
                ClassVerifier.class.toString();
            }
        }

        @Override
        public String toString() {
            IpChange ipChange = $ipChange;
            if (ipChange != null){
                return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;",new Object[]{this});
            }
            // pageBack is not part of the text, and null fields print literally, e.g. only chInfo
            // "c" set gives "chInfo:c;srcSem:null;lanInfo:null;".
            StringBuilder builder = new StringBuilder();
            builder.append("chInfo:").append(chInfo).append(";");
            builder.append("srcSem:").append(srcSem).append(";");
            builder.append("lanInfo:").append(lanInfo).append(";");

            return builder.toString();
        }
    }

    /**
     * Keyed by the string SpmUtils.objectToString gives for a page; entries are added by
     * parseTrackerParam and checkIsPageBack and removed only by onPageDestroy.
     */
    private Map<String, TrackerParams> mTrackerParamsCache = new ConcurrentHashMap<String, TrackerParams>();

    /**
     * Spm ids of the home page tabs; ingorePageBack suppresses the page-back flag only when both
     * the page and the current page have an spm in this list, and setHomePageTabSpms can replace
     * the whole list.
     */
    private List<String> mHPTabSpmIds = new ArrayList<String>() {
        {
            add("a14.b62");
            add("a13.b42");
            add("a18.b64");
            add("a108.b553");
            add("a315.b3675");
            add("a21.b375");
            if (Boolean.FALSE) {
                ClassVerifier.class.toString();
            }
        }
    };

    TrackerHelper() {
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    /******************** life cycle *******************/

    public void onPageCreate(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageCreate.(Ljava/lang/Object;)V", new Object[]{this, object});
            return;
        }
        // parseTrackerParam replaces any cached TrackerParams for the page when it finds extras,
        // so a pageBack value set earlier by checkIsPageBack goes back to "0".
        parseTrackerParam(object);
        checkSrcSpm(object);
    }

    public void onPageResume(Object page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageResume.(Ljava/lang/Object;)V", new Object[]{this, page});
            return;
        }
        // A second chance to fill srcSpm: if onPageCreate ran before the page had a PageInfo,
        // updateSrcSpm had nothing to write to and srcSpm stayed empty.
        PageInfo pageInfo = getPageInfoByView(page);
        if (null != pageInfo) {
            if (TextUtils.isEmpty(pageInfo.srcSpm)) {
                checkSrcSpm(page);
            }
        }
    }

    public void onPagePause(Object page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPagePause.(Ljava/lang/Object;)V", new Object[]{this, page});
            return;
        }
        // Only chInfo is cleared, so srcSem and lanInfo stay available to getSrcSem and
        // getTrackerParams until the page is destroyed.
        resetPageChInfo(page);
    }

    public void onPageDestroy(Object page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageDestroy.(Ljava/lang/Object;)V", new Object[]{this, page});
            return;
        }
        // After removal getPageChInfo returns null and getSrcSem can no longer fall back to a
        // cached srcSem.
        removeTrackerParams(page);
    }

    /******************** life cycle *******************/

    /**
     * merge spmid and sempid of the top page into url
     * @param: url
     */
    public String mergeTrackerParamToUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("mergeTrackerParamToUrl.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, url});
        }
        // getLastClickSpmIdByPage can return null; TextUtils.isEmpty treats null and "" alike, so
        // either way no srcSpm is appended.
        String topSpmidContent = getLastSpmIdOfTopPage();
        if (!TextUtils.isEmpty(topSpmidContent)) {
            url = mergeParamToUrl(url, "srcSpm", topSpmidContent);
        }
        // getSrcSem prefers the top page's lastClickSem and falls back to the srcSem cached from
        // its extras; it returns "" when there is no top page.
        String topSempidContent = getSrcSem(SpmMonitor.INTANCE.getTopPage());
        if (!TextUtils.isEmpty(topSempidContent)) {
            url = mergeParamToUrl(url, "srcSem", topSempidContent);
        }
        return url;
    }

    private String mergeParamToUrl(String url, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("mergeParamToUrl.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, url, key, value});
        }
        // A URL, key or value that is null or empty returns the URL unchanged, so a null URL stays
        // null.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(value) || TextUtils.isEmpty(key))
            return url;

        if (!url.contains(SEPERATOR_QUEST)) {
            StringBuilder sb = new StringBuilder(url);
            sb.append(SEPERATOR_QUEST);
            sb.append(key).append(SEPERATOR_EQUAL).append(value);
            return sb.toString();
        } else if (!url.contains(SEPERATOR_AND + key + SEPERATOR_EQUAL) && !url.contains(SEPERATOR_QUEST + key + SEPERATOR_EQUAL)) {
            StringBuilder sb = new StringBuilder(url);
            sb.append(SEPERATOR_AND);
            sb.append(key).append(SEPERATOR_EQUAL).append(value);
            return sb.toString();
        }
        return url;
    }

    /**
     * get parameters to track passed in the page's extras or arguments
     */
    private void parseTrackerParam(Object page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("parseTrackerParam.(Ljava/lang/Object;)V", new Object[]{this, page});
            return;
        }
        try {
            String keyChInfo = "chInfo";
            String keySemInfo = "srcSem";
            // The bundle key is lowercase "laninfo" although it is stored into the lanInfo field.
            String keyLanInfo = "laninfo";

            Bundle bundle = null;
            if (page instanceof Activity) {
                Intent intent = ((Activity) page).getIntent();
                bundle = intent != null ? intent.getExtras() : null;
            } else if (page instanceof Fragment) {
                bundle = ((Fragment) page).getArguments();
                // When the fragment's arguments are missing or carry no chInfo, the host
                // activity's extras replace the bundle as a whole, so srcSem and laninfo are then
                // also read from the activity, not from the fragment.
                if (bundle == null || TextUtils.isEmpty(bundle.getString(keyChInfo))) {
                    Activity activity = ((Fragment) page).getActivity();
                    if (activity != null) {
                        Intent intent = activity.getIntent();
                        if (intent != null) {
                            bundle = intent.getExtras();
                        }
                    }
                }
            }
            // With no bundle nothing is written, so any entry already cached for this page is kept
            // as it is.
            if (bundle != null) {
                // Reading values may unparcel the extras, so the page's class loader is set first
                // to resolve any classes stored in them.
                bundle.setClassLoader(page.getClass().getClassLoader()); // update to page's classloader
                String chInfo = bundle.getString(keyChInfo);
                String srcInfo = bundle.getString(keySemInfo);
                String lanInfo = bundle.getString(keyLanInfo);

                TrackerParams params = new TrackerParams();
                params.chInfo = chInfo;
                params.srcSem = srcInfo;
                params.lanInfo = lanInfo;
                // put replaces the whole entry, losing any pageBack value already set for this
                // page.
                mTrackerParamsCache.put(SpmUtils.objectToString(page), params);
            }
        } catch (Exception e) {
            // Any exception while reading the extras is logged as a warning and swallowed, leaving
            // the cache untouched for this page.
            SpmLogCator.warn(TAG, "parseTrackerParam exception:" + e.toString());
        }
    }

    /******************** srcSpm begin **********************/

    /**
     * update srcSpm params
     */
    private void checkSrcSpm(Object page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("checkSrcSpm.(Ljava/lang/Object;)V",new Object[]{this, page});
            return;
        }
        String key = "srcSpm";
        Bundle bundle = null;
        if (page instanceof Activity) {
            Intent intent = ((Activity) page).getIntent();
            bundle = intent != null ? intent.getExtras() : null;
        } else if (page instanceof Fragment) {
            // Unlike parseTrackerParam, a fragment here reads only its own arguments and never
            // falls back to the host activity's extras.
            bundle = ((Fragment) page).getArguments();
        }
        String srcSpm = "";
        if (bundle != null) {
            try {
                bundle.setClassLoader(page.getClass().getClassLoader());
                srcSpm = bundle.getString(key);
            } catch (Exception e) {
                SpmLogCator.warn(TAG, "checkSrcSpm exception:" + e.toString());
            }
        }
        // An explicit "srcSpm" extra wins; a missing key yields null, which counts as empty and
        // leads to the refer-page fallback.
        if (!TextUtils.isEmpty(srcSpm)) {
            updateSrcSpm(page, srcSpm);
        } else {
            PageInfo referPageInfo = getReferPageInfo(page);
            if (null != referPageInfo) {
                // The refer page's last click spm is used, or its page spm if that is empty, e.g.
                // lastClickSpm "" and spm "a1.b2" gives srcSpm "a1.b2"; with no refer page srcSpm
                // is left untouched.
                updateSrcSpm(page, TextUtils.isEmpty(referPageInfo.lastClickSpm) ? referPageInfo.spm : referPageInfo.lastClickSpm);
            }
        }
    }

    /**
     * get refer page's info
     */
    private PageInfo getReferPageInfo(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PageInfo) ipChange.ipc$dispatch("getReferPageInfo.(Ljava/lang/Object;)Lcom/alipay/mobile/monitor/track/spm/PageInfo;", new Object[]{this, object});
        }
        PageInfo pageInfo = getPageInfoByView(object);
        // Null when either the page has no PageInfo or the PageInfo has no refer page.
        return null != pageInfo ? pageInfo.referPageInfo : null;
    }

    /**
     * update srcspm column of page
     */
    public void updateSrcSpm(Object object, String spm) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateSrcSpm.(Ljava/lang/Object;Ljava/lang/String;)V", new Object[]{this, object, spm});
            return;
        }
        PageInfo pageInfo = getPageInfoByView(object);
        // Silently does nothing when the page has no PageInfo yet.
        if (null != pageInfo) {
            pageInfo.srcSpm = spm;
        }
    }

    @Deprecated
    public void upateSrcSpm(Object object, String spm) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("upateSrcSpm.(Ljava/lang/Object;Ljava/lang/String;)V", new Object[]{this, object, spm});
            return;
        }
        // Older spelling kept as a pure alias of updateSrcSpm.
        updateSrcSpm(object, spm);
    }

    /**
     * returns srcSpm column of page
     */
    public String getSrcSpm(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getSrcSpm.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{this, object});
        }
        String srcSpm = "";
        PageInfo pageInfo = getPageInfoByView(object);
        if (null != pageInfo) {
            // A missing PageInfo and a null srcSpm both come back as "", never null.
            srcSpm = pageInfo.srcSpm == null ? "" : pageInfo.srcSpm;
        }
        return srcSpm;
    }

    /**
     * returns referClickSpm of page
     */
    public String getReferSpm(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getReferSpm.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{this, object});
        }
        String refSpm = "";
        PageInfo pageInfo = getPageInfoByView(object);
        if (null != pageInfo) {
            // Reads referClickSpm, which is separate from the srcSpm set by checkSrcSpm; missing
            // values come back as "".
            refSpm = pageInfo.referClickSpm == null ? "" : pageInfo.referClickSpm;
        }
        return refSpm;
    }

    public String getSrcSem(Object page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getSrcSem.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{this, page});
        }
        if (null == page)
            return "";

        String srcSemInfo = "";
        // A sem recorded from a click on the page takes priority over the srcSem passed in the
        // page's extras.
        srcSemInfo = getLastClickSem(page);
        if (TextUtils.isEmpty(srcSemInfo)) {
            SpmLogCator.debug(TAG, "getSrcSem page:" + SpmUtils.objectToString(page));
            TrackerParams params = mTrackerParamsCache.get(SpmUtils.objectToString(page));
            // Falls back to the cached srcSem; a missing entry or a null field both give "", so
            // the result is never null.
            srcSemInfo = params == null ? "" : (null == params.srcSem ? "" : params.srcSem);
        }
        return srcSemInfo;
    }

    public String getLastClickSem(Object page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getLastClickSem.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{this, page});
        }
        SpmLogCator.debug(TAG, "getLastClickSemInfo page:" + page);
        String semInfo = "";
        PageInfo pageInfo = getPageInfoByView(page);
        if (null != pageInfo) {
            SpmLogCator.debug(TAG, "getLastClickSemInfo pageInfo.lastClickSem:" + pageInfo.lastClickSem);
            // Returns "" both when no PageInfo is found and when lastClickSem is null.
            semInfo = pageInfo.lastClickSem == null ? "" : pageInfo.lastClickSem;
        }
        return semInfo;
    }

    /******************** srcSpm end **********************/

    /******************** chInfo begin **********************/

    public String getPageChInfo(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPageChInfo.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{this, object});
        }
        TrackerParams params = mTrackerParamsCache.get(SpmUtils.objectToString(object));
        // Unlike the spm getters this returns null, not "", when nothing is cached or after
        // onPagePause has cleared it.
        return params == null ? null : params.chInfo;
    }

    private void resetPageChInfo(Object page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("resetPageChInfo.(Ljava/lang/Object;)V",new Object[]{this, page});
            return;
        }
        // Only the chInfo field is cleared; the entry itself stays in the cache.
        TrackerParams params = mTrackerParamsCache.get(SpmUtils.objectToString(page));
        if (params != null) {
            params.chInfo = null;
        }
    }

    private void removeTrackerParams(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("removeTrackerParams.(Ljava/lang/Object;)V",new Object[]{this, object});
            return;
        }
        String key = SpmUtils.objectToString(object);
        // Removing a key that is absent is harmless; the containsKey check only skips the call.
        if (mTrackerParamsCache.containsKey(key)) {
            mTrackerParamsCache.remove(key);
        }
    }

    public String getLastSpmIdOfTopPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getLastSpmIdOfTopPage.()Ljava/lang/String;", new Object[]{this});
        }
        // The top page comes from SpmMonitor, so the result follows whichever page that monitor
        // reports as current.
        return getLastClickSpmIdByPage(SpmMonitor.INTANCE.getTopPage());
    }

    public String getLastClickSpmIdByPage(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getLastClickSpmIdByPage.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{this, object});
        }
        String pageSpm = "";
        PageInfo pageInfo = getPageInfoByView(object);
        if (null != pageInfo) {
            // lastClickSpm is returned as stored, so the result can be null when the PageInfo
            // exists but has no click recorded.
            pageSpm = pageInfo.lastClickSpm;
        }

        return pageSpm;
    }

    /******************** chInfo end **********************/


    public TrackerParams getTrackerParams(Object page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TrackerParams) ipChange.ipc$dispatch("getTrackerParams.(Ljava/lang/Object;)Lcom/alipay/mobile/monitor/track/spm/TrackerHelper$TrackerParams;", new Object[]{this, page});
        }
        // Returns the live cached object, or null when none exists for the page.
        return mTrackerParamsCache.get(SpmUtils.objectToString(page));
    }

    /**
     * get page's spm and click content info in spm map
     */
    public Map<String, String> getTracerInfo(Object page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map<String, String>) ipChange.ipc$dispatch("getTracerInfo.(Ljava/lang/Object;)Ljava/util/Map;", new Object[]{this, page});
        }
        Map<String, String> topSpm = new HashMap<>();
        PageInfo pageInfo = getPageInfoByView(page);
        // "pagets" and "srcSpm" are present only when the page has a PageInfo, while
        // "lastClickSpm" is always present and never null.
        if (null != pageInfo) {
            // Uses the miniPageId through getMiniPageId, so a PageInfo without one yields
            // "C_NULL".
            topSpm.put("pagets", getMiniPageId(page));
            topSpm.put("srcSpm", pageInfo.srcSpm == null ? "" : pageInfo.srcSpm);
        }

        topSpm.put("lastClickSpm", getLastClickSpmId());

        return topSpm;
    }

    @Deprecated
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public String getMiniPageId(Object page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMiniPageId.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{this, page});
        }
        String pageId = "C_NULL";
        PageInfo pageInfo = getPageInfoByView(page);
        if (null != pageInfo) {
            pageId = pageInfo.miniPageId != null ? pageInfo.miniPageId : pageId;
        }
        return pageId;
    }

    public String getLastClickSpmId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getLastClickSpmId.()Ljava/lang/String;", new Object[]{this});
        }
        String lastClickSpmId = SpmTrackIntegrator.getInstance().getLastClickViewSpm();
        // The value is the integrator's globally last clicked view spm, not one tied to a page,
        // and null is turned into "".
        lastClickSpmId = TextUtils.isEmpty(lastClickSpmId) ? "" : lastClickSpmId;

        return lastClickSpmId;
    }

    /**
     * returns page id of page, "C_NULL" if unknown
     */
    public String getPageId(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPageId.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{this, object});
        }
        String pageId = "C_NULL";

        PageInfo pageInfo = getPageInfoByView(object);
        if (null != pageInfo) {
            SpmLogCator.debug(TAG, "getPageId pageId:" + pageInfo.pageId);
            // "C_NULL" is returned both when the page has no PageInfo and when its pageId is null.
            pageId = pageInfo.pageId == null ? pageId : pageInfo.pageId;
        }

        return pageId;
    }

    public String getPageSpm(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPageSpm.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{this, object});
        }
        String pageSpm = "";

        PageInfo pageInfo = getPageInfoByView(object);
        if (null != pageInfo) {
            // The spm is returned as stored, so a PageInfo whose spm is null gives null rather
            // than "".
            pageSpm = pageInfo.spm;
        }
        return pageSpm;
    }

    public boolean isPageStarted(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isPageStarted.(Ljava/lang/Object;)Z", new Object[]{this, object})).booleanValue();
        }
        boolean started = false;

        PageInfo pageInfo = getPageInfoByView(object);
        if (null != pageInfo) {
            // A page with no PageInfo counts as not started; otherwise the result is the negation
            // of isEnd.
            started = !pageInfo.isEnd;
        }
        return started;
    }

    public void checkIsPageBack(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("checkIsPageBack.(Ljava/lang/Object;)V", new Object[]{this, object});
            return;
        }
        // These lookups go to SpmTrackIntegrator directly, so a ContextThemeWrapper page is not
        // swapped for its base context as it is in getPageInfoByView.
        PageInfo pageInfo = SpmTrackIntegrator.getInstance().getPageInfoByView(object);
        PageInfo currentPageInfo = SpmTrackIntegrator.getInstance().getPageMonitorCurrentPageInfo();
        TrackerParams trackerParams = getTrackerParams(object);
        // An entry is created when none exists, so the pageBack result is always stored for the
        // page.
        if (trackerParams == null) {
            trackerParams = new TrackerParams();
            mTrackerParamsCache.put(SpmUtils.objectToString(object), trackerParams);
        }
        // The page counts as returned to when the current page's refer page has the same pageId as
        // this page, unless ingorePageBack excludes the pair; any other case writes "0".
        if (null != currentPageInfo && null != pageInfo && currentPageInfo.referPageInfo != null
                && currentPageInfo.referPageInfo.pageId.equals(pageInfo.pageId)
                && !ingorePageBack(object)) {
            trackerParams.pageBack = "1";
        } else {
            trackerParams.pageBack = "0";
        }
    }

    private boolean ingorePageBack(Object page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("ingorePageBack.(Ljava/lang/Object;)Z", new Object[]{this, page});
        }
        // A null page or a missing top page means nothing is ignored.
        if (null == page || SpmMonitor.INTANCE.getTopPage() == null) {
            return false;
        }
        // both the page and the top page are launcher widget groups
        if ("com.alipay.android.launcher.core.IBaseWidgetGroup".equals(page.getClass().getSuperclass().getName())
                && "com.alipay.android.launcher.core.IBaseWidgetGroup".equals(SpmMonitor.INTANCE.getTopPage().getClass().getSuperclass().getName())) {
            // Matches only the direct superclass name, so a class two levels below
            // IBaseWidgetGroup does not count.
            return true;
        }

        PageInfo pageInfo = SpmTrackIntegrator.getInstance().getPageInfoByView(page);
        PageInfo currentPageInfo = SpmTrackIntegrator.getInstance().getPageMonitorCurrentPageInfo();

        // Without both PageInfos nothing is ignored; otherwise the pair is ignored only when both
        // spms are home page tab ids.
        if (null == currentPageInfo || pageInfo == null) {
            return false;
        }
        // ignore switching between home page tabs
        return mHPTabSpmIds.contains(pageInfo.spm) && mHPTabSpmIds.contains(currentPageInfo.spm);
    }

    public void setHomePageTabSpms(List<String> tabSpms) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("setHomePageTabSpms.(Ljava/util/List;)V",new Object[]{this, tabSpms});
            return;
        }
        // A null list is ignored; a non-null list is stored as given, so later changes the caller
        // makes to it affect ingorePageBack.
        if (tabSpms != null) {
            this.mHPTabSpmIds = tabSpms;
        }

    }

    private PageInfo getPageInfoByView(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PageInfo) ipChange.ipc$dispatch("getPageInfoByView.(Ljava/lang/Object;)Lcom/alipay/mobile/monitor/track/spm/PageInfo;", new Object[]{this, object});
        }
        // The possible swap happens first so that the integrator is asked about the object that
        // actually holds the page info.
        object = checkPageIsContextThemeWrap(object);
        return SpmTrackIntegrator.getInstance().getPageInfoByView(object);
    }

    /**
     * a non-activity ContextThemeWrapper without page info of its own is replaced by its base context
     */
    private Object checkPageIsContextThemeWrap(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("checkPageIsContextThemeWrap.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, object});
        }
        // Activity is itself a ContextThemeWrapper, so this empty branch keeps activities from
        // being replaced by their base context.
        if (object instanceof Activity) {

        } else if (object instanceof ContextThemeWrapper) {
            // A wrapper that has a PageInfo of its own is kept; only one without one is replaced
            // by its base context.
            if (null == SpmTrackIntegrator.getInstance().getPageInfoByView(object)) {
                object = ((ContextThemeWrapper) object).getBaseContext();
            }
        }
        return object;
    }

}
