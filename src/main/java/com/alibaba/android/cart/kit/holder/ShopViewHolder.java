/*
 * Renders one shop header row in the cart list and turns its taps and checkbox toggles into cart
 * events and tracking dispatches. FACTORY creates holders. onCreateView inflates the layout,
 * onViewCreated looks up the child views, and onApplyStyle tags them with style keys. onBind then
 * fills the views from the bound component. setShopView must run before loadShopIcon, because it
 * refreshes mShopComponent, which the icon code, the click listener and onCheckedChanged all read.
 * A static cache keyed by shop type is shared by every holder, so each type's style-configured
 * icon is resolved only once.
 */
package com.alibaba.android.cart.kit.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.taobao.android.pissarro.view.IconFontTextView;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.utils.TradeFlags;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.CartEvents;
import app.media.EditableCartBizComponent;
import app.media.ImageLoader2;
import app.media.CartListBuilder;
import app.media.CornerDrawables;
import app.media.TtidUtils;
import app.media.ViewIdBinder;

public class ShopViewHolder extends CartViewHolder<View, EditableCartBizComponent> implements CompoundButton.OnCheckedChangeListener {

    /**
     * Lets the engine build holders without calling the constructor directly; each call returns a
     * new holder typed for EditableCartBizComponent.
     */
    public static final ViewFactory<View, EditableCartBizComponent, ShopViewHolder> FACTORY = new ViewFactory<View, EditableCartBizComponent, ShopViewHolder>() {
        @Override
        public ShopViewHolder createView(Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine) {
            return new ShopViewHolder(context, engine, EditableCartBizComponent.class);
        }
    };

    /**
     * Maps a shop type to a pair of (style value found, drawable resource id). A type with no
     * style value is stored as (false, -1), so later binds skip the lookup. HashMap accepts a null
     * key, so a null shop type is cached the same way.
     */
    private static final Map<String, Pair<Boolean, Integer>> sShopIconResIdFromStyleKit = new HashMap<>();

    /**
     * Reassigned from mCartShopComponent.getBizInfo() on every bind. When it is null, the title is
     * cleared and both checkbox views become invisible.
     */
    public ShopComponent mShopComponent;
    public EditableCartBizComponent mCartShopComponent;

    public ImageView mImageViewShopIcon;
    public TextView mTextViewShopIcon;
    public TextView mTextViewShopTitle;
    public CheckBox mCheckBoxShop;
    public IconFontTextView mIconCheckboxShop;
    public IconFontTextView mIconCheckboxShopBg;
    public TextView mTextViewEdit;
    public View mViewSplitLine;
    public  TextView mTextViewPromotion;
    public View mShopBottomDivider;

    public ShopViewHolder(@NonNull Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine, Class<? extends EditableCartBizComponent> clazz) {
        super(context, engine, clazz, ShopViewHolder.class);

    }

    @Override
    public View onCreateView(@Nullable ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.ack_listview_item_shop, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View itemView) {
        mImageViewShopIcon = (ImageView) mRootView.findViewById(R.id.imageview_shop_icon);
        mTextViewShopIcon = (TextView) mRootView.findViewById(R.id.textview_shop_icon);
        mTextViewShopTitle = (TextView) mRootView.findViewById(R.id.textview_shop_title);
        mTextViewEdit = (TextView) mRootView.findViewById(R.id.textview_edit);
        mViewSplitLine = mRootView.findViewById(R.id.view_split_line);
        mTextViewPromotion = (TextView) mRootView.findViewById(R.id.textview_promotion);
        mCheckBoxShop = (CheckBox) mRootView.findViewById(R.id.checkbox_shop);
        mIconCheckboxShop = (IconFontTextView) mRootView.findViewById(R.id.icon_checkbox_shop);
        mIconCheckboxShopBg = (IconFontTextView) mRootView.findViewById(R.id.icon_checkbox_shop_bg);
        mShopBottomDivider = mRootView.findViewById(R.id.shop_bottom_divider);


        // Row taps go to mOnClickListener, whose layout_root branch opens the shop page; that
        // branch only matches if the row view carries that id.
        itemView.setOnClickListener(mOnClickListener);

        CartFrom cartFrom = mEngine.getCartFrom();
        // For Tmall client sources the title's compound drawables are removed here once. The
        // right-drawable alpha logic in onBind then finds null and does nothing.
        if (cartFrom == CartFrom.TMALL_CLIENT || cartFrom == CartFrom.TSM_NATIVE_TMALL) {
            // 天猫客户端去掉店铺标题旁的图标
            mTextViewShopTitle.setCompoundDrawables(null, null, null, null);
            mTextViewShopTitle.setCompoundDrawablePadding(0);
        }
    }

