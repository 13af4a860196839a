/*
 * Renders and handles the cart's bottom charge bar: the total price, fee and discount memos,
 * optional promotion rows, the check-all box, and the submit, delete and favourite buttons.
 * FACTORY builds the holder, onCreateView inflates the layout, and onViewCreated caches the child
 * views and wires listeners. onBind then reads the bound component's FooterComponent to set
 * visibility, text and sizes, so onViewCreated must run before onBind or any click handler. onBind
 * resets the bar height and fills the memos, then measures them against the remaining width to
 * decide whether the check-all label is hidden. User actions become CartEvent posts plus
 * user-track dispatches, and the bound component's checked flag doubles as the open state of the
 * discount detail panel.
 */
package com.alibaba.android.cart.kit.holder;

import app.media.CountLimitInfo;

import app.media.NetworkUtils2;

import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponentManager;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.EditMode;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.alibaba.android.cart.kit.protocol.navi.ACKNavigatorFacade;
import com.alibaba.android.cart.kit.protocol.trigger.ACKSwitch;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.alibaba.android.cart.kit.track.UserTrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.taobao.android.pissarro.view.IconFontTextView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ChargeInfo;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FooterComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupChargeData;
import com.taobao.wireless.trade.mcart.sdk.co.biz.PromotionItem;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;
import com.taobao.wireless.trade.mcart.sdk.utils.CartGroupInfo;
import com.taobao.wireless.trade.mcart.sdk.utils.CartModeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.CartListBuilder;
import app.core.CartConfigLookup;
import app.media.CartEvents;
import app.media.DisplayUtils4;
import app.core.CrossShopParamsProvider;
import app.media.ItemComponent;
import app.media.ImageLoader2;
import app.media.PriceTextBinder;
import app.core.StringUtils5;
import app.media.WidgetFactory;
import app.core.ViewUtils4;

/**
 * One instance serves one bar: it is its own click listener and its own checked-change listener,
 * so a single onClick routes every button by view id.
 */
