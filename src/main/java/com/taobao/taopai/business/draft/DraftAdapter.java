/*
 * Shows saved drafts as cover thumbnails in a RecyclerView and passes taps on to a DraftManager.
 * setDrafts copies a given list into the adapter's own list. Each row's view holder listens for
 * clicks on the whole row and on its delete view, and reads its current adapter position at click
 * time. A tap on the delete view removes the draft from the list and from the manager. Any other
 * tap asks the manager to load that draft and report to the callback given at construction.
 */
package com.taobao.taopai.business.draft;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;

public class DraftAdapter extends RecyclerView.Adapter {

    private final DraftManager.DraftLoadCallback listener;
    private final DraftManager manager;

    /**
     * The adapter owns this list, and setDrafts copies into it, so later changes to the caller's
     * list do not change the rows.
     */
    private ArrayList<DraftDisplayInfo> drafts = new ArrayList<>();

    public DraftAdapter(Context context, DraftManager manager, DraftManager.DraftLoadCallback listener) {
        this.manager = manager;
        this.listener = listener;
        context.getResources();
    }

    /**
     * The entry leaves the local list first, and its key is then used to remove the draft from the
     * manager. Only this one row is reported as removed, so later rows each shift up by one. For
     * example, removing position 1 of 3 rows moves the old position 2 to position 1.
     */
    private void removeItem(int adapterPosition) {
        DraftDisplayInfo draftToRemove = drafts.remove(adapterPosition);
        manager.removeDraft(draftToRemove.draftKey);
        notifyItemRemoved(adapterPosition);
    }

    private void openItem(int adapterPosition) {
        DraftDisplayInfo draftToOpen = drafts.get(adapterPosition);
        manager.loadDraft(draftToOpen.draftKey, listener);
    }

    /**
     * A null argument is ignored and keeps the current rows. An empty list clears every row.
     */
    public void setDrafts(ArrayList<DraftDisplayInfo> drafts) {
        if (drafts != null) {
            this.drafts.clear();
            this.drafts.addAll(drafts);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return drafts == null ? 0 : drafts.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so after a removal the same id can belong to a different
        // draft.
        return i;
    }

    @Override
    public DraftViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tp_draft_item, null);
        return new DraftViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DraftViewHolder draftViewHolder = (DraftViewHolder) viewHolder;
        draftViewHolder.bind(drafts.get(i));
    }

    public class DraftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View deleteView;
        public final TUrlImageView coverView;

        public DraftViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            coverView = (TUrlImageView)itemView.findViewById(R.id.img_draft_cover);
            deleteView = itemView.findViewById(R.id.fl_draft_delete);
            deleteView.setOnClickListener(this);
        }


        public void bind(DraftDisplayInfo draftDisplayInfo) {
            // coverPath is taken as a local file path and given the file scheme to form the URL
            // the image view loads.
            coverView.setImageUrl("file://" + draftDisplayInfo.coverPath);
        }

        @Override
        public void onClick(View view) {
            // The position is read when the click happens, not when the row was bound, so it
            // already reflects earlier removals. NO_POSITION means the holder no longer maps to an
            // item, so the click is dropped.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // The row and its delete view share this listener. The delete view is matched by
            // identity, and any other view opens the draft.
            if (view == deleteView) {
                removeItem(adapterPosition);
            } else {
                openItem(adapterPosition);
            }
        }
    }
}