    /**
     * Some of these keys are replaced on each bind: setIconChecked rebinds the checkbox icon, and
     * loadShopIcon binds the text icon.
     */
    @Override
    public void onApplyStyle() {
        // 为各视图绑定样式 ID
        ViewIdBinder.bindViewId(mRootView, "shop_container");
        ViewIdBinder.bindViewId(mIconCheckboxShop, "shop_checkBox");
        ViewIdBinder.bindViewId(mImageViewShopIcon, "shop_icon_imageview");
        ViewIdBinder.bindViewId(mTextViewShopTitle, "shop_name");
        ViewIdBinder.bindViewId(mTextViewEdit, "shop_btn_edit");
        ViewIdBinder.bindViewId(mViewSplitLine, "shop_btn_split_line");
        ViewIdBinder.bindViewId(mTextViewPromotion, "shop_btn_promotion");
        ViewIdBinder.bindViewId(mShopBottomDivider, "shop_bottomDivider");
    }

    @Override
    public void onBind(EditableCartBizComponent component) {
        mCartShopComponent = component;
        // A null component hides the whole row and skips the rest of the bind; a later bind with a
        // component makes the row visible again through setShopView.
        if (mCartShopComponent == null) {
            mRootView.setVisibility(View.GONE);
            return;
        }

        // setup corner type
        if (mCartShopComponent.getCornerType() == Component.CornerType.TOP) {
            CornerDrawables.applyCornerBackground(mRootView, Color.WHITE, Component.CornerType.TOP, CornerDrawables.getCornerRadius(mEngine.getCartFrom()));
        }

        setShopView();

        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right drawable.
        // Setting its alpha to 0 when getItemCount() is 0 hides it while keeping its bounds, so
        // the title layout does not shift.
        Drawable[] drawables = mTextViewShopTitle.getCompoundDrawables();
        if (drawables.length == 4) {
            Drawable right = drawables[2];
            if (right != null) {
                if (mShopComponent != null && mShopComponent.getItemCount() > 0) {
                    right.setAlpha(255);
                } else {
                    right.setAlpha(0);
                }
            }
        }

        loadShopIcon();

        mTextViewPromotion.setOnClickListener(mOnClickListener);
        mTextViewEdit.setOnClickListener(mOnClickListener);

        // This runs after setShopView and overrides its choices. For example, in normal mode with
        // a promotion, setShopView shows the split line and edit button, and for any source other
        // than TSM_NATIVE_TMALL both are hidden here.
        if(mEngine.getCartFrom() != CartFrom.TSM_NATIVE_TMALL){
            // 非 TSM_NATIVE_TMALL 时隐藏分割线和编辑按钮
            mViewSplitLine.setVisibility(View.GONE);
            mTextViewEdit.setVisibility(View.GONE);
        }

    }

