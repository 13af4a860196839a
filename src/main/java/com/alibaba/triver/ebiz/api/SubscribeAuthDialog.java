/*
 * Builds and shows a bottom-anchored dialog that asks the user to authorize the resources of one
 * subscription domain. The caller sets the domain item and the two button listeners, then calls
 * show(), which inflates the layout and adds one toggle row per resource item. It can also add an
 * optional "keep selection" row. Row clicks write their choices straight back into the domain
 * item: each resource's status becomes "accept" or "reject", and the keep flag is flipped. The
 * grant button is disabled whenever no resource is accepted. The cancel and grant buttons dismiss
 * the dialog before calling their listener, so the caller reads the changed model from inside that
 * callback.
 */
package com.alibaba.triver.ebiz.api;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.model.SubscribeDomainItemModel;
import com.alibaba.triver.kit.api.model.SubscribeResouceItemModel;
import com.alibaba.triver.kit.api.proxy.IAuthUIProxy;
import com.alibaba.triver.kit.api.proxy.IDarkModeProxy;
import com.alibaba.triver.kit.api.utils.TriverUtils;
import com.alibaba.triver.utils.CommonUtils;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;

public class SubscribeAuthDialog {

    /**
     * Whenever this static field holds an IpChange, each method below hands its receiver and
     * arguments to ipc$dispatch and returns without running its own body; otherwise the plain
     * logic runs. The three click listeners inside show() carry the same hook.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Read once by show() to build the rows and read again on each row click, so it must not be
     * swapped while the dialog is open. It doubles as the output: the resource statuses and the
     * keep flag are written back into it.
     */
    private SubscribeDomainItemModel domainItem;
    private Context context;
    /**
     * Both listeners are read at click time through SubscribeAuthDialog.this rather than being
     * captured when show() runs, so replacing them after show() still takes effect; a null
     * listener means the button only dismisses.
     */
    private View.OnClickListener cancelListener;
    private View.OnClickListener grantListener;

    public SubscribeAuthDialog(Context context) {
        this.context = context;
    }

