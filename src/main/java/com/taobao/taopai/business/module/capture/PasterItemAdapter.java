/*
 * Feeds a RecyclerView with paster thumbnails of a single PasterType and tracks the current
 * selection in selectedPosition alongside each item's selected flag. bindItem draws each cell from
 * the item's status and selected flags and installs a click handler. Tapping a downloaded item
 * (status 1) moves the selection to it; tapping an item that is not downloaded (status 0) starts a
 * zip fetch through the paster file cache, with the view holder as the callback. The holder's
 * callbacks mark the item as downloaded and, for results that did not come from the cache, select
 * it and tell the PasterSelectListener. Exposure and selection events go to the recording tracker
 * along the way.
 */
package com.taobao.taopai.business.module.capture;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.request.paster.PasterType;

import java.util.ArrayList;
import java.util.List;

import app.core.FileCacheManager;
import app.core.LogUtils2;
import app.media.ServiceLocator2;
import app.core.VideoRecordingTracker;

/**
 * 贴纸适配器
 */

public class PasterItemAdapter extends RecyclerView.Adapter {
    public static transient volatile IpChange $ipChange;

    /**
     * Index into items of the current selection, or NO_POSITION. It must be recomputed whenever
     * items is replaced, because it indexes that list.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private List<PasterItemBean> items = new ArrayList<>();
    private final PasterType pasterType;
    private PasterSelectListener listener;
    private TaopaiParams params;
    private Context context;

    public PasterItemAdapter(Context context, PasterType type, TaopaiParams params) {

        this.context = context;
        this.pasterType = type;
        this.params = params;
        // Stable ids come from getItemId, so getUniqueID has to stay distinct across the items in
        // the list.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // createPasterViewHolder builds PasterItemViewHolder instances, and this cast relies on
        // that.
        bindItem((PasterItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createPasterViewHolder(parent, viewType);
    }

    @Override
    public long getItemId(int position) {

        final IpChange $ipChange = PasterItemAdapter.$ipChange;
        if ($ipChange == null) {
            // Valid only for positions below getItemCount; any other position makes items.get
            // throw.
            return items.get(position).getUniqueID();
        }
        return ((Number) $ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue();
    }

    public void setItems(List<PasterItemBean> items) {

        final IpChange $ipChange = PasterItemAdapter.$ipChange;
        if ($ipChange == null) {
            // Swaps the list reference and looks up the selected item in the new list. The caller
            // must trigger a notify for the RecyclerView to redraw.
            this.items = items;
            selectedPosition = RecyclerView.NO_POSITION;
            // The first item flagged as selected wins; e.g. flags [false, true, true] give
            // selectedPosition 1. A null list leaves NO_POSITION, and getItemCount then reports 0.
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).selected) {
                        selectedPosition = i;
                        break;
                    }
                }
            }
        } else {
            $ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, items});
        }
    }

    public void setPasterSelectListener(PasterSelectListener listener) {

        final IpChange $ipChange = PasterItemAdapter.$ipChange;
        if ($ipChange == null) {
            this.listener = listener;
        } else {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/module/capture/a$a;)V", new Object[]{this, listener});
        }
    }

    public PasterItemViewHolder createPasterViewHolder(ViewGroup parent, int viewType) {

        final IpChange $ipChange = PasterItemAdapter.$ipChange;
        if ($ipChange == null) {
            View view = inflateItemView(parent, R.layout.taopai_paster_item);
            return new PasterItemViewHolder(view);
        }
        return (PasterItemViewHolder) $ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/taobao/taopai/business/module/capture/a$b;", new Object[]{this, parent, new Integer(viewType)});
    }

    private View inflateItemView(ViewGroup parent, int layoutId) {

        final IpChange $ipChange = PasterItemAdapter.$ipChange;
        if ($ipChange == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return inflater.inflate(layoutId, parent, false);
        }
        return (View) $ipChange.ipc$dispatch("b.(Landroid/view/ViewGroup;I)Landroid/view/View;", new Object[]{this, parent, new Integer(layoutId)});
    }

    /**
     * Called when a paster becomes the active choice: after a tap on a downloaded item, or after a
     * fresh download finishes. It is also called when an already selected item that carries an
     * itemId is tapped again.
     */
    public interface PasterSelectListener {
        void onPasterChosen(PasterItemBean data, PasterType pasterType, int position);

    }

