package app.media;

import android.view.View;
import android.widget.Space;

import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The cells of a data manager as seen from their views: which cell a bound view shows, the
 * component infos, and views made for single cells.
 */
public class CellService {
    private final DataManager2 dataManager;
    private final Map<View, BaseCell> boundCells = new WeakHashMap<>();

    public CellService(DataManager2 dataManager) {
        this.dataManager = dataManager;
    }

    public CellService getCellLookup() {
        return this;
    }

    public CellService getCellStore() {
        return this;
    }

    public CellService getViewCreator() {
        return this;
    }

    public ComponentStore3 getComponentStore() {
        return ComponentStore3.getInstance();
    }

    public ComponentStore3 getComponentRegistry() {
        return ComponentStore3.getInstance();
    }

    void bind(View view, BaseCell cell) {
        boundCells.put(view, cell);
    }

    public BaseCell findCell(View view) {
        return boundCells.get(view);
    }

    public BaseCell getCell(View view) {
        return boundCells.get(view);
    }

    /** A view for the cell, filled with its data; a blank space when no service renders it. */
    public View createView(BaseCell cell) {
        BaseRenderService service = dataManager.renderServiceOf(cell);
        if (service == null) {
            return new Space(dataManager.context);
        }
        View view = service.createView(dataManager.context, null, cell.k);
        bind(view, cell);
        service.mountView(cell.l, view);
        return view;
    }
}
