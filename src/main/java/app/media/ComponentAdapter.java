package app.media;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taobao.android.bifrost.data.model.node.DataNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The renderer's list adapter (TBRender): one row a component item, its view made by the item's
 * template through the page's TemplateViewManager and bound by TemplateViewHolder.
 */
public class ComponentAdapter extends RecyclerView.Adapter<TemplateViewHolder> {
    private final String pageName;
    private final TemplateViewManager viewManager;
    private final ArrayList<DataNode.ComponentItem> items = new ArrayList<>();
    /**
     * Set in mixed mode only: a row's events then go to the bus of this render key.
     */
    private String renderKey;
    private boolean listViewMode;

    public ComponentAdapter(Context context, String pageName) {
        this.pageName = pageName;
        this.viewManager = new TemplateViewManager(context, pageName);
    }

    public void setRenderKey(String renderKey) {
        this.renderKey = renderKey;
    }

    public void setListViewMode(boolean listViewMode) {
        this.listViewMode = listViewMode;
    }

    /**
     * The view manager, which can make the rows' views ahead of their binding.
     */
    public TemplateViewManager getSynchronizer() {
        return viewManager;
    }

    public ArrayList<DataNode.ComponentItem> getItems() {
        return items;
    }

    public void setItems(List<DataNode.ComponentItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    public void addItems(List<DataNode.ComponentItem> moreItems) {
        if (moreItems != null) {
            items.addAll(moreItems);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewManager.getViewType(items.get(position));
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewManager.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder holder, int position) {
        holder.bind(items.get(position), position, renderKey, pageName);
    }
}
