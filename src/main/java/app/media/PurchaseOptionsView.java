/*
 * Renders the purchase-option chooser: a title, a wrapping row of option buttons built from a
 * SkuBuy's buy pattern, and an introduce banner for the selected type. The constructor inflates
 * the layout into the parent and caches its child views, after which bindSkuBuy rebuilds the
 * buttons, tells the controller which one is selected and binds the selected type's introduce.
 * Button clicks go back through the controller, and selectOption updates selection state and
 * banner visibility. The optionButtons list and the flow layout's children are rebuilt together on
 * each bind and kept in the same order.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.imagecompat.AliImageView;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;
import com.taobao.homeai.R;
import com.taobao.tao.sku.view.MainSkuFragment;
import com.taobao.tao.sku.view.base.BasePublishController;
import com.taobao.tao.sku.view.base.BaseViewContract;
import com.taobao.tao.sku.view.purchase_options.widget.FlowLayout;
import com.taobao.tao.sku.view.purchase_options.widget.PurchaseOptionButton;
import com.taobao.tao.sku.widget.base.uikit.TIconFontTextView;

import java.util.ArrayList;

public class PurchaseOptionsView extends BasePublishController<SkuViewBinder> implements BaseViewContract {

    private SkuModuleManager presenter;
    private ViewGroup parent;
    private LinearLayout container;
    private FlowLayout flowLayout;
    /**
     * Holds the same buttons as the flow layout's children, in pattern order; selectOption walks
     * this list, so it has to be rebuilt whenever the flow layout is.
     */
    private ArrayList<PurchaseOptionButton> optionButtons = new ArrayList<>();
    private RelativeLayout bannerContainer;
    private TextView titleView, writingView ,linkWritingView;
    private AliImageView bannerIcon;
    private TIconFontTextView arrowView;
    /**
     * Last bound data, stored even when the view ends up hidden.
     */
    private SkuCoreNode.SkuBuy skuBuy;

    /**
     * The layout is inflated and its views cached here, so the fields bindSkuBuy uses are set
     * before any bind call.
     */
    public PurchaseOptionsView(Context context, ViewGroup parent, SkuModuleManager presenter) {
        this.parent = parent;
        this.presenter = presenter;
        initViews();
    }

    /**
     * Rebuilds the option buttons from skuBuy and binds the selected option's introduce banner, or
     * hides the whole parent when there is nothing to show.
     */
    public void bindSkuBuy(SkuCoreNode.SkuBuy skuBuy) {
        this.skuBuy = skuBuy;

        // Opening from the bottom-bar purchase-option button forces the chooser to show even when
        // purchase options are disabled in the SKU data.
        boolean isOpenedByPurchaseOptionBottombar = false;
        com.taobao.tao.sku.view.SkuView fragment = getHostFragment();

        if (fragment instanceof MainSkuFragment) {
            isOpenedByPurchaseOptionBottombar = ((MainSkuFragment) fragment).isOpenedByPurchaseOptionBottombarBtn();
        }

        // Hides when the pattern or its types list is missing, or when options are disabled and
        // the sheet was not opened from that button; an empty types list still shows, with a title
        // and no buttons.
        if (skuBuy == null || skuBuy.buyPattern == null || skuBuy.buyPattern.types == null ||
                (!presenter.getSkuData().purchaseOptionsEnabled && !isOpenedByPurchaseOptionBottombar)) {
            getView().setVisibility(View.GONE);
            return;
        }

        if (flowLayout != null) {
            flowLayout.removeAllViews();
        }

        // Defaults to "normal" when no type is flagged selected; if several are flagged, the last
        // one wins.
        String bizType = "normal";
        // An empty title leaves the previous text in place.
        if (titleView != null && !TextUtils.isEmpty(skuBuy.buyPattern.title)) {

            titleView.setText(skuBuy.buyPattern.title);
        }
        optionButtons.clear();
        for (int i = 0; i < skuBuy.buyPattern.types.size(); i++) {

            SkuCoreNode.SkuBuy.BuyPattern.BuyType type = skuBuy.buyPattern.types.get(i);
            // Null entries are skipped but i still advances, so position-based margins follow the
            // original list index.
            if (type != null) {
                if (type.selected) {
                    bizType = type.bizId;
                }
                PurchaseOptionButton button = createOptionButton(i, type);
                flowLayout.addView(button);
                optionButtons.add(button);
            }
        }

        // Every button whose bizType matches the chosen one is passed to the controller, the same
        // call a click makes.
        for(PurchaseOptionButton button : optionButtons) {
            if(bizType.equals(button.getBizType())) {
                controller.bindView(button);
            }
        }


        // The banner follows the type the SKU core reports as selected, which is read separately
        // from the selected flags used above.
        if (controller instanceof SkuBuyPresenter && ((SkuBuyPresenter) controller).getSkuCore() != null) {
            SkuCoreNode.SkuBuy.BuyPattern.BuyType curType = ((SkuBuyPresenter) controller).getSkuCore().getSelectedBuyType();
            if (curType != null) {
                SkuCoreNode.SkuBuy.BuyPattern.BuyType.Introduce introduce = curType.introduce;
                bindIntroduce(introduce);
            }
        }

        setHidden(false);
    }

    /**
     * Inflates the layout at most once; lookups search the whole parent, so the first view with
     * each id in that subtree is the one cached.
     */
    private void initViews() {

        if (container == null) {

            container = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.taosku_purchase_options_view, parent, false);
            this.parent.addView(container);
        }
        this.flowLayout = (FlowLayout) parent.findViewById(R.id.sku_purchase_options_flow_layout);
        this.bannerContainer = (RelativeLayout)parent.findViewById(R.id.sku_purchase_options_banner_container);
        this.bannerIcon = (AliImageView)parent.findViewById(R.id.img_sku_purchase_options_banner_icon);
        this.linkWritingView = (TextView)parent.findViewById(R.id.tv_sku_purchase_options_banner_linkWriting);
        this.writingView = (TextView)parent.findViewById(R.id.tv_sku_purchase_options_banner_writing);
        this.titleView = (TextView)parent.findViewById(R.id.sku_purchase_options_title);
        this.arrowView = (TIconFontTextView)parent.findViewById(R.id.tv_sku_purchase_options_banner_linkWriting_arrow);

        // Starts empty; buttons are only added by bindSkuBuy.
        flowLayout.removeAllViews();

        parent.setVisibility(View.VISIBLE);
        // The banner starts hidden until selectOption decides otherwise.
        bannerContainer.setVisibility(View.GONE);
    }

    /**
     * Builds one button for a buy type; position only affects margins, e.g. the first button gets
     * (0, 2, 6, 4) dp left/top/right/bottom and every later one (6, 2, 3, 4) dp.
     */
    private PurchaseOptionButton createOptionButton(int position, final SkuCoreNode.SkuBuy.BuyPattern.BuyType type) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dp(30));

        if (position == 0) {
            params.setMargins(DisplayUtils.dp(0), DisplayUtils.dp(2), DisplayUtils.dp(6), DisplayUtils.dp(4));
        } else {
            params.setMargins(DisplayUtils.dp(6), DisplayUtils.dp(2), DisplayUtils.dp(3), DisplayUtils.dp(4));
        }

        PurchaseOptionButton button = new PurchaseOptionButton(getView().getContext());
        // The value from DisplayUtils.dp is applied as a raw pixel size.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX,DisplayUtils.dp(12));
        // Horizontal padding is 28 raw pixels, while vertical padding goes through
        // DisplayUtils.dp.
        button.setPadding(28, DisplayUtils.dp(0), 28, DisplayUtils.dp(0));
        button.setMaxEms(10);
        button.setGravity(Gravity.CENTER);
        button.setSingleLine();
        button.bindPurchaseOptionData(type);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing unless the controller is a SkuBuyPresenter; then the clicked
                // button is handed to bindView and the click is tracked.
                if (controller instanceof SkuBuyPresenter) {
                    controller.bindView(view);
                    ((SkuBuyPresenter) controller).trackPurchaseWayClick();
                }
            }
        });
        button.setLayoutParams(params);
        return button;
    }

    /**
     * Matches by bizType rather than identity, so the argument need not be one of this view's own
     * instances; the presenter receives the matched bizType.
     */
    public void selectOption(PurchaseOptionButton button) {
        // In this early return the banner is also left unchanged.
        if (parent == null || parent.getChildCount() <= 0 || button == null || TextUtils.isEmpty(button.getBizType())) {
            return;
        }
        for (int i = 0; i < optionButtons.size(); i++) {
            PurchaseOptionButton b = optionButtons.get(i);
            if (b != null) {
                if (button.getBizType().equals(b.getBizType())) {
                    b.setSelected(true);
                    if ((controller instanceof SkuBuyPresenter)) {
                        ((SkuBuyPresenter) controller).setBizType(b.getBizType());
                    }
                } else {
                    b.setSelected(false);
                }

            }
        }
        // Banner visibility is decided from the argument's bizType even when no button in the list
        // matched it.
        updateBanner(button);
    }

    /**
     * Returns the parent rather than the inflated container, so hiding the view hides the whole
     * parent.
     */
    @Override
    public View getView() {
        return parent;
    }

    /**
     * Exposes the inherited host, which bindSkuBuy reads to learn how the sheet was opened.
     */
    public com.taobao.tao.sku.view.SkuView getHostFragment() {
        return hostFragment;
    }

    /**
     * Because setBannerVisible(true) hides the banner, a "normal" selection hides it and any other
     * bizType shows it.
     */
    private void updateBanner(PurchaseOptionButton button) {
        if ("normal".equals(button.getBizType())) {
            setBannerVisible(true);
        } else {
            setBannerVisible(false);
        }
    }

    /**
     * Fills the banner's icon, link text and description from introduce; a null introduce hides
     * the whole banner, while a non-null one leaves the container's visibility to selectOption.
     */
    public void bindIntroduce(SkuCoreNode.SkuBuy.BuyPattern.BuyType.Introduce introduce) {

        if (introduce == null) {
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
            return;
        }

        final String linkUrl = introduce.linkUrl;
        String writing = introduce.writing;

        String icon = introduce.icon;
        String linkWriting = introduce.name;

        // A non-empty icon shows the icon, link text and arrow together; an empty one hides all
        // three, even when a link name is present.
        if (bannerIcon != null) {
            if (!TextUtils.isEmpty(icon)) {
                AdapterRegistry.getInstance();
                bannerIcon.setVisibility(View.VISIBLE);
                if (linkWritingView != null) {
                    linkWritingView.setVisibility(View.VISIBLE);
                }
                if (arrowView != null) {
                    arrowView.setVisibility(View.VISIBLE);
                }
            } else {
                if (bannerIcon != null) {
                    bannerIcon.setVisibility(View.GONE);
                }
                if (linkWritingView != null) {
                    linkWritingView.setVisibility(View.GONE);
                }
                if (arrowView != null) {
                    arrowView.setVisibility(View.GONE);
                }
            }
        }
        // An empty name keeps the previous text.
        if (linkWritingView != null) {
            if (!TextUtils.isEmpty(linkWriting)) {
                linkWritingView.setText(linkWriting);
            }
        }
        if (writingView != null) {
            if (!TextUtils.isEmpty(writing)) {
                writingView.setText(writing);
                writingView.setVisibility(View.VISIBLE);
            } else {
                writingView.setVisibility(View.GONE);
            }
        }
        if (bannerContainer != null) {
            // Only a non-empty linkUrl installs a click handler, which asks the controller to open
            // that URL.
            if (!TextUtils.isEmpty(linkUrl)) {
                bannerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (controller != null) {
                            controller.openLink(v,linkUrl);
                        }
                    }
                });
            }
        }
    }

    /**
     * 传入true时隐藏banner,false时显示
     * @param isVisible
     */
    public void setBannerVisible(boolean isVisible) {
        // No-op if the banner was not found in the layout.
        if (bannerContainer == null) {
            return;
        }
        if (isVisible) {
            bannerContainer.setVisibility(View.GONE);
        } else {
            bannerContainer.setVisibility(View.VISIBLE);
        }
    }

}
