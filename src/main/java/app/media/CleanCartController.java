/*
 * Sets up the cleanup cart grid on a TRecyclerView: a three-column vertical GridLayoutManager, a
 * CleanCartAdapter over the component list, and a drag-to-refresh feature whose positive and
 * negative drags go to a DragListener. The controller is also the grid's span lookup, giving each
 * bundle header a full row and each other row one column. Nothing is installed on the view until
 * attach is called after construction. Later data arrives through addComponents or
 * replaceComponents, and both end the pending refresh.
 */
package app.media;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.feature.features.DragToRefreshFeature;
import com.taobao.uikit.feature.view.TRecyclerView;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;

import java.util.List;

/**
 * 功能说明：删除版视图控制器
 *
 */
public class CleanCartController extends GridLayoutManager.SpanSizeLookup {

    public static transient volatile IpChange $ipChange;
    /**
     * Optional; drag callbacks are dropped while it is null.
     */
    private DragListener listener;
    private DragToRefreshFeature dragFeature;
    private CleanCartAdapter adapter;
    private TRecyclerView recyclerView;
    private GridLayoutManager layoutManager;

    private CleanCartController() {

    }

    /**
     * With span count 3, a header takes all 3 columns and the rows after it fill lines of 3.
     * Example: a header followed by 4 items uses one full line, then a line of 3 and a line of 1.
     */
    @Override
    public int getSpanSize(int position) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? adapter.getComponent(position) instanceof BundleComponent ? this.layoutManager.getSpanCount() : 1 : ((Number) ipChange.ipc$dispatch("getSpanSize.(I)I", new Object[]{this, new Integer(position)})).intValue();
    }

    /**
     * recyclerView must not be null, since its context is read before anything else.
     */
    public CleanCartController(String source, TRecyclerView recyclerView, List<Component> components) {
        this.dragFeature = new DragToRefreshFeature(recyclerView.getContext(), 1);
        this.dragFeature.enableNegativeDrag(true);
        this.dragFeature.setOnDragToRefreshListener(new DragToRefreshFeature.OnDragToRefreshListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onDragPositive() {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    // The listener is read at drag time, so one set after construction is still
                    // used.
                    if (CleanCartController.getListener(CleanCartController.this) != null) {
                        CleanCartController.getListener(CleanCartController.this).onPositiveDrag();
                        return;
                    }
                    return;
                }
                ipChange.ipc$dispatch("onDragPositive.()V", new Object[]{this});
            }

            @Override
            public void onDragNegative() {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    if (CleanCartController.getListener(CleanCartController.this) != null) {
                        CleanCartController.getListener(CleanCartController.this).onNegativeDrag();
                        return;
                    }
                    return;
                }
                ipChange.ipc$dispatch("onDragNegative.()V", new Object[]{this});
            }
        });
        this.recyclerView = recyclerView;
        // Three columns, orientation 1 (vertical), not reversed.
        this.layoutManager = new GridLayoutManager(this.recyclerView.getContext(), 3, 1, false);
        this.adapter = new CleanCartAdapter(source, components, recyclerView);
    }

    /**
     * Installs the span lookup, drag feature, layout manager and adapter; a null view leaves all
     * of them uninstalled.
     */
    public void attach() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.recyclerView != null) {
                this.layoutManager.setSpanSizeLookup(this);
                this.recyclerView.addFeature(this.dragFeature);
                this.recyclerView.setLayoutManager(this.layoutManager);
                this.recyclerView.setAdapter(this.adapter);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.()V", new Object[]{this});
    }

    public void setListener(DragListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.listener = listener;
        } else {
            ipChange.ipc$dispatch("a.(Ltb/dvr$a;)V", new Object[]{this, listener});
        }
    }

    /**
     * Tells the drag feature that the refresh started by a drag is complete; every data update
     * calls it.
     */
    public void finishRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.dragFeature != null) {
                this.dragFeature.onDragRefreshComplete();
            }
        } else {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    public List<CartItem> getCartItems() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.adapter.getCartItems() : (List) ipChange.ipc$dispatch("c.()Ljava/util/List;", new Object[]{this});
    }

    /**
     * Full replace: ends the refresh first, then the adapter redraws every row.
     */
    public void replaceComponents(List<Component> components) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            finishRefresh();
            this.adapter.setComponents(components);
        } else {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, components});
        }
    }

    public List<Component> getComponents() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.adapter.getComponents() : (List) ipChange.ipc$dispatch("d.()Ljava/util/List;", new Object[]{this});
    }

    public int getItemCount() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.adapter.getItemCount() : ((Number) ipChange.ipc$dispatch("e.()I", new Object[]{this})).intValue();
    }

    /**
     * With no list in the adapter yet, appends becomes the list outright. Otherwise a page whose
     * first element is a bundle with the same id as the last header already shown loses that
     * leading header, so the group continues with no second header. Example: rows end with header
     * g7 and two items, and the next page is header g7 plus three items; the header is dropped,
     * the three items join g7, and appendComponents rebinds the g7 header.
     */
    public void addComponents(List<Component> appends) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (getComponents() == null) {
                this.adapter.setComponents(appends);
            } else {
                if (!(appends == null || appends.size() <= 0 || appends.get(0) == null || !(appends.get(0) instanceof BundleComponent))) {
                    String bundleId = appends.get(0).getId();
                    // Index of the header that owns the current last row, or -1 when none is
                    // found.
                    int lastIndexBundle = ComponentListUtil.findBundleIndex(getComponents(), getItemCount() - 1);
                    if (lastIndexBundle != -1) {
                        String lastItemId = getComponents().get(lastIndexBundle).getId();
                        // An empty id on the last header never matches, so the incoming header is
                        // kept.
                        if (!TextUtils.isEmpty(lastItemId) && lastItemId.equals(bundleId)) {
                            // Removes from the caller's own list; if this was its only element,
                            // appendComponents inserts nothing.
                            appends.remove(0);
                        }
                    }
                }
                this.adapter.appendComponents(appends);
            }
            finishRefresh();
        } else {
            ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, appends});
        }
    }

    /**
     * Static accessor that the anonymous drag listener uses to read the private field.
     */
    public static DragListener getListener(CleanCartController cleanCartController) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? cleanCartController.listener : (DragListener) ipChange.ipc$dispatch("a.(Ltb/dvr;)Ltb/dvr$a;", new Object[]{cleanCartController});
    }

    public static Object ipc$super(CleanCartController controller, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/dvr"));
    }

    /**
     * onDragPositive leads to onPositiveDrag and onDragNegative to onNegativeDrag.
     */
    public interface DragListener {

        void onNegativeDrag();

        void onPositiveDrag();
    }
}
