/*
 * A page that owns almost no state. After setParent it forwards live data, view attachment,
 * dismissal, push/pop, page data, navigator, helper and tracker to its parent BasePage, so
 * children of one DialogPage share that page's live data cache and tracker. setValue and observe
 * go through getLiveData, so they reach the parent's MutableLiveData for the same key. The
 * lifecycle hooks have empty local bodies. setParent must run before any forwarding method,
 * because parent starts out null.
 */
package app.media;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class ChildPage extends BasePage {
    public void setParent(BasePage basePage) {
        IpChange $ipChange = ChildPage.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ltb/cxx;)V", new Object[]{
                    this, basePage
            });
            return;
        }
        this.parent = basePage;
        // The context is copied from the parent once, here. A later change to the parent's context
        // is not seen, and observe relies on this copy.
        this.context = basePage.context;
    }

    /**
     * 从父页面取得 livedata
     */
    @Override // app.media.BasePage
    public MutableLiveData getLiveData(String key) {
        IpChange $ipChange = ChildPage.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (MutableLiveData) $ipChange.ipc$dispatch("b.(Ljava/lang/String;)Landroid/arch/lifecycle/h;", new Object[]{
                    this, key
            });
        }
        return this.parent.getLiveData(key);
    }

    /**
     * 将值放进livedata里面
     */
    public <T> void setValue(String key, T value) {
        IpChange $ipChange = ChildPage.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{
                    this, key, value
            });
        } else {
            // postValue hands the value to the main thread, so observers see it later; when
            // several posts arrive before it runs, only the last is delivered.
            getLiveData(key).postValue(value);
        }
    }

    /**
     * 以 context 作为 LifecycleOwner 观察 livedata
     */
    public <T> void observe(String key, Observer<T> observer) {
        IpChange $ipChange = ChildPage.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/arch/lifecycle/i;)V", new Object[]{
                    this, key, observer
            });
        } else {
            // The cast requires the context taken from the parent to be a LifecycleOwner, or it
            // throws ClassCastException. The observer is tied to that owner's lifecycle.
            getLiveData(key).observe((LifecycleOwner) this.context, observer);
        }
    }

    /**
     * 交给父页面展示
     */
    @Override // app.media.BasePage
    public void attachView(View view) {
        IpChange $ipChange = ChildPage.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{
                    this, view
            });
        } else {
            this.parent.attachView(view);
        }
    }

    /**
     * Closes the parent. When the parent is a DialogPage, this dismisses the whole bottom sheet,
     * not only this child.
     */
    public void dismiss() {
        IpChange $ipChange = ChildPage.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("o.()V", new Object[]{this});
        } else {
            this.parent.dismiss();
        }
    }

    /**
     * The child is only handed to the parent's stack; its own parent link is not set here, so the
     * caller must call setParent.
     */
    public void push(ChildPage childPage) {
        IpChange $ipChange = ChildPage.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ltb/cxz;)V", new Object[]{
                    this, childPage
            });
        } else {
            this.parent.push(childPage);
        }
    }

    public void pop() {
        IpChange $ipChange = ChildPage.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("w_.()V", new Object[]{this});
        } else {
            this.parent.pop();
        }
    }

    @Override // app.media.BasePage
    public ImageEditor getPageData() {
        IpChange $ipChange = ChildPage.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (ImageEditor) $ipChange.ipc$dispatch("d.()Ltb/cxa;", new Object[]{this});
        }
        return this.parent.getPageData();
    }

    public FilterEditorList getNavigator() {
        IpChange $ipChange = ChildPage.$ipChange;
        return ($ipChange instanceof IpChange) ? (FilterEditorList) $ipChange.ipc$dispatch("t.()Ltb/cxi;", new Object[]{this}) : this.parent.getNavigator();
    }

    public VideoEditor getHelper() {
        IpChange $ipChange = ChildPage.$ipChange;
        return ($ipChange instanceof IpChange) ? (VideoEditor) $ipChange.ipc$dispatch("u.()Ltb/cxf;", new Object[]{this}) : this.parent.getHelper();
    }

    public Tracker2 getTracker() {
        IpChange $ipChange = ChildPage.$ipChange;
        return ($ipChange instanceof IpChange) ? (Tracker2) $ipChange.ipc$dispatch("v.()Ltb/cxv;", new Object[]{this}) : this.parent.getTracker();
    }

    /**
     * Stays null until setParent; every forwarding method dereferences it.
     */
    private BasePage parent;

    public static transient volatile IpChange $ipChange;

    /**
     * Always throws InstantReloadException naming the requested method name and its hash code.
     */
    public static Object ipc$super(ChildPage childPage, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/cxz"));
    }

    /**
     * Empty locally; subclasses override the lifecycle hooks they need.
     */
    public void onCreate() {
        IpChange $ipChange = ChildPage.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange $ipChange = ChildPage.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(IILandroid/content/Intent;)V", new Object[]{
                    this, new Integer(requestCode), new Integer(resultCode), data
            });
        }
    }

    public void onResume() {
        IpChange $ipChange = ChildPage.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    public void onPause() {
        IpChange $ipChange = ChildPage.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("u_.()V", new Object[]{this});
        }
    }

    public void onDestroy() {
        IpChange $ipChange = ChildPage.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("v_.()V", new Object[]{this});
        }
    }

    /**
     * Returns this typed as BasePage, so it can be passed to another child's setParent.
     */
    public BasePage asBasePage() {
        IpChange ip = ChildPage.$ipChange;
        return ((ip instanceof IpChange) ? (BasePage) ip.ipc$dispatch("w.()Ltb/cxx;", new Object[]{this}) : this);
    }
}
