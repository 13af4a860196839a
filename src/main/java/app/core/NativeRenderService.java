/*
 * Renders native components by looking up a NativeCellRenderer by component name, taken from
 * ComponentInfo2 at creation and from the found cell's k.getName() at mount and unmount. init must
 * run first, since mountView and unmountView use the CellLocator and the click handler reads the
 * plugin manager it fetches. Each mount installs a new CellClickListener that reports taps to the
 * holder's ClickListener and then to the plugin manager.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.alibaba.fastjson.JSONObject;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.List;
import java.util.Map;

public class NativeRenderService extends BaseRenderService {
    private CellPluginManager pluginManager;
    private Map<String, NativeCellRenderer> renderers = new ArrayMap<>();
    private CellLocator cellLocator;

    private CellClickDispatcher clickListenerHolder;

    public NativeRenderService(ArrayMap<String, NativeCellRenderer> nativeCellRendererArrayMap, CellClickDispatcher holder) {
        // The caller's map is assigned directly, so the clear in destroy also empties it.
        this.renderers = (Map) nativeCellRendererArrayMap;
        clickListenerHolder = holder;
        String message = "NativeRenderService: ===> " + renderers.size();
    }

    @Override
    public void init(ComponentHost serviceHost) {
        this.cellLocator = serviceHost.getService(CellLocator.class);
        // The host's service registered under the tangram3 support class is cast, so it must be a
        // CellPluginManager or null, or this throws ClassCastException.
        pluginManager = (CellPluginManager) serviceHost.getService(com.tmall.wireless.tangram3.support.c.class);
    }

    @Override
    public View createView(@Nullable Context context, @Nullable ViewGroup container, @NonNull ComponentInfo2 info) {
        // An unregistered name yields an empty Space; a registered renderer's view gets the
        // transition name liquid.
        if (renderers.containsKey(info.getName())) {
            View view = renderers.get(info.getName()).createView(context, container, info);
            view.setTransitionName("liquid");
            return view;
        }
        return new Space(context);
    }

    @Override
    public String getRenderType() {
        return "Native";
    }

    @Override
    public boolean mountView(JSONObject content, View container) {
        BaseCell baseCell = cellLocator.getCellFinder().findCell(container);
        // The listener is set even when no cell is found; in that case it ignores clicks.
        CellClickListener listener = new CellClickListener(baseCell, clickListenerHolder);
        container.setOnClickListener(listener);
        if (baseCell != null) {
            NativeCellRenderer renderer = renderers.get(baseCell.k.getName());
            if (renderer != null) {
                // The renderer's handleEvent result becomes the mount result; with no cell or no
                // renderer, mountView returns false.
                return renderer.handleEvent(content, container, listener, baseCell);
            }
        }
        return false;
    }

    @Override
    public void unmountView(JSONObject content, View container) {
        BaseCell baseCell = cellLocator.getCellFinder().findCell(container);
        if (baseCell != null) {
            NativeCellRenderer renderer = renderers.get(baseCell.k.getName());
            if (renderer != null) {
                // Unmount forwards to the renderer's bindView with the same content and cell.
                renderer.bindView(content, container,baseCell);
            }
        }
    }

    @Override
    public String getItemType(String viewType, ComponentInfo2 info) {
        String superType = super.getItemType(viewType, info);
        String message = "getItemType ====> type is : " + viewType + ", super type is ; " + superType;
        return superType;
    }

    @Override
    public ComponentInfo2 onParseComponentInfo(ComponentInfo2 info) {
        return info;
    }

    @Override
    public void onParseComponentInfos(List<ComponentInfo2> componentInfo2s) {

    }

    @Override
    public void destroy() {
        // After destroy, mountView and unmountView would throw on the null locator.
        clickListenerHolder = null;
        pluginManager = null;
        cellLocator = null;
        if (renderers != null) {
            renderers.clear();
            renderers = null;
        }
    }

    /**
     * As an inner class it reads the enclosing service's pluginManager at click time; after
     * destroy that field is null and plugins are skipped.
     */
    public class CellClickListener implements View.OnClickListener {
        private BaseCell cell;
        private CellClickDispatcher listener;

        public CellClickListener(BaseCell cell, CellClickDispatcher clickListener) {
            this.cell = cell;
            this.listener = clickListener;
        }

        @Override
        public void onClick(View view) {
            if (cell == null) {
                return;
            }
            // bizArgs holds only the component name, e.g. {"banner"} for a cell whose k name is
            // banner; the holder's listener runs before the plugins.
            String[] bizArgs = {cell.k.getName()};
            listener.getClickListener().onCellClick(view, bizArgs, this.cell);
            if (pluginManager != null) {
                pluginManager.dispatchCellClick(this.cell, view);
            }
        }
    }
}
