/*
 * Gathers a snapshot of app, device and network details, turns it into JSON and posts it over Mtop
 * with a feedback id, all on a background thread. startDiagnose stores its arguments in a new
 * instance and starts a thread. That thread's run first passes any feedback text to the log
 * adapter, then fills a DiagnoseInfo from the three static builders plus the business parameters.
 * Each builder probes every field in its own try block, so one failing probe leaves only that
 * field null, or a fixed tag, instead of aborting the snapshot. When the static $ipChange hook is
 * set, startDiagnose, run and buildDeviceInfo forward their arguments to it and skip their own
 * body.
 */
package com.taobao.tao.diagnose;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.Globals;
import com.taobao.tao.TaoPackageInfo;
import com.taobao.tao.diagnose.info.AppInfo;
import com.taobao.tao.diagnose.info.DeviceInfo;
import com.taobao.tao.diagnose.info.DiagnoseInfo;
import com.taobao.tao.diagnose.info.NetworkInfo;
import com.taobao.tao.diagnose.mtop.DiagnoseUploadRequest;
import com.taobao.tao.log.TLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import app.core.DeviceInfo3;

public final class DiagnoseHelper implements Runnable {
    /**
     * Same value that run passes literally to setBizId.
     */
    public static final int BIZ_CODE = 99;
    /**
     * Read once when the class is initialized and reused for every upload request.
     */
    private static final String ttid = TaoPackageInfo.getTTID();
    /**
     * Checked at the top of startDiagnose, run and buildDeviceInfo; while it is null, the local
     * bodies run.
     */
    public static transient volatile IpChange $ipChange;
    private Context context;
    private Long feedbackId;
    private String feedbackContent;
    private String bizParams;
    private String pidx;

    /**
     * Private, so instances come only from startDiagnose; each instance carries one request and is
     * run once by its own thread.
     */
    private DiagnoseHelper(Context context, Long feedbackId, String feedbackContent, String bizParams, String pidx) {
        this.context = context;
        this.feedbackId = feedbackId;
        this.feedbackContent = feedbackContent;
        this.pidx = pidx;
        this.bizParams = bizParams;
    }

