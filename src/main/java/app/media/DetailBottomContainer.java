/*
 * Hosts a bottom detail-page area inside an inflated RelativeLayout and, when a view model is
 * bound, fills it with one child ContainerWidget made by the business context's registered
 * factories. Scroll, open-state and lifecycle calls are passed to that child, and each gives a
 * neutral answer (false, 0f or nothing) while no child exists. setScrollCallback must run before
 * bindViewModel for the child to get the callback, because it is handed over only at creation.
 * Each method first checks the static $ipChange field and, when it holds an IpChange, hands the
 * call to it and skips its own body. Every child swap goes through attachView, which clears the
 * root and tells the container listener.
 */
package app.media;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.widget.container.NestedScrollContainer;
import com.taobao.android.detail.core.detail.widget.container.ContainerFactory;
import com.taobao.android.detail.core.detail.widget.container.ContainerWidget;
import com.taobao.android.detail.core.detail.widget.container.DetailWidgetContainer;
import com.taobao.android.detail.core.open.DetailBusinessContextImpl;
import com.taobao.android.detail.core.open.DetailBusinessRegistry;
import com.taobao.android.trade.locator.callback.LocatorCallback;
import com.taobao.android.trade.locator.callback.LocatorErrorCallback;
import com.taobao.homeai.R;

import java.util.Iterator;

public class DetailBottomContainer extends DetailWidgetContainer {

    /**
     * Needed later for the registry lookup and for factory init in bindViewModel.
     */
    private Activity activity;
    /**
     * Set only by bindViewModel, which casts without a check, so a bound model of another type
     * throws ClassCastException; getDataId reads its dataId.
     */
    private DescPageData model;

    /**
     * Static, so it is shared by all instances; while it is non-null every method defers to it.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The single active child; null until a factory creates one or bindChild sets it.
     */
    private ContainerWidget container;
    /**
     * Passed on only inside factory.create, so changing it after a child exists does not reach
     * that child.
     */
    private NestedScrollContainer.ScrollCallback scrollListener;
    private String pageName;
    private RelativeLayout rootLayout;
    private DetailContainerListener listener;

    /**
     * The layout is inflated with no parent, so nothing shows until a caller adds getView() to a
     * hierarchy; pageName falls back to "Page_Detail" for any activity that is not a
     * DetailCoreActivity.
     */
    public DetailBottomContainer(Activity activity) {
        super(activity);
        this.activity = activity;
        rootLayout = (RelativeLayout) View.inflate(activity, R.layout.x_detail_main_down,null);
        if (activity instanceof DetailCoreActivity) {
            pageName = ((DetailCoreActivity) activity).getPageName();
        } else {
            pageName = "Page_Detail";
        }
    }

