/*
 * Debug screen that either points resource loading at a proxy address or replaces the cached
 * package info for one hard-coded appId with a package downloaded from a supplied URL. onAttached
 * must run first: it reads appId and url from the launching intent, binds the views and picks the
 * mode from the url's _use_proxy query parameter through hasUseProxyParam and setProxyMode. The
 * confirm listener checks that parameter again and validates the inputs for that mode. In
 * replacement mode it builds an AppModel from a bundled asset, stores it, then deletes, downloads
 * and installs the package. Results go back to the host as Messages sent through the inherited
 * handler.
 */
package app.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.appinfo.core.b;
import com.alibaba.triver.appinfo.debug.TriverDebugActivity;
import com.alibaba.triver.center.storage.AppInfoDao;
import com.alibaba.triver.appinfo.storage.c;
import com.alibaba.triver.kit.api.utils.l;
import com.alibaba.triver.utils.f;
import com.taobao.homeai.R;

/**
 * 资源热替换和资源代理的Debug面板
 *
 */
public class HotReplaceDebugPanel extends TriverDebugActivity.DebugTask {
    private TextView titleView;
    private TextView contentView;

    private LinearLayout ipAddressLayout;
    private LinearLayout developVersionLayout;
    private LinearLayout deployVersionLayout;

    private EditText ipAddressInput;
    private EditText developVersionInput;
    private EditText deployVersionInput;

    private Button cancelButton;

    /**
     * Raw url extra from the intent, set in onAttached. On confirm it is parsed again to pick the
     * mode, and in replacement mode it becomes the package location written into the app info.
     */
    private String packageUrl;
    /**
     * Set in onAttached. Any value other than the single supported id finishes the activity before
     * any view is bound.
     */
    private String appId;

