/*
 * Binds one cart goods row: onBind keeps the EditableCartItemComponent and its CartItem in fields,
 * then runs a fixed series of update methods that fill the title, billboard, region icons,
 * picture, selection background, checkbox and validity state, logos, price, quantity stepper, SKU
 * box, attachment, weight and row background, and finally logs an exposure event. User input comes
 * back through onCheckedChanged, onLongClick and the shared mOnClickListener. These handlers
 * either change the bound CartItem directly (checked flag, quantity) or post CartEvent objects to
 * mEventCenter, and they dispatch UserTrackManager events alongside. The stepper limits mMax, mMin
 * and mMultiple are written during binding by updateGoodsQuantity and read later by the increase
 * and decrease handlers, so a bind has to come before any stepper click. Every method first checks
 * the static $ipChange hook; when it is set, the method hands its receiver and arguments to it and
 * skips its own body.
 */
package com.alibaba.android.cart.kit.holder;

import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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
import com.alibaba.android.cart.kit.core.EditMode;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.alibaba.android.cart.kit.track.UserTrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.alibaba.android.cart.kit.protocol.navi.ACKNavigatorFacade;
import com.taobao.android.pissarro.view.IconFontTextView;
import com.alibaba.android.imagecompat.AliImageView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BizIcon;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BizIconType;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartRefresher;
import com.taobao.wireless.trade.mcart.sdk.co.biz.Description;
import com.taobao.wireless.trade.mcart.sdk.co.biz.Quantity;
import com.taobao.wireless.trade.mcart.sdk.co.biz.RelationComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.SkuInfo;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.utils.TradeFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.media.ActionBarUtils;
import app.media.CartEvents;
import app.media.CartListBuilder;
import app.core.CrossShopParamsProvider;
import app.media.DisplayUtils4;
import app.media.CornerDrawables;
import app.media.EditableCartItemComponent;
import app.media.ImageLoadCallback;
import app.media.ImageLoader2;
import app.media.ImageOptions;
import app.media.ImageResult;
import app.media.ImageUtils;
import app.media.ItemLogoRenderer;
import app.media.NetworkUtils2;
import app.media.PriceTextBinder;
import app.media.SpmUtils;
import app.media.TextBinder;
import app.media.TtidUtils;
import app.media.ViewIdBinder;
import app.media.WidgetFactory;

