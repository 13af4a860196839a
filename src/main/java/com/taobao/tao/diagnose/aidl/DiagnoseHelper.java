/*
 * Gathers app, device and network details for a feedback report and uploads them in the
 * background. startDiagnose starts a new thread running a DiagnoseHelper instance. Its run method
 * first forwards any feedback text to the log handler, then fills a DiagnoseInfo from the three
 * collect methods plus the business parameters, serializes it to JSON and posts it with a blocking
 * Mtop request. The collectors are static and independent: each reading sits in its own try block,
 * so one failed reading leaves only that field null (or a fixed fallback) while the rest are still
 * filled. Failures in run are swallowed, so the caller never learns whether the upload succeeded.
 */
package com.taobao.tao.diagnose.aidl;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.Globals;
import com.taobao.tao.TaoPackageInfo;
import com.taobao.tao.diagnose.RomDetector;
import com.taobao.tao.diagnose.info.AppInfo;
import com.taobao.tao.diagnose.info.DeviceInfo;
import com.taobao.tao.diagnose.info.DiagnoseInfo;
import com.taobao.tao.diagnose.info.NetworkInfo;
import com.taobao.tao.diagnose.mtop.DiagnoseUploadRequest;
import com.taobao.tao.log.TLog;
import com.taobao.tlog.adapter.DataHandler;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

import app.media.DeviceInfo4;

public final class DiagnoseHelper implements Runnable {
    private static final String TAG = "myihome.DiagnoseHelper";
    private static final String bizCode = "homeai_feedback";
    private static final String bizType = "FEEDBACK";
    private String bizParams;
    /**
     * Read once when the class is initialised and shared by all uploads; it is passed to Mtop when
     * each request is built.
     */
    private static final String ttid = TaoPackageInfo.getTTID();
    private Long feedbackId;
    private String feedbackContent;
    private Context mContext;
    private String pidx;

    /**
     * Private so that instances are made only by startDiagnose, which pairs each one with its own
     * thread.
     */
    private DiagnoseHelper(Context context, Long feedbackId, String feedbackContent, String bizParams, String pidx) {
        this.mContext = context;
        this.feedbackId = feedbackId;
        this.feedbackContent = feedbackContent;
        this.pidx = pidx;
        this.bizParams = bizParams;
    }

    /**
     * Returns at once. Each call starts a fresh thread with no queue or deduplication, so two
     * calls with the same feedbackId produce two uploads. The context comes from Globals as the
     * application context, so the background work holds no shorter-lived context.
     */
    public static void startDiagnose(Long feedbackId, String feedbackContent, String bizParams, String pidx) {
        TLog.logd(TAG, "startDiagnose.  feedbackId:" + feedbackId + "  feedbackContent:" + feedbackContent + " bizParams:" + bizParams + " pidx:" + pidx);
        Application context = Globals.getApplication();
        new Thread(new DiagnoseHelper(context, feedbackId, feedbackContent, bizParams, pidx)).start();
    }

    public void run() {
        String message;
        try {
            // A null content skips only the log forwarding, and the diagnostic upload below still
            // happens. Callers going through DiagnoseService pass an empty string instead of null,
            // so for them this block always runs.
            if (feedbackContent != null) {
                Map<String, String> tlogMap = new HashMap<>();
                tlogMap.put("type", "feedback");
                tlogMap.put("utdid", DeviceInfo4.getUtdid(mContext));
                tlogMap.put("title", "");
                tlogMap.put("feedbackId", String.valueOf(feedbackId));
                // Surrounding whitespace is dropped; for example "  slow page \n" is stored as
                // "slow page".
                tlogMap.put("content", feedbackContent.trim());
                DataHandler.target(mContext, bizType, bizCode, tlogMap);
            }
            DiagnoseInfo diagnoseInfo = new DiagnoseInfo();
            diagnoseInfo.appInfo = collectAppInfo(mContext);
            diagnoseInfo.deviceInfo = collectDeviceInfo(mContext);
            diagnoseInfo.networkInfo = collectNetworkInfo(true, mContext);
            // bizParams must be non-null here: a null would throw, and the catch below would end
            // the run silently before anything is uploaded.
            diagnoseInfo.bizInfo = bizParams.trim();
            // The serialized string, not the object, is placed in the request, so the whole
            // diagnosis travels as one string field.
            message = JSON.toJSONString(diagnoseInfo);
            TLog.logd(TAG, "Diagnose feedbackId:" + feedbackId + " message:" + message);
            DiagnoseUploadRequest diagnoseUploadRequest = new DiagnoseUploadRequest();
            diagnoseUploadRequest.feedbackId = feedbackId;
            diagnoseUploadRequest.diagnoseInfo = message;
            diagnoseUploadRequest.pidx = pidx;

            MtopBuilder builder = Mtop.instance(mContext).build(diagnoseUploadRequest, ttid);
            // syncRequest blocks until the server answers, which is why startDiagnose runs this on
            // its own thread rather than the caller's.
            MtopResponse response = builder.reqMethod(MethodEnum.POST).setBizId(99).syncRequest();
            TLog.logd(TAG, "Diagnose RetCode:" + response.getRetCode() + " RetMsg:" + response.getRetMsg());
        } catch (Throwable throwable) {
            //no-op
        }
    }

