/*
 * Adapter for a mode picker in which the real mode items sit between two spacer views. Each spacer
 * is half the screen width minus half a mode cell, so the first and last modes can scroll to the
 * middle. Adapter position p maps to items[p-1]. Each bound text view carries its mode value as a
 * tag and forwards clicks, via RecordModeClickListener and the static accessor, to the supplied
 * listener. The selected mode string decides white or gray text at bind time.
 */
package com.taobao.taopai.business.degrade.record;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.util.DisplayUtils2;

import java.util.List;

public class RecordModeAdapter extends RecyclerView.Adapter {

    public interface OnRecordModeClickListener {
        void onRecordModeClicked(View view);
    }

    private Context context;
    private List<RecordModeItem> items;
    /**
     * Compared against item values only during binding; setting it does not refresh views already
     * on screen by itself.
     */
    private String selectedMode;
    private OnRecordModeClickListener clickListener;

    public RecordModeAdapter(Context context, List<RecordModeItem> items, OnRecordModeClickListener listener) {
        this.context = context;
        this.items = items;
        this.clickListener = listener;
    }

    public void setSelectedMode(String selectedMode) {
        this.selectedMode = selectedMode;
    }


    public String getSelectedMode() {
        return this.selectedMode;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 and the last position are spacers (type 2). For example, with 3 items the
        // count is 5, and position 4 > 3 gives a spacer.
        if (position == 0 || (items != null && position > items.size())) {
            return 2;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecordModeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // The parameter is the view type returned by getItemViewType despite its name: 1 inflates
        // a mode text view, and anything else creates a spacer.
        if (position == 1) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.taopai_item_record_mode, viewGroup, false);
            return new RecordModeViewHolder(textView);
        } else {
            Space space = new Space(context);
            // Example: a 1080 px screen and a 200 px mode width give a 440 px spacer, so an end
            // item can sit centered.
            int width = (DisplayUtils2.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.taopai_record_mode_width)) / 2;
            space.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecordModeViewHolder(space);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Spacer positions are skipped; otherwise position 1 maps to the first item through
        // position - 1.
        if (position <= 0 || position > items.size()) {
            return;
        }

        TextView modeView = (TextView) viewHolder.itemView;
        RecordModeItem item = items.get(position - 1);
        if(item == null) {
            return;
        }

        modeView.setTag(item.value);
        modeView.setText(item.label);
        modeView.setOnClickListener(new RecordModeClickListener(this));

        // Every bound view has its color set on both branches, so a recycled view never keeps a
        // stale highlight.
        if(item.value.equals(selectedMode)) {
            modeView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        } else {
            modeView.setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray));
        }
    }

    private void notifyRecordModeClicked(View view) {
        if (clickListener != null) {
            clickListener.onRecordModeClicked(view);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes two extra slots for the leading and trailing spacers; null items
        // yields zero, with no spacers.
        return items == null ? 0 : items.size() + 2;
    }

    // Lets RecordModeClickListener forward clicks to the adapter's listener
    public static void performRecordModeClick(RecordModeAdapter adapter, View view) {
        adapter.notifyRecordModeClicked(view);
    }
}
