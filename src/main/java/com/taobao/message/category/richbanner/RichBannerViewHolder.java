package com.taobao.message.category.richbanner;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * A rich banner row of the message center (ComponentRichBannerItem): a tips bar (title, action
 * button, close button) or a picture.
 */
public class RichBannerViewHolder extends RecyclerView.ViewHolder {

    public View mTipsLayout;
    public TextView mTitleView;
    public View mActionBtn;
    public View mCloseBtn;
    public TUrlImageView mImageView;

    public RichBannerViewHolder(View itemView) {
        super(itemView);
        mTipsLayout = itemView.findViewById(R.id.rich_banner_tips_layout);
        mTitleView = (TextView) itemView.findViewById(R.id.rich_banner_title);
        mActionBtn = itemView.findViewById(R.id.rich_banner_action_btn);
        mCloseBtn = itemView.findViewById(R.id.rich_banner_close_btn);
        mImageView = (TUrlImageView) itemView.findViewById(R.id.rich_banner_image);
    }
}
