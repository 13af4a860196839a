/*
 * Shows a cart banner either as a remote image or as a line of text with an optional icon,
 * highlighted keywords, a detail link and a close button. bindData works from mData rather than
 * its argument: it first asks ActivityDisplayPolicy whether the banner may show, then prefers the
 * image URL over the text, and hides the holder when neither is present. onApplyStyle applies
 * configured styles and records the arrow's visibility and the text's right padding, which
 * showText later uses to toggle the arrow and padding. Clicks on the image, text or detail view
 * open the URL stored in that view's tag. A close click stores the close time, drops the component
 * from the manager's list and rebuilds the areas.
 */
package com.alibaba.android.cart.kit.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponentManager;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.alibaba.android.cart.kit.protocol.navi.ACKNavigatorFacade;
import com.alibaba.android.cart.kit.track.UserTrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.taobao.android.pissarro.view.IconFontTextView;
import com.alibaba.fastjson.JSONArray;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BannerComponent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.media.ActionBarUtils;
import app.media.ActivityDisplayPolicy;
import app.media.CartPreferences;
import app.media.CornerDrawables;
import app.media.ImageLoader2;
import app.media.ImageOptions;
import app.media.ImageSizeParser;
import app.media.ViewIdBinder;

/**
 * <p> Displays the cart banner, either as an image or as a line of text.</p>
 *
 */
public class BannerViewHolder extends CartViewHolder<View, BannerComponent> implements View.OnClickListener {

    public static final ViewFactory<View, BannerComponent, BannerViewHolder> FACTORY =
            new ViewFactory<View, BannerComponent, BannerViewHolder>() {

                @Override
                public BannerViewHolder createView(Context context,
                                                     AbsCartEngine<?, ? extends CartComponent<?>> engine) {
                    return new BannerViewHolder(context, engine, BannerComponent.class);
                }
            };
    /**
     * Pattern for the close timestamp written to CartPreferences when the banner is closed.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Background used when the component gives no background color or its color fails to parse.
     */
    private String defaultColor = "#FFE7B3";
    private View layoutBanner;
    private ImageButton closeButton;
    private View bannerTextView;
    private View showDetailView;
    private View divideView;
    private View bottomDividerView;
    private ImageView bannerIconView;
    private ImageView bannerImageView;
    private TextView cartActivityText;
    private View showDetailTipView;
    private IconFontTextView cartActivityArrow;
    /**
     * Captured in onApplyStyle from the styled arrow; while false, showText leaves the arrow and
     * the text padding untouched.
     */
    private boolean arrowVisible = false;
    /**
     * Right padding of the text after styling, put back when the arrow is shown and replaced by 0
     * when it is hidden.
     */
    private int textPaddingRight = 0;
    /**
     * Ensures the exposure event is sent at most once per holder, even when it is bound again.
     */
    private boolean exposureTracked = false;

    public BannerViewHolder(@NonNull Context context, AbsCartEngine engine, Class dataClass) {
        super(context, engine, dataClass, BannerViewHolder.class);
    }

    @Override
    public View onCreateView(@Nullable ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.ack_banner, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        layoutBanner = mRootView.findViewById(R.id.layout_banner);
        closeButton = (ImageButton) mRootView.findViewById(R.id.imagebutton_close_banner);
        bannerTextView = mRootView.findViewById(R.id.ll_text_banner_view);
        showDetailView = mRootView.findViewById(R.id.tv_banner_show_detail);
        divideView = mRootView.findViewById(R.id.divide_view);
        bannerIconView = (ImageView) mRootView.findViewById(R.id.iv_banner_icon);
        bannerImageView = (ImageView) mRootView.findViewById(R.id.imageview_banner);
        cartActivityText = (TextView) mRootView.findViewById(R.id.textview_cart_activity);

        showDetailTipView = view.findViewById(R.id.banner_show_detail_tip);
        cartActivityArrow = (IconFontTextView) view.findViewById(R.id.banner_cartActivityContentArrow);
        bottomDividerView = view.findViewById(R.id.bottom_divider);

        // All four targets share onClick, which tells them apart by view id.
        closeButton.setOnClickListener(this);
        showDetailView.setOnClickListener(this);
        bannerImageView.setOnClickListener(this);
        cartActivityText.setOnClickListener(this);
    }

