/*
 * Adapts a support-library action mode to the platform ActionMode API. Each ActionModeWrapper
 * forwards its getters and setters to the wrapped support mode and wraps that mode's menu through
 * MenuWrapperFactory. The nested CallbackWrapper works the other way round: it receives
 * support-library callbacks and hands a platform callback wrapped modes and menus, reusing the
 * wrapper it already built for the same support mode or menu. Every method first checks the static
 * $ipChange hook; when the hook is set, the call goes to it with the receiver and arguments, and
 * the normal body is skipped.
 */
package app.core;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.support.v4.internal.view.SupportMenu;
import android.support.v4.internal.view.SupportMenuItem;
import android.support.v4.util.SimpleArrayMap;
import android.support.v7.view.menu.MenuWrapperFactory;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

/**
 * ActionMode的包装类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ActionModeWrapper extends ActionMode {
    /**
     * Static hook shared by all instances; while it is null every method runs its own body. It is
     * volatile, so a hook set on one thread is seen by calls on any thread.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Context handed to MenuWrapperFactory each time getMenu wraps the delegate's menu.
     */
    public final Context context;
    /**
     * Support-library mode that receives every forwarded call; CallbackWrapper.wrapMode compares
     * this field by identity to find an existing wrapper.
     */
    public final android.support.v7.view.ActionMode delegate;

    /**
     * Nothing is checked here, so a null delegate only surfaces when a forwarding method runs.
     */
    public ActionModeWrapper(Context context, android.support.v7.view.ActionMode delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public Object getTag() {
        IpChange ipChange = $ipChange;
        // The tag lives on the delegate, so the wrapper and the support mode always report the
        // same tag.
        return ipChange != null ? ipChange.ipc$dispatch("getTag.()Ljava/lang/Object;", new Object[]{this}) : this.delegate.getTag();
    }

    @Override
    public void setTag(Object tag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTag.(Ljava/lang/Object;)V", new Object[]{this, tag});
        } else {
            this.delegate.setTag(tag);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/CharSequence;)V", new Object[]{this, title});
        } else {
            this.delegate.setTitle(title);
        }
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSubtitle.(Ljava/lang/CharSequence;)V", new Object[]{this, subtitle});
        } else {
            this.delegate.setSubtitle(subtitle);
        }
    }

    @Override
    public void invalidate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("invalidate.()V", new Object[]{this});
        } else {
            this.delegate.invalidate();
        }
    }

    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
        } else {
            this.delegate.finish();
        }
    }

    @Override
    public Menu getMenu() {
        IpChange ipChange = $ipChange;
        // This result is not cached, unlike CallbackWrapper.wrapMenu, so each call asks
        // MenuWrapperFactory again. The cast requires the delegate's menu to implement
        // SupportMenu; otherwise a ClassCastException is thrown.
        return ipChange != null ? (Menu) ipChange.ipc$dispatch("getMenu.()Landroid/view/Menu;", new Object[]{this}) : MenuWrapperFactory.wrapSupportMenu(this.context, (SupportMenu) this.delegate.getMenu());
    }

    @Override
    public CharSequence getTitle() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (CharSequence) ipChange.ipc$dispatch("getTitle.()Ljava/lang/CharSequence;", new Object[]{this}) : this.delegate.getTitle();
    }

    @Override
    public void setTitle(int resId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The int is boxed because the hook takes its arguments as an Object array.
            ipChange.ipc$dispatch("setTitle.(I)V", new Object[]{this, new Integer(resId)});
        } else {
            this.delegate.setTitle(resId);
        }
    }

    @Override
    public CharSequence getSubtitle() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (CharSequence) ipChange.ipc$dispatch("getSubtitle.()Ljava/lang/CharSequence;", new Object[]{this}) : this.delegate.getSubtitle();
    }

    @Override
    public void setSubtitle(int resId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSubtitle.(I)V", new Object[]{this, new Integer(resId)});
        } else {
            this.delegate.setSubtitle(resId);
        }
    }

    @Override
    public View getCustomView() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (View) ipChange.ipc$dispatch("getCustomView.()Landroid/view/View;", new Object[]{this}) : this.delegate.getCustomView();
    }

    @Override
    public void setCustomView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCustomView.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            this.delegate.setCustomView(view);
        }
    }

    @Override
    public MenuInflater getMenuInflater() {
        IpChange ipChange = $ipChange;
        // Returns the delegate's inflater unchanged, whereas getMenu wraps its result.
        return ipChange != null ? (MenuInflater) ipChange.ipc$dispatch("getMenuInflater.()Landroid/view/MenuInflater;", new Object[]{this}) : this.delegate.getMenuInflater();
    }

    @Override
    public boolean getTitleOptionalHint() {
        IpChange ipChange = $ipChange;
        // The hook's boxed Boolean is unboxed here, so a null hook result would throw
        // NullPointerException.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("getTitleOptionalHint.()Z", new Object[]{this})).booleanValue() : this.delegate.getTitleOptionalHint();
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Boxed for the same reason as the int overloads of setTitle and setSubtitle.
            ipChange.ipc$dispatch("setTitleOptionalHint.(Z)V", new Object[]{this, new Boolean(titleOptional)});
        } else {
            this.delegate.setTitleOptionalHint(titleOptional);
        }
    }

    @Override
    public boolean isTitleOptional() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isTitleOptional.()Z", new Object[]{this})).booleanValue() : this.delegate.isTitleOptional();
    }

    /**
     * Receives support-library action mode callbacks and forwards each one to a platform
     * ActionMode.Callback. Support modes are turned into ActionModeWrapper objects and support
     * menus into platform menus. It keeps every wrapper it creates, so repeated callbacks for one
     * mode or menu reuse the same objects.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static class CallbackWrapper implements android.support.v7.view.ActionMode.Callback {
        public static transient volatile IpChange $ipChange;
        /**
         * Platform callback that receives every forwarded event.
         */
        public final ActionMode.Callback callback;
        /**
         * Context given to each new ActionModeWrapper and to MenuWrapperFactory.
         */
        public final Context context;
        /**
         * Maps each support menu seen in a create or prepare callback to its wrapper. Nothing in
         * this class removes entries.
         */
        public final SimpleArrayMap<Menu, Menu> menuCache;
        /**
         * Wrappers built by wrapMode, searched linearly by delegate identity. This class only adds
         * to the list, even after onDestroyActionMode.
         */
        public final ArrayList<ActionModeWrapper> wrappers;

        public CallbackWrapper(Context context, ActionMode.Callback callback) {
            this.context = context;
            this.callback = callback;
            this.wrappers = new ArrayList();
            this.menuCache = new SimpleArrayMap();
        }

        @Override
        public boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
            IpChange ipChange = $ipChange;
            // Both mode and menu are wrapped before the callback sees them, so create and prepare
            // for the same menu hand over one cached wrapper.
            return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("a.(Ltb/x;Landroid/view/Menu;)Z", new Object[]{this, mode, menu})).booleanValue() : this.callback.onCreateActionMode(wrapMode(mode), wrapMenu(menu));
        }

        @Override
        public boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
            IpChange ipChange = $ipChange;
            return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("b.(Ltb/x;Landroid/view/Menu;)Z", new Object[]{this, mode, menu})).booleanValue() : this.callback.onPrepareActionMode(wrapMode(mode), wrapMenu(menu));
        }

        @Override
        public boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
            IpChange ipChange = $ipChange;
            // Menu items get a new wrapper on every click, with no cache. The cast requires the
            // clicked item to implement SupportMenuItem.
            return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("a.(Ltb/x;Landroid/view/MenuItem;)Z", new Object[]{this, mode, item})).booleanValue() : this.callback.onActionItemClicked(wrapMode(mode), MenuWrapperFactory.wrapSupportMenuItem(this.context, (SupportMenuItem) item));
        }

        @Override
        public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ltb/x;)V", new Object[]{this, mode});
            } else {
                // The callback receives the same wrapper it got in earlier callbacks for this
                // mode, and that wrapper stays in the wrappers list afterwards.
                this.callback.onDestroyActionMode(wrapMode(mode));
            }
        }

        private Menu wrapMenu(Menu menu) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Menu) ipChange.ipc$dispatch("a.(Landroid/view/Menu;)Landroid/view/Menu;", new Object[]{this, menu});
            }
            // SimpleArrayMap looks keys up by equals and hashCode. On a miss a wrapper is built
            // once and stored; for example, create followed by prepare with the same menu returns
            // one wrapper object.
            Menu wrapper = this.menuCache.get(menu);
            if (wrapper != null) {
                return wrapper;
            }
            wrapper = MenuWrapperFactory.wrapSupportMenu(this.context, (SupportMenu) menu);
            this.menuCache.put(menu, wrapper);
            return wrapper;
        }

        public ActionMode wrapMode(android.support.v7.view.ActionMode mode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (ActionMode) ipChange.ipc$dispatch("b.(Ltb/x;)Landroid/view/ActionMode;", new Object[]{this, mode});
            }
            // Example: with wrappers holding W1 for mode A, a call with A returns W1. A call with
            // mode B misses, so W2 is created, appended and returned. Null entries are skipped.
            int count = this.wrappers.size();
            for (int i = 0; i < count; i++) {
                ActionModeWrapper wrapper = this.wrappers.get(i);
                if (wrapper != null && wrapper.delegate == mode) {
                    return wrapper;
                }
            }
            ActionModeWrapper wrapper = new ActionModeWrapper(this.context, mode);
            this.wrappers.add(wrapper);
            return wrapper;
        }
    }
}
