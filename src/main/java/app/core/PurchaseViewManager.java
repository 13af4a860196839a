package app.core;

import com.taobao.android.purchase.core.PurchasePage;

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