public class GoodsViewHolder extends CartViewHolder<View, EditableCartItemComponent>
        implements View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Static hook read at the start of every method; when non-null, the method forwards its
     * receiver and arguments through ipc$dispatch and returns what that call yields instead of
     * running its own body. Each anonymous class below carries its own field of the same name.
     */
    public static transient volatile IpChange $ipChange;

    public ViewGroup mLayoutGoodsTag;
    /**
     * URL the image loader reports for the goods picture. updateGoodsImage clears it at the start
     * of each bind, and the load callback sets it later, asynchronously, copying it onto the bound
     * component as well.
     */
    private String mRealPicUrl;
    public TextView mTvItemAct;
    public IconFontTextView mIconCheckbox;
    public IconFontTextView mIconCheckboxBg;
    public CheckBox mCheckbox;
    public TextView mTvGoodsTitle;
    public LinearLayout mLogosLayout;
    public TextView mTvGoodsWeight;
    public TextView mTvGoodsPriceUnit;
    public TextView mTvGoodsRealPrice;
    public TextView mTvGoodsRealPriceAppend;
    public TextView mBtnEditNum;
    public TextView mGoodsNumUnit;
    public ImageView mSkuEditFlagView;
    public TextView mTvGoodsSku;
    public TextView mTvGoodsCount;
    public ImageView mAttachImg;
    public TextView mAttachText;
    public ImageView mIvGoodsIcon;
    public FrameLayout mBillboardLayout;

    public ImageView mIvNumIncrease;
    public ImageView mIvNumDecrease;

    public View mLayoutSelector;
    public View mViewNormal;
    public View mLayoutSku;
    public View mViewEditNum;
    public View mViewGoodsPrice;
    public View mViewParent;
    public View mViewBottomLine;
    public View mEditNumLayout;
    public View mLayoutAttach;

    /**
     * Used as a dp value converted with dip2px for the goods picture, and passed as is to
     * applyCornerBackground for the attachment box.
     */
    private static final int GOODS_CORNER_SIZE = 3;

    /**
     * Quantity limits copied from the item's Quantity in updateGoodsQuantity. The stepper handlers
     * and updateGoodsNumButtonColor compare the displayed count against them, and these defaults
     * stay in effect until the first non-presale bind that has a quantity.
     */
    private int mMax = 1;
    private int mMin = 0;
    private int mMultiple = 1;

    /**
     * SKU status values compared against SkuInfo.getStatus(). In updateSku they decide whether the
     * SKU box is hidden, tappable or read-only; in the click handler they decide whether the SKU
     * picker event is posted.
     */
    private final static String NO_SKU = "NO_SKU";
    private final static String NEED_SELECT_SKU = "NEED_SELECT_SKU";
    private final static String CAN_CHANGE_SKU = "CAN_CHANGE_SKU";
    private final static String CAN_NOT_CHANGE_SKU = "CAN_NOT_CHANGE_SKU";

    /**
     * CartItem taken from the bound component in onBind. Most update methods dereference it
     * without their own null check and rely on onBind returning early when it is null.
     */
    public CartItem mItemComponent;
    /**
     * Component passed to the most recent onBind; null means the row is hidden.
     */
    public EditableCartItemComponent mCartGoodsComponent;

    private static final String TAG = "GoodsViewHolder";

    /**
     * Cart origin captured once from the engine and passed to ComponentUtils.getBundleSiblings
     * when collecting related items for a check change.
     */
    private CartFrom mCartFrom;

    /**
     * Passes GoodsViewHolder.class to the base together with the component class, then caches
     * whatever cart origin the engine reports at this moment. Other methods call
     * mEngine.getCartFrom() afresh instead of using this cached value.
     */
    public GoodsViewHolder(@NonNull Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine, Class<? extends EditableCartItemComponent> cartItemClazz) {
        super(context, engine, cartItemClazz, GoodsViewHolder.class);
        mCartFrom = engine.getCartFrom();
    }

    /**
     * Factory that returns a new holder on each call, always typed for EditableCartItemComponent,
     * unless the hook supplies the instance.
     */
    public static final ViewFactory<View, EditableCartItemComponent, GoodsViewHolder> FACTORY = new ViewFactory<View, EditableCartItemComponent, GoodsViewHolder>() {

        public static transient volatile IpChange $ipChange;

        @Override
        public GoodsViewHolder createView(Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (GoodsViewHolder) ipChange.ipc$dispatch("b.(Landroid/content/Context;Lcom/alibaba/android/cart/kit/core/a;)Lcom/alibaba/android/cart/kit/holder/GoodsViewHolder;", new Object[]{this, context, engine});
            }
            return new GoodsViewHolder(context, engine, EditableCartItemComponent.class);
        }
    };

    private static final String NAV_URL_DETAIL_BASE = "http://a.m.taobao.com/i";

    /**
     * Inflates the goods row layout without attaching it; the container only supplies layout
     * parameters, and the caller is left to add the view.
     */
    @Override
    public View onCreateView(@Nullable ViewGroup container) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, container});
        }
        return mLayoutInflater.inflate(R.layout.ack_listview_item_goods, container, false);
    }

    /**
     * Looks up the row's child views from mRootView and wires their listeners. The root gets both
     * the long-click handler and the shared click listener, the checkbox reports to
     * onCheckedChanged, and the stepper buttons and the quantity region go to mOnClickListener.
     * onApplyStyle and onBind use these fields without null checks, so this has to run first.
     */
    @Override
    public void onViewCreated(@NonNull View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        mRootView.setOnLongClickListener(this);
        mTvGoodsWeight = (TextView) mRootView.findViewById(R.id.textview_weight);
        mTvGoodsPriceUnit = (TextView) mRootView.findViewById(R.id.textview_real_price_unit);
        mViewBottomLine = mRootView.findViewById(R.id.view_bottom_line);
        mIvGoodsIcon = (ImageView) mRootView.findViewById(R.id.imageview_goods_icon);
        mLayoutSelector = mRootView.findViewById(R.id.goods_all_layout);
        mTvItemAct = (TextView) mRootView.findViewById(R.id.item_activity_text);
        mViewParent = mRootView.findViewById(R.id.checkbox_layout);
        mCheckbox = (CheckBox) mRootView.findViewById(R.id.checkbox_goods);
        mCheckbox.setOnCheckedChangeListener(this);
        mIconCheckbox = (IconFontTextView) mRootView.findViewById(R.id.icon_checkbox_goods);
        mIconCheckboxBg = (IconFontTextView) mRootView.findViewById(R.id.icon_checkbox_goods_bg);
        mViewNormal = mRootView.findViewById(R.id.layout_normal_detail);
        mViewGoodsPrice = mRootView.findViewById(R.id.layout_goods_price);
        mTvGoodsTitle = (TextView) mRootView.findViewById(R.id.textview_goods_title);
        mLogosLayout = (LinearLayout) mRootView.findViewById(R.id.ll_goods_tips);
        mTvGoodsRealPrice = (TextView) mRootView.findViewById(R.id.textview_real_price);
        mTvGoodsRealPriceAppend = (TextView) mRootView.findViewById(R.id.textview_real_price_append);
        mLayoutGoodsTag = (ViewGroup) mRootView.findViewById(R.id.layout_goods_tag);
        mIvNumDecrease = (ImageView) mRootView.findViewById(R.id.imagebutton_num_decrease);
        mIvNumDecrease.setOnClickListener(mOnClickListener);
        mIvNumIncrease = (ImageView) mRootView.findViewById(R.id.imagebutton_num_increase);
        mIvNumIncrease.setOnClickListener(mOnClickListener);
        mBtnEditNum = (TextView) mRootView.findViewById(R.id.button_edit_num);
        // The count box gets its click listener per bind in updateGoodsQuantity, not here.
        mViewEditNum = mRootView.findViewById(R.id.layout_edit_num);
        mGoodsNumUnit = (TextView) mRootView.findViewById(R.id.unit_edit_num);
        // The SKU box gets or loses its click listener per bind in updateSku, according to the SKU
        // status.
        mLayoutSku = mRootView.findViewById(R.id.layout_edit_sku);
        mSkuEditFlagView = (ImageView) mRootView.findViewById(R.id.imagebutton_edit_sku);
        mTvGoodsSku = (TextView) mRootView.findViewById(R.id.textview_goods_sku);
        mTvGoodsCount = (TextView) mRootView.findViewById(R.id.goods_count);
        mEditNumLayout = mRootView.findViewById(R.id.layout_edit_num_region);
        mLayoutAttach = mRootView.findViewById(R.id.item_goods_attach);
        mAttachImg = (ImageView) mRootView.findViewById(R.id.imageview_goods_attach_icon);
        mAttachText = (TextView) mRootView.findViewById(R.id.imageview_goods_attach_desc);
        mRootView.setOnClickListener(mOnClickListener);
        mEditNumLayout.setOnClickListener(mOnClickListener);
        mBillboardLayout = (FrameLayout) mRootView.findViewById(R.id.billboard);
    }

    /**
     * Applies named style keys through ViewIdBinder to the checkbox icon, title, SKU text and
     * weight. updateSku and setIconChecked later rebind the SKU and checkbox styles to match each
     * item's state.
     */
    @Override
    public void onApplyStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onApplyStyle.()V", new Object[]{this});
            return;
        }
        ViewIdBinder.bindStyle(mIconCheckbox, "cart_item_cbx");
        ViewIdBinder.bindStyle(mTvGoodsTitle, "cart_item_title");
        ViewIdBinder.bindStyle(mTvGoodsSku, "cart_item_sku_normal");
        ViewIdBinder.bindStyle(mTvGoodsWeight, "cart_item_weight");
    }

    /**
     * Both fields are assigned before any update method runs, because every one of those methods
     * reads them. A null component hides the whole row. A component without a CartItem keeps the
     * row visible but makes the checkbox area invisible and returns, so the remaining child views
     * keep whatever an earlier bind put in them.
     */
    @Override
    public void onBind(EditableCartItemComponent component) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBind.(Ltb/ago;)V", new Object[]{this, component});
            return;
        }
        mCartGoodsComponent = component;
        if (mCartGoodsComponent == null) {
            mRootView.setVisibility(View.GONE);
            return;
        }
        mRootView.setVisibility(View.VISIBLE);
        mItemComponent = mCartGoodsComponent.getBizItem();
        if (mItemComponent == null) {
            mViewParent.setVisibility(View.INVISIBLE);
            return;
        } else {
            mViewParent.setVisibility(View.VISIBLE);
        }
        TextBinder.setText(mTvGoodsTitle, mItemComponent.getTitle());
        updateBillboard();
        updateBizIcon();
        updateGoodsImage();
        updateSelectorBg();
        updateValidState();
        updateLogosLayout(mItemComponent);
        updateItemPay();
        updateGoodsQuantity();
        updateSku();
        updateAttach();
        // Weight text is read only when mEngine.isTsmNative() is false. A presale item hides the
        // weight even when a title exists, and a missing or empty title also hides it.
        String weightDesc = "";
        if (mItemComponent.getWeight() != null && !mEngine.isTsmNative()) {
            weightDesc = mItemComponent.getWeight().getTitle();
        }
        if (mItemComponent.isPreSell()) {
            mTvGoodsWeight.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(weightDesc)) {
            mTvGoodsWeight.setVisibility(View.VISIBLE);
            mTvGoodsWeight.setText(weightDesc);
        } else {
            mTvGoodsWeight.setVisibility(View.GONE);
        }
        // The bottom divider is hidden on every bind, whatever the item.
        mViewBottomLine.setVisibility(View.GONE);
        updateItemBg();
        exposeEventTrack();
    }

    /**
     * Whenever the item carries billboard data, a new billboard view is created on each bind. Old
     * children are removed first, so a recycled row holds only the new one. If WidgetFactory
     * yields no view, the frame is hidden.
     */
    private void updateBillboard() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateBillboard.()V", new Object[]{this});
            return;
        }
        if (mItemComponent.getBillboard() != null) {
            View billboardView = WidgetFactory.newBillboardView(mContext).getView();
            if (billboardView == null) {
                mBillboardLayout.setVisibility(View.GONE);
                return;
            }
            mBillboardLayout.removeAllViews();
            mBillboardLayout.addView(billboardView);
            mBillboardLayout.setVisibility(View.VISIBLE);
            mItemComponent.getBillboard();
        } else {
            mBillboardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches UC_CROSS_SHOP_ITEM_EXPOSURE on every bind, with the item and shop ids as
     * parameters. When the engine offers a CrossShopParamsProvider that reports a cross cart, a
     * Source entry is added from the activity parameters' promotionBusinessId. If the map or the
     * key is missing, Source falls back to a single space.
     */
    private void exposeEventTrack() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("exposeEventTrack.()V", new Object[]{this});
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        String itemId = mItemComponent.getItemId();
        String shopId = mItemComponent.getShopId();
        paramsMap.put("Itemid", itemId);
        paramsMap.put("Shopid", shopId);
        CrossShopParamsProvider cartProvider = mEngine.getService(CrossShopParamsProvider.class);
        if (cartProvider != null && cartProvider.isCrossCart()) {
            Map<String, String> map = cartProvider.getActivityParams(mEngine.getActivity());
            String promotionBusinessId = " ";
            if (map != null && map.get("promotionBusinessId") != null) {
                promotionBusinessId = map.get("promotionBusinessId");
            }
            paramsMap.put("Source", promotionBusinessId);
        }
        UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UC_CROSS_SHOP_ITEM_EXPOSURE)
                .withParam(paramsMap).build());
    }

    /**
     * Builds the selection-layer background from the item's colour string. The first run of eight
     * hex digits, with or without a leading '#', is taken and a '#' is added if needed, so 'bg
     * ff112233' becomes '#ff112233'. That colour shows only in the selected state, and all other
     * states are transparent. On a bottom-corner row, the selected drawable gets rounded corners
     * with the radius for the engine's cart origin.
     */
    private void updateSelectorBg() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateSelectorBg.()V", new Object[]{this});
            return;
        }
        // A blank colour gets the default selector background, as a missing item does.
        if (mItemComponent != null) {
            String color = mItemComponent.getBgColor();
            if (TtidUtils.isBlank(color)) {
                mLayoutSelector.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ack_bg_good_selector));
                return;
            }
            // Only eight-digit ARGB values match; a six-digit colour such as 'ff1122' finds
            // nothing. In that case the method returns without setting a background, and the view
            // keeps the one it already has.
            Pattern pattern = Pattern.compile("#?[0-9a-fA-F]{8}");
            Matcher matcher = pattern.matcher(color);
            if (matcher.find()) {
                String tempColor = matcher.group(0);
                if (!tempColor.startsWith("#")) {
                    tempColor = "#" + tempColor;
                }
                // Any exception thrown while parsing or building the drawables is swallowed, which
                // also leaves the existing background in place.
                try {
                    StateListDrawable drawable = new StateListDrawable();
                    Drawable selectDrawable = null;
                    if (mCartGoodsComponent.getCornerType() == Component.CornerType.BOTTOM) {
                        int radius = CornerDrawables.getCornerRadius(getEngine().getCartFrom());
                        selectDrawable = CornerDrawables.createCornerDrawable(mContext, Color.parseColor(tempColor), Component.CornerType.BOTTOM, radius);
                    } else {
                        selectDrawable = new ColorDrawable(Color.parseColor(tempColor));
                    }
                    drawable.addState(new int[]{android.R.attr.state_selected}, selectDrawable);
                    drawable.addState(new int[]{}, mContext.getResources().getDrawable(android.R.color.transparent));
                    mLayoutSelector.setBackgroundDrawable(drawable);
                    return;
                } catch (Exception e) {
                    //do nothing
                }
            }
            return;
        }
        mLayoutSelector.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ack_bg_good_selector));
    }

    /**
     * Normalises a colour string to '#' plus hex digits and parses it. It returns defaultColor for
     * null, empty or wrong-length input. The text is prefixed with '#' and lower-cased, then
     * positions 1 to 8 are scanned, keeping only 0-9 and a-f and dropping other characters; the
     * kept digits must number six or eight. Example: 'FF00AA' becomes '#ff00aa' and parses.
     * '#zz112233' keeps '112233' and parses as '#112233'. '12345' gives '#12345', which has length
     * 6, so defaultColor is returned.
     */
    public int parseColor(String color, int defaultColor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("parseColor.(Ljava/lang/String;I)I", new Object[]{this, color, new Integer(defaultColor)})).intValue();
        }
        if (color == null || color.length() <= 0) {
            return defaultColor;
        }
        if (!color.startsWith("#")) {
            color = "#" + color;
        }
        // Lower-casing lets upper-case A-F pass the a-f test in the loop.
        color = color.toLowerCase(Locale.SIMPLIFIED_CHINESE);
        StringBuilder sb = new StringBuilder();
        sb.append('#');
        for (int i = 1; i < 9 && i < color.length(); i++) {
            char c = color.charAt(i);
            if ((c <= '9' && c >= '0') || (c >= 'a' && c <= 'f')) {
                sb.append(c);
            }
        }
        final String realColor = sb.toString();
        // A '#' followed by eight digits, such as '#FF112233', keeps all eight and yields length
        // 9, which parses as ARGB.
        if (realColor.length() != 7 && realColor.length() != 9) {
            return defaultColor;
        }
        return Color.parseColor(realColor);
    }

    /**
     * Paints the whole row background. A relation parent is used only when the origin is a cross
     * cart or the relation has a background image. Its colour is normalised with parseColor, using
     * 1 as the fallback value; a result of 1 is then replaced by 0xFFFEF7EA when a background
     * image exists, or otherwise by white in a cross cart. Example: relation colour 'fff0e0' in a
     * cross cart gives '#fff0e0', which is used directly; a null colour with a background image
     * gives 0xFFFEF7EA.
     */
    private void updateItemBg() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateItemBg.()V", new Object[]{this});
            return;
        }
        RelationComponent relationComponent = CartRefresher.getRelation(mItemComponent);
        boolean isCrossCart = mEngine != null && mEngine.getCartFrom() != null && mEngine.getCartFrom().isCrossCartFrom();
        if (relationComponent != null && (isCrossCart || relationComponent.getBgImage() != null)) {
            try {
                String color = relationComponent.getColor();
                if (!TtidUtils.isBlank(color) && !color.startsWith("#")) {
                    color = "#" + color;
                }
                int realColor = parseColor(color, 1);
                if (realColor == 1 && relationComponent.getBgImage() != null) {
                    realColor = 0xFFFEF7EA;
                } else if (realColor == 1 && isCrossCart) {
                    realColor = Color.WHITE;
                }
                // Bottom-corner rows get rounded lower corners sized for the cart origin; other
                // rows get a flat colour.
                if (mCartGoodsComponent.getCornerType() == Component.CornerType.BOTTOM) {
                    int cornerRadius = CornerDrawables.getCornerRadius(mEngine.getCartFrom());
                    CornerDrawables.applyCornerBackground(mRootView, realColor,
                            Component.CornerType.BOTTOM, cornerRadius);
                } else {
                    mRootView.setBackgroundColor(realColor);
                }
            } catch (Exception e) {
                // Errors from parsing or drawing are logged, and the background stays as it was.
                LogFacade.logError(TAG, e.toString());
            }
        } else {
            // Without a qualifying relation, the same corner split applies with plain white.
            if (mCartGoodsComponent.getCornerType() == Component.CornerType.BOTTOM) {
                int cornerRadius = CornerDrawables.getCornerRadius(mEngine.getCartFrom());
                CornerDrawables.applyCornerBackground(mRootView, Color.WHITE,
                        Component.CornerType.BOTTOM, cornerRadius);
            } else {
                mRootView.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * True only when the item's direct parent is a RelationComponent whose relation flag is set.
     * Any other parent type, and a null parent, give false.
     */
    private boolean isRelationItem(CartItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isRelationItem.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/t;)Z", new Object[]{this, item})).booleanValue();
        }
        Component parent = item.getParent();
        if (parent instanceof RelationComponent) {
            RelationComponent relationComponent = (RelationComponent) parent;
            if (relationComponent.isRelation()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends the bundle siblings that ComponentUtils finds for the item, under this holder's
     * cached cart origin, to the caller's list. A null result adds nothing.
     */
    private void handleRelationItem(final List<Component> components, final CartItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleRelationItem.(Ljava/util/List;Lcom/taobao/wireless/trade/mcart/sdk/co/biz/t;)V", new Object[]{this, components, item});
            return;
        }
        List<CartItem> relationComponents = ComponentUtils.getBundleSiblings(mCartFrom, item);
        if (relationComponents != null) {
            components.addAll(relationComponents);
        }
    }

    /**
     * Fires both for user taps and for programmatic setChecked calls while this holder is the
     * listener, which is why updateValidState detaches it before syncing. The icon and the model's
     * checked flag change only when the new state differs from the model. The EVENT_BIZ_CHECK
     * event and the matching tracking event are sent in either case.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, buttonView, new Boolean(isChecked)});
            return;
        }
        if (mItemComponent == null) {
            return;
        }
        if (isChecked != mItemComponent.isChecked()) {
            setIconChecked(isChecked);
            mItemComponent.setChecked(isChecked);
        }
        List<Component> components = new ArrayList<>();
        // The event list always starts with the item itself; for a relation parent, its bundle
        // siblings follow, so listeners receive the whole group in one event.
        components.add(mItemComponent);
        if (isRelationItem(mItemComponent)) {
            handleRelationItem(components, mItemComponent);
        }
        mEventCenter.post(
                CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_CHECK, mEngine)
                        .setParam(components).build());
        if (isChecked) {
            UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_GOODS_CHECKBOX_CHECKED)
                    .withParam(mItemComponent).build());
        } else {
            UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_GOODS_CHECKBOX_UNCHECK)
                    .withParam(mItemComponent).build());
        }
    }

    /**
     * Chooses the SKU box state from the SkuInfo status and text. A null SkuInfo, empty text or
     * NO_SKU hide the box with no listener. CAN_CHANGE_SKU and NEED_SELECT_SKU show it bordered
     * and tappable; for presale items the edit flag is hidden and taps are ignored.
     * CAN_NOT_CHANGE_SKU shows it with no border and no listener, and any other status hides it.
     * NEED_SELECT_SKU also gets its own style and text colour.
     */
    private void updateSku() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateSku.()V", new Object[]{this});
            return;
        }
        SkuInfo skuInfo = mItemComponent.getSkuInfo();
        String status = null;
        if (skuInfo != null) {
            status = skuInfo.getStatus();
            if (NEED_SELECT_SKU.equals(status)) {
                ViewIdBinder.bindStyle(mTvGoodsSku, "cart_item_sku_need_select");
            } else {
                ViewIdBinder.bindStyle(mTvGoodsSku, "cart_item_sku_normal");
            }
            String skuText = skuInfo.getText();
            TextBinder.setText(mTvGoodsSku, skuText);
        } else {
            // This INVISIBLE is replaced by GONE right after, because a null SkuInfo always takes
            // the first branch of the following chain.
            mLayoutSku.setVisibility(View.INVISIBLE);
            TextBinder.setText(mTvGoodsSku, "");
        }
        if (NO_SKU.equals(status) || skuInfo == null || TextUtils.isEmpty(skuInfo.getText())) {
            mLayoutSku.setVisibility(View.GONE);
            mLayoutSku.setOnClickListener(null);
        } else if (CAN_CHANGE_SKU.equals(status) || NEED_SELECT_SKU.equals(status)) {
            mLayoutSku.setVisibility(View.VISIBLE);
            mLayoutSku.setBackgroundResource(R.drawable.ack_edit_sku_btn_border);
            if (mItemComponent.isPreSell()) {
                mSkuEditFlagView.setVisibility(View.GONE);
                mLayoutSku.setOnClickListener(null);
            } else {
                mSkuEditFlagView.setVisibility(View.VISIBLE);
                mLayoutSku.setOnClickListener(mOnClickListener);
            }
        } else if (CAN_NOT_CHANGE_SKU.equals(status)) {
            mSkuEditFlagView.setVisibility(View.GONE);
            mLayoutSku.setVisibility(View.VISIBLE);
            mLayoutSku.setBackground(null);
            mLayoutSku.setOnClickListener(null);
        } else {
            mLayoutSku.setVisibility(View.GONE);
        }
        if (NEED_SELECT_SKU.equals(status)) {
            mTvGoodsSku.setTextColor(mContext.getResources().getColor(R.color.ack_tax_rate));
        } else {
            mTvGoodsSku.setTextColor(mContext.getResources().getColor(R.color.ack_text_accessory));
        }
    }

    /**
     * Fills the price line only when price info exists; without it, the price views are left
     * untouched. An empty real price hides the price, the unit and the append text. Presale prices
     * use the small-symbol span from setPreSellGoodsRealPrice plus the common_next style and the
     * append text; other prices go through PriceTextBinder. A non-empty unit is shown as '/' plus
     * the unit, for example '/kg'.
     */
    private void updateItemPay() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateItemPay.()V", new Object[]{this});
            return;
        }
        if (mItemComponent.getPriceInfo() != null) {
            String realPrice = mItemComponent.getPriceInfo().getRealPrice();
            String symbol = mItemComponent.getPriceInfo().getCurrencySymbol();
            String unit = mItemComponent.getPriceInfo().getUnit();
            if (!TextUtils.isEmpty(realPrice)) {
                mTvGoodsRealPrice.setVisibility(View.VISIBLE);
                if (mItemComponent.isPreSell()) {
                    setPreSellGoodsRealPrice(mTvGoodsRealPrice, realPrice, symbol);
                    ViewIdBinder.bindStyle(mTvGoodsRealPrice, "common_next");
                    mTvGoodsRealPriceAppend.setVisibility(View.VISIBLE);
                    String appendText = mItemComponent.getPriceInfo().getAppendText();
                    mTvGoodsRealPriceAppend.setText(appendText);
                } else {
                    PriceTextBinder.setPriceText(mTvGoodsRealPrice, realPrice, symbol);
                    mTvGoodsRealPriceAppend.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(unit)) {
                    mTvGoodsPriceUnit.setText("/" + unit);
                    mTvGoodsPriceUnit.setVisibility(View.VISIBLE);
                } else {
                    mTvGoodsPriceUnit.setVisibility(View.GONE);
                }
            } else {
                mTvGoodsRealPrice.setVisibility(View.GONE);
                mTvGoodsPriceUnit.setVisibility(View.GONE);
                mTvGoodsRealPriceAppend.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shrinks everything from the start of the price through the end of the currency symbol to 9
     * dip, leaving the amount at the view's own size. Example: price 'from $20' with symbol '$'
     * gives index 5, so the span covers positions 0 to 6, that is 'from $'. When the symbol is
     * missing or not found, the plain price text is set instead.
     */
    private void setPreSellGoodsRealPrice(TextView textView, String price, String symbol) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPreSellGoodsRealPrice.(Landroid/widget/TextView;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, textView, price, symbol});
            return;
        }
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(price)) {
            textView.setText("");
            return;
        }
        SpannableString ss = new SpannableString(price);
        int index = getCurrencySymbolIndex(price, symbol);
        if (index < 0) {
            textView.setText(price);
            return;
        }
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(9, true);
        ss.setSpan(sizeSpan, 0, index + symbol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    /**
     * 返回货币符号在价格中的Index
     */
    private static int getCurrencySymbolIndex(String price, String currencySymbol) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getCurrencySymbolIndex.(Ljava/lang/String;Ljava/lang/String;)I", new Object[]{price, currencySymbol})).intValue();
        }
        // An empty price or symbol yields -1, the same value indexOf returns when the symbol is
        // absent, and setPreSellGoodsRealPrice treats both as needing no span.
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(currencySymbol)) {
            return -1;
        }
        return price.indexOf(currencySymbol);
    }

    /**
     * Without a Quantity nothing changes here, so the quantity views keep their state from the
     * previous bind. Presale items show a read-only count such as 'x2'. Other items show the
     * stepper and store max, min and multiple for the click handlers; max is narrowed to int by a
     * cast. The count-edit dialog is enabled only when the multiple is 1 and the quantity is
     * editable.
     */
    @SuppressLint("SetTextI18n")
    private void updateGoodsQuantity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateGoodsQuantity.()V", new Object[]{this});
            return;
        }
        if (mItemComponent.getQuantity() == null) {
            return;
        }
        Quantity quantity = mItemComponent.getQuantity();
        if (mItemComponent.isPreSell()) {
            mEditNumLayout.setVisibility(View.GONE);
            mTvGoodsCount.setVisibility(View.VISIBLE);
            mTvGoodsCount.setText("x" + quantity.getCount());
        } else {
            mEditNumLayout.setVisibility(View.VISIBLE);
            mTvGoodsCount.setVisibility(View.GONE);
            // The stepper text holds only the bare number, because the increase and decrease
            // handlers read it back with Integer.parseInt.
            mBtnEditNum.setText("" + quantity.getCount());
            mMax = (int) quantity.getMax();
            mMin = quantity.getMin();
            mMultiple = quantity.getMultiple();
            if (mMultiple != 1 || !mItemComponent.getQuantity().isEditable()) {
                mViewEditNum.setOnClickListener(null);
            } else {
                mViewEditNum.setOnClickListener(mOnClickListener);
            }
            if (TextUtils.isEmpty(quantity.getUnit())) {
                mGoodsNumUnit.setVisibility(View.GONE);
            } else {
                mGoodsNumUnit.setText(quantity.getUnit());
                mGoodsNumUnit.setVisibility(View.VISIBLE);
            }
            updateGoodsNumButtonColor();
        }
    }

    /**
     * Clears the previous picture and URL first, so a recycled row does not keep showing the old
     * goods while the new one loads. The URL is passed through ImageUtils.stripSumSuffix and
     * loaded at quality 97 with a 3 dp corner radius. An empty URL leaves the image blank.
     */
    private void updateGoodsImage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateGoodsImage.()V", new Object[]{this});
            return;
        }
        mRealPicUrl = null;
        mIvGoodsIcon.setImageDrawable(null);
        String picUrl = ImageUtils.stripSumSuffix(mItemComponent.getPicUrl());
        if (!TextUtils.isEmpty(picUrl)) {
            int dp3 = ActionBarUtils.dip2px(mContext, GOODS_CORNER_SIZE);
            ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder().quality(97).radius(dp3).build();
            ImageLoader2.load(picUrl, mIvGoodsIcon, imageOptions, new ImageLoadCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onImageLoaded(ImageResult result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.(Ltb/ahj;)V", new Object[]{this, result});
                        return;
                    }
                    // Runs when the load completes and records the reported URL on the currently
                    // bound component. The row-root click later prefers this component URL over
                    // the item's own when it builds the detail page parameters.
                    mRealPicUrl = result.url;
                    if (mCartGoodsComponent != null) {
                        mCartGoodsComponent.setPicUrl(mRealPicUrl);
                    }
                }
            });
        }

    }

    /**
     * Shows the attachment box only when the item has an attach Description, drawn with all
     * corners rounded in the ack_title_bg colour. Picture and description are each set only when
     * non-empty, so an empty field leaves that view unchanged.
     */
    private void updateAttach() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateAttach.()V", new Object[]{this});
            return;
        }
        if (mItemComponent == null || mItemComponent.getAttach() == null || mContext == null) {
            mLayoutAttach.setVisibility(View.GONE);
            return;
        }
        mLayoutAttach.setVisibility(View.VISIBLE);
        CornerDrawables.applyCornerBackground(mLayoutAttach,
                mContext.getResources().getColor(R.color.ack_title_bg), Component.CornerType.BOTH, GOODS_CORNER_SIZE);
        Description attach = mItemComponent.getAttach();
        if (!TextUtils.isEmpty(attach.getPic())) {
            ImageLoader2.load(attach.getPic(), mAttachImg);
        }
        if (!TextUtils.isEmpty(attach.getDesc())) {
            mAttachText.setText(attach.getDesc());
        }
    }

    /**
     * Shows up to three icons from the ITEM_REGION entry of the item's biz icon map. The strip is
     * hidden when the map, the entry or its list is missing or empty, or when the first icon has
     * no picture URL. Existing children are reused and surplus ones are removed from the end. New
     * icons are appended 10 dp tall, with a 3 dp left gap for all but the first.
     */
    private void updateBizIcon() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateBizIcon.()V", new Object[]{this});
            return;
        }
        if (mItemComponent.getBizIcons() == null || mItemComponent.getBizIcons().get(BizIconType.ITEM_REGION.getCode()) == null
                || mItemComponent.getBizIcons().get(BizIconType.ITEM_REGION.getCode()).isEmpty()) {
            mLayoutGoodsTag.setVisibility(View.GONE);
            return;
        } else {
            List<BizIcon> bizIcons = mItemComponent.getBizIcons().get(BizIconType.ITEM_REGION.getCode());
            // Only the first icon's URL is checked; later icons with an empty URL still get a slot
            // and a load call.
            if (TextUtils.isEmpty(bizIcons.get(0).getPicUrl())) {
                mLayoutGoodsTag.setVisibility(View.GONE);
                return;
            }
            mLayoutGoodsTag.setVisibility(View.VISIBLE);
        }
        // All icons in the strip share one ImageOptions with fade-in and the engine's scene.
        ImageOptions.ImageOptionsBuilder bizIconOptions = new ImageOptions.ImageOptionsBuilder();
        bizIconOptions.fade(true);
        bizIconOptions.scene(mEngine.getScene());
        ImageOptions options = new ImageOptions(bizIconOptions);
        final List<BizIcon> bizIcons = mItemComponent.getBizIcons().get(BizIconType.ITEM_REGION.getCode());
        int viewCount = bizIcons.size();
        // Caps the count at three: five icons give 3, and two give 2.
        viewCount = viewCount >= 3 ? 3 : viewCount;
        int iconCount = mLayoutGoodsTag.getChildCount();
        // iconCount keeps the child count from before trimming. Trimming happens only when
        // viewCount is smaller, so every loop index below iconCount still has a child to reuse.
        if (viewCount < iconCount) {
            while (mLayoutGoodsTag.getChildCount() > viewCount) {
                mLayoutGoodsTag.removeViewAt(mLayoutGoodsTag.getChildCount() - 1);
            }
        }
        for (int i = 0; i < viewCount; i++) {
            AliImageView imageView;
            // Reused children are cast to AliImageView, so the strip must hold only views created
            // by this method.
            if (i < iconCount) {
                imageView = (AliImageView) mLayoutGoodsTag.getChildAt(i);
            } else {
                imageView = new AliImageView(mContext);
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        ActionBarUtils.dip2px(mContext, 10));
                if (i != 0) {
                    layoutParams.setMargins(ActionBarUtils.dip2px(mContext, 3), 0, 0, 0);
                }
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mLayoutGoodsTag.addView(imageView);
            }

            // Each icon stays invisible and empty until its own load callback fires, so a stale
            // picture from an earlier bind is not shown in the meantime.
            imageView.setVisibility(View.INVISIBLE);
            imageView.setImageDrawable(null);

            ImageLoader2.load(ImageUtils.stripSumSuffix(bizIcons.get(i).getPicUrl()), imageView,
                    options, new ImageLoadCallback() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onImageLoaded(ImageResult result) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("a.(Ltb/ahj;)V", new Object[]{this, result});
                                return;
                            }

                            // Fits the width to the loaded picture's aspect ratio at the view's
                            // current height. Example: intrinsic 60 by 20 gives a ratio of 0.333,
                            // so a view 30 px tall becomes 90 px wide. A zero intrinsic width
                            // skips the resize, and the layout params change only when the width
                            // actually differs.
                            imageView.setVisibility(View.VISIBLE);

                            Drawable drawable = result.drawable;
                            if (drawable != null && drawable.getIntrinsicWidth() != 0) {
                                float ratio = (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                                if (ratio > 0) {
                                    int bound = (int) (imageView.getHeight() / ratio);
                                    if (imageView.getWidth() != bound) {
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                        params.width = bound;
                                        imageView.setLayoutParams(params);
                                    }
                                }
                            }
                            // After each icon load, the strip is rechecked so that icons which no
                            // longer fit are dropped.
                            invisiableLastIconIfNeed();
                        }
                    });
        }
    }

    /**
     * Walks the children from left to right, adding up their widths while they fit in the strip. A
     * child that would overflow is set GONE and its width is not added, so a later, narrower child
     * can still fit. Example: strip 100 px, children 40, 70 and 30 px: 40 fits, 40+70 exceeds 100
     * so the second is hidden, and 40+30 fits. Hidden icons become visible again only through
     * their load callback on a later bind.
     */
    private void invisiableLastIconIfNeed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("invisiableLastIconIfNeed.()V", new Object[]{this});
            return;
        }
        if (mLayoutGoodsTag == null) {
            return;
        }
        int width = 0;
        boolean invisible = false;
        int total = mLayoutGoodsTag.getChildCount();
        for (int i = 0; i < total; i++) {
            View v = mLayoutGoodsTag.getChildAt(i);
            if (v == null) {
                continue;
            }
            invisible = false;
            if (width + v.getWidth() > mLayoutGoodsTag.getWidth()) {
                invisible = true;
            } else {
                width = width + v.getWidth();
            }
            if (invisible) {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Branches on CartListBuilder.isInvalidItem(mItemComponent), stored as isValid. When it is
     * true, the checkbox is synced to the model's checked flag with the listener detached, so the
     * sync posts no check event. Editable items get the listener back plus a content description
     * chosen by the checked state. When it is false, the row shows an activity label instead of
     * any checkbox and is drawn unselected.
     */
    private void updateValidState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateValidState.()V", new Object[]{this});
            return;
        }
        boolean isValid = CartListBuilder.isInvalidItem(mItemComponent);
        // The background glyph is hidden first; setIconChecked or the sold-out branch below turn
        // it back on when it is needed.
        mIconCheckboxBg.setVisibility(View.GONE);
        if (isValid) {
            // A non-editable item keeps its listener detached after syncing, so the disabled box
            // posts no check events.
            if (!mItemComponent.isEditable()) {
                mCheckbox.setEnabled(false);
                mCheckbox.setOnCheckedChangeListener(null);
                mLayoutSelector.setSelected(mItemComponent.isChecked());
                mCheckbox.setChecked(mItemComponent.isChecked());
                setIconChecked(mItemComponent.isChecked());
            } else {
                mCheckbox.setEnabled(true);
                mCheckbox.setVisibility(View.VISIBLE);
                mIconCheckbox.setVisibility(View.VISIBLE);
                mCheckbox.setOnCheckedChangeListener(null);
                mLayoutSelector.setSelected(mItemComponent.isChecked());
                mCheckbox.setChecked(mItemComponent.isChecked());
                setIconChecked(mItemComponent.isChecked());
                mCheckbox.setOnCheckedChangeListener(this);
                //accessibility
                if (mCheckbox.isChecked()) {
                    mCheckbox.setContentDescription(mContext.getString(R.string.ack_checkbox_un_check_desc));
                } else {
                    mCheckbox.setContentDescription(mContext.getString(R.string.ack_checkbox_check_desc));
                }
            }

            // Sold-out items while TradeFlags is not fully ready, and all unavailable items, are
            // forced unchecked. The box is disabled and the icon is dimmed to 0.8 alpha with the
            // same glyph setIconChecked uses for unchecked, plus the background glyph. 'checked'
            // is then written as false straight into the item's fields map rather than through
            // setChecked.
            if ((mItemComponent.isSoldOut() && !TradeFlags.isFullyReady()) || mItemComponent.isUnavailable()) {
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

                mItemComponent.getFields().put("checked", false);
            }

            mTvItemAct.setVisibility(View.GONE);
        } else {
            // The label uses the item's activity title, or a default string when that is empty. It
            // is tinted from actColor only when its background is a GradientDrawable; an empty
            // actColor resets the background to ack_invalid_border instead.
            String actTitle = mContext.getString(R.string.ack_item_default_act_title);
            if (!TextUtils.isEmpty(mItemComponent.getActTitle())) {
                actTitle = mItemComponent.getActTitle();
            }
            mTvItemAct.setText(actTitle);
            mTvItemAct.setVisibility(View.VISIBLE);
            String actColor = mItemComponent.getActColor();
            if (actColor != null && actColor.length() > 0) {
                int color = DisplayUtils4.parseColor(actColor, 0x999999);
                Drawable drawable = mTvItemAct.getBackground();
                if (drawable != null && drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColor(color);
                }
            } else {
                mTvItemAct.setBackgroundResource(R.drawable.ack_invalid_border);
            }

            mLayoutSelector.setSelected(false);
            mCheckbox.setVisibility(View.GONE);
            mIconCheckbox.setVisibility(View.GONE);
        }
    }

    /**
     * Greys out the stepper buttons at the limits, reading the count from the model, so callers
     * must set the quantity before calling this. A multiple of 0 is treated as 1. Decrease looks
     * active only when the count exceeds one step, and increase turns grey when one more step
     * would pass mMax. Example: count 3, multiple 1, max 3 gives an active decrease and a grey
     * increase; count 2 with multiple 2 gives a grey decrease.
     */
    private void updateGoodsNumButtonColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateGoodsNumButtonColor.()V", new Object[]{this});
            return;
        }
        if (mItemComponent == null || mItemComponent.getQuantity() == null) {
            return;
        }
        int multiple = mMultiple == 0 ? 1 : mMultiple;
        int count = (int) mItemComponent.getQuantity().getCount();
        if (count > multiple) {
            mIvNumDecrease.setImageResource(R.drawable.ack_goods_btn_left_bg);
        } else {
            mIvNumDecrease.setImageResource(R.drawable.ack_goods_btn_left_invalid);
        }

        if (count + multiple > mMax) {
            mIvNumIncrease.setImageResource(R.drawable.ack_goods_btn_right_invalid);
        } else {
            mIvNumIncrease.setImageResource(R.drawable.ack_goods_btn_right_bg);
        }
    }

    /**
     * Clears the logo strip before checking the item, so a row without logos shows none left over
     * from a previous bind; the drawing itself is left to ItemLogoRenderer.
     */
    private void updateLogosLayout(CartItem cartItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateLogosLayout.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/t;)V", new Object[]{this, cartItem});
            return;
        }
        mLogosLayout.removeAllViews();
        if (cartItem == null || cartItem.getLogos() == null) {
            return;
        }
        ItemLogoRenderer.renderLogos(cartItem.getLogos(), mLogosLayout);
    }

    /**
     * Switches the icon-font glyph, the selected state and the style key to match isChecked. For a
     * non-editable item it also dims the icon to 0.8 alpha, greys the unchecked glyph and shows
     * the background glyph; editable items go back to full alpha. Exceptions, including one from a
     * null mItemComponent, are caught and printed.
     */
    private void setIconChecked(boolean isChecked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIconChecked.(Z)V", new Object[]{this, new Boolean(isChecked)});
            return;
        }
        try {
            if (isChecked) {
                mIconCheckbox.setSelected(true);
                mIconCheckbox.setText(Html.fromHtml("&#xe618;"));
                ViewIdBinder.bindStyle(mIconCheckbox, "cart_item_cbx_select");
            } else {
                mIconCheckbox.setSelected(false);
                mIconCheckbox.setText(Html.fromHtml("&#xe617;"));
                ViewIdBinder.bindStyle(mIconCheckbox, "cart_item_cbx");
            }
            /**
             * 失效的checkbox
             */
            if (!mItemComponent.isEditable()) {
                mIconCheckbox.setAlpha(0.8f);
                if (!isChecked) {
                    mIconCheckbox.setTextColor(mContext.getResources().getColor(R.color.ack_G_black_light_5));
                }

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
     * Handles the minus button. Without a network it shows a toast and stops; a quantity that is
     * not editable shows another toast, and a missing item or quantity returns silently. The new
     * count is the displayed count minus one step. If that still exceeds mMax, it is lowered to
     * the largest multiple of the step not above mMax. The result is applied only if it is at
     * least mMin.
     */
    private void updateDecreaseState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateDecreaseState.()V", new Object[]{this});
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(mContext)) {
            WidgetFactory.showToast(mContext,
                    mContext.getResources().getString(R.string.ack_msg_network_error),
                    Toast.LENGTH_SHORT);
            return;
        }

        if (mItemComponent == null || mItemComponent.getQuantity() == null || !mItemComponent.getQuantity().isEditable()) {
            if (mItemComponent != null && mItemComponent.getQuantity() != null && !mItemComponent.getQuantity().isEditable()) {
                WidgetFactory.showToast(mContext,
                        mContext.getResources().getString(R.string.ack_msg_cannot_modify_count),
                        Toast.LENGTH_SHORT);
            }
            return;
        }

        if (mBtnEditNum != null) {
            int count = 0;
            try {
                String cartCountStr = mBtnEditNum.getText().toString();
                // Empty count text counts as 0. Non-numeric text throws NumberFormatException,
                // which is logged and skips the change, but not the tracking below.
                if (!TextUtils.isEmpty(cartCountStr)) {
                    count = Integer.parseInt(cartCountStr);
                }
                // Example: shown 20, step 2, max 15: 20-2 is 18, which exceeds 15, so the count
                // becomes 15/2*2 = 14, and with min 1 both text and model change to 14. Shown 1,
                // step 1, min 1: 0 is below min, so the cannot-reduce toast appears and nothing
                // changes.
                count -= mMultiple;
                if (count > mMax) {
                    count = mMax / mMultiple * mMultiple;
                }
                if (count >= mMin) {
                    mBtnEditNum.setText(String.format(Locale.getDefault(), "%d", count));
                    mItemComponent.setQuantity(count);
                    updateGoodsNumButtonColor();
                } else {
                    WidgetFactory.showToast(mContext,
                            mContext.getResources().getString(R.string.ack_msg_cannot_reduce),
                            Toast.LENGTH_SHORT);
                }
            } catch (NumberFormatException e) {
                LogFacade.logError(TAG, e.toString());
            }
            //saas统计
            if (mCartGoodsComponent != null) {
                EditMode editMode = mCartGoodsComponent.getEditMode();
                if (editMode == EditMode.EDIT) {
                    UserTrackManager.dispatch(UserTrackEvent.Builder.ofEventBus(mEngine,
                            UserTrackKey.UT_SINGLE_GOODS_EDIT_STATUS_DEC_NUMBER_BUTTON_CLICK).withParam(mItemComponent).build());
                } else if (editMode == EditMode.EDIT_ALL) {
                    UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine,
                            UserTrackKey.UT_GOODS_EDIT_ALL_STATUS_DEC_NUMBER_BUTTON_CLICK).withParam(mItemComponent).build());
                }
                UserTrackManager.dispatch(UserTrackEvent.Builder.ofEventBus(mEngine,
                        UserTrackKey.UT_GOODS_DEC_NUMBER_BUTTON_CLICK).withParam(mItemComponent).build());
            }
        }
    }

    /**
     * Mirrors updateDecreaseState for the plus button. The displayed count grows by one step and
     * is applied only while it stays at or below mMax; otherwise a cannot-buy-more toast is shown.
     * Example: shown 4, step 2, max 5: 6 exceeds 5, so nothing changes. With max 6 the count
     * becomes 6, and updateGoodsNumButtonColor then greys the plus button because 6+2 passes 6.
     */
    private void updateIncreaseState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateIncreaseState.()V", new Object[]{this});
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(mContext)) {
            WidgetFactory.showToast(mContext,
                    mContext.getResources().getString(R.string.ack_msg_network_error),
                    Toast.LENGTH_SHORT);
            return;
        }

        if (mItemComponent == null || mItemComponent.getQuantity() == null || !mItemComponent.getQuantity().isEditable()) {
            if (mItemComponent != null && mItemComponent.getQuantity() != null && !mItemComponent.getQuantity().isEditable()) {
                WidgetFactory.showToast(mContext,
                        mContext.getResources().getString(R.string.ack_msg_cannot_modify_count),
                        Toast.LENGTH_SHORT);
            }
            return;
        }

        if (mBtnEditNum != null) {
            int count = 0;
            try {
                String cartCountStr = mBtnEditNum.getText().toString();
                if (!TextUtils.isEmpty(cartCountStr)) {
                    count = Integer.parseInt(cartCountStr);
                }
                count += mMultiple;
                if (count <= mMax) {
                    mBtnEditNum.setText(String.format(Locale.getDefault(), "%d", count));
                    mItemComponent.setQuantity(count);
                    updateGoodsNumButtonColor();
                } else {
                    WidgetFactory.showToast(mContext,
                            mContext.getResources().getString(R.string.ack_msg_cannot_buy_more),
                            Toast.LENGTH_SHORT);
                }
            } catch (NumberFormatException e) {
                LogFacade.logError(TAG, e.toString());
            }
            //saas统计
            if (mCartGoodsComponent != null) {
                EditMode editMode = mCartGoodsComponent.getEditMode();
                if (editMode == EditMode.EDIT) {
                    UserTrackManager.dispatch(UserTrackEvent.Builder.ofEventBus(mEngine,
                            UserTrackKey.UT_SINGLE_GOODS_EDIT_STATUS_ADD_NUMBER_BUTTON_CLICK).withParam(mItemComponent).build());
                } else if (editMode == EditMode.EDIT_ALL) {
                    UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine,
                            UserTrackKey.UT_GOODS_EDIT_ALL_STATUS_ADD_NUMBER_BUTTON_CLICK).withParam(mItemComponent).build());
                }
                UserTrackManager.dispatch(UserTrackEvent.Builder.ofEventBus(mEngine,
                        UserTrackKey.UT_GOODS_ADD_NUMBER_BUTTON_CLICK).withParam(mItemComponent).build());
            }
        }

    }

    /**
     * Returns false, leaving the press unconsumed, when there is no engine or the origin is a
     * cross cart. When the engine reports isTsmNative, it posts a delete event for the bound item
     * marked as not a combo, plus a matching tracking event. Otherwise it posts the item-operation
     * event carrying the whole component. Both paths then log that the long-click dialog was
     * shown.
     */
    @Override
    public boolean onLongClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("onLongClick.(Landroid/view/View;)Z", new Object[]{this, view});
        }
        if (mEngine == null || mEngine.getCartFrom().isCrossCartFrom()) {
            return false;
        }
        if (mEngine.isTsmNative()) {
            mEventCenter.post(
                    CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_DELETE, mEngine)
                            .setParam(mCartGoodsComponent.getBizItem()).putParam("isCombo", false).build()
            );

            UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_DELETE_GOODS_ON_LONG_CLICK_DIALOG)
                    .withParam(mCartGoodsComponent.getBizItem()).build());
        } else {
            mEventCenter.post(
                    CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_ITEM_OPERATION, mEngine)
                            .setParam(mCartGoodsComponent).build());
        }
        UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_GOODS_SHOW_LONG_CLICK_DIALOG)
                .withParam(mItemComponent).build());
        // Returning true consumes the long press, so the click does not also run on release.
        return true;
    }

    /**
     * One listener shared by the root, the stepper buttons and the regions wired in onViewCreated
     * and the bind methods. It routes by view id, so a view given this listener has an effect only
     * if it carries one of the ids tested below.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void onClick(View arg0) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, arg0});
                return;
            }
            if (arg0.getId() == R.id.imagebutton_num_decrease) {
                updateDecreaseState();
            } else if (arg0.getId() == R.id.imagebutton_num_increase) {
                updateIncreaseState();
            } else if (arg0.getId() == R.id.textview_finish_edit) {
                // Posts EVENT_BIZ_EDIT_GOODS_FINISH carrying the bound component.
                mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_EDIT_GOODS_FINISH, mEngine)
                        .setParam(mCartGoodsComponent).build());
            } else if (arg0.getId() == R.id.layout_edit_sku) {
                // A SKU tap opens the picker unless the status is CAN_NOT_CHANGE_SKU; an empty
                // status also opens it. A CAN_NOT_CHANGE_SKU tap shows one of two toasts, chosen
                // by whether ComponentUtils reports the item as checked. Without SkuInfo, the tap
                // does nothing.
                if (mItemComponent == null) {
                    return;
                }
                if (null != mItemComponent.getSkuInfo()) {
                    String status = mItemComponent.getSkuInfo().getStatus();
                    if (TextUtils.isEmpty(status) || !CAN_NOT_CHANGE_SKU.equals(status)) {
                        if (null != mCartGoodsComponent) {
                            EditMode editMode = mCartGoodsComponent.getEditMode();
                            if (editMode == EditMode.EDIT) {
                                UserTrackManager.dispatch(UserTrackEvent.Builder
                                        .ofEventBus(mEngine,
                                                UserTrackKey.UT_SINGLE_GOODS_EDIT_STATUS_SKU_CLICK)
                                        .withParam(mCartGoodsComponent).build());
                            } else if (editMode == EditMode.EDIT_ALL) {
                                UserTrackManager.dispatch(UserTrackEvent.Builder
                                        .of(mEngine, UserTrackKey.UT_GOODS_EDIT_ALL_STATUS_SKU_CLICK).withParam(mCartGoodsComponent)
                                        .build());
                            }
                            UserTrackManager.dispatch(UserTrackEvent.Builder
                                    .ofEventBus(mEngine,
                                            UserTrackKey.UT_GOODS_SKU_CLICK)
                                    .withParam(mCartGoodsComponent)
                                    .build());
                        }
                        mEventCenter.post(
                                CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_SHOW_SKU, mEngine)
                                        .setParam(mCartGoodsComponent).build());
                    } else {
                        if (ComponentUtils.isChecked(mItemComponent)) {
                            WidgetFactory.showToast(mContext, mContext.getResources().getString(R.string.ack_msg_cannot_modify_sku_when_priority), Toast.LENGTH_SHORT);
                        } else {
                            WidgetFactory.showToast(mContext, mContext.getResources().getString(R.string.ack_msg_cannot_modify), Toast.LENGTH_SHORT);
                        }
                    }
                }
            } else if (arg0.getId() == R.id.layout_edit_num) {
                // A count-box tap opens the quantity dialog for an editable quantity and otherwise
                // shows the cannot-modify toast.
                if (mItemComponent == null || mItemComponent.getQuantity() == null) {
                    return;
                }
                if (mItemComponent.getQuantity().isEditable()) {
                    showEditCountDlg();
                } else {
                    WidgetFactory.showToast(mContext,
                            mContext.getResources().getString(R.string.ack_msg_cannot_modify_count),
                            Toast.LENGTH_SHORT);
                }
            } else if (arg0.getId() == R.id.layout_root) {
                // A row tap opens the detail page only outside every edit mode; a null component
                // counts as not editing.
                boolean isEditing = mCartGoodsComponent != null && mCartGoodsComponent.getEditMode() != EditMode.NON;
                if (!isEditing && mItemComponent != null) {
                    String url = null;
                    String detailUrl = mItemComponent.getDetailUrl();
                    // When the item has a detail URL, it is used with '&spm=' and the current SPM
                    // appended, and no extra params. Otherwise the URL is built from the fixed
                    // base, the item id and '.htm?spm='. A Bundle then carries from, picture,
                    // title and price; the picture prefers the URL recorded by updateGoodsImage's
                    // callback, and the price is empty when there is no price info.
                    if (!TextUtils.isEmpty(detailUrl)) {
                        url = String.format(Locale.getDefault(), "%s&spm=%s", detailUrl, SpmUtils.SpmProvider.getSpm());
                        ACKNavigatorFacade.openUrl(mContext, url, null);
                    } else {
                        Bundle params = new Bundle();
                        params.putString("from", "buycart");
                        if (null != mCartGoodsComponent.getPicUrl()) {
                            params.putString("picurl", mCartGoodsComponent.getPicUrl());
                        } else {
                            params.putString("picurl", mItemComponent.getPicUrl());
                        }
                        params.putString("title", mItemComponent.getTitle());
                        if (mItemComponent.getPriceInfo() != null) {
                            params.putString("price", mItemComponent.getPriceInfo().getRealPrice());
                        } else {
                            params.putString("price", "");
                        }

                        String itemId = mItemComponent.getItemId();
                        url = String.format(Locale.getDefault(), "%s%s.htm?spm=%s", NAV_URL_DETAIL_BASE, itemId, SpmUtils.SpmProvider.getSpm());
                        ACKNavigatorFacade.openUrl(mContext, url, params);

                    }
                    // Tracking records whichever URL was opened.
                    UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_GOODS_GOTO_DETAIL)
                            .withParam(mItemComponent).withParamEntry("url", url).build());
                }
            } else if (arg0.getId() == R.id.layout_edit_num_region) {

            }
        }
    };

    /**
     * Posts EVENT_BIZ_SHOW_QUANTITY_DIALOG with the CartItem, leaving the dialog to listeners on
     * mEventCenter. In EDIT or EDIT_ALL mode, a matching tracking event is sent first; other modes
     * send none.
     */
    private void showEditCountDlg() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showEditCountDlg.()V", new Object[]{this});
            return;
        }
        if (mItemComponent == null || mItemComponent.getQuantity() == null) {
            return;
        }
        if (mCartGoodsComponent != null) {
            EditMode editMode = mCartGoodsComponent.getEditMode();
            if (editMode == EditMode.EDIT) {
                UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine,
                        UserTrackKey.UT_GOODS_EDIT_STATUS_SHOW_NUMBER_EDIT_DIALOG).withParam(mItemComponent).build());
            } else if (editMode == EditMode.EDIT_ALL) {
                UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine,
                        UserTrackKey.UT_GOODS_EDIT_ALL_STATUS_SHOW_NUMBER_EDIT_DIALOG).withParam(mItemComponent).build());
            }
        }
        mEventCenter.post(
                CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_SHOW_QUANTITY_DIALOG, mEngine)
                        .setParam(mItemComponent).build()
        );
    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code.
     */
    public static Object ipc$super(GoodsViewHolder holder, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/alibaba/android/cart/kit/holder/GoodsViewHolder"));
    }
}
