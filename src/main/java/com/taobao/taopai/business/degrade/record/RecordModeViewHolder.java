/*
 * Plain holder wrapping either a mode text view or a spacer view.
 */
package com.taobao.taopai.business.degrade.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecordModeViewHolder extends RecyclerView.ViewHolder {
    public RecordModeViewHolder(View itemView) {
        super(itemView);
    }
}
