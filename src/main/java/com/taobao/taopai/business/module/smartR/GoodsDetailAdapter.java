/*
 * Binds a PublishViewModel's goods-detail list to a RecyclerView. The item count and each item are
 * read from the model on every call, and every row is inflated from one layout. Each row's image
 * is loaded with the same rounded-corner PhenixOptions, which the constructor builds once.
 */
package com.taobao.taopai.business.module.smartR;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.uikit.extend.feature.features.PhenixOptions;

import app.core.PublishViewModel;

/**
 * 商品详情列表 Adapter
 */

public class GoodsDetailAdapter extends RecyclerView.Adapter<GoodsDetailViewHolder> {
    /**
     * Holds the goods-detail data; rows are not copied, so binds show whatever the model holds at
     * that moment.
     */
    private final PublishViewModel model;
    private final PhenixOptions options;

    public GoodsDetailAdapter(Resources resources, PublishViewModel model) {
        this.model = model;

        // The radius is a dimension resource in pixels; one options object is shared by every row
        // instead of being built per bind.
        int cornerRadius = resources.getDimensionPixelSize(R.dimen.taopai_item_filter_corner_radius);
        options = new PhenixOptions()
                .bitmapProcessors(new RoundedCornersBitmapProcessor(cornerRadius, 0));
    }

    @Override
    public GoodsDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.taopai_item_goods_detail, parent, false);
        return new GoodsDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsDetailViewHolder holder, int position) {
        // The adapter position indexes the model directly, so the model's order defines the row
        // order.
        holder.bind(model.getGoodsDetail(position), options);
    }

    @Override
    public int getItemCount() {
        // This is queried from the model on each call and not cached here.
        return model.getGoodsDetailCount();
    }
}
