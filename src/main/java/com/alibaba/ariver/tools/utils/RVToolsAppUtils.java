/*
 * Static helpers for a thread check, number parsing with a fallback, config-gated thread control,
 * reflective start and end of a task-control manager, app and page queries, raw resource reading
 * and render messaging. Every public method first checks $ipChange and, if it holds an IpChange,
 * returns whatever ipc$dispatch gives for its signature string. startTaskControl and
 * endTaskControl share the lazily loaded taskControlClass and drive it through ReflectUtils.
 */
package com.alibaba.ariver.tools.utils;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.model.AppConfigModel;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RVToolsAppUtils {
    public static transient volatile IpChange $ipChange;

    public static boolean isMainThread() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){
            return (boolean)ipChange.ipc$dispatch("a.()Z",new Object[0]);
        }
        // Threads are compared, so this is true only on the thread that backs the main Looper.
        return (Thread.currentThread() == Looper.getMainLooper().getThread());
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){
            return ((Number)ipChange.ipc$dispatch("a.(Ljava/lang/String;I)I",new Object[]{value,new Integer(defaultValue)})).intValue();
        }
        // Null, empty, non-numeric or out-of-range text throws and maps to defaultValue: "42"
        // gives 42, while "4.2" or "2147483648" give defaultValue.
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseLongOrDefault(String value, long defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){
            return ((Number)ipChange.ipc$dispatch("a.(Ljava/lang/String;J)J",new Object[]{value,new Long(defaultValue)})).longValue();
        }
        // Same fallback rule within the long range, so "9223372036854775808" overflows and yields
        // defaultValue.
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean isThreadControlEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){
            return (boolean)ipChange.ipc$dispatch("b.()Z",new Object[0]);
        }
        // Only a case-insensitive "yes" under the key h5_doThreadControl_v2 enables it, and a
        // missing config service also means false.
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        if (configService != null) {
            String config = configService.getConfig("h5_doThreadControl_v2", "");
            return "yes".equalsIgnoreCase(config);
        }
        return false;
    }

    /**
     * Filled by loadTaskControlClass and left null if the class is absent, in which case each
     * later call repeats the lookup.
     */
    private static Class<?> taskControlClass;

    private static void loadTaskControlClass() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){
            ipChange.ipc$dispatch("f.()V",new Object[0]);
            return;
        }
        // This check is not synchronized, so concurrent first calls may both run Class.forName.
        if (taskControlClass == null) {
            try {
                taskControlClass = Class.forName("com.alipay.mobile.framework.pipeline.TaskControlManager");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static void startTaskControl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){
            ipChange.ipc$dispatch("c.()V",new Object[0]);
            return;
        }
        loadTaskControlClass();
        // If taskControlClass is still null, getDeclaredMethod throws inside invokeStaticMethod,
        // which catches it and returns null, so start is skipped.
        Object instance = ReflectUtils.invokeStaticMethod(taskControlClass, "getInstance", null, null);
        if (instance != null) {
            // Passing null paramArgs makes invokeMethod look up the no-argument overload of start.
            ReflectUtils.invokeMethod(instance, "start", null, null);
        }
    }

    public static void endTaskControl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){
            ipChange.ipc$dispatch("d.()V",new Object[0]);
            return;
        }
        loadTaskControlClass();
        // Takes the same lookup path as startTaskControl but calls end on the instance.
        Object instance = ReflectUtils.invokeStaticMethod(taskControlClass, "getInstance", null, null);
        if (instance != null) {
            ReflectUtils.invokeMethod(instance, "end", null, null);
        }
    }

    /**
     * Returns a new list copied from the configured pages, so callers can modify it without
     * touching AppConfigModel. The list is empty when the app, its config or its page list is
     * missing or empty.
     */
    @NonNull
    public static List<String> getPageUrls(App app) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){
            return (List<String>)ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/app/api/App;)Ljava/util/List;",new Object[]{app});
        }
        if (app == null) {
            return new ArrayList<>();
        }
        AppConfigModel appConfigModel = app.getData(AppConfigModel.class);
        if (appConfigModel != null && appConfigModel.getPages() != null && appConfigModel.getPages().size() > 0) {
            return new ArrayList<>(appConfigModel.getPages());
        }
        return new ArrayList<>();
    }

    public static String getPageHash(Page page) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/app/api/Page;)Ljava/lang/String;",new Object[]{page});
        }
        // A null page or an empty URI gives "", and otherwise the result is UrlUtils.getHash of
        // the page URI.
        if (page == null) {
            return "";
        }
        String pageURI = page.getPageURI();
        String pageUrlHash = "";
        if (!TextUtils.isEmpty(pageURI)) {
            pageUrlHash = UrlUtils.getHash(pageURI);
        }
        return pageUrlHash;
    }

    public static void disableKeepAlive(App app) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){
            ipChange.ipc$dispatch("b.(Lcom/alibaba/ariver/app/api/App;)V",new Object[]{app});
            return;
        }
        if (app == null || app.getStartParams() == null) {
            return;
        }
        // The main process is left untouched, and only other processes get enableKeepAlive set to
        // "NO" in the start params.
        if (ProcessUtils.isMainProcess()) {
            return;
        }
        app.getStartParams().putString("enableKeepAlive", "NO");
    }

    public static Application getApplicationContext() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){
            return (Application)ipChange.ipc$dispatch("e.()Landroid/app/Application;",new Object[0]);
        }
        RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);
        // Returns null when no RVEnvironmentService is registered with RVProxy, which
        // readRawResource then treats as a failure.
        if (environmentService != null) {
            return environmentService.getApplicationContext();
        }
        return null;
    }

    public static String readRawResource(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("a.(I)Ljava/lang/String;",new Object[]{new Integer(id)});
        }
        Context context = getApplicationContext();
        // Returns null both when there is no application context and when reading throws an
        // IOException.
        if (context == null) return null;
        //读取res/raw 下的文件
        final InputStream inputStream = context.getResources().openRawResource(id);
        //将InputStream转换成String
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int length;
            // Copies 4096-byte chunks until read returns -1. toString then decodes the bytes with
            // the platform default charset.
            while ((length = inputStream.read(buffer)) > 0) {
                outSteam.write(buffer, 0, length);
            }
            inputStream.close();
        } catch (IOException e) {
            return null;
        }
        return outSteam.toString();
    }

    public static void sendToRender(Page page, String event, JSONObject dict) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/app/api/Page;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)V",new Object[]{page,event,dict});
            return;
        }
        // A null page is ignored, and otherwise the event and dict go to the page's render with a
        // null callback.
        if (page == null) return;
        EngineUtils.sendToRender(page.getRender(), event, dict, null);
    }

    public static String getHost2(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;",new Object[]{url});
        }
        // Gives null when the parsed URI has no authority, such as a relative path.
        return Uri.parse(url).getHost();
    }

    public static boolean isFirstPage2(Page page) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){
            return (boolean)ipChange.ipc$dispatch("b.(Lcom/alibaba/ariver/app/api/Page;)Z",new Object[]{page});
        }
        // False for a null page or a page with no app, and otherwise the app's own isFirstPage
        // answer.
        return page != null && page.getApp() != null && page.getApp().isFirstPage();
    }
}
