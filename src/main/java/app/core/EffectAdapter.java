/*
 * Adapter that shows a leading header cell followed by one cell per EffectItem. Position 0 is view
 * type 0 with id 0; position i of 1 or more is type 1, bound to items[i - 1], with that item's
 * trackId as its stable id. Each constructor supplies either an EffectTrackEditor or an
 * EffectListener and leaves the other null; both go to EffectViewHolder.create.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.edit.EffectTrackEditor;

public class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static transient volatile IpChange $ipChange;
    private final EffectItem[] items;
    private EffectTrackEditor editor;
    private final EffectViewHolder.EffectListener itemListener;

    public EffectAdapter(EffectTrackEditor editor, EffectItem[] effectItems) {
        // With stable ids enabled, trackIds need to be distinct from each other and from 0, which
        // the header already uses.
        setHasStableIds(true);
        this.editor = editor;
        this.items = effectItems;
        this.itemListener = null;
    }

    public EffectAdapter(EffectItem[] effectItems, EffectViewHolder.EffectListener effectListener) {
        setHasStableIds(true);
        this.editor = null;
        this.items = effectItems;
        this.itemListener = effectListener;
    }

    @Override
    public long getItemId(int i) {
        IpChange ipChange = $ipChange;
        // Example: with three items, position 2 returns items[1].trackId.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(i)})).longValue() : i == 0 ? 0 : (long) this.items[i - 1].trackId;
    }

    @Override
    public int getItemViewType(int i) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(i)})).intValue() : i == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, viewGroup, new Integer(i)});
        }
        boolean isFirst = false;
        if (i == 0) {
            isFirst = true;
        }
        // The first flag is true only for view type 0, so the holder factory builds the header for
        // position 0 and item cells otherwise.
        return EffectViewHolder.create(viewGroup, this.editor, isFirst, this.itemListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, viewHolder, new Integer(i)});
            return;
        }
        int itemViewType = viewHolder.getItemViewType();
        // The header holder is never bound; only type 1 holders receive an item, shifted by one to
        // skip the header.
        if (itemViewType == 1) {
            ((EffectViewHolder) viewHolder).bind(this.items[i - 1]);
        }
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        // Items plus the header, so an empty array still yields one cell.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue() : this.items.length + 1;
    }
}
