/*
 * Shows one activity picture in a white LinearLayout, with its size taken from the model's width
 * and height ratios of the screen width. onBindModel computes the size first, then loads the URL
 * with an error drawable, asking for a square of the computed width.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.android.detail.core.model.viewmodel.desc.ActivityPicInfo;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.homeai.R;

import app.media.DisplayOptions;
import app.core.DisplayUtils4;
import app.media.ImageSize;
import app.media.LayoutConstants;

/**
 * 单张活动图片
 */
public class SingleImageViewHolder extends DescViewHolder<ActivityPicInfo> {

    private LinearLayout container;

    private DetailImageView imageView;

    /**
     * Set by applyLayout and used as both dimensions of the load request.
     */
    private int imageWidth; // 记录图片宽度，加载图片时用作尺寸


    public SingleImageViewHolder(Activity activity) {
        super(activity);
        container = new LinearLayout(activity);
        imageView = new DetailImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The image is added with layout params here, so applyLayout can always fetch and edit
        // them.
        container.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        container.setBackgroundColor(resources.getColor(R.color.detail_white));
    }

    /**
     * Ratios that are missing or fail to parse leave 0, which falls back to full screen width and
     * a height of 19/40 of the screen width.
     */
    private void applyLayout(ActivityPicInfo model){

        int screenWidth = DisplayUtils4.screen_width;
        int width = 0;
        if(!TextUtils.isEmpty(model.widthRatio)){
            try {
                float widthRatio = Float.parseFloat(model.widthRatio);
                width = (int) (screenWidth * widthRatio);
                // With ratio 0.5 the width is half the screen minus one ITEM_PADDING_RIGHT,
                // because (1 / 0.5 − 1) is 1; with ratio 1 nothing is subtracted.
                width -= (int)(( 1.0f / widthRatio - 1.0f) * LayoutConstants.ITEM_PADDING_RIGHT);
            } catch(Exception e){

            }
        }

        int height = 0;
        if(!TextUtils.isEmpty(model.heightRatio)){
            try{
                float heightRatio = Float.parseFloat(model.heightRatio);
                // Height is also a fraction of the screen width, not of the screen height.
                height = (int) (screenWidth * heightRatio);
            } catch (Exception e){

            }
        }

        if(width <= 0 ){
            width = screenWidth;
        }

        if(height <= 0 ){
            // Integer math: at 1080 px this gives 19 × 1080 / 40 = 513.
            height = 19 * screenWidth / 40;
        }

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageWidth = width;
        imageView.setLayoutParams(params);
    }

    @Override
    public View createView(ActivityPicInfo model) {
        // The same container is returned for every model.
        return container;
    }

    @Override
    public void onBindModel(ActivityPicInfo model) {

        applyLayout(model);

        String url = model.actPicUrl;
        DisplayOptions options = new DisplayOptions.Builder()
                .setErrorResId(R.drawable.detail_img_load_fail)
                .setErrorScaleType(imageView.getScaleType())
                .build();

        // The request size is square, using the width for both sides, whatever height was laid
        // out.
        loadImage(imageView, url, new ImageSize(imageWidth, imageWidth), null, options);
    }

    @Override
    public boolean isHidden(ActivityPicInfo model) {
        // Only a null URL hides the block; an empty string still reaches onBindModel.
        return model.actPicUrl == null ;
    }
}
