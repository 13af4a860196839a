/*
 * Builds a section header for a description list from a NoticeComponent, in one of two layouts
 * chosen on each bind by the model's horizontalLine flag. The holder owns one RelativeLayout
 * container that it returns as its root. Every bindData clears that container and inflates a fresh
 * layout into it, so the child view fields always point at the layout for the latest model. The
 * plain header path looks up the title, logo, line and link views, applies colors and text, then
 * calls bindDescContent for padding, the link event and the logo load. The horizontal-line path
 * fills a divider with an optional logo and text instead.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.taobao.android.detail.core.detail.kit.view.widget.base.uikit.TIconFontTextView;
import com.taobao.android.detail.core.utils.ColorUtils;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.detail.datasdk.protocol.image.ImageLoadListener;
import com.taobao.android.detail.datasdk.protocol.image.ImageLoadResult;
import com.taobao.homeai.R;

import app.media.AdapterHub;
import app.media.DisplayOptions;
import app.media.DisplayUtils;
import app.media.ImageSize;
import app.media.NoticeComponent;
import app.media.UrlParam;

/***
 * 分区标题
 */
public class DivisionDescHolder extends DescViewHolder<NoticeComponent> {

    private TextView titleView;

    private DetailImageView logoView;

    private View lineView;

    private TextView subTitleView;

    private TIconFontTextView subTitleIcon;

    /**
     * Used by the constructor and both init methods as the size for the container and its child:
     * full width, with height fitted to content.
     */
    private LayoutParams wrapParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    /**
     * The container's current child, replaced on every bind.
     */
    private RelativeLayout divisionView;

    private RelativeLayout container;

    /**
     * Subtracted from the model's paddingBottom before that value is converted from dip to pixels.
     */
    private static int PADDING_BOTTOM_ADJUST = 2;

    @Override
    public boolean supportsModel(NoticeComponent model) {
        return false;
    }

    public DivisionDescHolder(Activity activity) {
        super(activity);
        // Created once and reused; bindData only swaps its children.
        container = new RelativeLayout(activity);
        container.setLayoutParams(wrapParams);
    }

    /**
     * 处理绑定主数据部分
     */

    private void bindDescContent(final NoticeComponent model) {
        //文本颜色
        String textColor = model.titleColor;
        // This method relies on initDivisionView having just set the view fields. An empty color
        // string leaves the view's current color.
        if (!TextUtils.isEmpty(textColor)) {
            titleView.setTextColor(ColorUtils.parseColor(textColor));
        }
        if (!TextUtils.isEmpty(model.backgroundColor)) {
            container.setBackgroundColor(ColorUtils.parseColor(model.backgroundColor));
        }
        String paddingBottom = model.paddingBottom;
        // Only a non-null paddingBottom changes the padding. A numeric value loses
        // PADDING_BOTTOM_ADJUST, so "10" gives 8 dip. A non-numeric value such as "abc" keeps the
        // default of 8 dip.
        if (null != paddingBottom) {
            int offsetValue = 8;
            try {
                offsetValue = Integer.valueOf(paddingBottom) - PADDING_BOTTOM_ADJUST;
            } catch (Exception e) {
                // 非数字则保留默认值
            }
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) container.getLayoutParams();
            // Height is set back to wrap content so the new bottom padding adds to the measured
            // height.
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            container.setPadding(0, 0, 0, DisplayUtils.dipToPx(offsetValue));

        }

        //分隔线颜色
        String lineColor = model.lineColor;
        if (!TextUtils.isEmpty(lineColor)) {
            lineView.setBackgroundColor(ColorUtils.parseColor(lineColor));
        }

        //配置linkText
        String linkText = model.linkText;
        // With link text, the icon and link label are filled in, and the link URL is appended to
        // the events of the holder's own model before registerEvents is called with that model.
        // Without link text, both views are hidden.
        if (!TextUtils.isEmpty(linkText)) {
            subTitleIcon.setVisibility(View.VISIBLE);
            subTitleIcon.setText("\ud05a");
            subTitleView.setText(model.linkText);
            this.model.events.add(new UrlParam(model.linkUrl));
            registerEvents(this.model);
        } else {
            subTitleIcon.setVisibility(View.GONE);
            subTitleView.setVisibility(View.GONE);
        }

        String title = model.text;
        // Set even when null, unlike the guarded set in bindData.
        titleView.setText(title);

