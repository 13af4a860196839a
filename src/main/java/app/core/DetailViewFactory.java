/*
 * Provides one shared factory for detail views. Dinamic template views are delegated to
 * DinamicViewManager. Layout views come from a cache of at most one view per layout id when
 * FeatureSwitch.useViewCache is on, and otherwise are freshly inflated. A cached view is handed
 * out once and then removed, and if its context is a ViewContextWrapper it is pointed at the
 * requesting context. clearViewCache empties both the dinamic cache and this one.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.dinamic.tempate.DinamicTemplate;
import com.taobao.android.dinamic.view.TemplateViewHolder;
import com.taobao.android.detail.core.utils.LogUtils2;
import com.taobao.homeai.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DetailViewFactory {

    //constant
    public static final String TAG = "detailTime.ViewFactory";
    public static final int MAX_ASYNC_CREATE_VIEW_SIZE = 25;

    private static final List<Integer> preloadLayouts = Arrays.asList(
            R.layout.x_detail_vh_bottom_bar,
            R.layout.x_detail_bottombar_waitforstart,
            R.layout.x_detail_bottombar_icon_view,
            R.layout.x_detail_container_divider,
            R.layout.x_detail_jhs_priceinfo_layout,
            R.layout.x_detail_main_divider,
            R.layout.x_detail_activity_no_surfaceview
    );

    /**
     * Keyed by layout id with one view per id; ConcurrentHashMap allows access from several
     * threads.
     */
    private final Map<Integer, View> viewCache = new ConcurrentHashMap<Integer, View>();

    /**
     * Created eagerly when the class loads, so getInstance always returns the same instance.
     */
    private static final DetailViewFactory instance;
    static {
        instance = new DetailViewFactory();
    }
    
    public static DetailViewFactory getInstance(){
        return instance;
    }

    public TemplateViewHolder createDinamicView(Context context, ViewGroup parent, DinamicTemplate template) {
        return DinamicViewManager.getInstance().createView(context, parent, template, null);
    }

    //-- takeCachedView
    public View takeCachedView(Context context, int layoutId) {
        // Returns null when nothing is cached for the id, and obtainView then falls back to
        // inflating.
        View view = viewCache.get(layoutId);
        if (view != null) {
            viewCache.remove(layoutId);
            // rebind the cached view's context wrapper to the requesting context
            Context viewContext = view.getContext();
            if (viewContext instanceof ViewContextWrapper) {
                ((ViewContextWrapper) viewContext).updateContext(context);
            }
        }

        return view;
    }

    public static View obtainView(Context context, int layoutId) {
        View view = null;
        // With the switch off the cache is never consulted, and each call inflates a new view with
        // no parent.
        if(FeatureSwitch.useViewCache){
            view = DetailViewFactory.getInstance().takeCachedView(context, layoutId);
        }
        if (view == null) {
            view = View.inflate(context, layoutId, null);
        }
        return view;
    }

    /**
     * clear cached views
     */
    public void clearViewCache() {
        LogUtils2.logWarning(TAG, "clearViewCache");
        DinamicViewManager.getInstance().clearCache();
        viewCache.clear();
    }
}