    /**
     * Each field is read in its own try block, so a missing permission or absent class affects
     * only that field, which is left null; a non-null AppInfo is returned even when every reading
     * fails.
     */
    public static AppInfo collectAppInfo(Context context) {
        AppInfo appInfo = new AppInfo();

        try {
            appInfo.appBuildVersion = DeviceInfo4.getVersionName(context);
        } catch (Throwable throwable) {
            appInfo.appBuildVersion = null;
        }

        try {
            appInfo.appKey = DeviceInfo4.getAppKey(context);
        } catch (Throwable throwable) {
            appInfo.appKey = null;
        }

        try {
            appInfo.appVersion = DeviceInfo4.getAppVersion();
        } catch (Throwable throwable) {
            appInfo.appVersion = null;
        }

        try {
            appInfo.channel = DeviceInfo4.getTtid();
        } catch (Throwable throwable) {
            appInfo.channel = null;
        }

        // The hot-patch manager is reached by reflection, so its class only has to exist at
        // runtime. If it is absent or a call fails, packageTag is "0-0-0-0". For example,
        // package tag "X" and patch version 3 give "X-3".
        try {
            Class clazz = Class.forName("com.taobao.updatecenter.hotpatch.HotPatchManager");
            Method getInstance = clazz.getMethod("getInstance");
            Method getPatchSuccessedVersion = clazz.getMethod("getPatchSuccessedVersion");
            // getInstance is invoked with the class as receiver, which Method.invoke ignores for a
            // static method. If either method is missing or has another shape, the call throws and
            // the fallback below applies.
            Integer patchVersion = (Integer) getPatchSuccessedVersion.invoke(getInstance.invoke(clazz));
            appInfo.packageTag = TaoPackageInfo.getPackageTag() + "-" + patchVersion;
        } catch (Throwable throwable) {
            appInfo.packageTag = "0-0-0-0";
        }

        try {
            appInfo.processMemory = DeviceInfo4.getMemoryUsage(context);
        } catch (Throwable throwable) {
            appInfo.processMemory = null;
        }

        try {
            appInfo.processName = DeviceInfo4.getProcessName(context);
        } catch (Throwable throwable) {
            appInfo.processName = null;
        }

        try {
            appInfo.userNick = DeviceInfo4.getNick();
        } catch (Throwable throwable) {
            appInfo.userNick = null;
        }

        return appInfo;
    }

