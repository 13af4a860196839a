/*
 * Sends install, login and daily-launch reports as a backend request and as tracking events.
 * reportAppLaunch is the entry point: a stored firstBoot flag picks between first activation (type
 * 1) plus an upgrade check, and a daily-active report (type 5) sent at most once per calendar day;
 * uploadFirstLogin sends type 2 once. scheduleUpload waits one second, then runs an UploadTask on
 * a new thread. UploadTask reads an ad-attribution link from the clipboard for type 1, builds an
 * extra JSON with oaid and imei, and sends the request; a successful type 5 stores today's date,
 * which gates later daily reports.
 */
package com.taobao.homeai.utils;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.analytics.core.model.LogField;
import com.alibaba.fastjson.JSONObject;
import com.ta.utdid2.android.utils.PhoneInfoUtils;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.foundation.mtop.mtopfit.MtopFitFactory;
import com.taobao.homeai.foundation.utils.LtNetWorkUtils;
import com.taobao.homeai.foundation.utils.PreferenceUtils;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.utils.usergroup.MtopTaobaoDragonliChannelReportRequest;
import com.taobao.tao.Globals;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.ut.device.UTDevice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.DeviceIdUtils;
import app.media.OaidProvider;

/**
 * App拉活上报
 */
public class LaunchReporter {

    /**
     * 任务处理runnable
     */
    public static class UploadTask implements Runnable {
        private Context appContext;
        private int type;
        /**
         * Attribution link from the clipboard; stays null unless type is 1 and a matching item is
         * found.
         */
        private String adTrack;

