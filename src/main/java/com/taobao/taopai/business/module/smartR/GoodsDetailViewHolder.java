/*
 * Fills one goods-detail row from a GoodsDetail. It loads the picture URL with the adapter's
 * shared image options and sets the title text. The price goes into a string-resource pattern,
 * shortened to its integer form when FloatUtils.isWhole accepts the parsed value.
 */
package com.taobao.taopai.business.module.smartR;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.request.share.GoodsDetail;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.core.FloatUtils;

/**
 * 商品详情列表项 ViewHolder
 */

public class GoodsDetailViewHolder extends RecyclerView.ViewHolder {
    public GoodsDetailViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(GoodsDetail goodsDetail, PhenixOptions phenixOptions) {
        Resources resources = itemView.getResources();

        // Views are looked up on every bind rather than cached in the holder.
        TUrlImageView imageView = itemView.findViewById(R.id.tp_goods_img);
        imageView.setImageUrl(goodsDetail.picUrl, phenixOptions);

        ((TextView) itemView.findViewById(R.id.tp_goods_des)).setText(goodsDetail.title);

        TextView priceView = itemView.findViewById(R.id.tv_goods_price);
        String price = goodsDetail.price;

        // Float.NaN is the fallback passed in for text that cannot be parsed.
        float quant = FloatUtils.parseFloat(price, Float.NaN);
        if (FloatUtils.isWhole(quant)) {
            // For example, a parsed 12.0 is shown as "12"; any value isWhole rejects keeps its
            // original text.
            price = Integer.toString((int) quant);
        }

        // The price is inserted as a string, so the pattern supplies any currency sign and
        // surrounding text.
        priceView.setText(resources.getString(R.string.taopai_price_pattern, price));
    }
}
