/*
 * Hosts the lottery scan screen. It keeps the display on, loads its layout, reads an spm value
 * from the launching Uri, and shows ScanFragment once camera permission is held or granted; if the
 * permission is denied, the activity finishes. onResume and onPause report page appear and
 * disappear through ScanTracker, passing the stored spm as the referring value. A static
 * initializer starts a plugin's application object when the class loads, before any instance
 * exists.
 */
package com.taobao.taobao.scancode.lottery;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.runtimepermission.CropWindow;
import com.taobao.tao.BaseActivity;
import com.taobao.tao.TaobaoApplication;

import app.core.ActivityRecorder;
import app.core.PluginLoader;

public class LotteryActivity extends BaseActivity {
    public static transient volatile IpChange $ipChange = null;
    /**
     * Starts empty and stays so unless the launching Uri carries an spm query parameter;
     * ScanTracker replaces an empty or null value with its placeholder.
     */
    private String spm = "";

    static {
        PluginLoader.forPlugin("com.taobao.homeai.homepage").initApplication("com.taobao.homeai.homepage.HAHomePageApplication", TaobaoApplication.sApplication);
    }

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        // Keeps the display on during
        // scanning.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // These steps share one catch, so a throw at any step silently skips the rest of the
        // block, while the permission request below still runs.
        try {
            getSupportActionBar().hide();
            setContentView(R.layout.scanview_default_lottery_activity);
            Uri data = getIntent().getData();
            if (data != null) {
                // getQueryParameter returns null when the parameter is absent, and ScanTracker
                // also treats null as empty.
                this.spm = data.getQueryParameter("spm");
            }
        } catch (Throwable unused) {
        }
        // Runs after setContentView, so the fragment container already exists when
        // showScanFragment adds to it.
        requestCameraPermission();
        ActivityRecorder.getInstance().record("Lottery_ui_activity");
    }

    private void requestCameraPermission() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
            showScanFragment();
        } else {
            // The permission task shows the rationale text when asking. A denial finishes the
            // activity unless it is already finishing, and a grant shows the scan fragment.
            CropWindow.buildPermissionTask(this, new String[]{"android.permission.CAMERA"}).setRationale("当您使用扫码时需要用到摄像头权限").setDeniedAction(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    try {
                        if (!LotteryActivity.this.isFinishing()) {
                            LotteryActivity.this.finish();
                        }
                    } catch (Throwable unused) {
                    }
                }
            }).setGrantedAction(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        LotteryActivity.this.showScanFragment();
                    }
                }
            }).execute();
        }
    }

    /**
     * Adds a new ScanFragment with the tag "scanFragment" unless one with that tag is already present.
     */
    public void showScanFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        try {
            // The tag lookup keeps a second fragment from being stacked when showScanFragment runs
            // again while one is already attached.
            if (getSupportFragmentManager().findFragmentByTag("scanFragment") != null) {
                return;
            }
            // commitAllowingStateLoss lets the add go through even after the activity state has
            // been saved, such as when the permission result arrives late; the cost is that the
            // add is not kept in that saved state.
            getSupportFragmentManager().beginTransaction().add(R.id.scancode_scan_fragment, new ScanFragment(), "scanFragment").commitAllowingStateLoss();
        } catch (Throwable unused) {
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // The page is keyed by this activity object, which onPause passes to trackPageDisappear to
        // close the same page.
        ScanTracker.trackPageAppear(this, "Page_lottery_scan", "a2126.10182270.0.0", this.spm);
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
        ScanTracker.trackPageDisappear(this);
    }

    public static Object ipc$super(LotteryActivity activity, String name, Object... args) throws InstantReloadException {
        // Chooses the superclass helper by the hash code of the method name; a name that matches
        // no case throws InstantReloadException.
        switch (name.hashCode()) {
            case -1512649357:
                activity.super$onResume();
                break;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                break;
            case 797441118:
                activity.super$onPause();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/taobao/scancode/lottery/LotteryActivity"));
        }
        return null;
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onPause() {
        super.onPause();
    }
}
