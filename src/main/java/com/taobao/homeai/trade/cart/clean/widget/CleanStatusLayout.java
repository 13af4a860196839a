package com.taobao.homeai.trade.cart.clean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.homeai.R;

/**
 * The clean-up dialog's state area (written from CartCleanDialog's calls): a spinner while the
 * list loads, a message when it is empty or failed, nothing over the list once it has content.
 */
public class CleanStatusLayout extends FrameLayout {

    private final ProgressBar loadingView;
    private final TextView messageView;

    public CleanStatusLayout(Context context) {
        this(context, null);
    }

    public CleanStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        messageView = new TextView(context);
        addView(loadingView);
        addView(messageView);
        showContentView();
    }

    private void show(boolean loading, int messageId) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (messageId != 0) {
            messageView.setText(messageId);
        }
        messageView.setVisibility(messageId != 0 ? View.VISIBLE : View.GONE);
    }

    public void showContentView() {
        show(false, 0);
    }

    public void showLoadingView() {
        show(true, 0);
    }

    public void showEmptyView() {
        show(false, R.string.cart_clean_empty);
    }

    public void showErrorView() {
        show(false, R.string.cart_clean_error);
    }
}
