// Stand-in for com.taobao.message.notification.inner.banner.INotificationBanner: an in-app push banner showing a given view at the top of the screen for a while
package com.taobao.message.notification.inner.banner;

import android.view.View;
import android.widget.PopupWindow;

public interface INotificationBanner {

    void initBanner(View contentView, View.OnClickListener clickListener, PopupWindow.OnDismissListener dismissListener);

    void setDuration(long durationMillis);

    void show();

    void dismiss();
}
