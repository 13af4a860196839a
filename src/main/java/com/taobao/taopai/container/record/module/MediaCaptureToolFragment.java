/*
 * Base fragment for a record module's tool UI that runs either as a dialog or embedded, as
 * useAsDialog chooses. onCreate applies that choice, and finish reads it again to pick between
 * dismissing the dialog and removing the fragment in a transaction, so useAsDialog must return the
 * same value for the fragment's whole life. It also manages one lazily created loading dialog and
 * routes complete to the onComplete hook.
 */
package com.taobao.taopai.container.record.module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.taobao.homeai.R;
import com.taobao.taopai.business.view.share.LoadingDialog;

import app.media.JoinBuilder;

/**
 * 可以是对话框也可以是一个fragment
 *
 */
public abstract class MediaCaptureToolFragment<T extends RecordModule> extends DialogFragment {

    public T mModule;

    private LoadingDialog mLoadingView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so DialogFragment knows, before its view is built, whether to host it in
        // a dialog window.
        setShowsDialog(useAsDialog());
    }

    public void setModule(T module) {
        mModule = module;
    }

    @Deprecated
    public abstract void onStateUpdated(String eventName, Object arg);

    public String getFragmentTag() {
        return null;
    }

    /**
     * 是否作为对话框显示
     */
    public boolean useAsDialog() {
        return false;
    }

    @Deprecated
    public abstract void onComplete(JoinBuilder builder);

    public final void showProgress() {
        showProgress(R.string.taopai_recorder_loading);
    }

    public final void showProgress(@StringRes int resId) {
        // One LoadingDialog is reused across calls, and getString below needs the fragment to be
        // attached.
        if (mLoadingView == null) {
            mLoadingView = new LoadingDialog(getContext());
        }
        mLoadingView.show();
        String msg = getString(resId);
        // An empty message leaves whatever text the dialog already shows.
        if (!TextUtils.isEmpty(msg)) {
            mLoadingView.setMessage(msg);
        }
    }

    public final void dismissProgress() {
        if (mLoadingView != null) {
            try {
                mLoadingView.dismiss();
            } catch (Throwable ignored) {

            }
        }
    }

    public final void finish() {
        if (useAsDialog()) {
            dismiss();
        } else {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commit();
        }
    }

    public final void complete(JoinBuilder builder) {
        onComplete(builder);
    }
}
