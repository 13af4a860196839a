/*
 * RecyclerView adapter that renders DxItem rows through the engine held in dxEngine, assigning one
 * integer view type per distinct resolved template key. buildViewTypes walks the items, reuses a
 * type when a key has been seen, otherwise asks the engine for a resolved template and issues the
 * next number, or -1 when the engine returns null. onCreateViewHolder turns a type back into its
 * stored template and builds the view, and onBindViewHolder binds the item's source data into it.
 * The three maps and viewTypeCount persist across setItems and rebuilds.
 */
package com.taobao.homeai.trade.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.dinamicx.p;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.x;
import com.taobao.android.dinamicx.template.download.f;
import com.taobao.homeai.trade.order.request.model.DxItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderDxAdapter extends RecyclerView.Adapter {

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public f template;

        /**
         * Set after the first bind of this holder and never reset, so it only matters for the
         * template skipped in bindItemHolder.
         */
        public boolean bound;

        public ItemViewHolder(View v, f template) {
            super(v);
            this.template = template;
        }

    }

    /**
     * Last issued view type; it is incremented before use, so real types start at 1 and never
     * collide with the -1 used for unresolved templates.
     */
    private int viewTypeCount = 0;

    private long prefetchTime = 0L;

    private boolean timingEnabled;

    /**
     * Keyed by absolute adapter position, i.e. the index within a batch plus the offset passed to
     * buildViewTypes.
     */
    private HashMap<Integer, Integer> positionToViewType = new HashMap<>(128);

    /**
     * Only the key of the engine's resolved result is stored, so an item whose requested key
     * differs from the resolved one asks the engine again on every build.
     */
    private HashMap<String, Integer> keyToViewType = new HashMap<>(128);

    private HashMap<Integer, f> viewTypeToTemplate = new HashMap<>(128);

    private List<DxItem> items;

    private x dxEngine;

    private Context context;

    public OrderDxAdapter(Context context, x dxEngine) {
        this.context = context;
        this.items = new ArrayList<>();
        this.dxEngine = dxEngine;
    }

    public void setItems(List<DxItem> items) {
        addItems(items, false);
    }

    public void addItems(List<DxItem> newItems, boolean append) {
        if (!append) {
            items.clear();
        }
        // With append false the list was just cleared, so offset is 0; appending 5 items to 10
        // gives offset 10 and positions 10 to 14. The maps are not cleared, so old entries are
        // overwritten only where positions repeat.
        int offset = this.items.size();
        this.items.addAll(newItems);

        long startTime = System.nanoTime();
        buildViewTypes(newItems, offset);
        String timeString = "buildViewTypes time=" + (System.nanoTime() - startTime);
        String prefetchString = "prefetchDataAllTime=" + prefetchTime;
    }

    /** The item rendered from this data is read again from it (its template may have changed). */
    public void updateItem(com.alibaba.fastjson.JSONObject data) {
        // Matching is by reference, and every entry holding this exact object is replaced; view
        // types stay as they were until rebuildViewTypes runs.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).source == data) {
                items.set(i, new DxItem(data));
            }
        }
    }

    public void rebuildViewTypes() {
        // Existing key entries are kept, so unchanged templates keep their type numbers and only
        // new keys get numbers above viewTypeCount.
        buildViewTypes(items, 0);
    }

    // 按模板为每个位置分配视图类型，模板不可用时为 -1
    private void buildViewTypes(List<DxItem> items, int offset) {
        prefetchTime = 0L;
        for (int position = 0; position < items.size(); position++) {
            f templateInfo = new f();
            DxItem item = items.get(position);
            // When enabled, each item is also passed through the engine first and the elapsed
            // nanoseconds are summed into prefetchTime, which is reset at the start of each build.
            if (timingEnabled) {
                long start = System.nanoTime();
                dxEngine.a(context, item.source, templateInfo, position);
                long end = System.nanoTime();
                prefetchTime += (end - start);
            }

            templateInfo.b = item.template.version;
            templateInfo.a = item.template.name;
            templateInfo.c = item.template.url;
            String key = templateInfo.a();

            if (keyToViewType.containsKey(key)) {
                positionToViewType.put(position + offset, keyToViewType.get(key));
            } else {
                // Reached only for keys not yet cached; a null result marks the position -1 and
                // stores no key, so the next build asks again.
                f latestTemplateInfo = dxEngine.a(templateInfo);
                if (latestTemplateInfo == null) {
                    positionToViewType.put(position + offset, -1);
                } else {
                    key = latestTemplateInfo.a();
                    if (keyToViewType.containsKey(key)) {
                        positionToViewType.put(position + offset, keyToViewType.get(key));
                    } else {
                        viewTypeCount++;
                        keyToViewType.put(key, viewTypeCount);
                        viewTypeToTemplate.put(viewTypeCount, latestTemplateInfo);
                        positionToViewType.put(position + offset, viewTypeCount);
                    }
                }
            }
        }
    }

    public void removeTemplateKey(String templateKey) {
        // The next build resolves this key again and issues a fresh type number; the old type's
        // entry in viewTypeToTemplate is left in place.
        keyToViewType.remove(templateKey);
    }

    @Override
    public int getItemViewType(int position) {
        return positionToViewType.get(position);
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Unresolved positions and types with no stored template get an empty plain View and a
        // null template, which bindItemHolder then skips.
        if (viewType == -1) {
            return new ItemViewHolder(new View(context), null);
        }

        f dxTemplateItem = viewTypeToTemplate.get(viewType);

        if (dxTemplateItem == null) {
            return new ItemViewHolder(new View(context), dxTemplateItem);
        }
        p result = dxEngine.b(context, dxTemplateItem);
        return new ItemViewHolder((View) result.a, dxTemplateItem);
    }

    public void bindItemHolder(ItemViewHolder holder, int position) {
        if (holder.template == null) {    // 展示异常的模板
            return;
        }
        if ("ihome_od_contract".equals(holder.template.a) && holder.bound) {    // 精细化处理，避免每次都刷新该模板
            return;
        }
        // The cast holds because only holders with a non-null template reach here, and their view
        // came from the engine in createItemHolder.
        dxEngine.a((DXRootView) holder.itemView, items.get(position).source);
        holder.bound = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ItemViewHolder) holder, position);
    }

}
