/*
 * Runs the launch screen's chain of startup gates before it opens the main page. onStart starts
 * the chain once per creation. From there an optional storage-space check, the traffic prompt, the
 * disclaimer, the provision dialog and a phone-state permission check each either show a dialog or
 * pass straight to the next step. Declining the traffic, disclaimer or provision dialog finishes
 * the activity. Flags in shared preferences decide which prompts are skipped on later launches.
 * After the permission step, the screen polls the UT event queue until it auto-flushes, then
 * navigates to the main URI and stays alive until a local broadcast or onDestroy removes its
 * receiver.
 */
package com.taobao.tao.welcome;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.ut.UTBean;
import com.taobao.homeai.ut.UTEventQueue;
import com.taobao.tao.Globals;
import com.taobao.tao.log.TLog;
import com.taobao.tao.util.BuiltConfig;
import com.taobao.tao.util.TaoHelper;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.Dialog.Theme;
import com.taobao.uikit.extend.component.unify.TBButtonType;
import com.taobao.uikit.extend.utils.TintHelper;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;

/**
 * Implements OnRequestPermissionsResultCallback so that the READ_PHONE_STATE request made in
 * checkForcePermission is answered in onRequestPermissionsResult.
 */
public class Welcome extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * 从设置界面返回的requestCode
     */
    public static final int REQUEST_APP_SETTINGS = 123;

    /**
     * Set from the boolean that Nav returns in startMain. onStop reads it to decide whether to
     * drop the window background.
     */
    private boolean navigatedToMain = false;
    /**
     * Cached copy of isProvisioned() taken in gotoMainOrPermission. It stays false until that call
     * and is only logged or sent in UT events afterwards.
     */
    private boolean shouldCreateProvision = false;

    /**
     * Bound to the thread that constructs the activity. waitForUtThenGoMain uses it for its 100 ms
     * retries.
     */
    private Handler handler = new Handler();

    /**
     * Set in onCreate and cleared by the first onStart, so the dialog chain starts once per
     * creation rather than on every return from the background.
     */
    private boolean pendingStartCheck = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme must be applied before super.onCreate so that the window is built with it.
        setTheme(R.style.Theme_Welcome_New_Adaptor);

        // Lets content lay out behind the system bars while keeping insets stable.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        super.onCreate(savedInstanceState);

        pendingStartCheck = true;
        // When an existing task is brought to the front, the dialogs are skipped. The screen
        // finishes and only forwards a deep link. Because finish() is called during onCreate,
        // Android skips onStart, so showStartupDialogs never runs on this path.
        if(isBroughtToFront()){
            finish();
            handleLaunchUrl();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(pendingStartCheck){
            pendingStartCheck = false;
            showStartupDialogs();
        }
    }

    private void showStartupDialogs() {
        // The build flag chooses the entry point. The storage check itself falls through to the
        // traffic prompt when enough space is reported, so both branches reach
        // showTrafficPromptDialog.
        boolean alertAvailableSize = BuiltConfig.getBoolean(R.string.isAlertAvailableSizeDialog);
        if(alertAvailableSize){
            showAvailableSizeDialog();
        }else{
            showTrafficPromptDialog();
        }


        // This is diagnostic logging only. Any exception from reading or printing the intent
        // extras is swallowed so that startup continues.
        try{
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            TLog.loge("Welcome", intent.toString() + (bundle==null?"null":bundle.toString()));
        }catch (Exception e){

        }
    }

    private boolean isBroughtToFront(){
        Intent intent = getIntent();
        // Masks the intent flags with FLAG_ACTIVITY_BROUGHT_TO_FRONT. Any nonzero result means the
        // bit is set, and a null intent counts as not brought to front.
        return intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)>0;
    }

    private boolean isProvisioned(){
        // Reads "shouldcreateprovision_3" with a default of true, so a fresh install returns true
        // until setProvisioned writes false. While it is true, gotoMainOrPermission shows the
        // provision dialog and reportGrowthEvent files no report.
        SharedPreferences preferences = Globals.getApplication().getSharedPreferences("com.taobao.tao.welcome.Welcome", MODE_PRIVATE);
        return preferences.getBoolean("shouldcreateprovision_3", true);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean pagename = isProvisioned();
        Log.e("Welcome", "provisioned:" + pagename);
        // The page name is only updated once setProvisioned has stored false, for example on a
        // launch after the provision dialog was accepted.
        if(!pagename){
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, "Page_Welcome");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (getWindow() != null && getWindow().getDecorView() != null) {
                // Releases the window background drawable only after the main page was opened. In
                // that case this screen stays alive behind it until the finish broadcast.
                if (navigatedToMain) {
                    getWindow().getDecorView().setBackgroundDrawable(null);
                }
            }
        } catch (Exception e) {

        }
    }

    // 资费提醒.
    private void showTrafficPromptDialog() {
        UTBean bean = new UTBean();
        bean.arg1 = "alertTrafficPrompt";
        this.addUTCache(bean);

        // When no prompt is due, the traffic dialog is skipped and the flow moves on to the
        // disclaimer step.
        if (!shouldShowTrafficPrompt(this)) {
            showDisclaimerFlow();
            return;
        }
        // Non-cancelable dialog with a custom layout. The onNegative set here is registered again
        // below through getBuilder(), with a callback that also reports the event and sets an exit
        // animation.
        TBMaterialDialog dialog = new TBMaterialDialog.Builder(this)
                .cancelable(false)
                .theme(Theme.LIGHT)
                .positiveText(R.string.wl_Yes)
                .positiveType(TBButtonType.NORMAL)
                .negativeText(R.string.wl_No)
                .negativeType(TBButtonType.SECONDARY)
                .onNegative(new TBMaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(TBMaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                })
                .customView(R.layout.welcom_dialog, false)
                .build();
        final TextView textView = (TextView) dialog.findViewById(R.id.welcom_dialog_content);
        // The build flag picks which of two prompt texts fills the shared dialog layout.
        if (BuiltConfig.getBoolean(R.string.huawei_traffic_prompt)) {
            textView.setText(R.string.huawei_traffic_prompt_msg);
        } else {
            textView.setText(R.string.traffic_prompt_msg);
        }
        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.welcom_dialog_checkbox);
        // Clicking the checkbox only reports and recolours it. The opt-out is persisted only when
        // the positive button is pressed while the box is checked.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    Welcome.this.reportGrowthEvent(Welcome.this, Welcome.this.getClass().getName(), "资费提醒", "不再提醒");
                    TintHelper.setTint(checkBox, ContextCompat.getColor(Welcome.this, R.color.uik_btnNormal));
                } else {
                    TintHelper.setTint(checkBox, ContextCompat.getColor(Welcome.this, R.color.uik_mdContentColor));
                }
            }
        });
        TBMaterialDialog.Builder builder = dialog.getBuilder();
        if (builder != null) {
            builder.onPositive(new TBMaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(TBMaterialDialog dialog, DialogAction which) {
                    // Stores shouldCreateTrafficPrompt=false in the preferences file named by
                    // getLocalClassName(), then continues to the disclaimer step whether or not
                    // the box was checked.
                    if (checkBox.isChecked()) {
                        SharedPreferences pre = Globals.getApplication().getSharedPreferences(getLocalClassName(), MODE_PRIVATE);
                        SharedPreferences.Editor editor = pre.edit();
                        editor.putBoolean("shouldCreateTrafficPrompt", false);
                        editor.apply();
                    }
                    reportGrowthEvent(Welcome.this, Welcome.this.getClass().getName(), "资费提醒", "同意");
                    showDisclaimerFlow();
                }
            }).onNegative(new TBMaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(TBMaterialDialog dialog, DialogAction which) {
                    reportGrowthEvent(Welcome.this, Welcome.this.getClass().getName(), "资费提醒", "不同意");
                    finish();
                    Welcome.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });
        }
        // Returns true for every key, so back presses are consumed. Together with
        // cancelable(false), the dialog can only be left through its buttons.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        dialog.show();
        reportGrowthEvent(Welcome.this, getClass().getName(), "资费提醒", "显示");
    }

    /**
     * Returns true only when the traffic_prompt build flag is on and the stored flag has not been
     * cleared; the stored flag defaults to true. With the build flag off it is always false.
     */
    public static boolean shouldShowTrafficPrompt(Activity welcome) {
        if (BuiltConfig.getBoolean(R.string.traffic_prompt)) {
            SharedPreferences pre = Globals.getApplication().getSharedPreferences("com.taobao.tao.welcome.Welcome", MODE_PRIVATE);
            return pre.getBoolean("shouldCreateTrafficPrompt", true);
        } else {
            return false;
        }
    }

    // 免责声明
    private void showDisclaimerFlow() {
        showDisclaimerDialog();
    }

    private void showDisclaimerDialog() {
        // With no disclaimer due, control goes straight to the provision or permission branch.
        if (!shouldShowDisclaimer(Welcome.this)) {
            gotoMainOrPermission();
            return;
        }
        TBMaterialDialog dialog = new TBMaterialDialog.Builder(this)
                .cancelable(false)
                .theme(Theme.LIGHT)
                .positiveText(R.string.wl_Agree)
                .positiveType(TBButtonType.NORMAL)
                .negativeText(R.string.wl_Disagree)
                .negativeType(TBButtonType.SECONDARY)
                .onNegative(new TBMaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(TBMaterialDialog dialog, DialogAction which) {
                        reportGrowthEvent(Welcome.this, Welcome.this.getClass().getName(), "免责声明", "不同意");
                        finish();
                        Welcome.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

                    }
                })
                .customView(R.layout.welcom_dialog, false)
                .build();
        // Same checkbox pattern as the traffic prompt: a click only reports and tints, and the
        // positive button does the persisting.
        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.welcom_dialog_checkbox);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    reportGrowthEvent(Welcome.this, Welcome.this.getClass().getName(), "免责声明", "不再提醒");
                    TintHelper.setTint(checkBox, ContextCompat.getColor(Welcome.this, R.color.uik_btnNormal));
                } else {
                    TintHelper.setTint(checkBox, ContextCompat.getColor(Welcome.this, R.color.uik_mdContentColor));
                }
            }
        });
        final TextView textView = (TextView) dialog.findViewById(R.id.welcom_dialog_content);
        textView.setText(R.string.welcome_tip);
        TBMaterialDialog.Builder builder = dialog.getBuilder();
        if (builder != null) {
            builder.onPositive(new TBMaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(TBMaterialDialog dialog, DialogAction which) {
                    // A checked box writes shouldCreateWelcomeTip=false, which makes
                    // shouldShowDisclaimer return false on later launches.
                    if (checkBox.isChecked()) {
                        SharedPreferences pre = Globals.getApplication().getSharedPreferences("com.taobao.tao.welcome.Welcome", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pre.edit();
                        editor.putBoolean("shouldCreateWelcomeTip", false);
                        editor.apply();
                    }
                    reportGrowthEvent(Welcome.this, Welcome.this.getClass().getName(), "免责声明", "同意");
                    gotoMainOrPermission();
                }
            });
        }
        dialog.show();
        reportGrowthEvent(Welcome.this, getClass().getName(), "免责条款", "显示");
    }

    /**
     * True only when the isMotoDevice build flag is on and shouldCreateWelcomeTip is still unset
     * or true. Otherwise the disclaimer is skipped.
     */
    public static boolean shouldShowDisclaimer(Activity welcome) {
        if (BuiltConfig.getBoolean(R.string.isMotoDevice)) {
            SharedPreferences pre = Globals.getApplication().getSharedPreferences("com.taobao.tao.welcome.Welcome", MODE_PRIVATE);
            return pre.getBoolean("shouldCreateWelcomeTip", true);
        } else {
            return false;
        }
    }

    private void gotoMainOrPermission() {
        // Example: on a fresh install isProvisioned() returns true, so the provision dialog is
        // shown, and its positive button later calls checkForcePermission. Once setProvisioned has
        // stored false, this goes directly to the permission check.
        shouldCreateProvision = isProvisioned();
        UTBean bean = new UTBean();
        bean.arg1 = "afterWelcomeTip";
        bean.arg2 = String.valueOf(shouldCreateProvision);
        this.addUTCache(bean);
        if (shouldCreateProvision) {
            showProvisionDialog();
        } else {
            checkForcePermission();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While the activity is not finishing, every key except HOME is consumed by returning
        // true. HOME is forwarded to super.onKeyDown.
        if (!isFinishing()) {
            if (keyCode == KeyEvent.KEYCODE_HOME) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public Resources getResources() {
        // Falls back to the application's resources if the activity returns none.
        Resources res = super.getResources();
        if (res == null) {
            return Globals.getApplication().getResources();
        }
        return res;
    }

    public void checkForcePermission() {
        UTBean bean = new UTBean();
        bean.arg1 = "checkForcePermissionForApp";
        bean.arg2 = String.valueOf(shouldCreateProvision);
        this.addUTCache(bean);

        // An already granted permission skips all prompting. This branch returns before the
        // "phonePermissionsAccess" flag is touched.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            proceedAfterPermission();
            return;
        }
        SharedPreferences preferences = Globals.getApplication().getSharedPreferences(getLocalClassName(), MODE_PRIVATE);
        // The flag defaults to true, so the system permission request is made only on the first
        // ungranted check. On later checks the flow continues without asking.
        boolean isFirstTimeRequest = preferences.getBoolean("phonePermissionsAccess", true);

        if (isFirstTimeRequest) {
            // The answer arrives in onRequestPermissionsResult, which then continues to the main
            // page whether the permission was granted or not.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_APP_SETTINGS);
            reportGrowthEvent(this, getClass().getName(), "拨打电话", "显示");
        } else {
            proceedAfterPermission();
        }
        // Cleared after both branches, so later runs of this method take the non-request branch
        // unless the permission was granted meanwhile.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("phonePermissionsAccess", false);
        editor.apply();
    }

    private void waitForUtThenGoMain() {
        String log = "ShouldCreateProvision:" + shouldCreateProvision + " UTINITED:" + UTEventQueue.instance.autoFlush;
        Log.e("WELCOME111", log);
        // Navigation waits until the UT event queue has auto-flush enabled. Until then the method
        // reschedules itself every 100 ms with no retry cap. Example: if the flag turns true at
        // 250 ms, the checks run at 0, 100, 200 and 300 ms, and navigation happens at the 300 ms
        // check.
        if (UTEventQueue.instance.autoFlush) {
            gotoMainActivity();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitForUtThenGoMain();
                }
            }, 100);
        }
    }

    /**
     * Common continuation for the granted-permission, denied-permission and returned-from-settings
     * paths.
     */
    private void proceedAfterPermission() {
        waitForUtThenGoMain();
    }

    private void gotoMainActivity() {
        UTBean bean = new UTBean();
        bean.arg1 = "gotoMainActivity";
        this.addUTCache(bean);
        Intent intent = getIntent();
        String uid = null;
        String shopId = null;
        // If reading these extras throws, both values stay null and are simply left out of the
        // bundle.
        try {
            uid = intent.getStringExtra("uid");
            shopId = intent.getStringExtra("shop_id");
        } catch (Exception ex) {
        }

        Bundle extras = new Bundle(4);
        if (!TextUtils.isEmpty(uid)) {
            extras.putString("uid", uid);
        }
        if (!TextUtils.isEmpty(shopId)) {
            extras.putString("shop_id", shopId);
        }
        // Always tells the main page not to show a welcome screen. startByLauncher is added only
        // when the launcher intent and the first-launch config value are both true.
        extras.putBoolean("show_welcome", false);
        boolean isLauncher = isLauncherIntent(getIntent());
        boolean isFirstLaunch = com.taobao.application.common.ApmFacade.getConfig().getBoolean("isFirstLaunch", false);
        if(isLauncher && isFirstLaunch){
            extras.putBoolean("startByLauncher", true);
        }
        startMain(extras);
        // Removes the activity switch animation for the hop to the main page.
        overridePendingTransition(0, 0);
    }

    private void startMain(Bundle extras) {
        // 跳转显式处理.
        this.putJumpUrl(extras);
        // putJumpUrl runs first so that any deep link travels in the extras. CLEAR_TOP with
        // transitions disabled opens the main URI, and the returned boolean records whether
        // navigation happened.
        navigatedToMain = Nav.from(this)
                .withExtras(extras)
                .disableTransition()
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .toUri("ihome://m.ihome.com/main");
        // On success this screen stays alive and waits for the local "action_welcome_need_finish"
        // broadcast to finish it. If navigation fails, it finishes at once.
        if (navigatedToMain) {
            LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("action_welcome_need_finish"));
        } else {
            finish();
        }
    }

    private void putJumpUrl(Bundle extras) {
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                // Example: a data URI whose query contains url=abc adds jumpUrl "abc" to the
                // extras. A missing or empty parameter adds nothing.
                String jumpUrl = data.getQueryParameter("url");
                if (!TextUtils.isEmpty(jumpUrl)) {
                    extras.putString("jumpUrl", jumpUrl);
                    String text = "data: " + jumpUrl;
                }
            }
        }
    }
    /**
     * Used only on the brought-to-front path. It opens the "url" query parameter directly, with no
     * dialogs and no main-page hop.
     */
    private void handleLaunchUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String jumpUrl = data.getQueryParameter("url");
                if (!TextUtils.isEmpty(jumpUrl)) {
                    Nav.from(this).toUri(jumpUrl);
                    String text = "data: " + jumpUrl;
                }
            }
        }
    }

    private boolean isLauncherIntent(Intent intent){
        if(intent == null){
            return false;
        }
        // Requires a non-empty ACTION_MAIN action and a category set that contains
        // CATEGORY_LAUNCHER. A missing intent, action or category set yields false.
        return !TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals(Intent.ACTION_MAIN) &&
                intent.getCategories() != null && intent.getCategories().contains(Intent.CATEGORY_LAUNCHER);
    }

    // Finishes this screen once the main page broadcasts that it is no longer needed.
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                finish();
                // Unregisters itself and nulls the field, so the null check in onDestroy skips a
                // second unregister.
                if (finishReceiver != null) {
                    LocalBroadcastManager.getInstance(Welcome.this).unregisterReceiver(finishReceiver);
                    finishReceiver = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 低内存提示
    private void showAvailableSizeDialog() {
        UTBean bean = new UTBean();
        bean.arg1 = "alertAvailableSizeDialog";
        this.addUTCache(bean);
        // Goes on to the traffic prompt when TaoHelper reports more than 10240. Otherwise a
        // single-button dialog is shown whose button finishes the activity.
        if (10240L < TaoHelper.getSystemAvailableMemorySize()) {
            showTrafficPromptDialog();
            return;
        }
        TBMaterialDialog dialog = new TBMaterialDialog.Builder(this)
                .content(R.string.wl_available_size_msg)
                .cancelable(false)
                .theme(Theme.LIGHT)
                .positiveText(R.string.wl_AvailableSizeDialogBottonOK)
                .onPositive(new TBMaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(TBMaterialDialog dialog, DialogAction which) {
                        finish();
                        reportGrowthEvent(Welcome.this, Welcome.this.getClass().getName(), "存储空间提示", "同意");
                    }
                }).build();
        // Consumes every key, so the low-space dialog can only be closed with its button.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        dialog.show();
        reportGrowthEvent(Welcome.this, getClass().getName(), "存储空间提示", "显示");
    }

    //隐私政策
    private void showProvisionDialog() {

        UTBean bean = new UTBean();
        bean.arg1 = "alertProvisionNew";
        this.addUTCache(bean);

        // On agreement, setProvisioned runs before checkForcePermission. Because apply() updates
        // the in-memory preferences at once, isProvisioned() already returns false there, so the
        // permission-step reports are filed. Disagreeing finishes the screen.
        new ProvisionDialogFlow(this, new BaseProvisionDialog.GroupSelectView() {
            @Override
            public void onPositive() {
                UTBean bean = new UTBean();
                bean.arg1 = "alertProvisionNew_Agree";
                Welcome.this.addUTCache(bean);
                setProvisioned();
                checkForcePermission();
            }

            @Override
            public void onNegative() {
                UTBean bean = new UTBean();
                bean.arg1 = "alertProvisionNew_Disagree";
                Welcome.this.addUTCache(bean);
                finish();
            }
        }).show();


    }

    private void setProvisioned() {
        SharedPreferences pre = Globals.getApplication().getSharedPreferences("com.taobao.tao.welcome.Welcome", MODE_PRIVATE);
        // Stores false, which flips isProvisioned() for every later read in this and future
        // launches.
        pre.edit().putBoolean("shouldcreateprovision_3", false).apply();
    }

    // 权限回调.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A missing or empty result array, as from an interrupted request, is reported as a
        // denial. The requestCode is not checked, and both outcomes proceed to the main page.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            reportGrowthEvent(this, getClass().getName(), "拨打电话", "同意");
        } else {
            reportGrowthEvent(this, getClass().getName(), "拨打电话", "不同意");
        }

        UTBean bean = new UTBean();
        bean.arg1 = "onRequestPermissionsResult";
        this.addUTCache(bean);

        proceedAfterPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached on return from the settings screen. A granted permission continues to the main
        // page; otherwise the settings dialog is shown again, so the loop repeats until the
        // permission is granted.
        if (requestCode == REQUEST_APP_SETTINGS) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                proceedAfterPermission();
            } else {
                requestSettingsPermission();
            }
        }
    }

    // 拨打电话权限提示
    public void requestSettingsPermission() {

        UTBean bean = new UTBean();
        bean.arg1 = "requestPermissionViaSettingScreen";
        this.addUTCache(bean);

        // Non-cancelable dialog whose button opens this package's application-details settings
        // with startActivityForResult. The return therefore lands in onActivityResult under
        // REQUEST_APP_SETTINGS.
        new TBMaterialDialog.Builder(this)
                .positiveText("去设置")
                .theme(Theme.LIGHT)
                .cancelable(false)
                .customView(R.layout.permission_dialog2, false)
                .onPositive(new TBMaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(TBMaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivityForResult(intent, REQUEST_APP_SETTINGS);
                        dialog.dismiss();
                        reportGrowthEvent(Welcome.this, Welcome.this.getClass().getName(), "打开设置", "同意");
                    }
                }).show().show();
        reportGrowthEvent(Welcome.this, getClass().getName(), "打开设置", "显示");
    }

    private void reportGrowthEvent(Context context, String pageName, String dialog, String action) {
        // An Activity context is swapped for the application context before it is handed to the
        // reporter.
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }
        com.alibaba.ha.bizerrorreporter.module.a_2 errorReportData = new com.alibaba.ha.bizerrorreporter.module.a_2();
        errorReportData.b = AggregationType.CONTENT;
        errorReportData.a = "TEMP_USER_GROWTH_AUTHORIZE_EVENT";

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("PageName", pageName);
        map.put("Dialog", dialog);
        map.put("Action", action);

        // Example: dialog "免责声明" and action "同意" produce JSON with keys PageName, Dialog and
        // Action. They also produce a UT bean whose arg2 and arg3 carry those two strings.
        JSONObject object = new JSONObject();
        object.putAll(map);

        UTBean bean = new UTBean();
        bean.arg1 = "TEMP_USER_GROWTH_AUTHORIZE_EVENT";
        bean.arg2 = dialog;
        bean.arg3 = action;
        this.addUTCache(bean);

        errorReportData.d = object.toJSONString();
        // The UT bean is always queued, but the report call runs only when isProvisioned() returns
        // false, which is after setProvisioned has stored false.
        boolean needReport = !isProvisioned();
        Log.e("Page_Welcome", "shouldCreateProvision:" + needReport);
        if (needReport) {
            com.alibaba.ha.bizerrorreporter.e.a().a(context, errorReportData);
        }
    }

    private void addUTCache(UTBean bean) {
        // Null beans are ignored. Otherwise the page name is overwritten with "Page_Welcome"
        // before queueing, so every event from this screen is tagged with it.
        if (bean == null) {
            return;
        }
        Log.e("WELCOME", "add2UTCache arg1:" + bean.arg1 + " arg2:" + bean.arg2 + " arg3:" + bean.arg3);
        bean.pageName = "Page_Welcome";
        UTEventQueue.instance.add(bean);
    }

    @Override
    public void onDestroy() {
        // Skips the unregister when the receiver already removed itself after the finish
        // broadcast.
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
        super.onDestroy();
    }

}
