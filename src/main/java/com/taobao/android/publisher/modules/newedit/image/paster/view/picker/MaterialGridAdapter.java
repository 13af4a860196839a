package com.taobao.android.publisher.modules.newedit.image.paster.view.picker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.taopai.material.bean.MaterialDetail;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

import app.media.DensityUtil3;

/**
 * A sticker category's grid (written from `MaterialPageView`): each material's logo in a 77dp
 * square; a tapped one goes to the click listener.
 */
public class MaterialGridAdapter extends RecyclerView.Adapter<MaterialGridAdapter.Holder> {

    private final Context context;
    private List<MaterialDetail> materials;
    private OnMaterialClickListener listener;

    public MaterialGridAdapter(Context context, List<MaterialDetail> materials) {
        this.context = context;
        this.materials = materials;
    }

    public void setMaterials(List<MaterialDetail> materials) {
        this.materials = materials;
    }

    public void setOnMaterialClickListener(OnMaterialClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TUrlImageView logo = new TUrlImageView(context);
        int size = DensityUtil3.dp2px(context, 77.0f);
        logo.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new Holder(logo);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MaterialDetail material = materials.get(position);
        ((TUrlImageView) holder.itemView).setImageUrl(material.getLogoUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMaterialClick(material);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return materials == null ? 0 : materials.size();
    }

    public interface OnMaterialClickListener {
        void onMaterialClick(MaterialDetail material);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
