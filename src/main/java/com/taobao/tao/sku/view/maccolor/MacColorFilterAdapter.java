/*
 * Binds a list of color-series models to rows that show the series name with its color count, plus
 * a check mark on the selected row. Tapping a row marks its model selected, clears the model at
 * the previously tapped position, reports the series name to the registered OnSeriesClickListener
 * and rebinds every row through notifyDataSetChanged, so the check marks follow the models'
 * isSelected flags. The caller's models are copied into the adapter's own list, so the adapter
 * changes the shared model objects but never the caller's list.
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
import com.taobao.homeai.R;
import com.taobao.tao.sku.entity.model.ColorSeriesModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MacColorFilterAdapter extends RecyclerView.Adapter<MacColorFilterAdapter.SeriesViewHolder> {

    private List<ColorSeriesModel> dataList = new ArrayList<>();
    private Context context;
    /**
     * Position of the last row tapped; -1 means no row has been tapped since the last non-empty
     * setDataList.
     */
    private int selectedPosition = -1;
    private OnSeriesClickListener seriesClickListener;

    public MacColorFilterAdapter(Context context, List<ColorSeriesModel> colorModels) {
        this.context = context;
        setDataList(colorModels);
    }

    public void setDataList(List<ColorSeriesModel> dataList) {
        // A null or empty list is ignored, keeping the current rows and selection; otherwise the
        // rows are replaced and the tapped position reset, without notifying the RecyclerView from
        // here.
        if (null != dataList && dataList.size() != 0) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
            selectedPosition = -1;
        }
    }

    public void setSeriesClickListener(OnSeriesClickListener seriesClickListener) {
        this.seriesClickListener = seriesClickListener;
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.taosku_mac_color_filter_item, parent, false);
        return new SeriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {
        updateItemView(holder, position);
        bindClickListener(holder, position);
    }

    private void updateItemView(SeriesViewHolder holder, int position) {
        if (null != holder) {
            ColorSeriesModel seriesModel = dataList.get(position);
            if (null != seriesModel) {
                Resources resources = context.getResources();
                if (!TextUtils.isEmpty(seriesModel.colorSeriesName)) {
                    // The text is the name followed by the count (for example 12) formatted into
                    // the taosku_color_count pattern; Locale.CHINA fixes how that number is
                    // formatted whatever the device locale is.
                    holder.nameView.setText(seriesModel.colorSeriesName
                            + String.format(Locale.CHINA,
                            resources.getString(R.string.taosku_color_count),
                            seriesModel.colorSeriesCount));
                } else {
                    holder.nameView.setText("");
                }
                // The check icon and highlight color come from the model's flag rather than
                // selectedPosition, so each rebind shows whatever isSelected the models hold.
                if (seriesModel.isSelected) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                    holder.nameView.setTextColor(resources.getColor(R.color.taosku_tmall_basic_color));
                } else {
                    holder.checkIcon.setVisibility(View.GONE);
                    holder.nameView.setTextColor(resources.getColor(R.color.taosku_text_nor_fg));
                }
            }
        }
    }

    private void bindClickListener(final SeriesViewHolder holder, final int position) {
        if (null != holder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row is highlighted at once, even when it is already the selected
                    // one; the rest only runs for a new position.
                    holder.checkIcon.setVisibility(View.VISIBLE);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.taosku_tmall_basic_color));
                    // Example: with row 0 selected and row 3 tapped, row 3's model is set
                    // selected, row 0's is cleared, the listener gets row 3's name,
                    // selectedPosition becomes 3, and the full rebind removes row 0's tick.
                    // Tapping row 3 again changes nothing.
                    if (selectedPosition != position) {
                        dataList.get(position).isSelected = true;
                        if (selectedPosition >= 0) {
                            dataList.get(selectedPosition).isSelected = false;
                        }
                        if (seriesClickListener != null) {
                            seriesClickListener.onSeriesClick(dataList.get(position).colorSeriesName);
                        }
                        selectedPosition = position;
                        // A full rebind is needed because the previously selected row's views are
                        // never touched directly.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnSeriesClickListener {
        void onSeriesClick(String series);
    }

    /**
     * Holds the name text and check icon, looked up once for each inflated row.
     */
    public static final class SeriesViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public AliImageView checkIcon;

        public SeriesViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.color_series_name);
            checkIcon = (AliImageView) itemView.findViewById(R.id.check_icon);
        }
    }

}