    @Override
    public void onBind(BannerComponent data) {
        bindData(data);
    }

    public void bindData(BannerComponent data) {
        // When the display policy rejects the banner, the whole holder is hidden and nothing else
        // is bound.
        if (!hasContent()) {
            setHolderShowing(false);
            return;
        }
        setHolderShowing(true);

        // The image takes priority: if both an image URL and text are present, the text is
        // ignored.
        if (!TextUtils.isEmpty(mData.getImageUrl())) {
            showImage(mData.getImageUrl(), mData.getLinkUrl());
        } else if (!TextUtils.isEmpty(mData.getText())) {
            showText(mData.getText(), mData.getLinkUrl(), mData.getIconUrl());
        } else {
            setHolderShowing(false);
        }
    }

    private boolean hasContent() {
        return ActivityDisplayPolicy.isActivityDisplayable(mContext, mData);
    }

    private void showImage(String bannerUrl, String detailUrl) {
        if (bannerImageView != null) {
            // The first banner shown, image or text, sends the exposure event.
            if (!exposureTracked) {
                trackExposure();
                exposureTracked = true;
            }

            //判断是否需要圆角
            if (mData != null && mData.getCornerType() == Component.CornerType.BOTH) {
                int cornerRadius = CornerDrawables.getCornerRadius(getEngine().getCartFrom());
                int radius = ActionBarUtils.dipToPixel(mContext, cornerRadius);
                ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                        .setQuality(97)
                        .setRadius(radius)
                        .build();
                ImageLoader2.load(bannerUrl, bannerImageView, options);
            } else {
                ImageLoader2.load(bannerUrl, bannerImageView);
            }

            // The view is sized from the dimensions ImageSizeParser reads from the URL and the
            // view's current width, which is 0 if the view has not been laid out yet.
            int[] size = ImageSizeParser.parseSize(bannerUrl);
            ActionBarUtils.resizeImage(bannerImageView, bannerImageView.getWidth(), size);
            bannerImageView.setFocusable(true);
            bannerImageView.setClickable(true);
            bannerImageView.setOnClickListener(this);
            // onClick reads this tag as the URL to open.
            bannerImageView.setTag(detailUrl);
            bannerImageView.setVisibility(View.VISIBLE);
            bannerTextView.setVisibility(View.GONE);
            // Image mode shows no close icon; showText puts the icon back.
            closeButton.setImageDrawable(null);
        }
    }

