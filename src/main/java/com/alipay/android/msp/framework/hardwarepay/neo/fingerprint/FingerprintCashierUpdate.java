package com.alipay.android.msp.framework.hardwarepay.neo.fingerprint;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.android.msp.core.callback.MspDownloadCallback;
import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.alipay.android.msp.ui.widget.dialog.FlybirdDialog;
import com.alipay.android.msp.ui.widget.dialog.FlybirdDialogEventDesc;
import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FingerprintCashierUpdate {

    /**
     * Every method here checks this first: when it holds an IpChange, the call goes to
     * ipc$dispatch with a signature string and the arguments, and the local body is skipped;
     * methods with a result return the dispatched value instead.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created on the first getInstance call and reused afterwards, so packageReceiver is shared by
     * every caller.
     */
    private static FingerprintCashierUpdate instance; // 实例
    /**
     * Receiver registered on the application context, or null; at most one is held because
     * registerPackageReceiver unregisters the previous one before creating a new one.
     */
    private BroadcastReceiver packageReceiver; // 安装监听

    public static FingerprintCashierUpdate getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FingerprintCashierUpdate) ipChange.ipc$dispatch("getInstance.()Lcom/alipay/android/msp/framework/hardwarepay/neo/fingerprint/FingerprintCashierUpdate;", new Object[0]);
        }
        if (instance == null) {
            instance = new FingerprintCashierUpdate();
        }
        return instance;
    }

    /**
     * 弹窗,下载升级最新依赖服务
     * @param context
     * @param url
     * @param isBinderError
     * @param service3 是否是samsung的NNL，是则跳转三星应用商店
     */
    public void showDialogUpdateService(final Context context, final String url, final boolean isBinderError, final boolean service3) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showDialogUpdateService.(Landroid/content/Context;Ljava/lang/String;ZZ)V", new Object[]{this, context, url, new Boolean(isBinderError), new Boolean(service3)});
        } else if (isNnlEnabled(context)) {
            String okTxt, msgTxt, cancelTxt;
            cancelTxt = context.getString(R.string.braletro_cancel);
            // The binder-error case switches both the message and the confirm label, from the
            // "needs update" pair to the "not ready / download now" pair.
            if (!isBinderError) {
                msgTxt = context.getString(R.string.braletro_fp_service_need_update);
                okTxt = context.getString(R.string.braletro_update_now);
            } else {
                msgTxt = context.getString(R.string.braletro_fp_service_not_ready);
                okTxt = context.getString(R.string.braletro_download_now);
            }

            List<FlybirdDialogEventDesc> buttons = new ArrayList<FlybirdDialogEventDesc>();
            FlybirdDialogEventDesc cancelButton = new FlybirdDialogEventDesc(cancelTxt,
                    new DialogInterface.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialogInterface, new Integer(i)});
                            } else {
                                // Cancel only dismisses, so no download or store launch starts.
                                dialogInterface.dismiss();
                            }
                        }
                    });
            buttons.add(cancelButton);

            FlybirdDialogEventDesc okButton = new FlybirdDialogEventDesc(okTxt,
                    new DialogInterface.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialogInterface, new Integer(i)});
                                return;
                            }
                            dialogInterface.dismiss();
                            // With service3 set, url is ignored and the installed package or its
                            // store page is opened. Otherwise url and isBinderError go to
                            // downloadApk, which carries the flag so a retry dialog can pass it
                            // back unchanged.
                            if (service3) {
                                openDependencyDownload(context);
                            } else {
                                downloadApk(context, url, isBinderError);
                            }
                        }
                    });
            buttons.add(okButton);
            // The title is null, and the buttons appear in list order: cancel first, then confirm.
            FlybirdDialog.showDialogV2(context, null, msgTxt, buttons);
        }
    }

    /**
     * 下载安装包
     * @param context
     * @param downloadUrl
     */
    private void downloadApk(final Context context, String downloadUrl, final boolean isBinderError) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Z)V", new Object[]{this, context, downloadUrl, new Boolean(isBinderError)});
            return;
        }
        // Results come back only through the callback map; this method returns at once and does no
        // work of its own after the download starts.
        PhoneCashierMspEngine.getMspWallet().download(context, downloadUrl, new MspDownloadCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPrepare(Map map) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onPrepare.(Ljava/util/Map;)V", new Object[]{this, map});
                }
            }

            @Override
            public void onProgress(Map map) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onProgress.(Ljava/util/Map;)V", new Object[]{this, map});
                }
            }

            @Override
            public void onFinish(Map map) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onFinish.(Ljava/util/Map;)V", new Object[]{this, map});
                    return;
                }
                // The retry dialog uses the URL read back from the callback map, not the
                // downloadUrl parameter.
                String downloadUrl = (String) map.get("downloadUrl");
                String savePath = (String) map.get("savePath");
                // An empty or null savePath, or a path whose file is gone, counts as a failure.
                // For example, onFinish with savePath "" skips the installer and shows the retry
                // dialog.
                if (isFileExist(savePath)) {
                    // The receiver is registered before the installer starts so that the
                    // package-added broadcast it triggers is not missed.
                    registerPackageReceiver(context);
                    launchInstaller(context, savePath);
                } else {
                    showDownloadFailedDialog(context, downloadUrl, isBinderError);
                }
            }

            @Override
            public void onFailed(Map map) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onFailed.(Ljava/util/Map;)V", new Object[]{this, map});
                } else {
                    // Any reported failure leads straight to the retry dialog; the map is read
                    // only for the URL.
                    String downloadUrl = (String) map.get("downloadUrl");
                    showDownloadFailedDialog(context, downloadUrl, isBinderError);
                }
            }

            @Override
            public void onCancel(Map map) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onCancel.(Ljava/util/Map;)V", new Object[]{this, map});
                }
            }
        });
    }

    /**
     * 文件是否存在
     *
     * @param fileName
     * @return
     */
    private boolean isFileExist(String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, fileName})).booleanValue();
        }
        // The input is logged before validation, so null and empty names also appear in the log.
        LogUtil.record(1, "fingerprint", "FingerprintCashierUpdate::isFileExist > fileName =" + fileName);

        // A null or empty name returns false without touching the file system.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        boolean result = false;
        try {
            File file = new File(fileName);
            result = file.exists();
        } catch (Throwable t) {
            LogUtil.printExceptionStackTrace(t);
        }
        LogUtil.record(1, "fingerprint", "FingerprintCashierUpdate::isFileExist > result=" + result);

        return result;
    }

    /**
     * 取消注册安装包监听
     * @param context
     */
    private void unregisterPackageReceiver(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // Errors while unregistering are swallowed, and the field is nulled in every case, so a
        // later call treats the receiver as gone.
        if (packageReceiver != null) {
            try {
                // Uses the application context, the same one registerPackageReceiver registers on,
                // because a receiver must be unregistered from the context it was registered with.
                Context cxt = context.getApplicationContext();
                cxt.unregisterReceiver(packageReceiver);
            } catch (Throwable t) {
                LogUtil.printExceptionStackTrace(t);
            }
        }
        packageReceiver = null;
    }



    /**
     * 注册安装包监听
     * @param context
     */
    private void registerPackageReceiver(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // The receiver reacts only to these two package names, matched exactly.
        final String[] packageNames = new String[]{
                "com.alipay.security.mobile.authentication.huawei", // 华为
                "com.alipay.security.mobile.authenticator"
        };

        // Drops any earlier receiver so that repeated downloads do not stack several live
        // receivers.
        unregisterPackageReceiver(context);
        packageReceiver = new BroadcastReceiver() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onReceive(Context context, Intent intent) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                    return;
                }
                // Package broadcasts carry data of the form "package:<name>". Adding
                // com.alipay.security.mobile.authenticator yields
                // "package:com.alipay.security.mobile.authenticator", which matches
                // packageNames[1].
                String dataString = intent.getDataString();
                LogUtil.record(
                        1,
                        "fingerprint",
                        "InstallService::onReceive, pkgName is "
                                + dataString);
                if (TextUtils.equals(dataString, "package:" + packageNames[0])
                        || TextUtils.equals(dataString, "package:" + packageNames[1])) {
                    // One-shot: a match unregisters this receiver and then calls
                    // setServiceChanged(true). Broadcasts for any other package are ignored, and
                    // the receiver stays registered.
                    unregisterPackageReceiver(context);
                    setServiceChanged(true);
                }
            }
        };

        // Listens for both added and changed packages. The "package" data scheme is required,
        // since package broadcasts carry package: URIs and a filter without that scheme would not
        // match them.
        IntentFilter ifs = new IntentFilter();
        ifs.addAction(Intent.ACTION_PACKAGE_ADDED);
        ifs.addAction(Intent.ACTION_PACKAGE_CHANGED);
        ifs.addDataScheme("package");
        // If registration throws, the failure is only logged, and packageReceiver still holds the
        // unregistered receiver.
        try {
            Context cxt = context.getApplicationContext();
            cxt.registerReceiver(packageReceiver, ifs);
        } catch (Throwable t) {
            LogUtil.printExceptionStackTrace(t);
        }
    }

    /**
     * 启动安装功能
     *
     * @param context
     * @param filePath
     */
    private void launchInstaller(Context context, String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{this, context, filePath});
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from the application context, which
        // has no task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        Context cxt = context.getApplicationContext();
        // Not wrapped in a try, so any exception from starting the installer propagates out of the
        // download callback's onFinish.
        cxt.startActivity(intent);
    }

    /**
     * 下载失败提示框
     * @param context
     * @param downloadUrl
     */
    private void showDownloadFailedDialog(final Context context, final String downloadUrl, final boolean isBindError) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;Ljava/lang/String;Z)V", new Object[]{this, context, downloadUrl, new Boolean(isBindError)});
            return;
        }
        // The retry dialog has the same layout as the update dialog: null title, cancel then
        // confirm.
        String msgTxt = context.getString(R.string.braletro_fp_download_service_failed_tip);
        String okTxt = context.getString(R.string.alipay_redo);
        String cancelTxt = context.getString(R.string.alipay_cancel);

        List<FlybirdDialogEventDesc> buttons = new ArrayList<FlybirdDialogEventDesc>();
        FlybirdDialogEventDesc cancelButton = new FlybirdDialogEventDesc(cancelTxt, new DialogInterface.OnClickListener() {
            public static transient volatile IpChange $ipChange;
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialogInterface, new Integer(i)});
                } else {
                    dialogInterface.dismiss();
                }
            }
        });
        buttons.add(cancelButton);
        FlybirdDialogEventDesc okButton = new FlybirdDialogEventDesc(okTxt, new DialogInterface.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialogInterface, new Integer(i)});
                } else {
                    dialogInterface.dismiss();
                    // Retry restarts downloadApk with the same URL and flag, so each further
                    // failure offers another retry until the user cancels.
                    downloadApk(context, downloadUrl, isBindError);
                }
            }
        });
        buttons.add(okButton);
        FlybirdDialog.showDialogV2(context, null, msgTxt, buttons);
    }

    /**
     * 检查NNL是否可用,
     * @param context
     * @return
     */
    private boolean isNnlEnabled(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Landroid/content/Context;)Z", new Object[]{this, context})).booleanValue();
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // Only the installed package's versionName and enabled flag are used.
            PackageInfo pi = packageManager.getPackageInfo("com.noknok.android.framework.service", PackageManager.GET_ACTIVITIES);
            if (!"1.0.0.0".equals(pi.versionName)) {
                return true;
            } else {
                return pi.applicationInfo.enabled;
            }

        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged and falls through to true, so the dialog still appears
            // and offers the download.
            LogUtil.record(8, "FingerprintCashierUpdate.checkNnlState", "设备中没有安装NNL");
        }
        return true;
    }

    /**
     * 打开三星依赖下载
     * @param context
     */
    private void openDependencyDownload(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo pi = packageManager.getPackageInfo("com.noknok.android.framework.service", PackageManager.GET_ACTIVITIES);
            if (!"1.0.0.0".equals(pi.versionName)) {
                return;
            }
            // Explicit component launch into the installed package's main activity. It sits inside
            // the try, and only NameNotFoundException is caught there.
            Intent intent = new Intent()
                    .setClassName("com.noknok.android.framework.service", "com.fido.android.framework.ui.MainActivity");
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (PackageManager.NameNotFoundException e) {
            // When the package is not installed, a store product-detail URI for it is opened
            // instead.
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse("samsungapps://ProductDetail/com.noknok.android.framework.service"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e1) {
                LogUtil.record(8, "FingerprintCashierUpdate.downloadDependence", "跳转三星应用商店失败，没有安装商店");
            }
        }
    }

    /**
     * Apart from the ipc$dispatch branch, this call has no effect; state is neither stored nor
     * read here.
     */
    public void setServiceChanged(boolean state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setServiceChanged.(Z)V", new Object[]{this, new Boolean(state)});
        }
    }
}
