// Stand-in for the verify-identity SDK's title bar (com.alipay.mobile.verifyidentity.prodmanager.TitleBarAdapter): a page's back button, title and optional right button.
package com.alipay.mobile.verifyidentity.prodmanager;

import android.view.View;
import android.widget.TextView;

public class TitleBarAdapter {

    public interface OnLeftButtonClickListener {
        void onLeftButtonClick();
    }

    public interface OnRightButtonClickListener {
        void onRightButtonClick();
    }

    private final View leftButton;
    private final TextView titleView;
    private final View rightButton;

    public TitleBarAdapter(View leftButton, TextView titleView, View rightButton) {
        this.leftButton = leftButton;
        this.titleView = titleView;
        this.rightButton = rightButton;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnLeftButtonClickListener(final OnLeftButtonClickListener listener) {
        leftButton.setOnClickListener(v -> listener.onLeftButtonClick());
    }

    /** The right button shows only once it has a listener. */
    public void setOnRightButtonClickListener(final OnRightButtonClickListener listener) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(v -> listener.onRightButtonClick());
    }
}