    private void showText(String text, String detailUrl, String iconUrl) {
        if (!exposureTracked) {
            trackExposure();
            exposureTracked = true;
        }

        if (TextUtils.isEmpty(iconUrl)) {
            bannerIconView.setVisibility(View.GONE);
        } else {
            bannerIconView.setVisibility(View.VISIBLE);
            ImageLoader2.load(iconUrl, bannerIconView);
        }

        // The image is cleared so an earlier banner's picture is not kept behind the hidden view.
        bannerImageView.setImageDrawable(null);
        bannerImageView.setVisibility(View.GONE);
        closeButton.setImageResource(R.drawable.ack_icon_banner_close);
        bannerTextView.setVisibility(View.VISIBLE);

        // A configured text color is applied to the text, the arrow and the close icon. The icon
        // is set just above, so the tint reaches it. A malformed color string is caught and leaves
        // the earlier colors in place.
        if (mData != null && !TextUtils.isEmpty(mData.getTextColor())) {
            int highlightColor;
            try {
                highlightColor = Color.parseColor(mData.getTextColor());
                cartActivityText.setTextColor(highlightColor);
                cartActivityArrow.setTextColor(highlightColor);
                Drawable drawable = closeButton.getDrawable();
                if (drawable != null) {
                    drawable.setColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Every occurrence of each non-empty highlightList entry gets the configured highlight
        // color. For text "Save 10 now, 10 more" and entry "10", the spans cover 5–7 and 13–15.
        // Each search resumes at the end of the previous match, so matches never overlap.
        if (!TextUtils.isEmpty(text)) {
            SpannableString spannableString = new SpannableString(text);
            if (mData != null && mData.getFields() != null) {
                JSONArray highlightList = mData.getFields().getJSONArray("highlightList");
                if (highlightList != null && !highlightList.isEmpty()) {
                    // The highlight color comes from the style config; if it is empty, no spans
                    // are added. Any exception stops the remaining highlighting, but the text is
                    // still set.
                    String highlightColorStr = ViewIdBinder.getStyleValue("banner_cartActivityContent", "HltClr");
                    try {
                        if (!TextUtils.isEmpty(highlightColorStr)) {
                            int highlightTextColor = Color.parseColor(highlightColorStr);
                            int len = highlightList.size();
                            for (int index = 0; index < len; index++) {
                                String targetString = highlightList.getString(index);
                                // Skipping empty entries matters: indexOf("") matches at the
                                // search start, and that start would never advance, so the loop
                                // would never end.
                                if (TextUtils.isEmpty(targetString)) {
                                    continue;
                                }
                                int startIndex = 0;
                                while (true) {
                                    int showStartIndex = text.indexOf(targetString, startIndex);
                                    if (showStartIndex != -1) {
                                        int textLen = targetString.length();
                                        startIndex = textLen + showStartIndex;
                                        spannableString.setSpan(new ForegroundColorSpan(highlightTextColor), showStartIndex, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    } else {
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            // When text is empty, the text view keeps whatever it showed before.
            cartActivityText.setText(spannableString);
        }

        // Without a detail URL, the divider, detail link and arrow are hidden and the right
        // padding is zeroed.
        if (TextUtils.isEmpty(detailUrl)) {
            divideView.setVisibility(View.GONE);
            showDetailView.setVisibility(View.GONE);
            clearTextPadding();
            cartActivityArrow.setVisibility(View.GONE);
        } else {
            divideView.setVisibility(View.VISIBLE);
            showDetailView.setVisibility(View.VISIBLE);

            //根据配置是否显示
            if (arrowVisible) {
                //根据文本设置是否显示
                if (!TextUtils.isEmpty(text) && text.lastIndexOf(">") == text.length() - 1) {
                    clearTextPadding();
                    cartActivityArrow.setVisibility(View.GONE);
                } else {
                    restoreTextPadding();
                    cartActivityArrow.setVisibility(View.VISIBLE);
                }
            }
        }
        // Tags are set even when the URL is null or empty; onClick ignores empty URLs, so those
        // clicks do nothing.
        showDetailView.setTag(detailUrl);
        cartActivityText.setTag(detailUrl);

        if (mData == null) {
            return;
        }
        String bgColor = mData.getBackgroundColor();
        // An empty background color falls back to defaultColor, and so does one that fails to
        // parse, for example "red1".
        bgColor = TextUtils.isEmpty(bgColor) ? defaultColor : bgColor;
        int bgColorInt;
        try {
            bgColorInt = Color.parseColor(bgColor);
        } catch (Exception e) {
            e.printStackTrace();
            bgColorInt = Color.parseColor(defaultColor);
        }

        // CornerType.BOTH gets a rounded background sized by cart source; other types get a plain
        // background color.
        if (mData.getCornerType() == Component.CornerType.BOTH) {
            int cornerRadius = CornerDrawables.getCornerRadius(mEngine.getCartFrom());
            CornerDrawables.applyCornerBackground(bannerTextView, bgColorInt, Component.CornerType.BOTH, cornerRadius);
        } else {
            bannerTextView.setBackgroundColor(bgColorInt);
        }
    }

    /**
     * Puts back the right padding recorded in onApplyStyle so there is room for the visible arrow.
     */
    private void restoreTextPadding() {
        cartActivityText.setPadding(
                cartActivityText.getPaddingLeft(),
                cartActivityText.getPaddingTop(),
                textPaddingRight,
                cartActivityText.getPaddingBottom()
        );
    }

    /**
     * Sets the right padding to 0 when no arrow occupies that space.
     */
    private void clearTextPadding() {
        cartActivityText.setPadding(
                cartActivityText.getPaddingLeft(),
                cartActivityText.getPaddingTop(),
                0,
                cartActivityText.getPaddingBottom()
        );
    }

    /**
     * Sends the banner exposure event with the component plus its bizCode and resourceType.
     */
    private void trackExposure() {
        UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_BANNER_EXPOSURE)
                .withParam(mData)
                .withParamEntry("bizCode", mData.getBizCode())
                .withParamEntry("resourceType", mData.getResourceType())
                .build());
    }

    /**
     * Until this runs, arrowVisible is false and textPaddingRight is 0, so showText's arrow and
     * padding handling depends on styles having been applied first.
     */
    @Override
    public void onApplyStyle() {
        super.onApplyStyle();
        ViewIdBinder.bindStyle(layoutBanner, "banner_layout");
        ViewIdBinder.bindStyle(bannerTextView, "banner_textBannerView");
        ViewIdBinder.bindStyle(showDetailTipView, "banner_showDetailTip");
        ViewIdBinder.bindStyle(cartActivityText, "banner_cartActivityContent");
        ViewIdBinder.bindStyle(cartActivityArrow, "banner_cartActivityContentArrow");
        ViewIdBinder.bindStyle(bottomDividerView, "banner_bottomDividerView");

        // Read after bindStyle, so the style config decides whether the arrow feature is enabled.
        arrowVisible = (cartActivityArrow.getVisibility() == View.VISIBLE);
        textPaddingRight = cartActivityText.getPaddingRight();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imagebutton_close_banner) {
            // Stores the current local time as a DATE_FORMAT string, in the default locale, as the
            // banner's close date.
            CartPreferences.setActivityTextCloseDate(mContext, new SimpleDateFormat(DATE_FORMAT, Locale.getDefault())
                    .format(new Date()));
            removeFromList(getEngine().getService(CartComponentManager.class));
            UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_BANNER_CLOSE_BUTTON_CLICK)
                    .withParam(mData)
                    .build());
        } else if (view.getId() == R.id.imageview_banner || view.getId() == R.id.textview_cart_activity
                || view.getId() == R.id.tv_banner_show_detail) {
            // The URL is the tag set by showImage or showText for this view.
            String url = (String) view.getTag();
            if (!TextUtils.isEmpty(url)) {
                ACKNavigatorFacade.openUrl(mContext, url, null);
                UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_BANNER_GOTO_URL)
                        .withParam(mData)
                        .withParamEntry("bizCode", mData.getBizCode())
                        .withParamEntry("resourceType", mData.getResourceType())
                        .withParamEntry("url", url)
                        .build());
            }
        }
    }

    /**
     * Looks in the main components first and then in the pinned ones, removing from at most one
     * list and rebuilding only the matching area. The check is indexOf > 0, so a component at
     * index 0 or one not found (-1) is left in place.
     */
    private void removeFromList(CartComponentManager cartComponentManager) {
        if (cartComponentManager == null) {
            return;
        }
        if ((cartComponentManager.components != null) && cartComponentManager.components.indexOf(mData) > 0) {
            cartComponentManager.components.remove(mData);
            getEngine().buildAreas(2, true);
            return;
        }

        if ((cartComponentManager.pinnedComponents != null) && cartComponentManager.pinnedComponents.indexOf(mData) > 0) {
            cartComponentManager.pinnedComponents.remove(mData);
            getEngine().buildAreas(1, true);
        }
    }
}
