/*
 * Binds a cart row for an item that has become invalid because of its chosen options (SKU), and
 * handles the row's user actions. onCreateView inflates the layout, onViewCreated looks up its
 * child views, and onBind fills them from the component: picture, invalid reason, title, SKU text,
 * up to three badge icons, checkbox state and selection background. onBind stores the component
 * and its item in fields, which the click, long-click and checked-change handlers read later, so
 * these handlers rely on a prior bind. Checkbox changes post a check event carrying the item plus
 * any bundle siblings. The reselect button either shows a toast or posts a show-SKU event, a row
 * tap opens the item's page, and a long press posts a delete event.
 */
package com.alibaba.android.cart.kit.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.ComponentUtils;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.alibaba.android.cart.kit.protocol.navi.ACKNavigatorFacade;
import com.alibaba.android.cart.kit.track.UserTrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.taobao.android.pissarro.view.IconFontTextView;
import com.alibaba.android.imagecompat.AliImageView;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BizIcon;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BizIconType;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.RelationComponent;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.utils.TradeFlags;

import app.media.ActionBarUtils;
import app.media.CartEvents;
import app.media.CartListBuilder;
import app.media.CornerDrawables;
import app.media.ImageLoadCallback;
import app.media.ImageLoader2;
import app.media.ImageOptions;
import app.media.ImageResult;
import app.media.ImageUtils;
import app.media.SkuInvalidCartItemComponent;
import app.media.TextBinder;
import app.media.SpmUtils;
import app.media.TtidUtils;
import app.media.ViewIdBinder;
import app.media.WidgetFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选项时失效商品
 */
public class SkuInvalidGoodsViewHolder extends CartViewHolder<View, SkuInvalidCartItemComponent> implements View.OnClickListener, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {

    public static final String TAG = "SkuInvalidGoodsViewHolder";

    /**
     * The engine creates holders through this factory, which fixes the bound component class to
     * SkuInvalidCartItemComponent.
     */
    public static final ViewFactory<View, SkuInvalidCartItemComponent, SkuInvalidGoodsViewHolder> FACTORY = new ViewFactory<View, SkuInvalidCartItemComponent, SkuInvalidGoodsViewHolder>() {
        @Override
        public SkuInvalidGoodsViewHolder createView(Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine) {
            return new SkuInvalidGoodsViewHolder(context, engine, SkuInvalidCartItemComponent.class);
        }
    };
    /**
     * These public view references stay null until onViewCreated looks them up from the inflated
     * root.
     */
    public TextView mButtonReselect;
    public ImageView mImageViewGoodsIcon;
    public CheckBox mCheckbox;
    public View mLayoutSelector;
    public TextView mTextViewInvalidReason;
    public TextView mTextViewGoodsTitle;
    public TextView mTvGoodsSku;
    public IconFontTextView mIconCheckbox;
    public IconFontTextView mIconCheckboxBg;
    public ViewGroup mLayoutGoodsTag;
    public View mViewBottomLine;

    /**
     * Set on every onBind and read by the click and long-click handlers, so it holds the component
     * that was bound most recently.
     */
    private SkuInvalidCartItemComponent mSkuInvalidGoodsComponent;
    /**
     * Business item taken from the bound component; it can be null, and most binding steps check
     * for that before using it.
     */
    private CartItem mItemComponent;
    /**
     * Taken from the engine once at construction and passed to ComponentUtils when it looks up
     * bundle siblings.
     */
    private CartFrom mCartFrom;
    /**
     * Compared with the SKU change flag in onClick; only CAN_NOT_CHANGE_SKU is checked there, and
     * any other value, including an empty one, allows reselecting.
     */
    private static final String CAN_CHANGE_SKU = "CAN_CHANGE_SKU";
    private static final String CAN_NOT_CHANGE_SKU = "CAN_NOT_CHANGE_SKU";
    /**
     * 商品默认的详情地址
     */
    private static final String NAV_URL_DETAIL_BASE = "http://a.m.taobao.com/i";


    public SkuInvalidGoodsViewHolder(@NonNull Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine, Class<? extends SkuInvalidCartItemComponent> componentClass) {
        super(context, engine, componentClass, SkuInvalidGoodsViewHolder.class);
        this.mCartFrom = engine.getCartFrom();
    }

