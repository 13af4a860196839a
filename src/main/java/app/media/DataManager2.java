package app.media;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSONArray;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data side of a feed: parses its JSON into cards, keeps them in its group adapter, which
 * shows their cells in the RecyclerView it is bound to, and holds the services that the render
 * services and plugins look up by class. Made by DataManagerBuilder.
 */
public class DataManager2 {
    final Context context;
    private final ProcessorFactory processorFactory;
    private final List<BaseRenderService> renderServices;
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final CellModel groupAdapter;
    private final VirtualLayoutManager layoutManager;

    DataManager2(Context context, ProcessorFactory processorFactory, List<BaseRenderService> renderServices) {
        this.context = context;
        this.processorFactory = processorFactory;
        this.renderServices = new ArrayList<>(renderServices);
        register(CellService.class, new CellService(this));
        register(CardRegistry.class, new CardRegistry());
        register(EventBus2.class, new EventBus2());
        this.groupAdapter = new CellModel(this);
        this.layoutManager = new VirtualLayoutManager(context);
        for (BaseRenderService service : this.renderServices) {
            service.bindRenderContext(this);
        }
    }

    public <T> void register(Class<T> type, T service) {
        if (service == null) {
            services.remove(type);
        } else {
            services.put(type, service);
        }
    }

    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }

    /** The render service whose render type is the type of the cell's component, or null. */
    BaseRenderService renderServiceOf(BaseCell cell) {
        if (cell == null || cell.k == null) {
            return null;
        }
        for (BaseRenderService service : renderServices) {
            if (service.getRenderType().equals(cell.k.getType())) {
                return service;
            }
        }
        return null;
    }

    public List<Card> parseData(JSONArray data) {
        return processorFactory.parseChildren(data, new ParseContext(this));
    }

    public void setData(List<Card> cards) {
        groupAdapter.setData(cards);
    }

    public void setJsonData(JSONArray data) {
        setData(parseData(data));
    }

    public void appendData(List<Card> cards) {
        groupAdapter.appendData(cards);
    }

    public CellModel getGroupAdapter() {
        return groupAdapter;
    }

    public VirtualLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void bindView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(groupAdapter);
    }

    public void notifyDataChanged() {
        groupAdapter.rebuild();
    }

    public void refresh() {
        groupAdapter.rebuild();
    }

    public void insertCells(int index, List<BaseCell> cells) {
        groupAdapter.insertCells(index, cells);
    }

    public void replaceCard(Card oldCard, Card newCard) {
        groupAdapter.replaceCard(oldCard, newCard);
    }

    public void replaceCell(BaseCell oldCell, BaseCell newCell) {
        groupAdapter.replaceCell(oldCell, newCell);
    }

    public void removeCard(Card card) {
        groupAdapter.removeGroup(card);
    }

    public void removeCell(BaseCell cell) {
        groupAdapter.removeCell(cell);
    }

    public void updateCell(BaseCell cell) {
        groupAdapter.refreshCell(cell);
    }

    public void refreshCell(BaseCell cell) {
        groupAdapter.refreshCell(cell);
    }

    public void destroy() {
        groupAdapter.setData(new ArrayList<Card>());
        services.clear();
    }
}
