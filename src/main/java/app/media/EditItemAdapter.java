/*
 * RecyclerView adapter that lists effect items after a leading "none" entry, so adapter position p
 * maps to items[p - 1]. View type 0 marks the none row and type 1 marks effect rows. Holders come
 * from EffectViewHolder.create, which gets an editor or a listener; each constructor sets one of
 * these and leaves the other null.
 */
package app.media;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taobao.taopai.business.edit.EffectTrackEditor;

public class EditItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final EffectItem[] items;
    private EffectTrackEditor editor;
    private final EffectViewHolder.Listener holderBuilder;

    public EditItemAdapter(
            EffectTrackEditor editor,
            EffectItem[] items
    ) {
        // Stable ids let RecyclerView keep holders across data changes; the ids come from
        // getItemId.
        setHasStableIds(true);
        this.editor = editor;
        this.items = items;
        this.holderBuilder = null;
    }

    public EditItemAdapter(
            EffectItem[] items,
            EffectViewHolder.Listener holderBuilder
    ) {
        setHasStableIds(true);
        this.editor = null;
        this.items = items;
        this.holderBuilder = holderBuilder;
    }

    @Override
    public long getItemId(int position) {
        // The none row gets id 0 and every other row uses its item's effectId, so position 3
        // returns items[2].effectId.
        if (position == 0) {
            return 0;
        }
        return items[position - 1].effectId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean isNoneItem = 0 == viewType;
        return EffectViewHolder.create(parent, editor, isNoneItem, holderBuilder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The none row, type 0, needs no binding.
        if (holder.getItemViewType() == 1) {
            EffectItem item = items[position - 1];
            EffectViewHolder vh = (EffectViewHolder) holder;
            vh.bind(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 首个item为不使用贴纸
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the none row, so an empty array still gives one row.
        return items.length + 1;
    }
}
