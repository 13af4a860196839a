/*
 * Adapts a TRiverTitleView to the FollowOptions title-bar contract with one fixed set of actions.
 * The constructor creates the view, then initActions() installs a back action on the left, a more
 * action on the right and a loading action at the bottom. Each method reads this class's own
 * static $ipChange hook; a patch there receives the call with this instance and its arguments,
 * otherwise the local body runs. The view in titleView is the shared state behind title, logo,
 * actions, height and the show, hide and destroy callbacks. The remaining calls return fixed
 * values or do nothing.
 */
package com.alibaba.triver.kit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.widget.action.LoadingAction;
import com.alibaba.triver.kit.widget.action.BackAction2;
import com.alibaba.triver.kit.widget.action.MoreAction;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import app.core.NavBarAction;
import app.media.AppContext2;
import app.media.FollowOptions;

/**
 * Plain variant that always installs plain left and right actions, regardless of how the activity
 * was started. Unlike DefaultTitleBar, it forwards height, show, hide and destroy to the title
 * view, and getContainerView() returns the view's content view.
 */
public class PlainTitleBar implements FollowOptions {
    // Hot-patch hook: when set, each call is forwarded to the patch by its signature key.
    public static transient volatile IpChange $ipChange;
    /**
     * Only passed on to the view's constructor; unlike DefaultTitleBar, no intent is read from it.
     */
    public Context context;
    /**
     * Public and reassignable; getAction(), removeAction() and onDestroy() treat a null view as
     * "nothing to do".
     */
    public TRiverTitleView titleView;

    public PlainTitleBar(Context context) {
        this.context = context;
        this.titleView = new TRiverTitleView(this.context);
        // The view is assigned first because initActions() adds actions directly to it.
        initActions();
    }

