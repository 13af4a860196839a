/*
 * RecyclerView holder base that turns its adapter position into a data index by subtracting two,
 * unless the static $ipChange hook is set and answers instead.
 */
package com.taobao.taopai.business.qianniu.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class ListItemViewHolder extends RecyclerView.ViewHolder {
    public static transient volatile IpChange $ipChange;
    public ListItemViewHolder(View itemView) {
        super(itemView);
    }
    /**
     * Adapter position 5 gives data index 3. Positions 0 and 1, and NO_POSITION (-1), give
     * negative results.
     */
    public final int getDataPosition(){
        IpChange change = $ipChange;
        return change != null ? ((Number) change.ipc$dispatch("a.()I", new Object[]{this})).intValue()
                : getAdapterPosition()-2;
    }
}
