/*
 * Sends user-tracking events through the UT analytics default tracker. The event kinds are custom
 * hits, control (click) hits, page enter and leave, and raw event maps with event id 19999 that
 * record activity lifecycle and network changes. The builder-based methods and trackPageEvent log
 * their arguments and catch any Throwable, so a failure is logged rather than thrown.
 * trackEventWithArgs and trackStandardEvent send a prebuilt map with no catch. The lifecycle and
 * network helpers all funnel into trackStandardEvent with "ihome_lifecycle" as arg1, and every
 * method forwards to $ipChange when it is set.
 */
package com.taobao.homeai.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.analytics.core.model.LogField;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.foundation.utils.LogUtils2;
import com.taobao.homeai.foundation.utils.LtNetWorkUtils;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;

import app.media.ValueFormatter;

public class TrackingUtils {
    public static transient volatile IpChange $ipChange;

    public static final void trackEvent(final String pageName, final String ctrlName, final Map<String, String> args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{pageName, ctrlName, args});
            return;
        }
        try {
            // Page and control are joined; for example, page "Home" and control "share" give
            // "Home_share".
            final String eventName = pageName + "_" + ctrlName;
            // 2201 is passed as the event id and eventName as arg1, with arg2 and arg3 null. args
            // goes to the builder as properties.
            UTOriginalCustomHitBuilder utHit = new UTOriginalCustomHitBuilder(pageName, 2201, eventName, (String) null, (String) null, args);
            String strArgs = "";
            if (args != null) {
                // Flattening into "[key:value]" pairs is for the log line only; {a=1} logs
                // "[a:1]". A fastjson JSONObject value is logged through toJSONString.
                for (String key : args.keySet()) {
                    Object value = args.get(key);
                    if (value instanceof JSONObject) {
                        strArgs = strArgs + "[" + key + ":" + ((JSONObject) value).toJSONString() + "]";
                    } else {
                        strArgs = strArgs + "[" + key + ":" + value + "]";
                    }
                }
            }
            LogUtils2.info("UTUtils", "UTUtils.showEventTrack, eventName = " + eventName + ", args = " + strArgs);
            UTAnalytics.getInstance().getDefaultTracker().send(utHit.build());
        } catch (Throwable e) {
            // The exception is not included in the message, only the method it came from.
            LogUtils2.error("UTUtils", "UTUtils.showEventTrack + error happened in customEventTrack");
        }
    }
    public static final void trackCustomEvent(final String pageName, final String ctrlName, final Map<String, String> args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{pageName, ctrlName, args});
            return;
        }
        try {
            final String eventName = pageName + "_" + ctrlName;
            // Unlike the other trackEvent, this puts the joined name on a custom hit, sets the
            // page separately and copies each arg as a property.
            UTHitBuilders.UTCustomHitBuilder customHit = new UTHitBuilders.UTCustomHitBuilder(eventName);
            customHit.setEventPage(pageName);
            String strArgs = "";
            if (args != null) {
                for (String key : args.keySet()) {
                    customHit.setProperty(key, args.get(key));
                    strArgs = strArgs + "[" + key + ":" + args.get(key) + "]";
                }
            }
            LogUtils2.info("UTUtils", "UTUtils.customEventTrack, eventName = " + eventName + ", args = " + strArgs);
            UTAnalytics.getInstance().getDefaultTracker().send(customHit.build());
        } catch (Throwable e) {
            LogUtils2.error("UTUtils", "UTUtils.customEventTrack + error happened in customEventTrack");
        }
    }
    /** A custom event (UT's event id 19999) of the page with its three arguments. */
    public static void trackEvent(String pageName, String arg1, String arg2, String arg3, Map<String, String> args) {
        // Each String argument is passed through ValueFormatter like any other object.
        trackEventWithArgs(pageName, 19999, arg1, arg2, arg3, args);
    }

    public static void trackEventWithArgs(String pageName, int eventId, Object arg1, Object arg2, Object arg3, Map<String, String> args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;ILjava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{pageName, new Integer(eventId), arg1, arg2, arg3, args});
            return;
        }
        // The keys are LogField names, so the tracker receives a ready log record instead of a
        // hit. Exceptions from here propagate to the caller.
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put(LogField.PAGE.toString(), pageName);
        eventMap.put(LogField.EVENTID.toString(), "" + eventId);
        // ValueFormatter turns each argument, which may be any object, into the text that is sent.
        eventMap.put(LogField.ARG1.toString(), ValueFormatter.format(arg1));
        eventMap.put(LogField.ARG2.toString(), ValueFormatter.format(arg2));
        eventMap.put(LogField.ARG3.toString(), ValueFormatter.format(arg3));
        eventMap.put(LogField.ARGS.toString(), ValueFormatter.format(args));
        // Every record from this method carries "_bmbu" = "yes", which trackStandardEvent does not
        // add.
        eventMap.put("_bmbu", "yes");
        UTAnalytics.getInstance().getDefaultTracker().send(eventMap);
    }

    public static final void trackClickEvent(final String pageName, final String ctrlName, final Map<String, String> args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{pageName, ctrlName, args});
            return;
        }
        try {
            // String.valueOf sends a null property value as the text "null".
            UTHitBuilders.UTControlHitBuilder clickHit = new UTHitBuilders.UTControlHitBuilder(pageName, ctrlName);
            String strArgs = "";
            if (args != null) {
                for (String key : args.keySet()) {
                    clickHit.setProperty(key, String.valueOf(args.get(key)));
                    strArgs = strArgs + "[" + key + ":" + String.valueOf(args.get(key)) + "]";
                }
            }
            LogUtils2.info("UTUtils", "UTUtils.clickEventTrack, eventName = " + pageName + "_" + ctrlName + ", args = " + strArgs);
            UTAnalytics.getInstance().getDefaultTracker().send(clickHit.build());
        } catch (Throwable e) {
            LogUtils2.error("UTUtils", "UTUtils.clickEventTrack + error happened in clickEventTrack");
        }
    }

    public static void trackPageEvent(Activity activity, String pageName, boolean isEnterPage, String spmB, Map<String, String> utParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;ZLjava/lang/String;Ljava/util/Map;)V", new Object[]{activity, pageName, new Boolean(isEnterPage), spmB, utParams});
            return;
        }
        try {
            // The page name and properties are updated first; only then is the page marked as
            // disappearing or appearing.
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, pageName);
            Map<String, String> pageProps = new HashMap<>();
            // Copying into a new map lets spm-cnt be added without changing the caller's map.
            if (utParams != null) {
                pageProps.putAll(utParams);
            }
            // For example, spmB "home" gives "a212qk.home.0.0". Because it is put after the copy,
            // it overrides any spm-cnt in utParams.
            pageProps.put("spm-cnt", "a212qk." + spmB + ".0.0");
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, pageProps);
            if (!isEnterPage) {
                UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
                LogUtils2.info("UTUtils", "UTUtils.pageEventTrack, page leave page name = " + pageName);
                return;
            }
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity);
            LogUtils2.info("UTUtils", "UTUtils.pageEventTrack, page enter page name = " + pageName);
        } catch (Throwable e) {
            LogUtils2.error("UTUtils", "UTUtils.pageEventTrack + error happened in pageEventTrack");
        }
    }

    public static void trackPageEvent(Activity activity, String pageName, boolean isEnterPage, String spmB) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;ZLjava/lang/String;)V", new Object[]{activity, pageName, new Boolean(isEnterPage), spmB});
        } else {
            // With null utParams, spm-cnt is the only page property set.
            trackPageEvent(activity, pageName, isEnterPage, spmB, (Map<String, String>) null);
        }
    }

    @Deprecated
    public static void trackLegacyPageEvent(Activity activity, String pageName, boolean isEnterPage, long pageId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // -1 means no page id. Any other value is sent as page property "uuid" before the page
            // event.
            if (pageId != -1) {
                Map<String, String> utParams = new HashMap<>();
                utParams.put("uuid", "" + pageId);
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, utParams);
            }
            // The empty spmB makes spm-cnt "a212qk..0.0".
            trackPageEvent(activity, pageName, isEnterPage, "", (Map<String, String>) null);
            // In the STAGE environment this throws UnsupportedOperationException after the page
            // event has already been sent. In other environments it returns normally.
            if (AppPackageInfo.a() == AppPackageInfo.Env.STAGE) {
                throw new UnsupportedOperationException("本接口废弃啦，请调用含spmB的重载接口");
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;ZJ)V", new Object[]{activity, pageName, new Boolean(isEnterPage), new Long(pageId)});
    }

    public static void trackStandardEvent(String pageName, String arg1, String arg2, String arg3, Map<String, String> args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{pageName, arg1, arg2, arg3, args});
            return;
        }
        Map<String, String> eventMap = new HashMap<>();
        // An empty page name is replaced by the page UT currently reports as active.
        if (TextUtils.isEmpty(pageName)) {
            pageName = UTPageHitHelper.getInstance().getCurrentPageName();
        }
        eventMap.put(LogField.PAGE.toString(), pageName);
        // Unlike trackEventWithArgs, arg1 to arg3 are put as given, without ValueFormatter.
        eventMap.put(LogField.EVENTID.toString(), "19999");
        eventMap.put(LogField.ARG1.toString(), arg1);
        eventMap.put(LogField.ARG2.toString(), arg2);
        eventMap.put(LogField.ARG3.toString(), arg3);
        eventMap.put(LogField.ARGS.toString(), ValueFormatter.format(args));
        UTAnalytics.getInstance().getDefaultTracker().send(eventMap);
    }

    public static void trackPageResume(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V", new Object[]{activity});
        } else {
            // The activity's class name becomes the page and the current UT page name becomes
            // arg3. For example, a resume sends arg1 "ihome_lifecycle" and arg2 "pageResume".
            trackStandardEvent(activity.getClass().getName(), "ihome_lifecycle", "pageResume", UTPageHitHelper.getInstance().getCurrentPageName(), (Map<String, String>) null);
        }
    }

    public static void trackPageStop(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Landroid/app/Activity;)V", new Object[]{activity});
        } else {
            trackStandardEvent(activity.getClass().getName(), "ihome_lifecycle", "pageStop", UTPageHitHelper.getInstance().getCurrentPageName(), (Map<String, String>) null);
        }
    }

    public static void trackNetDisconnected() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
            return;
        }
        // With no top activity, the page falls back to "MainActivity".
        Activity activity = IHomeAppEnv.getInstance().getTopActivity();
        trackStandardEvent(activity != null ? activity.getClass().getName() : "MainActivity", "ihome_lifecycle", "onNetDisconnected", UTPageHitHelper.getInstance().getCurrentPageName(), (Map<String, String>) null);
    }

    public static void trackNetConnected() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.()V", new Object[0]);
            return;
        }
        Activity activity = IHomeAppEnv.getInstance().getTopActivity();
        String activityName = activity != null ? activity.getClass().getName() : "MainActivity";
        String lastPage = UTPageHitHelper.getInstance().getCurrentPageName();
        Map<String, String> deviceInfo = new HashMap<>();
        // The LtNetWorkUtils results fill type, cpu_core and ram, with "MB" appended to ram, so
        // 2048 becomes "2048MB".
        deviceInfo.put("type", LtNetWorkUtils.c());
        deviceInfo.put("cpu_core", String.valueOf(LtNetWorkUtils.b()));
        deviceInfo.put("ram", LtNetWorkUtils.a() + "MB");
        trackStandardEvent(activityName, "ihome_lifecycle", "onNetConnected", lastPage, deviceInfo);
    }
}
