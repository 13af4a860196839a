/*
 * Adapts a TRiverTitleView to the FollowOptions title-bar contract. The constructor builds the
 * view and then installs its actions. The choice between a back-plus-menu-frame layout and a
 * single close action depends on an intent extra of the hosting activity, and a loading action is
 * always added at the bottom. Every method reads the static $ipChange hook first: when it is set,
 * the hook receives this instance and the arguments under a per-signature key; otherwise the local
 * body runs. The one titleView instance is the shared state that title, logo and action calls
 * change and that getContainerView() hands to the host.
 */
package com.alibaba.triver.kit.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.widget.action.LoadingAction;
import com.alibaba.triver.kit.widget.action.CloseAction;
import com.alibaba.triver.kit.widget.action.BackAction;
import com.alibaba.triver.kit.widget.action.PriMenuFrame;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import app.core.NavBarAction;
import app.media.AppContext2;
import app.media.FollowOptions;

/**
 * Title bar backed by a TRiverTitleView. Without a patch, only title, logo, action lookup, action
 * removal and getContainerView() reach the view. Every other FollowOptions member does nothing and returns false,
 * 0 or null.
 */
public class DefaultTitleBar implements FollowOptions {
    // Hot-patch hook: when set, each call is forwarded to the patch by its signature key.
    public static transient volatile IpChange $ipChange;
    /**
     * Kept so isWmlPushIn() can reach the hosting activity's intent; any context that is not an
     * Activity makes that check false.
     */
    public Context context;
    /**
     * Created once in the constructor but public and reassignable; getAction() and removeAction()
     * treat a null view as "nothing to find or remove".
     */
    public TRiverTitleView titleView;

    public DefaultTitleBar(Context context) {
        this.context = context;
        this.titleView = new TRiverTitleView(context);
        // The view must already exist here, because initActions() adds actions straight to it.
        initActions();
    }

    /**
     * Picks the action set once per instance. Example: an activity whose intent carries
     * _wml_push_in=true gets BackAction on the left and PriMenuFrame on the right, while an
     * application context or a plain launch gets only CloseAction on the right; both then get
     * LoadingAction at the bottom.
     */
    public void initActions() {
        // The volatile hook is copied to a local so the test and the dispatch use the same object
        // even if another thread changes the field in between; every method below follows this
        // pattern.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (isWmlPushIn()) {
                this.titleView.addLeftAction(new BackAction());
                // PriMenuFrame is handed the same view it is being added to.
                this.titleView.addRightAction(new PriMenuFrame(this.titleView));
            } else {
                this.titleView.addRightAction(new CloseAction());
            }
            this.titleView.addBottomAction(new LoadingAction());
            return;
        }
        // With a patch set, no action is added by this body; the patch replaces it entirely.
        ipChange.ipc$dispatch("n.()V", new Object[]{this});
    }

    // True when the hosting activity was started with the "_wml_push_in" extra.
    private boolean isWmlPushIn() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Context ctx = this.context;
            if (ctx instanceof Activity) {
                // getBooleanExtra falls back to false when the extra is absent, so a launch
                // without it takes the close-action branch.
                return ((Activity) ctx).getIntent().getBooleanExtra("_wml_push_in", false);
            }
            return false;
        }
        // The patch must return a Boolean here; a null result would throw NullPointerException on
        // unboxing, as in every boolean method of this class.
        return ((Boolean) ipChange.ipc$dispatch("o.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * Only the title reaches the view; subtitle, imageUrl and extra are ignored, and true is
     * returned without checking what the view did with the text.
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
     * Same as updateTitle() on the local path: the drawable is never applied, so callers get true
     * with no icon change.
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
     * Unpatched, the colour string is dropped, so getBackgroundColor() still reports 0 afterwards.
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
     * Returns a fixed 0 unpatched rather than asking the view, unlike PlainTitleBar.
     */
    @Override // app.media.FollowOptions
    public int getBarHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return 0;
        }
        // The patch result is accepted as any Number and narrowed with intValue().
        return ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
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
     * The colour is typed long; the 0 here is a constant, not a value read from the view.
     */
    @Override // app.media.FollowOptions
    public long getBackgroundColor() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return 0;
        }
        return ((Number) ipChange.ipc$dispatch("d.()J", new Object[]{this})).longValue();
    }

    /**
     * Passes the logo string to the view unchanged and reports true regardless of whether it can
     * be shown.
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
     * Stays false because setTransparent() stores nothing on the local path.
     */
    @Override // app.media.FollowOptions
    public boolean isTransparent() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * false for every event name, so unpatched the caller keeps its own handling of each event.
     */
    @Override // app.media.FollowOptions
    public boolean shouldInterceptEvent(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("e.(Ljava/lang/String;)Z", new Object[]{this, str})).booleanValue();
    }

    /**
     * null here pairs with isCustomMode() returning false.
     */
    @Override // app.media.FollowOptions
    public View getCustomView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return null;
        }
        return (View) ipChange.ipc$dispatch("f.()Landroid/view/View;", new Object[]{this});
    }

    /**
     * false leaves back handling to the caller.
     */
    @Override // app.media.FollowOptions
    public boolean shouldInterceptBack() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("g.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * No lifecycle work locally; PlainTitleBar forwards this and onHide() to its view.
     */
    @Override // app.media.FollowOptions
    public void onShow() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("h.()V", new Object[]{this});
    }

    @Override // app.media.FollowOptions
    public void onHide() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("i.()V", new Object[]{this});
    }

    @Override // app.media.FollowOptions
    public boolean isCustomMode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("j.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * Returns the TRiverTitleView itself as the widget the host attaches, whereas PlainTitleBar
     * returns the view's content view.
     */
    @Override // app.media.FollowOptions
    public View getContainerView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.titleView;
        }
        return (View) ipChange.ipc$dispatch("k.()Landroid/view/View;", new Object[]{this});
    }

    /**
     * Exit needs nothing here; the view is not told about it.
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
     * Unlike PlainTitleBar, the view's own onDestroy() is not called on the local path.
     */
    @Override // app.media.FollowOptions
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("m.()V", new Object[]{this});
    }

    /**
     * Colour and style refreshes have no local effect, so the view keeps whatever it was built
     * with.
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
     * Background drawable and image are left entirely to a patch; the view's background is
     * untouched.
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
     * Delegates the lookup by class to the view, for example asking it for the CloseAction added
     * in initActions() after a plain launch; a null view yields null.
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
        // the caller uses the result.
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
     * The page context is not stored unpatched, so no other method here depends on bindPage()
     * having been called.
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
     * Unpatched, the drawable and listener are never attached, so false means no button was added.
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
     * Showing with an animation type is left to a patch; false means the bar's visibility was not
     * changed here.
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
     * As with the drawable variant, the text and listener are discarded unpatched.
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
     * false for every command and map, null ones included, since neither argument is read.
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
     * The flag is boxed for the patch; locally it is not stored, which is why isTransparent()
     * stays false.
     */
    @Override // app.media.FollowOptions
    public boolean setTransparent(boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Z)Z", new Object[]{this, new Boolean(flag)})).booleanValue();
    }

    /**
     * No local effect, like refreshTitleColor().
     */
    @Override // app.media.FollowOptions
    public void refreshTitleStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("b.()V", new Object[]{this});
    }

    /**
     * Counterpart of showTitleBar(): false and no visibility change unless patched.
     */
    @Override // app.media.FollowOptions
    public boolean hideTitleBar(NavigatorBarAnimType navigatorBarAnimType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/kit/api/model/NavigatorBarAnimType;)Z", new Object[]{this, navigatorBarAnimType})).booleanValue();
    }
}
