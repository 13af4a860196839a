/*
 * Builds a product-option panel from pairs of views and presenters, then drives them as one group.
 * initModules must run first. It reads the display flags, builds each enabled view inside its
 * container in mainView, links the view to a presenter and appends that presenter to modules, so
 * the list order is the build order. bindData, updateSkuData, refreshModules, updateVisibility and
 * hasChanges then walk that list and forward one call to every presenter. When the static
 * $ipChange hook is set, every method except the constructor hands its arguments to the hook and
 * returns without running its own body.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;
import com.taobao.tao.sku.view.MainSkuFragment;
import com.taobao.tao.sku.view.bottombar.BottomBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * load the sku modules and bind the sku data to them
 */
public class SkuModuleManager {
    public static transient volatile IpChange $ipChange;
    /**
     * Presenters in the order initModules created them, and every group call below iterates this
     * list. It is never cleared, so a second initModules call appends a second full set.
     */
    public List<Presenter2> modules;
    /**
     * The options currently bound to the modules. initModules swaps null for a default object, but
     * updateSkuData stores its argument as given.
     */
    public SkuDisplayOptions skuData;
    /**
     * The optionsView given to initModules. updateVisibility reads its visibility to choose
     * between closing the area picker and destroying the modules.
     */
    private ViewGroup containerView;
    /**
     * Set only when showRelatedItem made initRelated run. setExtraData checks it to decide whether
     * to push price data now or hold it.
     */
    public RelatedProductsView relatedModule;
    /**
     * Read once from fragment.getActivity() in the constructor, so it stays null if the fragment
     * had no activity at that moment.
     */
    public Context context;
    public AreaView areaModule;
    /**
     * Price data that arrived before the related view existed. initRelated hands it to the view
     * after binding the options.
     */
    public JSONObject pendingExtraData;
    /**
     * The native property presenter, kept apart from the list so onNativeMessage can reach it
     * without a scan.
     */
    public SkuPropertyPresenter nativeModule;
    public MainSkuFragment fragment;

    public SkuModuleManager(MainSkuFragment fragment){
        // The list starts empty and stays empty until initModules runs, so the group calls do
        // nothing before then.
        this.modules = new ArrayList<Presenter2>();
        this.fragment = fragment;
        context = fragment.getActivity();
    }

