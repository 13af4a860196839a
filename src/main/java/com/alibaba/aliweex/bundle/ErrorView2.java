/*
 * Inflates an error panel from a ViewStub inside the given root, shows it with a message or a
 * default resource string, hides it, and forwards clicks on it to a retry listener. The
 * constructor does the inflation, so the panel exists once an instance is built. After release,
 * showError, hide and setRetryListener do nothing, because each first checks the panel reference.
 */
package com.alibaba.aliweex.bundle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.taobao.homeai.R;

public class ErrorView2 {
    private TextView errorText;
    private View errorView;
    private View.OnClickListener retryListener;
    private Context context;

    public ErrorView2(Context context, View root) {
        this.context = context;
        // init
        errorView = ((ViewStub) root.findViewById(R.id.wx_fragment_error)).inflate();
        // The text view is looked up after inflation, so it can live inside the inflated panel.
        errorText = (TextView) root.findViewById(R.id.wa_common_error_text);
    }

    private void setErrorText(String errorMessage) {
        if (errorText != null) {
            // A null message leaves whatever text was shown before.
            if (errorMessage != null) {
                errorText.setText(errorMessage);
            }
        }
    }

    public void setRetryListener(View.OnClickListener listener) {
        if (errorView != null) {
            retryListener = listener;
            errorView.setClickable(true);
            // The wrapper reads the field at click time, so a later call swaps the listener, and a
            // null listener leaves the panel clickable but inert.
            errorView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.onClick(v);
                    }
                }
            });
        }
    }

    public void showError(String errorMessage) {
        if (errorView != null && context != null) {
            // A null or empty message, such as "", falls back to the default error string.
            setErrorText(TextUtils.isEmpty(errorMessage) ? getString2(R.string.weex_common_error_data) : errorMessage);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private String getString2(int res) {
        return context.getResources().getString(res);
    }

    public void hide() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the panel reference is cleared; the text view, listener and context stay held.
     */
    public void release() {
        errorView = null;
    }
}
