// Stand-in for WindVane's embedded view registry (android.taobao.windvane.embed, short name a_2 in the code): the embedded view classes by the type a page names.
package android.taobao.windvane.embed;

import java.util.HashMap;
import java.util.Map;

public class a_2 {

    private static final Map<String, Class<? extends BaseEmbedView>> VIEWS = new HashMap<>();

    /** Registers the view class under its type; asDefault is kept by the real registry only. */
    public static synchronized boolean a(String type, Class<? extends BaseEmbedView> view, boolean asDefault) {
        if (type == null || view == null) {
            return false;
        }
        VIEWS.put(type, view);
        return true;
    }
}
