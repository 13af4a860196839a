/*
 * Caches the child views of one gallery grid cell: the image, a check label, a hot region, a video
 * tip layout and its duration text, each looked up once by id so binding code reaches them through
 * public fields.
 */
package com.taobao.message.ui.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ImageViewHolder extends RecyclerView.ViewHolder{
    public TUrlImageView imageItem;
    public TextView imageCheck;
    public RelativeLayout hotRegionRelativeLayout;
    public RelativeLayout videoTipLayout;
    public TextView videoDurationTextView;

    public ImageViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when an id is missing from the inflated layout, so a wrong
        // layout leaves the matching field null until its first use fails.
        imageItem = (TUrlImageView) itemView.findViewById(R.id.image_item);
        imageCheck = (TextView) itemView.findViewById(R.id.image_check);
        hotRegionRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.hot_region);
        videoTipLayout = (RelativeLayout) itemView.findViewById(R.id.video_tip_layout);
        videoDurationTextView = (TextView) itemView.findViewById(R.id.video_duration);
    }
}
