/*
 * Shows the filter list as RecyclerView rows, each with a circular thumbnail, a name and a cover
 * that is visible only while the row's filter is chosen. Selection lives in each FilterRes1's
 * choosed flag, plus currentIndex (the row last known chosen) and selectedPosition (the row last
 * tapped). Tapping a ready filter (status 1) goes through selectFilter, which moves the flag,
 * refreshes both rows and tells the listeners. Tapping one with status 0 asks BeautyFilterManager2
 * to download it, and onZipDownloaded later marks it ready and selects it if it is still the last
 * tapped row. The static accessors let the click listener and FilterViewHolder reach the adapter's
 * private fields.
 */
package com.taobao.taopai.business.beautyfilter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.util.ExposureTracker;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.ut.VideoRecordingTracker;

import java.util.ArrayList;

import app.media.DisplayOptions2;
import app.media.ImageLoader8;

public class FilterAdapter extends RecyclerView.Adapter implements ExposureTracker.ExposureListener {
    /**
     * Static hook checked by most methods here: when it is set, the call goes to its ipc$dispatch
     * with a method descriptor string and the arguments, and the local body is skipped.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * MODE_PREVIEW turns on filter click tracking in the click listener, and MODE_TPUT routes
     * exposure tracking to TPUTUtil in onItemVisible.
     */
    public static int MODE_PREVIEW = 100;
    public static int MODE_TPUT = 101;
    public OnItemSelectedListener itemSelectedListener;
    public OnSelectionChangedListener selectionListener;
    /**
     * Row last known to be chosen; selectFilter, restoreSelection and reset set it, and
     * bindFilterItem sets it whenever it binds a chosen row.
     */
    private int currentIndex = 0;
    private Context context;
    private BeautyFilterManager2 downloader;
    private final DisplayOptions2 displayOptions;
    private ArrayList<FilterRes1> filters;
    private FilterRes1 initialFilter;
    private int mode;
    /**
     * Row the user tapped last, written before any download starts, so onZipDownloaded can tell
     * whether a finished download is still the one the user wants.
     */
    private volatile int selectedPosition = 0;
    /**
     * -1 means no custom resource; FilterViewHolder then keeps the layout's own text color and
     * cover background.
     */
    private int textColorRes = -1;
    private int backgroundRes = -1;

