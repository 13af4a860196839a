/*
 * Shows a banner inside a host FrameLayout asking the user to turn on notifications while the
 * app's notifications are disabled. The banner layout is inflated once with no parent.
 * checkShowTip attaches it to this view or detaches it, and checkShowTip runs on every window
 * visibility change, after the close button and from setNotificationTip. setNotificationTip adds
 * this view to the caller's container only when the banner is due, then records an exposure event
 * under mPageName, so the page name should be set before that call.
 */
package com.taobao.homeai.message.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.NotificationPermissionUtils;
import com.taobao.homeai.foundation.utils.PreferenceUtils;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.HashMap;

public class NotificationTipView extends FrameLayout implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance. While it is false the close button keeps the
     * visibility the layout gives it and the stored preference is not read, leaving notification
     * permission as the only condition.
     */
    private static boolean CAN_CLOSE = false;

    private View mTipLayout;
    private String mPageName;
    private ViewGroup mContainer;

    public NotificationTipView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NotificationTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NotificationTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // Inflated with no parent, so it stays detached until checkShowTip adds it.
        mTipLayout = LayoutInflater.from(context).inflate(R.layout.notify_view, null);
        if (CAN_CLOSE) {
            mTipLayout.findViewById(R.id.fl_tips_close).setVisibility(VISIBLE);
        }
        mTipLayout.findViewById(R.id.fl_tips_close).setOnClickListener(this);
        mTipLayout.findViewById(R.id.fl_tips_open).setOnClickListener(this);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Re-checked whenever the window shows or hides, so coming back from system settings with
        // notifications now on removes the banner.
        checkShowTip();
    }

    public boolean setNotificationTip(FrameLayout container, float marginTop) {

        if (!checkShowTip()) {
            return false;
        }

        mContainer = container;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The float margin is truncated, so 12.7 becomes 12 pixels.
        params.topMargin = (int) marginTop;
        mContainer.addView(this, params);
        TrackingUtils.trackEvent(mPageName, "push_off", new HashMap<>());
        return true;
    }

    public boolean setNotificationTip(FrameLayout container, float marginTop, String pageName) {

        setPageName(pageName);
        return setNotificationTip(container, marginTop);
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    public boolean checkShowTip() {

        boolean showTip = true;
        if (CAN_CLOSE) {
            showTip = PreferenceUtils.getBoolean("ihome", "message_notification_tip", true);
        }
        if (showTip && !NotificationPermissionUtils.isNotificationEnabled(getContext())) {
            // Clearing first means mTipLayout is never added while it is still a child here, which
            // addView would reject.
            removeAllViews();
            addView(mTipLayout);
            return true;
        } else {
            removeView(mTipLayout);
            return false;
        }
    }

    private void nomoreShowTip() {

        // checkShowTip reads this flag only when CAN_CLOSE is true; the re-check right after hides
        // the banner in that case.
        PreferenceUtils.putBoolean("ihome", "message_notification_tip", false);
        checkShowTip();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.fl_tips_close) {
            nomoreShowTip();
        } else if (id == R.id.fl_tips_open) {
            // Only the open button is tracked as a click; the close button only writes the
            // preference.
            TrackingUtils.trackClickEvent(mPageName, "push_on", new HashMap<>());
            NotificationPermissionUtils.openNotificationSettings(v.getContext());
        }
    }
}
