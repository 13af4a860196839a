/*
 * Feeds a RecyclerView with filter thumbnails and names from a shared list and keeps one entry
 * marked as chosen. Binding draws each row from its choosed flag and records the bound chosen row
 * as selectedIndex. A tap on a ready filter goes to selectFilter; a tap on a filter with status 0
 * asks FilterManager to download it, and onFilterDownloaded finishes that path when the zip URL
 * comes back. selectFilter moves the choosed flag, refreshes both rows and notifies the listeners.
 * ExposureTracker calls report visible items to a tracker picked by mode.
 */
package com.taobao.taopai.business.beautyfilter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.util.ExposureTracker;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;

import app.core.VideoRecordingTracker;

public class FilterAdapter2 extends RecyclerView.Adapter implements ExposureTracker.ExposureListener {
    /**
     * Mode constants are compared in the click handler and in onItemVisible to pick which tracking
     * call runs.
     */
    static public int MODE_PREVIEW = 100;
    static public int MODE_RECORD = 101;
    static public int MODE_EDIT = 102;
    public OnFilterChangedListener changeListener;
    public OnFilterSelectedListener selectionListener;
    private Context context;
    private FilterRes1 initialFilter;
    private ArrayList<FilterRes1> filters;
    private FilterManager filterStore;
    /**
     * Position whose choosed flag is set; bindFilterViewHolder and selectFilter both rewrite it.
     */
    private int selectedIndex = 0;
    /**
     * Last tapped position, read by onFilterDownloaded to decide whether a finished download
     * should also be selected.
     */
    private volatile int clickedIndex = 0;
    private int mode;
    private final PhenixOptions phenixOptions;
    /**
     * The list is held by reference, so the adapter's flag and status changes land on the caller's
     * objects. recommendForIndex is not stored.
     */
    public FilterAdapter2(Context context, FilterManager filterStore, ArrayList<FilterRes1> filters,int recommendForIndex,FilterRes1 selectedFilter,int mode) {
        setHasStableIds(true);
        this.mode = mode;
        this.filters = filters;
        this.context = context;
        this.filterStore = filterStore;
        this.initialFilter = selectedFilter;

        Resources res = context.getResources();
        phenixOptions = new PhenixOptions().scaleFromLarge(true).bitmapProcessors(new com.taobao.phenix.compat.effects.b());
    }

    /**
     * Out-of-range indexes and a null list are ignored; no other item is cleared and no refresh is
     * requested.
     */
    public void markChosen(int index) {
        if (filters != null) {
            if (index >= 0 && index < filters.size()) {
                filters.get(index).choosed = true;
            }
        }
    }

