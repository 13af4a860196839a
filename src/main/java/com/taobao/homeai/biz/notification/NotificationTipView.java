/*
 * Shows a prompt to turn on notifications, built from the biz_notify_open_view layout and placed
 * inside a caller's FrameLayout in one of two modes. setNotificationTip attaches the prompt only
 * when checkShowTip allows it. checkShowTip uses shared preferences to cap the prompt at five
 * showings and to block it until daysBetween reports a positive gap since the last showing, and it
 * also requires notifications to be disabled. setParent attaches the prompt with no checks and
 * turns the checks off for that instance. The text setters fill the inflated views, and
 * openNotificationSetting logs a click and opens the system settings.
 */
package com.taobao.homeai.biz.notification;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.PreferenceUtils;
import com.taobao.homeai.foundation.utils.NotificationPermissionUtils;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.Date;
import java.util.HashMap;

import app.media.ABTestUtils;

public class NotificationTipView extends FrameLayout implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Gates the close button and the stored opt-out flag; both are ignored while this stays false.
     */
    private static boolean CAN_CLOSE = false;
    public static final String PAGE_NAME = "Page_Pop";
    private TextView mBtnView;
    private ViewGroup mContainer;
    /**
     * Cleared by setParent; while false, checkShowTip returns false at once.
     */
    private boolean mIsNoficationOpen = true;
    private TextView mMainTipView;
    private View mTipLayout;
    private TextView mTipView;
    /**
     * Top margin in pixels for the tip layout; setNotificationTip sets it before checkShowTip
     * reads it.
     */
    private float mTopMarginPx;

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
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // Inflated without a parent so it can be added to this view later with its own layout
        // params.
        this.mTipLayout = LayoutInflater.from(context).inflate(R.layout.biz_notify_open_view, null);
        if (CAN_CLOSE) {
            this.mTipLayout.findViewById(R.id.fl_tips_close).setVisibility(View.VISIBLE);
            this.mTipLayout.findViewById(R.id.fl_tips_close).setOnClickListener(this);
        }
        this.mTipView = (TextView) this.mTipLayout.findViewById(R.id.tv_tips);
        this.mMainTipView = (TextView) this.mTipLayout.findViewById(R.id.tv_main_tips);
        this.mBtnView = (TextView) this.mTipLayout.findViewById(R.id.fl_tips_open);
    }

    /**
     * Empty text hides the main line instead of showing a blank row; setTipText below behaves the
     * same way, while setBtnText sets the text in every case.
     */
    public void setMainTipText(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMainTipText.(Ljava/lang/String;)V", new Object[]{this, text});
        } else if (!TextUtils.isEmpty(text)) {
            this.mMainTipView.setVisibility(View.VISIBLE);
            this.mMainTipView.setText(text);
        } else {
            this.mMainTipView.setVisibility(View.GONE);
        }
    }

    public void setTipText(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTipText.(Ljava/lang/String;)V", new Object[]{this, text});
        } else if (!TextUtils.isEmpty(text)) {
            this.mTipView.setVisibility(View.VISIBLE);
            this.mTipView.setText(text);
        } else {
            this.mTipView.setVisibility(View.GONE);
        }
    }

    public void setBtnText(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBtnText.(Ljava/lang/String;)V", new Object[]{this, text});
        } else {
            this.mBtnView.setText(text);
        }
    }

    public boolean setParent(FrameLayout frameLayout, float topMarginPx) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("setParent.(Landroid/widget/FrameLayout;F)Z",
                    new Object[]{this, frameLayout, Float.valueOf(topMarginPx)})).booleanValue();
        }
        // A view can have only one parent, so it is detached from any previous container before
        // being added to the new one.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        this.mContainer = frameLayout;
        this.mContainer.addView(this);
        // Clearing first keeps the tip layout from being added twice when setParent is called
        // again.
        removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) topMarginPx;
        addView(this.mTipLayout, lp);
        // Marks this instance as unconditional, so a later checkShowTip returns false without
        // reading preferences or changing views.
        this.mIsNoficationOpen = false;
        return true;
    }

    public boolean setNotificationTip(FrameLayout frameLayout, float topMarginPx) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("setNotificationTip.(Landroid/widget/FrameLayout;F)Z",
                    new Object[]{this, frameLayout, Float.valueOf(topMarginPx)})).booleanValue();
        }
        // Stored before the check because checkShowTip lays out the tip with this margin.
        this.mTopMarginPx = topMarginPx;
        if (!checkShowTip()) {
            return false;
        } else {
            // The container receives this view only after the check has passed and the tip layout
            // is already inside.
            this.mContainer = frameLayout;
            this.mContainer.addView(this);
            this.mIsNoficationOpen = true;
            return true;
        }
    }

    public boolean checkShowTip() {
        IpChange ipChange = $ipChange;
        boolean shouldShow = true;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("checkShowTip.()Z", new Object[]{this})).booleanValue();
        } else if (!this.mIsNoficationOpen) {
            return false;
        } else {
            if (CAN_CLOSE) {
                // With CAN_CLOSE set, a stored opt-out value of false hides the tip; the default
                // of true keeps it eligible.
                shouldShow = PreferenceUtils.getBoolean("ihome", "message_notification_tip", true);
            }
            // Defaults of 0 mean a first run has no stored last-shown time and no showings.
            long lastPopDate = PreferenceUtils.getLong("ihome", "last_pop_notification_tip_date", 0L);
            int popCount = PreferenceUtils.getInt("ihome", "pop_notification_tip_count", 0);
            try {
                Date date = new Date();
                // Example: with popCount 4 the tip can show and the count becomes 5; the next call
                // sees 5 >= 5 and hides it from then on. A daysBetween result of 0 or less since
                // the last showing also hides it. If daysBetween throws, the trace is printed and
                // shouldShow keeps its earlier value.
                if (ABTestUtils.daysBetween(new Date(lastPopDate), date) <= 0 || popCount >= 5 || !shouldShow) {
                    shouldShow = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An eligible tip is still removed when notifications are already enabled, since there
            // is nothing to turn on.
            if (!shouldShow || NotificationPermissionUtils.isNotificationEnabled(getContext())) {
                removeView(this.mTipLayout);
                return false;
            }
            removeAllViews();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) this.mTopMarginPx;
            addView(this.mTipLayout, lp);
            // The time and count are recorded only on success, so checks that hide the tip do not
            // use up showings.
            PreferenceUtils.putLong("ihome", "last_pop_notification_tip_date", System.currentTimeMillis());
            PreferenceUtils.putInt("ihome", "pop_notification_tip_count", popCount + 1);
            return true;
        }
    }

    public void openNotificationSetting() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("openNotificationSetting.()V", new Object[]{this});
            return;
        }
        // Logs the click before leaving for the settings screen.
        TrackingUtils.trackClickEvent(PAGE_NAME, "action_click", new HashMap());
        NotificationPermissionUtils.openSettings(getContext());
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        }
    }

    public void nomoreShowTip() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("nomoreShowTip.()V", new Object[]{this});
            return;
        }
        // Writes the opt-out flag and re-runs checkShowTip; checkShowTip reads the flag only while
        // CAN_CLOSE is set.
        PreferenceUtils.putBoolean("ihome", "message_notification_tip", false);
        checkShowTip();
    }

    /**
     * No super method names are handled; every call throws with the name and its hash.
     */
    public static Object ipc$super(NotificationTipView view, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/homeai/biz/notification/NotificationTipView"));
    }
}
