/*
 * Contract for a popup view: it shows a title and subtitle, optionally with a click action, and
 * can be shown, dismissed or set to auto-dismiss.
 */
package com.taobao.share.core.globalpop;

import android.view.View;

public interface PopView {
    void setAutoDismiss(boolean autoDismiss);

    void showContent(String title, String subtitle);

    void showContentWithAction(String title, String subtitle,
                               View.OnClickListener onClickListener);

    void show();

    void dismiss();
}