    /**
     * Finds the entry whose tid matches initialFilter, marks it chosen and sets its status to 1 so
     * that a later tap selects it without downloading.
     */
    public void restoreSelection() {
        if (filters != null) {
            if (filters.size() > selectedIndex) {
                if (initialFilter != null) {
                    String tid =initialFilter.tid;
                    if (!tid.isEmpty()) {
                        for (int i = 0; i < filters.size(); i++) {
                            FilterRes1 res = filters.get(i);
                            if (tid.equals(res.tid)) {
                                selectedIndex = i;
                                FilterRes1 selectedFilter = filters.get(selectedIndex);
                                selectedFilter.choosed = true;
                                selectedFilter.status = 1;
                                break;
                            }
                        }
                    }
                    // If no tid matched, selectedIndex keeps its old value and that entry is
                    // marked chosen instead.
                    filters.get(selectedIndex).choosed = true;
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Stable ids come from each filter's id, as setHasStableIds(true) in the constructor
        // requires.
        return filters.get(position).id;
    }

    /**
     * {@link #createFilterViewHolder(ViewGroup, int)}
     * {@link #bindFilterViewHolder(FilterViewHolder, int)}
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFilterViewHolder(parent, viewType);
    }
    public FilterViewHolder createFilterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.taopai_item_recorder_filter, parent, false);
        FilterViewHolder holder = new FilterViewHolder(view);
        TUrlImageView imageView = holder.getImageView();
        // Every holder shares the single PhenixOptions built in the constructor.
        imageView.setPhenixOptions(phenixOptions);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindFilterViewHolder((FilterViewHolder) viewHolder, position);
    }

    public void bindFilterViewHolder(final FilterViewHolder viewHolder, final int position) {
        final FilterRes1 filter = filters.get(position);
        if (filter == null) return;


        // A logo URL takes precedence; otherwise the image comes from the bundled drawableId.
        if (filter.logo != null) {
            viewHolder.getImageView().setImageUrl(filter.logo);
        } else {
            viewHolder.getImageView().setImageUrl(com.taobao.phenix.request.d.a(filter.drawableId));
        }
        viewHolder.getNameView().setText(filter.name);
        if (filter.choosed) {
            viewHolder.getCoverView().setVisibility(View.VISIBLE);
            viewHolder.getNameView().setEnabled(true);
            // Binding a chosen row moves selectedIndex to it, so the field follows whichever
            // chosen row was bound last.
            selectedIndex = position;
        } else {
            viewHolder.getCoverView().setVisibility(View.INVISIBLE);
            viewHolder.getNameView().setEnabled(false);
        }
        // The listener captures this bind's position, so a tap reads the list entry at that index.
        viewHolder.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final FilterRes1 selectedFilter = filters.get(position);

                clickedIndex = position;

                // Taps on the already chosen filter do nothing. Status 1 selects at once, status 0
                // starts a download, and any other status only records clickedIndex and the
                // tracking event.
                if (!selectedFilter.choosed) {
                    if (selectedFilter.status == 1) {
                        selectFilter(selectedFilter, position);
                    } else if (selectedFilter.status == 0){
                        filterStore.downloadFilter(selectedFilter.zipUrl,position);
                    }
                    if (mode == MODE_PREVIEW) {
                        VideoRecordingTracker.TRACKER.trackFilterClick(filter.name);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    /**
     * Example: with selectedIndex 2 and a tap on 5, item 5 gets choosed true, item 2 gets false,
     * rows 5 and 2 redraw, onSelected(5) and onChanged(2, 5) fire, and selectedIndex becomes 5.
     */
    public void selectFilter(FilterRes1 filter,int position) {
        filter.choosed = true;

        if (selectedIndex >= 0 && selectedIndex != position) {
            FilterRes1 oldSelected = filters.get(selectedIndex);
            oldSelected.choosed = false;
        }

        notifyItemChanged(position);
        // Runs before selectedIndex is reassigned, so it refreshes the previously chosen row.
        notifyItemChanged(selectedIndex);
        if (selectionListener != null) {
            selectionListener.onSelected(position);
        }
        if (changeListener != null) {
            changeListener.onChanged(selectedIndex,position);
        }
        // Updated last, so both listeners see the old index through onChanged.
        selectedIndex = position;
    }

    /**
     * The scan starts at index 1, so the first entry is never matched. Every entry whose zipUrl
     * matches is marked ready and gets a setting saved under "tp_" plus its tid.
     */
    public void onFilterDownloaded(String zipUrl) {
        if (filters != null && filters.size() > 0) {
            for (int i = 1; i < filters.size(); i++) {
                FilterRes1 filter = filters.get(i);
                String zipUrl2 = filter.zipUrl;
                if (zipUrl2 != null && zipUrl2.equals(zipUrl)) {
                    filter.status = 1;

                    // Selects the entry only if it is still the last one tapped. If the user
                    // tapped elsewhere during the download, it stays ready but unchosen.
                    if (clickedIndex == i) {
                        selectFilter(filter,clickedIndex);
                    }

                    FilterManager.saveSetting(context, "tp_" + filter.tid, filter.tid);
                }
            }
        }

    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        private TUrlImageView imageView;
        private View coverView;
        private TextView nameView;
        private ImageView chooseIcon;

        public FilterViewHolder(View itemView) {
            super(itemView);
            imageView = (TUrlImageView) itemView.findViewById(R.id.filter_imageview);
            nameView = (TextView) itemView.findViewById(R.id.filter_textview);
            coverView = itemView.findViewById(R.id.filter_choose_coverview);
            chooseIcon = (ImageView) itemView.findViewById(R.id.filter_choose_imageview);
        }

        public TUrlImageView getImageView() {
            return imageView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public View getCoverView() {
            return coverView;
        }
    }

    /**
     * MODE_RECORD and MODE_EDIT use the two TPUTUtil trackers; any other mode, including
     * MODE_PREVIEW, uses VideoRecordingTracker.
     */
    @Override
    public void onItemVisible(int position) {
        FilterRes1 filter = filters.get(position);

        if (mode == MODE_RECORD) {
            TPUTUtil.VideoWatch.trackFilterExposure(filter.name);
        } else if (mode == MODE_EDIT){
            TPUTUtil.VideoPreview.trackFilterExposure(filter.name);
        } else {
            VideoRecordingTracker.TRACKER.trackFilterContentExposure(filter.name);
        }


    }

    /**
     * Gives ExposureTracker the same count the RecyclerView sees.
     */
    @Override
    public int getItemCount2() {
        return getItemCount();
    }

    public void setSelectionListener(OnFilterSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setChangeListener(OnFilterChangedListener listener) {
        this.changeListener = listener;
    }

    public static interface OnFilterSelectedListener {
        public void onSelected(int position);
    }

    /**
     * oldPosition equals newPosition when the newly chosen position was already selectedIndex.
     */
    public static interface OnFilterChangedListener {
        public void onChanged(int oldPosition, int newPosition);
    }
}
