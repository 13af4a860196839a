/*
 * Supplies a navigation-bar button that, when tapped, records a click and asks the current page's
 * app info to go back to its home page. createView inflates the layout once and caches the root,
 * button and icon views. setPage stores the page that the click handler reads through getPage.
 * setTheme switches the icon and background between dark and light drawables, and hide and show
 * toggle the root's visibility. Each method first checks the static $ipChange hook; if a hook is
 * installed, it forwards its arguments there and skips its own body. Before createView runs,
 * setTheme, hide and show change nothing, because the view fields are still null.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.media.AppContext2;
import com.alibaba.triver.kit.api.utils.TriverUtils;
import com.alibaba.triver.kit.api.widget.action.BackHomeAction;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class BackToHomeAction extends PageTypeAction implements BackHomeAction {
    /**
     * Hook shared by all instances and declared volatile, so a hook installed on one thread is
     * seen by the next call on any thread. While it is null, every method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    private View rootView;
    private View backView;
    private ImageView backIcon;
    /**
     * This page is also passed to super.setPage; the anonymous click listener reads this copy
     * through getPage.
     */
    private AppContext2 page;


    public BackToHomeAction() {
    }

    /**
     * Static accessor that lets the anonymous click listener read the private page field. When a
     * hook is installed, the hook's result is returned instead.
     */
    public static AppContext2 getPage(BackToHomeAction action) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (AppContext2) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/widget/action/r;)Ltb/aux;", new Object[]{action});
        }
        return action.page;
    }

    @Override
    public View createView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }
        // The view tree is built only on the first call, and later calls return the cached root.
        // The views therefore keep the context of that first call.
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.triver_tool_back_to_home, null);
            // Wrap-content width with match-parent height makes the button as tall as its parent
            // bar; these LinearLayout params suit a LinearLayout parent.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(layoutParams);
            backView = rootView.findViewById(R.id.triver_back_view);

            backView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    // The click is tracked even when no page is set, in which case null is passed
                    // as the page. The object type is always reported as subpage.
                    TriverUtils.trackClick(getPage(BackToHomeAction.this), "Backhome", new Pair<String, String>("miniapp_object_type", "subpage"));
                    // getPage is read again for each use. With no page set, a tap only records the
                    // click.
                    if (getPage(BackToHomeAction.this) != null) {
                        getPage(BackToHomeAction.this).getAppInfo().backToHome();
                    }
                }
            });

            backIcon = (ImageView) rootView.findViewById(R.id.back_icon);

        }
        return rootView;
    }

    @Override
    public void setPage(AppContext2 page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/aux;)V", new Object[]{this, page});
            return;
        }
        // super.setPage runs first, then the local copy is stored for the click handler.
        super.setPage(page);
        this.page = page;
    }

    @Override
    public void setTheme(String theme) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, theme});
            return;
        }
        super.setTheme(theme);
        // Both views are null before createView, so a theme set earlier does not reach them; the
        // null checks keep such a call from failing.
        if (backIcon != null) {
            // isDarkStyle decides both drawables, so the icon and the background switch together.
            backIcon.setImageResource(isDarkStyle(theme) ? R.drawable.triver_tools_back_to_home_dark : R.drawable.triver_tools_back_to_home_light);
        }
        if (backView != null) {
            backView.setBackgroundResource(isDarkStyle(theme) ? R.drawable.triver_round_border_back_dark : R.drawable.triver_round_border_back);
        }
    }

    @Override
    public void hide() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Does nothing until createView has built the root view.
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses hide. Like hide, it does nothing until createView has built the root.
     */
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    // Hot-patch entry for super calls.
    public static Object ipc$super(BackToHomeAction action, String name, Object... args) throws InstantReloadException {
        // Chooses the super call by the hash of the method name: -207205326 forwards to setTheme,
        // -524071532 forwards to setPage, and any other name throws InstantReloadException.
        int hashCode = name.hashCode();
        if (hashCode != -524071532) {
            if (hashCode != -207205326) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/alibaba/triver/kit/widget/action/r"));
            }
            action.super$setTheme((String) args[0]);
            return null;
        }
        action.super$setPage((AppContext2) args[0]);
        return null;
    }

    /**
     * A static method cannot call super, so this bridge lets ipc$super reach
     * PageTypeAction.setTheme.
     */
    private void super$setTheme(String theme) {
        super.setTheme(theme);
    }

    /**
     * Same bridge for setPage, used by the -524071532 branch of ipc$super.
     */
    private void super$setPage(AppContext2 page) {
        super.setPage(page);
    }

}
