package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.purchase.core.PurchasePage;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.homeai.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchase page's views: its layout, the native views it builds by component type, and the
 * component tags drawn as another's.
 */
public class PurchaseViewManager extends DinamicEngine {

    private final Map<String, ComponentCreator> nativeViews = new HashMap<>();
    private final Map<String, String> aliases = new HashMap<>();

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
     * components of other tags are rendered by their templates, not here.
     */
    @Override
    public void setDataEngine(ComponentData dataEngine) {
        super.setDataEngine(dataEngine);
        ViewGroup list = host.getActivity() != null ? (ViewGroup) host.getActivity().findViewById(R.id.purchase_component_list) : null;
        if (list == null) {
            return;
        }
        list.removeAllViews();
        if (dataEngine == null) {
            return;
        }
        UltronInstance instance = new UltronInstance(host.getActivity(), this);
        for (IDMComponent component : dataEngine.getComponents()) {
            ComponentCreator creator = getNativeView(component.getTag());
            if (creator != null) {
                ComponentBinder2 binder = creator.create(instance);
                View view = binder.getView(list);
                binder.bindData(component);
                list.addView(view);
            }
        }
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
