/*
 * Shows a modal progress dialog for transcoding, with a progress bar, a hint text and a cancel
 * button. The layout is inflated and bound in onCreateView and the window is sized and dimmed in
 * onStart. Callers then drive the bar and the hint through updateProgress and updateProgressText.
 */
package com.taobao.android.publisher.modules.videotranscoding.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.android.publisher.common.DynamicString;
import com.taobao.homeai.R;

public class TransingLoadingDialog extends DialogFragment {
    private ProgressBar mPB;
    /**
     * The default does nothing. The button gets whichever listener is held when bindView runs, so
     * setCancelListener must be called before the view is created.
     */
    private View.OnClickListener mOnCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    private TextView mTvTransHint;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonProgress);
        // Together with setCanceledOnTouchOutside(false), this means neither back nor an outside
        // touch closes the dialog; only caller code dismisses it.
        setCancelable(false);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Queues removal of this fragment before showing, so a reused instance is taken off the
        // manager first. The state-loss variant lets the removal commit even after state is saved.
        manager.beginTransaction().remove(this).commitAllowingStateLoss();
        super.show(manager, tag);
    }

    @Override
    public void dismissAllowingStateLoss() {
        // A fragment not attached to any manager has nothing to dismiss, so the call is ignored.
        if (getFragmentManager() == null) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);//在setContentView之前调用
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.layout_video_transcoding_transing_dialog, container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start: the dialog spans the full width, wraps its height, sits centered and
        // dims the screen behind it to 80%.
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams win_params = win.getAttributes();
        win_params.dimAmount = 0.8f;    // Dim level. 0.0 - no dim, 1.0 - completely opaque
        win_params.width = WindowManager.LayoutParams.MATCH_PARENT;
        win_params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win_params.gravity = Gravity.CENTER;

        win.setAttributes(win_params);
        win.setNavigationBarColor(Color.BLACK);
    }

    private void bindView(View view) {
        View btnCancel = view.findViewById(R.id.btn_cancel);
        mTvTransHint = (TextView) view.findViewById(R.id.tv_trans_hint);
        mTvTransHint.setText(DynamicString.getDynamicString(DynamicString.Key.VIDEO_TRANSCODING_TRANS_HINT));
        mPB = (ProgressBar) view.findViewById(R.id.pb_transing_progress);
        btnCancel.setOnClickListener(mOnCancelListener);
    }

    public void setCancelListener(View.OnClickListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    /**
     * mPB and mTvTransHint are assigned in bindView, so both update methods only work after
     * onCreateView has run.
     */
    public void updateProgress(int progress) {
        mPB.setProgress(progress);
    }

    public void updateProgressText(String text) {
        mTvTransHint.setText(text);
    }
}
