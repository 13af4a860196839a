/*
 * Renders a description-area section header inside a single RelativeLayout root that createView
 * always returns. Each bindContent empties the root and inflates one of two layouts, chosen by
 * dividerStyle: a divider with an optional logo and text, or a title row with a logo, line, "more"
 * text and icon. For the title row, bindContent applies text colour, line colour and title, then
 * bindTitleData applies them again along with the background, the bottom padding taken from
 * dividerHeight, the "more" link event and the logo load. Because child views are inflated fresh
 * on every bind, visibility set during an earlier bind does not carry over.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.detail.core.detail.kit.view.widget.base.uikit.TIconFontTextView;
import com.taobao.android.detail.core.utils.ColorParser;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.detail.datasdk.protocol.image.ImageLoadListener;
import com.taobao.android.detail.datasdk.protocol.image.ImageLoadResult;
import com.taobao.homeai.R;

import app.core.AdapterRegistry;
import app.core.DescDivisionTitleViewModel;
import app.core.DisplayOptions;
import app.core.DisplayUtils4;
import app.core.PositionState;
import app.core.UrlModel;

/**
 * 描述区分区标题的Holder，支持标题样式和带文字图标的分割线样式。
 */
public class DivisionTitleViewHolder extends DescViewHolder<DescDivisionTitleViewModel> {

    private TIconFontTextView moreIconView;
    private RelativeLayout titleLayout;
    /**
     * One params instance is shared by the root and by every child layout added to it, each set to
     * full width and wrap-content height.
     */
    private RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Built once when the holder is constructed; its children are swapped on each bind, but the
     * root itself is never replaced.
     */
    private RelativeLayout rootLayout = new RelativeLayout(activity);
    /**
     * 文字标题
     */
    private TextView titleView;

    /**
     * “更多”文字
     */
    private TextView subTitleView;

    /**
     * 标题Logo
     */
    private DetailImageView logoView;
    /**
     * 标题的分割线
     */
    private View lineView;

    public DivisionTitleViewHolder(Activity activity) {
        super(activity);
        // Gives the root its params here, which is why bindTitleData can read getLayoutParams
        // without a null check.
        rootLayout.setLayoutParams(layoutParams);
    }

    @Override
    public boolean shouldHide(DescDivisionTitleViewModel viewModel) {
        return shouldHideTitle(viewModel);
    }

    @Override
    public void bindViewData(DescDivisionTitleViewModel viewModel) {
        bindContent(viewModel);
    }

    @Override
    public View createView(DescDivisionTitleViewModel viewModel) {
        return  getRootView(viewModel);
    }

    /**
     * Precondition: inflateTitleLayout must have run first, since every view field used here is
     * assigned there.
     */
    private void bindTitleData(DescDivisionTitleViewModel data) {
        String textColor = data.textColor;
        if (!TextUtils.isEmpty(textColor)) {
            titleView.setTextColor(ColorParser.parseColor(textColor));
        }

        String backgroundColor = data.backgroundColor;
        if (!TextUtils.isEmpty(backgroundColor)) {
            rootLayout.setBackgroundColor(ColorParser.parseColor(backgroundColor));
        }

        //配置Divider高度
        String rootHeight = data.dividerHeight;
        // A null dividerHeight leaves the padding untouched; an empty or non-numeric string throws
        // inside the try and falls back to 8.
        if(rootHeight != null){
            int height = 8;
            try {
                // Example: "10" gives 8, which dp2px turns into 8 dp of bottom padding on the
                // root.
                height = Integer.valueOf(rootHeight).intValue() - 2;
            } catch (Exception e) {
                //empty
            }
            // rootLayout's current layout params, of whatever type, get a wrap-content height.
            ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rootLayout.setPadding(0, 0, 0, DisplayUtils4.dp2px(height));
        }

        String lineColor = data.lineColor;
        if (!TextUtils.isEmpty(lineColor)) {
            lineView.setBackgroundColor(ColorParser.parseColor(lineColor));
        }
        // 更多
        if (!TextUtils.isEmpty(data.moreText)) {
            // Only the icon is made visible here; the sub-title is visible by default because it
            // was freshly inflated, and only the else branch hides it.
            moreIconView.setVisibility(View.VISIBLE);
            moreIconView.setText("\ud05a");
            subTitleView.setText(data.moreText);
            // The event is added to the holder's viewModel field rather than to the data
            // parameter, and that same model is then passed to collectEvents.
            viewModel.events.add(new UrlModel(data.moreUrl));
            collectEvents(viewModel);
        } else {
            // With no "more" text, both the icon and the sub-title text are removed from the
            // layout.
            moreIconView.setVisibility(View.GONE);
            subTitleView.setVisibility(View.GONE);
        }


        String title = data.title;
        // Sets the title again without the emptiness check used in bindContent, so a null title
        // here replaces the text set earlier.
        titleView.setText(title);
        String logoSrc = data.logoUrl;

        if (TextUtils.isEmpty(logoSrc)) {
            logoView.setVisibility(View.GONE);
        } else {
            logoView.setVisibility(View.VISIBLE);
            // The logo's layout size from the inflated XML becomes the requested image size passed
            // through PositionState.
            int imageWidth = logoView.getLayoutParams().width;
            int imageHeight = logoView.getLayoutParams().height;
            ImageLoadListener imageLoadListener = new ImageLoadListener(){
    
                @Override
                public void onImageLoaded(ImageLoadResult result) {
                }
    
                @Override
                public void onImageLoadFailed(ImageLoadResult result) {
                    // A failed load hides the logo, reaching it through the static getter because
                    // this code runs in an anonymous listener.
                    getLogoView(DivisionTitleViewHolder.this).setVisibility(View.GONE);
                }
            };
            loadImage(logoView, logoSrc, new PositionState(imageWidth, imageHeight), imageLoadListener, null);
        }

    }

