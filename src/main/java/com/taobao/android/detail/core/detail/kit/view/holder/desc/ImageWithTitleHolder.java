/*
 * Shows one picture with an optional caption in the item description, and opens the picture
 * full-screen in the gallery when it is tapped. The constructor inflates a single layout and looks
 * up its views once, and createView returns that same root on every call, so one holder owns one
 * view. bindData fills the caption and loads the picture into a square picWidth by picWidth slot
 * through the inherited loadImage. It then installs a click listener that posts an
 * OpenGalleryEvent. When the static $ipChange holds an IpChange, each public method hands its
 * whole call to ipc$dispatch and skips its own body.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.utils.ImageUrlUtils;
import com.taobao.android.detail.core.event.basic.OpenGalleryEvent;
import com.taobao.android.detail.core.event.params.ImageGalleryParams;
import com.taobao.android.detail.core.model.viewmodel.desc.ImageWithTitleViewModel;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.R;

import java.util.ArrayList;

import app.core.DescViewModel;
import app.core.DisplayOptions;
import app.core.PositionState;

public class ImageWithTitleHolder extends DescViewHolder {
    public static transient volatile IpChange $ipChange;
    /**
     * Side length in pixels of the square image slot, read once from a dimension resource and
     * passed as both the width and the height of the PositionState.
     */
    private int picWidth;
    private LinearLayout rootView;
    private DetailImageView imageView;
    private DisplayOptions imageOptions;
    private TextView titleView;

    public ImageWithTitleHolder(Activity activity) {
        super(activity);
        this.picWidth = this.resources.getDimensionPixelOffset(R.dimen.detail_desc_picwithtitle_picwidth);
        this.rootView = (LinearLayout) View.inflate(activity, R.layout.x_detail_desc_image_with_title, null);
        this.titleView = (TextView) this.rootView.findViewById(R.id.title);
        this.imageView = (DetailImageView) this.rootView.findViewById(R.id.image);
        // Built once and reused by every bind: the same failure drawable serves as both the
        // loading placeholder and the error image, and the picture starts in CENTER_CROP.
        this.imageOptions = new DisplayOptions.DisplayOptionsBuilder().withFailResId(R.drawable.detail_img_load_fail).withLoadingResId(R.drawable.detail_img_load_fail).withStartScaleType(ImageView.ScaleType.CENTER_CROP).build();
    }

    @Override // com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder
    public View createView(DescViewModel descViewModel) {
        return createItemView((ImageWithTitleViewModel) descViewModel);
    }

    /**
     * Returns the view inflated in the constructor without reading the view model, so content is
     * only filled in by bindItem.
     */
    public View createItemView(ImageWithTitleViewModel viewModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/model/viewmodel/desc/h;)Landroid/view/View;", new Object[]{this, viewModel});
        }
        return this.rootView;
    }

    @Override // com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder
    public void bindData(DescViewModel descViewModel) {
        bindItem((ImageWithTitleViewModel) descViewModel);
    }

    public void bindItem(ImageWithTitleViewModel viewModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/detail/core/model/viewmodel/desc/h;)V", new Object[]{this, viewModel});
            return;
        }
        String title = viewModel.title;
        final String picUrl = viewModel.picUrl;
        // An empty title hides the title view.
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
            // 0 is View.VISIBLE and 8 is View.GONE, so a missing caption leaves no gap in the
            // layout.
            this.titleView.setVisibility(0);
        } else {
            this.titleView.setVisibility(8);
        }
        loadImage(this.imageView, picUrl, new PositionState(this.picWidth, this.picWidth), null, this.imageOptions);
        // A fresh listener is set on each bind and captures the final picUrl, so a reused holder
        // opens the picture from its latest bind rather than an earlier one.
        this.imageView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                // open the picture in the gallery, starting at the first image
                ImageGalleryParams params = new ImageGalleryParams();
                params.fullScreen = true;
                params.currentIndex = 0;
                params.anchorView = view;
                ArrayList urls = new ArrayList(1);
                // The gallery gets a sized copy of the URL to display, while originalUrls keeps
                // picUrl unchanged; both lists hold a single entry, which is why currentIndex is
                // 0.
                urls.add(ImageUrlUtils.getSizedUrl(ImageWithTitleHolder.this.activity, picUrl, 430));
                params.originalUrls.add(picUrl);
                params.setImageUrls(urls);
                // The event is routed through EventCenter with the holder's activity as context,
                // so opening the gallery is left to whoever handles OpenGalleryEvent there.
                EventCenter.post(ImageWithTitleHolder.this.activity, new OpenGalleryEvent(params));
            }
        });
    }

    @Override // com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder
    public boolean accepts(DescViewModel descViewModel) {
        return isEmptyData((ImageWithTitleViewModel) descViewModel);
    }

    /**
     * Returns true only when picUrl is null; an empty but non-null URL counts as data. accepts
     * passes this result straight through.
     */
    public boolean isEmptyData(ImageWithTitleViewModel viewModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Lcom/taobao/android/detail/core/model/viewmodel/desc/h;)Z", new Object[]{this, viewModel})).booleanValue();
        } else if (viewModel.picUrl == null) {
            return true;
        } else {
            return false;
        }
    }
}
