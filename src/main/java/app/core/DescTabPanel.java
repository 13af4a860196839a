/*
 * Supplies a description tab view to the detail container. bind stores the activity, page callback
 * and config. hasData reports whether that config has any items, and createDescView builds a
 * DescNativeController from the same state plus the caller's scroll listener and outer container.
 * The controller gets a state handler that looks up the provider registered under 101 in the
 * activity's business context and binds it with this panel's state. If that provider has data, the
 * handler attaches its view to the page callback and refreshes. bind must run before hasData or
 * createDescView, since both read the fields it sets.
 */
package app.core;

import android.app.Activity;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.fragment.desc.DescNativeController;
import com.taobao.android.detail.core.detail.widget.container.ChildContainer;
import com.taobao.android.detail.core.detail.widget.container.ContainerProvider;
import com.taobao.android.detail.core.detail.widget.container.NestedScrollContainer;
import com.taobao.android.detail.core.open.DetailBusinessContextImpl;
import com.taobao.android.detail.core.open.DetailBusinessRegistry;

public class DescTabPanel implements ContainerProvider {

    /**
     * When this is set, each method forwards its arguments to ipc$dispatch and returns that result
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private BottomBarContainer pageCallback;
    private Activity activity;
    private ContainerConfig pageData;

    /**
     * Only stores the references for hasData and createDescView; nothing is checked, so nulls are
     * kept as given.
     */
    @Override
    public void bind(Activity activity, BottomBarContainer pageCallback, ContainerConfig pageData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ltb/auf;Ltb/bbo;)V", new Object[]{this, activity, pageCallback, pageData});
        } else {
            this.pageCallback = pageCallback;
            this.activity = activity;
            this.pageData = pageData;
        }
    }

    @Override
    public boolean hasData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        // A null or empty items list both count as no data; pageData is dereferenced directly, so
        // calling this before bind throws NullPointerException.
        return pageData.items != null && pageData.items.size() > 0;
    }

    @Override
    public ChildContainer createDescView(String storeId, NestedScrollContainer.ScrollListener listener, ChildContainer outerView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ChildContainer) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/detail/core/detail/widget/container/NestedScrollContainer$a;Lcom/taobao/android/detail/core/detail/widget/container/c;)Lcom/taobao/android/detail/core/detail/widget/container/c;", new Object[]{this, storeId, listener, outerView});
        }
        // Final copies let the anonymous state handler below reuse the same page name, listener
        // and outer container for the provider it builds.
        final String pageName = storeId;
        final NestedScrollContainer.ScrollListener pageSwiper = listener;
        final ChildContainer buttonBarContainer = outerView;
        // The controller is configured, named and attached before the handler is set, and it is
        // itself returned as the ChildContainer.
        DescNativeController pageController = new DescNativeController(activity);
        pageController.setConfig(pageData);
        pageController.setPageName(pageName);
        pageController.attach(pageSwiper, buttonBarContainer);

        pageController.setStateHandler(new BottomBarContainer.StateHandler() {

            public static transient volatile IpChange $ipChange;

            // Returns true whenever a provider for 101 is found, even if it had no data and
            // nothing was attached. Returns false when none is registered or when any exception is
            // thrown, for example a ClassCastException from the registry lookup.
            @Override
            public boolean handleCode(int containerId) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null) {
                    return ((Boolean) ipChange1.ipc$dispatch("a.(I)Z", new Object[]{this, new Integer(containerId)})).booleanValue();
                }
                try {
                    boolean isHandled = false;
                    DetailBusinessContextImpl businessContext = (DetailBusinessContextImpl) DetailBusinessRegistry.get(activity);
                    ContainerProvider container = businessContext.findContainerProvider(101);
                    if (container != null) {
                        container.bind(activity, pageCallback, pageData);
                        // The provider's view is created, attached and followed by a refresh only
                        // when it reports data after binding.
                        if (container.hasData()) {
                            ChildContainer commentView = container.createDescView(pageName, pageSwiper, buttonBarContainer);
                            pageCallback.attachContainer(container, commentView);
                            pageCallback.refresh();
                        }
                        isHandled = true;
                    }
                    return isHandled;
                } catch (Exception e) {
                    Log.e("DescTabPanel", "handleCode failed for provider 101", e);
                    return false;
                }
            }
        });

        return pageController;
    }

    @Override
    public int getPriority() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        }
        // Fixed priority value of 100 for this provider.
        return 100;
    }
}
