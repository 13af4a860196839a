/*
 * Feeds a RecyclerView with FaceItem rows. The list is either a fixed set of fourteen face-shape
 * adjustments or a list handed to BeautyFilterManager2, chosen by the filterMode flag given to the
 * constructor. Position 0 is always drawn with the filter layout and every other position with the
 * face-detail layout. addFilter puts a filter row at the front and marks a row selected; tapping
 * that row's image reports the stored selectedFilter and removes the front row again. Tapping a
 * face row reads its position from the view tag written at bind time, moves the selection there
 * and informs the OnItemClickListener.
 */
package com.taobao.taopai.business.beautyfilter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.taopai.business.util.DensityUtil2;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;

public class FaceAdjustAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static hook checked at the start of most methods: when it is non-null, the call is forwarded
     * to its ipc$dispatch with the receiver and arguments, and the local body is skipped.
     */
    public static transient volatile IpChange $ipChange;
    private Context context;
    /**
     * View type returned for position 0 only; every other position uses the adapter's default
     * type.
     */
    private final int filterViewType = 1;
    /**
     * The rows backing the adapter, shared by binding, counting, selection and the add/remove of
     * the front filter row. One of the load methods assigns it in the constructor, and
     * getItemCount relies on it being non-null.
     */
    public ArrayList<FaceItem> faceItems;
    private OnItemClickListener itemClickListener;
    /**
     * Last tapped face row, starting at 0. The click listener redraws it before moving on, so the
     * old row loses its highlight.
     */
    private int selectedPosition;
    private OnFaceSelectedListener faceChangeListener;
    /**
     * Value reported to OnFaceSelectedListener when the front filter image is tapped; it stays -1
     * until addFilter stores one.
     */
    private int selectedFilter = -1;
    private boolean filterMode;
    private BeautyFilterManager2 filterProvider;

    /**
     * Fills faceItems before the adapter is attached, so getItemCount never sees a null list on
     * this path.
     */
    public FaceAdjustAdapter(Context context, BeautyFilterManager2 filterProvider, boolean filterMode) {
        this.context = context;
        this.filterProvider = filterProvider;
        this.filterMode = filterMode;
        if (!filterMode) {
            loadFaceItems();
        } else {
            loadFilterItems();
        }
    }

    /**
     * Replaces faceItems with a new list, so any earlier selection or inserted filter row is
     * dropped.
     */
    public void loadFaceItems() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        faceItems = new ArrayList<FaceItem>();

        // Each row gets max 100 and a min of 0 or 50, with types 1 to 14 in list order. The
        // five-argument constructor starts each value at its min.
        faceItems.add(new FaceItem("瘦脸", R.drawable.taopai_face_facestrength1, 100, 0, 1));
        faceItems.add(new FaceItem("小脸", R.drawable.taopai_face_facestrength3, 100, 0, 2));
        faceItems.add(new FaceItem("削脸", R.drawable.taopai_face_facestrength2, 100, 0, 3));
        faceItems.add(new FaceItem("额头", R.drawable.taopai_face_headstrength, 100, 50, 4));
        faceItems.add(new FaceItem("颧骨", R.drawable.taopai_face_cheekbone, 100, 0, 5));
        faceItems.add(new FaceItem("大眼", R.drawable.taopai_face_eyestrength, 100, 0, 6));
        faceItems.add(new FaceItem("眼角", R.drawable.taopai_face_eyeangle, 100, 50, 7));
        faceItems.add(new FaceItem("眼距", R.drawable.taopai_face_eyedist, 100, 50, 8));
        faceItems.add(new FaceItem("瘦鼻", R.drawable.taopai_face_nosestrength, 100, 0, 9));
        faceItems.add(new FaceItem("鼻翼", R.drawable.taopai_face_nosewing, 100, 50, 10));
        faceItems.add(new FaceItem("鼻高度", R.drawable.taopai_face_noselength, 100, 50, 11));
        faceItems.add(new FaceItem("下巴", R.drawable.taopai_face_chin, 100, 50, 12));
        faceItems.add(new FaceItem("嘴型", R.drawable.taopai_face_mouthstrength, 100, 50, 13));
        faceItems.add(new FaceItem("嘴高度", R.drawable.taopai_face_mouthhigh, 100, 50, 14));
    }

    /**
     * Creates an empty list and hands it to the provider's setFilterTypes. Whatever that call adds
     * becomes the adapter's rows.
     */
    public void loadFilterItems() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        faceItems = new ArrayList<FaceItem>();
        filterProvider.setFilterTypes(faceItems);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)});
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Only getItemViewType decides this, so position 0 gets a FilterItemViewHolder even when
        // the list holds face items.
        if (viewType == filterViewType) {
            view = inflater.inflate(R.layout.taopai_item_recorder_face_filter, parent,false);
            return new FilterItemViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.taopai_item_recorder_face_detail, parent,false);
            return new FaceViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }
        // Dispatch is on the holder's class, not on filterMode: the row at position 0 is always
        // bound here.
        if (holder instanceof FilterItemViewHolder) {
            final FilterItemViewHolder filterHolder = (FilterItemViewHolder) holder;
            if (faceItems != null) {
                // 设置选择背景色和字体颜色
                PhenixOptions phenixOptions = new PhenixOptions()
                        .bitmapProcessors(new RoundedCornersBitmapProcessor(DensityUtil2.dip2px(context, 3f), 0));

                // The image URL is built from the item's iconRes, so rows inserted by addFilter
                // need a valid iconRes.
                filterHolder.image.setImageUrl(com.taobao.phenix.request.d.a(faceItems.get(position).iconRes), phenixOptions);
                filterHolder.title.setText(faceItems.get(position).name);
                // The selection background and cover are shown unconditionally and the title
                // disabled, so this row never shows an unselected state.
                filterHolder.chooseBack.setVisibility(View.VISIBLE);
                filterHolder.coverView.setVisibility(View.VISIBLE);
                filterHolder.title.setEnabled(false);

                // 点击事件(设置滤镜)
                filterHolder.image.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        // Without a registered listener the tap does nothing, and the front row
                        // stays in place.
                        if (faceChangeListener != null) {
                            faceChangeListener.onFaceSelected(selectedFilter);
                            // Removing index 0 undoes the insertion made by addFilter. A full
                            // refresh follows because every remaining row shifts up by one and
                            // their position tags must be rebound.
                            if (faceItems != null && faceItems.size() > 0) {
                                faceItems.remove(0);
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
            }

        } else if (holder instanceof FaceViewHolder) {
            // Face rows get the shared detail listener, which reads the position from the tag set
            // in bindFaceHolder.
            FaceViewHolder faceHolder = (FaceViewHolder) holder;
            bindFaceHolder(position,faceHolder);
            faceHolder.itemView.setOnClickListener(detailClickListener);
        }
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        return faceItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)})).intValue();
        } else if (position != 0) {
            return super.getItemViewType(position);
        }
        return filterViewType;
    }

    /**
     * Routes super calls for the $ipChange hook by the hash of the method name. Its single case
     * forwards to super$getItemViewType, and any other name throws InstantReloadException.
     */
    public static Object ipc$super(FaceAdjustAdapter adapter, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case 1707705895:
                {
                    int itemViewType = adapter.super$getItemViewType(((Number) args[0]).intValue());
                    return new Integer(itemViewType);
                }
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/taopai/business/beautyfilter/e"));
        }
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter. Its views are
     * looked up once here and reused on every bind.
     */
    public class FilterItemViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        private TUrlImageView image;
        private TextView title;

        private TextView chooseBack;
        private View coverView;

        public FilterItemViewHolder(View itemView) {
            super(itemView);
            image = (TUrlImageView) itemView.findViewById(R.id.filter_imageview);
            chooseBack = (TextView) itemView.findViewById(R.id.filter_choose_backview);
            title = (TextView) itemView.findViewById(R.id.filter_textview);
            coverView = itemView.findViewById(R.id.filter_choose_coverview);
        }

    }

    /**
     * Holds the icon and title of a face-detail row; bindFaceHolder toggles their activated and
     * enabled states to show selection.
     */
    public static class FaceViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        public ImageView icon;
        public TextView title;

        public FaceViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * One row's data. minValue, maxValue, defaultValue and offset describe an adjustable range,
     * selected drives the highlight, and type identifies the row.
     */
    public static class FaceItem {
        public static transient volatile IpChange $ipChange;
        public int minValue;
        public int maxValue;
        public int offset;
        public boolean selected;
        public int defaultValue;
        public int iconRes;
        public String name;
        public int type;

        /**
         * defaultValue starts at minValue, so offset is always 0 here. For example, min 50 and max
         * 100 give default 50 and offset 0.
         */
        public FaceItem(String name, @DrawableRes int iconRes, int maxValue, int minValue, int type) {
            this.name = name;
            this.iconRes = iconRes;
            this.maxValue = maxValue;
            this.minValue = minValue;
            this.defaultValue = minValue;
            offset = defaultValue - minValue;
            this.type = type;
        }

        public int getType() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
            }
            return type;
        }

        /**
         * Used for filter rows; the range fields keep Java's default of 0 and selected starts
         * false.
         */
        public FaceItem(String name, @DrawableRes int iconRes, int type) {
            this.name = name;
            this.iconRes = iconRes;
            this.type = type;
        }

        public String getName() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
            }
            return name;
        }

        public int getIconRes() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
            }
            return iconRes;
        }

        public int getMaxValue() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
            }
            return maxValue;
        }
    }

    /**
     * Receives the selectedFilter value stored by addFilter when the front filter image is tapped.
     */
    public static interface OnFaceSelectedListener {

        void onFaceSelected(int selectedFilter);
    }

    public void setFaceChangeListener(OnFaceSelectedListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautyfilter/e$c;)V", new Object[]{this, listener});
            return;
        }
        faceChangeListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Shared by every face row.
     */
    private View.OnClickListener detailClickListener = new View.OnClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }
            // Redraws the previous row first, before selectedPosition is overwritten, so its old
            // highlight is cleared.
            notifyItemChanged(selectedPosition);
            // Unboxes the Integer tag written by bindFaceHolder; a view without a tag would make
            // this throw.
            selectedPosition = (int) v.getTag();
            // Selection changes only when a click listener is registered and the row is not at
            // position 0. For example, tapping position 3 clears every selected flag, sets row 3
            // and redraws it.
            if (itemClickListener != null && getItemViewType(selectedPosition) != filterViewType) {
                selectItem(selectedPosition);
                notifyItemChanged(selectedPosition);
            }
            // The listener is told about every tap, including position 0, with the new
            // selectedPosition.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, selectedPosition);
            }
        }
    };

    public void setItemClickListener(OnItemClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautyfilter/e$e;)V", new Object[]{this, listener});
            return;
        }
        itemClickListener = listener;
    }

    /**
     * Stores selectedFilter for the front row's later click report. The index passed as
     * selectedPosition is counted after the insertion, so old row 0 is now index 1.
     */
    public void addFilter(BeautyFilterManager2.ShapeConfig filter,int selectedFilter,int selectedPosition){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautyfilter/f$a;II)V", new Object[]{this, filter,new Integer(selectedFilter),new Integer(selectedPosition)});
            return;
        }
        this.selectedFilter = selectedFilter;
        // The three-argument constructor gives the row type -1, which keeps it apart from face
        // types 1 to 14.
        FaceItem item = new FaceItem(filter.title,filter.iconRes,-1);
        faceItems.add(0,item);

        // Selection here ignores itemClickListener and the view type; only the selectItem bounds
        // check applies.
        selectItem(selectedPosition);
        // 刷新全部
        notifyDataSetChanged();
    }

    /**
     * Keeps at most one row selected by clearing every flag before setting one. An index outside
     * the list throws from get after the flags are already cleared.
     */
    private void selectItem(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(index)});
            return;
        }
        if (faceItems != null) {
            for (int i = 0; i < faceItems.size(); i++) {
                faceItems.get(i).selected = false;
            }
            faceItems.get(index).selected = true;
        }
    }

    /**
     * Writes the position into the item view's tag for detailClickListener. Tags stay correct
     * after inserts and removals only because those paths refresh the whole list.
     */
    private void bindFaceHolder(final int position, FaceViewHolder holder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ILcom/taobao/taopai/business/beautyfilter/e$b;)V", new Object[]{this, new Integer(position), holder});
            return;
        }
        FaceItem item = faceItems.get(position);
        holder.itemView.setTag(position);
        holder.icon.setBackgroundResource(item.getIconRes());
        holder.title.setText(item.getName());

        // Activated icon plus enabled title marks the selected row; both are reset in the other
        // branch because holders are recycled between rows.
        if (item.selected) {
            holder.icon.setActivated(true);
            holder.title.setEnabled(true);
        } else {
            holder.title.setEnabled(false);
            holder.icon.setActivated(false);
        }
    }

    /**
     * Returns the live item, not a copy, so changes to its fields show on the next bind.
     */
    public FaceItem getItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FaceItem) ipChange.ipc$dispatch("a.(I)Lcom/taobao/taopai/business/beautyfilter/e$a;", new Object[]{this, new Integer(position)});
        }
        return faceItems.get(position);
    }

    /**
     * Gives ipc$super access to RecyclerView's own getItemViewType, which an outside caller cannot
     * reach through super.
     */
    private int super$getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
