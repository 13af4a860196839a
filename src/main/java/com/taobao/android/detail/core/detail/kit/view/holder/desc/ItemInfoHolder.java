/*
 * Shows a product card with picture, price, title, sales text, one tag image and an optional video
 * badge. The constructor inflates the layout once and keeps its child views, and bindModel fills
 * them on each bind. bindModel stores tagsText before it calls bindTags, because bindTags falls
 * back to that string when the model has no tag list. bindModel then calls adjustLayout last,
 * which sizes the root, picture, badge and title from the model's width ratio or a two-column
 * default.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.detail.core.model.viewmodel.desc.ItemInfoViewModel;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.homeai.R;

import java.util.ArrayList;

import app.media.AdapterHub;
import app.media.DisplayOptions;
import app.core.DisplayUtils4;
import app.media.ImageSize;
import app.media.LayoutConstants;

//描述页商品卡片，带销量、标签和视频标识
public class ItemInfoHolder extends DescViewHolder<ItemInfoViewModel> {

    private final int smallGap = DisplayUtils4.dp2px(9);
    private final int padding = DisplayUtils4.dp2px(12);
    /**
     * Half of the screen width left after two paddings and one gap, using integer division, so
     * Math.ceil has nothing to round up. For example, a 1080 px screen with padding 36 and
     * smallGap 27 gives (1080 - 72 - 27) / 2 = 490.
     */
    private final int defaultWidth = (int) Math.ceil((DisplayUtils4.screen_width - padding * 2 - smallGap) / 2);

    private String linkUrl;
    private String detailUrl;
    private RelativeLayout rootView;

    private DetailImageView picView;
    private TextView priceView;
    private TextView titleView;
    private TextView salesView;
    private LinearLayout tagContainer;
    private DetailImageView videoView;

    public ItemInfoHolder(Activity activity) {
        super(activity);
        rootView = (RelativeLayout) View.inflate(activity, R.layout.x_detail_desc_iteminfo, null);
        picView = (DetailImageView) rootView.findViewById(R.id.normalPic);
        priceView = (TextView) rootView.findViewById(R.id.tvPrice);
        titleView = (TextView) rootView.findViewById(R.id.tvItemTitle);
        salesView = (TextView) rootView.findViewById(R.id.tvSaleCount);
        tagContainer = (LinearLayout) rootView.findViewById(R.id.tagContainer);
        videoView = (DetailImageView) rootView.findViewById(R.id.video_state);
    }

    /**
     * Width rule: screen width × ratio, minus (1/ratio − 1) × ITEM_PADDING_RIGHT. For example,
     * ratio "0.5" on a 1080 px screen gives 540 − 1 × ITEM_PADDING_RIGHT. A ratio that does not
     * parse leaves the width at 0, and any result of 0 or less falls back to defaultWidth.
     */
    private void adjustLayout(ItemInfoViewModel model) {
        int itemPic_width = 0;
        int containerWidth = DisplayUtils4.screen_width;
        DetailImageView itemPic = picView;

        String mns = model.widthRatio;
        if (!TextUtils.isEmpty(mns)) {
            try {
                float f = Float.parseFloat(mns);
                itemPic_width = (int) (containerWidth * f);
                f = 1.0f / f;
                int gap = (int) ((f - 1) * LayoutConstants.ITEM_PADDING_RIGHT);
                itemPic_width -= gap;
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
        // Only the width is set here. The params are applied to rootView at the very end of the
        // method.
        layoutParams.width = itemPic_width;

        ViewGroup.LayoutParams picParams = itemPic.getLayoutParams();
        if (picParams == null) {
            picParams = new ViewGroup.LayoutParams(itemPic_width, itemPic_width);
        }
        picParams.width = itemPic_width;
        picParams.height = itemPic_width;
        itemPic.setLayoutParams(picParams);

        // The badge height is 40/369 of the picture width, in integer arithmetic. For example, a
        // width of 369 gives a height of 40.
        int videoStateHeight = (int) Math.ceil(itemPic_width * 40 / 369);
        ViewGroup.LayoutParams videoParams = videoView.getLayoutParams();
        if (videoParams == null) {
            videoParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, videoStateHeight);
        }
        videoParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        videoParams.height = videoStateHeight;
        // The badge's top is placed three quarters of its height above the picture width. With
        // width 369 and height 40 the top margin is 339, so the badge runs to 379. A freshly
        // created plain LayoutParams gets no margins.
        if (videoParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) videoParams;
            params.topMargin = itemPic_width - (int) Math.ceil(videoStateHeight * 3 / 4);
            params.leftMargin = DisplayUtils4.dp2px(12);
        }
        videoView.setLayoutParams(videoParams);
        bindVideoCover(videoView, model);

        // After bindModel, this is the RelativeLayout params object that bindModel installed. Only
        // its width is replaced, so its BELOW rule and top margin are kept.
        ViewGroup.LayoutParams titleParams = titleView.getLayoutParams();
        if (titleParams == null) {
            titleParams = new ViewGroup.LayoutParams(itemPic_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        titleParams.width = itemPic_width;
        titleView.setLayoutParams(titleParams);

        rootView.setLayoutParams(layoutParams);
    }

    /**
     * Hides the badge when the model has no badge URL. Otherwise it loads the URL with rounded
     * corners and shows the view.
     */
    private void bindVideoCover(DetailImageView video, ItemInfoViewModel model) {
        String bg = model.videoStateUrl;
        if (TextUtils.isEmpty(bg)) {
            video.setVisibility(View.GONE);
            return;
        }

        DisplayOptions options = new DisplayOptions.Builder()
                .setRoundCorners(true)
                .build();

        AdapterHub.getPrimaryAdapter().load(bg, video, options);
        video.setVisibility(View.VISIBLE);
    }

    @Override
    public View getRootView(ItemInfoViewModel model) {
        return rootView;
    }

    @Override
    public void bindModel(ItemInfoViewModel model) {
        String picUrl = model.picUrl;
        String price = model.price;
        String title = model.title;
        String sales = model.sales;
        linkUrl = model.linkUrl;
        detailUrl = model.detailUrl;

        String flagUrl = model.tagUrls;
        // This must be set before bindTags runs below, because bindTags reads it when model.tags
        // is null or empty.
        tagsText = flagUrl;

        // The card is clickable only when it has at least one of the two URLs.
        if (TextUtils.isEmpty(linkUrl) && TextUtils.isEmpty(detailUrl)) {
            rootView.setClickable(false);
        } else {
            rootView.setClickable(true);
        }

        picView.setVisibility(View.VISIBLE);
        DetailImageView itemPic = picView;
        DisplayOptions options = new DisplayOptions.Builder()
                .setErrorResId(R.drawable.detail_img_load_fail)
                .setPlaceholderResId(R.drawable.detail_img_load_fail)
                .setErrorScaleType(picView.getScaleType())
                .setFallbackScaleType(picView.getScaleType())
                .build();

        // The picture is always requested at defaultWidth, whatever width adjustLayout later gives
        // the view.
        loadImage(picView, picUrl, new ImageSize(defaultWidth, defaultWidth), null, options);

        // The title's width here is MATCH_PARENT, but adjustLayout runs later in this method and
        // narrows it to the picture width. Calling adjustLayout first would have its width
        // overwritten.
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLp.setMargins(0, DisplayUtils4.dp2px(10), 0, 0);
        titleLp.addRule(RelativeLayout.BELOW, itemPic.getId());
        titleView.setLayoutParams(titleLp);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_RIGHT, itemPic.getId());
        lp.addRule(RelativeLayout.ALIGN_LEFT, itemPic.getId());
        lp.addRule(RelativeLayout.BELOW, titleView.getId());
        tagContainer.setLayoutParams(lp);

        // The price becomes "¥ " plus the value. The first two characters use size 12 and the
        // integer part size 18. The dot and the decimals use size 12.
        if (!TextUtils.isEmpty(price)) {
            String priceContent = "¥ " + price;
            int dotIndex = priceContent.indexOf(".");
            // A dot is always at index 2 or later because of the two-character prefix. "29.00"
            // becomes "¥ 29" because its fraction parses to 0, while "29.50" keeps ".50" in the
            // small size. A fraction that is not a number, such as "5a", throws, is skipped and is
            // kept.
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
        } else {
            priceView.setText("");
        }

        titleView.setText(title);

        salesView.setText(sales);

        bindTags(model.tags);

        // This call must come after the title params set above, so that its width overrides their
        // MATCH_PARENT.
        adjustLayout(model);
    }

    @Override
    public boolean isInvalidModel(ItemInfoViewModel model) {
        // Only null values count as invalid, so empty strings pass this check.
        return model.picUrl == null || model.price == null || model.title == null;
    }

    @Override
    public void updateState(boolean available, boolean subView) {
    }

    @Override
    public void onDestroy() {
    }

    private String tagsText;

    /**
     * Only the first tag is ever shown. The model's list is used when it has entries; otherwise
     * each non-empty comma-separated piece of tagsText becomes an entry. When the model passes an
     * empty list, those parsed entries are appended to that same list.
     */
    public void bindTags(ArrayList<ItemInfoViewModel.TagEntry> tags) {
        tagContainer.removeAllViews();
        if (tags != null && tags.size() > 0) {
            View view = createTagView(tags.get(0));
            if (view != null) {
                tagContainer.addView(view);
            }
        } else if (!TextUtils.isEmpty(tagsText)) {
            String[] array = tagsText.split(",");
            if (tags == null) {
                tags = new ArrayList<ItemInfoViewModel.TagEntry>();
            }
            for (String flag : array) {
                ItemInfoViewModel.TagEntry entry = parseTag(flag);

                if (entry != null) {
                    tags.add(entry);
                }
            }
            View view = tags.isEmpty() ? null : createTagView(tags.get(0));
            if (view != null) {
                tagContainer.addView(view);
            }
        }

        // 只显示一行tag
        if (tagContainer.getChildCount() > 0) {
            titleView.setMinLines(1);
            titleView.setMaxLines(1);
            tagContainer.setVisibility(View.VISIBLE);
        } else {
            titleView.setLines(2);
            titleView.setMaxLines(2);
            tagContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Empty pieces, such as the middle of "a,,b", return null and are dropped by the caller.
     */
    private ItemInfoViewModel.TagEntry parseTag(String flag) {
        if (TextUtils.isEmpty(flag)) {
            return null;
        }

        return new ItemInfoViewModel.TagEntry(flag, 0, 0);
    }

    /**
     * Returns null for a missing tag or an empty URL, so nothing is added. The image is 12 dp tall
     * with a content-sized width and a right margin of 3 × screen density in pixels.
     */
    public View createTagView(ItemInfoViewModel.TagEntry tag) {
        if (tag == null || TextUtils.isEmpty(tag.url)) {
            return null;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils4.dp2px(12));
        params.rightMargin = (int) (DisplayUtils4.screen_density * 3);
        DetailImageView imageView = new DetailImageView(activity);
        imageView.setLayoutParams(params);

        DisplayOptions options = new DisplayOptions.Builder()
                .setRoundCorners(true)
                .build();

        AdapterHub.getPrimaryAdapter().load(tag.url, imageView, options);

        return imageView;
    }
}