    /**
     * Must be called before show(): with no item, show() builds nothing and reports a cancel
     * instead.
     */
    public void setDomainItem(SubscribeDomainItemModel domainItem) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/api/model/SubscribeDomainItemModel;)V", new Object[]{this, domainItem});
        } else {
            this.domainItem = domainItem;
        }
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View$OnClickListener;)V", new Object[]{this, cancelListener});
        } else {
            this.cancelListener = cancelListener;
        }
    }

    public void setGrantListener(View.OnClickListener grantListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/view/View$OnClickListener;)V", new Object[]{this, grantListener});
        } else {
            this.grantListener = grantListener;
        }
    }

    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (this.domainItem == null) {
            View.OnClickListener onClickListener = this.cancelListener;
            if (onClickListener != null) {
                onClickListener.onClick(null);
            }
        } else {
            // create() only builds the dialog; it stays hidden until dialog.show() runs after all
            // rows and sizes are set up.
            final AlertDialog dialog = new AlertDialog.Builder(this.context, R.style.triver_wopc_dialog).create();
            View dialogView = View.inflate(this.context, R.layout.triver_dialog_auth_new, null);
            dialogView.findViewById(R.id.open_auth_btn_cancel).setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    // The dialog is dismissed before the listener runs, so the callback always
                    // sees it closed; the isShowing() check keeps a repeated tap from dismissing
                    // twice.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (SubscribeAuthDialog.this.cancelListener != null) {
                        SubscribeAuthDialog.this.cancelListener.onClick(v);
                    }
                }
            });
            // Kept final so every resource row's click handler can disable it and re-enable it.
            final View grantButton = dialogView.findViewById(R.id.open_auth_btn_grant);
            grantButton.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (SubscribeAuthDialog.this.grantListener != null) {
                        SubscribeAuthDialog.this.grantListener.onClick(v);
                    }
                }
            });
            // Automatic dark styling is applied only when the proxy is registered and reports dark
            // mode for this context; the proxy is looked up again for each call.
            if (RVProxy.get(IDarkModeProxy.class) != null && RVProxy.get(IDarkModeProxy.class).isDarkModeEnable(this.context)) {
                RVProxy.get(IDarkModeProxy.class).enableAutoDark(dialog);
            }
            // The grant background starts as the bundled drawable; a non-null drawable from
            // IAuthUIProxy replaces it both on the button now and as the background restored
            // later.
            Drawable enabledDrawable = this.context.getResources().getDrawable(R.drawable.triver_auth_grant_bg);
            IAuthUIProxy proxy = RVProxy.get(IAuthUIProxy.class);
            if (proxy != null) {
                Drawable drawable = proxy.getAuthGrantBgDrawable(this.context);
                if (drawable != null) {
                    grantButton.setBackgroundDrawable(drawable);
                    enabledDrawable = drawable;
                }
            }
            // background restored on the grant button when a scope is re-checked
            final Drawable grantBackground = enabledDrawable;
            TUrlImageView icon = (TUrlImageView) dialogView.findViewById(R.id.open_auth_app_icon);
            icon.addFeature(new RoundFeature());
            icon.setImageUrl(this.domainItem.getAppLogo());
            ((TextView) dialogView.findViewById(R.id.open_auth_grant_title)).setText(this.domainItem.getAppName() + " " + this.domainItem.getDomainName());
            // The button is hidden but still takes its space in the
            // layout.
            dialogView.findViewById(R.id.open_auth_see_more_btn).setVisibility(View.INVISIBLE);
            // Each resource row is appended to this container in list order.
            final ViewGroup newResourceLayout = (ViewGroup) dialogView.findViewById(R.id.open_auth_desc_layout);
            if (this.domainItem.getResourceItems() != null) {
                // A null resource list adds no rows and leaves the grant button enabled with
                // nothing to accept.
                for (final SubscribeResouceItemModel resourceItem : this.domainItem.getResourceItems()) {
                    final ViewGroup scopeItem = (ViewGroup) View.inflate(this.context, R.layout.triver_subscribe_authorize_item, null);
                    ((TextView) scopeItem.findViewById(R.id.triver_scope_name)).setText(resourceItem.getDesc());
                    final ImageView switchView = (ImageView) scopeItem.findViewById(R.id.triver_switch_view);
                    scopeItem.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        public void onClick(View v) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                                return;
                            }
                            // Toggles this row from its stored status. Example with two accepted
                            // items: unchecking the first returns early at the inner loop because
                            // the second is still "accept". Unchecking the second as well finds no
                            // "accept", so the button turns grey and disabled. Checking any row
                            // again restores grantBackground and re-enables it.
                            if ("accept".equalsIgnoreCase(resourceItem.getStatus())) {
                                switchView.setImageResource(R.drawable.triver_subscribe_auth_uncheck);
                                resourceItem.setStatus("reject");
                                for (SubscribeResouceItemModel item : SubscribeAuthDialog.this.domainItem.getResourceItems()) {
                                    if ("accept".equalsIgnoreCase(item.getStatus())) {
                                        return;
                                    }
                                }
                                grantButton.setBackgroundResource(R.drawable.triver_auth_grant_bg_disable);
                                grantButton.setEnabled(false);
                                return;
                            }
                            switchView.setImageResource(R.drawable.triver_subscribe_auth_check);
                            resourceItem.setStatus("accept");
                            grantButton.setBackgroundDrawable(grantBackground);
                            grantButton.setEnabled(true);
                        }
                    });
                    // Every row starts checked and its status is forced to "accept", whatever
                    // status came in, so the grant button starts enabled whenever at least one row
                    // exists.
                    switchView.setImageResource(R.drawable.triver_subscribe_auth_check);
                    resourceItem.setStatus("accept");
                    // Each row is 143 dp wide, converted to pixels; its height follows its
                    // content.
                    newResourceLayout.addView(scopeItem, new ViewGroup.LayoutParams(CommonUtils.dip2px(143), ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            final ViewGroup newKeepLayout = (ViewGroup) dialogView.findViewById(R.id.open_auth_keep);
            // The keep area stays visible and is collapsed to zero height below
            // when it is not offered.
            newKeepLayout.setVisibility(View.VISIBLE);
            // Only when the keep option is offered is a row added. Its clicks flip domainItem's
            // keep flag according to the flag's current value, not the icon shown.
            if (this.domainItem.isShowKeepSelection()) {
                final ViewGroup keepItem = (ViewGroup) View.inflate(this.context, R.layout.triver_subscribe_authorize_item, null);
                ((TextView) keepItem.findViewById(R.id.triver_scope_name)).setText(R.string.triver_subscribe_keep);
                final ImageView keepSwitchView = (ImageView) keepItem.findViewById(R.id.triver_switch_view);
                keepItem.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        } else if (SubscribeAuthDialog.this.domainItem.isKeepSelection()) {
                            keepSwitchView.setImageResource(R.drawable.triver_subscribe_auth_uncheck);
                            SubscribeAuthDialog.this.domainItem.setKeepSelection(false);
                        } else {
                            keepSwitchView.setImageResource(R.drawable.triver_subscribe_auth_check);
                            SubscribeAuthDialog.this.domainItem.setKeepSelection(true);
                        }
                    }
                });
                newKeepLayout.addView(keepItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                // Collapsing to zero height rather than hiding the area; this runs before the
                // dialog is shown, so the first layout pass picks it up.
                newKeepLayout.getLayoutParams().height = 0;
            }
            try {
                // measure(0, 0) passes UNSPECIFIED specs in both directions, so the measured
                // height is the full natural content height.
                ScrollView scrollView = (ScrollView) dialogView.findViewById(R.id.scrollView);
                scrollView.measure(0, 0);
                int contentHeight = scrollView.getMeasuredHeight();
                DisplayMetrics dm = new DisplayMetrics();
                ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay().getMetrics(dm);
                // The scroll area is capped at 60% of the screen height minus 52 dp. Example: at
                // 2000 px screen height and density 3, 52 dp is 156 px, so the cap is 1200 − 156 =
                // 1044. Content measured at 1300 px is then clamped to 1044, while shorter content
                // keeps its own height.
                int maxScrollViewHeight = (int) ((((double) dm.heightPixels) * 0.6d) - ((double) TriverUtils.dip2px(this.context, 52.0f)));
                if (contentHeight > maxScrollViewHeight) {
                    ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
                    lp.height = maxScrollViewHeight;
                    scrollView.setLayoutParams(lp);
                }
            } catch (Exception e) {
                // Any failure in the sizing step is only logged; the dialog still opens, with its
                // scroll area left unclamped.
                RVLogger.e("SubscribeAuthDialog", e);
            }
            // Back presses and touches outside the dialog cannot close it, so it ends only through
            // the cancel or grant button, and one listener path always runs.
            dialog.setCancelable(false);
            dialog.show();
            // The content view is set after show(), once the AlertDialog has installed its own
            // layout, so dialogView replaces it; the window is null-checked before it is used.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setContentView(dialogView);
                // The width matches the screen (-1) and the height wraps the
                // content (-2).
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setWindowAnimations(R.style.triver_wopc_dialog_anim);
                dialog.getWindow().setLayout(-1, -2);
            }
        }
    }
}