    /**
     * Confirm handler. The mode is recomputed from packageUrl instead of being stored, so it
     * matches what setProxyMode showed as long as packageUrl is unchanged. Each empty required
     * field causes an early return that focuses that field and changes nothing.
     */
    private View.OnClickListener sureClickListener = new View.OnClickListener() {
        @Override
        @SuppressLint("StaticFieldLeak")
        public void onClick(View v) {
            final String developVersion = developVersionInput.getText().toString();
            final String deployVersion = deployVersionInput.getText().toString();
            String ipAddress = ipAddressInput.getText().toString();
            boolean useProxy = hasUseProxyParam(Uri.parse(packageUrl));
            if (useProxy) {
                if (TextUtils.isEmpty(ipAddress)) {
                    l.a(getActivity(), "IPAddress不能为空");
                    ipAddressInput.requestFocus();
                    return;
                }
                // Proxy mode writes the address with a true flag. The cancel button and the
                // install callback write an empty string with false through the same call.
                c.a().a(ipAddress, true);
                Message proxySetMessage = buildMessage(useProxy, true,
                        "代理设置成功，请将手淘重启后测试", null);
                getHandler().sendMessage(proxySetMessage);
            } else {
                if (TextUtils.isEmpty(developVersion)) {
                    l.a(getActivity(), "developVersion不能为空");
                    developVersionInput.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(deployVersion)) {
                    l.a(getActivity(), "deployVersion不能为空");
                    deployVersionInput.requestFocus();
                    return;
                }
                // The loading indicator is switched on before the work is passed to f.a. Each
                // failure branch below posts either an empty message with what 0 or a built
                // failure message.
                getActivity().setLoadingVisible(true);
                f.a(new Runnable() {
                    @Override
                    public void run() {
                        hideSoftKeyboard(getActivity());
                        // 替换包信息缓存
                        if ("66666692".equals(appId)) {
                            // Starts from the bundled app info for this id. The typed version
                            // fields and packageUrl are then written over its values.
                            String appinfoString = IOUtils.readAsset(getActivity().getResources(), "66666692.appinfo.json");
                            AppModel appModel = JSONObject.parseObject(appinfoString, AppModel.class);
                            // A null model or info model, for example from an unparsable asset,
                            // aborts with an empty message before anything is stored.
                            if (appModel == null) {
                                getHandler().sendEmptyMessage(0);
                                return;
                            }
                            AppInfoModel appInfoModel = appModel.getAppInfoModel();
                            if (appInfoModel == null) {
                                getHandler().sendEmptyMessage(0);
                                return;
                            }
                            appInfoModel.setDeveloperVersion(developVersion);
                            appInfoModel.setVersion(deployVersion);
                            appInfoModel.setPackageUrl(packageUrl);
                            appModel.setAppInfoModel(appInfoModel);
                            appModel.setExtendInfos(null);
                            // 替换包信息缓存
                            AppInfoDao appInfoDao = new AppInfoDao();
                            appInfoDao.appId = appModel.getAppId();
                            appInfoDao.appInfo = appModel;
                            // Both timestamps get the same instant, so the stored entry counts as
                            // just requested and just used.
                            appInfoDao.lastUsedTimeStamp = appInfoDao.lastRequestTimeStamp = System.currentTimeMillis();
                            appInfoDao.version = appModel.getAppVersion();
                            com.alibaba.triver.appinfo.storage.b.a().a(appInfoDao);
                            // 安装包
                            final RVResourceManager manager = RVProxy.get(RVResourceManager.class);
                            if (manager == null) {
                                getHandler().sendEmptyMessage(0);
                                return;
                            }
                            // The earlier download is deleted before downloadApp, so the download
                            // cannot be satisfied by a copy already on disk instead of the URL
                            // just set.
                            manager.deleteDownloadPackage(appModel);
                            // The download outcome drives the rest. Failure posts a failure
                            // message, cancel posts an empty message with what 0, and finish
                            // chains into installApp. onPrepare and onProgress are ignored.
                            manager.downloadApp(appModel, true, new PackageDownloadCallback() {
                                @Override
                                public void onFailed(String appId, int errorCode, String errorMsg) {
                                    Message failedMessage = buildMessage(false, false,
                                            "热替换失败，请重试", null);
                                    getHandler().sendMessage(failedMessage);
                                }

                                @Override
                                public void onFinish(@Nullable String appId) {
                                    // Installation starts only from onFinish, so it always follows
                                    // a completed download of the same appModel.
                                    manager.installApp(appModel, new PackageInstallCallback() {
                                        @Override
                                        public void onResult(boolean verifyFailed, String appId) {
                                            if (verifyFailed) {
                                                Message successMessage = buildMessage(
                                                        true, true, "热替换成功，请尽快测试", null);
                                                // Writes the empty-string and false pair to the
                                                // setting that proxy mode fills, then posts the
                                                // message.
                                                c.a().a("", false);
                                                getHandler().sendMessage(successMessage);
                                            } else {
                                                Message failureMessage = buildMessage(
                                                        false, false, "热替换失败，请重试", null);
                                                getHandler().sendMessage(failureMessage);
                                            }

                                        }
                                    });
                                }

                                @Override
                                public void onCancel(String appId) {
                                    getHandler().sendEmptyMessage(0);
                                }

                                @Override
                                public void onPrepare(String appId) {

                                }

                                @Override
                                public void onProgress(String appId, int percent) {

                                }
                            });
                        }
                    }
                });
            }
        }
    };

