/*
 * IRecordBaseContainer is a base Fragment for recorder pages. It reads TaopaiParams and a
 * TPBusinessExtend from its argument bundle when created, holds a RecordFragmentCallback, shows
 * and hides one reusable loading dialog, and removes itself from the activity's fragment manager
 * in finish. updateState, getExtraBundle and setJoiner do nothing here and are for subclasses to
 * override.
 */
package com.taobao.taopai.container.record.container;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.view.share.LoadingDialog;
import com.taobao.taopai.container.record.RecordFragmentCallback;
import com.taobao.taopai.container.record.TPBusinessExtend;

import app.core.MediaJoinBuilder;

public class IRecordBaseContainer extends Fragment {

    /**
     * Argument keys under which the TaopaiParams and TPBusinessExtend are stored as Serializable
     * values.
     */
    public static final String KEY_RECORD_FRAGMENT_TAOPAIPARAM = "record_fragment_param";

    public static final String KEY_RECORD_FRAGMENT_EXTEND = "record_fragment_extend";

    public TaopaiParams mParams;

    public TPBusinessExtend mExtend;

    public RecordFragmentCallback mRecordFragmentCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mParams and mExtend stay null.
        if (null != getArguments()) {
            mParams = (TaopaiParams) getArguments().getSerializable(KEY_RECORD_FRAGMENT_TAOPAIPARAM);
            mExtend = (TPBusinessExtend) getArguments().getSerializable(KEY_RECORD_FRAGMENT_EXTEND);
        }
    }

    public void updateState(String key, Object value) {
    }

    public Bundle getExtraBundle() {
        // Returns null unless a subclass supplies extra data.
        return null;
    }

    public void setJoiner(MediaJoinBuilder joiner) {
    }

    public void setRecordFragmentCallback(RecordFragmentCallback cb) {
        mRecordFragmentCallback = cb;
    }

    public void showProgress() {
        this.showProgress(R.string.taopai_recorder_loading);
    }

    /**
     * One LoadingDialog is created and reused for later calls. An empty string keeps the text set by
     * an earlier call.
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
            // Errors thrown during dismiss are swallowed, so the call is harmless even when the
            // dialog is not showing.
            try {
                mLoadingView.dismiss();
            } catch (Throwable t) {}
        }
    }

    public void finish() {
        finish(true);
    }

    /**
     * The fragment must be attached, since getActivity is used. The enter animation of 0 means
     * none; only the exit slide-out is set when animated is true.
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
