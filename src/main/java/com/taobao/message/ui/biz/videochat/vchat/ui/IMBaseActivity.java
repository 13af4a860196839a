/*
 * Base activity that needs a UserContext. onCreate restores it from the saved state or, failing
 * that, from the launching intent, both under the key "user_context", and finishes the activity if
 * neither has one. onSaveInstanceState writes it back under the same key, so a recreated activity
 * finds it first. The other overrides mostly call through to FragmentActivity with logging, and
 * onBackPressed falls back to finish if the superclass throws. Each method first hands its call to
 * the static $ipChange hook when that is set.
 */
package com.taobao.message.ui.biz.videochat.vchat.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.ui.biz.videochat.vchat.utils.LogUtils;

public class IMBaseActivity extends FragmentActivity {

    public static transient volatile IpChange $ipChange;

    private final static String TAG = "IMBaseActivity";
    /**
     * Set in onCreate and written to the saved state in onSaveInstanceState; subclasses read it
     * directly.
     */
    public UserContext mUserContext;
    public String mUrl;

    /**
     * Key of a boolean set to true in each bundle written by onSaveInstanceState, so its presence
     * marks a bundle that came from there.
     */
    public static final String ONSAVEINSTANCESTATE = "onSaveInstanceState";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "onCreate.(Landroid/os/Bundle;)V",
                    new Object[]{this, savedInstanceState}
            );
            return;
        }
        super.onCreate(savedInstanceState);
        // The saved state is read before the intent, so after recreation the context saved last
        // wins over the one the activity was started with.
        if (savedInstanceState != null) {
            mUserContext = savedInstanceState.getParcelable("user_context");
            LogUtils.d(TAG, ("mUserContext = " + mUserContext));
        }
        if (mUserContext == null) {
            mUserContext = getIntent().getParcelableExtra("user_context");
        }
        // Neither source had a context. finish does not end the call, so a subclass onCreate that
        // called this still runs on after it, with mUserContext null.
        if (mUserContext == null) {
            finish();
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "onResume.()V",
                    new Object[]{this}
            );
            return;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "onDestroy.()V",
                    new Object[]{this}
            );
            return;
        }
        super.onDestroy();

        LogUtils.d(TAG, "onDestroy");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "onSaveInstanceState.(Landroid/os/Bundle;)V",
                    new Object[]{this, outState}
            );
            return;
        }
        LogUtils.d(TAG, "onSaveInstanceState");
        // The keys go in before super.onSaveInstanceState, which adds the fragment and view state
        // to the same bundle.
        if (outState != null) {
            outState.putBoolean(ONSAVEINSTANCESTATE, true);
            outState.putParcelable("user_context", mUserContext);
        }
        super.onSaveInstanceState(outState);
    }

    public void hideKeyBoard() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "hideKeyBoard.()V",
                    new Object[]{this}
            );
            return;
        }
        // 隐藏软件盘
        View view = getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "finish.()V",
                    new Object[]{this}
            );
            return;
        }
        LogUtils.d("IMBaseActivity", "IMBaseActivity finish");
        super.finish();
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "onStop.()V",
                    new Object[]{this}
            );
            return;
        }
        super.onStop();

    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "onBackPressed.()V",
                    new Object[]{this}
            );
            return;
        }
        // If the superclass back handling throws, the stack trace is printed and finish still
        // closes the screen, so the back press is never lost.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Same lookup as in the other classes: the signature hash picks a super$ helper, and since
     * each helper is void the result is null; an unknown string throws InstantReloadException.
     */
    public static Object ipc$super(IMBaseActivity activity, String s, Object... args) throws InstantReloadException {
        switch (s.hashCode()) {
            case -2147180915:
                activity.super$onSaveInstanceState((Bundle) args[0]);
                return null;
            case -1512649357:
                activity.super$onResume();
                return null;
            case -1504501726:
                activity.super$onDestroy();
                return null;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            case 143326307:
                activity.super$onBackPressed();
                return null;
            case 188604040:
                activity.super$onStop();
                return null;
            case 1150324634:
                activity.super$finish();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/message/ui/biz/videochat/vchat/ui/IMBaseActivity"));
        }
    }

    private void super$onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onBackPressed() {
        super.onBackPressed();
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$finish() {
        super.finish();
    }
}
