/*
 * Renders the SKU panel's bottom bar in one of several layouts, chosen from the bound model's
 * style string: separate cart and buy buttons, a single confirm area, or an out-of-stock prompt.
 * The constructor inflates the layout into the host group and wires click listeners that report to
 * the presenter held in model. By contrast, onBuy, onCart and finish report to the navigator. Each
 * bindData call first resets the cart and style backgrounds, then sets the texts, enabled flags
 * and visibilities the chosen mode needs, and finally applies any backgrounds carried by the data.
 * The parsed mode is kept in operationMode so that a confirm click can pick which presenter action
 * to run.
 */
package com.taobao.tao.sku.view.bottombar;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;
import com.taobao.homeai.R;
import com.taobao.tao.sku.view.base.BaseSkuView;

import app.core.BottomBarModel;
import app.core.BottomBarPresenter;
import app.core.DisplayUtils4;
import app.core.SkuConfig;
import app.core.SkuModelWrapper;
import app.core.SkuStyle;

/**
 * When $ipChange is set, each method below passes its arguments to ipc$dispatch and skips its own
 * body. The comments that follow describe the local body.
 */
public class BottomBarView extends BaseSkuView<BottomBarPresenter> implements BottomBarActions {
    public static transient volatile IpChange $ipChange;
    /**
     * Last data passed to bindData. applyBackground reads its cartEnabled for style type 3, so it
     * must be stored before the style is reapplied.
     */
    private BottomBarModel bottomBarData;
    private ViewGroup buyTipsContainer;
    private TextView buyTipsText;

    private TextView cartButton;
    private ViewGroup cartAndBuyContainer;
    private ViewGroup confirmContainer;

    private TextView buyButton;
    private Context context;
    private ImageView divider;
    /**
     * Mode parsed from the last bound style. It is null until bindData runs, and in that case a
     * confirm click falls through to onSubmitClick.
     */
    private OperationMode operationMode;
    /**
     * Host group passed to the constructor. getView returns this group rather than the inflated
     * bar, so setVisible hides or shows the whole host.
     */
    private View rootView;
    private TextView tipText;
    private TextView confirmText;
    private TextView confirmSubText;

    /**
     * Layout modes. parseOperationMode maps each style string to one of them, and the confirm
     * listener uses the mode to choose the presenter action.
     */
    public enum OperationMode {
        BUY_CART,
        CONFIRM,
        CONFIRM_BUY,
        CONFIRM_CART,
        BUYONLY,
        CARTONLY,
        HOTSAVE,
        OUT_OF_STOCK_TIP;

        public static transient volatile IpChange $ipChange;
    }

    /**
     * Buy button click goes to the presenter's onBuyClick; it does nothing while no model has been
     * set.
     */
    private class BuyClickListener implements View.OnClickListener {
        public static transient volatile IpChange $ipChange;

