/*
 * Builds the close button for the navigation bar. When tapped, it records a close event for the
 * current page and finishes the hosting activity. createView makes the image view once and caches
 * it. setPage stores the page host that the click handler reads, and setCloseListener can swap out
 * that default handler once the view exists. When the static $ipChange hook holds an IpChange,
 * every method forwards to ipc$dispatch instead of running its body, and ipc$super exposes only
 * the parent's setPage to that hook.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.api.appmonitor.AppMonitor2;
import com.alibaba.triver.kit.api.utils.TriverUtils;
import com.alibaba.triver.kit.api.widget.action.CloseAction;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import app.core.NavBarAction;
import app.media.AppContext2;

public class CloseView extends NavBarAction implements CloseAction {

    public static transient volatile IpChange $ipChange;

    /**
     * Cached button. It is null until createView runs, and setCloseListener does nothing while it
     * is null.
     */
    private ImageView closeView;
    /**
     * Latest page host. When it is null, a click skips close tracking but still finishes the
     * activity.
     */
    private AppContext2 pageHost;

    public static /* synthetic */ AppContext2 access$000(CloseView closeView2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AppContext2) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/widget/action/f;)Ltb/aux;", new Object[]{closeView2});
        }
        return closeView2.pageHost;
    }

    @Override
    public View createView(final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        } else if (this.closeView != null) {
            return this.closeView;
        } else {
            this.closeView = new ImageView(context);
            // The content description gives screen readers a label, since the button shows only an
            // image.
            this.closeView.setContentDescription("关闭");
            this.closeView.setImageResource(R.drawable.triver_loading_close);
            // A 42dp square with a 12dp right margin. Padding of 16dp left and right and 5dp top
            // and bottom leaves the icon a 10dp by 32dp area (42 - 2*16 wide, 42 - 2*5 tall).
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(TriverUtils.dip2px(context, 42.0f), TriverUtils.dip2px(context, 42.0f));
            layoutParams.setMargins(0, 0, TriverUtils.dip2px(context, 12.0f), 0);
            this.closeView.setPadding(TriverUtils.dip2px(context, 16.0f), TriverUtils.dip2px(context, 5.0f), TriverUtils.dip2px(context, 16.0f), TriverUtils.dip2px(context, 5.0f));
            this.closeView.setLayoutParams(layoutParams);
            this.closeView.setOnClickListener(new View.OnClickListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        return;
                    }
                    if (CloseView.access$000(CloseView.this) != null) {
                        AppMonitor2.trackClose(CloseView.access$000(CloseView.this).getAppInfo());
                    }
                    // Only an Activity context can be finished. With any other context the tap
                    // only tracks.
                    Context hostContext = context;
                    if (hostContext instanceof Activity) {
                        ((Activity) hostContext).finish();
                    }
                }
            });
            return this.closeView;
        }
    }

    @Override
    public void setPage(AppContext2 appContext2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/aux;)V", new Object[]{this, appContext2});
            return;
        }
        // The host is stored before the parent's setPage runs. A null argument clears it, so later
        // taps stop tracking the close.
        this.pageHost = appContext2;
        super.setPage(appContext2);
    }

    @Override
    public void setCloseListener(View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View$OnClickListener;)V", new Object[]{this, onClickListener});
            return;
        }
        ImageView imageView = this.closeView;
        if (imageView != null) {
            // A view holds one click listener, so this replaces the default track-and-finish
            // handler. A listener passed before createView is dropped, not saved.
            imageView.setOnClickListener(onClickListener);
        }
    }

    // Routes hot-patched super calls by the hash of the method signature.
    public static Object ipc$super(CloseView closeView2, String str, Object... objArr) throws InstantReloadException {
        // Only the setPage super call is routed. Every other signature throws.
        if (str.hashCode() != -524071532) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    str, Integer.valueOf(str.hashCode()), "com/alibaba/triver/kit/widget/action/f"));
        }
        closeView2.super$setPage((AppContext2) objArr[0]);
        return null;
    }

    private void super$setPage(AppContext2 appContext2) {
        super.setPage(appContext2);
    }
}