    @Override
    public void setContainerListener(DetailContainerListener containerListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/boq;)V", new Object[]{this, containerListener});
            return;
        }

        // A listener set after a child was attached does not get a switch call for that child.
        listener = containerListener;
    }

    @Override
    public void bindViewModel(ComponentBaseViewModel componentBaseViewModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/bzh;)V", new Object[]{this, componentBaseViewModel});
            return;
        }

        // The base class gets the model even when it is null; only then does a null model end the
        // method with the child unchanged.
        super.bindViewModel(componentBaseViewModel);

        if (componentBaseViewModel == null) {
            return;
        }

        model = (DescPageData) componentBaseViewModel;

        // the first enabled factory that creates a container wins
        Iterator<ContainerFactory> it = ((DetailBusinessContextImpl) DetailBusinessRegistry.get(activity)).getContainerFactories();
        while (it.hasNext()) {
            ContainerFactory factory = it.next();
            factory.init(activity, this, model);
            if (factory.isEnabled()) {
                container = factory.create(pageName, scrollListener, this);
                if (container != null) {
                    // The factory type is used as the position reported to the listener.
                    attachView(factory.getType(), container.getView());
                    break;
                }
            }
        }
    }

    @Override
    public void setScrollCallback(NestedScrollContainer.ScrollCallback scrollCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/widget/container/NestedScrollContainer$a;)V", new Object[]{this, scrollCallback});
            return;
        }

        // A null argument is ignored, so a callback once set cannot be cleared here.
        if (scrollCallback != null) {
            scrollListener = scrollCallback;
        }
    }

    @Override
    public boolean isAtTop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }

        // Reports false while no child exists.
        return (container != null) ? container.isAtTop() : false;
    }

    @Override
    public boolean isAtBottom() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("g.()Z", new Object[]{this})).booleanValue();
        }

        return (container != null) ? container.isAtBottom() : false;
    }

    @Override
    public float getScrollProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("h.()F", new Object[]{this})).floatValue();
        }

        // Reports 0f while no child exists.
        return (container != null) ? container.getScrollProgress() : 0f;
    }

    @Override
    public boolean isScrolling() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("i.()Z", new Object[]{this})).booleanValue();
        }

        return (container != null) ? container.isScrolling() : false;
    }

    @Override
    public void onScrollChanged(int scrollHeight, boolean fromUser) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(IZ)V", new Object[]{this, new Integer(scrollHeight), new Boolean(fromUser)});
            return;
        }

        if (container != null) {
            container.onScrollChanged(scrollHeight, fromUser);
        }
    }

    @Override
    public View getView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("j.()Landroid/view/View;", new Object[]{this});
        }

        return rootLayout;
    }

    @Override
    public void onScroll(int scrollY, int scrollHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(scrollY), new Integer(scrollHeight)});
            return;
        }

        if (container != null) {
            container.onScroll(scrollY, scrollHeight);
        }
    }

    @Override
    public String getDataId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }

        // Null until a model has been bound.
        return (model != null) ? model.dataId : null;
    }

    @Override
    public void setScrollThreshold(int scrollThreshold) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(scrollThreshold)});
            return;
        }

        // The threshold is not stored, so a value set before a child exists is dropped.
        if (container != null) {
            container.setScrollThreshold(scrollThreshold);
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        // Lifecycle calls reach the child only once it exists; earlier ones are not replayed.
        if (container != null) {
            container.onResume();
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        if (container != null) {
            container.onPause();
        }
    }

    @Override
    public void setOpen(boolean isOpen, boolean isSmooth) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ZZ)V", new Object[]{this, new Boolean(isOpen), new Boolean(isSmooth)});
            return;
        }

        if (container != null) {
            container.setOpen(isOpen, isSmooth);
        }
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        if (container != null) {
            container.onStop();
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        if (container != null) {
            container.onDestroy();
        }
    }

    /**
     * Installs a child directly, bypassing the factory loop. A null widget clears the reference
     * but leaves the current view in the root; a non-null widget needs a non-null factory, since
     * its type is read.
     */
    public void bindChild(ContainerFactory factory, ContainerWidget containerWidget) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/widget/container/b;Lcom/taobao/android/detail/core/detail/widget/container/c;)V", new Object[]{this, factory, containerWidget});
            return;
        }

        container = containerWidget;
        if (container != null) {
            attachView(factory.getType(), container.getView());
        }
    }

    /**
     * The order matters: old views are removed first, so the listener runs while the root is
     * empty, and the new view is added afterwards, leaving the root with exactly this one child.
     */
    private void attachView(int position, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILandroid/view/View;)V", new Object[]{this, new Integer(position), view});
            return;
        }

        rootLayout.removeAllViews();
        if (listener != null) {
            listener.onContainerSwitched(position);
        }
        rootLayout.addView(view);
    }

    /**
     * Routes named superclass calls for the dispatcher. Only one name is accepted, and any other
     * throws InstantReloadException with the name and its hash in the message.
     */
    public static Object ipc$super(DetailBottomContainer target, String name, Object... args) throws InstantReloadException {
        if (name.hashCode() != -491301432) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "tb/boe"));
        }
        // Goes through a private helper because a static method cannot call super directly.
        target.superBindViewModel((ComponentBaseViewModel) args[0]);
        return null;
    }

    @Override
    public LocatorCallback getLocatorCallback(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LocatorCallback) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/trade/locator/callback/a;", new Object[]{this, name});
        }

        // Gives no callback for any name when no dispatcher is set.
        return null;
    }

    @Override
    public void locate(Object param, LocatorCallback success, LocatorErrorCallback error) {
        // Does nothing locally; only a set dispatcher gives this call an effect.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Lcom/taobao/android/trade/locator/callback/a;Lcom/taobao/android/trade/locator/callback/b;)V", new Object[]{this, param, success, error});
        }
    }

    /**
     * Status codes for accept: DEFAULT is -1, LOADFAILED is 0 and RENDERFAILED is 1.
     */
    public interface StatusCallback {
        int DEFAULT = -1;

        int LOADFAILED = 0;

        int RENDERFAILED = 1;

        boolean accept(int action);
    }

    /**
     * Exists so that ipc$super can reach the superclass bindViewModel from a static context.
     */
    private void superBindViewModel(ComponentBaseViewModel viewModel) {
        super.bindViewModel(viewModel);
    }
}