    /**
     * 初始化Sku信息，将所有的模块写入
     * @param skuData
     */
    public void initModules(SkuDisplayOptions skuData, ViewGroup mainView, ViewGroup optionsView){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/tao/sku/entity/dto/a;Landroid/view/ViewGroup;Landroid/view/ViewGroup;)V", new Object[]{this, skuData, mainView, optionsView});
            return;
        }

        this.skuData = skuData;
        // A null options object is replaced by defaults, so the flag reads below and each
        // bindSkuData call get a non-null object.
        if(this.skuData == null){
            this.skuData = new SkuDisplayOptions();
        }
        // The title, banner, native property panel, bottom bar and purchase options are always
        // built. Every other module depends on its own flag.
        this.containerView = optionsView;
        // Both colors go into static fields before any module is built, so they are already set
        // when the views below are made.
        ColorStyleManager.remindColor = this.skuData.replenishmentRemind;
        ColorStyleManager.updateColor = this.skuData.replenishmentUpdate;
        //加载标题
        initTitle(mainView);
        //加载地区
        if(this.skuData.showAreaSold){
            initArea(mainView,optionsView);
        }
        //加载关联搭配
        if(this.skuData.showRelatedItem){
            initRelated(mainView);
        }
        //加载其他轮播
        initBanner(mainView);
        //Native 加载属性
        initNativeView(mainView);

        //加载服务
        if(this.skuData.showService){
            initService(mainView);
        }
        //加载属性
        if(this.skuData.showStock){
            initComponents(mainView);
        }
        //加载数量组件
        if(this.skuData.useSelectNumber){
            // useSelectNumber takes priority over showNumberSelected. Both builders use the
            // sku_number_view_layout container, so at most one quantity module exists. For
            // example, if both flags are true, the result is the MultiCountView with a
            // DonatePresenter.
            initCompactNumberView(mainView);
        }else if(this.skuData.showNumberSelected){
            initNumberView(mainView);
        }
        //加载花呗
        if(this.skuData.showSkuTitle){
            // The installment module is gated by showSkuTitle; it has no flag of its own.
            initInstallment(mainView);
        }
        //加载底部信息
        initBottomBar(mainView);
        //加载底部按钮信息
        initPurchaseOptions(mainView);
    }

    private void initPurchaseOptions(ViewGroup mainView) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;)V", new Object[]{this, mainView});
            return;
        }

        // Built last, so bindData binds and refreshes this presenter after all the other modules.
        FrameLayout layout = (FrameLayout) mainView.findViewById(R.id.sku_purchase_options_container);
        // Unlike the other views, this one also receives the manager itself.
        PurchaseOptionsView poview = new PurchaseOptionsView(context, layout, this);
        poview.setFragment(fragment);
        SkuBuyPresenter presenter = new SkuBuyPresenter(poview);
        presenter.attachContext(context);
        presenter.bindSkuData(skuData);
        poview.setPresenter(presenter);
        modules.add(presenter);
    }

    /**
     * Uses the same wiring as the other builders. It finds the container, wraps it in a view and
     * gives the view the fragment. It then pairs the view with a presenter that gets the context,
     * the link to the view and the current options, and appends the presenter.
     */
    private void initBanner(ViewGroup mainView) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Landroid/view/ViewGroup;)V", new Object[]{this, mainView});
            return;
        }
        RelativeLayout relativeLayout = (RelativeLayout) mainView.findViewById(R.id.ll_taosku_banner);
        SkuBanner skuBanner = new SkuBanner(context,relativeLayout);
        skuBanner.setFragment(fragment);
        SizesuitPresenter sizesuitPresenter = new SizesuitPresenter(skuBanner);
        sizesuitPresenter.attachContext(context);
        skuBanner.setPresenter(sizesuitPresenter);
        sizesuitPresenter.bindSkuData(skuData);
        modules.add(sizesuitPresenter);
    }

    private void initInstallment(ViewGroup mainView) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c.(Landroid/view/ViewGroup;)V", new Object[]{this, mainView});
            return;
        }
        // The container here is a ViewStub, passed to the widget as is.
        ViewStub stub = (ViewStub) mainView.findViewById(R.id.layout_sku_installment);
        InstallmentWidget installmentWidget = new InstallmentWidget(context,stub);
        installmentWidget.setFragment(fragment);
        InstallmentPresenter installmentPresenter = new InstallmentPresenter(installmentWidget);
        installmentPresenter.attachContext(context);
        installmentWidget.setPresenter(installmentPresenter);
        installmentPresenter.bindSkuData(skuData);
        modules.add(installmentPresenter);
    }

    private void initBottomBar(ViewGroup mainView) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d.(Landroid/view/ViewGroup;)V", new Object[]{this, mainView});
            return;
        }
        LinearLayout bottomBarLayout = (LinearLayout) mainView.findViewById(R.id.skupage_bottombar_layout);
        BottomBarView bottomBarView = new BottomBarView(context,bottomBarLayout);
        bottomBarView.setFragment(fragment);
        BottomBarPresenter bottomBarPresenter = new BottomBarPresenter(bottomBarView);
        bottomBarPresenter.attachContext(context);
        bottomBarView.setPresenter(bottomBarPresenter);
        bottomBarPresenter.bindSkuData(skuData);
        // The tip text is set only for a non-empty bottomBarStyle. TextUtils.isEmpty treats null
        // and the empty string alike, so both skip setTipText.
        if(!TextUtils.isEmpty(skuData.bottomBarStyle)){
            bottomBarPresenter.setTipText(skuData.bottomBarStyle);
        }
        modules.add(bottomBarPresenter);
    }

    private void initNumberView(ViewGroup mainView) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e.(Landroid/view/ViewGroup;)V", new Object[]{this, mainView});
            return;
        }
        ViewGroup numberView = (ViewGroup) mainView.findViewById(R.id.sku_number_view_layout);
        QuantityView quantityView = new QuantityView(context, numberView);
        quantityView.setFragment(fragment);
        QuantityPresenter quantityPresenter = new QuantityPresenter(quantityView);
        quantityPresenter.attachContext(context);
        quantityView.setPresenter(quantityPresenter);
        quantityPresenter.bindSkuData(skuData);
        modules.add(quantityPresenter);
    }

    private void initCompactNumberView(ViewGroup mainView) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f.(Landroid/view/ViewGroup;)V", new Object[]{this, mainView});
            return;
        }
        // Fills the same container as initNumberView; initModules picks one of the two builders.
        ViewGroup numberView = (ViewGroup) mainView.findViewById(R.id.sku_number_view_layout);
        MultiCountView quantityView = new MultiCountView(context, numberView);
        quantityView.setFragment(fragment);
        DonatePresenter quantityPresenter = new DonatePresenter(quantityView);
        quantityPresenter.attachContext(context);
        quantityView.setPresenter(quantityPresenter);
        quantityPresenter.bindSkuData(skuData);
        modules.add(quantityPresenter);
    }

    private void initComponents(ViewGroup mainView) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("g.(Landroid/view/ViewGroup;)V", new Object[]{this, mainView});
            return;
        }
        LinearLayout componentsLayout = (LinearLayout)mainView.findViewById(R.id.sku_compontents_layout);
        SkuInputContainer componetContainer = new SkuInputContainer(context, componentsLayout);
        componetContainer.setFragment(fragment);
        SkuPresenter2 skuPresenter = new SkuPresenter2(componetContainer);
        skuPresenter.attachContext(context);
        componetContainer.setPresenter(skuPresenter);
        skuPresenter.bindSkuData(skuData);
        modules.add(skuPresenter);
    }

    /**初始化服务模块
     * @param mainView
     */
    private void initService(ViewGroup mainView) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("h.(Landroid/view/ViewGroup;)V", new Object[]{this, mainView});
            return;
        }

        FrameLayout serviceLayout = (FrameLayout) mainView.findViewById(R.id.sku_service_view_layout);
        ServiceSectionView serviceSection = new ServiceSectionView(context,serviceLayout);
        serviceSection.setFragment(fragment);
        SkuPropPresenter propPresenter = new SkuPropPresenter(serviceSection);
        propPresenter.attachContext(context);
        serviceSection.setPresenter(propPresenter);
        propPresenter.bindSkuData(skuData);
        modules.add(propPresenter);
    }

    /**
     * Native添加 加载属性信息
     * @param mainView
     */
    private void initNativeView(ViewGroup mainView) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("i.(Landroid/view/ViewGroup;)V", new Object[]{this, mainView});
            return;
        }

        LinearLayout layoutView = (LinearLayout)mainView.findViewById(R.id.sku_native_view_layout);
        SkuPropertyPanel componetContainer = new SkuPropertyPanel(context, layoutView);
        componetContainer.setFragment(fragment);
        SkuPropertyPresenter skuPresenter = new SkuPropertyPresenter(componetContainer);
        skuPresenter.attachContext(context);
        componetContainer.setPresenter(skuPresenter);
        skuPresenter.bindSkuData(skuData);
        nativeModule =skuPresenter;
        modules.add(skuPresenter);
    }

    public void setExtraData(JSONObject jsonObject){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject});
            return;
        }
        // If the related view exists, the data goes straight to it. Otherwise it is held until
        // initRelated builds the view. Each held call replaces the previous one, so only the last
        // value before initRelated is applied.
        if(relatedModule != null){
            relatedModule.setPriceData(jsonObject);
        }else{
            pendingExtraData = jsonObject;
        }
    }

    /**
     * 加载关联搭配数据
     */
    private void initRelated(ViewGroup mainView) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("j.(Landroid/view/ViewGroup;)V", new Object[]{this, mainView});
            return;
        }
        LinearLayout relatedLayout = (LinearLayout)mainView.findViewById(R.id.sku_related_view_layout);
        relatedModule = new RelatedProductsView(context, relatedLayout);
        relatedModule.setFragment(fragment);
        CrossSkuPresenter crossSkuPresenter = new CrossSkuPresenter(relatedModule);
        crossSkuPresenter.attachContext(context);
        relatedModule.setPresenter(crossSkuPresenter);
        crossSkuPresenter.bindSkuData(skuData);
        // Applied after bindSkuData, so price data from an earlier setExtraData call reaches a
        // view that already has its options.
        if(pendingExtraData != null){
            relatedModule.setPriceData(pendingExtraData);
        }
        modules.add(crossSkuPresenter);
    }

    /**
     * 加载地区徐出售信息
     * @param mainView
     * @param optionsView
     */
    private void initArea(ViewGroup mainView, ViewGroup optionsView) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;Landroid/view/ViewGroup;)V", new Object[]{this, mainView, optionsView});
            return;
        }
        ViewStub  stub = (ViewStub) mainView.findViewById(R.id.sku_area_container);
        // The view itself, not its presenter, is kept in areaModule, which getAreaModule returns.
        areaModule = new AreaView(stub, optionsView, context);
        areaModule.setFragment(fragment);
        AreaSelectPresenter areaSelectPresenter = new AreaSelectPresenter(areaModule);
        areaModule.setPresenter(areaSelectPresenter);
        areaSelectPresenter.attachContext(context);
        areaSelectPresenter.bindSkuData(skuData);
        modules.add(areaSelectPresenter);
    }

    /**
     * 加载大标题的模块
     * @param mainView
     */
    private void initTitle(ViewGroup mainView) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("k.(Landroid/view/ViewGroup;)V", new Object[]{this, mainView});
            return;
        }
        ViewGroup titleLayout = (ViewGroup) mainView.findViewById(R.id.ll_skucard_title);
        SkuCardViewImpl skuCardView = new SkuCardViewImpl(titleLayout,context);
        skuCardView.setFragment(fragment);
        SkuInfoPresenter skuInfoPresent = new SkuInfoPresenter(skuCardView);
        skuInfoPresent.attachContext(context);
        skuCardView.setPresenter(skuInfoPresent);
        skuInfoPresent.bindSkuData(skuData);
        modules.add(skuInfoPresent);
    }

    /**
     * 更新并绑定最新的数据
     * @param modelWrapper
     */
    public void bindData(SkuModelWrapper modelWrapper){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ltb/ezf;)V", new Object[]{this, modelWrapper});
            return;
        }

        // Returns early when no module exists or the wrapper holds no model, so a call before
        // initModules does nothing.
        if(EmptyUtils.isEmptyList(modules)||SkuModelWrapper.isEmptyModel(modelWrapper)){
            return;
        }
        // The style is stored statically before the loop, so every presenter's refresh sees the
        // new value.
        ColorStyleManager.currentStyle = modelWrapper.getColorStyle();
        // Tracking runs before any presenter is bound, once per bindData call.
        trackExposure(modelWrapper);
        // Each presenter gets the model and redraws at once, in list order, so earlier modules
        // have already refreshed when later ones are bound.
        for (Presenter2 presenter : modules){
            presenter.bindModel(modelWrapper);
            presenter.refresh();
        }
    }

    /**
     * 跟踪曝光
     * @param modelWrapper
     */
    private void trackExposure(SkuModelWrapper modelWrapper){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Ltb/ezf;)V", new Object[]{this, modelWrapper});
            return;
        }
        // An event is sent only when the extra component has a resourceNode. getExtSkuComponent is
        // dereferenced directly, so it must not return null.
        if(modelWrapper.getExtSkuComponent().resourceNode != null){
            Map<String,String> map = new HashMap<String, String>();
            map.put("trackId", "2201");
            map.put("trackPage", "Page_Detail_Show_Detail_SKUCross");
            // The seller id comes from the display options' bizName, not from the model.
            map.put("seller_id", skuData.bizName);
            map.put("item_id", modelWrapper.getItemId());
            map.put("spm", "a2141.7631564.skucross");
            // The map is flattened into a key/value array and sent under the same numeric event id
            // as its trackId entry.
            TrackUtils2.commitTrackEvent("Page_Detail", 2201, "Page_Detail_Show_Detail_SKUCross",null,null, SkuUtils2.toKeyValueArray(map));
        }

    }

    public void updateSkuData(SkuDisplayOptions skuDisplayOptions) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/tao/sku/entity/dto/a;)V", new Object[]{this, skuDisplayOptions});
            return;
        }

        // The new options skip the null check of initModules and go only to existing presenters.
        // Flags such as showService are not read again, so no module is added or removed.
        this.skuData = skuDisplayOptions;
        if(!EmptyUtils.isEmptyList(modules)){
            for (Presenter2 presenter : modules){
                presenter.bindSkuData(skuDisplayOptions);
            }
        }
    }

    public boolean hasChanges() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("a.()Z", new Object[]{this});
        }

        if(EmptyUtils.isEmptyList(modules)){
            return false;
        }
        boolean handle = false;
        // Every presenter gets onBackPressed, even after one has returned true. For example,
        // results false, true and false make the method return true after all three calls.
        for(Presenter2 presenter : modules){
            if(presenter.onBackPressed()){
                handle = true;
            }
        }
        return handle;
    }

    public void refreshModules(){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        if(!EmptyUtils.isEmptyList(modules)){
            for(Presenter2 presenter : modules){
                // Forwards onResume to every module in build order.
                presenter.onResume();
            }
        }
    }

    public void updateVisibility() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        if(!EmptyUtils.isEmptyList(modules)){
            for(Presenter2 presenter : modules){
                // The container's visibility is read on each pass. When it is VISIBLE, only the
                // area presenter gets onBackPressed and the rest are untouched. When it is
                // INVISIBLE or GONE, every presenter gets onDestroy.
                int visibility = containerView.getVisibility();
                if(visibility == View.VISIBLE){
                    if(presenter instanceof AreaSelectPresenter){
                        presenter.onBackPressed();
                    }
                }else{
                    presenter.onDestroy();
                }
            }
        }
    }

    public void onNativeMessage(String value){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, value});
            return;
        }

        // nativeModule is set by initNativeView, which initModules always runs, so a message that
        // arrives before initModules is dropped.
        if(nativeModule != null){
            nativeModule.showSelectedValue(value);
        }
    }

    public AreaView getAreaModule(){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (AreaView) $ipChange.ipc$dispatch("d.()Ltb/fap;", new Object[]{this});
        }
        return areaModule;
    }

    public SkuDisplayOptions getSkuData() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (SkuDisplayOptions) $ipChange.ipc$dispatch("e.()Lcom/taobao/tao/sku/entity/dto/a;", new Object[]{this});
        }
        return skuData;
    }

    public SkuBuyPresenter getPurchaseOptionsModule() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (SkuBuyPresenter) $ipChange.ipc$dispatch("f.()Ltb/fac;", new Object[]{this});
        }

        // Scans the list for the first SkuBuyPresenter. It returns null when the list is empty or
        // holds none.
        if (modules == null || modules.size() == 0)
            return null;
        for (int i = 0; i < modules.size(); i++) {
            Presenter2 m = modules.get(i);
            if (m instanceof SkuBuyPresenter) {
                return (SkuBuyPresenter) m;
            }
        }
        return null;
    }
}
