/*
 * Lists the model's tags in a RecyclerView and keeps a single highlighted row in step with
 * RecordModel's active tag index. Rows are bound straight from model.getTagList(). A tap on a
 * row's label goes through setSelectedPosition, which updates the model first and then redraws the
 * old and new rows.
 */
package com.taobao.taopai.business.record;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.request.recordtag.TagInfo;

import java.util.List;

public class RecordTagAdapter extends  RecyclerView.Adapter<RecordTagAdapter.TagViewHolder> {
    private final RecordModel model;

    public RecordTagAdapter(RecordModel model) {
        this.model = model;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View tagView = layoutInflater.inflate(R.layout.taopai_item_record_tag, parent, false);
        TagViewHolder tagTextView = new TagViewHolder(tagView);
        return tagTextView;
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        // The list is read on every bind, so the model's list has to cover every position that
        // getItemCount reported.
        final TagInfo info = model.getTagList().get(position);
        holder.bind(info, model.getActiveTagIndex() == position);
    }

    @Override
    public int getItemCount() {
        final List<TagInfo> list = model.getTagList();
        // A null tag list counts as empty.
        return list == null ? 0 : list.size();
    }

    public void setSelectedPosition(int current) {
        final int previous = model.getActiveTagIndex();
        // Example: active index 2, tap on row 5. selectTag(5) runs first so both rebinds read 5,
        // then rows 2 and 5 redraw. Tapping row 5 again changes nothing. A previous index below 0
        // means there is no old row to clear.
        if (previous != current) {
            model.selectTag(current);
            if(previous >= 0){
                notifyItemChanged(previous);
            }
            notifyItemChanged(current);
        }
    }

    /**
     * An inner class, so its click handler can call the enclosing adapter's setSelectedPosition.
     */
    public class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView label;

        public TagViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_tag);
            label.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The activated flag is set at once on tap. When the selection changes, the rebind sets
            // it again from the model's active index.
            label.setActivated(true);
            final int position = getAdapterPosition();
            setSelectedPosition(position);
        }

        public void bind(TagInfo info, boolean active) {
            label.setText(info.desc);
            label.setActivated(active);
        }
    }

}