    public void clearSelection() {

        final IpChange $ipChange = PasterItemAdapter.$ipChange;
        if ($ipChange == null) {
            // Clears the stored selection's model flag only when the list is non-empty and a
            // position is held. The row is then redrawn and the stored position is forgotten.
            if (null != items && items.size() > 0 && selectedPosition >= 0) {
                items.get(selectedPosition).selected = false;
            }
            notifyItemChanged(selectedPosition);
            selectedPosition = RecyclerView.NO_POSITION;
        } else {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    public void bindItem(PasterItemViewHolder holder, int position) {

        final IpChange $ipChange = PasterItemAdapter.$ipChange;
        if ($ipChange == null) {
            // Returns early for a null or empty list; otherwise position is expected to be in
            // range.
            if (items == null || items.size() == 0) {
                return;
            }
            final PasterItemBean item = items.get(position);
            // An exposure event is sent on every bind, so a row that scrolls back into view
            // reports it again.
            VideoRecordingTracker.TRACKER.trackEmojiExposure(item.tid, pasterType.name, params);
            holder.itemView.setActivated(item.selected);

            // Status 0 shows the not-downloaded icon and any other status hides it. A selected
            // item then overrides this with the selected icon, so selection takes precedence over
            // download state.
            if (item.status == 0) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.tp_music_un_download);
            } else {
                holder.statusIcon.setVisibility(View.GONE);
            }
            if (item.selected) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.tp_music_selected);
            }
            //reset state
            holder.progressBar.setVisibility(View.GONE);
            ServiceLocator2.imageLoader.loadImageUrl(holder.coverImage, item.coverUrl);
            //icon of goods
            if (item.itemId != null) {
                holder.sceneIcon.setVisibility(View.VISIBLE);
                VideoRecordingTracker.TRACKER.trackEmojiItemExposure(item.tid, item.itemId, params);
            } else {
                holder.sceneIcon.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {

                    final IpChange change = $ipChange;
                    if (change == null) {
                        final PasterItemBean clickedItem = items.get(position);

                        VideoRecordingTracker.TRACKER.trackEmojiSelected(clickedItem.tid, pasterType == null ? "" : pasterType.name, params);

                        // Three outcomes. Tapping the current selection notifies the listener
                        // again, but only for product-linked items. Tapping a downloaded item that
                        // is not selected moves the selection. Tapping an item that is not
                        // downloaded starts a download, whose result arrives in the holder's
                        // callbacks. A selected item without an itemId gets only the tracking
                        // event.
                        if (clickedItem.selected && listener != null && clickedItem.itemId != null) {
                            listener.onPasterChosen(clickedItem, pasterType, position);
                        } else if (!clickedItem.selected) {
                            if (clickedItem.status == 1) {
                                // The new selection is flagged and redrawn before the old one is
                                // cleared, and then selectedPosition moves; e.g. moving from 2 to
                                // 5 redraws rows 5 and 2.
                                item.selected = true;
                                notifyItemChanged(position);
                                if (selectedPosition >= 0) {
                                    items.get(selectedPosition).selected = false;
                                    notifyItemChanged(selectedPosition);
                                }
                                selectedPosition = position;
                                // Template-type items are marked as selected but are not reported
                                // to the listener on this path.
                                if (listener != null && !clickedItem.isTemplateType()) {
                                    listener.onPasterChosen(clickedItem, pasterType, position);
                                }
                            } else if (clickedItem.status == 0) {
                                final PasterItemBean pendingItem = items.get(position);
                                // The holder is the fetch callback, so progress and the result
                                // update this row; pendingItem is passed along as the tag.
                                FileCacheManager.getPasterCache(context)
                                        .fetchFileWithTag(pendingItem.zipUrl, holder, ".zip", pendingItem);
                            }
                        }
                    } else {
                        change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    }
                }
            });

        } else {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/module/capture/a$b;I)V", new Object[]{this, holder, new Integer(position)});
        }
    }

    @Override
    public int getItemCount() {

        final IpChange $ipChange = PasterItemAdapter.$ipChange;
        if ($ipChange == null) {
            // A null list counts as empty.
            return items != null ? items.size() : 0;
        }
        return ((Number) $ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
    }

    /**
     * An inner, non-static class, so its callbacks can read and change the adapter's items,
     * selectedPosition and listener.
     */
    public class PasterItemViewHolder extends RecyclerView.ViewHolder implements FileCacheManager.FetchCallback {
        public static transient volatile IpChange $ipChange;
        public ImageView coverImage;
        public ImageView statusIcon;
        public ProgressBar progressBar;
        public ImageView sceneIcon;//上商品link的icon

        public PasterItemViewHolder(View itemView) {

            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.icon);
            progressBar = (ProgressBar) itemView.findViewById(R.id.tp_record_pb);
            statusIcon = (ImageView) itemView.findViewById(R.id.status);
            sceneIcon = itemView.findViewById(R.id.tp_scence);
        }

        @Override
        public void onSuccess(FileCacheManager.CacheResult result) {

            final IpChange $ipChange = PasterItemViewHolder.$ipChange;
            if ($ipChange == null) {
                // The adapter position is read again because the holder may have been rebound or
                // removed while the download ran. NO_POSITION and out-of-range results are
                // dropped.
                int position = getAdapterPosition();
                if (position < 0 || position >= items.size()) {
                    return;
                }
                final PasterItemBean item = items.get(position);
                item.status = 1;
                item.zipPath = result.file;
                // A file served from the cache only marks the item as downloaded. A fresh download
                // also makes it the selection, notifies the listener, and clears the previous
                // selection.
                if (!result.fromCache) {
                    item.selected = true;
                    if (listener != null) {
                        listener.onPasterChosen(items.get(position), pasterType, position);
                    }
                    if (selectedPosition >= 0) {
                        items.get(selectedPosition).selected = false;
                        notifyItemChanged(selectedPosition);
                    }
                    selectedPosition = position;
                }

                // The row is redrawn in both cases so its status icon reflects status 1.
                notifyItemChanged(position);
            } else {
                $ipChange.ipc$dispatch("a.(Ltb/dtb$b;)V", new Object[]{this, result});
            }
        }

        @Override
        public void onFailure(FileCacheManager.CacheResult result) {

            final IpChange $ipChange = PasterItemViewHolder.$ipChange;
            if ($ipChange == null) {
                int position = getAdapterPosition();
                LogUtils2.logError("PasterItemAdapter", "onFetchFailure: " + position);
                if (position < 0 || position >= items.size()) {
                    return;
                }
                // Template items keep their status: a downloaded one hides both indicators, and
                // any other gets the not-downloaded icon back. All other items are reset to status
                // 0, so the next tap starts the fetch again.
                if (items.get(position).isTemplateType()) {
                    if (items.get(position).status == 1) {
                        statusIcon.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        statusIcon.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        statusIcon.setImageResource(R.drawable.tp_music_un_download);
                    }
                } else {
                    items.get(position).status = 0;
                    statusIcon.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                $ipChange.ipc$dispatch("b.(Ltb/dtb$b;)V", new Object[]{this, result});
            }
        }

        @Override
        public void onEmpty() {

            final IpChange $ipChange = PasterItemViewHolder.$ipChange;
            // An empty result changes nothing locally; only the hook, when it is set, receives it.
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("a.()V", new Object[]{this});
            }
        }

        @Override
        public void onProgress(int reason) {

            final IpChange $ipChange = PasterItemViewHolder.$ipChange;
            if ($ipChange == null) {
                // The views switch only on the first progress call, so later updates leave them
                // alone. The status icon becomes INVISIBLE rather than GONE, so the cell keeps its
                // layout.
                if (progressBar.getVisibility() == View.GONE) {
                    statusIcon.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                $ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(reason)});
            }
        }
    }

}
