package com.taobao.message.ui.category.view.banner;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * A banner row of the message center: one picture (the row's view itself) that opens the banner's
 * action url when tapped.
 */
public class BannerViewHolder extends RecyclerView.ViewHolder {

    public TUrlImageView mImageView;

    public BannerViewHolder(View itemView) {
        super(itemView);
        mImageView = (TUrlImageView) itemView;
    }
}
