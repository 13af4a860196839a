/*
 * Drives a debug screen that replaces the installed resource package of one fixed mini-program id
 * with the package at a URL taken from the launching intent. onAttach reads the appId and url
 * extras, closes the screen for any other id, and otherwise fills in the labels and wires the
 * buttons. Confirm checks the two version fields, then builds an app model from a bundled asset
 * and overrides its versions and package URL. It stores that model, deletes the old package, then
 * downloads and installs the new one. Each outcome is reported as a message to the debug
 * activity's handler.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.center.storage.AppInfoDao;
import com.alibaba.triver.center.test.TriverDebugActivity;
import com.alibaba.triver.utils.f;
import com.taobao.homeai.R;

/**
 * 热替换适配器
 */
public class HotSwapPresenter extends TriverDebugActivity.DebugHelper {

    /**
     * Read from the intent in onAttach; only the one accepted id lets setup continue.
     */
    private String appId;
    /**
     * Both inputs are found only after the id check passes, so they are set before the confirm
     * listener can ever fire.
     */
    private EditText developVersionInput;
    private EditText deployVersionInput;
    /**
     * Package URL from the intent; it is written into the app info as the package URL for the
     * download.
     */
    private String url;


    @Override
    public void onAttach(TriverDebugActivity activity, Handler handler) {
        activity.setContentView(R.layout.triver_activity_debug_hot_change);
        Intent intent = activity.getIntent();
        appId = intent.getStringExtra("appId");
        //当前只支持66666692热替换，其他appId暂不支持
        if (!"66666692".equals(appId)) {
            Toast.makeText(activity, "当前debug工具只支持appx热替换，其他appId暂不支持", Toast.LENGTH_SHORT).show();
            // Setup stops here, so the confirm button never gets its listener for an unsupported
            // id.
            getActivity().finish();
            return;
        }
        Button btnCancel = activity.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        url = intent.getStringExtra("url");
        TextView etAppId = activity.findViewById(R.id.etAppId);
        etAppId.setText(appId);
        TextView tvTitle = activity.findViewById(R.id.tvTitle);
        tvTitle.setText("资源包热替换");
        TextView tvContent = activity.findViewById(R.id.tvContent);
        // Integer division by 60 drops any remainder, e.g. 150 becomes 2, so the shown minutes are
        // rounded down.
        long minutes = com.alibaba.triver.appinfo.core.b.a() / 60L;
        tvContent.setText("使用该地址作为替换资源的下载路径:\n" + url
                + "\n 替换后的生效时间为" + minutes + "分钟，请尽快测试！替换期间如果收到服务端的更新推送也将主动更新，请注意替换资源的版本。");

        developVersionInput = activity.findViewById(R.id.etDevelopVersion);
        deployVersionInput = activity.findViewById(R.id.etDeployVersion);
        Button btnConfirm = activity.findViewById(R.id.btnSure);
        btnConfirm.setOnClickListener(confirmClickListener);
    }

    /**
     * Hides the soft keyboard only when some view in the activity has focus; otherwise nothing
     * happens.
     */
    public static void hideKeyboard(Activity ctx) {
        View view = ctx.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @SuppressLint("StaticFieldLeak")
        @Override
        public void onClick(View v) {
            // Both fields must be non-empty; the first empty one gets a toast and focus, and
            // nothing else runs.
            final String developVersion = developVersionInput.getText().toString();
            final String deployVersion = deployVersionInput.getText().toString();

            if (TextUtils.isEmpty(developVersion)) {
                Toast.makeText(getActivity(), "developVersion不能为空", Toast.LENGTH_SHORT).show();
                developVersionInput.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(deployVersion)) {
                Toast.makeText(getActivity(), "deployVersion不能为空", Toast.LENGTH_SHORT).show();
                deployVersionInput.requestFocus();
                return;
            }
            // Loading state is turned on before the work is passed to f.a; later results reach the
            // screen only through handler messages.
            getActivity().setLoading(true);
            f.a(new Runnable() {
                @Override
                public void run() {
                    hideKeyboard(getActivity());
                    //触发热替换操作
                    if ("66666692".equals(appId)) {
                        // Parses the bundled asset into an app model; if that yields null, or the
                        // model has no app info, the handler gets empty message 0 and the swap
                        // stops.
                        AppModel appModel = JSONObject.parseObject(IOUtils.readAsset(getActivity().getResources(),
                                "66666692.appinfo.json"), AppModel.class);
                        if (appModel == null) {
                            getHandler().sendEmptyMessage(0);
                            return;
                        }
                        AppInfoModel appInfoModel = appModel.getAppInfoModel();
                        if (appInfoModel == null) {
                            getHandler().sendEmptyMessage(0);
                            return;
                        }
                        // The typed versions and the intent URL overwrite the asset's values, so
                        // the download targets the supplied package.
                        appInfoModel.setDeveloperVersion(developVersion);
                        appInfoModel.setVersion(deployVersion);
                        appInfoModel.setPackageUrl(url);
                        appModel.setAppInfoModel(appInfoModel);

                        // Extend infos are cleared before the model is stored and downloaded.
                        appModel.setExtendInfos(null);
                        // The stored record uses one timestamp for both last request and last used
                        // time, and takes its version from the edited model.
                        AppInfoDao appInfoDao = new AppInfoDao();
                        appInfoDao.appId = appModel.getAppId();
                        appInfoDao.appInfo = appModel;
                        appInfoDao.lastRequestTimeStamp = appInfoDao.lastUsedTimeStamp = System.currentTimeMillis();
                        appInfoDao.version = appModel.getAppVersion();
                        com.alibaba.triver.appinfo.storage.b.a().a(appInfoDao);

                        // Without a resource manager proxy the swap stops with the same empty
                        // message 0.
                        final RVResourceManager resourceManager = RVProxy.get(RVResourceManager.class);
                        if (resourceManager == null) {
                            getHandler().sendEmptyMessage(0);
                            return;
                        }

                        // Any package already downloaded for this model is deleted before the new
                        // download is requested.
                        resourceManager.deleteDownloadPackage(appModel);

                        final AppModel finalAppModel = appModel;
                        resourceManager.downloadApp(finalAppModel, true, new PackageDownloadCallback() {
                            @Override
                            public void onPrepare(String appId) {
                            }

                            @Override
                            public void onProgress(String appId, int progress) {
                            }

                            @Override
                            public void onCancel(String appId) {
                                // Cancellation reports the same empty message 0 as the setup
                                // failures.
                                getHandler().sendEmptyMessage(0);
                            }

                            @Override
                            public void onFinish(@Nullable String result) {
                                // Install runs only after the download finishes; its success or
                                // failure becomes a handler message carrying the matching toast
                                // text.
                                resourceManager.installApp(finalAppModel, new PackageInstallCallback() {
                                    @Override
                                    public void onResult(boolean success, String appId) {
                                        if (success) {
                                            Message message = createMessage(true, true, "热替换成功，请尽快测试", null);
                                            getHandler().sendMessage(message);
                                        } else {
                                            Message message = createMessage(false, false, "热替换失败，请重试", null);
                                            getHandler().sendMessage(message);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailed(String appId, int errorCode, String errorInfo) {
                                // A failed download reports the same message as a failed install.
                                Message message = createMessage(false, false, "热替换失败，请重试", null);
                                getHandler().sendMessage(message);
                            }
                        });
                    }
                }
            });
        }
    };
}
