/*
 * Shows packing items in a RecyclerView as one text row each, reading "name(count)" when the count
 * is positive and just the name otherwise. Each row is inflated from a single layout and wrapped
 * in a PackingViewHolder that caches its TextView. The base adapter's bind step runs before the
 * row text is set.
 */
package app.media;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.detail.core.model.viewmodel.desc.PackingListViewModel;
import com.taobao.homeai.R;

import java.util.ArrayList;

public class PackingListAdapter extends StripedRowAdapter {
    public PackingListAdapter(Context context, ArrayList<PackingListViewModel.PackingItem> items) {
        super(context);
        this.items = items;
        // Reads the inherited context field, so it depends on super(context) having run first.
        transparentColor = this.context.getResources().getColor(R.color.detail_transparent);
    }

    private ArrayList<PackingListViewModel.PackingItem> items;
    private int transparentColor;

    /**
     * Only swaps the list reference; rows redraw only after the caller fires a RecyclerView notify
     * call.
     */
    public void setItems(ArrayList<PackingListViewModel.PackingItem> items) {
        this.items = items;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View layout = LayoutInflater.from(context).inflate(R.layout.x_detail_desc_packing_list_item, null);
        return new PackingViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextView textView = ((PackingViewHolder) holder).getTextView();
        StringBuffer buffer = new StringBuffer();
        buffer.append(items.get(position).name);
        // For example, name "Cable" with count 2 shows "Cable(2)", and a count of 0 or less shows
        // just "Cable".
        if (items.get(position).count > 0) {
            buffer.append("(");
            buffer.append(items.get(position).count);
            buffer.append(")");
        }
        textView.setText(buffer.toString());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the bind step is never reached with a null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal row positions, so an item's id changes whenever rows shift.
        return position;
    }


    public class PackingViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public PackingViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_tv);
        }

        public TextView getTextView() {
            return textView;
        }
    }
}