    /**
     * Returns at once, while collection and the blocking request in run happen on a new thread.
     * Each call starts its own thread, so repeated calls upload repeated snapshots.
     */
    public static void startDiagnose(Long feedbackId, String feedbackContent, String bizParams, String pidx) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Long;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{feedbackId, feedbackContent, bizParams, pidx});
            return;
        }
        TLog.logd("mytaobao.DiagnoseHelper", "startDiagnose.  feedbackId:" + feedbackId + "  feedbackContent:" + feedbackContent + " bizParams:" + bizParams + " pidx:" + pidx);
        // The application context is the one stored in the instance and used for every probe and
        // the Mtop call.
        Application application = Globals.getApplication();
        new Thread(new DiagnoseHelper(application, feedbackId, feedbackContent, bizParams, pidx)).start();
    }

    /**
     * Runs on the thread started by startDiagnose. Any throwable in the body is caught and
     * dropped, for example a failed request or a null bizParams reaching trim, and the run then
     * ends without logging a result.
     */
    @Override // java.lang.Runnable
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        try {
            // A null feedbackContent skips only this log step; the diagnose upload still proceeds.
            if (this.feedbackContent != null) {
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("type", "feedback");
                hashMap.put("utdid", DeviceInfo3.getUtdid(this.context));
                hashMap.put("title", "");
                hashMap.put("content", this.feedbackContent.trim());
                // The feedback map goes to the log adapter before the snapshot is built, with an
                // empty title and trimmed content.
                com.taobao.tlog.adapter.b.a(this.context, hashMap, "TAOBAO");
            }
            DiagnoseInfo diagnoseInfo = new DiagnoseInfo();
            diagnoseInfo.appInfo = buildAppInfo(this.context);
            diagnoseInfo.deviceInfo = buildDeviceInfo(this.context);
            diagnoseInfo.networkInfo = buildNetworkInfo(true, this.context);
            // bizParams is trimmed and embedded as a plain string, not parsed as JSON.
            diagnoseInfo.bizInfo = this.bizParams.trim();
            String diagnoseJson = JSON.toJSONString(diagnoseInfo);
            TLog.logd("mytaobao.DiagnoseHelper", "Diagnose feedbackId:" + this.feedbackId + " message:" + diagnoseJson);
            DiagnoseUploadRequest diagnoseUploadRequest = new DiagnoseUploadRequest();
            diagnoseUploadRequest.feedbackId = this.feedbackId;
            diagnoseUploadRequest.diagnoseInfo = diagnoseJson;
            diagnoseUploadRequest.pidx = this.pidx;
            // syncRequest blocks this worker thread until the response arrives; the outcome is
            // only logged below and is never retried.
            MtopResponse syncRequest = Mtop.instance(this.context).build(diagnoseUploadRequest, ttid).reqMethod(MethodEnum.POST).setBizId(99).syncRequest();
            TLog.logd("mytaobao.DiagnoseHelper", "Diagnose RetCode:" + syncRequest.getRetCode() + " RetMsg:" + syncRequest.getRetMsg());
        } catch (Throwable th) {
        }
    }

    /**
     * No probe failure escapes: a failed probe sets its field to null, except packageTag, which
     * falls back to a fixed tag.
     */
    public static AppInfo buildAppInfo(Context context) {
        AppInfo appInfo = new AppInfo();
        try {
            appInfo.appBuildVersion = DeviceInfo3.getAppBuildVersion(context);
        } catch (Throwable unused) {
            appInfo.appBuildVersion = null;
        }
        try {
            appInfo.appKey = DeviceInfo3.getAppKey(context);
        } catch (Throwable unused) {
            appInfo.appKey = null;
        }
        try {
            appInfo.appVersion = DeviceInfo3.getAppVersion();
        } catch (Throwable unused) {
            appInfo.appVersion = null;
        }
        try {
            appInfo.channel = DeviceInfo3.getChannel();
        } catch (Throwable unused) {
            appInfo.channel = null;
        }
        try {
            // The hotpatch module is optional, so it is reached by reflection.
            Class cls = Class.forName("com.taobao.updatecenter.hotpatch.HotPatchManager");
            Method getInstance = cls.getMethod("getInstance");
            // getInstance is static, so the receiver passed to invoke is ignored; the returned
            // instance is then asked for its patch version. For example, a package tag "1.0" with
            // patch version 3 gives "1.0-3". If the class is absent, ClassNotFoundException lands
            // in the fallback.
            Integer patchVersion = (Integer) cls.getMethod("getPatchSuccessedVersion").invoke(getInstance.invoke(cls));
            appInfo.packageTag = TaoPackageInfo.getPackageTag() + "-" + patchVersion;
        } catch (Throwable unused) {
            appInfo.packageTag = "0-0-0-0";
        }
        try {
            appInfo.processMemory = DeviceInfo3.getProcessMemory(context);
        } catch (Throwable unused) {
            appInfo.processMemory = null;
        }
        try {
            appInfo.processName = DeviceInfo3.getProcessName(context);
        } catch (Throwable unused) {
            appInfo.processName = null;
        }
        try {
            appInfo.userNick = DeviceInfo3.getUserNick();
        } catch (Throwable unused) {
            appInfo.userNick = null;
        }
        return appInfo;
    }

    /**
     * Follows the same per-field pattern as buildAppInfo: the returned object is never null, but
     * any of its fields may be.
     */
    public static DeviceInfo buildDeviceInfo(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DeviceInfo) ipChange.ipc$dispatch("b.(Landroid/content/Context;)Lcom/taobao/tao/diagnose/info/DeviceInfo;", new Object[]{context});
        }
        DeviceInfo deviceInfo = new DeviceInfo();
        try {
            deviceInfo.availableMemory = DeviceInfo3.getInternalStorageTotal(context);
        } catch (Throwable unused) {
            deviceInfo.availableMemory = null;
        }
        try {
            deviceInfo.brand = DeviceInfo3.getBrand();
        } catch (Throwable unused) {
            deviceInfo.brand = null;
        }
        try {
            deviceInfo.country = DeviceInfo3.getCountry2();
        } catch (Throwable unused) {
            deviceInfo.country = null;
        }
        try {
            deviceInfo.cpu = DeviceInfo3.getCpuCount();
        } catch (Throwable unused) {
            deviceInfo.cpu = null;
        }
        try {
            deviceInfo.deviceId = DeviceInfo3.getImeiOrDefault(context);
        } catch (Throwable unused) {
            deviceInfo.deviceId = null;
        }
        try {
            deviceInfo.displayOs = RomDetector.getRomName();
        } catch (Throwable unused) {
            deviceInfo.displayOs = null;
        }
        try {
            deviceInfo.imei = DeviceInfo3.getDeviceId(context);
        } catch (Throwable unused) {
            deviceInfo.imei = null;
        }
        try {
            deviceInfo.imsi = DeviceInfo3.getSubscriberId(context);
        } catch (Throwable unused) {
            deviceInfo.imsi = null;
        }
        try {
            deviceInfo.isRoot = DeviceInfo3.isRooted();
        } catch (Throwable unused) {
            deviceInfo.isRoot = null;
        }
        try {
            deviceInfo.language = DeviceInfo3.getLanguage2();
        } catch (Throwable unused) {
            deviceInfo.language = null;
        }
        try {
            deviceInfo.model = DeviceInfo3.getModel();
        } catch (Throwable unused) {
            deviceInfo.model = null;
        }
        try {
            deviceInfo.os = DeviceInfo3.getOsName();
        } catch (Throwable unused) {
            deviceInfo.os = null;
        }
        try {
            deviceInfo.osVersion = DeviceInfo3.getOsVersion();
        } catch (Throwable unused) {
            deviceInfo.osVersion = null;
        }
        try {
            deviceInfo.platform = DeviceInfo3.getPlatformName();
        } catch (Throwable unused) {
            deviceInfo.platform = null;
        }
        try {
            deviceInfo.resolution = DeviceInfo3.getScreenResolution(context);
        } catch (Throwable unused) {
            deviceInfo.resolution = null;
        }
        try {
            deviceInfo.rom = DeviceInfo3.getManufacturer();
        } catch (Throwable unused) {
            deviceInfo.rom = null;
        }
        try {
            deviceInfo.sdAvailableSize = DeviceInfo3.getExternalStorageAvailable(context);
        } catch (Throwable unused) {
            deviceInfo.sdAvailableSize = null;
        }
        try {
            deviceInfo.sdTotalSize = DeviceInfo3.getExternalStorageTotal(context);
        } catch (Throwable unused) {
            deviceInfo.sdTotalSize = null;
        }
        try {
            deviceInfo.totalMemory = DeviceInfo3.getInternalStorageTotal(context);
        } catch (Throwable unused) {
            deviceInfo.totalMemory = null;
        }
        try {
            deviceInfo.utdid = DeviceInfo3.getUtdid(context);
        } catch (Throwable unused) {
            deviceInfo.utdid = null;
        }
        return deviceInfo;
    }

    /**
     * Returns a NetworkInfo whose fields are null wherever probing throws.
     */
    public static NetworkInfo buildNetworkInfo(boolean z, Context context) {
        NetworkInfo networkInfo = new NetworkInfo();
        try {
            networkInfo.ip = DeviceInfo3.getIpAddress();
        } catch (Throwable unused) {
            networkInfo.ip = null;
        }
        try {
            networkInfo.accessType = DeviceInfo3.getNetworkType(context);
        } catch (Throwable unused) {
            networkInfo.accessType = null;
        }
        try {
            networkInfo.carrier = DeviceInfo3.getCarrierName(context);
        } catch (Throwable unused) {
            networkInfo.carrier = null;
        }
        try {
            // The network monitor is optional, so it is reached by reflection.
            Class cls = Class.forName("anetwork.channel.monitor.Monitor");
            // getNetworkSpeed is invoked as a static method. A null result makes toString throw,
            // which the catch turns into a null speed.
            networkInfo.networkSpeed = cls.getMethod("getNetworkSpeed").invoke(cls).toString();
        } catch (Throwable unused) {
            networkInfo.networkSpeed = null;
        }
        return networkInfo;
    }
}
