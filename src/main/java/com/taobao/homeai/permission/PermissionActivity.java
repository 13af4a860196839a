/*
 * Runs a permission request and reports its outcome to PermissionRequest, driven by the intent
 * extras "permissions", "explain" and "denyToSetting". A lone SYSTEM_ALERT_WINDOW request opens
 * the overlay settings screen with request code 123, whose result goes to
 * PermissionRequest.handleActivityResult. Anything else goes through the runtime prompt with
 * request code 0. When every permission is granted the result is reported and the activity
 * finishes. Otherwise a rationale dialog that can prompt again or a go-to-settings dialog is
 * shown, and their cancel and settings buttons report and finish. Page and click tracking events
 * are sent throughout.
 */
package com.taobao.homeai.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.LogUtils2;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.dialog.AlertDialogFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于申请权限的Activity，也支持一些特殊的权限,例如android.permission.SYSTEM_ALERT_WINDOW
 */
public class PermissionActivity extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    public static final String TAG = "PermissionActivity";
    /**
     * Set when the settings dialog is first shown, so it appears at most once per instance.
     */
    private boolean goSettingShown = false;
    private AlertDialogFragment explainDialog;
    private AlertDialogFragment goSettingDialog;
    /**
     * Comes from the "denyToSetting" extra and defaults to false; when false, a permanent denial
     * is reported at once with no settings dialog.
     */
    private boolean denyToSetting;

    private String[] permissions;
    private String explain;
    /**
     * Holds the last results from the system prompt, so the settings dialog can report them even
     * when reached from onActivityResult.
     */
    private int[] grantResults;
    /**
     * Holds only the first requested permission and is shared by every tracking event of this
     * instance.
     */
    private Map<String, String> trackParams = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        final String[] permissions = getIntent().getStringArrayExtra("permissions");
        String explain = getIntent().getStringExtra("explain");
        denyToSetting = getIntent().getBooleanExtra("denyToSetting", false);
        this.permissions = permissions;
        this.explain = explain;
        // With no permissions to ask for, the activity closes without reporting anything.
        if (permissions == null || permissions.length <= 0) {
            finish();
            return;
        } else {
            if (this.permissions != null && this.permissions.length > 0) {
                trackParams.put("permission", this.permissions[0]);
            }
        }

        // The overlay permission has no runtime prompt, so a request made of exactly one
        // SYSTEM_ALERT_WINDOW entry opens the system overlay settings page for this package. Mixed
        // with other permissions, it takes the runtime path instead.
        if (permissions != null && permissions.length == 1 && (permissions[0].equals(Manifest.permission.SYSTEM_ALERT_WINDOW))) {
            startActivityForResult(new Intent(Settings
                    .ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:"
                    + getPackageName())), 123);
        } else {
            TrackingUtils.trackPageEvent(this,"Page_LtaoPermission",true,"13496183",trackParams);
            ActivityCompat.requestPermissions(this, permissions, 0) ;
        }
        LogUtils2.info(TAG, String.format("permission_activity_%s created", toString()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for another request code, or an empty array as when the prompt is interrupted,
        // close the activity without reporting.
        if (requestCode != 0 || permissions == null || permissions.length <= 0) {
            finish();
            return;
        }
        this.grantResults = grantResults;
        boolean allGranted = PermissionRequest.isAllGranted(grantResults);
        if (allGranted) {
            TrackingUtils.trackClickEvent("Page_LtaoPermission","event_prem_grant",trackParams);
            PermissionRequest.notifyResult(0, permissions,grantResults);
            finish();
        } else {
            // The rationale dialog is used only if the system would show a rationale for every
            // denied permission. If any of them was denied with "don't ask again", the settings
            // path is taken instead.
            boolean needShowRationale = shouldShowRationale(permissions);
            LogUtils2.info(TAG, String.format("permission_activity_%s onRequestPermissionsResult allGranted=%b, needShowRationale=%b", toString(), allGranted, needShowRationale));
            if (needShowRationale) {
                showExplain(permissions, explain ,grantResults);
                TrackingUtils.trackClickEvent("Page_LtaoPermission","event_prem_denied",trackParams);
            } else {
                showGoToSettings(permissions, explain, grantResults);
                TrackingUtils.trackClickEvent("Page_LtaoPermission","event_prem_denied_forever",trackParams);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.info(TAG, String.format("permission_activity_%s onActivityResult requestCode=%d", toString(), requestCode));
        if (requestCode == 123) {
            PermissionRequest.handleActivityResult(requestCode, resultCode , data);
            finish();
        } else if (requestCode == 1) {
            // For request code 1, grants are re-read from the system rather than taken from data;
            // if all of them now hold, a fully granted array is built and reported.
            if (allPermissionsGranted(permissions)) {
                int[] allGranted = new int[permissions.length];
                for (int i = 0; i < allGranted.length; i++) {
                    allGranted[i] = PackageManager.PERMISSION_GRANTED;
                }
                PermissionRequest.notifyResult(0, permissions, allGranted);
                finish();
            } else {
                // Grants that are still missing fall back to the settings dialog, which reports
                // immediately if it was already shown or denyToSetting is off.
                showGoToSettings(permissions, explain, grantResults);
            }
        }
    }

    /**
     * Checks live state, not the result arrays. With CAMERA denied but a rationale available and
     * STORAGE already granted, it returns true; if STORAGE were instead denied with no rationale
     * available, it returns false.
     */
    private boolean shouldShowRationale(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return false;
            }
        }
        return true;
    }

    private void showExplain(String[] permissions, String explain, int[] grantResults) {
        LogUtils2.info(TAG, String.format("permission_activity_%s doExplain", toString()));
        // Final copies let the dialog listeners use the same arrays.
        final String[] perms = permissions;
        final int[] results = grantResults;

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.permission_rational, null);
        TextView tvPermission = (TextView) view.findViewById(R.id.tv_permission_rational);
        tvPermission.setText(explain);

        explainDialog = new AlertDialogFragment();
        explainDialog.setMessage(explain)
                .setConfirmText("去允许")
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (perms != null && perms.length > 0) {
                            // Prompts again with request code 0, so the answer re-enters
                            // onRequestPermissionsResult, and another denial can bring this dialog
                            // back.
                            ActivityCompat.requestPermissions(PermissionActivity.this, perms, 0);
                            explainDialog.dismiss();
                            TrackingUtils.trackClickEvent("Page_LtaoPermission","event_rational_grant",trackParams);
                        } else {
                            explainDialog.dismiss();
                            finish();
                        }
                    }
                })
                .setCancelText("取消")
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel reports the denied results from the last prompt.
                        PermissionRequest.notifyResult(0, perms, results);
                        explainDialog.dismiss();
                        finish();
                        TrackingUtils.trackClickEvent("Page_LtaoPermission","event_rational_cancel",trackParams);
                    }
                });
        explainDialog.show(getSupportFragmentManager(), "permission");
    }

    private void showGoToSettings(final String[] permissions, final String explain, final int[] grantResults) {
        // Without settings redirection, or on a repeat call, the denial is reported directly and
        // no dialog appears.
        if (!denyToSetting || goSettingShown) {
            PermissionRequest.notifyResult(0, permissions, grantResults);
            finish();
            return;
        }
        goSettingShown = true;
        LogUtils2.info(TAG, String.format("permission_activity_%s goSettingExplain", toString()));

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.permission_go_setting, null);


        goSettingDialog = new AlertDialogFragment();
        goSettingDialog.setMessage(explain + "\n\n未取得您的使用权限，请在应用权限设置中打开权限。")
                .setConfirmText("去设置")
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The denial is reported before leaving, so a permission switched on in
                        // the settings page is not reported by this activity.
                        PermissionRequest.notifyResult(0, permissions, grantResults);
                        goSettingDialog.dismiss();
                        finish();
                        // Opens this package's app details page in system settings after the
                        // activity has already been asked to finish.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivity(intent);
                        TrackingUtils.trackClickEvent("Page_LtaoPermission","event_setting_grant",trackParams);
                    }
                })
                .setCancelText("取消")
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionRequest.notifyResult(0, permissions, grantResults);
                        goSettingDialog.dismiss();
                        finish();
                        TrackingUtils.trackClickEvent("Page_LtaoPermission","event_setting_cancel",trackParams);
                    }
                });
        goSettingDialog.show(getSupportFragmentManager(), "permissionToSetting");
    }

    private boolean allPermissionsGranted(String[] perms) {
        for (String perm : perms) {
            if (ActivityCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.info(TAG, String.format("permission_activity_%s onDestroy", toString()));
        // Dialogs still attached are dismissed when the activity is destroyed.
        if (explainDialog != null) {
            explainDialog.dismiss();
        }
        if (goSettingDialog != null) {
            goSettingDialog.dismiss();
        }
        // Closes the page event opened before the runtime prompt; the overlay path sends only this
        // closing event.
        TrackingUtils.trackPageEvent(this,"Page_LtaoPermission",false,"13496183",trackParams);
    }

    @Override
    public void finish() {
        super.finish();
        // Disables the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming every key here and in onKeyUp keeps Back from reaching the default handling,
        // so the user leaves only through the prompt or dialog buttons.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }
}