    /**
     * Follows the same pattern as collectAppInfo: one try block per field, null for each reading
     * that throws, and the object returned even when every reading fails.
     */
    public static DeviceInfo collectDeviceInfo(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();

        try {
            deviceInfo.availableMemory = DeviceInfo4.getTotalStorage(context);
        } catch (Throwable throwable) {
            deviceInfo.availableMemory = null;
        }

        try {
            deviceInfo.brand = DeviceInfo4.getBrand();
        } catch (Throwable throwable) {
            deviceInfo.brand = null;
        }

        try {
            deviceInfo.country = DeviceInfo4.getCountry2();
        } catch (Throwable throwable) {
            deviceInfo.country = null;
        }

        try {
            deviceInfo.cpu = DeviceInfo4.getCpuCount();
        } catch (Throwable throwable) {
            deviceInfo.cpu = null;
        }

        try {
            deviceInfo.deviceId = DeviceInfo4.getDeviceId(context);
        } catch (Throwable throwable) {
            deviceInfo.deviceId = null;
        }

        try {
            // The ROM name comes from RomDetector rather than DeviceInfo4, so displayOs and rom
            // can differ; rom holds the manufacturer string.
            deviceInfo.displayOs = RomDetector.getRomName();
        } catch (Throwable throwable) {
            deviceInfo.displayOs = null;
        }

        try {
            deviceInfo.imei = DeviceInfo4.getImei(context);
        } catch (Throwable throwable) {
            deviceInfo.imei = null;
        }

        try {
            deviceInfo.imsi = DeviceInfo4.getImsi(context);
        } catch (Throwable throwable) {
            deviceInfo.imsi = null;
        }

        try {
            deviceInfo.isRoot = DeviceInfo4.isRooted();
        } catch (Throwable throwable) {
            deviceInfo.isRoot = null;
        }

        try {
            deviceInfo.language = DeviceInfo4.getLanguage2();
        } catch (Throwable throwable) {
            deviceInfo.language = null;
        }

        try {
            deviceInfo.model = DeviceInfo4.getModel();
        } catch (Throwable throwable) {
            deviceInfo.model = null;
        }

        try {
            deviceInfo.os = DeviceInfo4.getOsName();
        } catch (Throwable throwable) {
            deviceInfo.os = null;
        }

        try {
            deviceInfo.osVersion = DeviceInfo4.getOsVersion();
        } catch (Throwable throwable) {
            deviceInfo.osVersion = null;
        }

        try {
            deviceInfo.platform = DeviceInfo4.getPlatformName();
        } catch (Throwable throwable) {
            deviceInfo.platform = null;
        }

        try {
            deviceInfo.resolution = DeviceInfo4.getScreenResolution(context);
        } catch (Throwable throwable) {
            deviceInfo.resolution = null;
        }

        try {
            deviceInfo.rom = DeviceInfo4.getManufacturer();
        } catch (Throwable throwable) {
            deviceInfo.rom = null;
        }

        try {
            deviceInfo.sdAvailableSize = DeviceInfo4.getExternalStorageAvailable(context);
        } catch (Throwable throwable) {
            deviceInfo.sdAvailableSize = null;
        }

        try {
            deviceInfo.sdTotalSize = DeviceInfo4.getExternalStorageTotal(context);
        } catch (Throwable throwable) {
            deviceInfo.sdTotalSize = null;
        }

        try {
            deviceInfo.totalMemory = DeviceInfo4.getTotalStorage(context);
        } catch (Throwable throwable) {
            deviceInfo.totalMemory = null;
        }

        try {
            deviceInfo.utdid = DeviceInfo4.getUtdid(context);
        } catch (Throwable throwable) {
            deviceInfo.utdid = null;
        }

        return deviceInfo;
    }

    /**
     * Works like the other collectors. networkSpeed is looked up by reflection, so the networking
     * class only has to exist at runtime.
     */
    public static NetworkInfo collectNetworkInfo(boolean getBasicSSIDInfo, Context context) {
        NetworkInfo networkInfo = new NetworkInfo();

        try {
            networkInfo.ip = DeviceInfo4.getIpAddress();
        } catch (Throwable throwable) {
            networkInfo.ip = null;
        }

        try {
            networkInfo.accessType = DeviceInfo4.getNetworkType(context);
        } catch (Throwable throwable) {
            networkInfo.accessType = null;
        }

        try {
            networkInfo.carrier = DeviceInfo4.getCarrierName(context);
        } catch (Throwable throwable) {
            networkInfo.carrier = null;
        }

        try {
            // Monitor.getNetworkSpeed()
            Class clazz = Class.forName("anetwork.channel.monitor.Monitor");

            //getMethod 只能获取public方法，getDeclaredMethod 必定能获取当前类的实例方法，但无法获取继承自父类的方法。
            //方法对象
            Method method = clazz.getMethod("getNetworkSpeed");
            //请求回来后，方法返回的一个返回值
            Object invoke = method.invoke(clazz);
            // If the method returns null, toString throws and the catch leaves networkSpeed null,
            // which is the same outcome as a missing class or method.
            networkInfo.networkSpeed = invoke.toString();
        } catch (Throwable throwable) {
            networkInfo.networkSpeed = null;
        }

        return networkInfo;
    }
}