    public View getRootView(DescDivisionTitleViewModel viewModel) {
        return rootLayout;
    }

    public void bindContent(DescDivisionTitleViewModel dividerAndText) {
        // dividerStyle decides which layout is inflated and which binding path runs; the two paths
        // share only the root.
        if (dividerAndText.dividerStyle) {
            inflateDividerLayout(activity);
            bindDividerWithText(dividerAndText);
        } else {
            inflateTitleLayout(activity);
            String textColor = dividerAndText.textColor;
            if (!TextUtils.isEmpty(textColor)) {
                titleView.setTextColor(ColorParser.parseColor(textColor));
            }

            String separatorColor = dividerAndText.lineColor;
            if (!TextUtils.isEmpty(separatorColor)) {
                lineView.setBackgroundColor(ColorParser.parseColor(separatorColor));
            }

            String title = dividerAndText.title;
            // An empty title keeps whatever text the inflated layout already provides, until
            // bindTitleData sets it again.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            bindTitleData(dividerAndText);
        }
    }

    private void inflateTitleLayout(Context context) {
        // Clearing the root first ensures only the layout inflated by this bind is present inside
        // it.
        rootLayout.removeAllViews();
        titleLayout = (RelativeLayout) View.inflate(context, R.layout.x_detail_desc_division_title, null);
        titleView = (TextView) titleLayout.findViewById(R.id.container_title);
        logoView = (DetailImageView) titleLayout.findViewById(R.id.iv_logo);
        lineView = titleLayout.findViewById(R.id.container_line);
        subTitleView = (TextView) titleLayout.findViewById(R.id.container_sub_title);
        moreIconView = (TIconFontTextView)titleLayout.findViewById(R.id.more_sub_title);
        // Every view field is reassigned from the new layout, so references from a previous bind
        // no longer point at displayed views.
        rootLayout.addView(titleLayout, layoutParams);
    }

    private void inflateDividerLayout(Context context) {
        rootLayout.removeAllViews();
        titleLayout = (RelativeLayout) View.inflate(activity, R.layout.x_detail_divider_with_text_and_icon, null);
        rootLayout.addView(titleLayout, layoutParams);
    }

    private void bindDividerWithText(DescDivisionTitleViewModel dividerAndText) {
        // In divider style the views are looked up on each call instead of being held in fields,
        // so the title-style fields keep their old values.
        DetailImageView leftImageView = (DetailImageView) titleLayout.findViewById(R.id.divider_logo);
        if (!TextUtils.isEmpty(dividerAndText.logoUrl)) {
            // The logo is loaded at its original size through the config adapter, not through
            // loadImage with a PositionState as the title style does.
            DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder().setOriginalSize(true).build();
            AdapterRegistry.getConfigAdapter().loadImage(dividerAndText.logoUrl, leftImageView, options);
            leftImageView.setVisibility(View.VISIBLE);
        } else {
            leftImageView.setVisibility(View.GONE);
        }

        // A null title is shown as empty text.
        String titleText = dividerAndText.title == null ? "" : dividerAndText.title;
        TextView titleView = (TextView) titleLayout.findViewById(R.id.divider_text);
        titleView.setText(titleText);

        String textColor = dividerAndText.textColor;
        if (!TextUtils.isEmpty(textColor)) {
            titleView.setTextColor(ColorParser.parseColor(textColor));
        }

        String backgroundColor = dividerAndText.backgroundColor;
        if (!TextUtils.isEmpty(backgroundColor)) {
            // Here the background goes on the inflated layout, whereas the title style colours the
            // root itself.
            titleLayout.setBackgroundColor(ColorParser.parseColor(backgroundColor));
        }
    }

    /**
     * Always false, so this header is never hidden whatever the model holds.
     */
    public boolean shouldHideTitle(DescDivisionTitleViewModel viewModel) {
        return false;
    }

    public static  DetailImageView getLogoView(DivisionTitleViewHolder viewHolder){
        return viewHolder.logoView;
    }
}
