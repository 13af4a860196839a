package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.taobao.android.purchase.core.PurchasePage;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The purchase page's views: its layout, the native views it builds by component type, and the
 * component tags drawn as another's.
 */
public class PurchaseViewManager extends DinamicEngine {

    private final Map<String, ComponentCreator> nativeViews = new HashMap<>();
    private final Map<String, String> aliases = new HashMap<>();
    /** The view drawn for each component of the page model, by position; null where none is. */
    private final List<View> componentViews = new ArrayList<>();

    public PurchaseViewManager(PurchasePage page) {
        super(page);
    }

    public void setContentLayout(int layoutRes) {
        host.getActivity().setContentView(layoutRes);
    }

    public void registerNativeView(String type, ComponentCreator creator) {
        nativeViews.put(type, creator);
    }

    public ComponentCreator getNativeView(String type) {
        return nativeViews.get(aliases.containsKey(type) ? aliases.get(type) : type);
    }

    /** Components of the tag are drawn as those of {@code as}. */
    public void register(String tag, String as) {
        aliases.put(tag, as);
    }

    /**
     * Draws the page model's components in the page's list, each by the native view of its tag;
     * one of another tag, whose template no renderer here draws, by the plain "downgrade" view
     * when the page registers one.
     */
    @Override
    public void setDataEngine(ComponentData dataEngine) {
        super.setDataEngine(dataEngine);
        ViewGroup list = host.getActivity() != null ? (ViewGroup) host.getActivity().findViewById(R.id.purchase_component_list) : null;
        if (list == null) {
            return;
        }
        list.removeAllViews();
        componentViews.clear();
        if (dataEngine == null) {
            return;
        }
        UltronInstance instance = new UltronInstance(host.getActivity(), this);
        for (IDMComponent component : dataEngine.getComponents()) {
            ComponentCreator creator = getNativeView(component.getTag());
            if (creator == null) {
                creator = getNativeView("downgrade");
            }
            View view = null;
            if (creator != null) {
                ComponentBinder2 binder = creator.create(instance);
                view = binder.getView(list);
                binder.bindData(component);
                list.addView(view);
            }
            componentViews.add(view);
        }
    }

    /** The first component whose view reaches below the top of the scrolled list. */
    @Override
    public int getFirstVisiblePosition() {
        ScrollView scrollView = getScrollView();
        int top = scrollView == null ? 0 : scrollView.getScrollY();
        for (int i = 0; i < componentViews.size(); i++) {
            View view = componentViews.get(i);
            if (view != null && view.getBottom() > top) {
                return i;
            }
        }
        return 0;
    }

    /** Scrolls to the view of the component, or of the nearest one drawn before it. */
    @Override
    public void scrollToPosition(int position) {
        ScrollView scrollView = getScrollView();
        for (int i = Math.min(position, componentViews.size() - 1); i >= 0 && scrollView != null; i--) {
            View view = componentViews.get(i);
            if (view != null) {
                scrollView.scrollTo(0, view.getTop());
                return;
            }
        }
    }

    private ScrollView getScrollView() {
        View list = host.getActivity() != null ? host.getActivity().findViewById(R.id.purchase_component_list) : null;
        return list != null && list.getParent() instanceof ScrollView ? (ScrollView) list.getParent() : null;
    }

    /** Starts the page over: no popup, no page model rendered. */
    public void clearViews() {
        if (host.getPopupView() != null) {
            host.getPopupView().dismiss();
        }
        setDataEngine(null);
    }

    public boolean isPopupShowing() {
        return host.getPopupView() != null && host.getPopupView().isShowing();
    }
}
