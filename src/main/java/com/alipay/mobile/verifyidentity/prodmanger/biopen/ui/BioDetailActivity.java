package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.mobile.verifyidentity.engine.MicroModuleContext;
import com.alipay.mobile.verifyidentity.log.VerifyLogCat;
import com.alipay.mobile.verifyidentity.prodmanager.TitleBarAdapter;
import com.taobao.homeai.R;

import java.util.Map;

/**
 * One biometric product: its icon, picture and description, and the button that opens it or,
 * once confirmed, closes it through the verify engine's product manager. The product comes in the
 * extras ({@code productId}, {@code sceneId}, {@code productType}, {@code status}, the request's
 * {@code module}/{@code token}/{@code action} and its {@code InitParams}); its agreement link opens
 * {@link BioProtoActivity}.
 */
public class BioDetailActivity extends Activity {
    private static final String TAG = "BioDetailActivity";

    private Bundle extras;
    private String productId;
    private String sceneId;
    private String productType;
    private String protoUrl;
    private String sliderStatus = "close";
    private boolean opened;
    private boolean userLeave;
    private TitleBarAdapter titleBar;
    private ImageView iconView;
    private ImageView pictureView;
    private TextView descView;
    private CompoundButton switchView;
    private Button confirmButton;
    private BioDetailLeaveReceiver leaveReceiver;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                pictureView.setImageBitmap((Bitmap) msg.obj);
            } else if (msg.what == 2) {
                iconView.setImageBitmap((Bitmap) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bio_detail_activity);
        extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        productId = extras.getString("productId");
        sceneId = extras.getString("sceneId");
        productType = extras.getString("productType");
        protoUrl = extras.getString("protoUrl");
        opened = "open".equalsIgnoreCase(extras.getString("status"));

        titleBar = new TitleBarAdapter(findViewById(R.id.bio_title_back),
                (TextView) findViewById(R.id.bio_title_text), findViewById(R.id.bio_title_right));
        titleBar.setOnLeftButtonClickListener(new BioDetailBackListener(this));
        runOnUiThread(new BioDetailTitleTask(this, extras.getString("title")));
        iconView = findViewById(R.id.bio_detail_icon);
        pictureView = findViewById(R.id.bio_detail_picture);
        descView = findViewById(R.id.bio_detail_desc);
        descView.setText(extras.getString("desc"));
        switchView = findViewById(R.id.bio_detail_switch);
        switchView.setOnCheckedChangeListener(new BioDetailSwitchListener(this));
        confirmButton = findViewById(R.id.bio_detail_confirm);
        confirmButton.setOnClickListener(new BioDetailConfirmClickListener(this));
        findViewById(R.id.bio_detail_cancel).setOnClickListener(new BioDetailCancelClickListener(this));
        View protoLink = findViewById(R.id.bio_detail_proto);
        protoLink.setVisibility(TextUtils.isEmpty(protoUrl) ? View.GONE : View.VISIBLE);
        protoLink.setOnClickListener(new BioDetailProtoClickListener(this));
        showOpened();
        loadImage(extras.getString("iconUrl"), "ICON");
        loadImage(extras.getString("pictureUrl"), "REG_PICTURE");

        leaveReceiver = new BioDetailLeaveReceiver(this);
        IntentFilter filter = new IntentFilter("com.alipay.mobile.framework.USERLEAVEHINT");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(leaveReceiver, filter);
    }

    private void loadImage(String url, String type) {
        if (!TextUtils.isEmpty(url)) {
            new Thread(new BioDetailImageLoader(this, url, type)).start();
        }
    }

    private void showOpened() {
        confirmButton.setText(opened ? R.string.bio_close : R.string.bio_open);
    }

    /** Back from the background with the request's answer missed: the button shows the status as it stands. */
    @Override
    protected void onResume() {
        super.onResume();
        if (userLeave) {
            userLeave = false;
            runOnUiThread(new BioDetailClickableToggle(this, true));
            showOpened();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(leaveReceiver);
        super.onDestroy();
    }

    public void notifyCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    public static String getLogTag() {
        return TAG;
    }

    public static Bundle getExtras(BioDetailActivity activity) {
        return activity.extras;
    }

    public static String getProductId(BioDetailActivity activity) {
        return activity.productId;
    }

    public static void updateProductId(BioDetailActivity activity, String productId) {
        activity.productId = productId;
    }

    public static String getSceneId(BioDetailActivity activity) {
        return activity.sceneId;
    }

    public static String getProductType(BioDetailActivity activity) {
        return activity.productType;
    }

    public static String getProtoUrl(BioDetailActivity activity) {
        return activity.protoUrl;
    }

    public static String getSliderStatus(BioDetailActivity activity) {
        return activity.sliderStatus;
    }

    /** The switch's choice, sent with a face-login request. */
    public static void changeStatus(BioDetailActivity activity, String status) {
        activity.sliderStatus = status;
    }

    public static boolean isOpened(BioDetailActivity activity) {
        return activity.opened;
    }

    public static Handler getHandler(BioDetailActivity activity) {
        return activity.handler;
    }

    public static CompoundButton getSwitchView(BioDetailActivity activity) {
        return activity.switchView;
    }

    public static Button getConfirmButton(BioDetailActivity activity) {
        return activity.confirmButton;
    }

    public static void setSwitchChecked(BioDetailActivity activity, boolean checked) {
        activity.switchView.setChecked(checked);
    }

    public static void handleOpenFailure(BioDetailActivity activity, String productId) {
        Toast.makeText(activity, R.string.system_error, Toast.LENGTH_SHORT).show();
        activity.switchView.setChecked(false);
    }

    public static void setUserLeave(BioDetailActivity activity, boolean userLeave) {
        activity.userLeave = userLeave;
    }

    public static void setTitleText(BioDetailActivity activity, String title) {
        activity.titleBar.setTitle(title);
    }

    public static void updateText(BioDetailActivity activity, String text) {
        activity.descView.setText(text);
    }

    public static void logBehavior(BioDetailActivity activity, String behaviorId, String extra, Map<String, String> params) {
        VerifyLogCat.i(TAG, "behavior " + behaviorId + " " + extra + " " + params);
    }

    public static void openPage(BioDetailActivity activity, Bundle params) {
        activity.startActivity(new Intent(activity, BioProtoActivity.class).putExtras(params));
    }

    /** Asks before closing; a yes sends the close request, a no is logged. */
    public static void confirmClose(BioDetailActivity activity, String token, String module, String action, Bundle params) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.bio_close_confirm)
                .setPositiveButton(R.string.bio_close, new BioDetailCloseDialogListener(activity, token, module, action, params))
                .setNegativeButton(R.string.bio_cancel, new BioDetailConfirmDialogListener(activity))
                .show();
    }

    /**
     * Sends an open or close request through the verify engine's product manager; the buttons stay
     * unclickable until it answers, and a passed request turns the product's status.
     */
    public static void requestOperation(final BioDetailActivity activity, final String operation, String token,
                                        String module, String action, Bundle params) {
        params.putString("operation", operation);
        params.putString("token", token);
        params.putString("action", action);
        activity.runOnUiThread(new BioDetailClickableToggle(activity, false));
        MicroModuleContext.getInstance().startProdManager(module, params, (m, result) -> activity.runOnUiThread(() -> {
            new BioDetailClickableToggle(activity, true).run();
            if (result != null && "1000".equalsIgnoreCase(result.getCode())) {
                activity.opened = "open".equals(operation);
                activity.showOpened();
                Toast.makeText(activity, activity.opened ? R.string.open_success : R.string.close_success, Toast.LENGTH_SHORT).show();
            } else if (result != null && ("2003".equals(result.getCode()) || "RPC_EXCEPTION".equals(result.getCode()))) {
                Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, R.string.system_error, Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
