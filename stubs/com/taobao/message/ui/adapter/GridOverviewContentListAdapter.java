// The message kit's grid adapter (com.taobao.message.ui.adapter.GridOverviewContentListAdapter, a package of which the first commit holds no file), written from the ui.widget.grid widget's and presenters' calls: the older grid's cells, as the group chat's grid adapter makes them.
package com.taobao.message.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.message.model.OverviewListViewHolder;
import com.taobao.message.ui.widget.grid.OverviewListItemDataObject;
import com.taobao.uikit.feature.features.ImageShapeFeature;

import java.util.List;

/**
 * The grid's cells: the data items first, then the operation buttons (their content is an icon
 * font sign, their description the text under it).
 */
public class GridOverviewContentListAdapter extends RecyclerView.Adapter<OverviewListViewHolder> {

    private final Context context;
    private final int layoutId;
    private final List<OverviewListItemDataObject> listItems;
    private final List<OverviewListItemDataObject> operationItems;
    private boolean isItemRoundRect;

    public GridOverviewContentListAdapter(Context context, int layoutId, List<OverviewListItemDataObject> listItems,
                                          List<OverviewListItemDataObject> operationItems) {
        this.context = context;
        this.layoutId = layoutId;
        this.listItems = listItems;
        this.operationItems = operationItems;
    }

    public void setIsItemRoundRect(boolean isItemRoundRect) {
        this.isItemRoundRect = isItemRoundRect;
    }

    public OverviewListItemDataObject getDataAt(int position) {
        if (position < 0) {
            return null;
        }
        if (position < listItems.size()) {
            return listItems.get(position);
        }
        position -= listItems.size();
        return position < operationItems.size() ? operationItems.get(position) : null;
    }

    @Override
    public OverviewListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OverviewListViewHolder holder = new OverviewListViewHolder(
                LayoutInflater.from(context).inflate(layoutId, parent, false));
        if (isItemRoundRect && holder.headView != null) {
            ImageShapeFeature feature = new ImageShapeFeature();
            float radius = 4 * context.getResources().getDisplayMetrics().density;
            feature.setCornerRadius(radius, radius, radius, radius);
            feature.setShape(1);
            holder.headView.addFeature(feature);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(OverviewListViewHolder holder, int position) {
        OverviewListItemDataObject item = getDataAt(position);
        if (item == null) {
            return;
        }
        boolean operation = item.type == OverviewListItemDataObject.TYPE_OPERATION_ITEM;
        holder.headView.setVisibility(operation ? View.GONE : View.VISIBLE);
        holder.operationLayout.setVisibility(operation ? View.VISIBLE : View.GONE);
        if (operation) {
            holder.operationLayout.setText(item.content);
            holder.operationLayout.setEnabled(item.isValid);
            holder.contentTV.setText(item.description);
        } else {
            holder.headView.setImageUrl(item.headUrl);
            holder.contentTV.setText(item.content);
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size() + operationItems.size();
    }
}
