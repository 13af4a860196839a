/*
 * Feeds a RecyclerView with colour-series rows and tracks a single selection. Each row shows a
 * name plus a count and a check icon. onCreateViewHolder and onBindViewHolder hand off to
 * createHolder and bindHolder, which split binding into bindText for text and state and
 * bindClickListener for the click handler. A click flips isSelected on the models, stores the
 * index in selectedPosition, reports the series name to the OnColorSelectListener and calls
 * notifyDataSetChanged so bindText redraws every row from the models. Each method first checks the
 * static $ipChange field; when it is set, the call goes to its ipc$dispatch with a signature
 * string and the arguments, and the local body is skipped.
 */
package com.taobao.tao.sku.view.maccolor;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.imagecompat.AliImageView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tao.sku.entity.model.ColorSeriesModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 颜色筛选适配器
 */
public class ColorFilterAdapter extends RecyclerView.Adapter {
    /**
     * When non-null, the methods of this adapter forward to it instead of running their own
     * bodies; the same check repeats in the holder and the click listener.
     */
    public static transient volatile IpChange $ipChange;
    private Context context;
    /**
     * The adapter's own copy of the models; setData replaces its contents but keeps the reference,
     * and bindText and the click handler index into it by position.
     */
    private List<ColorSeriesModel> colorSeriesList = new ArrayList<>();
    private OnColorSelectListener listener;
    /**
     * Index of the last clicked item, or -1 before any click. setData resets it to -1.
     */
    private int selectedPosition = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }
        // The cast holds because onCreateViewHolder returns holders built by createHolder, which
        // are ColorViewHolder instances.
        ColorViewHolder colorHolder = (ColorViewHolder) holder;
        bindHolder(colorHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)});
        }
        return createHolder(parent, viewType);
    }

    /**
     * Receives the colorSeriesName of a newly clicked row; it is not called when the already
     * selected row is clicked again.
     */
    public interface OnColorSelectListener {
        void onColorSelected(String str);
    }

    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        public TextView nameView;
        public AliImageView checkIcon;

        /**
         * Looks up the name text and check icon once per inflated row, so binding does not repeat
         * findViewById.
         */
        public ColorViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.color_series_name);
            this.checkIcon = (AliImageView) itemView.findViewById(R.id.check_icon);
        }

        /**
         * Throws InstantReloadException in every case, carrying the requested method name and its
         * hash code, because no super-call is routed here.
         */
        public static Object ipc$super(ColorViewHolder holder, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/tao/sku/view/maccolor/d$b"));
        }
    }

    /**
     * The context is stored before setData runs, because it is used later for inflation and
     * resource lookups.
     */
    public ColorFilterAdapter(Context context2, List<ColorSeriesModel> colorSeriesList2) {
        this.context = context2;
        setData(colorSeriesList2);
    }

    /**
     * Null or empty input is ignored, which leaves the previous rows and selection in place.
     * Otherwise the rows are copied and selectedPosition is reset, but the adapter itself is not
     * notified here.
     */
    public void setData(List<ColorSeriesModel> colorSeriesList2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, colorSeriesList2});
        } else if (colorSeriesList2 != null && colorSeriesList2.size() != 0) {
            this.colorSeriesList.clear();
            this.colorSeriesList.addAll(colorSeriesList2);
            this.selectedPosition = -1;
        }
    }

    public void setListener(OnColorSelectListener listener2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tao/sku/view/maccolor/d$a;)V", new Object[]{this, listener2});
            return;
        }
        this.listener = listener2;
    }

    public ColorViewHolder createHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ColorViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/taobao/tao/sku/view/maccolor/d$b;", new Object[]{this, parent, new Integer(viewType)});
        }
        // attachToRoot is false so the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        ColorViewHolder holder = new ColorViewHolder(LayoutInflater.from(this.context).inflate(R.layout.taosku_mac_color_filter_item, parent, false));
        return holder;
    }

    public void bindHolder(ColorViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tao/sku/view/maccolor/d$b;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }
        // Text and state are bound first; the click listener is then set, replacing any listener
        // left on a recycled view.
        bindText(holder, position);
        bindClickListener(holder, position);
    }

    private void bindText(ColorViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/tao/sku/view/maccolor/d$b;I)V", new Object[]{this, holder, new Integer(position)});
        } else if (holder != null) {
            // A position outside the list makes get throw IndexOutOfBoundsException; a null model
            // leaves the row showing its old content.
            ColorSeriesModel seriesModel = this.colorSeriesList.get(position);
            if (seriesModel != null) {
                Resources resources = this.context.getResources();
                // With an empty name the text is cleared, so a recycled view does not keep its
                // previous text. The count is appended through the format string in the CHINA locale.
                if (!TextUtils.isEmpty(seriesModel.colorSeriesName)) {
                    holder.nameView.setText(seriesModel.colorSeriesName + String.format(Locale.CHINA, resources.getString(R.string.taosku_color_count), Integer.valueOf(seriesModel.colorSeriesCount)));
                } else {
                    holder.nameView.setText("");
                }
                // Both branches set icon and colour so
                // recycled views do not keep the other state.
                if (seriesModel.isSelected) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                    holder.nameView.setTextColor(resources.getColor(R.color.taosku_tmall_basic_color));
                    return;
                }
                holder.checkIcon.setVisibility(View.GONE);
                holder.nameView.setTextColor(resources.getColor(R.color.taosku_text_nor_fg));
            }
        }
    }

    private void bindClickListener(final ColorViewHolder holder, final int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/tao/sku/view/maccolor/d$b;I)V", new Object[]{this, holder, new Integer(position)});
        } else if (holder != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    // The clicked row is highlighted at once, even when it is already selected,
                    // before the full refresh below.
                    holder.checkIcon.setVisibility(View.VISIBLE);
                    holder.nameView.setTextColor(ColorFilterAdapter.this.context.getResources().getColor(R.color.taosku_tmall_basic_color));
                    // Example: with row 2 selected, a click on row 5 marks model 5 selected and
                    // clears model 2. It then sends model 5's name to the listener, stores 5 and
                    // rebinds all rows, so row 2 loses its icon. A repeat click on row 5 skips
                    // this block.
                    if (ColorFilterAdapter.this.selectedPosition != position) {
                        ColorFilterAdapter.this.colorSeriesList.get(position).isSelected = true;
                        // This is skipped on the first click after setData, when selectedPosition
                        // is still -1.
                        if (ColorFilterAdapter.this.selectedPosition >= 0) {
                            ColorFilterAdapter.this.colorSeriesList.get(ColorFilterAdapter.this.selectedPosition).isSelected = false;
                        }
                        if (ColorFilterAdapter.this.listener != null) {
                            ColorFilterAdapter.this.listener.onColorSelected(ColorFilterAdapter.this.colorSeriesList.get(position).colorSeriesName);
                        }
                        ColorFilterAdapter.this.selectedPosition = position;
                        // A full refresh is needed because two rows change state, and bindText
                        // redraws rows only from their isSelected flags.
                        ColorFilterAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        // The count stays zero until setData receives a non-empty list.
        return this.colorSeriesList.size();
    }

    /**
     * Throws InstantReloadException in every case, carrying the method name and its hash code,
     * because no super-call is routed here.
     */
    public static Object ipc$super(ColorFilterAdapter adapter, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/tao/sku/view/maccolor/d"));
    }

    @Override
    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue();
        }
        // The id is the row index itself, so row 3 has id 3; ids follow position rather than the
        // model.
        return (long) position;
    }
}
