/*
 * Builds the SKU panel from presenter–view pairs and then sends later events to all of them.
 * initComponents finds each container under panelRoot, wires a view to the fragment as navigator
 * and to a presenter as model, gives the presenter the context and config, and appends it to
 * components. Later calls walk that list in insertion order: bindItemDetail pushes item data and
 * refreshes, updateConfig swaps the config, isAnySelected and updateVisibility route back
 * handling, and refreshAll tears presenters down. Until initComponents has run, components is
 * empty, so those calls return early. Price JSON that arrives before the related view exists is
 * buffered in pendingJson and replayed when that view is built.
 */
package app.core;

import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.tao.sku.view.MainSkuFragment;
import com.taobao.tao.sku.view.bottombar.BottomBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuComponentManager {

    /**
     * Filled only by the init methods, in the order initComponents calls them, and that order
     * decides which presenter each fan-out call reaches first.
     */
    public List<Presenter> components = new ArrayList<>();
    public SkuDisplayOptions config;
    /**
     * Stays null unless config.showAreaSold was true, so getAreaView can return null.
     */
    public SkuAreaPanel areaView;
    public Context context;
    public MainSkuFragment fragment;
    /**
     * Null until initRelatedView runs, which only happens when showRelatedItem is set; setJsonData
     * tests this field to decide whether to buffer.
     */
    public RelatedProductionView relatedView;
    /**
     * Holds only the most recent early price JSON, because each setJsonData call overwrites it. It
     * is not cleared after being replayed.
     */
    public JSONObject pendingJson;
    /**
     * Always set by initComponents, because initNativeView runs whatever the flags are;
     * setNativeValue forwards selections to it.
     */
    public PropertyPresenter nativeComponent;
    /**
     * The outer view whose visibility updateVisibility checks; it is also handed to the area
     * panel.
     */
    private ViewGroup rootView;

    public SkuComponentManager(MainSkuFragment mainSkuFragment) {
        this.fragment = mainSkuFragment;
        // Taken once here, and the same Context is passed to every view and presenter built later.
        context = mainSkuFragment.getActivity();
    }

    /**
     * Steps run in a fixed order, and that order is the order of `components`, so refresh, config
     * and back calls reach presenters title-first and purchase-options-last. A null config becomes
     * a default SkuDisplayOptions, so the init methods never see null.
     */
    public void initComponents(SkuDisplayOptions config, ViewGroup panelRoot, ViewGroup rootView) {
        this.config = config;
        if (this.config == null) {
            this.config = new SkuDisplayOptions();
        }
        this.rootView = rootView;
        // Writes into static SkuConfig state shared by every manager, so the most recently
        // initialised manager's source wins.
        SkuConfig.skuSource = this.config.source;
        initTitleView(panelRoot);
        if (this.config.showAreaSold) {
            initAreaView(panelRoot, rootView);
        }
        if (this.config.showRelatedItem) {
            initRelatedView(panelRoot);
        }
        initBanner(panelRoot);
        initNativeView(panelRoot);
        if (this.config.showService) {
            initServiceView(panelRoot);
        }
        if (this.config.hasComponents) {
            initComponentsLayout(panelRoot);
        }
        // The two quantity widgets share the container sku_number_view_layout, so at most one is
        // built. If useSelectNumber and showNumberSelected are both true, only SelectNumberView
        // with DonatePresenter is created.
        if (this.config.useSelectNumber) {
            initQuantityView(panelRoot);
        } else if (this.config.showNumberSelected) {
            initNumberView(panelRoot);
        }
        if (this.config.hasInstallment) {
            initInstallment(panelRoot);
        }
        // Bottom bar and purchase options are added last, so they come after all conditional
        // sections in components.
        initBottomBar(panelRoot);
        initPurchaseOptions(panelRoot);
    }

    private void initPurchaseOptions(ViewGroup root) {
        FrameLayout container = (FrameLayout) root.findViewById(R.id.sku_purchase_options_container);
        // Unlike the other views, this view also receives the manager itself.
        PurchaseOptionsView purchaseOptionsView = new PurchaseOptionsView(context, container, this);
        purchaseOptionsView.setNavigator(fragment);
        PurchaseWayPresenter presenter = new PurchaseWayPresenter(purchaseOptionsView);
        presenter.setContext(context);
        presenter.setSkuInfo(config);
        purchaseOptionsView.setModel(presenter);
        components.add(presenter);
    }


    private void initServiceView(ViewGroup root) {
        FrameLayout container = (FrameLayout) root.findViewById(R.id.sku_service_view_layout);
        ServiceView serviceView = new ServiceView(context, container);
        serviceView.setNavigator(fragment);
        SkuListPresenter listPresenter = new SkuListPresenter(serviceView);
        listPresenter.setContext(context);
        serviceView.setModel(listPresenter);
        listPresenter.setSkuInfo(config);
        components.add(listPresenter);
    }

    /**
     * Unconditional, unlike most sections, which is what keeps nativeComponent non-null after
     * initComponents.
     */
    private void initNativeView(ViewGroup root) {
        LinearLayout nativeView = (LinearLayout) root.findViewById(R.id.sku_native_view_layout);

        // The variable named container is the SkuPropertyPresenter wrapping the LinearLayout; it
        // acts as the view side of the pair.
        SkuPropertyPresenter container = new SkuPropertyPresenter(context, nativeView);
        container.setNavigator(fragment);
        PropertyPresenter presenter = new PropertyPresenter(container);
        presenter.setContext(context);
        container.setModel(presenter);
        presenter.setSkuInfo(config);
        nativeComponent = presenter;
        components.add(presenter);
    }

    /**
     * 初始化套餐布局
     */
    private void initComponentsLayout(ViewGroup root) {
        LinearLayout componentsLayout = (LinearLayout) root.findViewById(R.id.sku_compontents_layout);
        SkuInputView skuCompontentsView = new SkuInputView(context, componentsLayout);
        skuCompontentsView.setNavigator(fragment);

        SkuSelectPresenter skuSelectPresenter = new SkuSelectPresenter(skuCompontentsView);
        skuSelectPresenter.setContext(context);
        skuCompontentsView.setModel(skuSelectPresenter);
        skuSelectPresenter.setSkuInfo(config);
        components.add(skuSelectPresenter);
    }

    /**
     * 初始化数量选择
     */
    private void initQuantityView(ViewGroup root) {
        ViewGroup quantityView = (ViewGroup) root.findViewById(R.id.sku_number_view_layout);
        SelectNumberView container = new SelectNumberView(context, quantityView);
        container.setNavigator(fragment);
        DonatePresenter donatePresenter = new DonatePresenter(container);
        donatePresenter.setContext(context);
        container.setModel(donatePresenter);
        donatePresenter.setSkuInfo(config);
        components.add(donatePresenter);
    }

    private void initNumberView(ViewGroup root) {
        ViewGroup quantityView = (ViewGroup) root.findViewById(R.id.sku_number_view_layout);
        SkuQuantityPanel container = new SkuQuantityPanel(context, quantityView);
        container.setNavigator(fragment);
        QuantityPresenter presenter = new QuantityPresenter(container);
        presenter.setContext(context);
        container.setModel(presenter);
        presenter.setSkuInfo(config);
        components.add(presenter);
    }

    /**
     * 初始化底部区域
     */
    private void initBottomBar(ViewGroup root) {
        LinearLayout bottomBarLayout = (LinearLayout) root.findViewById(R.id.skupage_bottombar_layout);
        BottomBarView bottomBarView = new BottomBarView(context, bottomBarLayout);
        bottomBarView.setNavigator(fragment);

        BottomBarPresenter bottomBarPresenter = new BottomBarPresenter(bottomBarView);
        bottomBarPresenter.setContext(context);
        bottomBarView.setModel(bottomBarPresenter);
        bottomBarPresenter.setSkuInfo(config);
        // The tip is pushed only when non-empty, so a null or "" tipText leaves the presenter's
        // own default untouched.
        if (!TextUtils.isEmpty(config.tipText)) {
            bottomBarPresenter.setTipText(config.tipText);
        }
        components.add(bottomBarPresenter);
    }

    /**
     * 初始化banner布局
     */
    private void initBanner(ViewGroup root) {
        RelativeLayout sizeSuitView = (RelativeLayout) root.findViewById(R.id.ll_taosku_banner);
        SkuBannerPanel container = new SkuBannerPanel(context, sizeSuitView);
        container.setNavigator(fragment);

        SizeSuitPresenter sizeSuitPresenter = new SizeSuitPresenter(container);
        sizeSuitPresenter.setContext(context);
        container.setModel(sizeSuitPresenter);
        sizeSuitPresenter.setSkuInfo(config);
        components.add(sizeSuitPresenter);
    }

    private void initInstallment(ViewGroup root) {
        // The container is a ViewStub rather than an inflated layout, and it is passed to
        // InstallmentLayout as is.
        ViewStub installmentView = (ViewStub) root.findViewById(R.id.layout_sku_installment);
        InstallmentLayout container = new InstallmentLayout(context, installmentView);

        container.setNavigator(fragment);
        InstallmentPresenter installmentPresenter = new InstallmentPresenter(container);
        installmentPresenter.setContext(context);
        container.setModel(installmentPresenter);
        installmentPresenter.setSkuInfo(config);
        components.add(installmentPresenter);
    }

    /**
     * Prices either go straight to the related view or wait in pendingJson. If showRelatedItem is
     * false, no related view is ever created and the prices stay buffered.
     */
    public void setJsonData(JSONObject jsonPrice) {
        // kept until the related view is created
        if (relatedView == null) {
            pendingJson = jsonPrice;
            return;
        }
        relatedView.setPropPrices(jsonPrice);
    }

    private void initRelatedView(ViewGroup root) {
        LinearLayout sizeSuitView = (LinearLayout) root.findViewById(R.id.sku_related_view_layout);
        relatedView = new RelatedProductionView(context, sizeSuitView);
        relatedView.setNavigator(fragment);

        CrossSkuPresenter crossSkuPresenter = new CrossSkuPresenter(relatedView);
        crossSkuPresenter.setContext(context);
        relatedView.setModel(crossSkuPresenter);
        crossSkuPresenter.setSkuInfo(config);
        // Replays prices that arrived before the view existed, so the order of setJsonData and
        // initComponents calls does not lose data.
        if (pendingJson != null) {
            relatedView.setPropPrices(pendingJson);
        }
        components.add(crossSkuPresenter);
    }


    private void initAreaView(ViewGroup root, ViewGroup RootView) {
        // The area section also starts as a ViewStub, and its panel additionally gets the outer
        // root view.
        ViewStub region_stub = (ViewStub) root.findViewById(R.id.sku_area_container);
        areaView = new SkuAreaPanel(region_stub, RootView, context);
        areaView.setNavigator(fragment);

        AreaPresenter areaPresenter = new AreaPresenter(areaView);
        areaView.setModel(areaPresenter);
        areaPresenter.setContext(context);
        areaPresenter.setSkuInfo(config);
        components.add(areaPresenter);
    }

    private void initTitleView(ViewGroup root) {
        ViewGroup titleView = (ViewGroup) root.findViewById(R.id.ll_skucard_title);
        TitleView container = new TitleView(titleView, context);
        container.setNavigator(fragment);

        SkuDisplayPresenter skuDisplayPresenter = new SkuDisplayPresenter(container);
        skuDisplayPresenter.setContext(context);
        container.setModel(skuDisplayPresenter);
        skuDisplayPresenter.setSkuInfo(config);
        components.add(skuDisplayPresenter);
    }

    public void bindItemDetail(SkuModelWrapper wrapper) {
        // Either guard skips everything below, including the SkuConfig flag update and the
        // tracking event.
        if (EmptyUtils2.isEmptyList(components)) return;
        if (SkuModelWrapper.isWrapperEmpty(wrapper)) return;

        // Set before the loop, so the static flag already holds the new value when any presenter
        // refreshes.
        SkuConfig.showSkuThumbnail = wrapper.isShowSkuThumbnail();
        // Runs on every successful bind, so binding twice with a resourceNode logs the event
        // twice.
        trackSkuCrossShow(wrapper);
        for (Presenter presenter : components) {
            // Each presenter gets the wrapper and refreshes before the next presenter receives it,
            // so presenters are updated one at a time in list order.
            presenter.setSkuContext(wrapper);
            presenter.refresh();
        }
    }

    private void trackSkuCrossShow(SkuModelWrapper wrapper) {
        // An event is sent only when the wrapper's node bundle carries a resourceNode.
        if (wrapper.getNodeBundle().resourceNode == null) {
            return;
        }

        // A HashMap has no fixed iteration order, so the order of keys in the joined string
        // depends on how joinParams handles the map.
        Map<String, String> params = new HashMap<>();
        params.put("trackId", "2201");
        params.put("trackPage", "Page_Detail_Show_Detail_SKUCross");
        params.put("seller_id", config.sellerId);
        params.put("item_id", wrapper.getItemId());
        params.put("spm", "a2141.7631564.skucross");
        TrackUtil.commitEvent("Page_Detail", 2201, "Page_Detail_Show_Detail_SKUCross",
            null, null, SkuUtils2.joinParams(params));
    }

    public void updateConfig(SkuDisplayOptions displayDTO) {
        // Assigned before the empty check, so getConfig returns the new options even when no
        // presenters exist. Unlike initComponents, a null argument is stored as given.
        config = displayDTO;
        if (EmptyUtils2.isEmptyList(components)) {
            return;
        }
        for (Presenter presenter : components) {
            presenter.setSkuInfo(displayDTO);
        }
    }

    /**
     * Reports whether any presenter consumed a back press.
     */
    public boolean isAnySelected() {
        boolean result = false;
        if (EmptyUtils2.isEmptyList(components)) {
            return result;
        }
        // The loop does not stop at the first true, so every presenter receives handleBack. For
        // example, if only the area presenter returns true, all others are still called and the
        // result is true.
        for (Presenter presenter : components) {
            if (presenter.handleBack()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Calls onDestroy on each presenter, in list order.
     */
    public void refreshAll() {
        if (EmptyUtils2.isEmptyList(components)) return;

        for (Presenter presenter : components) {
            presenter.onDestroy();
        }
    }

    public void updateVisibility() {
        if (EmptyUtils2.isEmptyList(components)) return;
        for (Presenter presenter : components) {
            // while the root view is shown only the area presenter handles back
            if (rootView.getVisibility() == View.VISIBLE) {
                if (presenter instanceof AreaPresenter) {
                    presenter.handleBack();
                }
            } else {
                presenter.release();
            }
        }
    }

    /**
     * The null guard covers calls made before initComponents has built the native presenter.
     */
    public void setNativeValue(String selectedValue) {
        if (nativeComponent != null) {
            nativeComponent.onPropertyValueSelected(selectedValue);
        }
    }

    public SkuAreaPanel getAreaView() {
        return areaView;
    }

    public SkuDisplayOptions getConfig() {
        return config;
    }


    /**
     * Returns the first PurchaseWayPresenter in list order; initPurchaseOptions adds one per
     * initComponents call as the final entry. The result is null before initialisation.
     */
    public PurchaseWayPresenter getOptionsComponent() {
        if (components == null || components.size() == 0) {
            return null;
        }
        for (int i = 0; i < components.size(); i++) {
            Presenter component = components.get(i);
            if (component instanceof PurchaseWayPresenter) {
                return (PurchaseWayPresenter) component;
            }
        }
        return null;
    }
}
