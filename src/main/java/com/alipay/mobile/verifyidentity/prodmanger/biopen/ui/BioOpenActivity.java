package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alipay.android.phone.seauthenticator.iotauth.authmanager.GlobalAuthenticatorManager;
import com.alipay.mobile.verifyidentity.log.VerifyLogCat;
import com.alipay.mobile.verifyidentity.prodmanger.biopen.handler.BioOpenHandler;
import com.taobao.homeai.R;

/**
 * Opens a biometric product: the device's authenticator checks the user with the server's
 * request ({@code authRequest}), a passed check opens the product through {@link BioOpenHandler},
 * and a failed one offers the system's biometric settings. The screen ends with its result code
 * ({@code code} of the result intent: 1000 opened, 1003 cancelled or left, else a failure).
 */
public class BioOpenActivity extends Activity {
    private static final String TAG = "BioOpenActivity";

    private String sceneId;
    private String productType;
    private String productId;
    private String extraData;
    private int bioManageType;
    private BioOpenHandler openHandler;
    private BioOpenLeaveReceiver leaveReceiver;
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bio_open_activity);
        Intent intent = getIntent();
        sceneId = intent.getStringExtra("sceneId");
        productType = intent.getStringExtra("productType");
        productId = intent.getStringExtra("productId");
        extraData = intent.getStringExtra("extraData");
        bioManageType = intent.getIntExtra("bioManageType", 1);
        openHandler = new BioOpenHandler(this, new BioOpenCallbackImpl(this));

        leaveReceiver = new BioOpenLeaveReceiver(this);
        IntentFilter filter = new IntentFilter("com.alipay.mobile.framework.USERLEAVEHINT");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(leaveReceiver, filter);
        getWindow().getDecorView().post(new BioOpenStartRunnable(this, intent.getStringExtra("bizId"),
                intent.getStringExtra("authRequest")));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(leaveReceiver);
        super.onDestroy();
    }

    public static String getLogTag() {
        return TAG;
    }

    public static String getSceneId(BioOpenActivity activity) {
        return activity.sceneId;
    }

    public static String getProductType(BioOpenActivity activity) {
        return activity.productType;
    }

    public static String getExtraData(BioOpenActivity activity) {
        return activity.extraData;
    }

    public static int getBioManageType(BioOpenActivity activity) {
        return activity.bioManageType;
    }

    public static BioOpenHandler getOpenHandler(BioOpenActivity activity) {
        return activity.openHandler;
    }

    public static void startBioCheck(BioOpenActivity activity, String sceneId, String bizId, String authRequest,
                                     String productType, String extraData) {
        BioCheckResultCallback callback = new BioCheckResultCallback(activity, bizId, sceneId, productType);
        GlobalAuthenticatorManager.getInstance(activity).startAuth(activity, authRequest, callback::onCheckResult);
    }

    /** A passed check opens the product with the authenticator's answer; a failed one offers the settings. */
    public static void handleCheckResult(BioOpenActivity activity, String code, String bizId, String sceneId,
                                         String productType, String data) {
        VerifyLogCat.i(TAG, "check result " + code);
        if ("1000".equals(code)) {
            Bundle params = new Bundle();
            params.putString("sceneId", sceneId);
            params.putString("productType", productType);
            params.putString("authData", data);
            params.putString("extraData", activity.extraData);
            activity.openHandler.openBio(bizId, activity.productId, params);
        } else if ("1002".equals(code)) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.bio_open_failed)
                    .setPositiveButton(R.string.bio_settings, new StartBioManagerListener(activity))
                    .setNegativeButton(R.string.bio_cancel, new BioOpenDialogClickListener(activity))
                    .setCancelable(false)
                    .show();
        } else {
            handleResult(activity, code);
        }
    }

    /** Ends the screen with its result code, once. */
    public static void handleResult(BioOpenActivity activity, String code) {
        if (activity.finished) {
            return;
        }
        activity.finished = true;
        activity.setResult(RESULT_OK, new Intent().putExtra("code", code));
        activity.finish();
    }

    public static void logBehavior(BioOpenActivity activity, String behaviorId, String selectCode, String extra) {
        VerifyLogCat.i(TAG, "behavior " + behaviorId + " selectCode=" + selectCode + " " + extra);
    }
}
