/*
 * Builds the navigation-bar button that sends a mini-app page back to its home, and keeps it in
 * step with page and theme changes. createView inflates the layout once and caches it. setPage
 * records the page host that the click handler later reads. applyTheme, hide and show act only on
 * the cached views, so they do nothing until createView has run. When the static $ipChange hook
 * holds an IpChange, every method hands its arguments to ipc$dispatch and skips its own body, and
 * ipc$super lets that hook reach the parent's setPage and applyTheme.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.triver.kit.api.utils.TriverUtils;
import com.alibaba.triver.kit.api.widget.action.BackHomeAction;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import app.media.AppContext2;

public class BackHomeView extends PageTypeAction implements BackHomeAction {

    /**
     * Static hook shared by all instances. While it is null, each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Cached root of the inflated layout. It is non-null after the first createView, and it is the
     * only view that hide and show toggle.
     */
    private View rootView;
    private View backButton;
    private TextView titleText;
    /**
     * Page host from the latest setPage. The click handler reads it through access$000 and calls
     * backToHome only when it is non-null.
     */
    private AppContext2 pageHost;

    /**
     * Gives the click listener below access to pageHost. Returns null until setPage is called.
     */
    public static /* synthetic */ AppContext2 access$000(BackHomeView backHomeView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AppContext2) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/widget/action/d;)Ltb/aux;", new Object[]{backHomeView});
        }
        return backHomeView.pageHost;
    }

    @Override
    public View createView(final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        } else if (rootView != null) {
            return rootView;
        } else {
            // Inflated with a null parent, so the next line sets the layout params by hand:
            // wrap-content width and full parent height, as a LinearLayout child.
            rootView = View.inflate(context, R.layout.triver_back_to_home, null);
            rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            backButton = rootView.findViewById(R.id.triver_back_view);
            backButton.setOnClickListener(new View.OnClickListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        return;
                    }
                    // Tracking runs before the null check, so every click is recorded whether or
                    // not a page host was set. Only the back-to-home call is guarded.
                    TriverUtils.trackClick(BackHomeView.access$000(BackHomeView.this), "Backhome", new Pair("miniapp_object_type", "subpage"));
                    if (BackHomeView.access$000(BackHomeView.this) != null) {
                        BackHomeView.access$000(BackHomeView.this).getAppInfo().backToHome();
                    }
                }
            });
            // Looked up after the listener is attached. applyTheme recolours this text, and skips
            // it while it is still null.
            this.titleText = (TextView) rootView.findViewById(R.id.triver_text);
            return rootView;
        }
    }

    @Override
    public void setPage(AppContext2 appContext2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/aux;)V", new Object[]{this, appContext2});
            return;
        }
        // The parent's setPage runs first, then the host is stored. A null argument clears the
        // host, so later clicks are tracked but do not go home.
        super.setPage(appContext2);
        this.pageHost = appContext2;
    }

    @Override
    public void applyTheme(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        // Parent theme handling runs first. isDarkStyle picks one of two text colours and one of
        // two border drawables. A theme applied before createView reaches only the parent, because
        // both views are still null and are not recoloured later.
        super.applyTheme(str);
        TextView textView = this.titleText;
        if (textView != null) {
            textView.setTextColor(isDarkStyle(str) ? -16777216 : -1);
        }
        View view = this.backButton;
        if (view != null) {
            view.setBackgroundResource(isDarkStyle(str) ? R.drawable.triver_round_horizon_border_more_dark : R.drawable.triver_round_horizon_border_more);
        }
    }

    @Override
    public void hide() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        View view = this.rootView;
        if (view != null) {
            // GONE also frees the button's space in the bar, unlike INVISIBLE.
            view.setVisibility(View.GONE);
        }
    }

    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        View view = this.rootView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    // Routes hot-patched super calls by the hash of the method signature.
    public static Object ipc$super(BackHomeView backHomeView, String str, Object... objArr) throws InstantReloadException {
        int hashCode = str.hashCode();
        // Each known hash maps to one parent method: -524071532 to setPage and -207205326 to
        // applyTheme. The first argument is cast to that method's parameter type.
        if (hashCode != -524071532) {
            if (hashCode != -207205326) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        str, Integer.valueOf(str.hashCode()), "com/alibaba/triver/kit/widget/action/d"));
            }
            backHomeView.super$applyTheme((String) objArr[0]);
            return null;
        }
        backHomeView.super$setPage((AppContext2) objArr[0]);
        return null;
    }

    /**
     * These bridges let the static ipc$super call the parent's methods, which it cannot reach
     * through super directly.
     */
    private void super$applyTheme(String str) {
        super.applyTheme(str);
    }

    private void super$setPage(AppContext2 appContext2) {
        super.setPage(appContext2);
    }
}