    /**
     * The result is the same whatever the context: BackAction2 left, MoreAction right (given the
     * view it joins), LoadingAction bottom.
     */
    public void initActions() {
        // The volatile hook is copied to a local so the test and the dispatch use the same object;
        // this class's hook is separate from DefaultTitleBar's, so a patch on one leaves the other
        // unchanged.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.titleView.addLeftAction(new BackAction2());
            this.titleView.addRightAction(new MoreAction(this.titleView));
            this.titleView.addBottomAction(new LoadingAction());
            return;
        }
        // With a patch set, no action is added here; the patch replaces the whole body.
        ipChange.ipc$dispatch("n.()V", new Object[]{this});
    }

    /**
     * Asks the view on each call, so no height is cached here; unpatched callers get the view's
     * value where DefaultTitleBar gives 0.
     */
    @Override // app.media.FollowOptions
    public int getBarHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.titleView.getBarHeight();
        }
        // The patch result is accepted as any Number and narrowed with intValue().
        return ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
    }

    /**
     * Only title is applied; subtitle, imageUrl and extra are ignored and true is returned
     * regardless of the view's handling.
     */
    @Override // app.media.FollowOptions
    public boolean updateTitle(String title, String subtitle, String imageUrl, String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.titleView.setTitle(title);
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, title, subtitle, imageUrl, extra})).booleanValue();
    }

    /**
     * On the local path the drawable is never applied; this behaves exactly like updateTitle().
     */
    @Override // app.media.FollowOptions
    public boolean updateTitleAndIcon(String title, String subtitle, Drawable drawable, String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.titleView.setTitle(title);
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Landroid/graphics/drawable/Drawable;Ljava/lang/String;)Z", new Object[]{this, title, subtitle, drawable, extra})).booleanValue();
    }

    /**
     * Passes the logo string to the view unchanged and reports true without checking the outcome.
     */
    @Override // app.media.FollowOptions
    public boolean setLogo(String logo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.titleView.setLogo(logo);
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Z", new Object[]{this, logo})).booleanValue();
    }

    /**
     * Exactly one of the view call or the dispatch runs, chosen by the same hook test as the other
     * methods.
     */
    @Override // app.media.FollowOptions
    public void onShow() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.titleView.onShow();
        } else {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
        }
    }

    @Override // app.media.FollowOptions
    public void onHide() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Counterpart of onShow(), and also a no-op in DefaultTitleBar.
            this.titleView.onHide();
        } else {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
        }
    }

    /**
     * false here pairs with getCustomView() returning null.
     */
    @Override // app.media.FollowOptions
    public boolean isCustomMode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("j.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * Hands the host whatever the view reports as its content view, not the TRiverTitleView
     * reference itself as DefaultTitleBar does.
     */
    @Override // app.media.FollowOptions
    public View getContainerView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.titleView.getContentView();
        }
        return (View) ipChange.ipc$dispatch("k.()Landroid/view/View;", new Object[]{this});
    }

    /**
     * Exit does nothing locally; of the teardown callbacks only onDestroy() reaches the view.
     */
    @Override // app.media.FollowOptions
    public void onExit() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("l.()V", new Object[]{this});
    }

    /**
     * Forwards destroy to the view; nothing here records that it happened, so a second call
     * forwards again.
     */
    @Override // app.media.FollowOptions
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            TRiverTitleView titleView = this.titleView;
            if (titleView != null) {
                titleView.onDestroy();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("m.()V", new Object[]{this});
    }

    /**
     * Colour and style refreshes have no local effect, so the view keeps its current look.
     */
    @Override // app.media.FollowOptions
    public void refreshTitleColor() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("a.()V", new Object[]{this});
    }

    /**
     * Background drawable and image are left to a patch; the view's background is untouched.
     */
    @Override // app.media.FollowOptions
    public void setBackgroundDrawable(Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, drawable});
    }

    @Override // app.media.FollowOptions
    public void loadBackgroundImage(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, str});
    }

    /**
     * Delegates the lookup by class to the view, which holds the three actions added in
     * initActions(); a null view yields null.
     */
    @Override // app.media.FollowOptions
    public <T> T getAction(Class<T> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            TRiverTitleView titleView = this.titleView;
            if (titleView != null) {
                return titleView.getAction(cls);
            }
            return null;
        }
        // Unchecked cast: the patch's Object is returned as T, so a wrong type fails only where
        // the caller uses it.
        return (T) ipChange.ipc$dispatch("a.(Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{this, cls});
    }

    /**
     * Removal is delegated to the view; with a null view the call does nothing.
     */
    @Override // app.media.FollowOptions
    public void removeAction(NavBarAction action) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            TRiverTitleView titleView = this.titleView;
            if (titleView != null) {
                titleView.removeAction(action);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ltb/avj;)V", new Object[]{this, action});
    }

    /**
     * The page context is not stored unpatched, so no other method here depends on it.
     */
    @Override // app.media.FollowOptions
    public void bindPage(AppContext2 appContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("a.(Ltb/aux;)V", new Object[]{this, appContext});
    }

    /**
     * The int is boxed for the patch call; unpatched, the alpha is ignored and false returned.
     */
    @Override // app.media.FollowOptions
    public boolean setTitleAlpha(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(I)Z", new Object[]{this, new Integer(i)})).booleanValue();
    }

    /**
     * Unpatched, the drawable and listener are discarded, so false means no button was added.
     */
    @Override // app.media.FollowOptions
    public boolean addRightDrawableAction(Drawable drawable, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;Landroid/view/View$OnClickListener;)Z", new Object[]{this, drawable, onClickListener})).booleanValue();
    }

    /**
     * Showing is left to a patch; false means visibility was not changed here.
     */
    @Override // app.media.FollowOptions
    public boolean showTitleBar(NavigatorBarAnimType navigatorBarAnimType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/api/model/NavigatorBarAnimType;)Z", new Object[]{this, navigatorBarAnimType})).booleanValue();
    }

    /**
     * Text and listener are discarded unpatched, like the drawable variant.
     */
    @Override // app.media.FollowOptions
    public boolean addRightTextAction(String str, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/view/View$OnClickListener;)Z", new Object[]{this, str, onClickListener})).booleanValue();
    }

    /**
     * false for every command and map, null ones included, since neither is read.
     */
    @Override // app.media.FollowOptions
    public boolean handleCommand(String str, Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;)Z", new Object[]{this, str, map})).booleanValue();
    }

    /**
     * The flag is boxed for the patch; locally it is not kept, so isTransparent() still returns
     * false.
     */
    @Override // app.media.FollowOptions
    public boolean setTransparent(boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Z)Z", new Object[]{this, new Boolean(flag)})).booleanValue();
    }

    @Override // app.media.FollowOptions
    public void refreshTitleStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("b.()V", new Object[]{this});
    }

    /**
     * Unpatched, the colour string is dropped, so getBackgroundColor() keeps reporting 0.
     */
    @Override // app.media.FollowOptions
    public void setBackgroundColor(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, str});
    }

    /**
     * Counterpart of showTitleBar(): false and no change unless patched.
     */
    @Override // app.media.FollowOptions
    public boolean hideTitleBar(NavigatorBarAnimType navigatorBarAnimType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/kit/api/model/NavigatorBarAnimType;)Z", new Object[]{this, navigatorBarAnimType})).booleanValue();
    }

    /**
     * false tells the caller the style string was not applied.
     */
    @Override // app.media.FollowOptions
    public boolean setStyle(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Z", new Object[]{this, str})).booleanValue();
    }

    /**
     * The 0 is a constant typed long, not a value read from the view.
     */
    @Override // app.media.FollowOptions
    public long getBackgroundColor() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return 0;
        }
        return ((Number) ipChange.ipc$dispatch("d.()J", new Object[]{this})).longValue();
    }

    @Override // app.media.FollowOptions
    public boolean isTransparent() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * false for every event name, so the caller keeps handling each event itself.
     */
    @Override // app.media.FollowOptions
    public boolean shouldInterceptEvent(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("e.(Ljava/lang/String;)Z", new Object[]{this, str})).booleanValue();
    }

    @Override // app.media.FollowOptions
    public View getCustomView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return null;
        }
        return (View) ipChange.ipc$dispatch("f.()Landroid/view/View;", new Object[]{this});
    }

    /**
     * false leaves back handling to the caller; the left BackAction2 is not consulted here.
     */
    @Override // app.media.FollowOptions
    public boolean shouldInterceptBack() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("g.()Z", new Object[]{this})).booleanValue();
    }
}
