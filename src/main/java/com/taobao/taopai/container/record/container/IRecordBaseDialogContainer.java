/*
 * IRecordBaseDialogContainer is the DialogFragment form of the recorder container. It reads the
 * same two argument keys on creation, holds a RecordFragmentCallback, manages one reusable loading
 * dialog and removes itself through a fragment transaction when finished. updateState is an empty
 * hook for subclasses.
 */
package com.taobao.taopai.container.record.container;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.view.share.LoadingDialog;
import com.taobao.taopai.container.record.RecordFragmentCallback;
import com.taobao.taopai.container.record.TPBusinessExtend;

public class IRecordBaseDialogContainer extends DialogFragment {

    public static final String KEY_RECORD_FRAGMENT_TAOPAIPARAM = "record_fragment_param";

    public static final String KEY_RECORD_FRAGMENT_EXTEND = "record_fragment_extend";

    public TaopaiParams mParams;

    public TPBusinessExtend mExtend;

    public RecordFragmentCallback mRecordFragmentCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike IRecordBaseContainer, there is no null check here, so arguments must be set
        // before the fragment is created.
        mParams = (TaopaiParams) getArguments().getSerializable(KEY_RECORD_FRAGMENT_TAOPAIPARAM);
        mExtend = (TPBusinessExtend) getArguments().getSerializable(KEY_RECORD_FRAGMENT_EXTEND);
    }

    public void updateState(String key, Object value) {
    }

    public void setRecordFragmentCallback(RecordFragmentCallback cb) {
        mRecordFragmentCallback = cb;
    }

    public void showProgress() {
        this.showProgress(R.string.taopai_recorder_loading);
    }

    /**
     * Reuses one LoadingDialog. An empty string keeps the text set by an earlier call.
     */
    public void showProgress(@StringRes int resId) {
        if (null == mLoadingView) {
            mLoadingView = new LoadingDialog(getContext());
        }
        mLoadingView.show();
        String tip = getString(resId);
        if (!TextUtils.isEmpty(tip)) {
            mLoadingView.setMessage(tip);
        }
    }

    public void dismissProgress() {
        if (null != mLoadingView) {
            // Errors thrown during dismiss are caught and ignored.
            try {
                mLoadingView.dismiss();
            } catch (Throwable t) {}
        }
    }

    public void finish() {
        finish(true);
    }

    /**
     * Removes the fragment with a plain transaction rather than dismiss, using the same slide-out
     * exit animation when animated is true; the fragment must still be attached to an activity.
     */
    public void finish(boolean animated) {
        FragmentTransaction trasnaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (animated) {
            trasnaction.setCustomAnimations(0, R.anim.taopai_fragment_out_bottom);
        }
        trasnaction.remove(this);
        trasnaction.commit();
    }

    private LoadingDialog mLoadingView;
}
