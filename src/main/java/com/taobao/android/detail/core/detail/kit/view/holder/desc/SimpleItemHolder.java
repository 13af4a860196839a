/*
 * Shows a product card with only a picture, a price and a title. The constructor inflates the
 * layout once, and bindModel fills the views on each bind. bindModel then calls adjustLayout,
 * which sizes the root, picture and title from the model's width ratio or a two-column default.
 * adjustLayout skips the picture resize while DetailViewUtils reports the layout as locked.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.detail.core.detail.kit.utils.DetailViewUtils;
import com.taobao.android.detail.core.model.viewmodel.desc.SimpleItemViewModel;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.homeai.R;

import app.media.DisplayOptions;
import app.core.DisplayUtils4;
import app.media.ImageSize;
import app.media.LayoutConstants;

/**
 * 描述页商品卡片：图片、价格与标题
 */
public class SimpleItemHolder extends DescViewHolder<SimpleItemViewModel> {

    private String linkUrl;
    private String detailUrl;
    private String trackArgs;
    private int itemWidth;
    /**
     * Half of the screen minus 3 × density, rounded up. For example, 1080 px at density 3 gives
     * ceil(1071 / 2) = 536.
     */
    private final int defaultWidth = (int) Math.ceil((DisplayUtils4.screen_width - DisplayUtils4.screen_density * 3f) / 2);

    private RelativeLayout rootView;
    private DetailImageView picView;
    private TextView priceView;
    private TextView titleView;

    public SimpleItemHolder(Activity activity) {
        super(activity);
        rootView = (RelativeLayout) View.inflate(activity, R.layout.x_detail_desc_iteminfo2, null);
        picView = (DetailImageView) rootView.findViewById(R.id.itemPic);
        priceView = (TextView) rootView.findViewById(R.id.tvPrice);
        titleView = (TextView) rootView.findViewById(R.id.tvItemTitle);
    }

    /**
     * The ratio's inverse is taken as a column count. The width is (screen − (columns − 1) ×
     * ITEM_PADDING_RIGHT) / round(columns); for example, ratio "0.5" gives (1080 −
     * ITEM_PADDING_RIGHT) / 2.
     */
    private void adjustLayout(SimpleItemViewModel model) {
        int itemPic_width = 0;
        int containerWidth = DisplayUtils4.screen_width;

        String mns = model.widthRatio;
        if (!TextUtils.isEmpty(mns)) {
            try {
                float f = Float.parseFloat(mns);
                f = 1.0f / f;
                itemPic_width = containerWidth - (int) ((f - 1) * LayoutConstants.ITEM_PADDING_RIGHT);
                // A ratio above 2 rounds the column count to 0, and the integer division then
                // throws. The exception is caught and leaves the value from before the division,
                // so a positive width stays in use.
                itemPic_width /= Math.round(f);
            } catch (Exception e) {
                // skip
            }
        }

        if (itemPic_width <= 0) {
            itemPic_width = defaultWidth;
        }

        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = itemPic_width;

        ViewGroup.LayoutParams picParams = picView.getLayoutParams();
        if (picParams == null) {
            picParams = new ViewGroup.LayoutParams(itemPic_width, itemPic_width);
        }
        // Keeps the width from the last bind.
        itemWidth = itemPic_width;
        picParams.width = itemPic_width;
        picParams.height = itemPic_width;
        // While the layout is locked, only setLayoutParams is skipped. If the view already had
        // params, that same object's width and height were still changed above.
        if (!DetailViewUtils.isLayoutLocked()) {
            picView.setLayoutParams(picParams);
        }

        ViewGroup.LayoutParams titleParams = titleView.getLayoutParams();
        if (titleParams == null) {
            titleParams = new ViewGroup.LayoutParams(itemPic_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        titleParams.width = itemPic_width;
        titleView.setLayoutParams(titleParams);

        rootView.setLayoutParams(layoutParams);
    }

    @Override
    public View getRootView(SimpleItemViewModel model) {
        return rootView;
    }

    @Override
    public void bindModel(SimpleItemViewModel model) {
        String picUrl = model.picUrl;
        String price = model.price;
        String title = model.title;
        linkUrl = model.linkUrl;
        detailUrl = model.detailUrl;
        trackArgs = model.trackArgs;

        // The card is clickable only when it has at least one of the two URLs.
        if (TextUtils.isEmpty(linkUrl) && TextUtils.isEmpty(detailUrl)) {
            rootView.setClickable(false);
        } else {
            rootView.setClickable(true);
        }

        DisplayOptions options = new DisplayOptions.Builder()
                .setErrorResId(R.drawable.detail_img_load_fail)
                .setPlaceholderResId(R.drawable.detail_img_load_fail)
                .setErrorScaleType(picView.getScaleType())
                .build();

        loadImage(picView, picUrl, new ImageSize(defaultWidth, defaultWidth), null, options);
        // An empty price leaves the view's previous text in place. The title check below does the
        // same, which matters when the holder is bound again.
        if (!TextUtils.isEmpty(price)) {
            String priceContent = "¥ " + price;
            int dotIndex = priceContent.indexOf(".");
            // Trims a zero fraction the same way as the item card. For example, "15.00" becomes "¥
            // 15" all in size 18, and "15.80" keeps ".80" in size 12.
            if (dotIndex > 0) {
                String floatNum = priceContent.substring(dotIndex + 1);
                try {
                    if (!TextUtils.isEmpty(floatNum) && Integer.parseInt(floatNum) <= 0) {
                        priceContent = priceContent.substring(0, dotIndex);
                        dotIndex = -1;
                    }
                } catch (NumberFormatException e) {
                    // skip
                }
            }
            SpannableString priceSpan = new SpannableString(priceContent);
            priceSpan.setSpan(new AbsoluteSizeSpan(DisplayUtils4.SIZE_12), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (dotIndex > 0) {
                priceSpan.setSpan(new AbsoluteSizeSpan(DisplayUtils4.SIZE_18), 2, dotIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceSpan.setSpan(new AbsoluteSizeSpan(DisplayUtils4.SIZE_12), dotIndex, priceContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                priceSpan.setSpan(new AbsoluteSizeSpan(DisplayUtils4.SIZE_18), 2, priceContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            priceView.setText(priceSpan);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // Child views cannot take focus, so focus stays on the card root.
        rootView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        adjustLayout(model);
    }

    @Override
    public boolean isInvalidModel(SimpleItemViewModel model) {
        // Only null values count as invalid, so empty strings are still bound.
        return model.picUrl == null || model.price == null || model.title == null;
    }
}
