/*
 * Supplies the native description container for a detail page and, when that container asks to
 * switch, hands the page over to the container factory registered under type 101. init must run
 * before isEnabled or create, since both read the activity, callback and page data it stores, and
 * isEnabled dereferences pageData directly. create builds a DescNativeController from the stored
 * page data and the tab name and scroll callbacks passed in. It also installs a switch listener
 * that runs init, isEnabled and create on the other factory with the same stored state and
 * arguments. Each method first checks the static $ipChange field and, when it is set, returns
 * whatever ipc$dispatch returns instead of running its own body.
 */
package app.media;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.fragment.desc.DescNativeController;
import com.taobao.android.detail.core.detail.widget.container.ContainerFactory;
import com.taobao.android.detail.core.detail.widget.container.ContainerWidget;
import com.taobao.android.detail.core.detail.widget.container.NestedScrollContainer;
import com.taobao.android.detail.core.open.DetailBusinessContextImpl;
import com.taobao.android.detail.core.open.DetailBusinessRegistry;

public class DescNativeHost implements ContainerFactory {

    /**
     * When non-null, each method of this class delegates to it through ipc$dispatch and skips its
     * own logic; each nested anonymous class repeats the pattern with its own field.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * These three fields are null until init runs; create and the switch listener read them, the
     * listener through the static accessors below.
     */
    private Activity activity;
    private DetailBottomContainer callback;
    private DescPageData pageData;

    /**
     * Static read of the private activity so the anonymous switch listener can reach it;
     * callbackOf and pageDataOf do the same for the other two fields.
     */
    public static Activity activityOf(DescNativeHost host) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Activity) ipChange.ipc$dispatch("a.(Ltb/boh;)Landroid/app/Activity;", new Object[]{host});
        }
        return host.activity;
    }

    public static DetailBottomContainer callbackOf(DescNativeHost host) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DetailBottomContainer) ipChange.ipc$dispatch("b.(Ltb/boh;)Ltb/boe;", new Object[]{host});
        }
        return host.callback;
    }

    public static DescPageData pageDataOf(DescNativeHost host) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DescPageData) ipChange.ipc$dispatch("c.(Ltb/boh;)Ltb/bvn;", new Object[]{host});
        }
        return host.pageData;
    }

    @Override // com.taobao.android.detail.core.detail.widget.container.ContainerFactory
    public void init(Activity activity2, DetailBottomContainer container, DescPageData pageData2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ltb/boe;Ltb/bvn;)V", new Object[]{this, activity2, container, pageData2});
            return;
        }
        this.callback = container;
        this.activity = activity2;
        this.pageData = pageData2;
    }

    @Override // com.taobao.android.detail.core.detail.widget.container.ContainerFactory
    public boolean isEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        } else if (this.pageData.descItems == null || this.pageData.descItems.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override // com.taobao.android.detail.core.detail.widget.container.ContainerFactory
    public ContainerWidget create(String tabName, NestedScrollContainer.ScrollCallback scrollCallback, ContainerWidget callbackView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ContainerWidget) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/detail/core/detail/widget/container/NestedScrollContainer$a;Lcom/taobao/android/detail/core/detail/widget/container/c;)Lcom/taobao/android/detail/core/detail/widget/container/c;", new Object[]{this, tabName, scrollCallback, callbackView});
        }
        DescNativeController descNativeController = new DescNativeController(this.activity);
        descNativeController.setPageData(this.pageData);
        descNativeController.setTabName(tabName);
        descNativeController.setScrollCallback(scrollCallback, callbackView);
        // The controller calls this listener when it wants to switch away; the boolean tells it
        // whether another container factory was found.
        descNativeController.setSwitchListener(new DetailBottomContainer.StatusCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean accept(int position) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return ((Boolean) ipChange.ipc$dispatch("a.(I)Z", new Object[]{this, new Integer(position)})).booleanValue();
                }
                // Gets the factory registered as type 101 for this activity and initialises it
                // with this host's own activity, callback and page data. Only if that factory
                // reports enabled does it build a widget with the same tab name and scroll
                // callbacks, bind it into the bottom container and refresh. A missing factory, or
                // any exception such as a failed cast of the registry entry, is swallowed and
                // yields false.
                try {
                    // hand the content over to the host registered under 101
                    ContainerFactory descH5Host = ((DetailBusinessContextImpl) DetailBusinessRegistry.get(DescNativeHost.activityOf(DescNativeHost.this))).getContainerFactory(101);
                    if (descH5Host != null) {
                        descH5Host.init(DescNativeHost.activityOf(DescNativeHost.this), DescNativeHost.callbackOf(DescNativeHost.this), DescNativeHost.pageDataOf(DescNativeHost.this));
                        if (descH5Host.isEnabled()) {
                            ContainerWidget descH5View = descH5Host.create(tabName, scrollCallback, callbackView);
                            DescNativeHost.callbackOf(DescNativeHost.this).bindChild(descH5Host, descH5View);
                            DescNativeHost.callbackOf(DescNativeHost.this).refresh();
                        }
                        // Returned whenever a factory was found, even when isEnabled was false and
                        // nothing was bound.
                        return true;
                    }
                } catch (Exception e) {
                }
                return false;
            }
        });
        return descNativeController;
    }

    @Override // com.taobao.android.detail.core.detail.widget.container.ContainerFactory
    public int getType() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Without $ipChange the type is the fixed value 100, distinct from the 101 this class
            // looks up as its switch target.
            return 100;
        }
        return ((Number) ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
    }
}
