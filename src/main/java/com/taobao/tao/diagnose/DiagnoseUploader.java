/*
 * Gathers app, device and network details for one feedback report, serializes them to JSON and
 * posts them with the feedback id in a synchronous Mtop request on a background thread. start4 is
 * the entry point: it logs its inputs, binds them to the global Application context in a new
 * instance, and starts a thread whose run method does all the work. The three static build methods
 * each fill a fresh info object one field at a time, giving a field null (or a fixed tag) when its
 * lookup throws, so one failing probe never loses the rest. run swallows every Throwable, so a
 * failure leaves only the earlier log lines behind.
 */
package com.taobao.tao.diagnose;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.Globals;
import com.taobao.tao.TaoPackageInfo;
import com.taobao.tao.diagnose.info.AppInfo;
import com.taobao.tao.diagnose.info.DeviceInfo;
import com.taobao.tao.diagnose.info.DiagnoseInfo;
import com.taobao.tao.diagnose.info.NetworkInfo;
import com.taobao.tao.diagnose.mtop.DiagnoseUploadRequest;
import com.taobao.tao.log.TLog;
import com.taobao.tlog.adapter.b;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import app.media.DeviceInfoUtils;

public final class DiagnoseUploader implements Runnable {

    /**
     * Read once when the class initializes and passed as the ttid argument to every Mtop build
     * call.
     */
    private final static String ttid = TaoPackageInfo.getTTID();
    /**
     * Sent as the biz id on every upload request.
     */
    public final static int BIZ_CODE = 99;
    private Long feedbackId;
    private Context context;
    private String feedbackContent;
    private String pidx;
    private String bizParams;

    /**
     * Private, so instances come only from start4, and each one runs on its own thread.
     */
    private DiagnoseUploader(Context context, Long feedbackId, String feedbackContent,
                             String bizParams, String pidx) {
        this.context = context;
        this.feedbackId = feedbackId;
        this.feedbackContent = feedbackContent;
        this.pidx = pidx;
        this.bizParams = bizParams;
    }

    public static void start4(Long feedbackId, String feedbackContent, String bizParams, String pidx) {
        TLog.logd("mytaobao.DiagnoseHelper", "startDiagnose. "
                + " feedbackId:" + feedbackId
                + "  feedbackContent:" + feedbackContent
                + " bizParams:" + bizParams
                + " pidx:" + pidx
        );
        Application application = Globals.getApplication();
        // A new thread per call with no pool, so concurrent calls upload independently and the
        // blocking network request never runs on the caller's thread.
        Thread thread = new Thread(new DiagnoseUploader(application, feedbackId, feedbackContent, bizParams, pidx));
        thread.start();
    }

    @Override
    public void run() {
        try {
            // The feedback text is sent first as its own map, together with the utdid. Callers
            // coming through DiagnoseService never pass null here, because missing content arrives
            // as an empty string.
            if (null != feedbackContent) {
                Map<String, Object> logdata = new HashMap<>();
                logdata.put("type", "feedback");
                logdata.put("utdid", DeviceInfoUtils.getUtdid(context));
                logdata.put("title", "");
                logdata.put("content", feedbackContent.trim());
                b.a(context, logdata, "TAOBAO");
            }
            DiagnoseInfo diagnoseInfo = new DiagnoseInfo();
            diagnoseInfo.appInfo = buildAppInfo(context);
            diagnoseInfo.deviceInfo = buildDeviceInfo(context);
            diagnoseInfo.networkInfo = buildNetworkInfo(true, context);
            // A null bizParams would throw here and end run before any request is sent, and the
            // outer catch would hide it.
            diagnoseInfo.bizInfo = bizParams.trim();
            String message = JSON.toJSONString(diagnoseInfo);
            TLog.logd("mytaobao.DiagnoseHelper", "Diagnose feedbackId:" + feedbackId + " message:" + message);
            DiagnoseUploadRequest request = new DiagnoseUploadRequest();
            request.feedbackId = feedbackId;
            request.diagnoseInfo = message;
            request.pidx = pidx;
            // syncRequest blocks this worker thread until the POST completes, which is why run
            // must stay off the caller's thread.
            MtopResponse response = Mtop.instance(context).build(request, ttid)
                    .reqMethod(MethodEnum.POST).setBizId(BIZ_CODE).syncRequest();
            // Only the return code and message are logged; there is no retry, and nothing reports
            // the result to the feedback caller.
            TLog.logd("mytaobao.DiagnoseHelper", "Diagnose RetCode:" + response.getRetCode() + " RetMsg:" + response.getRetMsg());
        } catch (Throwable ignore) {
        }
    }

