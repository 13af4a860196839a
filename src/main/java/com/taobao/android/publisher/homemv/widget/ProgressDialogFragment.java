/*
 * A non-cancelable progress dialog that shows a message, a progress bar and an optional cancel
 * button. Each setter stores its value in a field and also pushes it to the view when the view
 * already exists. onCreateView applies the stored values once the layout is inflated, so setters
 * work before or after the dialog is shown, and each returns this so calls can be chained.
 * onResume fixes the window size from dimension resources and turns off dismissal by back press
 * and by touches outside.
 */
package com.taobao.android.publisher.homemv.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.homeai.R;

public class ProgressDialogFragment extends DialogFragment {

    /**
     * Scale between the fractional progress kept in mCurrentProgress and the int value handed to
     * the progress bar.
     */
    private static final int MAX_PROGRESS = 1000;

    /**
     * 提示信息
     */
    private String message;
    private TextView mMessageTv;

    /**
     * 取消按钮
     */
    private View mCancelBtn;
    private View.OnClickListener cancelListener;

    /**
     * 进度条
     */
    private ProgressBar mProgressBar;
    /**
     * Fraction of work done: setCurrentProgress(0.456) shows as (int)(0.456 * 1000) = 456, and the
     * cast truncates, so 0.4569 also gives 456.
     */
    private double mCurrentProgress = 0;
    private boolean mCancelBtnVisible = false;

    public ProgressDialogFragment setMessage(String message) {
        this.message = message;

        if (mMessageTv != null) {
            mMessageTv.setText(message);
        }
        return this;
    }

    public ProgressDialogFragment setCancelListener(View.OnClickListener clickListener) {
        cancelListener = clickListener;

        // Null until onCreateView runs; in that case the listener is applied later from the
        // cancelListener field.
        if (mCancelBtn != null) {
            mCancelBtn.setOnClickListener(clickListener);
        }
        return this;
    }

    public ProgressDialogFragment setCurrentProgress(double progress) {
        mCurrentProgress = progress;

        if (mProgressBar != null) {
            mProgressBar.setProgress((int) (mCurrentProgress * MAX_PROGRESS));
        }
        return this;
    }

    public ProgressDialogFragment setCancelBtnVisiblity(boolean visible) {
        mCancelBtnVisible = visible;
        if (mCancelBtn != null) {
            mCancelBtn.setVisibility(mCancelBtnVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public double getCurrentProgress() {
        return mCurrentProgress;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.HomeMVAlertDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            int dialogWidth = getResources().getDimensionPixelSize(R.dimen.progress_dialog_width);
            int dialogHeight = getResources().getDimensionPixelSize(R.dimen.progress_dialog_height);
            if (getDialog().getWindow() != null)
                getDialog().getWindow().setLayout(dialogWidth, dialogHeight);

            // Back presses and outside touches no longer close the dialog, so closing it is left
            // to code such as the cancel listener.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.home_mv_progress_dialog, container);
        mMessageTv = (TextView)layout.findViewById(R.id.message);
        mCancelBtn = layout.findViewById(R.id.cancel_btn);
        mProgressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);

        // Applies values stored by setters called before the view existed; the visibility flag
        // defaults to false, so the button stays gone unless setCancelBtnVisiblity(true) was
        // called.
        mCancelBtn.setOnClickListener(cancelListener);
        mMessageTv.setText(message);
        mProgressBar.setProgress((int) (mCurrentProgress * MAX_PROGRESS));
        mCancelBtn.setVisibility(mCancelBtnVisible ? View.VISIBLE : View.GONE);
        return layout;
    }
}