        BuyClickListener() {
        }

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            } else if (BottomBarView.this.model != null) {
                BottomBarView.this.model.onBuyClick();
            }
        }
    }

    /**
     * Cart button click goes to the presenter's onAddToCartClick; it does nothing while no model
     * has been set.
     */
    private class CartClickListener implements View.OnClickListener {
        public static transient volatile IpChange $ipChange;

        CartClickListener() {
        }

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            } else if (BottomBarView.this.model != null) {
                BottomBarView.this.model.onAddToCartClick();
            }
        }
    }

    /**
     * Click on the single confirm area; the current mode decides the action. CONFIRM_CART adds to
     * the cart, CONFIRM_BUY buys, and OUT_OF_STOCK_TIP asks for replenishment. CONFIRM, or any
     * other mode including a null one, submits.
     */
    private class ConfirmClickListener implements View.OnClickListener {
        public static transient volatile IpChange $ipChange;

        ConfirmClickListener() {
        }

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            } else if (BottomBarView.this.model != null) {
                if (BottomBarView.this.operationMode == OperationMode.CONFIRM_CART) {
                    BottomBarView.this.model.onAddToCartClick();
                } else if (BottomBarView.this.operationMode == OperationMode.CONFIRM_BUY) {
                    BottomBarView.this.model.onBuyClick();
                } else if (BottomBarView.this.operationMode == OperationMode.OUT_OF_STOCK_TIP) {
                    BottomBarView.this.model.onReplenishClick();
                } else {
                    BottomBarView.this.model.onSubmitClick();
                }
            }
        }
    }

    public BottomBarView(Context context, ViewGroup rootView) {
        this.context = context;
        this.rootView = rootView;
        // The layout is inflated with attachToRoot false and then added explicitly below with
        // MATCH_PARENT params.
        View view = LayoutInflater.from(context).inflate(R.layout.taosku_bottombar, rootView, false);
        this.buyTipsContainer = (ViewGroup) view.findViewById(R.id.ln_detail_buy_tips);
        this.buyTipsText = (TextView) view.findViewById(R.id.detail_buy_tips);
        this.divider = (ImageView) view.findViewById(R.id.divider);
        this.cartAndBuyContainer = (ViewGroup) view.findViewById(R.id.cartandbuy);
        this.confirmContainer = (ViewGroup) view.findViewById(R.id.confirm);
        this.cartButton = (TextView) view.findViewById(R.id.cart);
        this.buyButton = (TextView) view.findViewById(R.id.buy);
        this.confirmText = (TextView) view.findViewById(R.id.confirm_text);
        this.confirmSubText = (TextView) view.findViewById(R.id.confirm_subtext);
        this.tipText = (TextView) view.findViewById(R.id.tip_text);
        this.buyButton.setOnClickListener(new BuyClickListener());
        this.cartButton.setOnClickListener(new CartClickListener());
        this.confirmContainer.setOnClickListener(new ConfirmClickListener());
        rootView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // At this point bottomBarData is still null, so under style type 3 the cart text gets the
        // disabled color until the first bind.
        applyBackground();
    }

    /**
     * Null data is ignored and the previous layout stays. The same views serve every mode, so each
     * branch sets the visibility of every view it relies on. For example, going from BUYONLY back
     * to BUY_CART shows the hidden cart button again.
     */
    @Override // com.taobao.tao.sku.view.bottombar.BottomBarActions
    public void bindData(BottomBarModel data) {
        boolean z = true;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/dlj;)V", new Object[]{this, data});
        } else if (data != null) {
            this.bottomBarData = data;
            this.operationMode = parseOperationMode(data.style);
            // Undoes any HOTSAVE styling left by an earlier bind and reapplies the configured
            // backgrounds. It must run after bottomBarData is updated, so that style type 3 colors
            // the cart text from the new cartEnabled.
            applyCartStyle();
            switch (this.operationMode) {
                case BUY_CART:
                    this.cartButton.setEnabled(data.cartEnabled);
                    this.cartButton.setText(data.cartText);
                    this.buyButton.setEnabled(data.buyEnabled);
                    this.buyButton.setText(data.buyText);
                    this.buyButton.setVisibility(View.VISIBLE);
                    showTip(0, data);
                    this.cartButton.setVisibility(View.VISIBLE);
                    this.confirmContainer.setVisibility(View.GONE);
                    this.cartAndBuyContainer.setVisibility(View.VISIBLE);
                    break;
                case CONFIRM:
                case CONFIRM_CART:
                case CONFIRM_BUY:
                    // An empty confirmLabel falls back to a fixed default label. For CONFIRM and
                    // CONFIRM_BUY, a non-empty buyConfirmText then replaces whichever label was
                    // set.
                    if (TextUtils.isEmpty(data.confirmLabel)) {
                        this.confirmText.setVisibility(View.VISIBLE);
                        this.confirmText.setText("确定");
                    } else {
                        this.confirmText.setVisibility(View.VISIBLE);
                        this.confirmText.setText(data.confirmLabel);
                    }
                    if ((this.operationMode == OperationMode.CONFIRM || this.operationMode == OperationMode.CONFIRM_BUY) && !TextUtils.isEmpty(data.buyConfirmText)) {
                        this.confirmText.setText(data.buyConfirmText);
                    }
                    if (TextUtils.isEmpty(data.confirmSubLabel)) {
                        this.confirmSubText.setVisibility(View.GONE);
                    } else {
                        this.confirmSubText.setVisibility(View.VISIBLE);
                        this.confirmSubText.setText(data.confirmSubLabel);
                    }
                    // The enabled state follows the flag for the action the confirm area performs.
                    // Plain CONFIRM is enabled when either flag is true; for example, cartEnabled
                    // false with buyEnabled true gives enabled.
                    if (this.operationMode == OperationMode.CONFIRM_CART) {
                        this.confirmContainer.setEnabled(data.cartEnabled);
                        this.confirmText.setEnabled(data.cartEnabled);
                        this.confirmSubText.setEnabled(data.cartEnabled);
                    } else if (this.operationMode == OperationMode.CONFIRM_BUY) {
                        this.confirmContainer.setEnabled(data.buyEnabled);
                        this.confirmText.setEnabled(data.buyEnabled);
                        this.confirmSubText.setEnabled(data.buyEnabled);
                        // A BottomBarPresenter model may replace the label once more with the buy
                        // type's OK text. This step must stay after the label assignments above.
                        if (this.model instanceof BottomBarPresenter) {
                            // Since model is declared as BottomBarPresenter, the instanceof test
                            // above passes exactly when model is non-null.
                            updateOkButtonText(this.model.getSkuProvider());
                        }
                    } else {
                        this.confirmContainer.setEnabled(data.cartEnabled || data.buyEnabled);
                        this.confirmText.setEnabled(data.cartEnabled || data.buyEnabled);
                        TextView textView = this.confirmSubText;
                        if (!data.cartEnabled && !data.buyEnabled) {
                            z = false;
                        }
                        textView.setEnabled(z);
                    }
                    // tipText is used only by the out-of-stock prompt, so confirm modes hide it in
                    // case a previous bind showed it.
                    this.tipText.setVisibility(View.GONE);
                    this.confirmContainer.setVisibility(View.VISIBLE);
                    this.cartAndBuyContainer.setVisibility(View.GONE);
                    showTip(0, data);
                    break;
                case BUYONLY:
                    this.buyButton.setEnabled(data.buyEnabled);
                    this.buyButton.setText(data.buyText);
                    this.cartButton.setVisibility(View.GONE);
                    this.buyButton.setVisibility(View.VISIBLE);
                    showTip(0, data);
                    this.confirmContainer.setVisibility(View.GONE);
                    this.cartAndBuyContainer.setVisibility(View.VISIBLE);
                    break;
                case CARTONLY:
                    this.cartButton.setEnabled(data.cartEnabled);
                    this.cartButton.setText(data.cartText);
                    this.buyButton.setVisibility(View.GONE);
                    this.cartButton.setVisibility(View.VISIBLE);
                    this.confirmContainer.setVisibility(View.GONE);
                    this.cartAndBuyContainer.setVisibility(View.VISIBLE);
                    showTip(0, data);
                    break;
                case HOTSAVE:
                    // Overrides what applyCartStyle just set. Here the cart is always disabled and
                    // buy always enabled, whatever the data flags say.
                    applyHotSaveStyle();
                    this.cartButton.setEnabled(false);
                    this.buyButton.setEnabled(true);
                    this.cartButton.setText(data.cartText);
                    this.buyButton.setText(data.buyText);
                    this.cartButton.setVisibility(View.VISIBLE);
                    this.buyButton.setVisibility(View.VISIBLE);
                    showTip(0, data);
                    this.confirmContainer.setVisibility(View.GONE);
                    this.cartAndBuyContainer.setVisibility(View.VISIBLE);
                    break;
                case OUT_OF_STOCK_TIP:
                    // The prompt replaces the confirm labels, and the container is enabled so its
                    // click reaches onReplenishClick. Passing 8 to showTip hides the buy tips even
                    // when the data carries some.
                    this.tipText.setText("缺货中，提醒掌柜补货");
                    this.confirmContainer.setEnabled(true);
                    this.tipText.setVisibility(View.VISIBLE);
                    this.confirmText.setVisibility(View.GONE);
                    this.confirmSubText.setVisibility(View.GONE);
                    this.confirmContainer.setVisibility(View.VISIBLE);
                    this.cartAndBuyContainer.setVisibility(View.GONE);
                    showTip(8, data);
                    break;
            }
            // Backgrounds from the data are applied last, so they win over the style backgrounds
            // set earlier in this call. The confirm background goes on the container's first
            // child, as in applyBackground.
            if (data.buyBackground != null) {
                this.buyButton.setBackgroundDrawable(data.buyBackground);
            }
            if (data.cartBackground != null) {
                this.cartButton.setBackgroundDrawable(data.cartBackground);
            }
            if (data.confirmBackground != null) {
                this.confirmContainer.getChildAt(0).setBackgroundDrawable(data.confirmBackground);
            }
        }
    }

    /**
     * visible is a View visibility code, not a flag. Tips show only for 0 with non-null data and
     * non-empty buyTips, rendered as HTML, and the divider is hidden while they show. Any other
     * case hides the tips and shows the divider.
     */
    private void showTip(int visible, BottomBarModel data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ILtb/dlj;)V", new Object[]{this, new Integer(visible), data});
        } else if (visible != 0 || data == null || TextUtils.isEmpty(data.buyTips)) {
            this.buyTipsContainer.setVisibility(View.GONE);
            this.divider.setVisibility(View.VISIBLE);
        } else {
            this.buyTipsText.setText(Html.fromHtml(data.buyTips));
            this.buyTipsContainer.setVisibility(View.VISIBLE);
            this.divider.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the cart button's background, text colors and font size, and the buy button's text
     * color, then reapplies the style backgrounds to buy and confirm. This clears any HOTSAVE
     * styling before a new mode is laid out.
     */
    private void applyCartStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        this.cartButton.setBackgroundResource(R.drawable.taosku_bottombar_addtocart_bg);
        this.cartButton.setTextColor(this.context.getResources().getColorStateList(R.color.taosku_bottombar_text_fg));
        // The dimension is read in pixels and set with COMPLEX_UNIT_PX, so it is not scaled a
        // second time.
        this.cartButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getView().getResources().getDimensionPixelSize(R.dimen.taosku_normal_cart_font_size));
        this.buyButton.setTextColor(this.context.getResources().getColorStateList(R.color.ihome_bottombar_text_fg));
        applyBackground();
    }

    private void applyHotSaveStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        this.cartButton.setBackgroundColor(this.rootView.getResources().getColor(R.color.taosku_white));
        this.cartButton.setTextColor(this.rootView.getResources().getColor(R.color.taosku_black));
        this.cartButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getView().getResources().getDimensionPixelSize(R.dimen.taosku_hot_cart_font_size));
        this.buyButton.setBackgroundResource(R.drawable.taosku_bottombar_green_bg);
        this.buyButton.setTextColor(this.rootView.getResources().getColor(R.color.taosku_white));
    }

    /**
     * Picks backgrounds from the configured SkuStyle. Types 1 and 2 set only the buy button and
     * the confirm container's first child. Type 3 also makes the cart background white, with black
     * text only when the last bound data has cartEnabled and the disabled color otherwise.
     */
    private void applyBackground() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        // With no configured style, type 2 is used, and any unrecognised type also falls to the
        // type 2 branch.
        SkuStyle s = SkuConfig.getStyle();
        if (s == null) {
            s = new SkuStyle(2);
        }
        switch (s.type) {
            case 1:
                if (this.buyButton != null) {
                    this.buyButton.setBackgroundResource(R.drawable.taosku_bottombar_confirm_tmall_bg);
                }
                if (this.confirmContainer != null) {
                    this.confirmContainer.getChildAt(0).setBackgroundResource(R.drawable.taosku_bottombar_confirm_tmall_bg);
                    return;
                }
                return;
            case 2:
            default:
                if (this.buyButton != null) {
                    this.buyButton.setBackgroundResource(R.drawable.ihome_bottombar_buy_bg);
                }
                if (this.confirmContainer != null) {
                    this.confirmContainer.getChildAt(0).setBackgroundResource(R.drawable.ihome_bottombar_buy_bg);
                    return;
                }
                return;
            case 3:
                if (this.cartButton != null) {
                    this.cartButton.setBackgroundColor(this.rootView.getResources().getColor(R.color.taosku_white));
                    if (this.bottomBarData == null || !this.bottomBarData.cartEnabled) {
                        this.cartButton.setTextColor(this.rootView.getResources().getColor(R.color.taosku_jhs_basic_color_disable));
                    } else {
                        this.cartButton.setTextColor(this.rootView.getResources().getColor(R.color.taosku_black));
                    }
                }
                if (this.buyButton != null) {
                    this.buyButton.setBackgroundResource(R.drawable.taosku_bottombar_confirm_jhs_bg);
                }
                if (this.confirmContainer != null) {
                    this.confirmContainer.getChildAt(0).setBackgroundResource(R.drawable.taosku_bottombar_confirm_jhs_bg);
                    return;
                }
                return;
        }
    }

    /**
     * Unlike the buy button, which reports to the presenter, this forwards to the navigator given
     * to setNavigator, and it does nothing without one.
     */
    @Override // com.taobao.tao.sku.view.bottombar.BottomBarActions
    public void onBuy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (this.navigator != null) {
            this.navigator.naviToBuy();
        }
    }

    @Override // com.taobao.tao.sku.view.base.BaseSkuView
    public View getView() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (View) ipChange.ipc$dispatch("d.()Landroid/view/View;", new Object[]{this}) : this.rootView;
    }

    /**
     * Forwards to the navigator's cart action; it does nothing while no navigator is set.
     */
    @Override // com.taobao.tao.sku.view.bottombar.BottomBarActions
    public void onCart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (this.navigator != null) {
            this.navigator.naviToCart();
        }
    }

    /**
     * Asks the navigator to close the SKU panel; it does nothing while no navigator is set.
     */
    @Override // com.taobao.tao.sku.view.bottombar.BottomBarActions
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else if (this.navigator != null) {
            this.navigator.finishSku();
        }
    }

    /**
     * Updates the tip text only while the tips row is visible, that is, after a bind with
     * non-empty buyTips in a mode that called showTip with 0. Otherwise the text is dropped and
     * not kept for a later bind.
     */
    @Override // com.taobao.tao.sku.view.bottombar.BottomBarActions
    public void setBuyTips(String tips) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, tips});
        } else if (this.buyTipsContainer.getVisibility() == View.VISIBLE) {
            this.buyTipsText.setText(Html.fromHtml(tips));
        }
    }

    /**
     * Null or empty messages are skipped instead of showing a blank toast.
     */
    @Override // com.taobao.tao.sku.view.bottombar.BottomBarActions
    public void showToast(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, message});
        } else if (!TextUtils.isEmpty(message)) {
            DisplayUtils4.showToast(message);
        }
    }

    /**
     * equals is called on each literal, so a null style is handled. A null or unrecognised string
     * gives BUY_CART, while for example "bottombar_style_confirm_buy" gives CONFIRM_BUY.
     */
    private OperationMode parseOperationMode(String mode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (OperationMode) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Lcom/taobao/tao/sku/view/bottombar/BottomBarView$OperationMode;", new Object[]{this, mode});
        }
        if ("bottombar_style_confirm".equals(mode)) {
            return OperationMode.CONFIRM;
        }
        if ("bottombar_style_confirm_addcart".equals(mode)) {
            return OperationMode.CONFIRM_CART;
        }
        if ("bottombar_style_confirm_buy".equals(mode)) {
            return OperationMode.CONFIRM_BUY;
        }
        if ("bottombar_style_buyonly".equals(mode)) {
            return OperationMode.BUYONLY;
        }
        if ("bottombar_style_addcartonly".equals(mode)) {
            return OperationMode.CARTONLY;
        }
        if ("bottombar_style_confirm_save".equals(mode)) {
            return OperationMode.HOTSAVE;
        }
        if ("bottombar_style_out_of_stock_tip".equals(mode)) {
            return OperationMode.OUT_OF_STOCK_TIP;
        }
        return OperationMode.BUY_CART;
    }

    /**
     * Sets the confirm label from a buy type's OK text: the normal buy type when the default buy
     * limit is in use, otherwise the non-normal one. An empty OK text gives the fixed default
     * label. A null provider, or a null buy type for the chosen branch, leaves the label
     * unchanged.
     */
    public void updateOkButtonText(SkuModelWrapper skuProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/dlo;)V", new Object[]{this, skuProvider});
        } else if (skuProvider != null) {
            if (skuProvider.isUseDefaultBuyLimit() && skuProvider.getNormalBuyType() != null) {
                SkuCoreNode.SkuBuy.BuyPattern.BuyType buyType = skuProvider.getNormalBuyType();
                this.confirmText.setText(TextUtils.isEmpty(buyType.okBtnText) ? "确定" : buyType.okBtnText);
            } else if (!skuProvider.isUseDefaultBuyLimit() && skuProvider.getNonNormalBuyType() != null) {
                SkuCoreNode.SkuBuy.BuyPattern.BuyType buyType2 = skuProvider.getNonNormalBuyType();
                this.confirmText.setText(TextUtils.isEmpty(buyType2.okBtnText) ? "确定" : buyType2.okBtnText);
            }
        }
    }
}
