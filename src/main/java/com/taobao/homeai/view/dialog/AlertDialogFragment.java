/*
 * A two-button alert dialog fragment whose message, button labels and button listeners live in
 * public fields. Each setter stores its value and, if the view already exists, pushes it to the
 * widget at once, so setters work both before and after showing. onCreateView inflates the layout
 * and applies whatever was stored. onResume sizes the window to 90% of screen width and turns off
 * back-key and outside-touch cancelling.
 */
package com.taobao.homeai.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.taobao.homeai.R;

public class AlertDialogFragment extends DialogFragment {

    /**
     * Null until onCreateView runs. The setters test these to decide whether to update the widget
     * now or leave the value for onCreateView.
     */
    private TextView mMessageTv;
    private Button mCancelBtn;
    private Button mConfirmBtn;

    /**
     * content 内容
     */
    public CharSequence message;
    /**
     * 左侧内容即取消
     */
    public String cancelText;
    /**
     * 右侧内容即确定
     */
    public String confirmText;
    /**
     * 左侧监听器
     */
    public View.OnClickListener cancelListener;
    /**
     * 右侧监听器
     */
    public View.OnClickListener confirmListener;

    /**
     * @param message 设置内容
     */
    public AlertDialogFragment setMessage(CharSequence message) {
        // Returns this so calls can be chained, for example new
        // AlertDialogFragment().setMessage(m).setConfirmText(t).
        this.message = message;
        if (mMessageTv != null) {
            mMessageTv.setText(message);
        }
        return this;
    }

    /**
     * @param text 设置右侧按钮文字
     */
    public AlertDialogFragment setConfirmText(String text) {
        this.confirmText = text;
        if (mConfirmBtn != null) {
            mConfirmBtn.setText(text);
        }
        return this;
    }

    /**
     * @param text 设置左侧按钮文字
     */
    public AlertDialogFragment setCancelText(String text) {
        this.cancelText = text;
        if (mCancelBtn != null) {
            mCancelBtn.setText(text);
        }
        return this;
    }

    /**
     * @param listener 设置右侧按钮监听器
     */
    public AlertDialogFragment setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        if (mConfirmBtn != null) {
            mConfirmBtn.setOnClickListener(listener);
        }

        return this;
    }

    /**
     * @param listener 设置左侧按钮监听器
     */
    public AlertDialogFragment setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        if (mCancelBtn != null) {
            mCancelBtn.setOnClickListener(listener);
        }
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.UIKAlertDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            Window window;
            WindowManager.LayoutParams params;
            // The multiply comes before the divide, so integer truncation happens once. For
            // example, 1080 px gives 1080*9/10 = 972 px.
            int width = getResources().getDisplayMetrics().widthPixels * 9 / 10;
            if (getDialog().getWindow() != null) {
                params = getDialog().getWindow().getAttributes();
                if (params != null) {
                    params.width = width;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window = getDialog().getWindow();
                    window.setAttributes(params);
                }
            }
            // Back presses and outside taps no longer close the dialog. Nothing here dismisses it
            // on a button click, so the supplied listeners must call dismiss themselves.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uik_alert_dialog, container);
        mMessageTv = (TextView) view.findViewById(R.id.message);
        mCancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        mConfirmBtn = (Button) view.findViewById(R.id.confirm_btn);
        // Applies values set before the view existed. A null message or label shows as empty text.
        mMessageTv.setText(message);
        mConfirmBtn.setText(confirmText);
        mCancelBtn.setText(cancelText);
        mConfirmBtn.setOnClickListener(confirmListener);
        mCancelBtn.setOnClickListener(cancelListener);

        return view;
    }
}