    @Override
    public View onCreateView(@Nullable ViewGroup parent) {
        // attachToRoot is false, so the list container decides where the inflated row is attached.
        return mLayoutInflater.inflate(R.layout.ack_listview_item_sku_invalid, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        // Every lookup goes through mRootView, so this must run after onCreateView has produced
        // the root.
        mViewBottomLine = mRootView.findViewById(R.id.view_bottom_line);
        // views
        mLayoutSelector = mRootView.findViewById(R.id.goods_all_layout);
        mTextViewGoodsTitle = (TextView) mRootView.findViewById(R.id.textview_goods_title);
        mTvGoodsSku = (TextView) mRootView.findViewById(R.id.textview_goods_sku_normal);
        mCheckbox = (CheckBox) mRootView.findViewById(R.id.checkbox_goods);
        mIconCheckbox = (IconFontTextView) mRootView.findViewById(R.id.icon_checkbox_goods);
        mIconCheckboxBg = (IconFontTextView) mRootView.findViewById(R.id.icon_checkbox_goods_bg);
        mLayoutGoodsTag = (ViewGroup) mRootView.findViewById(R.id.layout_goods_tag);
        mTextViewInvalidReason = (TextView) mRootView.findViewById(R.id.textview_invalid_reason);
        mImageViewGoodsIcon = (ImageView) mRootView.findViewById(R.id.imageview_goods_icon);
        mButtonReselect = (TextView) mRootView.findViewById(R.id.button_invalid_similarity);
        // view listener
        mCheckbox.setOnCheckedChangeListener(this);
        mRootView.setOnClickListener(this);
        mRootView.setOnLongClickListener(this);
    }

    @Override
    public void onBind(SkuInvalidCartItemComponent object) {
        // A null component hides the whole row and skips all binding, so no handler state is
        // updated.
        if (null == object) {
            mRootView.setVisibility(View.GONE);
            return;
        }
        mRootView.setVisibility(View.VISIBLE);
        // Rounded corners are applied only for the BOTTOM corner type; rows of other corner types
        // keep whatever background they already have.
        if(object.getCornerType() == Component.CornerType.BOTTOM){
            CornerDrawables.applyCornerBackground(mRootView, Color.WHITE, Component.CornerType.BOTTOM, CornerDrawables.getCornerRadius(mEngine.getCartFrom()));
        }

        mSkuInvalidGoodsComponent = object;
        mItemComponent = mSkuInvalidGoodsComponent.getBizItem();
        if (null != mItemComponent) {
            // The "_sum.jpg" suffix is stripped before loading, and the load is skipped when the
            // URL is empty.
            String strPicUrl = getOriPicLinker(this.mItemComponent.getPicUrl());
            if (!TextUtils.isEmpty(strPicUrl)) {
                ImageLoader2.load(strPicUrl, mImageViewGoodsIcon);
            }
        }

        // The reason row is shown only for a non-empty reason; otherwise it is hidden so a
        // recycled row does not keep an earlier item's text.
        if (null != mItemComponent && null != mItemComponent.getInvalidReason() && mItemComponent.getInvalidReason().length() > 0) {
            mTextViewInvalidReason.setVisibility(View.VISIBLE);
            String invalidReason = mItemComponent.getInvalidReason();
            mTextViewInvalidReason.setText(invalidReason);
        } else {
            mTextViewInvalidReason.setVisibility(View.GONE);
        }
        if (null != mItemComponent) {
            String title = mItemComponent.getTitle();
            if (!TextUtils.isEmpty(title)) {
                mTextViewGoodsTitle.setText(TextUtils.isEmpty(mItemComponent.getTitle()) ? "" : title);
                mTextViewGoodsTitle.setVisibility(View.VISIBLE);
            } else {
                mTextViewGoodsTitle.setVisibility(View.GONE);
            }
        } else {
            mTextViewGoodsTitle.setVisibility(View.GONE);
        }

        // An empty string is written when there is no SKU text, which clears text left over from a
        // previous binding of this holder.
        if (null != mItemComponent && null != mItemComponent.getSkuInfo() && !TextUtils.isEmpty(mItemComponent.getSkuInfo().getSkuText())) {
            TextBinder.setText(mTvGoodsSku, mItemComponent.getSkuInfo().getSkuText());
        } else {
            TextBinder.setText(mTvGoodsSku, "");
        }
        // Both helpers read mItemComponent without checking it, so they are called only when the
        // item exists.
        if (null != mItemComponent) {
            updateBizIcon();
            updateValidState();
        }
        // updateSelectorBg handles a null item itself and falls back to the default selector
        // drawable.
        updateSelectorBg();
        mButtonReselect.setOnClickListener(this);
        mButtonReselect.setVisibility(View.VISIBLE);

        // An exposure tracking event is sent on every bind, so it fires again each time the row is
        // rebound.
        UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_SKU_INVALID_EXPO).build());
        // The cast expects the reselect button's parent to be a FrameLayout; the gravity pins the
        // button to the bottom-right corner.
        FrameLayout.LayoutParams pa = (FrameLayout.LayoutParams) mButtonReselect.getLayoutParams();
        pa.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mButtonReselect.setLayoutParams(pa);