    /**
     * Writes selectedPosition and returns the same value; this and the static getters below take
     * the adapter as an argument so code outside the instance can reach private fields.
     */
    public static int setSelectedPosition(FilterAdapter adapter, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            adapter.selectedPosition = position;
            return position;
        }
        return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautyfilter/f;I)I", new Object[]{adapter, new Integer(position)})).intValue();
    }

    public static ArrayList getFilters(FilterAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return adapter.filters;
        }
        return (ArrayList) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautyfilter/f;)Ljava/util/ArrayList;", new Object[]{adapter});
    }

    public static BeautyFilterManager2 getDownloader(FilterAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return adapter.downloader;
        }
        return (BeautyFilterManager2) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/beautyfilter/f;)Lcom/taobao/taopai/business/beautyfilter/h;", new Object[]{adapter});
    }

    public static int getMode(FilterAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return adapter.mode;
        }
        return ((Number) ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/beautyfilter/f;)I", new Object[]{adapter})).intValue();
    }

    public static int getTextColorRes(FilterAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return adapter.textColorRes;
        }
        return ((Number) ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/business/beautyfilter/f;)I", new Object[]{adapter})).intValue();
    }

    public static Context getContext(FilterAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return adapter.context;
        }
        return (Context) ipChange.ipc$dispatch("e.(Lcom/taobao/taopai/business/beautyfilter/f;)Landroid/content/Context;", new Object[]{adapter});
    }

    public static int getBackgroundRes(FilterAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return adapter.backgroundRes;
        }
        return ((Number) ipChange.ipc$dispatch("f.(Lcom/taobao/taopai/business/beautyfilter/f;)I", new Object[]{adapter})).intValue();
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates FilterViewHolder rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            bindFilterItem((FilterViewHolder) viewHolder, position);
        } else {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, viewHolder, new Integer(position)});
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return createItemViewHolder(viewGroup, i);
        }
        return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, viewGroup, new Integer(i)});
    }

    /**
     * Stable ids are turned on, so getItemId must give each filter a distinct id. The display
     * options (circle crop, fade) are built once and shared by every row.
     */
    public FilterAdapter(Context context2, BeautyFilterManager2 filterDownloader, ArrayList<FilterRes1> filters2, int filterOffset, FilterRes1 initialFilter2, int mode2) {
        setHasStableIds(true);
        this.mode = mode2;
        this.filters = filters2;
        this.context = context2;
        this.downloader = filterDownloader;
        this.initialFilter = initialFilter2;
        this.displayOptions = new DisplayOptions2.Builder().setCircle(true).setFade(true).build();
    }

    /**
     * Integer.MIN_VALUE leaves that color unchanged, so setColors(someColorRes, Integer.MIN_VALUE)
     * changes only the text color. The values are resource ids, and they apply only to rows
     * created after this call, because FilterViewHolder reads them in its constructor.
     */
    public void setColors(int textcolor, int backColor) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (textcolor != Integer.MIN_VALUE) {
                this.textColorRes = textcolor;
            }
            if (backColor != Integer.MIN_VALUE) {
                this.backgroundRes = backColor;
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(textcolor), new Integer(backColor)});
    }

    /**
     * Sets the chosen flag only, without clearing other rows or notifying the view. A null list or
     * an out-of-range position does nothing.
     */
    public void markChosen(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ArrayList<FilterRes1> filterList = this.filters;
            if (filterList == null) {
                return;
            }
            if (position >= 0 && position < filterList.size()) {
                this.filters.get(position).choosed = true;
            }
        } else {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(position)});
        }
    }

    /**
     * Marks the row chosen and clears the row at currentIndex if it is a different row, with no
     * notify. For example, with currentIndex 2, selectItem(5) sets row 5 and clears row 2, and
     * currentIndex follows once row 5 is bound again.
     */
    public void selectItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ArrayList<FilterRes1> filterList = this.filters;
            if (filterList == null) {
                return;
            }
            if (position < 0 || position >= filterList.size()) {
                return;
            }
            this.filters.get(position).choosed = true;
            int previousIndex = this.currentIndex;
            if (position != previousIndex) {
                this.filters.get(previousIndex).choosed = false;
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(position)});
    }

    /**
     * Clears every row's chosen mark and goes back to the first row, before the editor marks the
     * filter of the page it shows.
     */
    public void reset() {
        if (this.filters != null) {
            for (FilterRes1 filter : this.filters) {
                filter.choosed = false;
            }
        }
        this.currentIndex = 0;
        this.selectedPosition = 0;
    }

    /**
     * Needs a list longer than currentIndex and a non-null initialFilter. It looks for the row
     * whose tid matches the initial filter, makes it current, chosen and ready (status 1), and
     * stops at the first match.
     */
    public void restoreSelection() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ArrayList<FilterRes1> filterList = this.filters;
            if (filterList != null && filterList.size() > this.currentIndex && this.initialFilter != null) {
                String initialTid = this.initialFilter.tid;
                if (!initialTid.isEmpty()) {
                    for (int i = 0; i < this.filters.size(); i++) {
                        if (initialTid.equals(this.filters.get(i).tid)) {
                            this.currentIndex = i;
                            this.filters.get(this.currentIndex).choosed = true;
                            this.filters.get(this.currentIndex).status = 1;
                            break;
                        }
                    }
                }
                // Whether or not a match was found, the row at currentIndex ends up chosen, so
                // with no match the previous current row stays highlighted.
                this.filters.get(this.currentIndex).choosed = true;
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.()V", new Object[]{this});
    }

    /**
     * Uses the filter's own id, which keeps RecyclerView animations and recycling tied to the
     * filter rather than the row position.
     */
    @Override
    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.filters.get(position).id;
        }
        return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue();
    }

    /**
     * Inflates one row and passes the shared circle and fade options to ImageLoader8 for its
     * thumbnail once, when the holder is created, not on every bind.
     */
    public FilterViewHolder createItemViewHolder(ViewGroup parent, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            FilterViewHolder filterViewHolder = new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.taopai_item_recorder_filter, parent, false));
            ImageLoader8.loadWithOptions(FilterViewHolder.getThumbnailView(filterViewHolder), this.displayOptions);
            return filterViewHolder;
        }
        return (FilterViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/taobao/taopai/business/beautyfilter/f$c;", new Object[]{this, parent, new Integer(i)});
    }

    /**
     * Loads the thumbnail from the logo URL when one is set, and otherwise from drawableId. A null
     * entry leaves the recycled row showing its old content.
     */
    public void bindFilterItem(FilterViewHolder holder, final int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            final FilterRes1 item = this.filters.get(position);
            if (item == null) {
                return;
            }
            if (item.logo != null) {
                ImageLoader8.loadUrl(FilterViewHolder.getThumbnailView(holder), item.logo);
            } else {
                ImageLoader8.loadResource(FilterViewHolder.getThumbnailView(holder), item.drawableId);
            }
            FilterViewHolder.getNameView(holder).setText(item.name);
            if (item.choosed) {
                // INVISIBLE keeps the cover's space, so rows do
                // not change size.
                FilterViewHolder.getCoverView(holder).setVisibility(View.VISIBLE);
                FilterViewHolder.getNameView(holder).setEnabled(true);
                // Binding a chosen row makes it current, so currentIndex follows whichever chosen
                // row was bound last.
                this.currentIndex = position;
            } else {
                // INVISIBLE keeps the cover's space, so the row's size stays the same whether or
                // not it is chosen.
                FilterViewHolder.getCoverView(holder).setVisibility(View.INVISIBLE);
                FilterViewHolder.getNameView(holder).setEnabled(false);
            }
            // Every bind replaces the listener, so a recycled row's clicks always use the position
            // it was last bound to.
            FilterViewHolder.getThumbnailView(holder).setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Reads the item from the list again instead of using the one captured at
                        // bind time, so a status change since the bind (such as a finished
                        // download) is seen.
                        FilterRes1 tmpItem = (FilterRes1) FilterAdapter.getFilters(FilterAdapter.this).get(position);
                        // Recorded before the chosen check, so tapping the already chosen row
                        // still counts as the latest tap.
                        FilterAdapter.setSelectedPosition(FilterAdapter.this, position);
                        if (tmpItem.choosed) {
                            return;
                        }
                        // Status 1 selects the filter right away. Status 0 starts a download keyed
                        // by tid and zipUrl, which comes back through onZipDownloaded. Any other
                        // status only records the click.
                        if (tmpItem.status == 1) {
                            FilterAdapter.this.selectFilter(tmpItem, position);
                        } else if (tmpItem.status == 0) {
                            FilterAdapter.getDownloader(FilterAdapter.this).downloadFilter(tmpItem.tid, tmpItem.zipUrl, position);
                        }
                        if (FilterAdapter.getMode(FilterAdapter.this) == FilterAdapter.MODE_PREVIEW) {
                            VideoRecordingTracker.TRACKER.trackFilterClick(item.name);
                        }
                    } else {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    }
                }
            });
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautyfilter/f$c;I)V", new Object[]{this, holder, new Integer(position)});
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.filters.size();
        }
        return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
    }

    /**
     * The order of steps matters: both rows are refreshed and the listeners get the old
     * currentIndex before it is overwritten. For example, with currentIndex 2 and position 5, row
     * 5 is set, row 2 is cleared, rows 5 and 2 are rebound, then onItemSelected(5) and
     * onSelectionChanged(2, 5) run, and currentIndex becomes 5.
     */
    public void selectFilter(FilterRes1 itemResItem, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            itemResItem.choosed = true;
            int i = this.currentIndex;
            // A negative index or the same row is skipped, so selecting the current row again
            // leaves its flag set.
            if (i >= 0 && i != position) {
                this.filters.get(i).choosed = false;
            }
            notifyItemChanged(position);
            notifyItemChanged(this.currentIndex);
            if (this.itemSelectedListener != null) {
                this.itemSelectedListener.onItemSelected(position);
            }
            if (this.selectionListener != null) {
                this.selectionListener.onSelectionChanged(this.currentIndex, position);
            }
            this.currentIndex = position;
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautysticker/json/FilterRes1;I)V", new Object[]{this, itemResItem, new Integer(position)});
    }

    /**
     * ExposureTracker calls this when a row comes into view; the mode decides which tracker logs
     * the filter's name.
     */
    @Override
    public void onItemVisible(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            FilterRes1 filter = this.filters.get(position);
            if (this.mode == MODE_TPUT) {
                TPUTUtil.VideoWatch.trackFilterExposure(filter.name);
            } else {
                VideoRecordingTracker.TRACKER.trackFilterContentExposure(filter.name);
            }
        } else {
            ipChange.ipc$dispatch("c.(I)V", new Object[]{this, new Integer(position)});
        }
    }

    /**
     * ExposureTracker's row count, the same as the adapter's.
     */
    @Override
    public int getItemCount2() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getItemCount();
        }
        return ((Number) ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.itemSelectedListener = listener;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautyfilter/f$a;)V", new Object[]{this, listener});
        }
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.selectionListener = listener;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautyfilter/f$b;)V", new Object[]{this, listener});
        }
    }

    /**
     * Scans from row 1 and marks every row whose zipUrl matches as ready, preparing a "tp_"+tid
     * directory for each. It selects that row only if it is still the last tapped one: if row 3 is
     * downloading and the user then taps row 4, row 3 becomes ready but stays unselected.
     */
    public void onZipDownloaded(String zipUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ArrayList<FilterRes1> filterList = this.filters;
            if (filterList != null && filterList.size() > 0) {
                for (int i = 1; i < this.filters.size(); i++) {
                    FilterRes1 item = this.filters.get(i);
                    if (item.zipUrl != null && item.zipUrl.equals(zipUrl)) {
                        item.status = 1;
                        if (this.selectedPosition == i) {
                            selectFilter(item, this.selectedPosition);
                        }
                        BeautyFilterManager2.prepareFilterDir(this.context, "tp_" + item.tid, item.tid);
                    }
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, zipUrl});
    }

    /**
     * No super call is forwarded: it always throws InstantReloadException with the requested name
     * and its hash code.
     */
    public static Object ipc$super(FilterAdapter adapter, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/taopai/business/beautyfilter/f"));
    }

    /**
     * An inner (non-static) class, because its constructor reads the adapter's color settings to
     * style each new row.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        private View coverView;
        private ImageView chooseIconView;
        private TextView nameView;
        private ImageView thumbnailView;

        public static ImageView getThumbnailView(FilterViewHolder holder) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return holder.thumbnailView;
            }
            return (ImageView) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautyfilter/f$c;)Landroid/widget/ImageView;", new Object[]{holder});
        }

        public static TextView getNameView(FilterViewHolder holder) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return holder.nameView;
            }
            return (TextView) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/beautyfilter/f$c;)Landroid/widget/TextView;", new Object[]{holder});
        }

        public static View getCoverView(FilterViewHolder holder) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return holder.coverView;
            }
            return (View) ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/beautyfilter/f$c;)Landroid/view/View;", new Object[]{holder});
        }

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.thumbnailView = (ImageView) itemView.findViewById(R.id.filter_imageview);
            this.nameView = (TextView) itemView.findViewById(R.id.filter_textview);
            this.coverView = itemView.findViewById(R.id.filter_choose_coverview);
            this.chooseIconView = (ImageView) itemView.findViewById(R.id.filter_choose_imageview);
            // -1 means no custom color. The id is resolved to a color through ContextCompat with
            // the adapter's context.
            if (FilterAdapter.getTextColorRes(FilterAdapter.this) != -1) {
                this.nameView.setTextColor(ContextCompat.getColor(FilterAdapter.getContext(FilterAdapter.this), FilterAdapter.getTextColorRes(FilterAdapter.this)));
            }
            if (FilterAdapter.getBackgroundRes(FilterAdapter.this) != -1) {
                this.coverView.setBackgroundResource(FilterAdapter.getBackgroundRes(FilterAdapter.this));
            }
        }

        public static Object ipc$super(FilterViewHolder holder, String s, Object... args) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/taopai/business/beautyfilter/f$c"));
        }
    }

    /**
     * Called from selectFilter with the newly selected row.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * Called from selectFilter with the row chosen before and the row chosen now, before
     * currentIndex changes.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(int oldPosition, int newPosition);
    }
}
