/*
 * A RecyclerView view holder that pairs an inflated item view with the DinamicTemplate it shows,
 * kept in a public mutable field.
 */
package com.taobao.android.preview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.android.dinamic.tempate.DinamicTemplate;

public class TemplateViewHolder extends RecyclerView.ViewHolder {

    public DinamicTemplate template;

    public TemplateViewHolder(View itemView, DinamicTemplate template) {
        super(itemView);
        this.template = template;
    }

}
