/*
 * Renders one product tile of a description grid: a square picture, a price with a small currency
 * sign and small decimals, and a title. The constructor inflates the tile once, and createView
 * returns that same root on every call. bindData copies the model's URLs and tracking value onto
 * the holder, sets clickability, loads the image and formats the price, and then resizes the tile
 * through updateLayout. The tile width comes from the model's widthRatio when it yields a positive
 * size, otherwise from imageSize, and the root, image and title all take that width. When
 * $ipChange holds an IpChange, each method hands its call to ipc$dispatch and skips its own body.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.utils.LayoutUtils;
import com.taobao.android.detail.core.model.viewmodel.desc.ItemGridViewModel;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.homeai.R;

import app.core.DescViewModel;
import app.core.DetailLayoutConfig;
import app.core.DisplayOptions;
import app.core.DisplayUtils;
import app.core.PositionState;

public class ItemGridHolder extends DescViewHolder {
    public static transient volatile IpChange $ipChange;
    private RelativeLayout rootView;
    private DetailImageView itemImageView;
    private int itemWidth;
    private TextView priceView;
    private TextView titleView;
    /**
     * Copied from the model on each bind so they outlive bindItem; here only detailUrl and
     * clickUrl are read, to decide clickability.
     */
    private String detailUrl;
    private String clickUrl;
    private String trackingParam;
    /**
     * Half the screen width minus a 3 dp gap, rounded up. At screen_width 1080 and density 3.0
     * this is ceil((1080 - 9) / 2) = ceil(535.5) = 536. It serves both as the load size for the
     * picture and as the fallback tile width.
     */
    private final int imageSize = ((int) Math.ceil(((double) ((((float) DisplayUtils.screen_width) - (3.0f * DisplayUtils.screen_density)) / 2.0f))));

    public ItemGridHolder(Activity activity) {
        super(activity);
        this.rootView = (RelativeLayout) View.inflate(activity, R.layout.x_detail_desc_iteminfo2, null);
        this.itemImageView = (DetailImageView) this.rootView.findViewById(R.id.itemPic);
        this.priceView = (TextView) this.rootView.findViewById(R.id.tvPrice);
        this.titleView = (TextView) this.rootView.findViewById(R.id.tvItemTitle);
    }

    @Override // com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder
    public View createView(DescViewModel descViewModel) {
        return createItemView((ItemGridViewModel) descViewModel);
    }

    public View createItemView(ItemGridViewModel viewModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/model/viewmodel/desc/d;)Landroid/view/View;", new Object[]{this, viewModel});
        }
        return this.rootView;
    }

    @Override // com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder
    public void bindData(DescViewModel descViewModel) {
        bindItem((ItemGridViewModel) descViewModel);
    }

    public void bindItem(ItemGridViewModel viewModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/detail/core/model/viewmodel/desc/d;)V", new Object[]{this, viewModel});
            return;
        }
        String picUrl = viewModel.picUrl;
        String price = viewModel.price;
        String title = viewModel.title;
        this.detailUrl = viewModel.detailUrl;
        this.clickUrl = viewModel.clickUrl;
        this.trackingParam = viewModel.trackingParam;
        // The root is clickable only when at least one of detailUrl or clickUrl is non-empty.
        if (TextUtils.isEmpty(this.detailUrl) && TextUtils.isEmpty(this.clickUrl)) {
            this.rootView.setClickable(false);
        } else {
            this.rootView.setClickable(true);
        }
        // Options are rebuilt on every bind so that the start scale type follows whatever scale
        // type the image view has at that moment.
        DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder().withFailResId(R.drawable.detail_img_load_fail).withLoadingResId(R.drawable.detail_img_load_fail).withStartScaleType(this.itemImageView.getScaleType()).build();
        loadImage(this.itemImageView, picUrl, new PositionState(this.imageSize, this.imageSize), null, options);
        if (!TextUtils.isEmpty(price)) {
            // The "¥ " prefix is two characters, so a dot can only sit at index 2 or later, and
            // dotIndex > 0 simply means there is a decimal point. For example, "12.50" becomes "¥
            // 12.50" with dotIndex 4.
            price = "¥ " + price;
            int dotIndex = price.indexOf(".");
            if (dotIndex > 0) {
                // drop a fractional part that is zero
                String decimals = price.substring(dotIndex + 1);
                try {
                    // Only an all-zero fraction is cut: in "¥ 12.00" the fraction "00" parses to
                    // 0, giving "¥ 12" with dotIndex -1, while "12.50" keeps "50". A non-integer
                    // fraction such as "5a" throws and is ignored, and "12." has an empty
                    // fraction, so both keep their dot.
                    if (!TextUtils.isEmpty(decimals) && Integer.parseInt(decimals) <= 0) {
                        price = price.substring(0, dotIndex);
                        dotIndex = -1;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
            SpannableString spannableString = new SpannableString(price);
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The first two characters, the currency sign
            // and its space, are always drawn at SIZE_12.
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.SIZE_12), 0, 2, 33);
            if (dotIndex > 0) {
                // When a fraction remains, the integer part is large and the dot and decimals are
                // small: for "¥ 12.50", indices 2 to 4 get SIZE_18 and indices 4 to 7 get SIZE_12.
                spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.SIZE_18), 2, dotIndex, 33);
                spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.SIZE_12), dotIndex, price.length(), 33);
            } else {
                // Without a fraction, everything after the prefix is large, for example indices 2
                // to 4 of "¥ 12".
                spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.SIZE_18), 2, price.length(), 33);
            }
            this.priceView.setText(spannableString);
        } else {
            // An empty or null price clears the text, so no price from an earlier bind of this
            // view stays visible.
            this.priceView.setText("");
        }
        this.titleView.setText(title);
        // 393216 is ViewGroup.FOCUS_BLOCK_DESCENDANTS, so the children cannot take focus.
        this.rootView.setDescendantFocusability(393216);
        // Runs last, after the content is set, so sizes are recomputed on every bind from the
        // current widthRatio.
        updateLayout(viewModel);
    }

    @Override // com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder
    public boolean accepts(DescViewModel descViewModel) {
        return isEmptyData((ItemGridViewModel) descViewModel);
    }

    /**
     * Reports the model as empty when any of picUrl, price or title is null; empty strings pass.
     * accepts returns this value unchanged.
     */
    public boolean isEmptyData(ItemGridViewModel viewModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Lcom/taobao/android/detail/core/model/viewmodel/desc/d;)Z", new Object[]{this, viewModel})).booleanValue();
        } else if (viewModel.picUrl == null || viewModel.price == null || viewModel.title == null) {
            return true;
        } else {
            return false;
        }
    }

    private void updateLayout(ItemGridViewModel viewModel) {
        int width = 0;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Lcom/taobao/android/detail/core/model/viewmodel/desc/d;)V", new Object[]{this, viewModel});
            return;
        }
        int screenWidth = DisplayUtils.screen_width;
        // item width from the width ratio, else the default image size
        if (!TextUtils.isEmpty(viewModel.widthRatio)) {
            try {
                float ratio = Float.parseFloat(viewModel.widthRatio);
                // The number of tiles per row is 1/ratio, and the gaps between tiles are
                // subtracted first. A ratio of "0.5" gives (screenWidth - ITEM_PADDING_RIGHT) / 2,
                // and "0.25" gives (screenWidth - 3 * ITEM_PADDING_RIGHT) / 4. A ratio above 2
                // rounds the divisor to 0; the resulting ArithmeticException is swallowed like a
                // non-numeric string's, and width stays 0.
                width = (screenWidth - ((int) (((1.0f / ratio) - 1.0f) * DetailLayoutConfig.ITEM_PADDING_RIGHT))) / Math.round(1.0f / ratio);
            } catch (Exception ignored) {
            }
        }
        // A zero or negative width, from a missing, unparsable or degenerate ratio, falls back to
        // imageSize.
        if (width <= 0) {
            width = this.imageSize;
        }
        ViewGroup.LayoutParams layoutParams = this.rootView.getLayoutParams();
        // A view not yet attached to a parent can lack layout params, so a WRAP_CONTENT (-2) pair
        // is created to let the width still be set.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(-2, -2);
        }
        layoutParams.width = width;
        ViewGroup.LayoutParams layoutParams2 = this.itemImageView.getLayoutParams();
        if (layoutParams2 == null) {
            layoutParams2 = new ViewGroup.LayoutParams(width, width);
        }
        this.itemWidth = width;
        layoutParams2.width = width;
        layoutParams2.height = width;
        // The image is made square at the tile width unless LayoutUtils.skipImageLayout() returns
        // true; the title and root are resized either way.
        if (!LayoutUtils.skipImageLayout()) {
            this.itemImageView.setLayoutParams(layoutParams2);
        }
        ViewGroup.LayoutParams layoutParams3 = this.titleView.getLayoutParams();
        if (layoutParams3 == null) {
            layoutParams3 = new ViewGroup.LayoutParams(width, -2);
        }
        layoutParams3.width = width;
        // The title spans exactly the tile width, matching the image above it.
        this.titleView.setLayoutParams(layoutParams3);
        // The root's params are applied last, after the image and title, and carry the width
        // computed above.
        this.rootView.setLayoutParams(layoutParams);
    }
}