        // The divider line is hidden under the last item of the group and shown for every other
        // item.
        if (mSkuInvalidGoodsComponent.isLastItem()) {
            mViewBottomLine.setVisibility(View.GONE);
        } else {
            mViewBottomLine.setVisibility(View.VISIBLE);
       }
    }


    @Override
    public void onApplyStyle() {
        // Applies the named style key to the reselect button.
        ViewIdBinder.applyStyle(mButtonReselect, "invalid_button_similarity");
    }


    /**
     * Builds the background of the selector layout from the item's bgColor, and uses the default
     * selector drawable when there is no item or the color is empty.
     */
    private void updateSelectorBg() {
        if (null == mItemComponent) {
            mLayoutSelector.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ack_bg_good_selector));
            return;
        }

        String bgColor = mItemComponent.getBgColor();

        if (TtidUtils.isEmpty(bgColor)) {
            mLayoutSelector.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ack_bg_good_selector));
            return;
        }

        // Finds the first eight hex digits, with an optional leading "#", anywhere in the string;
        // for "color:FF112233;" the match is "FF112233", which becomes "#FF112233" and is parsed
        // as alpha, red, green and blue.
        Pattern pattern = Pattern.compile("#?[0-9a-fA-F]{8}");
        Matcher matcher = pattern.matcher(bgColor);

        if (matcher.find()) {
            String colorCode = matcher.group(0);
            if (!colorCode.startsWith("#")) {
                colorCode = "#" + colorCode;
            }
            try {
                // The selected state shows the parsed color and every other state is transparent;
                // the empty state set matches any state, so it has to be added after the selected
                // entry.
                StateListDrawable drawable = new StateListDrawable();
                drawable.addState(new int[]{android.R.attr.state_selected},
                        new ColorDrawable(Color.parseColor(colorCode)));

                drawable.addState(new int[]{},
                        mContext.getResources()
                                .getDrawable(android.R.color.transparent));

                mLayoutSelector.setBackgroundDrawable(drawable);
                // Returns once the drawable has been applied; a parse exception is swallowed, and
                // the method then ends without changing the background.
                return;
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Syncs the checkbox, the icon and the selector's selected state from the item's checked flag;
     * the background glyph is hidden first and shown again only by setIconChecked or the
     * special-item branch.
     */
    private void updateValidState() {
        mIconCheckboxBg.setVisibility(View.GONE);

        // For a non-checkable item the box is disabled and its listener stays detached, so the
        // checked state shown cannot be changed by the user.
        if (!mItemComponent.isCheckable()) {
            mCheckbox.setEnabled(false);
            mCheckbox.setOnCheckedChangeListener(null);
            mLayoutSelector.setSelected(mItemComponent.isChecked());
            mCheckbox.setChecked(mItemComponent.isChecked());
            setIconChecked(mItemComponent.isChecked());
        } else {
            mCheckbox.setEnabled(true);
            mCheckbox.setVisibility(View.VISIBLE);
            mIconCheckbox.setVisibility(View.VISIBLE);
            // The listener is detached before setChecked so that changing the state in code does
            // not call onCheckedChanged and post a check event, and it is reattached once the
            // state is set.
            mCheckbox.setOnCheckedChangeListener(null);
            mLayoutSelector.setSelected(mItemComponent.isChecked());
            mCheckbox.setChecked(mItemComponent.isChecked());
            setIconChecked(mItemComponent.isChecked());
            mCheckbox.setOnCheckedChangeListener(this);
            // The content description describes the action a tap would perform: a checked box gets
            // the uncheck text and an unchecked box gets the check text.
            if (mCheckbox.isChecked()) {
                mCheckbox.setContentDescription(mContext.getString(R.string.ack_checkbox_un_check_desc));
            } else {
                mCheckbox.setContentDescription(mContext.getString(R.string.ack_checkbox_check_desc));
            }
        }

        // When the item is special and TradeFlags does not report fully ready, the box is forced
        // unchecked and disabled whatever the earlier branch set, using the same unchecked glyph,
        // grey color and dimmed background as the non-checkable styling.
        if (CartListBuilder.isSpecial(mItemComponent) && !TradeFlags.isFullyReady()) {
            mCheckbox.setEnabled(false);
            mCheckbox.setOnCheckedChangeListener(null);
            mCheckbox.setChecked(false);
            mLayoutSelector.setSelected(false);
            mIconCheckbox.setSelected(false);
            mIconCheckbox.setAlpha(0.8f);
            mIconCheckbox.setText(Html.fromHtml("&#xe617;"));
            mIconCheckbox.setTextColor(mContext.getResources().getColor(R.color.ack_G_black_light_5));
            mIconCheckboxBg.setText(Html.fromHtml("&#xe699;"));
            mIconCheckboxBg.setVisibility(View.VISIBLE);
            mIconCheckboxBg.setTextColor(mContext.getResources().getColor(R.color.ack_check_box_bg));
            mIconCheckboxBg.setAlpha(0.8f);
            // Writes checked=false directly into the item's field map so that the model agrees
            // with the cleared box.
            mItemComponent.getFields().put("checked", false);

        }
    }

    /**
     * The item's checked flag and icon are updated only when the new state differs from the model,
     * but the check event and the tracking event are sent on every call.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (null != mItemComponent) {
            if (isChecked != mItemComponent.isChecked()) {
                setIconChecked(isChecked);
                mItemComponent.setChecked(isChecked);
            }
            // The event parameter list always starts with this item, and bundle siblings are
            // appended after it so the receiver gets the whole bundle in one event.
            List<Component> objectList = new ArrayList<>();
            objectList.add(mItemComponent);
            if (isRelationItem(mItemComponent)) {
                handleRelationItem(objectList, mItemComponent);
            }
            mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_CHECK, mEngine)
                    .setParam(objectList)
                    .build());
            if (isChecked) {
                UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_GOODS_CHECKBOX_CHECKED)
                        .withParam(mItemComponent)
                        .build());
            } else {
                UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_GOODS_CHECKBOX_UNCHECK)
                        .withParam(mItemComponent)
                        .build());
            }
        }
    }

    /**
     * True only when the parent is a RelationComponent whose isRelation is true; a null parent
     * fails instanceof and gives false.
     */
    private boolean isRelationItem(CartItem item) {
        Component parent = item.getParent();
        return (parent instanceof RelationComponent && ((RelationComponent) parent).isRelation());
    }

    /**
     * Appends the siblings returned by ComponentUtils for the current cart source; a null result
     * adds nothing.
     */
    private void handleRelationItem(List<Component> components, CartItem itemComponent) {
        List<CartItem> siblings = ComponentUtils.getBundleSiblings(mCartFrom, itemComponent);
        if (siblings != null) {
            components.addAll(siblings);
        }
    }

    /**
     * Sets the glyph, selected state and style for the checked state, then dims the icon for
     * non-checkable items; it reads mItemComponent, so it needs a bound item, and any exception is
     * printed and not rethrown.
     */
    private void setIconChecked(boolean isChecked) {
        try {
            if (isChecked) {
                mIconCheckbox.setSelected(true);
                mIconCheckbox.setText(Html.fromHtml("&#xe618;"));
                ViewIdBinder.applyStyle(mIconCheckbox, "cart_item_cbx_select");
            } else {
                mIconCheckbox.setSelected(false);
                mIconCheckbox.setText(Html.fromHtml("&#xe617;"));
                ViewIdBinder.applyStyle(mIconCheckbox, "cart_item_cbx");
            }

            // A non-checkable item gets alpha 0.8 and the background glyph, and its unchecked icon
            // is also greyed; a checkable item returns to full opacity.
            if (!mItemComponent.isCheckable()) {
                mIconCheckbox.setAlpha(0.8f);
                if (!isChecked)
                    mIconCheckbox.setTextColor(mContext.getResources().getColor(R.color.ack_G_black_light_5));
                mIconCheckboxBg.setText(Html.fromHtml("&#xe699;"));
                mIconCheckboxBg.setVisibility(View.VISIBLE);
                mIconCheckboxBg.setTextColor(mContext.getResources().getColor(R.color.ack_check_box_bg));
                mIconCheckboxBg.setAlpha(0.8f);
            } else {
                mIconCheckbox.setAlpha(1f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows badge icons from the item's ITEM_REGION list; the whole tag layout is hidden when the
     * list is missing or empty, or when the first icon has no picture URL.
     */
    private void updateBizIcon() {
        boolean isEmpty = true;
        if (null != mItemComponent.getBizIcons() && null != mItemComponent.getBizIcons().get(BizIconType.ITEM_REGION.getCode()) && !mItemComponent.getBizIcons().get(BizIconType.ITEM_REGION.getCode()).isEmpty()) {
            List<BizIcon> iconList = mItemComponent.getBizIcons().get(BizIconType.ITEM_REGION.getCode());
            isEmpty = TextUtils.isEmpty(iconList.get(0).getPicUrl());

            if (isEmpty) {
                mLayoutGoodsTag.setVisibility(View.GONE);
                return;
            }

            mLayoutGoodsTag.setVisibility(View.VISIBLE);

            ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
            builder.setAutoSize(true);
            builder.setScene(mEngine.getScene());
            final ImageOptions options = new ImageOptions(builder);

            // Caps the icons at three: a list of 5 gives realMax 3, and a list of 2 gives realMax
            // 2.
            int realMax = 3;
            final int size = iconList.size();
            if (size < realMax) {
                realMax = size;
            }
            final int cur = mLayoutGoodsTag.getChildCount();
            // Surplus children are removed from the end backwards, so each removal leaves the
            // lower indices still to be removed unchanged.
            if (realMax < cur) {
                for (int i = cur - 1; i >= realMax; i--) {
                    mLayoutGoodsTag.removeViewAt(i);
                }
            }

            for (int i = 0; i < realMax; i++) {
                final AliImageView icon;
                // Existing children are reused; new ones are 10dp high with wrapped width, and
                // every icon after the first gets a 3dp left margin.
                if (i < cur) {
                    icon = (AliImageView) mLayoutGoodsTag.getChildAt(i);
                } else {
                    icon = new AliImageView(mContext);
                    LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ActionBarUtils.dp2px(mContext, 10));
                    if (0 != i) {
                        pa.setMargins(ActionBarUtils.dp2px(mContext, 3), 0, 0, 0);
                    }
                    icon.setLayoutParams(pa);
                    icon.setScaleType(ImageView.ScaleType.FIT_XY);
                    mLayoutGoodsTag.addView(icon);
                }
                // Each icon stays invisible until its image has loaded, so no stale picture from a
                // recycled row is shown meanwhile.
                icon.setVisibility(View.INVISIBLE);

                ImageLoader2.load(ImageUtils.stripSumSuffix(iconList.get(i).getPicUrl()), icon, options, new ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(ImageResult result) {
                        icon.setVisibility(View.VISIBLE);
                        Drawable drawable = result.drawable;
                        if (drawable != null && drawable.getIntrinsicWidth() != 0) {
                            // Scales the width to the icon's current height using the drawable's
                            // aspect ratio: intrinsic 60x20 gives ratio 0.333, so a 30px-high icon
                            // gets width 90, and the layout params are changed only when the width
                            // differs.
                            float ratio = (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth();
                            if (ratio > 0) {
                                int width = (int) (icon.getHeight() / ratio);
                                if (icon.getWidth() != width) {
                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) icon.getLayoutParams();
                                    lp.width = width;
                                    icon.setLayoutParams(lp);
                                }
                            }
                        }
                        // After each load the row is checked again so that icons which no longer
                        // fit in the tag layout are hidden.
                        invisiableLastIconIfNeed();
                    }
                });
            }
        } else {
            mLayoutGoodsTag.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the children in order, adding up the widths of those that fit; any child that would
     * overflow the layout's width is set to GONE, while later, narrower children can still fit.
     * With a width of 100 and children of 60, 50 and 30, the 50 is hidden and the 30 fits for a
     * total of 90.
     */
    private void invisiableLastIconIfNeed() {
        if (mLayoutGoodsTag == null) {
            return;
        }
        int count = mLayoutGoodsTag.getChildCount();
        boolean invisiable = false;
        int width = 0;

        for (int i = 0; i < count; i++) {
            View v = mLayoutGoodsTag.getChildAt(i);
            if (v == null) {
                continue;
            }

            if (v.getWidth() + width > mLayoutGoodsTag.getWidth()) {
                invisiable = true;
            } else {
                width += v.getWidth();
                invisiable = false;
            }

            if (invisiable) {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 去掉图片地址末尾的 "_sum.jpg" 后缀
     */
    private String getOriPicLinker(String oriPicUrl) {
        // Eight is the length of "_sum.jpg", so "a_sum.jpg" becomes "a"; null and other URLs are
        // returned unchanged.
        if (null != oriPicUrl && oriPicUrl.endsWith("_sum.jpg")) {
            oriPicUrl = oriPicUrl.substring(0, oriPicUrl.length() - 8);
        }
        return oriPicUrl;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // For the reselect button, nothing happens when the item has no SKU info; the
        // CAN_NOT_CHANGE_SKU flag gives a toast whose text depends on whether the item is checked,
        // and any other flag posts the show-SKU event with the whole component.
        if (id == R.id.button_invalid_similarity) {
            if (mItemComponent.getSkuInfo() != null) {
                String canChangeFlag = mItemComponent.getSkuInfo().getSkuChangeFlag();
                if (!TextUtils.isEmpty(canChangeFlag) && canChangeFlag.equals(CAN_NOT_CHANGE_SKU)) {
                    if (ComponentUtils.isChecked(mItemComponent)) {
                        WidgetFactory.showToast(mContext, mContext.getResources().getString(R.string.ack_msg_cannot_modify_sku_when_priority), Toast.LENGTH_SHORT);
                    } else {
                        WidgetFactory.showToast(mContext, mContext.getResources().getString(R.string.ack_msg_cannot_modify), Toast.LENGTH_SHORT);
                    }
                } else {
                    mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_SHOW_SKU, mEngine)
                            .setParam(mSkuInvalidGoodsComponent)
                            .build());

                    UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_SKU_INVALID_GOODS_BUTTON_CLICK)
                            .withParam(mItemComponent)
                            .build());
                }
            }
        } else if (id == R.id.layout_root) {
            if (mItemComponent == null) {
                return;
            }
            String url;

            String cartUrl = mItemComponent.getActionUrl();
            // An action URL is opened with the spm value appended as an extra query parameter
            // after "&", and no extras bundle is passed.
            if (!TextUtils.isEmpty(cartUrl)) {
                url = String.format(Locale.getDefault(), "%s&spm=%s", cartUrl, SpmUtils.SpmProvider.getSpm());
                ACKNavigatorFacade.openUrl(mContext, url, null);
            } else {
                // Without an action URL, the detail URL is built from the base, the item id and
                // ".htm?spm=", and opened with extras for source, picture, title and price.
                Bundle extra = new Bundle();
                extra.putString("from", "buycart");
                // The component's picture URL is preferred, and the item's picture URL is used
                // only when that is null.
                if (mSkuInvalidGoodsComponent.getPicUrl() != null) {
                    extra.putString("picurl", mSkuInvalidGoodsComponent.getPicUrl());
                } else {
                    extra.putString("picurl", mItemComponent.getPicUrl());
                }
                extra.putString("title", mItemComponent.getTitle());
                // The price is sent as an empty string when the item has no price info.
                if (mItemComponent.getPriceInfo() != null) {
                    extra.putString("price", mItemComponent.getPriceInfo().getPriceText());
                } else {
                    extra.putString("price", "");
                }
                url = String.format(Locale.getDefault(), "%s%s.htm?spm=%s", NAV_URL_DETAIL_BASE, mItemComponent.getItemId(), SpmUtils.SpmProvider.getSpm());
                ACKNavigatorFacade.openUrl(mContext, url, extra);
            }

            // The tracking event records whichever URL was opened in the branch above.
            UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_INVALID_GOODS_GOTO_DETAIL)
                    .withParam(mItemComponent)
                    .withParamEntry("url", url)
                    .build());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Posts the delete event with the component's business item, which the event receiver acts
        // on, then sends two tracking events for the long-click dialog.
        mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_DELETE, mEngine)
                .setParam(mSkuInvalidGoodsComponent.getBizItem())
                .build());
        UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_DELETE_INVALID_GOODS_ON_LONG_CLICK_DIALOG)
                .withParam(mSkuInvalidGoodsComponent.getBizItem())
                .build());
        UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_INVALID_GOODS_SHOW_LONG_CLICK_DIALOG)
                .withParam(mItemComponent)
                .build());
        // Returning true consumes the long press, so the view's click handling does not run when
        // the touch is released.
        return true;
    }

}
