/*
 * Shows an optional title above a square picture, and on tap posts a ParamsHolderEvent that
 * carries the picture's URLs. The layout, view lookups and display options are set up once in the
 * constructor. bindData then sets the title, starts the image load at picWidth by picWidth pixels,
 * and installs a click listener bound to that model's URL.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.detail.core.detail.kit.utils.ImageUrlUtils;
import com.taobao.android.detail.core.event.basic.ParamsHolderEvent;
import com.taobao.android.detail.core.event.params.ClickParams;
import com.taobao.android.detail.core.model.viewmodel.desc.TitlePicInfo;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.R;

import java.util.ArrayList;

import app.media.DisplayOptions;
import app.media.ImageSize;

/***
 * 带标题的图片
 */
public class PicWithTitleDescHolder extends DescViewHolder<TitlePicInfo> {
    private LinearLayout rootLayout;
    private TextView titleView;
    private DetailImageView imageView;
    private DisplayOptions imageOptions;
    private int picWidth;

    public PicWithTitleDescHolder(Activity activity) {
        super(activity);
        // Used as both the width and the height of the requested image.
        picWidth = resources.getDimensionPixelOffset(R.dimen.detail_desc_picwithtitle_picwidth);
        rootLayout = (LinearLayout) View.inflate(activity, R.layout.x_detail_desc_image_with_title, null);
        titleView = (TextView) rootLayout.findViewById(R.id.title);
        imageView = (DetailImageView) rootLayout.findViewById(R.id.image);

        // The same failure drawable serves as the placeholder and the error image, and it is
        // cropped to fill when shown on error.
        imageOptions = new DisplayOptions.Builder()
                .setErrorResId(R.drawable.detail_img_load_fail)
                .setPlaceholderResId(R.drawable.detail_img_load_fail)
                .setErrorScaleType(ImageView.ScaleType.CENTER_CROP).build();
    }

    @Override
    public boolean supportsModel(TitlePicInfo model) {
        // Returns true only when the model has no picture URL.
        return model.picUrl == null ? true : false;
    }

    @Override
    public View getRootView(TitlePicInfo model) {
        return rootLayout;
    }

    @Override
    public void bindData(TitlePicInfo model) {
        final String title = model.title;
        final String picUrl = model.picUrl;

        // An empty title hides the title view.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        loadImage(imageView, picUrl, new ImageSize(picWidth, picWidth), null, imageOptions);

        // A new listener is set on each bind, so a reused holder posts the URL of its latest
        // model.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickParams params = new ClickParams();
                // The params are marked handled, with type 0 and the tapped view.
                params.handled = true;
                params.type = 0;
                params.view = v;

                ArrayList<String> bigImageUrls = new ArrayList<String>(1);

                // The one-entry list holds the URL returned by ImageUrlUtils.resizeUrl for the
                // activity, the picture URL and 430.
                bigImageUrls.add(ImageUrlUtils.resizeUrl(activity, picUrl, 430));

                // The original URL goes into the params' existing list first. The resized list is
                // then passed through setImageUrls.
                params.imageUrls.add(picUrl);
                params.setImageUrls(bigImageUrls);

                EventCenter.post(activity, new ParamsHolderEvent(params));
            }
        });

    }
}
