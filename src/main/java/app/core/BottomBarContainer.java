/*
 * Hosts one content container inside an inflated RelativeLayout and passes scroll, offset,
 * visibility, enablement and lifecycle calls on to it. setPresenter walks the SDK's container
 * configurations in order, initialising each one, and shows the first enabled one whose
 * createContainer returns non-null; attachContainer can later swap in another container. showView
 * clears the layout, tells the listener the bar id, then adds the new view. Most methods first
 * check the static $ipChange and, when it is set, hand their arguments to it and skip their own
 * body. The scroll listener must be set before setPresenter to reach the created container.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.widget.container.BaseContainer;
import com.taobao.android.detail.core.detail.widget.container.NestedScrollContainer;
import com.taobao.android.detail.core.open.DetailSdk;
import com.taobao.android.detail.core.open.DetailSdkConfig;
import com.taobao.homeai.R;

import java.util.Iterator;

public class BottomBarContainer extends BaseContainer {

    /**
     * Shared by all instances; when non-null, methods pass a descriptor string and an argument
     * array to it and return its result instead of running their own code.
     */
    public static transient volatile IpChange $ipChange;

    public static interface StateHandler {
        public static final int DEFAULT = -1;
        public static final int LOADFAILED = 0;
        public static final int RENDERFAILED = 1;

        public boolean handleCode(int code);
    }

    /**
     * Notified through onContainerChanged with the bar id each time showView swaps the displayed
     * view; when null, swaps happen without notification.
     */
    private ContainerListener listener;
    /**
     * 当前展示的内容容器
     */
    private com.taobao.android.detail.core.detail.widget.container.ContentContainer contentContainer;
    /**
     * Used to inflate the root layout, to look up the SDK configuration and to initialise each
     * container configuration.
     */
    private Activity activity;
    /**
     * Set from the presenter in setPresenter; getName reads its name, and stays null until a
     * non-null presenter arrives.
     */
    private DetailModel model;
    /**
     * Handed to createContainer, so a listener set after setPresenter does not reach an already
     * created container.
     */
    private NestedScrollContainer.ScrollListener scrollListener;
    /**
     * Returned by getView; showView keeps it to at most one child by clearing it before each add.
     */
    private RelativeLayout rootLayout;
    private String pageName;

    public BottomBarContainer(final Activity activity) {
        super(activity);
        this.activity = activity;

        // Inflated with a null parent, so the layout is not attached here; the caller attaches
        // whatever getView returns.
        rootLayout = (RelativeLayout)View.inflate(this.activity, R.layout.x_detail_main_down, null);

        // A DetailCoreActivity supplies its own page name; any other activity falls back to the
        // fixed default.
        if (this.activity instanceof DetailCoreActivity) {
            pageName = ((DetailCoreActivity)this.activity).getPageName();
        } else {
            pageName = "Page_Detail";
        }
    }

    @Override
    public void setListener(ContainerListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/aur;)V", new Object[]{this, listener});
            return;
        }

        // Only stored here; showView is the sole reader.
        this.listener = listener;
    }

    @Override
    public void setPresenter(DetailPresenter presenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/bfi;)V", new Object[]{this, presenter});
            return;
        }

        // The base implementation runs even for a null presenter; the container selection below
        // runs only for a non-null one.
        super.setPresenter(presenter);
        if (presenter != null) {
            // The presenter must also be a DetailModel, otherwise this cast throws
            // ClassCastException.
            model = (DetailModel)presenter;
            // Configurations are visited in iteration order and each visited one is initialised,
            // enabled or not, until a container is shown; later ones are not touched.
            Iterator<app.core.ContainerConfig> iterator = ((DetailSdkConfig)DetailSdk.getConfig(this.activity)).containerConfigIterator();
            while(iterator.hasNext()) {
                app.core.ContainerConfig container = iterator.next();
                container.init(this.activity, this, model);
                if (container.isEnabled()) {
                    // Example: config one disabled, config two enabled but returning null, config
                    // three returning a container: the third is shown. If every enabled config
                    // returns null, contentContainer ends null and nothing is shown.
                    contentContainer = container.createContainer(pageName, scrollListener, this);
                    if (contentContainer != null) {
                        showView(container.getBarId(), contentContainer.getView());
                        // Stops at the first container shown, so at most one is created per call
                        // that reaches here.
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void setScrollListener(NestedScrollContainer.ScrollListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/widget/container/NestedScrollContainer$a;)V", new Object[]{this, listener});
            return;
        }

        // A null listener is ignored, so an existing listener cannot be cleared through this
        // method.
        if (listener != null) {
            scrollListener = listener;
        }
    }

    @Override
    public boolean canScrollUp() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean)ipChange.ipc$dispatch("f.()Z", new Object[]{this});
        }

        // Delegates to the shown container; with none shown, scrolling up is reported as
        // impossible.
        if (contentContainer != null) {
            return contentContainer.canScrollUp();
        }

        return false;
    }

    @Override
    public boolean canScrollDown() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean)ipChange.ipc$dispatch("g.()Z", new Object[]{this});
        }

        if (contentContainer != null) {
            return contentContainer.canScrollDown();
        }

        return false;
    }

    @Override
    public float getScrollOffset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("h.()F", new Object[]{this})).floatValue();
        }

        if (contentContainer != null) {
            return contentContainer.getScrollOffset();
        }

        // With no container shown the offset is reported as zero.
        return 0f;
    }

    @Override
    public boolean isScrolling() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean)ipChange.ipc$dispatch("i.()Z", new Object[]{this});
        }

        if (contentContainer != null) {
            return contentContainer.isScrolling();
        }
        return false;
    }

    @Override
    public void setVisibility(int visibility, boolean immediate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(IZ)V", new Object[]{this, new Integer(visibility), new Boolean(immediate)});
            return;
        }

        // Without a container this call has no effect.
        if (contentContainer != null) {
            contentContainer.setVisibility(visibility, immediate);
        }
    }

    @Override
    public View getView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View)ipChange.ipc$dispatch("j.()Landroid/view/View;", new Object[]{this});
        }
        // Returned even before any container is shown, in which case the layout has no children.
        return rootLayout;
    }

    @Override
    public void setOffset(int offset, int scrollOffset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(offset), new Integer(scrollOffset)});
            return;
        }

        if (contentContainer != null) {
            contentContainer.setOffset(offset, scrollOffset);
        }
    }

    @Override
    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }
        // Null until setPresenter has stored a non-null model.
        return (model != null ? model.name : null);
    }

    @Override
    public void scrollTo(int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(offset)});
            return;
        }

        if (contentContainer != null) {
            contentContainer.scrollTo(offset);
        }
    }

    @Override
    public void onShow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        if (contentContainer != null) {
            contentContainer.onShow();
        }
    }

    @Override
    public void onHide() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        if (contentContainer != null) {
            contentContainer.onHide();
        }
    }

    @Override
    public void setEnabled(boolean enabled, boolean immediate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ZZ)V", new Object[]{this, new Boolean(enabled), new Boolean(immediate)});
            return;
        }

        if (contentContainer != null) {
            contentContainer.setEnabled(enabled, immediate);
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        if (contentContainer != null) {
            contentContainer.onResume();
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        if (contentContainer != null) {
            contentContainer.onDestroy();
        }
    }

    @Override
    public com.taobao.android.trade.locator.callback.LocatorCallback findCallback(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (com.taobao.android.trade.locator.callback.LocatorCallback)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/trade/locator/callback/a;", new Object[]{this, type});
        }
        // Without $ipChange no callback is ever found.
        return null;
    }

    @Override
    public void requestCallback(Object callbackType, com.taobao.android.trade.locator.callback.LocatorCallback controller, com.taobao.android.trade.locator.callback.LocatorListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Only the dispatch path does anything here; without $ipChange the call has no effect.
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Lcom/taobao/android/trade/locator/callback/a;Lcom/taobao/android/trade/locator/callback/b;)V", new Object[]{this, callbackType, controller, listener});
        }
    }

    /**
     * 挂载一个容器，用于承载一个其他容器
     * @param containerConfig 这个容器对应的配置
     * @param container 这个容器实例
     */
    public void attachContainer(app.core.ContainerConfig containerConfig, com.taobao.android.detail.core.detail.widget.container.ContentContainer container) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/widget/container/b;Lcom/taobao/android/detail/core/detail/widget/container/c;)V", new Object[]{this, containerConfig, container});
            return;
        }

        // The field is replaced even by null; a null container skips showView, so the previously
        // shown view stays in the layout.
        contentContainer = container;
        if (contentContainer != null) {
            // containerConfig is dereferenced only here, so it must be non-null whenever container
            // is non-null.
            showView(containerConfig.getBarId(), contentContainer.getView());
        }
    }

    private void showView(int barId, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ILandroid/view/View;)V", new Object[]{this, new Integer(barId), view});
            return;
        }

        // Clearing first keeps a single child; the listener runs after removal and before the add,
        // so it sees an empty layout.
        rootLayout.removeAllViews();
        if (listener != null) {
            listener.onContainerChanged(barId);
        }
        rootLayout.addView(view);
    }

    public static Object ipc$super(BottomBarContainer container, String s, Object... args) throws InstantReloadException {
        // Picks a base-class method by the hash of the key string; only one key is mapped, to the
        // base setPresenter, and any other key throws InstantReloadException naming the key and
        // its hash.
        switch (s.hashCode()) {
            case -509742061:
                container.super$setPresenter((DetailPresenter) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "tb/auf"));
        }
    }

    /**
     * Gives the static dispatcher above a way to reach the superclass setPresenter, which static
     * code cannot call through super directly.
     */
    private void super$setPresenter(DetailPresenter presenter) {
        super.setPresenter(presenter);
    }
}
