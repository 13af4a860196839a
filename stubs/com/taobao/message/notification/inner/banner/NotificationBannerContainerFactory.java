// Stand-in for com.taobao.message.notification.inner.banner.NotificationBannerContainerFactory: makes in-app push banners, each a popup at the top of the given screen that a tap or its time closes; no banner without a screen (a context that is no activity)
package com.taobao.message.notification.inner.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class NotificationBannerContainerFactory {
    private static final NotificationBannerContainerFactory INSTANCE = new NotificationBannerContainerFactory();

    public static NotificationBannerContainerFactory instance() {
        return INSTANCE;
    }

    public INotificationBanner createInnerPushContainer(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        return new PopupBanner((Activity) context);
    }

    private static class PopupBanner implements INotificationBanner {
        private final Activity mActivity;
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final Runnable mDismiss = new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        };
        private PopupWindow mWindow;
        private long mDuration;

        PopupBanner(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void initBanner(View contentView, final View.OnClickListener clickListener, PopupWindow.OnDismissListener dismissListener) {
            mWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mWindow.setOnDismissListener(dismissListener);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                    dismiss();
                }
            });
        }

        @Override
        public void setDuration(long durationMillis) {
            mDuration = durationMillis;
        }

        @Override
        public void show() {
            if (mWindow == null || mActivity.isFinishing()) {
                return;
            }
            mWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
            if (mDuration > 0) {
                mHandler.postDelayed(mDismiss, mDuration);
            }
        }

        @Override
        public void dismiss() {
            mHandler.removeCallbacks(mDismiss);
            if (mWindow != null && mWindow.isShowing()) {
                mWindow.dismiss();
            }
        }
    }
}
