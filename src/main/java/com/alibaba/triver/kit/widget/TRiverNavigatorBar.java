/*
 * A navigation-bar controller backed by a TRiverTitleView, whose constructor creates the title
 * view and installs actions chosen by how the hosting Activity was opened. When the launching
 * intent's _wml_push_in extra is true, it adds a back action on the left and a menu frame on the
 * right. Otherwise it adds only a close action on the right, and both cases add a loading action
 * at the bottom. Of the interface methods, only getRightView, getAction and hasMenuItem reach the
 * title view. The rest return false, 0 or null, or do nothing, unless the static $ipChange object
 * is set, in which case each method passes its arguments to it and returns its result.
 */
package com.alibaba.triver.kit.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.triver.kit.api.AppContext2;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.widget.action.BackAction;
import com.alibaba.triver.kit.widget.action.CloseAction;
import com.alibaba.triver.kit.widget.action.LoadingAction;
import com.alibaba.triver.kit.widget.action.PriMenuFrame;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import app.core.NavBarController;

/**
 * Holds the context that decides the action layout and the single title view that all actions are
 * added to.
 */
public class TRiverNavigatorBar implements NavBarController {
    public static transient volatile IpChange $ipChange;
    public Context context;
    public TRiverTitleView titleView;

    /**
     * initActions runs after titleView is assigned, because it adds every action to that view.
     */
    public TRiverNavigatorBar(Context context) {
        this.context = context;
        this.titleView = new TRiverTitleView(this.context);
        initActions();
    }

    /**
     * Chooses the actions once, at construction; the result depends only on isPushIn at that
     * moment.
     */
    public void initActions() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
            return;
        }
        if (isPushIn()) {
            this.titleView.addLeftAction(new BackAction());
            this.titleView.addRightAction(new PriMenuFrame(this.titleView));
        } else {
            this.titleView.addRightAction(new CloseAction());
        }
        this.titleView.addBottomAction(new LoadingAction());
    }

    /**
     * Any context that is not an Activity, such as an application context, counts as not pushed in
     * and gets the close-action layout.
     */
    private boolean isPushIn() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("p.()Z", new Object[]{this})).booleanValue();
        }
        if (!(this.context instanceof Activity)) {
            return false;
        }
        // When the intent lacks the extra, the default of false selects the close-action layout.
        return ((Activity) this.context).getIntent().getBooleanExtra("_wml_push_in", false);
    }

    @Override
    public void addAction(AppContext2 appContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/api/a;)V", new Object[]{this, appContext});
        }
    }

    @Override
    public boolean addTextButton(String text, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/view/View$OnClickListener;)Z", new Object[]{this, text, onClickListener})).booleanValue();
        }
        // Reports that no text button was added.
        return false;
    }

    @Override
    public boolean addButton(Drawable drawable, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;Landroid/view/View$OnClickListener;)Z", new Object[]{this, drawable, onClickListener})).booleanValue();
        }
        // Reports that no image button was added; the drawable and listener are not stored.
        return false;
    }

    @Override
    public boolean sendEvent(String eventName, Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;)Z", new Object[]{this, eventName, map})).booleanValue();
        }
        // Reports that the event was not sent, whatever the name or map.
        return false;
    }

    @Override
    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, title});
        }
    }

    @Override
    public void setBackground2(Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, drawable});
        }
    }

    @Override
    public void setLogo(String logoUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, logoUrl});
        }
    }

    @Override
    public void resetActions() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    @Override
    public void clearActions() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    @Override
    public boolean hasMenuItem(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Z", new Object[]{this, str})).booleanValue();
        }
        // Hands the string to the title view's setLogo and reports true for any string whenever no
        // dispatch object is set.
        this.titleView.setLogo(str);
        return true;
    }

    @Override
    public boolean hasButton(String buttonId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("e.(Ljava/lang/String;)Z", new Object[]{this, buttonId})).booleanValue();
        }
        // Reports no button for any id.
        return false;
    }

    @Override
    public boolean addMenuItemByUrl(String title, String iconUrl, String url, String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, title, iconUrl, url, extra})).booleanValue();
        }
        return false;
    }

    @Override
    public boolean addMenuItem(String title, String iconUrl, Drawable drawable, String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Landroid/graphics/drawable/Drawable;Ljava/lang/String;)Z", new Object[]{this, title, iconUrl, drawable, extra})).booleanValue();
        }
        return false;
    }

    @Override
    public boolean setAnimType(NavigatorBarAnimType navigatorBarAnimType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/api/model/NavigatorBarAnimType;)Z", new Object[]{this, navigatorBarAnimType})).booleanValue();
        }
        // Reports that no animation type was applied; isAnimating and getDuration likewise report
        // false and 0.
        return false;
    }

    @Override
    public boolean setAnimTypeOnBack(NavigatorBarAnimType navigatorBarAnimType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/kit/api/model/NavigatorBarAnimType;)Z", new Object[]{this, navigatorBarAnimType})).booleanValue();
        }
        return false;
    }

    @Override
    public boolean isAnimating() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("h.()Z", new Object[]{this})).booleanValue();
        }
        // Reports no running animation.
        return false;
    }

    @Override
    public boolean setVisible(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Z)Z", new Object[]{this, new Boolean(visible)})).booleanValue();
        }
        // Reports that visibility was not changed; the title view is left as is.
        return false;
    }

    @Override
    public boolean setSubtitle(String subtitle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Z", new Object[]{this, subtitle})).booleanValue();
        }
        return false;
    }

    @Override
    public boolean setBackgroundColor(int color) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(I)Z", new Object[]{this, new Integer(color)})).booleanValue();
        }
        return false;
    }

    @Override
    public long getDuration() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("d.()J", new Object[]{this})).longValue();
        }
        // Reports a duration of 0.
        return 0;
    }

    @Override
    public boolean isShowing() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public boolean isTransparent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public int getHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }
        // Reports a height of 0 rather than measuring the title view.
        return 0;
    }

    @Override
    public View getLeftView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("g.()Landroid/view/View;", new Object[]{this});
        }
        // Returns null even when a back action was added on the left.
        return null;
    }

    @Override
    public void showBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
        }
    }

    @Override
    public void hideBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
        }
    }

    @Override
    public boolean isBarVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("k.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public View getRightView() {
        IpChange ipChange = $ipChange;
        // Returns the whole title view as the right view, that is, the container that received the
        // left, right and bottom actions.
        return ipChange != null ? (View) ipChange.ipc$dispatch("l.()Landroid/view/View;", new Object[]{this}) : this.titleView;
    }

    @Override
    public void refresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("m.()V", new Object[]{this});
        }
    }

    @Override
    public <T> T getAction(Class<T> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (T) ipChange.ipc$dispatch("a.(Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{this, cls});
        }
        // Action lookup goes to the title view; with no title view the result is null.
        TRiverTitleView tRiverTitleView = this.titleView;
        if (tRiverTitleView != null) {
            return tRiverTitleView.getAction(cls);
        }
        return null;
    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Releases nothing; the title view and its actions stay as they are.
            ipChange.ipc$dispatch("n.()V", new Object[]{this});
        }
    }
}