    /**
     * Each getter sits in its own try, so one throwing call leaves only its own field null and the
     * rest still filled.
     */
    public static AppInfo buildAppInfo(Context context) {
        AppInfo appInfo = new AppInfo();
        try {
            appInfo.appBuildVersion = DeviceInfoUtils.getVersionName(context);
        } catch (Throwable ignore) {
            appInfo.appBuildVersion = null;
        }
        try {
            appInfo.appKey = DeviceInfoUtils.getAppKey(context);
        } catch (Throwable ignore) {
            appInfo.appKey = null;
        }
        try {
            appInfo.appVersion = DeviceInfoUtils.getAppVersion();
        } catch (Throwable ignore) {
            appInfo.appVersion = null;
        }
        try {
            appInfo.channel = DeviceInfoUtils.getTtid();
        } catch (Throwable ignore) {
            appInfo.channel = null;
        }
        try {
            // The class is looked up by name at runtime, so it need not exist at build time. The
            // Class object is passed as the receiver to invoke, which works only for static
            // methods; anything else throws and falls to the catch. With a package tag "X" and
            // patch version 3 the result is "X-3". A missing class or method gives "0-0-0-0",
            // while a null version only yields an "X-null" suffix.
            Class<?> hotPatchManagerClz = Class.forName("com.taobao.updatecenter.hotpatch.HotPatchManager");
            Method hotPatchManagerGetInstanceM = hotPatchManagerClz.getMethod("getInstance");

            Method hotPatchManagerGetSuccessedVersionM = hotPatchManagerClz.getMethod("getPatchSuccessedVersion");
            Integer version = (Integer)hotPatchManagerGetSuccessedVersionM.invoke(hotPatchManagerGetInstanceM.invoke(hotPatchManagerClz));
            appInfo.packageTag = TaoPackageInfo.getPackageTag() + "-" + version;
        } catch (Throwable ignored) {
            appInfo.packageTag = "0-0-0-0";
        }
        try {
            appInfo.processMemory = DeviceInfoUtils.getMemoryUsage(context);
        } catch (Throwable ignore) {
            appInfo.processMemory = null;
        }
        try {
            appInfo.processName = DeviceInfoUtils.getProcessName(context);
        } catch (Throwable ignore) {
            appInfo.processName = null;
        }
        try {
            appInfo.userNick = DeviceInfoUtils.getNick();
        } catch (Throwable ignore) {
            appInfo.userNick = null;
        }
        return appInfo;
    }