    /**
     * Entry point from the debug activity. The layout has to be set before any findViewById call.
     */
    @Override
    public void onAttached(TriverDebugActivity activity, Handler handler) {
        activity.setContentView(R.layout.triver_activity_debug_hot_change);
        Intent i = activity.getIntent();
        appId = i.getStringExtra("appId");
        //目前只支持appx，其他资源不提供操作
        if (!"66666692".equals(appId)) {
            l.a(activity, "当前debug工具只支持appx热替换，其他appId暂不支持");
            // Finishing here returns before any field is bound or any listener is set, so
            // setProxyMode and both click handlers never run for an unsupported id.
            getActivity().finish();
            return;
        }
        packageUrl = i.getStringExtra("url");
        Uri packageUri = Uri.parse(packageUrl);
        // Computed once here and captured by the cancel listener. The confirm listener computes it
        // again from packageUrl.
        boolean useProxy = hasUseProxyParam(packageUri);
        ipAddressInput = (EditText) activity.findViewById(R.id.etIPAddress);
        ipAddressLayout = (LinearLayout) activity.findViewById(R.id.llIPAddress);
        developVersionLayout = (LinearLayout) activity.findViewById(R.id.llDevelopVersion);
        deployVersionLayout = (LinearLayout) activity.findViewById(R.id.llDeployVersion);

        TextView appIdInput = (TextView) activity.findViewById(R.id.etAppId);
        appIdInput.setText(appId);


        titleView = (TextView) activity.findViewById(R.id.tvTitle);
        contentView = (TextView) activity.findViewById(R.id.tvContent);

        developVersionInput = (EditText) activity.findViewById(R.id.etDevelopVersion);
        deployVersionInput = (EditText) activity.findViewById(R.id.etDeployVersion);
        cancelButton = (Button) activity.findViewById(R.id.btnCancel);
        // setProxyMode uses cancelButton, the three layouts and both text views, so this call must
        // stay after all of those lookups.
        setProxyMode(useProxy);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In proxy mode, cancelling also clears the stored proxy address. In replacement
                // mode it only closes the screen.
                if (useProxy) {
                    c.a().a("", false);
                    l.a(getActivity(), "清除代理设置成功");
                }
                getActivity().finish();
            }
        });
        // 确定
        Button sureButton = (Button) activity.findViewById(R.id.btnSure);
        sureButton.setOnClickListener(sureClickListener);

    }


    /**
     * Proxy mode is enabled only by the exact lowercase value "true" for _use_proxy. A missing
     * parameter, "TRUE" or "1" all give false.
     */
    private static boolean hasUseProxyParam(Uri packageUrl) {
        boolean useProxy = false;
        String useProxyParam = packageUrl.getQueryParameter("_use_proxy");
        if ("true".equals(useProxyParam)) {
            useProxy = true;
        }
        return useProxy;
    }

    /**
     * 根据Proxy的情况，设置Debug面板显示内容
     *
     * @param useProxy 是否使用了资源代理
     */
    public void setProxyMode(boolean useProxy) {
        // Proxy mode shows only the IP field, and replacement mode shows only the two version
        // fields. The cancel text is changed only in proxy mode, so in replacement mode the
        // layout's own text stays.
        if (useProxy) {
            cancelButton.setText("清除代理设置");
            ipAddressLayout.setVisibility(View.VISIBLE);
            developVersionLayout.setVisibility(View.GONE);
            deployVersionLayout.setVisibility(View.GONE);

            contentView.setText("根据IPAddress拉取对应资源文件");
            titleView.setText("资源代理");
        } else {
            ipAddressLayout.setVisibility(View.GONE);
            developVersionLayout.setVisibility(View.VISIBLE);
            deployVersionLayout.setVisibility(View.VISIBLE);

            titleView.setText("资源包热替换");
            // The value from b.a() is divided by 60 with integer truncation and shown as minutes.
            // For example, 1800 gives 30 and 90 gives 1.
            long target = b.a();
            long minute = target / 60;
            String content = "使用该地址作为替换资源的下载路径:\n" + packageUrl + "\n"
                    + " 替换后的生效时间为" + minute + "分钟，请尽快测试！"
                    + "替换期间如果收到服务端的更新推送也将主动更新，请注意替换资源的版本。";
            contentView.setText(content);
        }
    }

    /**
     * Hides the keyboard for whichever view has focus, and does nothing when no view is focused.
     * HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View v = activity.getCurrentFocus();
        if (v != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
