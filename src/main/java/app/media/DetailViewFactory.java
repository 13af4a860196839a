/*
 * A process-wide singleton that supplies views for detail pages. When ViewCacheSwitch.enabled is
 * set, a request takes a pre-inflated view for that layout id from the cache; otherwise, or on a
 * miss, it inflates a new one. A cached view is removed when handed out, so each one is used only
 * once. Dinamic views go to DinamicViewFactory, and clearViewCache empties both that cache and
 * this one.
 */
package app.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.detail.core.utils.DetailLogger;
import com.taobao.android.dinamic.tempate.DinamicTemplate;
import com.taobao.android.dinamic.view.DinamicView;
import com.taobao.homeai.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DetailViewFactory {
    public static final String TAG = "detailTime.ViewFactory";

    public static final int MAX_ASYNC_CREATE_VIEW_SIZE = 25;

    private static final List<Integer> preloadLayoutIds = Arrays.asList(
            R.layout.x_detail_vh_bottom_bar,
            R.layout.x_detail_bottombar_waitforstart,
            R.layout.x_detail_bottombar_icon_view,
            R.layout.x_detail_container_divider,
            R.layout.x_detail_jhs_priceinfo_layout,
            R.layout.x_detail_main_divider,
            R.layout.x_detail_activity_no_surfaceview
    );

    private static final DetailViewFactory instance = new DetailViewFactory();

    public static DetailViewFactory getInstance() {
        return instance;
    }

    /**
     * Holds at most one view per layout id; a second put for the same id replaces the first.
     */
    private final Map<Integer, View> viewCache = new ConcurrentHashMap<>();

    public DinamicView createDinamicView(Context context, ViewGroup parent, DinamicTemplate template) {
        return DinamicViewFactory.getInstance().createView(context, parent, template, null);
    }

    public View obtainCachedView(Context context, int layoutResId) {
        // remove, not get, so a handed-out view leaves the cache and a second request for the same
        // id misses and returns null.
        View view = viewCache.remove(layoutResId);
        if (view != null) {
            Context viewContext = view.getContext();
            // 缓存的 View 持有的是包装 Context，切换到当前 Context
            if (viewContext instanceof RecyclableContext) {
                ((RecyclableContext) viewContext).setCurrentContext(context);
            }
        }
        return view;
    }


    public static View inflateView(Context context, int layoutResId) {
        // Falls back to a fresh inflation with no parent when the cache is disabled or has no view
        // for this id.
        View view = ViewCacheSwitch.enabled ? getInstance().obtainCachedView(context, layoutResId) : null;
        if (view == null) {
            view = View.inflate(context, layoutResId, null);
        }
        return view;
    }

    public void clearViewCache() {
        DetailLogger.logWarn(TAG, "clearViewCache");
        // Clears the Dinamic factory's cache as well, so both caches are emptied together.
        DinamicViewFactory.getInstance().clearCache();
        viewCache.clear();
    }

}