    public static DeviceInfo buildDeviceInfo(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        try {
            deviceInfo.availableMemory = DeviceInfoUtils.getTotalStorage(context);
        } catch (Throwable ignore) {
            deviceInfo.availableMemory = null;
        }
        try {
            deviceInfo.brand = DeviceInfoUtils.getBrand();
        } catch (Throwable ignore) {
            deviceInfo.brand = null;
        }
        try {
            deviceInfo.country = DeviceInfoUtils.getCountry2();
        } catch (Throwable ignore) {
            deviceInfo.country = null;
        }
        try {
            deviceInfo.cpu = DeviceInfoUtils.getCpuCount();
        } catch (Throwable ignore) {
            deviceInfo.cpu = null;
        }
        try {
            deviceInfo.deviceId = DeviceInfoUtils.getDeviceId(context);
        } catch (Throwable ignore) {
            deviceInfo.deviceId = null;
        }
        try {
            // Each call reads build.prop again through RomDetector. An unreadable file or an
            // unmatched ROM gives "UNKNOWN" here, not null.
            deviceInfo.displayOs = RomDetector.getRomName();
        } catch (Throwable ignore) {
            deviceInfo.displayOs = null;
        }
        try {
            deviceInfo.imei = DeviceInfoUtils.getImei(context);
        } catch (Throwable ignore) {
            deviceInfo.imei = null;
        }
        try {
            deviceInfo.imsi = DeviceInfoUtils.getImsi(context);
        } catch (Throwable ignore) {
            deviceInfo.imsi = null;
        }
        try {
            deviceInfo.isRoot = DeviceInfoUtils.isRooted();
        } catch (Throwable ignore) {
            deviceInfo.isRoot = null;
        }
        try {
            deviceInfo.language = DeviceInfoUtils.getLanguage2();
        } catch (Throwable ignore) {
            deviceInfo.language = null;
        }
        try {
            deviceInfo.model = DeviceInfoUtils.getModel();
        } catch (Throwable ignore) {
            deviceInfo.model = null;
        }
        try {
            deviceInfo.os = DeviceInfoUtils.getOsName();
        } catch (Throwable ignore) {
            deviceInfo.os = null;
        }
        try {
            deviceInfo.osVersion = DeviceInfoUtils.getOsVersion();
        } catch (Throwable ignore) {
            deviceInfo.osVersion = null;
        }
        try {
            deviceInfo.platform = DeviceInfoUtils.getPlatformName();
        } catch (Throwable ignore) {
            deviceInfo.platform = null;
        }
        try {
            deviceInfo.resolution = DeviceInfoUtils.getScreenResolution(context);
        } catch (Throwable ignore) {
            deviceInfo.resolution = null;
        }
        try {
            deviceInfo.rom = DeviceInfoUtils.getManufacturer();
        } catch (Throwable ignore) {
            deviceInfo.rom = null;
        }
        try {
            deviceInfo.sdAvailableSize = DeviceInfoUtils.getExternalStorageAvailable(context);
        } catch (Throwable ignore) {
            deviceInfo.sdAvailableSize = null;
        }
        try {
            deviceInfo.sdTotalSize = DeviceInfoUtils.getExternalStorageTotal(context);
        } catch (Throwable ignore) {
            deviceInfo.sdTotalSize = null;
        }
        try {
            deviceInfo.totalMemory = DeviceInfoUtils.getTotalStorage(context);
        } catch (Throwable ignore) {
            deviceInfo.totalMemory = null;
        }
        try {
            deviceInfo.utdid = DeviceInfoUtils.getUtdid(context);
        } catch (Throwable ignore) {
            deviceInfo.utdid = null;
        }
        return deviceInfo;
    }

    /**
     * Fills the same way as the other builders: each probe is independent, and a failure leaves
     * its field null.
     */
    public static NetworkInfo buildNetworkInfo(boolean includeDetail, Context context) {
        NetworkInfo networkInfo = new NetworkInfo();
        try {
            networkInfo.ip = DeviceInfoUtils.getIpAddress();
        } catch (Throwable ignore) {
            networkInfo.ip = null;
        }
        try {
            networkInfo.accessType = DeviceInfoUtils.getNetworkType(context);
        } catch (Throwable ignore) {
            networkInfo.accessType = null;
        }
        try {
            networkInfo.carrier = DeviceInfoUtils.getCarrierName(context);
        } catch (Throwable ignore) {
            networkInfo.carrier = null;
        }
        try {
            // Looked up by name at runtime and invoked with the Class object as receiver, so this
            // works only if getNetworkSpeed is static. A missing class, a non-static method or a
            // null result (which throws on toString) all end in the catch, leaving networkSpeed
            // null.
            Class<?> clz = Class.forName("anetwork.channel.monitor.Monitor");
            Method method = clz.getMethod("getNetworkSpeed");
            networkInfo.networkSpeed = (method.invoke(clz).toString());
        } catch (Throwable throwable) {
            networkInfo.networkSpeed = null;
        }
        return networkInfo;
    }

}
