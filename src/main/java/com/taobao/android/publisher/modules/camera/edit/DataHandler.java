package com.taobao.android.publisher.modules.camera.edit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.material.bean.MaterialDetail;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture editor's effect strip: each material's logo and name; a tapped item hands itself to
 * the click listener with its position as the view's tag; the selected one is marked.
 */
public class DataHandler extends RecyclerView.Adapter<DataHandler.Holder> {

    private final Context context;
    private final View.OnClickListener clickListener;
    private final List<MaterialDetail> items = new ArrayList<>();
    private int selectedPosition = -1;

    public DataHandler(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    public void setItems(List<MaterialDetail> materials) {
        items.clear();
        items.addAll(materials);
        notifyDataSetChanged();
    }

    /** The material at position, or null past the list's end. */
    public MaterialDetail getItemAt(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_picture_edit_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MaterialDetail material = items.get(position);
        holder.logo.setImageUrl(material.getLogoUrl());
        holder.name.setText(material.getName());
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TUrlImageView logo;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            logo = (TUrlImageView) itemView.findViewById(R.id.pic_effect_logo);
            name = (TextView) itemView.findViewById(R.id.pic_effect_name);
        }
    }
}
