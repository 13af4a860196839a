/*
 * Base for the share screens: it themes itself from the launching intent, sets up a toolbar whose
 * navigation button finishes the activity, and shows one reusable LoadingDialog between
 * showProgress and dismissProgress. Back runs the normal back handling and then dismisses that
 * dialog. While $ipChange holds an IpChange, each method forwards to it in place of its own body.
 */
package com.taobao.taopai.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.bizrouter.BaseControllerActivity;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.view.share.LoadingDialog;

import java.util.Map;

public class ShareBaseActivity extends BaseControllerActivity {
    public static transient volatile IpChange $ipChange;
    /**
     * Created by the first showProgress call that gets past its checks and reused by later ones;
     * null until then, which dismissProgress allows.
     */
    private LoadingDialog mLoadingView;
    public boolean supported;
    public JsCallback jsCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        if (data != null) {
            // TaopaiParams.getTheme reads the theme from the intent; activities that also extend
            // BaseActivity skip setTheme here, so only other subclasses get it at this point.
            int theme = TaopaiParams.getTheme(data);
            if (!(this instanceof BaseActivity)) {
                setTheme(theme);
            }
        }
    }

    /**
     * Installs the toolbar found by toolbarResId as the support action bar with the up arrow on
     * and the built-in title off, and makes the arrow finish the activity. The toolbar must exist
     * in the current content view, so call this after setContentView.
     */
    public Toolbar initToolbar(int toolbarResId, int titleResId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Toolbar) ipChange.ipc$dispatch("initToolbar.(II)Landroid/support/v7/widget/Toolbar;", new Object[]{this, new Integer(toolbarResId), new Integer(titleResId)});
        }
        Toolbar toolbar = (Toolbar) findViewById(toolbarResId);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else {
                    ShareBaseActivity.this.finish();
                }
            }
        });
        return toolbar;
    }

    /**
     * Same setup as the two-argument form, but first writes title into the TextView found by
     * titleResId, shown in place of the disabled action bar title; both ids must resolve to views
     * in the content view.
     */
    public Toolbar initToolbar(int toolbarResId, int titleResId, String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Toolbar) ipChange.ipc$dispatch("initToolbar.(IILjava/lang/String;)Landroid/support/v7/widget/Toolbar;", new Object[]{this, new Integer(toolbarResId), new Integer(titleResId), title});
        }
        Toolbar toolbar = (Toolbar) findViewById(toolbarResId);
        ((TextView) findViewById(titleResId)).setText(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else {
                    ShareBaseActivity.this.finish();
                }
            }
        });
        return toolbar;
    }

    @Deprecated
    public void showProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showProgress.()V", new Object[]{this});
        } else {
            // Uses the default loading string as the message.
            showProgress(R.string.taopai_recorder_loading);
        }
    }

    @Deprecated
    public void showProgress(@StringRes int messageResId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showProgress.(I)V", new Object[]{this, new Integer(messageResId)});
        } else if (!isDestroyed() && !isFinishing()) {
            if (this.mLoadingView == null) {
                this.mLoadingView = new LoadingDialog(this);
            }
            // The dialog is shown before its message is set; an empty string leaves the dialog's
            // previous message in place.
            this.mLoadingView.show();
            String message = getString(messageResId);
            if (!TextUtils.isEmpty(message)) {
                this.mLoadingView.setMessage(message);
            }
        }
    }

    public void dismissProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dismissProgress.()V", new Object[]{this});
            return;
        }

        // Swallows any Throwable from dismiss, so calling this with no dialog, or again after a
        // dismiss, does not throw; the dialog object is kept for the next showProgress.
        LoadingDialog loadingView = this.mLoadingView;
        if (loadingView != null) {
            try {
                loadingView.dismiss();
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }
        super.onBackPressed();
        // Runs after the superclass's back handling, so a dialog still showing is closed even when
        // Back finishes the activity.
        dismissProgress();
    }

    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
        } else {
            super.finish();
        }
    }

    /**
     * Same dispatch as a string switch, written as nested hash checks: each matching hash calls
     * one super$ helper that reaches the superclass method directly, and any other hash throws
     * InstantReloadException naming s, its hash and this class.
     */
    public static Object ipc$super(ShareBaseActivity activity, String s, Object... os) throws InstantReloadException {
        int hashCode = s.hashCode();
        if (hashCode != -641568046) {
            if (hashCode != 143326307) {
                if (hashCode != 1150324634) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/taobao/taopai/business/ShareBaseActivity"));
                }
                activity.super$finish();
                return null;
            }
            activity.super$onBackPressed();
            return null;
        }
        activity.super$onCreate((Bundle) os[0]);
        return null;
    }

    /**
     * The hosted Weex page's calls through TaopaiWeexModule: back (call) and its result (onResult,
     * which a host that takes none ignores).
     */
    public interface JsCallback {
        void call();

        default void onResult(Map<String, String> result) {
        }
    }

    private void super$finish() {
        super.finish();
    }

    private void super$onBackPressed() {
        super.onBackPressed();
    }

    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }
}
