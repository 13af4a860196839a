/*
 * Builds the page-title text for the navigation bar and reports taps on it to the mini-app as a
 * titleClick event. createView makes a single-line TextView once and caches it. setTitle and
 * applyTheme only touch that cached view, so both do nothing before it exists. setPage keeps the
 * page's app info behind a weak reference, which the click handler checks before sending the
 * event. When the static $ipChange hook holds an IpChange, every method forwards to ipc$dispatch,
 * and ipc$super lets that hook reach the parent's setPage.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.utils.TriverUtils;
import com.alibaba.triver.kit.api.widget.action.TitleAction;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

import app.core.NavBarAction;
import app.media.AppContext2;
import app.media.AppInfo2;

public class TitleView extends NavBarAction implements TitleAction {

    public static transient volatile IpChange $ipChange;

    private TextView titleView;
    /**
     * Weak, so the title view does not keep the app info alive. The click handler sends nothing
     * once the reference is cleared, or if it was never set.
     */
    private WeakReference<AppInfo2> pageRef;

    public static /* synthetic */ WeakReference access$000(TitleView titleView2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WeakReference) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/widget/action/e;)Ljava/lang/ref/WeakReference;", new Object[]{titleView2});
        }
        return titleView2.pageRef;
    }

    @Override
    public View createView(final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        } else if (this.titleView != null) {
            return this.titleView;
        } else {
            this.titleView = new TextView(context);
            this.titleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 9dp of padding on the left edge only.
            this.titleView.setPadding(TriverUtils.dip2px(context, 9.0f), 0, 0, 0);
            this.titleView.setLines(1);
            this.titleView.setMaxLines(1);
            // One line, at most 24 ems wide. Longer titles are cut at the end with an ellipsis.
            this.titleView.setMaxEms(24);
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);
            // The starting colour comes from a platform resource. applyTheme later replaces it
            // with one of two fixed colours.
            this.titleView.setTextColor(context.getResources().getColor(17170443));
            // In dp, so the size does not follow the user's
            // font-scale setting.
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
            this.titleView.setOnClickListener(new View.OnClickListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    } else if (TitleView.access$000(TitleView.this) != null && TitleView.access$000(TitleView.this).get() != null) {
                        ((AppInfo2) TitleView.access$000(TitleView.this).get()).sendEventJson("titleClick", (JSONObject) null);
                    }
                }
            });
            return this.titleView;
        }
    }

    @Override
    public void setPage(AppContext2 appContext2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/aux;)V", new Object[]{this, appContext2});
            return;
        }
        super.setPage(appContext2);
        // Only a non-null context that has app info replaces the reference. Null input leaves any
        // earlier reference in place, so taps keep reaching the previous page.
        if (appContext2 != null && appContext2.getAppInfo() != null) {
            this.pageRef = new WeakReference<>(appContext2.getAppInfo());
        }
    }

    @Override
    public void applyTheme(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        // Unlike setPage, this does not call the parent's method. Only the text colour changes,
        // chosen by isDarkStyle.
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setTextColor(isDarkStyle(str) ? -16777216 : -1);
        }
    }

    @Override
    public void setTitle(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        TextView textView = this.titleView;
        if (textView != null) {
            // A title set before createView is not stored anywhere, so it never appears.
            textView.setText(str);
        }
    }

    // Routes hot-patched super calls by the hash of the method signature.
    public static Object ipc$super(TitleView titleView2, String str, Object... objArr) throws InstantReloadException {
        // Only the setPage super call is routed. Every other signature throws.
        if (str.hashCode() != -524071532) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    str, Integer.valueOf(str.hashCode()), "com/alibaba/triver/kit/widget/action/e"));
        }
        titleView2.super$setPage((AppContext2) objArr[0]);
        return null;
    }

    @Override
    public void setTextSize(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(i)});
        }
    }

    /**
     * This bridge lets the static ipc$super call the parent's setPage, which it cannot reach
     * through super directly.
     */
    private void super$setPage(AppContext2 appContext2) {
        super.setPage(appContext2);
    }
}