        //标题logo
        String logoUrl = model.logo;
        // A missing logo URL hides the logo and ends the method, so no image load starts.
        if (TextUtils.isEmpty(logoUrl)) {
            logoView.setVisibility(View.GONE);
            return;
        } else {
            logoView.setVisibility(View.VISIBLE);
        }

        // The requested image size is read from the logo's layout params as inflated from the
        // layout resource.
        int imageWidth = logoView.getLayoutParams().width;
        int imageHeight = logoView.getLayoutParams().height;

        ImageLoadListener loadListener = new ImageLoadListener() {
            @Override
            public void onLoadSuccess(ImageLoadResult result) {

            }

            @Override
            public void onLoadFailed(ImageLoadResult result) {
                // A failed load hides the logo. Success needs no action.
                logoView.setVisibility(View.GONE);
            }
        };

        loadImage(logoView, logoUrl, new ImageSize(imageWidth, imageHeight), loadListener, null);
    }

    @Override
    public View getRootView(NoticeComponent model) {
        return container;
    }


    @Override
    public void bindData(NoticeComponent model) {
        // Each branch empties the container first, so a reused holder can move between the two
        // layouts from one bind to the next.
        if (model.horizontalLine) {
            //展示横线&图标&短文案
            initDividerWithIcon(activity);
            bindDividerWithText(model);
        } else {
            //初始化分区头布局
            initDivisionView(activity);

            //文本颜色
            String textColor = model.titleColor;
            if (!TextUtils.isEmpty(textColor)) {
                titleView.setTextColor(ColorUtils.parseColor(textColor));
            }

            //分隔线颜色
            String lineColor = model.lineColor;
            if (!TextUtils.isEmpty(lineColor)) {
                lineView.setBackgroundColor(ColorUtils.parseColor(lineColor));
            }

            String title = model.text;
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }

            bindDescContent(model);
        }

    }

    /**
     * 持有分区头布局
     */

    private void initDivisionView(Context context) {
        // Clearing first keeps at most one child in the container across rebinds.
        container.removeAllViews();
        divisionView = (RelativeLayout) View.inflate(context, R.layout.x_detail_desc_division_title, null);
        titleView = (TextView) divisionView.findViewById(R.id.container_title);
        logoView = (DetailImageView) divisionView.findViewById(R.id.iv_logo);
        lineView = divisionView.findViewById(R.id.container_line);
        subTitleView = (TextView) divisionView.findViewById(R.id.container_sub_title);
        subTitleIcon = (TIconFontTextView) divisionView.findViewById(R.id.more_sub_title);
        container.addView(divisionView, wrapParams);
    }

    /**
     * 持有TxtWithIconLine分区头布局
     */
    private void initDividerWithIcon(Context context) {
        container.removeAllViews();
        divisionView = (RelativeLayout) View.inflate(activity, R.layout.x_detail_divider_with_text_and_icon, null);
        container.addView(divisionView, wrapParams);
    }


    /**
     * 绑定TxtWithIconLine数据
     */
    private void bindDividerWithText(NoticeComponent model) {
        // Looked up in the freshly inflated divider on each bind. The logo loads through the
        // primary image adapter with fade-in, and it is made visible before the load finishes.
        DetailImageView divderLogo = (DetailImageView) divisionView.findViewById(R.id.divider_logo);
        //配置logoUrl
        if (!TextUtils.isEmpty(model.logo)) {
            DisplayOptions options = new DisplayOptions.Builder()
                    .setFadeIn(true)
                    .build();
            AdapterHub.getPrimaryAdapter().loadImage(model.logo, divderLogo, options);
            divderLogo.setVisibility(View.VISIBLE);
        } else {
            divderLogo.setVisibility(View.GONE);
        }


        //分割条中间的文本
        String divisionText = "";
        // A null text becomes an empty string, so setText always receives a non-null value.
        if (null != model.text) {
            divisionText = model.text;
        }

        TextView textView = (TextView) divisionView.findViewById(R.id.divider_text);
        textView.setText(divisionText);

        if (!TextUtils.isEmpty(model.titleColor)) {
            textView.setTextColor(ColorUtils.parseColor(model.titleColor));
        }

        //分割线的背景色
        if (!TextUtils.isEmpty(model.backgroundColor)) {
            // The background goes on the divider view itself, not on the container as in the other
            // path.
            divisionView.setBackgroundColor(ColorUtils.parseColor(model.backgroundColor));
        }
    }
}
