/*
 * Builds a full-page error view for a mini-app frame and fills it from an ErrorInfo. createView
 * makes one TBErrorView with a light grey background and keeps the Context. setAction stores the
 * AppContext2. showErrorInfo then writes the info's texts, icon and error into that view and sets
 * up at most one left button. createView must run before showErrorInfo, which reads errorView and
 * context directly. When the static $ipChange is set, each method passes its arguments to it and
 * skips its own body.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import app.core.NavBarAction;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.AppContext2;
import com.alibaba.triver.kit.api.model.ErrorInfo;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.component.TBErrorView;

public class ErrorPageFrame extends NavBarAction {
    /**
     * When non-null, each method below forwards its call to this dispatcher and returns its result
     * instead of running the rest of the body.
     */
    public static transient volatile IpChange $ipChange;
    public TBErrorView errorView;
    public Context context;
    private AppContext2 appContext;

    @Override
    public View createView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }
        this.context = context;
        // Only the first call builds the view; later calls return the same instance, although
        // context is still replaced by the newest argument.
        if (this.errorView == null) {
            this.errorView = new TBErrorView(context);
            this.errorView.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return this.errorView;
    }

    @Override
    public void setAction(AppContext2 appContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/api/a;)V", new Object[]{this, appContext});
            return;
        }
        super.setAction(appContext);
        // Kept for the refresh button in showErrorInfo; while it is null, that button is never
        // added.
        this.appContext = appContext;
    }

    public void showErrorInfo(final ErrorInfo info, final boolean reload) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/api/model/c;Z)V", new Object[]{this, info, new Boolean(reload)});
            return;
        }
        this.errorView.setTitle(info.title);
        this.errorView.setSubTitle(info.subTitle);
        // A null or empty icon URL leaves whatever icon the view already shows.
        if (!TextUtils.isEmpty(info.iconUrl)) {
            this.errorView.setIconUrl(info.iconUrl);
        }
        // Both buttons are set to View.GONE (8) first, so a button from an earlier call is hidden;
        // only the left one may be set again below.
        this.errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, 8);
        this.errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_RIGHT, 8);
        this.errorView.setError(com.taobao.uikit.extend.component.error.Error.Factory.newError(info.errorCode, info.errorMessage));
        // A link button needs both text and URL; if either is empty, the fallback is a refresh
        // button, added only when an app context with an app exists and refresh is enabled.
        // Example: buttonText "Retry" with an empty buttonUrl gives the refresh button, not a
        // link.
        if (TextUtils.isEmpty(info.buttonText) || TextUtils.isEmpty(info.buttonUrl)) {
            if (!(this.appContext == null || this.appContext.getApp() == null || !this.appContext.getApp().isRefreshEnabled())) {
                this.errorView.setButton(TBErrorView.ButtonType.BUTTON_LEFT, this.context.getString(R.string.triver_refresh_page), new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        } else if (!reload) {
                            // reload=false reloads through the app context; reload=true restarts
                            // the whole app instead.
                            ErrorPageFrame.this.appContext.reload();
                        } else {
                            ErrorPageFrame.this.appContext.getApp().restart();
                        }
                    }
                });
            }
        } else {
            this.errorView.setButton(TBErrorView.ButtonType.BUTTON_LEFT, info.buttonText, new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    } else {
                        // Opens the info's URL through the registered router proxy, passing the
                        // frame's Context and no app context.
                        RVProxy.get(IRouterProxy.class).openURL(ErrorPageFrame.this.context, null, info.buttonUrl, null, null);
                    }
                }
            });
        }
    }
}
