/*
 * Supplies a text menu button for the navigation bar. createView inflates its layout once,
 * setButton shows the button with a label resource and a click listener, and setTheme picks the
 * text colour and border drawable from the theme. menuButton is null until createView, so
 * setButton and setTheme change nothing before then. As in the other actions, each method defers
 * to the static $ipChange hook when one is set.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.core.NavBarAction;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class MenuButtonAction extends NavBarAction {
    public static transient volatile IpChange $ipChange;

    /**
     * Public, so callers can reach the button directly; it is assigned only in createView.
     */
    public TextView menuButton;
    private View rootView;


    public MenuButtonAction() {
    }

    @Override
    public View createView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }
        // Built once; later calls return the cached root without touching menuButton.
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.triver_menu_layout, null);
            menuButton = (TextView) rootView.findViewById(R.id.menu_button);
        }
        return rootView;
    }

    /**
     * itemId is passed to TextView.setText(int), so it must be a string resource id. The call also
     * makes the button visible and replaces any earlier listener.
     */
    public void setButton(int itemId, View.OnClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(ILandroid/view/View$OnClickListener;)V", new Object[]{this, new Integer(itemId), listener});
            return;
        }
        if (menuButton != null) {
            menuButton.setVisibility(View.VISIBLE);
            menuButton.setText(itemId);
            menuButton.setOnClickListener(listener);
        }

    }

    @Override
    public void setTheme(String theme) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, theme});
            return;
        }
        super.setTheme(theme);
        if (menuButton != null) {
            // For a dark style the text is black with the dark border; otherwise it is white with
            // the plain border.
            menuButton.setTextColor(isDarkStyle(theme) ? Color.BLACK : Color.WHITE);
            menuButton.setBackgroundResource(isDarkStyle(theme) ? R.drawable.triver_round_border_dark : R.drawable.triver_round_border);
        }
    }

    // Hot-patch entry for super calls.
    public static Object ipc$super(MenuButtonAction action, String name, Object... args) throws InstantReloadException {
        // Only the hash -207205326 is handled, and it forwards to setTheme; any other name throws.
        if (name.hashCode() != -207205326) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/alibaba/triver/kit/widget/action/q"));
        }
        action.super$setTheme((String) args[0]);
        return null;
    }

    /**
     * A static method cannot call super directly, so this bridge lets ipc$super reach
     * NavBarAction.setTheme.
     */
    private void super$setTheme(String theme) {
        super.setTheme(theme);
    }
}
