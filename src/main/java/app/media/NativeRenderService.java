/*
 * Renders cells with native renderers, looked up by component name in the map given to the
 * constructor, which is kept rather than copied. bindRenderContext must run first to fetch the
 * cell lookup service and the plugin manager. Each mount attaches a fresh NativeClickListener that
 * sends the cell name to the shared ClickListener and then to the plugin manager. Components need
 * no parsing or template loading here.
 */
package app.media;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.alibaba.fastjson.JSONObject;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.tmall.wireless.tangram3.support.c;

import java.util.List;
import java.util.Map;

public class NativeRenderService extends BaseRenderService {

    private Map<String, NativeCellRenderer> nativeCells = new ArrayMap<>();
    private ClickListenerHolder clickHandler;
    private PluginManager3 eventListener;
    private CellService cellService;

    public NativeRenderService(ArrayMap<String, NativeCellRenderer> originCells,
                               ClickListenerHolder clickHandler) {
        this.nativeCells = originCells;
        this.clickHandler = clickHandler;
        String msg = "NativeRenderService: ===> " + originCells.size();
    }

    @Override
    public void bindRenderContext(DataManager2 dataManager) {
        cellService = dataManager.getService(CellService.class);
        // The fetched service must be a PluginManager3, or this cast throws a ClassCastException.
        this.eventListener = (PluginManager3) dataManager.getService(c.class);
    }

    @Override
    public View createView(Context context, ViewGroup parent, ComponentInfo3 info) {

        // Renderers are matched by component name, not id, and a name with no renderer gets an
        // empty Space placeholder.
        if (nativeCells.containsKey(info.getName())) {
            View view = nativeCells.get(info.getName()).createView(context, parent, info);
            view.setTransitionName("liquid");
            return view;
        } else {
            return new Space(context);
        }

    }

    @Override
    public boolean mountView(JSONObject data, View view) {
        BaseCell cell = cellService.getCellLookup().findCell(view);
        // A new listener is set on every mount, even when no renderer is found, and it replaces
        // the one from the previous binding.
        NativeClickListener clickListener = new NativeClickListener(cell, clickHandler);
        view.setOnClickListener(clickListener);
        if (cell != null) {
            NativeCellRenderer render = nativeCells.get(cell.k.getName());
            if (render != null) {
                // The renderer's result is returned as is; a missing cell or renderer gives false.
                return render.bindView(data, view, clickListener, cell);
            }
        }
        return false;
    }

    @Override
    public void unmountView(JSONObject data, View view) {
        // Uses the same lookup as mountView, and does nothing when the view has no cell or its
        // name has no renderer.
        BaseCell cell = cellService.getCellLookup().findCell(view);
        if (cell != null) {
            NativeCellRenderer render = nativeCells.get(cell.k.getName());
            if (render != null) {
                render.unbindView(data, view, cell);
            }
        }
    }


    @Override
    public String getItemType(String type, ComponentInfo3 info) {
        String itemType = super.getItemType(type, info);
        String msg = "getItemType ====> type is : " + type + ", super type is ; " + itemType;
        return itemType;
    }

    @Override
    public void destroy() {
        if (clickHandler != null) {
            clickHandler = null;
        }
        if (eventListener != null) {
            eventListener = null;
        }
        if (cellService != null) {
            cellService = null;
        }
        // The map cleared here is the same map the caller passed to the constructor.
        if (nativeCells != null) {
            nativeCells.clear();
            nativeCells = null;
        }
    }

    @Override
    public ComponentInfo3 onParseComponentInfo(ComponentInfo3 componentInfo3) {
        // Returns every component unchanged, so none is rejected during parsing.
        return componentInfo3;
    }

    @Override
    public void loadTemplates(List<ComponentInfo3> componentInfo3) {

    }

    @Override
    public String getRenderType() {
        return "Native";
    }


    /**
     * As an inner class it reads the outer eventListener at click time, so after destroy the
     * plugin dispatch is skipped while the holder captured at mount is still called.
     */
    public class NativeClickListener implements View.OnClickListener {

        private BaseCell cell;
        private ClickListenerHolder clickHandler;

        public NativeClickListener(BaseCell cell, ClickListenerHolder clickHandler) {
            this.cell = cell;
            this.clickHandler = clickHandler;
        }

        @Override
        public void onClick(View v) {
            // Views mounted without a cell ignore clicks.
            if (cell == null) {
                return;
            }
            // Click params are a one-element array holding the name from cell.k; for example, a
            // cell named "banner" gives ["banner"].
            String[] keys = new String[1];
            keys[0] = cell.k.getName();
            clickHandler.getClickListener().onClick(v, keys, cell);

            //分发点击事件给 PluginManager 处理
            if (eventListener != null) {
                eventListener.onCellClick(cell, v);
            }
        }
    }


}
