/*
 * Activity for the photo-picking screen: it builds the picker setup from the launching Intent and
 * wires a PickView, held in the presenter field, to a PhotoPickPresenter, held in controller.
 * onCreate sets the layout and then calls l(), which creates both objects, starts the
 * storage-permission request and load, and chooses the page name and id used for tracking in
 * onResume. Lifecycle, back-press and permission callbacks go to the PickView, while activity
 * results and re-entry results go to the PhotoPickPresenter. When the static $ipChange holds an
 * IpChange, every override sends its call to ipc$dispatch instead, and ipc$super lets that path
 * reach the superclass versions.
 */
package com.taobao.android.publisher.modules.pick;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.util.PublishSession;
import com.taobao.android.publisher.util.UtTracker;
import com.taobao.homeai.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片选择页面
 */

public class TMImlabPhotoPickerNewActivity extends BaseActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback {

    public static transient volatile IpChange $ipChange;
    public static final int REQUEST_IMAGE_CAPTURE = 0x01;
    public static final int REQUEST_CODE_IMAGE_EDIT = 0xb5;
    public static final String KEY_SELECTED_TAG = "key_selected_tag";
    private PickerConfig pickerConfig;
    private PhotoPickPresenter controller;
    private PickView presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_image_pick);
            // l() runs after setContentView, so the layout already exists when PickView is built
            // with this activity, and before applyStatusBarStyle.
            l();
            applyStatusBarStyle();
        }
    }

    private void l() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("l.()V", new Object[]{this});
        } else {
            // pickerConfig wraps the PickConfig read from the launching Intent; its pickBizType
            // selects the view variant here and controls the exit event in resetPickConfig.
            pickerConfig = new PickerConfig(this, PickConfig.fromIntent(getIntent()));
            if (pickerConfig.getConfig().pickBizType == 3) {
                // A pickBizType of 3 builds PickView with the extra arguments 1 and false; every
                // other value uses the one-argument constructor.
                presenter = new PickView(this, 1, false);
            } else {
                presenter = new PickView(this);
            }
            controller = new PhotoPickPresenter(this, presenter, pickerConfig);
            // The view gets its navigator before requestStorageAndLoad starts the permission
            // request and loading.
            presenter.setNavigator(controller);
            controller.requestStorageAndLoad();
            // This uses the base-package PickConfig returned by getPickConfig, a separate object
            // from pickerConfig, so the two type fields are read independently.
            com.taobao.android.publisher.base.PickConfig configInfo = getPickConfig();
            // Chooses the tracking pair read back in onResume: a null config or bizType 0 gives
            // the plain select page, bizType 3 the IHEMV picker page, and any other value the
            // select-util page.
            if (configInfo != null && configInfo.bizType != 0) {
                if (configInfo.bizType == 3) {
                    setValues("Page_IHEMVPicker", "a212qk.13169917");
                } else {
                    setValues("Page_iHomeAPP_PostImage_SelectUtil", "a212qk.13055300");
                }
            } else {
                setValues("Page_iHomeAPP_PostImage_Select", "a212qk.12403540");
            }
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
        } else {
            super.onResume();
            presenter.onActivityResume();
            // getFirstValue and getSecondValue return the pair stored by setValues in l(), so
            // onResume relies on onCreate having already run l().
            UtTracker.trackPageAppear(TMImlabPhotoPickerNewActivity.this, getFirstValue(), getSecondValue());
            // trackPageAppear above also sets the page properties (spm, session).
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
        } else {
            super.onPause();
            presenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            super.onDestroy();
            presenter.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
        } else {
            // super is not called, so the default back handling that finishes the activity does
            // not run; closing the screen is left entirely to the view's onBackClick.
            presenter.onBackClick();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
        } else {
            // The view handles the permission result first and the superclass afterwards.
            presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // The superclass sees the result first, then the controller handles it with the same
            // request code, result code and data.
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSaveInstanceState.(Landroid/os/Bundle;)V", new Object[]{this, outState});
        } else {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
        } else {
            super.onStart();
            // The camera preview follows the visible lifecycle: resumed in onStart and paused in
            // onStop, apart from the onResume and onPause calls to the view.
            presenter.resumeCamera();
        }
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
        } else {
            super.onStop();
            presenter.pauseCamera();
        }
    }

    @Override
    public void resetPickConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
        } else {
            // Only pickBizType 0 logs the end-of-workflow event; every type then falls through to
            // the superclass reset.
            if (pickerConfig.getConfig().pickBizType == 0) {
                Map args = new HashMap();
                PublishSession tracker = PublishSession.getInstance();
                if (tracker != null) {
                    // timeCost is the milliseconds since the publish session was created, as text:
                    // created at 10000 ms and now 25500 ms gives "15500". It is left out when
                    // there is no session instance, but the event is still sent with reason
                    // pick_exit.
                    args.put("timeCost", String.valueOf(System.currentTimeMillis() - tracker.getCreateTime()));
                }
                args.put("reason", "pick_exit");
                UtTracker.trackCustomEvent("Page_iHomeAPP_PostImage_Select", "FLP_EndWorkFlow", args);
            }
            super.resetPickConfig();
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityReenter.(ILandroid/content/Intent;)V", new Object[]{this, new Integer(resultCode), data});
        } else {
            super.onActivityReenter(resultCode, data);
            // The re-entry result code and data also go to the controller after the superclass has
            // handled them.
            controller.onExitResult(resultCode, data);
        }
    }

    /**
     * Runs a superclass method named by a method key: the switch matches the String hashCode of
     * the key, calls the matching super$ helper with arguments unboxed and cast from args, and
     * returns null. A key with no matching case throws InstantReloadException naming the key, its
     * hash and this class.
     */
    public static Object ipc$super(TMImlabPhotoPickerNewActivity activity, String methodKey, Object... args)
            throws InstantReloadException {
        switch (methodKey.hashCode()) {
            case -2147180915:
                activity.super$onSaveInstanceState((Bundle) args[0]);
                break;
            case -1526884382:
                activity.super$onActivityReenter(((Number) args[0]).intValue(), (Intent) args[1]);
                break;
            case -1512649357:
                activity.super$onResume();
                break;
            case -1504501726:
                activity.super$onDestroy();
                break;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                break;
            case 100226930:
                activity.super$k();
                break;
            case 188604040:
                activity.super$onStop();
                break;
            case 602429250:
                activity.super$onRequestPermissionsResult(((Number) args[0]).intValue(), (String[]) args[1], (int[]) args[2]);
                break;
            case 797441118:
                activity.super$onPause();
                break;
            case 1257714799:
                activity.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                        (Intent) args[2]);
                break;
            case 2133689546:
                activity.super$onStart();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()),
                        "com/taobao/android/publisher/modules/pick/TMImlabPhotoPickerNewActivity"));
        }
        return null;
    }

    /**
     * These private helpers exist because the static ipc$super cannot call super itself; each one
     * forwards its arguments unchanged to the superclass method of the same name, and super$k
     * calls resetPickConfig.
     */
    private void super$onSaveInstanceState(Bundle p0) {
        super.onSaveInstanceState(p0);
    }

    private void super$onActivityReenter(int p0, Intent p1) {
        super.onActivityReenter(p0, p1);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }

    private void super$k() {
        super.resetPickConfig();
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$onRequestPermissionsResult(int p0, String[] p1, int[] p2) {
        super.onRequestPermissionsResult(p0, p1, p2);
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onActivityResult(int p0, int p1, Intent p2) {
        super.onActivityResult(p0, p1, p2);
    }

    private void super$onStart() {
        super.onStart();
    }
}
