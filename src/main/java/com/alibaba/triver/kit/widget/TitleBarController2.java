/*
 * Wraps a TRiverTitleView built from the given context and gives a minimal title bar: a close
 * action on the right and a loading action along the bottom, title text only, and action lookup
 * and removal through the view. Every method except the constructor first reads the static
 * $ipChange. When it holds an IpChange, the call goes to its ipc$dispatch with a signature string
 * and an Object array whose first entry is this, and any result is unboxed. Otherwise the local
 * code runs, and most queries just return false, 0 or null. The constructor builds the view before
 * calling initActions, so the view exists by the time the actions are added.
 */
package com.alibaba.triver.kit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.widget.action.CloseView;
import com.alibaba.triver.kit.widget.action.LoadingAction;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import app.core.NavBarAction;
import app.media.AppContext2;
import app.media.FollowOptions;

public class TitleBarController2 implements FollowOptions {
    /**
     * Static, so one hook serves every instance, and volatile, so a value written on one thread is
     * seen by the next read on another. Each method copies it into a local once, so the check and
     * the dispatch use the same object even if the field changes in between.
     */
    public static transient volatile IpChange $ipChange;
    public Context context;
    /**
     * Created in the constructor, but public and non-final, which is why getAction and
     * removeAction still check it for null.
     */
    public TRiverTitleView titleView;

    public TitleBarController2(Context context2) {
        this.context = context2;
        this.titleView = new TRiverTitleView(this.context);
        // This runs inside the constructor, so if the hook is already set at construction time the
        // default close and loading actions are not added here.
        initActions();
    }

    public void initActions() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The right-hand close action and the bottom loading action are added once per
            // controller, because initActions is only called from the constructor.
            this.titleView.addRightAction(new CloseView());
            this.titleView.addBottomAction(new LoadingAction());
            return;
        }
        ipChange.ipc$dispatch("n.()V", new Object[]{this});
    }

    @Override
    public boolean showTitleBar(NavigatorBarAnimType navigatorBarAnimType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // With no hook, nothing on the view changes and false is reported, whatever animation
            // type is passed, null included.
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/api/model/NavigatorBarAnimType;)Z", new Object[]{this, navigatorBarAnimType})).booleanValue();
    }

    @Override
    public boolean setTransparent(boolean transparent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Z)Z", new Object[]{this, new Boolean(transparent)})).booleanValue();
    }

    @Override
    public boolean updateTitle(String title, String subtitle, String rightText, String rightIcon) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only the title reaches the view. The subtitle and both right-side strings are
            // ignored on this path.
            this.titleView.setTitle(title);
            return true;
        }
        // The four strings are passed in declared order after this, so a hook sees the same values
        // and order as the local path.
        return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, title, subtitle, rightText, rightIcon})).booleanValue();
    }

    @Override
    public boolean addRightTextAction(String text, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/view/View$OnClickListener;)Z", new Object[]{this, text, onClickListener})).booleanValue();
    }

    @Override
    public boolean updateTitleAndIcon(String title, String subtitle, Drawable drawable, String desc) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only the text is shown, and the icon, drawable and last string are dropped. Like
            // updateTitle, this always reports true.
            this.titleView.setTitle(title);
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Landroid/graphics/drawable/Drawable;Ljava/lang/String;)Z", new Object[]{this, title, subtitle, drawable, desc})).booleanValue();
    }

    @Override
    public boolean setStyle(String style) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Z", new Object[]{this, style})).booleanValue();
    }

    @Override
    public boolean handleCommand(String command, Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // No command is handled locally, and the map is neither read nor changed.
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;)Z", new Object[]{this, command, map})).booleanValue();
    }

    @Override
    public boolean shouldInterceptEvent(String eventName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // With no hook, no event name is intercepted, whether it is known, unknown or null.
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("e.(Ljava/lang/String;)Z", new Object[]{this, eventName})).booleanValue();
    }

    @Override
    public boolean addRightDrawableAction(Drawable drawable, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The drawable and listener are not attached, so a caller relying on the returned flag
            // will see that no action was added.
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;Landroid/view/View$OnClickListener;)Z", new Object[]{this, drawable, onClickListener})).booleanValue();
    }

    /**
     * Without a patch object this has no effect. The same holds for loadBackgroundImage,
     * setBackgroundDrawable, bindPage, refreshTitleColor/Style, onExit and the show/hide/destroy callbacks.
     */
    @Override
    public void setBackgroundColor(String color) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, color});
        }
    }

    @Override
    public boolean hideTitleBar(NavigatorBarAnimType navigatorBarAnimType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/kit/api/model/NavigatorBarAnimType;)Z", new Object[]{this, navigatorBarAnimType})).booleanValue();
    }

    @Override
    public boolean isTransparent() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
    }

    @Override
    public boolean shouldInterceptBack() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // No back press is intercepted locally.
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("g.()Z", new Object[]{this})).booleanValue();
    }

    @Override
    public boolean isCustomMode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Always false locally, which matches getCustomView returning null on the same path.
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("j.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * Reports a height of zero although the title view has one.
     */
    @Override
    public int getBarHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return 0;
        }
        // The result is cast to Number rather than Integer, so any numeric box the hook returns is
        // accepted and narrowed with intValue.
        return ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
    }

    @Override
    public boolean setTitleAlpha(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(I)Z", new Object[]{this, new Integer(i)})).booleanValue();
    }

    @Override
    public View getContainerView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returns the view created in the constructor, so repeated calls hand back the same
            // instance for the caller to place in a layout.
            return this.titleView;
        }
        return (View) ipChange.ipc$dispatch("k.()Landroid/view/View;", new Object[]{this});
    }

    @Override
    public <T> T getAction(Class<T> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The field is read into a local so the null check and the lookup use the same
            // reference.
            TRiverTitleView tRiverTitleView = this.titleView;
            if (tRiverTitleView != null) {
                // The lookup is left to the view; for example, CloseView.class is searched for
                // among the actions added in initActions.
                return tRiverTitleView.getAction(cls);
            }
            return null;
        }
        // The cast to T is unchecked, so a result of the wrong type fails with ClassCastException
        // where the caller assigns it, not here.
        return (T) ipChange.ipc$dispatch("a.(Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{this, cls});
    }

    @Override
    public void bindPage(AppContext2 appContext2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/aux;)V", new Object[]{this, appContext2});
        }
    }

    /**
     * No background colour is kept, so this reports 0.
     */
    @Override
    public long getBackgroundColor() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return 0;
        }
        // As with getBarHeight, the boxed result is read as a Number and widened or narrowed with
        // longValue.
        return ((Number) ipChange.ipc$dispatch("d.()J", new Object[]{this})).longValue();
    }

    @Override
    public void removeAction(NavBarAction actionBase) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/avj;)V", new Object[]{this, actionBase});
        } else if (this.titleView != null) {
            this.titleView.removeAction(actionBase);
        }
    }

    @Override
    public void loadBackgroundImage(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, url});
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, drawable});
        }
    }

    @Override
    public boolean setLogo(String logo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // No logo is loaded, so false is reported for any string.
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Z", new Object[]{this, logo})).booleanValue();
    }

    @Override
    public View getCustomView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // No custom view exists on the local path.
            return null;
        }
        return (View) ipChange.ipc$dispatch("f.()Landroid/view/View;", new Object[]{this});
    }

    @Override
    public void onShow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
        }
    }

    @Override
    public void onExit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("l.()V", new Object[]{this});
        }
    }

    @Override
    public void refreshTitleStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    @Override
    public void onHide() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("m.()V", new Object[]{this});
        }
    }

    @Override
    public void refreshTitleColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }
}