public class BottomChargeViewHolder extends CartViewHolder<View, ItemComponent> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Static hook shared by all instances: when it is non-null, the methods that check it forward
     * their arguments to ipc$dispatch and skip their own bodies, returning whatever the hook
     * returns.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Used only as the log tag when the discount detail entry is clicked.
     */
    public static final String TAG = "BootomChargeViewHolder";

    public TextView mButtonCharge;
    public ViewGroup mChargeBarContainer;
    public CheckBox mCheckboxCharge;
    public TextView mCheckboxLabel;
    public ImageView mDiscountDetailIconView;
    public LinearLayout mDiscountDetailLayout;
    public TextView mDiscountDetailTipView;
    public ViewGroup mDynamicPromotionContainer;
    public View mDynamicPromotionSplitLine;
    public IconFontTextView mIconCheckboxCharge;
    public ViewGroup mLayoutNormalStatus;
    public TextView mTextViewDiscountMemo;
    public TextView mTextViewExtraFeeMemo;
    public TextView mTextViewPrice;
    public TextView mTextViewPriceLabel;
    public View mViewAddFavourite;
    public View mViewDelete;
    /**
     * Fetched once from the engine in the constructor; its isEnabled result picks the middle of
     * the three memo layouts in onBind.
     */
    public CountLimitInfo mVenusManager;


    /**
     * Last component passed to onBind, and null until the first bind. Its checked flag is read and
     * flipped as "discount detail panel shown" by onBind and onClick, and onCheckedChanged does
     * nothing while it is null.
     */
    public ItemComponent mBottomChargeComponent = null;
    /**
     * Read from ACKSwitch.isLegacyMode at construction; when true, onBind keeps the discount
     * detail entry hidden whatever the engine reports.
     */
    public boolean mForceHideDiscountDetail = false;

    /**
     * Factory handed to the cart engine: createView delegates to createViewHolder, which always
     * binds the holder to ItemComponent.class.
     */
    public static final ViewFactory<View, ItemComponent, BottomChargeViewHolder> FACTORY =
            new ViewFactory() {
                public static transient volatile IpChange $ipChange;

                @Override
                public CartViewHolder createView(Context context, AbsCartEngine engine) {
                    return createViewHolder(context, engine);
                }

                public BottomChargeViewHolder createViewHolder(Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (BottomChargeViewHolder) ipChange.ipc$dispatch("b.(Landroid/content/Context;Lcom/alibaba/android/cart/kit/core/a;)Lcom/alibaba/android/cart/kit/holder/BottomChargeViewHolder;", new Object[]{this, context, engine});
                    }
                    return new BottomChargeViewHolder(context, engine, ItemComponent.class);
                }
            };

    /**
     * Both service lookups run here once, so a later change to the legacy switch or to the
     * CountLimitInfo service does not reach an existing holder.
     */
    public BottomChargeViewHolder(Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine, Class<? extends ItemComponent> clazz) {
        super(context, engine, clazz, BottomChargeViewHolder.class);
        this.mVenusManager = engine.getService(CountLimitInfo.class);
        this.mForceHideDiscountDetail = ACKSwitch.isLegacyMode();
    }

    @Override
    public View onCreateView(@Nullable ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, parent});
        }
        // attachToRoot is false, so the parent only supplies layout params and the caller decides
        // when the view is attached.
        return this.mLayoutInflater.inflate(R.layout.ack_bottom_charge_view, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;)V", new Object[]{this, rootView});
            return;
        }
        // Every child reference is cached once here; onBind, the measuring helpers and onClick use
        // these fields without null checks, so the layout ids must stay present in
        // ack_bottom_charge_view.
        this.mDynamicPromotionSplitLine = rootView.findViewById(R.id.view_dynamic_promotions_top_line);
        this.mDynamicPromotionContainer = (ViewGroup) rootView.findViewById(R.id.layout_dynamic_promotions_container);
        this.mChargeBarContainer = (ViewGroup) rootView.findViewById(R.id.layout_bottom_charge_bar_container);
        this.mCheckboxCharge = (CheckBox) rootView.findViewById(R.id.checkbox_charge);
        this.mIconCheckboxCharge = (IconFontTextView) rootView.findViewById(R.id.icon_checkbox_charge);
        this.mCheckboxLabel = (TextView) rootView.findViewById(R.id.textview_cart_check_all);
        this.mTextViewPriceLabel = (TextView) rootView.findViewById(R.id.tv_bottom_charge_closingcost_label);
        this.mTextViewPrice = (TextView) rootView.findViewById(R.id.tv_charge_closingcost_price);
        this.mTextViewExtraFeeMemo = (TextView) rootView.findViewById(R.id.tv_bottom_charge_extra_fee_memo);
        this.mTextViewDiscountMemo = (TextView) rootView.findViewById(R.id.tv_bottom_charge_discount_memo);
        this.mButtonCharge = (TextView) rootView.findViewById(R.id.button_cart_charge);
        this.mViewDelete = rootView.findViewById(R.id.tv_cart_delete);
        this.mViewAddFavourite = rootView.findViewById(R.id.tv_cart_fav);
        this.mLayoutNormalStatus = (ViewGroup) rootView.findViewById(R.id.layout_normal_status);
        this.mDiscountDetailLayout = (LinearLayout) rootView.findViewById(R.id.discount_detail_layout);
        this.mDiscountDetailTipView = (TextView) rootView.findViewById(R.id.discount_detail_tip);
        this.mDiscountDetailIconView = (ImageView) rootView.findViewById(R.id.discount_detail_triangle_icon);
        // The charge button gets the orange gradient and text color -1 (0xFFFFFFFF, opaque white);
        // onBind later changes only the alpha bits of that color.
        Drawable ackColorDrawable = this.mContext.getResources().getDrawable(R.drawable.ack_bg_gradient_orange_b);
        this.mButtonCharge.setBackgroundDrawable(ackColorDrawable);
        this.mButtonCharge.setTextColor(-1);
        // The checkbox uses a checked-change listener rather than a click listener, so the label
        // click at 547 toggles it and reaches onCheckedChanged through that path.
        this.mViewDelete.setOnClickListener(this);
        this.mViewAddFavourite.setOnClickListener(this);
        this.mCheckboxCharge.setOnCheckedChangeListener(this);
        this.mButtonCharge.setOnClickListener(this);
        this.mCheckboxLabel.setOnClickListener(this);
    }

    @Override
    public void onBind(ItemComponent component) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBind.(Ltb/ok;)V", new Object[]{this, component});
            return;
        }
        // Stored before the early exit so the click and check handlers always see the latest
        // component, even when the bar ends up hidden.
        this.mBottomChargeComponent = component;
        CartComponentManager manager = this.mEngine.getService(CartComponentManager.class);
        // With no footer model or an empty cart, the parent is hidden as well as the bar, so
        // whatever wraps this view collapses too.
        if (component.getBizModel() == null || manager.countCartItems() == 0) {
            ViewParent parent = this.mRootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).setVisibility(View.GONE);
            }
            this.mRootView.setVisibility(View.GONE);
            return;
        }
        // A holder can be rebound after being hidden, so both the parent and the root are made
        // visible again explicitly.
        ViewParent parent2 = this.mRootView.getParent();
        if (parent2 instanceof ViewGroup) {
            ((ViewGroup) parent2).setVisibility(View.VISIBLE);
        }
        this.mRootView.setVisibility(View.VISIBLE);
        // NON is the normal checkout state with price and charge button; any other edit mode swaps
        // in the delete and favourite buttons.
        if (component.getEditMode() == EditMode.NON) {
            this.mLayoutNormalStatus.setVisibility(View.VISIBLE);
            this.mViewAddFavourite.setVisibility(View.GONE);
            this.mViewDelete.setVisibility(View.GONE);
            // In simplified mode the button is disabled and the alpha is masked: 0xFFFFFFFF &
            // 0x80FFFFFF gives 0x80FFFFFF, half-transparent white. Rebinding repeats the same
            // mask, so the color does not fade further.
            if (CartModeUtils.isSimplifiedMode()) {
                this.mButtonCharge.setEnabled(false);
                int color = this.mButtonCharge.getCurrentTextColor();
                this.mButtonCharge.setTextColor(color & 0x80ffffff);
                CartFrom cartFrom = this.mEngine.getCartFrom();
                // For these two cart sources, simplified mode shows delete and favourite even
                // outside edit mode.
                if (CartFrom.TMALL_CLIENT == cartFrom || CartFrom.TSM_NATIVE_TMALL == cartFrom) {
                    this.mLayoutNormalStatus.setVisibility(View.GONE);
                    this.mViewAddFavourite.setVisibility(View.VISIBLE);
                    this.mViewDelete.setVisibility(View.VISIBLE);
                }
            } else {
                this.mButtonCharge.setEnabled(true);
                int color2 = this.mButtonCharge.getCurrentTextColor();
                // Restores full opacity and keeps the RGB: 0x80FFFFFF & 0x00FFFFFF gives
                // 0x00FFFFFF, and OR 0xFF000000 gives 0xFFFFFFFF.
                this.mButtonCharge.setTextColor((color2 & 16777215) | -16777216);
            }
        } else {
            // Edit modes drop every promotion row so stale rows do not show next to the delete and
            // favourite buttons.
            this.mDynamicPromotionSplitLine.setVisibility(View.GONE);
            this.mDynamicPromotionContainer.setVisibility(View.GONE);
            this.mDynamicPromotionContainer.removeAllViews();
            this.mLayoutNormalStatus.setVisibility(View.GONE);
            this.mViewAddFavourite.setVisibility(View.VISIBLE);
            this.mViewDelete.setVisibility(View.VISIBLE);
        }
        FooterComponent footerComponent = component.getBizModel();
        // Resets the bar to 54dp before detectChargePromotionSpaceExceed may add a line height;
        // without the reset the bar would grow on every bind.
        resetChargeBarDefaultHeight();
        // EDIT_ALL skips price, memos and promotions entirely. Every other mode, including edit
        // modes other than NON, runs this block, so the rows cleared at 207 can be rebuilt here.
        if (EditMode.EDIT_ALL != component.getEditMode()) {
            // Promotion rows appear only with a footer model, network access, fees not hidden and
            // a non-empty promotion list.
            if (footerComponent == null || !NetworkUtils2.isNetworkAvailable(this.mContext) || footerComponent.getChargeInfo().isFeeHidden() || footerComponent.getPromotions() == null || footerComponent.getPromotions().size() <= 0) {
                this.mDynamicPromotionSplitLine.setVisibility(View.GONE);
                this.mDynamicPromotionContainer.setVisibility(View.GONE);
                this.mDynamicPromotionContainer.removeAllViews();
            } else {
                // Rows are rebuilt on every bind, so old children are removed before new ones are
                // added.
                this.mDynamicPromotionContainer.removeAllViews();
                this.mDynamicPromotionSplitLine.setVisibility(View.VISIBLE);
                this.mDynamicPromotionContainer.setVisibility(View.VISIBLE);
                List<PromotionItem> promotionItemList = footerComponent.getPromotions();
                // A single promotion row gets a 40dp minimum height; with two or more, each row
                // gets 28dp. For example, three promotions give three rows of at least 28dp each.
                int height = ViewUtils4.dpToPx(this.mContext, 40.0f);
                int size = promotionItemList.size();
                if (size > 1) {
                    height = ViewUtils4.dpToPx(this.mContext, 28.0f);
                }
                for (int i = 0; i < size; i++) {
                    View itemView = generateDynamicPromotionItemView(promotionItemList.get(i), height);
                    // generateDynamicPromotionItemView returns null for a promotion with empty
                    // text, and that row is skipped.
                    if (itemView != null) {
                        this.mDynamicPromotionContainer.addView(itemView);
                    }
                }
            }
            // The price label defaults to not centered vertically; the branches below that show a
            // single memo line turn centering on.
            setChargeLineVerticalGravity(false);
            if (footerComponent != null && footerComponent.getChargeInfo() != null) {
                ChargeInfo chargeInfo = footerComponent.getChargeInfo();
                String chargePriceText = chargeInfo.getPrice();
                String unit = chargeInfo.getPriceUnit();
                // The price view is rewritten only when the normalized price differs from the
                // displayed text, which avoids re-setting identical text on each bind.
                if (!TextUtils.isEmpty(chargePriceText)) {
                    String oldPrice = this.mTextViewPrice.getText().toString();
                    String newPrice = ViewUtils4.trimTrailingZeros(chargePriceText);
                    if (newPrice != null && !newPrice.equals(oldPrice)) {
                        PriceTextBinder.setPriceText(this.mTextViewPrice, newPrice, unit);
                    }
                }
                // The current selection list decides below whether discount memos and the discount
                // detail entry are shown.
                List<Component> discountSelectedComponents = CartListBuilder.getCartComponents(this.mEngine.getCartFrom());
                // Three memo layouts follow: the TSM-native layout, the layout used when
                // mVenusManager is enabled, and a default layout.
                if (this.mEngine.isTsmNative()) {
                    this.mTextViewExtraFeeMemo.setVisibility(View.GONE);
                    this.mTextViewDiscountMemo.setTextColor(this.mContext.getResources().getColor(R.color.ack_text_accessory));
                    CartConfigLookup.exposeView(this.mTextViewDiscountMemo, "bottomCharge_discountMemoMkt");
                    // Without a secondary memo, the discount memo view shows the extra fee memo
                    // and the extra fee view stays hidden.
                    if (TextUtils.isEmpty(chargeInfo.getSecondaryMemo())) {
                        this.mTextViewDiscountMemo.setVisibility(View.VISIBLE);
                        ViewUtils4.setTextIfChanged(this.mTextViewDiscountMemo, chargeInfo.getExtraFeeMemo());
                    } else {
                        autoScaleChargeButtonWidth();
                        this.mTextViewExtraFeeMemo.setVisibility(View.VISIBLE);
                        this.mTextViewDiscountMemo.setVisibility(View.VISIBLE);
                        ViewUtils4.setTextIfChanged(this.mTextViewDiscountMemo, chargeInfo.getSecondaryMemo());
                        // With a secondary memo, the extra fee memo moves into parentheses after
                        // it: an extra fee memo X becomes " (X)", and an empty one becomes "".
                        String prefix = TextUtils.isEmpty(chargeInfo.getExtraFeeMemo()) ? "" : " (" + chargeInfo.getExtraFeeMemo() + ")";
                        ViewUtils4.setTextIfChanged(this.mTextViewExtraFeeMemo, prefix);
                    }
                } else if (this.mVenusManager.isEnabled()) {
                    autoScaleChargeButtonWidth();
                    // The extra fee memo follows the fee-hidden flag and network state here, but
                    // the empty-discount case below forces it visible again.
                    if (chargeInfo.isFeeHidden() || !NetworkUtils2.isNetworkAvailable(this.mContext)) {
                        this.mTextViewExtraFeeMemo.setVisibility(View.GONE);
                    } else {
                        this.mTextViewExtraFeeMemo.setVisibility(View.VISIBLE);
                    }
                    this.mTextViewDiscountMemo.setVisibility(View.GONE);
                    this.mTextViewDiscountMemo.setTextColor(this.mContext.getResources().getColor(R.color.ack_orange_2));
                    CartConfigLookup.exposeView(this.mTextViewDiscountMemo, "bottomCharge_discountMemo");
                    ViewUtils4.setTextIfChanged(this.mTextViewExtraFeeMemo, chargeInfo.getExtraFeeMemo());
                    // The discount memo view stays hidden unless the discount memo has text. When
                    // it is empty, the single remaining line is centered and the extra fee memo is
                    // shown.
                    String discountText = chargeInfo.getDiscountMemo();
                    if (TextUtils.isEmpty(discountText)) {
                        autoScaleChargeButtonWidth();
                        setChargeLineVerticalGravity(true);
                        this.mTextViewExtraFeeMemo.setVisibility(View.VISIBLE);
                        this.mTextViewDiscountMemo.setVisibility(View.GONE);
                        ViewUtils4.setTextIfChanged(this.mTextViewExtraFeeMemo, chargeInfo.getExtraFeeMemo());
                    } else {
                        this.mTextViewDiscountMemo.setVisibility(View.VISIBLE);
                        this.mTextViewDiscountMemo.setText(discountText);
                    }
                    // The discount detail entry needs engine support, a non-empty selection and no
                    // legacy override. Otherwise its click listener is cleared so taps no longer
                    // reach onClick.
                    if (!CartEngine.getInstance(this.mEngine.getCartFrom()).hasDiscountDetail() || discountSelectedComponents.size() <= 0 || this.mForceHideDiscountDetail) {
                        this.mDiscountDetailLayout.setVisibility(View.GONE);
                        this.mDiscountDetailLayout.setOnClickListener(null);
                    } else {
                        this.mDiscountDetailLayout.setVisibility(View.VISIBLE);
                        UserTrackManager.dispatch(UserTrackEvent.Builder.of(this.mEngine, UserTrackKey.UT_DISCOUNT_DETAIL_EXPO).build());
                        this.mDiscountDetailTipView.setText(CartEngine.getInstance(this.mEngine.getCartFrom()).getDiscountDetailTip());
                        this.mDiscountDetailLayout.setOnClickListener(this);
                        // Enlarges the entry's touch area by 10 through ViewUtils4 without
                        // changing its visible size.
                        ViewUtils4.expandTouchArea(this.mContext, this.mDiscountDetailLayout, 10);
                        CartConfigLookup.exposeView(this.mDiscountDetailTipView, "bottomCharge_discount_detail_tip");
                        CartConfigLookup.exposeView(this.mDiscountDetailIconView, "bottomCharge_discount_detail_icon");
                        // The component's checked flag means the detail panel is open; while it is
                        // open and promotion rows exist, the rows and their split line are hidden,
                        // mirroring the toggle in onClick.
                        if (!this.mBottomChargeComponent.isChecked() || this.mDynamicPromotionContainer.getChildCount() <= 0) {
                            this.mDynamicPromotionContainer.setVisibility(View.VISIBLE);
                            this.mDynamicPromotionSplitLine.setVisibility(View.VISIBLE);
                        } else {
                            this.mDynamicPromotionContainer.setVisibility(View.GONE);
                            this.mDynamicPromotionSplitLine.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Default layout: one centered line, with the discount memo shown only when
                    // there is a selection and a promotion memo. Otherwise the memo is hidden and
                    // its text cleared.
                    autoScaleChargeButtonWidth();
                    setChargeLineVerticalGravity(true);
                    this.mTextViewExtraFeeMemo.setVisibility(View.VISIBLE);
                    this.mTextViewDiscountMemo.setTextColor(this.mContext.getResources().getColor(R.color.ack_orange_2));
                    CartConfigLookup.exposeView(this.mTextViewDiscountMemo, "bottomCharge_discountMemo");
                    if (discountSelectedComponents == null || discountSelectedComponents.size() <= 0 || TextUtils.isEmpty(chargeInfo.getPromotionMemo())) {
                        this.mTextViewDiscountMemo.setVisibility(View.GONE);
                        this.mTextViewDiscountMemo.setText("");
                    } else {
                        this.mTextViewDiscountMemo.setVisibility(View.VISIBLE);
                        this.mTextViewDiscountMemo.setText(chargeInfo.getPromotionMemo());
                    }
                    ViewUtils4.setTextIfChanged(this.mTextViewExtraFeeMemo, chargeInfo.getExtraFeeMemo());
                }
            }
            // Runs after all memo texts are set, because it measures those texts; a true result
            // hides the check-all label to free width.
            boolean discountSpaceExcced = detectChargePromotionSpaceExceed(footerComponent.getChargeInfo());
            this.mCheckboxLabel.setVisibility(discountSpaceExcced ? View.GONE : View.VISIBLE);
        }
        // With a selection object, a positive count is appended to the button text. For example,
        // text T with count 3 shows as T(3).
        if (footerComponent.getSelection() != null) {
            if (footerComponent.getSelection().getCount() > 0) {
                this.mButtonCharge.setText(footerComponent.getButtonText() + "(" + footerComponent.getSelection().getCount() + ")");
                this.mButtonCharge.setClickable(true);
            } else {
                this.mButtonCharge.setText(footerComponent.getButtonText());
            }
            this.mTextViewPriceLabel.setText(footerComponent.getPriceLabel());
        } else {
            this.mButtonCharge.setText(footerComponent.getButtonText());
            this.mButtonCharge.setClickable(false);
            // Without a selection object, the button is not clickable and the price label falls
            // back to a fixed text.
            this.mTextViewPriceLabel.setText("合计:");
        }
        if (footerComponent.getCheckAll() != null) {
            if (footerComponent.getCheckAll().isAllChecked()) {
                // The listener is removed while the state is applied, so restoring the checkbox
                // from the model does not fire onCheckedChanged, which would change check-all and
                // post EVENT_BIZ_CHECK again.
                this.mCheckboxCharge.setOnCheckedChangeListener(null);
                this.mCheckboxCharge.setChecked(true);
                setIconChecked(true);
                this.mCheckboxCharge.setOnCheckedChangeListener(this);
                // The content description always names the action a tap would perform, and it
                // flips with the checked state.
                this.mCheckboxCharge.setContentDescription("取消全选");
                return;
            }
            this.mCheckboxCharge.setOnCheckedChangeListener(null);
            this.mCheckboxCharge.setChecked(false);
            setIconChecked(false);
            this.mCheckboxCharge.setContentDescription("全选");
            this.mCheckboxCharge.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Inflated with a null parent, so layout_ attributes on the row's root are ignored and the row
     * takes the container's default params. minHeight comes from onBind's 40dp or 28dp choice.
     */
    private View generateDynamicPromotionItemView(PromotionItem promotionItem, int minHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("generateDynamicPromotionItemView.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/j;I)Landroid/view/View;", new Object[]{this, promotionItem, Integer.valueOf(minHeight)});
        }
        // Rows without text are not built; the caller skips the null result.
        if (TextUtils.isEmpty(promotionItem.getText())) {
            return null;
        }
        View itemView = LayoutInflater.from(this.mContext).inflate(R.layout.ack_bottom_dynamic_cross_shop_promotion, (ViewGroup) null);
        LinearLayout layoutRoot = (LinearLayout) itemView.findViewById(R.id.layout_root_dynamic_promotion);
        ImageView ivItemIcon = (ImageView) itemView.findViewById(R.id.iv_dynamic_promotion_item_icon);
        TextView tvItemText = (TextView) itemView.findViewById(R.id.tv_dynamic_promotion_item_text);
        LinearLayout layoutNextLevelPromotion = (LinearLayout) itemView.findViewById(R.id.layout_dynamic_promotion_gather_order);
        TextView tvNextLevelTitle = (TextView) itemView.findViewById(R.id.tv_dynamic_promotion_next_title);
        IconFontTextView tvArrowIcon = (IconFontTextView) itemView.findViewById(R.id.icon_dynamic_promotion_right_arrow);
        layoutRoot.setMinimumHeight(minHeight);
        String backgroundColor = promotionItem.getBackgroundColor();
        // An empty color string leaves the background from the row layout in place.
        if (!TextUtils.isEmpty(backgroundColor)) {
            layoutRoot.setBackgroundColor(DisplayUtils4.parseColor(backgroundColor, -1));
        }
        ImageLoader2.load(promotionItem.getIconUrl(), ivItemIcon);
        tvItemText.setText(promotionItem.getText());
        // The "next level" link needs both a title and a URL; if either is missing, the whole link
        // block is hidden and gets no listener.
        if (TextUtils.isEmpty(promotionItem.getNextTitle()) || TextUtils.isEmpty(promotionItem.getUrl())) {
            layoutNextLevelPromotion.setVisibility(View.GONE);
        } else {
            layoutNextLevelPromotion.setVisibility(View.VISIBLE);
            tvNextLevelTitle.setText(promotionItem.getNextTitle());
            // The URL is captured in a final local so each row's click opens its own promotion's
            // page, even after later binds.
            final String pageUrl = promotionItem.getUrl();
            layoutNextLevelPromotion.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    // Tracks the click with the bound component before navigating; the component
                    // is read at click time, so it is the latest bound one.
                    UserTrackManager.dispatch(UserTrackEvent.Builder.ofEventBus(BottomChargeViewHolder.this.mEngine, UserTrackKey.UT_DYNAMICSTATE_SCRAPE_CLICK).withParam(BottomChargeViewHolder.this.mBottomChargeComponent).build());
                    ACKNavigatorFacade.openUrl(BottomChargeViewHolder.this.mContext, pageUrl, null);
                }
            });
        }
        CartConfigLookup.exposeView(ivItemIcon, "bottomCharge_dynamic_promotion_rule");
        CartConfigLookup.exposeView(tvItemText, "bottomCharge_dynamic_promotion_title");
        CartConfigLookup.exposeView(tvNextLevelTitle, "bottomCharge_dynamic_promotion_next_title");
        CartConfigLookup.exposeView(tvArrowIcon, "bottomCharge_dynamic_promotion_next_title_arrow");
        // One exposure event is dispatched per built row, so a bind that builds n rows sends n
        // events.
        UserTrackManager.dispatch(UserTrackEvent.Builder.ofEventBus(this.mEngine, UserTrackKey.UT_BAR_SCRAPE).withParam(this.mBottomChargeComponent).build());
        return itemView;
    }

    /**
     * Measures the memo texts against the room left in the charge bar; returns true when
     * the check-all label has to be hidden to make them fit.
     */
    private boolean detectChargePromotionSpaceExceed(ChargeInfo chargeInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("detectChargePromotionSpaceExceed.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/z;)Z", new Object[]{this, chargeInfo})).booleanValue();
        } else if (this.mLayoutNormalStatus == null || this.mLayoutNormalStatus.getVisibility() != View.VISIBLE) {
            return false;
        } else {
            boolean exceed = false;
            // 2dp slack added to text widths before comparing them with the room that hiding the
            // label would free.
            int marginDominator = ViewUtils4.dpToPx(this.mContext, 2.0f);
            String extraFeeMemo = chargeInfo.getExtraFeeMemo();
            String discountMemo = chargeInfo.getDiscountMemo();
            // TSM native displays the secondary memo in the discount memo view, so that is the
            // text measured.
            if (this.mEngine.isTsmNative()) {
                discountMemo = chargeInfo.getSecondaryMemo();
            }
            // When fees are hidden, nothing is measured and the result is false.
            if (!chargeInfo.isFeeHidden()) {
                RelativeLayout.LayoutParams buttonChargeLayoutParams = (RelativeLayout.LayoutParams) this.mButtonCharge.getLayoutParams();
                int margins = buttonChargeLayoutParams.leftMargin + buttonChargeLayoutParams.rightMargin;
                // Room left for memos equals the screen width minus the button width, its margins,
                // the checkbox, the label and the container's left padding. For example, 1080 -
                // 300 - 20 - 60 - 100 - 30 = 570. Before the first measure pass these widths are
                // 0, so the room comes out larger.
                int screenWidth = ViewUtils4.getScreenWidth(this.mContext) - this.mButtonCharge.getMeasuredWidth() - margins - this.mCheckboxCharge.getMeasuredWidth() - this.mCheckboxLabel.getMeasuredWidth() - this.mChargeBarContainer.getPaddingLeft();
                Rect discountMemoRect = ViewUtils4.measureTextRect(this.mTextViewDiscountMemo.getPaint(), discountMemo);
                int availableDiscountMemoWidth = discountMemoRect == null ? 0 : discountMemoRect.width();
                boolean discountExceed = false;
                // A discount memo at least as wide as the room hides the label. If it still does
                // not fit with the label's width freed (with 570 and a 100 label, text plus slack
                // above 670), the bar grows by the text's height to give a second line.
                if (availableDiscountMemoWidth >= screenWidth) {
                    discountExceed = true;
                    if (availableDiscountMemoWidth + marginDominator > screenWidth + this.mCheckboxLabel.getMeasuredWidth()) {
                        int extraHeight = discountMemoRect == null ? 0 : discountMemoRect.height();
                        RelativeLayout.LayoutParams chargeBarContainerParams = (RelativeLayout.LayoutParams) this.mChargeBarContainer.getLayoutParams();
                        chargeBarContainerParams.height += extraHeight;
                        this.mChargeBarContainer.setLayoutParams(chargeBarContainerParams);
                    }
                }
                Rect extraFeeTextRect = ViewUtils4.measureTextRect(this.mTextViewExtraFeeMemo.getPaint(), extraFeeMemo);
                int availableExtraFeeMemoWidth = extraFeeTextRect == null ? 0 : extraFeeTextRect.width();
                int margins2 = ((RelativeLayout.LayoutParams) this.mTextViewExtraFeeMemo.getLayoutParams()).rightMargin;
                int priceLabelWidth = this.mTextViewPriceLabel.getMeasuredWidth();
                Rect priceRect = ViewUtils4.measureTextRect(this.mTextViewPrice.getPaint(), StringUtils5.toStringOrEmpty(this.mTextViewPrice.getText()));
                // The extra fee memo shares its line with the price, so its room also subtracts
                // the price label, the measured price text and the memo's right margin.
                int screenWidth2 = screenWidth - priceLabelWidth - (priceRect == null ? 0 : priceRect.width()) - margins2;
                // Too wide even with the label's width freed, the extra fee memo is hidden without
                // flagging; otherwise it stays visible and the label is hidden to make room.
                if (availableExtraFeeMemoWidth >= screenWidth2) {
                    if (availableExtraFeeMemoWidth + marginDominator >= this.mCheckboxLabel.getMeasuredWidth() + screenWidth2) {
                        this.mTextViewExtraFeeMemo.setVisibility(View.GONE);
                    } else {
                        this.mTextViewExtraFeeMemo.setVisibility(View.VISIBLE);
                        exceed = true;
                    }
                }
                // Either memo needing the label's space hides the label.
                exceed |= discountExceed;
            }
            return exceed;
        }
    }

    /**
     * 54dp is the baseline bar height that detectChargePromotionSpaceExceed may increase during
     * the same bind.
     */
    private void resetChargeBarDefaultHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("resetChargeBarDefaultHeight.()V", new Object[]{this});
            return;
        }
        RelativeLayout.LayoutParams chargeBarContainerParams = (RelativeLayout.LayoutParams) this.mChargeBarContainer.getLayoutParams();
        chargeBarContainerParams.height = ViewUtils4.dpToPx(this.mContext, 54.0f);
        this.mChargeBarContainer.setLayoutParams(chargeBarContainerParams);
    }

    /**
     * Adds or clears CENTER_VERTICAL on the price label's existing params object; the change is
     * not pushed with setLayoutParams, so it appears when the view next lays out.
     */
    private void setChargeLineVerticalGravity(boolean isVerticalCenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setChargeLineVerticalGravity.(Z)V", new Object[]{this, Boolean.valueOf(isVerticalCenter)});
        } else if (this.mTextViewPriceLabel != null) {
            RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) this.mTextViewPriceLabel.getLayoutParams();
            if (isVerticalCenter) {
                // TRUE turns the rule on, and 0
                // clears it.
                containerParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            } else {
                containerParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            }
        }
    }

    /**
     * On screens 720 or narrower by ViewUtils4.getScreenWidth, the charge button is fixed at 80dp.
     * Wider screens keep whatever width the button already has, and repeated calls give the same
     * result.
     */
    private void autoScaleChargeButtonWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("autoScaleChargeButtonWidth.()V", new Object[]{this});
        } else if (ViewUtils4.getScreenWidth(this.mContext) <= 720) {
            ViewGroup.LayoutParams buttonChargeParams = this.mButtonCharge.getLayoutParams();
            buttonChargeParams.width = ViewUtils4.dpToPx(this.mContext, 80.0f);
            this.mButtonCharge.setLayoutParams(buttonChargeParams);
        }
    }

    @Override
    public void onApplyStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onApplyStyle.()V", new Object[]{this});
            return;
        }
        // The parent's styling runs first, then each view is passed to CartConfigLookup.exposeView
        // under its config key.
        super.onApplyStyle();
        CartConfigLookup.exposeView(this.mButtonCharge, "bottomCharge_submit");
        CartConfigLookup.exposeView(this.mViewAddFavourite, "bottomCharge_addFav");
        CartConfigLookup.exposeView(this.mViewDelete, "bottomCharge_delete");
        CartConfigLookup.exposeView(this.mTextViewPrice, "bottomCharge_price");
        CartConfigLookup.exposeView(this.mIconCheckboxCharge, "bottomCharge_checkBox");
        CartConfigLookup.exposeView(this.mDynamicPromotionSplitLine, "bottomCharge_dynamicPromotionSplitLine");
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else if (v.getId() == R.id.button_cart_charge) {
            // charge() returns null when the submission is blocked or handed to the group charge
            // panel; in that case nothing is posted or tracked here.
            List<CartItem> chargeableList = charge();
            if (chargeableList != null) {
                HashMap<String, String> params = new HashMap<>();
                CrossShopParamsProvider paramsProvider = this.mEngine.getService(CrossShopParamsProvider.class);
                // Item and shop id lists are added to the tracking params only for cross-shop
                // carts.
                if (paramsProvider != null && paramsProvider.isCrossCart()) {
                    StringBuilder itemIds = new StringBuilder();
                    StringBuilder shopIds = new StringBuilder();
                    try {
                        for (CartItem item : chargeableList) {
                            itemIds.append(item.getItemId()).append(",");
                            shopIds.append(item.getShopId()).append(",");
                        }
                        // Drops the trailing comma: items 1 and 2 give "1,2". charge() only
                        // returns non-empty lists, so a last character exists; any failure is
                        // printed and the partial strings are still used.
                        itemIds.deleteCharAt(itemIds.length() - 1);
                        shopIds.deleteCharAt(shopIds.length() - 1);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    params.put("Itemid", itemIds.toString());
                    params.put("Shopid", shopIds.toString());
                    Map<String, String> bizParams = paramsProvider.getActivityParams(this.mEngine.getActivity());
                    // Falls back to a single space when the activity has no promotionBusinessId.
                    params.put("Source", bizParams != null && bizParams.get("promotionBusinessId") != null ? bizParams.get("promotionBusinessId") : " ");
                }
                // Submission is an event: the checked items are posted as EVENT_BIZ_SUBMIT, and
                // tracking follows with the same items and params.
                this.mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_SUBMIT, this.mEngine).setParam(chargeableList).build());
                UserTrackManager.dispatch(UserTrackEvent.Builder.of(this.mEngine, UserTrackKey.UT_CHARGE_GOTO_SUBMIT).withParam(chargeableList).withParams(params).build());
            }
        } else if (v.getId() == R.id.textview_cart_check_all) {
            // Tapping the label toggles the checkbox, which runs onCheckedChanged through the
            // listener attached in onViewCreated.
            this.mCheckboxCharge.setChecked(!this.mCheckboxCharge.isChecked());
        } else if (v.getId() == R.id.tv_cart_delete) {
            // Delete works on the current selection; with none selected, only a toast is shown.
            List<Component> selectedComponents = CartListBuilder.getCartComponents(this.mEngine.getCartFrom());
            if (selectedComponents != null && selectedComponents.size() > 0) {
                // isCombo is always false from this button.
                this.mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_DELETE, this.mEngine).setParam(selectedComponents).putParam("isCombo", Boolean.valueOf(false)).build());
                UserTrackManager.dispatch(UserTrackEvent.Builder.of(this.mEngine, UserTrackKey.UT_CHARGE_EDIT_STATUS_DELETE_BUTTON_CLICK).withParam(selectedComponents).build());
            } else {
                WidgetFactory.showToastResource(this.mContext, R.string.ack_msg_select_none, 0);
            }
        } else if (v.getId() == R.id.tv_cart_fav) {
            List<Component> selectedComponents = CartListBuilder.getCartComponents(this.mEngine.getCartFrom());
            if (selectedComponents != null && selectedComponents.size() > 0) {
                this.mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_ADD_FAVOURITE, this.mEngine).setParam(selectedComponents).build());
                // Adding to favourites also posts a back-to-top event through the engine's own
                // event center.
                CartEvent backToTopEvent = CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_BACK_TO_LIST_TOP, this.mEngine).build();
                this.mEngine.getEventCenter().post(backToTopEvent);
                UserTrackManager.dispatch(UserTrackEvent.Builder.of(this.mEngine, UserTrackKey.UT_CHARGE_ADD_TO_FAVORITE).withParam(selectedComponents).build());
            } else {
                WidgetFactory.showToastResource(this.mContext, R.string.ack_msg_select_none, 0);
            }
        } else if (v.getId() == R.id.discount_detail_layout) {
            // The component's checked flag is the panel-open state: it flips on each tap, and
            // promotion rows are hidden while the panel is open and shown again when it closes.
            boolean panelShown = this.mBottomChargeComponent.isChecked();
            if (panelShown) {
                this.mBottomChargeComponent.setChecked(false);
                if (this.mDynamicPromotionContainer.getChildCount() > 0) {
                    this.mDynamicPromotionContainer.setVisibility(View.VISIBLE);
                    this.mDynamicPromotionSplitLine.setVisibility(View.VISIBLE);
                }
            } else {
                this.mBottomChargeComponent.setChecked(true);
                if (this.mDynamicPromotionContainer.getChildCount() > 0) {
                    this.mDynamicPromotionContainer.setVisibility(View.GONE);
                    this.mDynamicPromotionSplitLine.setVisibility(View.GONE);
                }
            }
            // The event carries the engine's detail URL and the new open state, which is the
            // negation of the state read at 567.
            String discountDetailUrl = CartEngine.getInstance(this.mEngine.getCartFrom()).getDiscountDetailUrl();
            this.mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_SHOW_DISCOUNT_DETAIL_PANEL, this.mEngine)
                    .putParam("discountDetailUrl", discountDetailUrl).putParam("showDiscountDetailPanel", Boolean.valueOf(!panelShown)).build());
            LogFacade.logInfo(TAG, "onClick:discount_detail_layout");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, buttonView, Boolean.valueOf(isChecked)});
        } else if (this.mBottomChargeComponent != null && this.mBottomChargeComponent.getBizModel() != null) {
            setIconChecked(isChecked);
            FooterComponent footerComponent = this.mBottomChargeComponent.getBizModel();
            // Check-all is changed only when it differs from the new box state, which avoids
            // redundant tracking and model updates.
            if (isChecked) {
                if (!footerComponent.getCheckAll().isAllChecked()) {
                    UserTrackManager.dispatch(UserTrackEvent.Builder.of(this.mEngine, UserTrackKey.UT_CHARGE_ALL_CHECKBOX_CHECKED).build());
                    footerComponent.getCheckAll().setChecked(true, true);
                }
            } else if (footerComponent.getCheckAll().isAllChecked()) {
                UserTrackManager.dispatch(UserTrackEvent.Builder.of(this.mEngine, UserTrackKey.UT_CHARGE_ALL_CHECKBOX_UNCHECK).build());
                footerComponent.getCheckAll().setChecked(false, true);
            }
            // EVENT_BIZ_CHECK is posted with the current selection after every change, including
            // when check-all already matched.
            List<Component> selectedComponents = CartListBuilder.getCartComponents(this.mEngine.getCartFrom());
            this.mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_CHECK, this.mEngine).setParam(selectedComponents).build());
        }
    }

    /**
     * Keeps the icon-font view in step with the hidden checkbox: it sets the selected state and
     * one of two glyph entities parsed with Html.fromHtml.
     */
    private void setIconChecked(boolean checked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIconChecked.(Z)V", new Object[]{this, Boolean.valueOf(checked)});
        } else if (checked) {
            this.mIconCheckboxCharge.setSelected(true);
            this.mIconCheckboxCharge.setText(Html.fromHtml("&#xe618;"));
        } else {
            this.mIconCheckboxCharge.setSelected(false);
            this.mIconCheckboxCharge.setText(Html.fromHtml("&#xe617;"));
        }
    }

    /**
     * Returns the checked items ready for submission, or null when the submission is
     * blocked or handed over to the group charge panel.
     */
    private List<CartItem> charge() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("charge.()Ljava/util/List;", new Object[]{this});
        }
        List<CartItem> result = null;
        // The pay tap is tracked before any checks, so it is recorded even when the submission is
        // refused.
        UserTrackManager.dispatch(UserTrackEvent.Builder.of(this.mEngine, UserTrackKey.UT_CHARGE_PAY).withParam(this.mBottomChargeComponent).build());
        CartEngine cartManager = CartEngine.getInstance(this.mEngine.getCartFrom());
        if (cartManager != null) {
            List<CartItem> checkedItems = cartManager.getCheckedItems();
            // A null checked list counts as zero items and leads to the "nothing selected" toast.
            int size = checkedItems != null ? checkedItems.size() : 0;
            if (size > 0) {
                int maxCount = cartManager.getMaxChargeCount();
                // For example, with a maximum of 50, 51 checked items show a toast with 50 and
                // return null.
                if (size > maxCount) {
                    String tips = this.mContext.getString(R.string.ack_charge_max_tips, Integer.valueOf(maxCount));
                    WidgetFactory.showToast(this.mContext, tips, 0);
                } else {
                    CartGroupInfo groupInfo = cartManager.getGroupInfo();
                    // Checked items from more than one group, in normal mode, open the group
                    // charge panel instead; null is returned so onClick does not submit.
                    if (groupInfo != null && !groupInfo.isSameGroup() && this.mBottomChargeComponent.getEditMode() == EditMode.NON) {
                        GroupChargeData groupChargeData = cartManager.getGroupChargeData();
                        this.mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_SHOW_GROUP_CHARGE, this.mEngine).setParam(groupChargeData).build());
                        UserTrackManager.dispatch(UserTrackEvent.Builder.of(this.mEngine, UserTrackKey.UT_CHARGE_GOTO_GROUP_SUBMIT).withParam(groupChargeData).build());
                    } else {
                        result = checkedItems;
                    }
                }
            } else {
                WidgetFactory.showToastResource(this.mContext, R.string.ack_msg_select_none, 0);
            }
        }
        return result;
    }

    /**
     * Routes a method name to a superclass call by its hashCode. The one case handled is the name
     * whose hash the case value is, which leads to onApplyStyle; any other name throws with the
     * name and hash.
     */
    public static Object ipc$super(BottomChargeViewHolder holder, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -1525767767:
                holder.super$onApplyStyle();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/alibaba/android/cart/kit/holder/BottomChargeViewHolder"));
        }
    }

    /**
     * Gives ipc$super a way to reach CartViewHolder.onApplyStyle from outside the class.
     */
    private void super$onApplyStyle() {
        super.onApplyStyle();
    }
}
