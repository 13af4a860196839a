/*
 * Builds a back button for a navigation bar: a 48dp-tall frame holding one padded icon. The frame
 * is built on the first createView call and reused after that. setAction stores the page that is
 * used for click tracking. setTheme switches the icon and its background between a light pair and
 * a dark pair. setOnClickListener either supplies the listener that the built-in click handler
 * delegates to or, once the frame exists, replaces that handler outright. setTheme needs
 * createView to have run first, because it uses the icon directly.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.api.widget.action.IBackAction;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import app.core.AppUtils;
import app.core.NavBarAction;

public class BackAction2 extends NavBarAction implements IBackAction {
    /**
     * When this is set, each method and listener passes a descriptor string and its arguments to
     * ipc$dispatch and skips its own body. When it is null, the instanceof test fails and the
     * local code runs.
     */
    public static transient volatile IpChange $ipChange;
    private FrameLayout container;
    private ImageView backIcon;
    private View.OnClickListener clickListener;
    /**
     * Used only for click tracking; while it is null, clicks are not tracked.
     */
    private com.alibaba.triver.kit.api.AppContext2 page;

    public BackAction2() {
    }

    @Override
    public void setAction(com.alibaba.triver.kit.api.AppContext2 page) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/api/a;)V", new Object[]{this, page});
        } else {
            this.page = page;
        }
    }

    @Override
    public View createView(final Context context) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context}) : createViewInner(context);
    }

    private View createViewInner(final Context context) {
        // The frame is built once. Later calls return the same view even with a different context,
        // and the click handler keeps the context it first captured.
        if (this.container == null) {
            this.container = new FrameLayout(context);
            this.container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(context, 48.0f)));
            this.backIcon = new ImageView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppUtils.dpToPx(context, 39.0f), AppUtils.dpToPx(context, 26.0f));
            // 17 is Gravity.CENTER, so the 39x26dp icon is centred in the frame.
            layoutParams.gravity = 17;
            this.backIcon.setLayoutParams(layoutParams);
            this.backIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            this.backIcon.setBackgroundResource(R.drawable.triver_pub_title_back_bg_dark);
            this.backIcon.setImageResource(R.drawable.triver_pub_back);
            // The padding shrinks the drawn image. 39 - 17.5 - 14.75 leaves 6.75dp of width and 26
            // - 13 leaves 13dp of height, which FIT_XY stretches the image to fill, while the
            // background spans the full 39x26dp.
            this.backIcon.setPadding(AppUtils.dpToPx(context, 17.5f), AppUtils.dpToPx(context, 6.5f), AppUtils.dpToPx(context, 14.75f), AppUtils.dpToPx(context, 6.5f));
            this.container.addView(this.backIcon);
            this.container.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    if (BackAction2.this.page != null) {
                        // Tracking runs before the action, so a click is recorded even when
                        // finish() follows.
                        AppUtils.trackButtonHit(BackAction2.this.page, "BackNav", new Pair<String, String>("miniapp_object_type", BackAction2.this.page.isHomePage() ? "index" : "subpage"));
                    }
                    // A listener from setOnClickListener takes precedence. Without one, only an
                    // Activity context is finished; any other context gets no further action.
                    if (BackAction2.this.clickListener != null) {
                        BackAction2.this.clickListener.onClick(v);
                    } else if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
        }
        return this.container;
    }

    @Override
    public void setTheme(String style) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, style});
        } else if ("light".equals(style)) {
            this.backIcon.setImageResource(R.drawable.triver_pub_white);
            this.backIcon.setBackgroundResource(R.drawable.triver_pub_title_back_bg_light);
        } else {
            this.backIcon.setImageResource(R.drawable.triver_pub_back);
            this.backIcon.setBackgroundResource(R.drawable.triver_pub_title_back_bg_dark);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View$OnClickListener;)V", new Object[]{this, clickListener});
            return;
        }
        this.clickListener = clickListener;
        // Once the frame exists, the new listener replaces the built-in handler, so clicks no
        // longer track or finish the Activity. Before createView, the listener is only stored, and
        // the built-in handler calls it after tracking.
        if (this.container != null) {
            this.container.setOnClickListener(clickListener);
        }
    }
}