    private void setShopView(){
        mRootView.setVisibility(View.VISIBLE);
        mShopComponent = mCartShopComponent.getBizInfo();
        mIconCheckboxShopBg.setVisibility(View.GONE);

        if(mShopComponent != null){
            mTextViewShopTitle.setText(TtidUtils.formatName(mShopComponent.getName()));

            mCheckBoxShop.setContentDescription("店铺" + mShopComponent.getName());
            mCheckBoxShop.setVisibility(View.VISIBLE);
            mIconCheckboxShop.setVisibility(View.VISIBLE);
            // The listener is detached before setChecked, so programmatic state changes don't
            // reach onCheckedChanged, which would post events and tracking. It is reattached only
            // in the available branch, so toggling a disabled shop's checkbox leaves the model
            // untouched.
            mCheckBoxShop.setOnCheckedChangeListener(null);
            // The shop is shown as disabled only when it is unavailable and TradeFlags is not
            // fully ready. Then it is forced unchecked, the icon is dimmed to 0.8 alpha and the
            // background glyph is shown. Otherwise both checkbox views mirror isChecked().
            if (!CartListBuilder.isAvailable(mShopComponent) && !TradeFlags.isFullyReady()) {
                mCheckBoxShop.setChecked(false);
                setIconChecked(false);

                mIconCheckboxShop.setAlpha(0.8f);
                mIconCheckboxShop.setTextColor(mContext.getResources().getColor(R.color.ack_G_black_light_5));
                mIconCheckboxShopBg.setText(Html.fromHtml("&#xe699;"));
                mIconCheckboxShopBg.setVisibility(View.VISIBLE);
                mIconCheckboxShopBg.setTextColor(mContext.getResources().getColor(R.color.ack_check_box_bg));
                mIconCheckboxShopBg.setAlpha(0.8f);
            } else {
                mCheckBoxShop.setChecked(mShopComponent.isChecked());
                setIconChecked(mShopComponent.isChecked());
                mCheckBoxShop.setOnCheckedChangeListener(this);

                mIconCheckboxShop.setAlpha(1.0f);
            }
        }else {
            mTextViewShopTitle.setText("");
            mCheckBoxShop.setVisibility(View.INVISIBLE);
            mIconCheckboxShop.setVisibility(View.INVISIBLE);
        }

        // EDIT_ALL hides promotion, split line and edit button. EDIT shows the done text and hides
        // promotion and split line, but leaves the edit button's visibility as it was. Any other
        // mode shows the edit text.
        if(mCartShopComponent.getEditMode() == EditMode.EDIT_ALL){
            mTextViewPromotion.setVisibility(View.GONE);
            mViewSplitLine.setVisibility(View.GONE);
            mTextViewEdit.setVisibility(View.GONE);
        }else if(mCartShopComponent.getEditMode() == EditMode.EDIT){
            mTextViewEdit.setText(R.string.ack_text_done);
            mTextViewPromotion.setVisibility(View.GONE);
            mViewSplitLine.setVisibility(View.GONE);
        }else {
            mTextViewEdit.setText(R.string.ack_text_edit);
            // The promotion and split-line visibilities set here are immediately replaced by the
            // promotion check below. Promotion shows only when the shop has one and the engine is
            // not TSM native.
            mTextViewPromotion.setVisibility(View.VISIBLE);
            mViewSplitLine.setVisibility(View.VISIBLE);
            mTextViewEdit.setVisibility(View.VISIBLE);

            if(mShopComponent != null && mShopComponent.hasPromotion() && !mEngine.isTsmNative()){
                mTextViewPromotion.setVisibility(View.VISIBLE);
                mViewSplitLine.setVisibility(View.VISIBLE);
            } else {
                mTextViewPromotion.setVisibility(View.GONE);
                mViewSplitLine.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Picks the shop icon in this order: a non-empty icon URL first, then a drawable for a known
     * shop type, otherwise the text icon. With a null shop, the text icon is shown.
     */
    private void loadShopIcon(){
        if (mShopComponent != null) {
            String imgUrl = mShopComponent.getIconUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                // Holders are reused, so any shop-type background from an earlier bind is cleared
                // before the URL image loads.
                mImageViewShopIcon.setBackgroundDrawable(null);
                mTextViewShopIcon.setVisibility(View.GONE);
                mImageViewShopIcon.setVisibility(View.VISIBLE);

                ImageLoader2.load(imgUrl, mImageViewShopIcon);
            } else {
                // 加载店铺类型背景框
                Drawable drawable = null;
                String shopType = mShopComponent.getShopType();
                // Only the four type codes below map to a drawable. Any other value, including
                // null, leaves drawable null and falls through to the text icon.
                if("B".equals(shopType)){
                    drawable = mContext.getResources().getDrawable(R.drawable.ack_icon_public_shoptype_tmall);
                }else if("SM".equals(shopType)){
                    drawable = mContext.getResources().getDrawable(R.drawable.ack_icon_public_shoptype_sm);
                }else if("HK".equals(shopType)){
                    drawable = mContext.getResources().getDrawable(R.drawable.ack_icon_public_shoptype_hk);
                }else if("YY".equals(shopType)){
                    drawable = mContext.getResources().getDrawable(R.drawable.ack_icon_public_shoptype_yy);
                }

                // clear image
                ImageLoader2.load(null, mImageViewShopIcon);
                mImageViewShopIcon.setBackgroundDrawable(drawable);
                if (drawable != null) {
                    mImageViewShopIcon.setVisibility(View.VISIBLE);
                    mTextViewShopIcon.setVisibility(View.GONE);
                } else {
                    mImageViewShopIcon.setBackgroundDrawable(null);
                    mImageViewShopIcon.setVisibility(View.GONE);
                    mTextViewShopIcon.setVisibility(View.VISIBLE);
                }

                // The style lookup runs after the default drawable is set, so a configured
                // resource replaces it, or hides the image view when the resolved id is 0.
                onApplyShopIconStyle(shopType);
            }
        } else {
            mImageViewShopIcon.setBackgroundDrawable(null);
            mImageViewShopIcon.setVisibility(View.GONE);
            mTextViewShopIcon.setVisibility(View.VISIBLE);
        }
        // Bound on every call, because this view's visibility and content can change from bind to
        // bind.
        ViewIdBinder.bindViewId(mTextViewShopIcon, "shop_icon_textview");
    }

    /**
     * Example: on the first bind of type "SM", getStyleValue("shop_icon_sm", "image") returns a
     * name, getIdentifier resolves it in the app package, and (true, id) is cached. If that name
     * is not a drawable, getIdentifier gives 0, which is cached, and every later "SM" bind hides
     * the image. Unknown types cache (false, -1) and leave the view as loadShopIcon set it.
     */
    private void onApplyShopIconStyle(String shopType) {
        // 按店铺类型缓存样式中配置的图标资源，并应用到 mImageViewShopIcon

        if (!sShopIconResIdFromStyleKit.containsKey(shopType)) {
            // 第一次处理这种店铺类型了，去取数据
            String styleValue = null;
            if ("B".equals(shopType)) {
                styleValue = ViewIdBinder.getStyleValue("shop_icon_b", "image");
            } else if ("SM".equals(shopType)) {
                styleValue = ViewIdBinder.getStyleValue("shop_icon_sm", "image");
            } else if ("HK".equals(shopType)) {
                styleValue = ViewIdBinder.getStyleValue("shop_icon_hk", "image");
            } else if ("YY".equals(shopType)) {
                styleValue = ViewIdBinder.getStyleValue("shop_icon_yy", "image");
            }
            if (TextUtils.isEmpty(styleValue)) {
                sShopIconResIdFromStyleKit.put(shopType, new Pair<>(false, -1));
            } else {
                int id = mContext.getResources().getIdentifier(styleValue, "drawable", mContext.getPackageName());
                sShopIconResIdFromStyleKit.put(shopType, new Pair<>(true, id));
            }
        }

        Pair<Boolean, Integer> pair = sShopIconResIdFromStyleKit.get(shopType);
        // Checking pair.second for null guards the unboxing into int on the next line.
        if (pair.first && pair.second != null) {
            int iconResId = pair.second;
            if (iconResId == 0) {
                mImageViewShopIcon.setVisibility(View.GONE);
                return;
            }
            mImageViewShopIcon.setVisibility(View.VISIBLE);
            // 清空图片
            mImageViewShopIcon.setImageDrawable(null);
            // 重新添加图片背景
            mImageViewShopIcon.setBackgroundResource(iconResId);
        }
    }

    /**
     * Reached only from user toggles, since setShopView detaches this listener while setting
     * state. The model is written and a checked or unchecked tracking event is sent only when the
     * new state differs. EVENT_BIZ_CHECK is posted whenever the bundle list is non-empty; a null
     * or empty list posts nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (mShopComponent != null) {
            setIconChecked(checked);
            if (checked != mShopComponent.isChecked()) {
                mShopComponent.setChecked(checked);
                if (checked) {
                    UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_SHOP_CHECKBOX_CHECKED)
                            .withParam(mShopComponent)
                            .build());
                } else {
                    UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_SHOP_CHECKBOX_UNCHECK)
                            .withParam(mShopComponent)
                            .build());
                }
            }

            List<Component> bundleCtns = ComponentUtils.getBundleComponents(mEngine.getCartFrom(), mShopComponent);
            if (bundleCtns != null && bundleCtns.size() > 0) {
                mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_CHECK, mEngine)
                                .setParam(bundleCtns).build()
                );
            }
        }
    }

    /**
     * Swaps the glyph and selected state and rebinds the style key, so the checked and unchecked
     * looks come from different style entries. This replaces the "shop_checkBox" key set in
     * onApplyStyle.
     */
    private void setIconChecked(boolean checked){
        if(checked){
            mIconCheckboxShop.setSelected(true);
            mIconCheckboxShop.setText(Html.fromHtml("&#xe618;"));
            ViewIdBinder.bindViewId(mIconCheckboxShop, "cart_item_cbx_select");
        }else{
            mIconCheckboxShop.setSelected(false);
            mIconCheckboxShop.setText(Html.fromHtml("&#xe617;"));
            ViewIdBinder.bindViewId(mIconCheckboxShop, "cart_item_cbx");
        }
    }

    /**
     * Routes taps by view id. The promotion view posts the show-coupon event, then tracks. The
     * edit view tracks only when the current mode is NON, but always posts the edit-shop event.
     * The row root tracks, then posts the go-to-shop event with mShopComponent, which can be null.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.textview_promotion) {
                mEventCenter
                        .post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_SHOW_COUPON, mEngine)
                                .setParam(mCartShopComponent)
                                .build());
                UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_SHOP_COUPON_BUTTON_CLICK)
                        .withParam(mCartShopComponent).build());
            } else if (v.getId() == R.id.textview_edit) {

                if (mCartShopComponent != null) {
                    EditMode editMode = mCartShopComponent.getEditMode();
                    if (editMode != null && editMode == EditMode.NON) {
                        UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_SHOP_EDIT_BUTTON_CLICK)
                                .withParam(mCartShopComponent)
                                .build());
                    }

                    mEventCenter
                            .post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_EDIT_SHOP, mEngine)
                                    .setParam(mCartShopComponent)
                                    .build());
                }
            } else if (v.getId() == R.id.layout_root) {
                UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_SHOP_GOTO_SHOP_PAGE)
                        .withParam(mShopComponent)
                        .build());
                mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_GOTO_SHOP, mEngine).setParam(mShopComponent).build());
            }
        }
    };
}
