/*
 * Supplies the navigation bar's "more" icon, a font-icon text view. When tapped with both a page
 * and an action host set, it records a click and opens a popup menu. createView stores the
 * context, builds the icon once, registers a feedback entry with BackHomeView and passes itself to
 * BackHomeView.setMenuAction. showMenu builds the popup through the inherited buildMenu and shows
 * it at the top of the window that holds the icon, but only when the stored context is an
 * Activity. The context, page and actionHost fields are inherited from MoreCloseAction.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.core.NavBar;
import com.alibaba.triver.kit.api.utils.ResourceUtils;
import com.alibaba.triver.kit.api.utils.TriverUtils;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.kit.api.widget.action.IndexAction;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;

public class MoreMenuAction extends MoreCloseAction {
    public static transient volatile IpChange $ipChange;

    private TIconFontTextView moreIcon;

    public MoreMenuAction(NavBar container) {
        super(container);
    }

    @Override
    public View createView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }
        // context is overwritten on every call, even when the cached icon is returned; showMenu
        // later checks whether this context is an Activity.
        this.context = context;
        if (moreIcon == null) {
            moreIcon = new TIconFontTextView(context);
            // The icon is 45 by 48 dp, converted to pixels for the current screen density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(TriverUtils.dip2px(context, 45.0f), TriverUtils.dip2px(context, 48.0f));
            moreIcon.setLayoutParams(layoutParams);

            moreIcon.setGravity(Gravity.CENTER);
            // Sets the accessibility description that screen readers announce for the icon.
            moreIcon.setContentDescription("更多");
            moreIcon.setTextColor(TriverUtils.parseColor("#333333"));
            moreIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            moreIcon.setText(R.string.triver_more);
            moreIcon.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    // Taps before both a page and an action host are set do nothing: no tracking
                    // and no menu.
                    if (page == null || actionHost == null) {
                        return;
                    }
                    // The reported object type comes from resolvePageType, given the page and the
                    // IndexAction that the host holds.
                    TriverUtils.commitClick(page, "More", new Pair<String, String>("miniapp_object_type", resolvePageType(page, actionHost.getAction(IndexAction.class))));
                    showMenu();

                }
            });

            // This runs only when the icon is first built, so each instance adds the feedback item
            // at most once.
            BackHomeView.addMenuItem(ResourceUtils.getString(R.string.triver_kit_i_wantto_feedback), R.drawable.triver_miniapp_primenu_feedback, IMenuAction.MENU_TYPE.COMPLAINTS);

            BackHomeView.setMenuAction(this);
        }
        return moreIcon;
    }


    @Override
    public void showMenu() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // For a context that is not an Activity, the popup is never built and the tap has no
        // visible effect.
        if (context instanceof Activity) {
            PopupWindow popupWindow = buildMenu();
            popupWindow.showAtLocation(moreIcon, Gravity.TOP, 0, 0);
        }
    }

    @Override
    public void setTheme(String theme) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, theme});
            return;
        }
        // Only the exact string "light" gives white text. Any other theme, including null, gives
        // #333333, and the superclass setTheme is not called.
        if ("light".equals(theme)) {
            moreIcon.setTextColor(Color.WHITE);
        } else {
            int color = Color.parseColor("#333333");
            moreIcon.setTextColor(color);
        }
    }

    // Hot-patch entry for super calls; this class has none to forward.
    public static Object ipc$super(MoreMenuAction action, String name, Object... args) throws InstantReloadException {
        // The hash is unused, and every name leads to InstantReloadException.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/alibaba/triver/kit/widget/action/p"));
    }

}
