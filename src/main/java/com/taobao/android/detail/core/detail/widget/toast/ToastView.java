package com.taobao.android.detail.core.detail.widget.toast;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.taobao.homeai.R;

/**
 * The body of the detail page's toasts: the message, on a dark panel for a tip and on a red one for
 * an error.
 */
public class ToastView extends TextView {
    public ToastView(Context context) {
        super(context);
    }

    public ToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showTip(String message) {
        setText(message);
        setBackgroundResource(R.color.detail_toast_tip_bg);
    }

    public void showError(String message) {
        setText(message);
        setBackgroundResource(R.color.detail_toast_error_bg);
    }
}