        public UploadTask(int type, Context context) {
            this.type = type;
            // Keeps the application context, since the task runs later on a worker thread rather
            // than within the caller's lifetime.
            appContext = context.getApplicationContext();

            // The clipboard is read here in the constructor, which scheduleUpload calls on the
            // Handler's thread, not inside run on the worker thread.
            if (type == 1) {
                //从剪贴板中获取广告归因的数据
                ClipboardManager clipboardManager;
                clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager != null) {
                    ClipData data = clipboardManager.getPrimaryClip();
                    if (Build.VERSION.SDK_INT >= 26) {
                        ClipDescription desc = clipboardManager.getPrimaryClipDescription();
                        // 4 * 60 * 60 * 1000 = 14,400,000 ms; a clip older than that makes the
                        // constructor return early and adTrack stays null. Below API 26 no
                        // timestamp is read, so a clip of any age is accepted.
                        if (desc != null && System.currentTimeMillis() - desc.getTimestamp() > 4 * 60 * 60 * 1000L) {
                            //android 8.0+ 剪切板数据时间戳超过4个小时，说明是之前放到剪切板的，跳过这次数据；
                            return;
                        }
                    }

                    if (data != null && data.getItemCount() > 0) {
                        // Items are scanned in order and the first whose text parses to the
                        // expected host with a path of exactly /adt is kept; a path of /adt with
                        // any query matches, /adt/ does not. Parse errors skip just that item.
                        for (int i = 0; i < data.getItemCount(); i++) {
                            ClipData.Item item = data.getItemAt(i);
                            if (item != null) {
                                CharSequence text = item.coerceToText(appContext);
                                if (!TextUtils.isEmpty(text)) {
                                    try {
                                        Uri uri = Uri.parse(text.toString());
                                        if (uri != null && TextUtils.equals(uri.getHost(), "m.ihome.com") && TextUtils.equals(uri.getPath(), "/adt")) {
                                            adTrack = uri.toString();
                                            //拿到数据清除剪贴板
                                            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
                                            break;
                                        }
                                    } catch (Throwable e) {
                                        // 解析失败时忽略该条数据
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void run() {
            Log.e("UserGroup", "sendInfo SendRunnable type:" + type + " adTrack:" + adTrack);
            try {
                Map<String, String> args = new HashMap<>();
                // adt is added only when a link was found; the map may stay empty here, and
                // sendInfo still adds oaid and imei.
                if (!TextUtils.isEmpty(adTrack)) {
                    args.put("adt", adTrack);
                }
                // Any exception from building or sending the request is caught and logged, so the
                // worker thread ends without crashing.
                sendInfo(type, appContext, args);
            } catch (Throwable e) {
                TLog.loge("UserGroup", "sendInfo excepiton:" + e.getMessage());
            }
        }

        /**
         * type：1 首次激活，2 用户首次登录，5 日活
         */
        private void sendInfo(int type, Context context, Map<String, String> args) {
            // Type values follow the doc comment above: 1 first activation, 2 first login, 5 daily
            // active.
            MtopTaobaoDragonliChannelReportRequest request = new MtopTaobaoDragonliChannelReportRequest();
            request.setType(type);

            if (args == null) {
                args = new HashMap<>();
            }

            // oaid放到extra里面
            args.put("oaid", OaidProvider.getOaid(context));

            // imei comes from the device-id map and, if empty there, is read again from
            // PhoneInfoUtils; with no map it is sent as an empty string.
            Map<String, String> devId = DeviceIdUtils.getDeviceIds(context);
            if (devId != null) {
                String imei = devId.get(LogField.IMEI.toString());
                if (TextUtils.isEmpty(imei)) {
                    //如果为空在尝试获取一次
                    imei = PhoneInfoUtils.getImei(context);
                }
                args.put("imei", imei);
            } else {
                args.put("imei", "");
            }
            TLog.loge("UserGroup", "sendInfo: " + args);
            // All collected args travel as one JSON string in the request's extra field, e.g.
            // {"adt":"...","oaid":"...","imei":""}.
            request.setExtra(JSONObject.toJSONString(args));
            // Each callback tracks an event named after the outcome, with VPN use as its only arg.
            MtopFitFactory.create(request, new IRemoteBaseListener() {
                        @Override
                        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                            android.taobao.util.f.a("UserGroup", "MtopTaobaoDragonliChannelReportRequest success");

                            Map<String, String> args = new HashMap<>();
                            args.put("vpn", String.valueOf(LtNetWorkUtils.isVpnUsed(IHomeAppEnv.getInstance().getApplication())));
                            TrackingUtils.trackEventWithArgs("UserGroup", 19999, "MtopTaobaoDragonliChannelReportRequest_success", null, null, args);
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            // Only a successful type 5 stores today's yyyy-MM-dd under
                            // lastLaunchDay; failures leave it unchanged, so uploadRepeatLaunch
                            // sends again on a later launch the same day.
                            if (type == 5) {
                                //记录日活上传时间
                                String lastTime = formatter.format(new Date());
                                TLog.loge("UserGroup", "onSuccess: " + lastTime);
                                PreferenceUtils.putString("ihome", "lastLaunchDay", lastTime);
                            }
                        }

                        @Override
                        public void onError(int i, MtopResponse mtopResponse, Object o) {
                            android.taobao.util.f.a("UserGroup", "MtopTaobaoDragonliChannelReportRequest onError");

                            Map<String, String> args = new HashMap<>();
                            args.put("vpn", String.valueOf(LtNetWorkUtils.isVpnUsed(IHomeAppEnv.getInstance().getApplication())));
                            TrackingUtils.trackEventWithArgs("UserGroup", 19999, "MtopTaobaoDragonliChannelReportRequest_onError", null, null, args);
                        }

                        @Override
                        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                            android.taobao.util.f.a("UserGroup", "MtopTaobaoDragonliChannelReportRequest onSystemError");

                            Map<String, String> args = new HashMap<>();
                            args.put("vpn", String.valueOf(LtNetWorkUtils.isVpnUsed(IHomeAppEnv.getInstance().getApplication())));
                            TrackingUtils.trackEventWithArgs("UserGroup", 19999, "MtopTaobaoDragonliChannelReportRequest_onSystemError", null, null, args);
                        }
                    }

            ).execute();
        }
    }

    /**
     * 检查app是否为升级安装（首次安装时间与最后更新时间不同），是则上报。
     */
    public static void checkUpgradeFirstOpen(Context context) {
        Log.e("UserGroup", "checkUpgradeFirstOpen: ");
        PackageManager pm = Globals.getApplication().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(Globals.getApplication().getPackageName(), 16384);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Differing first-install and last-update times mean the app was updated over an existing
        // install, and the utdid is then tracked; if package info cannot be read, nothing is sent.
        if (pi != null && pi.firstInstallTime != pi.lastUpdateTime) {
            String utdid = UTDevice.getUtdid(context);
            TLog.loge("UserGroup", "checkUpgradeFirstOpen utdid:" + utdid);
            Map<String, String> args = new HashMap<>();
            args.put("utdid", utdid);
            TrackingUtils.trackEventWithArgs("UserGroup", 19999, "checkUpgradeFirstOpen", null, null, args);
        }
    }

    /**
     * 用户首次登录时上报一次。
     */
    public static void uploadFirstLogin(Context context) {
        // Defaults to true, so the first call ever schedules type 2 and then stores false; the
        // flag is written before the delayed upload runs, so a failed upload is not retried.
        boolean isFirstLogin = PreferenceUtils.getBoolean("ihome", "firstLogin", true);

        if (isFirstLogin) {
            TLog.loge("UserGroup", "uploadFirstLogin");
            scheduleUpload(2, context);
            PreferenceUtils.putBoolean("ihome", "firstLogin", false);
        }
    }

    /**
     * 上报用户首次激活。
     */
    public static void uploadFirstActive(Context context) {
        TLog.loge("UserGroup", "uploadFirstActive");
        // No guard of its own; reportAppLaunch calls it only while firstBoot is still true.
        scheduleUpload(1, context);
    }

    public static void reportAppLaunch(Context context) {
        //获取参数
        boolean isFirstBoot = PreferenceUtils.getBoolean("ihome", "firstBoot", true);
        if (isFirstBoot) {
            //第一次启动，清除首次启动标记
            PreferenceUtils.putBoolean("ihome", "firstBoot", false);

            uploadFirstActive(context);
            checkUpgradeFirstOpen(context);
            AppConfig.isFirstBoot = true;
        } else {
            uploadRepeatLaunch(context);
        }
        AppConfig.isFirstBoot = false;
    }

    public static void uploadRepeatLaunch(Context context) {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String todayDate = formatter.format(date);

        TLog.loge("UserGroup", "uploadRepeatLaunch: " + todayDate);
        String lastDate = PreferenceUtils.getString("ihome", "lastLaunchDay", "");
        // An empty stored value, as before any successful daily report, never equals today's
        // string, so type 5 is scheduled; a value equal to today skips it.
        if (!todayDate.equals(lastDate)) {
            scheduleUpload(5, context);
        }
    }

    /**
     * 延迟一秒后在新线程中上报
     */
    public static void scheduleUpload(final int type, final Context context) {
        // new Handler() binds to the calling thread's Looper, so the caller needs one; after 1000
        // ms the UploadTask is built on that thread and its run goes to a fresh Thread, keeping
        // the network request off the caller's thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new UploadTask(type, context)).start();
            }
        }, 1000);
    }

}
