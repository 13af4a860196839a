/*
 * Hosts the SKU selection panel as a fragment. Building components and binding data are handed to
 * a SkuComponentManager, and user actions such as buy, cart, close, area change, recommend and
 * generic actions are reported to the base-class listener as numeric notifications. Item data
 * arrives through setSkuModel or setSkuModelForNewDetail. Related-item data is fetched by
 * asyncRequest and stored in skuJson under lock by SkuInfoCallback, and loadData replays it, so
 * that response may land before or after the controller exists. A single SkuImagePopup is
 * recreated on each large-image request, reloaded on start and visibility, reset on stop and
 * invisibility, and torn down on destroy. Most methods first check $ipChange and, when it is set,
 * hand the call to it instead of running their own body.
 */
package com.taobao.tao.sku.view;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.ResourceNode;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;
import com.taobao.android.trade.boost.request.mtop.MtopRequestListener2;
import com.taobao.homeai.R;
import com.taobao.tao.newsku.NewSkuModel;
import com.taobao.tao.sku.entity.dto.NotifyActionModel;
import com.taobao.tao.sku.request.cross.AsyncSkuInfoClient;
import com.taobao.tao.sku.request.cross.AsyncSkuModel;
import com.taobao.tao.sku.request.cross.SkuRequestParams;
import com.taobao.tao.sku.view.base.BaseSkuFragment;
import com.taobao.tao.sku.widget.SkuImagePopup;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import app.core.DisplayUtils4;
import app.core.PurchaseWayPresenter;
import app.core.SkuComponentManager;
import app.core.SkuModelWrapper;

public class MainSkuFragment extends BaseSkuFragment implements SkuActionListener {
    public static final String TAG = "MainSkuFragment";
    // Set by the hot-patch runtime; when present, calls are redirected to the patch.
    public static transient volatile IpChange $ipChange;
    /**
     * Application taken from the hosting activity in onViewCreated and passed to SkuImagePopup as
     * its context.
     */
    private Application mApp;
    /**
     * Root view of the panel, either pre-inflated by newDialogInstance or inflated in
     * onCreateView, and reused when the view is recreated.
     */
    public View mDialogView = null;
    /**
     * Created only on the first loadData call. Every other use is null-guarded because
     * setDisplayDTO, setSkuModel or the async response can arrive before it exists.
     */
    public SkuComponentManager mController;
    /**
     * Holds at most one large-image popup; viewLargeImage dismisses the old one before building
     * the next.
     */
    private SkuImagePopup mScalePop = null;
    /**
     * Guards writes of skuJson in SkuInfoCallback.a and reads in loadData.
     */
    public Object lock = new Object();

    /**
     * Related-item SKU data from asyncRequest. While it is null or empty, asyncRequest will fetch
     * it again.
     */
    public JSONObject skuJson;
    /**
     * Defaults to true and is only read and written through its accessor pair here.
     */
    private boolean isNormalBuyMode = true;
    /**
     * True until the first setDisplayDTO call, then mirrors the last options'
     * fromPurchaseOptionBtn.
     */
    private boolean openedByPurchaseOptionBottombarBtn = true;


    /**
     * Receives the related-item SKU request result. Success stores the data and pushes it into the
     * controller if one exists; error and cache results change nothing here.
     */
    public class SkuInfoCallback implements MtopRequestListener2 {
        public static transient volatile IpChange $ipChange;

        private SkuInfoCallback() {
        }

        /**
         * Stores the model under lock, then binds it at once if the controller already exists;
         * otherwise loadData binds the stored copy later.
         */
        public void a(AsyncSkuModel asyncSkuModel) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/tao/sku/request/cross/AsyncSkuModel;)V", new Object[]{this, asyncSkuModel});
                return;
            }
            synchronized (MainSkuFragment.this.lock) {
                MainSkuFragment.this.skuJson = asyncSkuModel;
            }
            if (MainSkuFragment.this.mController != null) {
                MainSkuFragment.this.mController.setJsonData(asyncSkuModel);
            }
        }

        @Override // com.taobao.android.trade.boost.request.mtop.MtopRequestListener2
        public void onError(MtopResponse mtopResponse) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, mtopResponse});
            }
        }

        @Override // com.taobao.android.trade.boost.request.mtop.MtopRequestListener2
        public void onSuccess(Object obj) {
            // The cast requires the client to deliver an AsyncSkuModel; any other type throws
            // ClassCastException.
            a((AsyncSkuModel) obj);
        }

        @Override // com.taobao.android.trade.boost.request.mtop.MtopRequestListener2
        public void onCache(Object obj) {
        }
    }

    /**
     * Inflates the layout with no parent so the view exists before the fragment is attached;
     * onCreateView then reuses it instead of inflating again.
     */
    public static MainSkuFragment newDialogInstance(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MainSkuFragment) ipChange.ipc$dispatch("newDialogInstance.(Landroid/content/Context;)Lcom/taobao/tao/sku/view/MainSkuFragment;", new Object[]{context});
        }
        MainSkuFragment mainSkuFragment = new MainSkuFragment();
        mainSkuFragment.mDialogView = LayoutInflater.from(context).inflate(R.layout.taosku_fragment_main, (ViewGroup) null, false);
        return mainSkuFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ViewGroup viewGroup2;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, layoutInflater, viewGroup, bundle});
        }
        // A pre-inflated or reused view may still sit in an earlier parent. It is detached first
        // because a view that has a parent cannot be added to another.
        if (this.mDialogView == null) {
            this.mDialogView = layoutInflater.inflate(R.layout.taosku_fragment_main, viewGroup, false);
        } else if (!(this.mDialogView == null || (viewGroup2 = (ViewGroup) this.mDialogView.getParent()) == null)) {
            viewGroup2.removeView(this.mDialogView);
        }
        // setDefaultFocusHighlightEnabled exists only from API 26, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 26) {
            this.mDialogView.setDefaultFocusHighlightEnabled(false);
        }
        return this.mDialogView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, bundle});
            return;
        }
        super.onViewCreated(view, bundle);
        // Needs an attached activity, since getActivity() is dereferenced directly.
        this.mApp = getActivity().getApplication();
    }

    /**
     * Does nothing without an activity. On the first call it creates and initializes the
     * controller with the base class's display options, content view and area list. On every call
     * it then replays any stored skuJson and binds the item detail.
     */
    @Override
    public void loadData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadData.()V", new Object[]{this});
        } else if (getActivity() != null) {
            if (this.mController == null) {
                this.mController = new SkuComponentManager(this);
                this.mController.initComponents(this.mDisplayDTO, this.mSkuContentView, this.mAreaList);
            }
            // Reading under the same lock as SkuInfoCallback.a means a response that arrived
            // before the controller existed is still applied here.
            synchronized (this.lock) {
                if (this.skuJson != null) {
                    this.mController.setJsonData(this.skuJson);
                }
            }
            this.mController.bindItemDetail(this.mNewSkuModelWrapper);
        }
    }

    @Override
    public void setDisplayDTO(com.taobao.tao.sku.entity.dto.SkuDisplayOptions skuDisplayDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDisplayDTO.(Lcom/taobao/tao/sku/entity/dto/a;)V", new Object[]{this, skuDisplayDTO});
            return;
        }
        // The base class handles the options first; a controller that already exists receives them
        // as an update.
        super.setDisplayDTO(skuDisplayDTO);
        if (this.mController != null) {
            this.mController.updateConfig(skuDisplayDTO);
        }
        // Overwritten on each call, so the most recent options decide the flag.
        if (!skuDisplayDTO.fromPurchaseOptionBtn) {
            this.openedByPurchaseOptionBottombarBtn = false;
        } else {
            this.openedByPurchaseOptionBottombarBtn = true;
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }
        // The popup is reloaded before the base start handling, and the exposure event is sent
        // after it.
        reloadImage();
        super.onStart();
        sendPurchaseOptionExposureTrack();
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }
        // Resets the popup before the base stop handling.
        flushImage();
        super.onStop();
    }

    @Override // com.taobao.tao.sku.view.SkuActionListener
    public void viewLargeImage(com.taobao.tao.sku.entity.dto.LargeImageDTO largeImageDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("viewLargeImage.(Lcom/taobao/tao/sku/entity/dto/b;)V", new Object[]{this, largeImageDTO});
            return;
        }
        // Always replaces any existing popup with a new one for the given image. Any Throwable
        // from dismissing, building or showing is caught and ignored.
        try {
            if (this.mScalePop != null) {
                this.mScalePop.dismiss();
                this.mScalePop = null;
            }
            // Always true at this point, because the block above clears the field.
            if (this.mScalePop == null) {
                this.mScalePop = new SkuImagePopup(this.mApp, this.mRootView, largeImageDTO);
                this.mScalePop.show();
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Sends the exposure event only when all of these hold: the item has buy-pattern types, the
     * controller config says the panel was opened from the purchase-option button, and the options
     * component is visible. Any missing piece skips it silently.
     */
    private void sendPurchaseOptionExposureTrack() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendPurchaseOptionExposureTrack.()V", new Object[]{this});
        } else if (getNodeBundle() != null && getNodeBundle().skuCoreNode != null) {
            SkuCoreNode.SkuBuy skuBuy = getNodeBundle().skuCoreNode.skuBuy;
            if (skuBuy != null && skuBuy.buyPattern != null && skuBuy.buyPattern.types != null && this.mController != null && this.mController.getConfig() != null && this.mController.getConfig().fromPurchaseOptionBtn) {
                PurchaseWayPresenter purchaseWayPresenter = this.mController.getOptionsComponent();
                if (purchaseWayPresenter != null && purchaseWayPresenter.visible) {
                    purchaseWayPresenter.trackPurchaseWayExposure();
                }
            }
        }
    }

    /**
     * Does nothing before loadData has built the controller; afterwards it expects getAreaView()
     * to return a view.
     */
    public void openNativeAreaView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("openNativeAreaView.()V", new Object[]{this});
        } else if (this.mController != null) {
            this.mController.getAreaView().open();
        }
    }

    /**
     * Resets but does not dismiss the popup. It is paired with reloadImage on the start and
     * visibility paths and does nothing when there is no popup.
     */
    public void flushImage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("flushImage.()V", new Object[]{this});
        } else if (this.mScalePop != null) {
            this.mScalePop.reset();
        }
    }

    public void reloadImage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reloadImage.()V", new Object[]{this});
            return;
        }
        try {
            // Only a popup that is currently showing is reloaded, and any error is ignored.
            if (this.mScalePop != null && this.mScalePop.isShowing()) {
                this.mScalePop.reloadImage();
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void setSkuModel(NewSkuModel newSkuModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSkuModel.(Lcom/taobao/tao/newsku/NewSkuModel;)V", new Object[]{this, newSkuModel});
            return;
        }
        // When the controller exists, the wrapper held by the base class is rebound; before
        // loadData it is bound there instead. The loading view is hidden in both cases.
        super.setSkuModel(newSkuModel);
        if (this.mController != null) {
            this.mController.bindItemDetail(this.mNewSkuModelWrapper);
        }
        hideLoading();
    }

    @Override
    public void setSkuModelForNewDetail(NewSkuModel skuPageModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSkuModelForNewDetail.(Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;)V", new Object[]{this, skuPageModel});
            return;
        }
        // Same flow as setSkuModel, for the other model entry point.
        super.setSkuModelForNewDetail(skuPageModel);
        if (this.mController != null) {
            this.mController.bindItemDetail(this.mNewSkuModelWrapper);
        }
        hideLoading();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // Dismisses a showing popup, then hides and drops it before the base teardown runs.
        if (this.mScalePop != null) {
            if (this.mScalePop.isShowing()) {
                this.mScalePop.dismiss();
            }
            this.mScalePop.hide();
            this.mScalePop = null;
        }
        super.onDestroy();
    }

    /**
     * Each navigation method sends its own numeric code to the listener, together with a fresh
     * trade snapshot where one is passed. Nothing happens without a listener.
     */
    @Override // com.taobao.tao.sku.view.SkuActionListener
    public void naviToBuy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("naviToBuy.()V", new Object[]{this});
        } else if (this.mListener != null) {
            this.mListener.onNotify(1, getTradeDTO());
        }
    }

    @Override // com.taobao.tao.sku.view.SkuActionListener
    public void naviToCart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("naviToCart.()V", new Object[]{this});
        } else if (this.mListener != null) {
            this.mListener.onNotify(2, getTradeDTO());
        }
    }

    @Override // com.taobao.tao.sku.view.SkuActionListener
    public void finishSku() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("finishSku.()V", new Object[]{this});
        } else if (this.mListener != null) {
            this.mListener.onNotify(4, getTradeDTO());
        }
    }

    /**
     * Sends the area with an empty addressId under the same code as setAreaIdAndAddressId, so the
     * listener receives one Bundle shape for both.
     */
    @Override // com.taobao.tao.sku.view.SkuActionListener
    public void setArea(String areaId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setArea.(Ljava/lang/String;)V", new Object[]{this, areaId});
        } else if (this.mListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("areaId", areaId);
            bundle.putString("addressId", "");
            this.mListener.onNotify(6, bundle);
        }
    }

    /**
     * Used when an address is known; both ids go into one Bundle.
     */
    public void setAreaIdAndAddressId(String areaId, String addressId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAreaIdAndAddressId.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, areaId, addressId});
        } else if (this.mListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("areaId", areaId);
            bundle.putString("addressId", addressId);
            this.mListener.onNotify(6, bundle);
        }
    }

    public boolean isNormalBuyMode() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isNormalBuyMode.()Z", new Object[]{this})).booleanValue() : this.isNormalBuyMode;
    }

    public void setNormalBuyMode(boolean normalBuyMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNormalBuyMode.(Z)V", new Object[]{this, new Boolean(normalBuyMode)});
        } else {
            this.isNormalBuyMode = normalBuyMode;
        }
    }

    /**
     * Builds a new trade object on every call. With an empty wrapper it returns one with default
     * fields rather than null; otherwise skuId, itemId, buyNum and exParams are copied from the
     * wrapper.
     */
    private com.taobao.tao.newsku.NewSkuModel.SkuTradeVO getTradeDTO() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (com.taobao.tao.newsku.NewSkuModel.SkuTradeVO) ipChange.ipc$dispatch("getTradeDTO.()Lcom/taobao/tao/sku/entity/dto/c;", new Object[]{this});
        }
        com.taobao.tao.newsku.NewSkuModel.SkuTradeVO tradeDTO = new com.taobao.tao.newsku.NewSkuModel.SkuTradeVO();
        if (!SkuModelWrapper.isWrapperEmpty(this.mNewSkuModelWrapper)) {
            tradeDTO.skuId = this.mNewSkuModelWrapper.getSkuId();
            tradeDTO.itemId = this.mNewSkuModelWrapper.getItemId();
            tradeDTO.buyNum = this.mNewSkuModelWrapper.getBuyNum();
            tradeDTO.exParams = this.mNewSkuModelWrapper.getExParams();
        }
        return tradeDTO;
    }

    @Override
    public void onVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVisible.()V", new Object[]{this});
            return;
        }
        // After base handling, refreshes all controller components, then reloads a showing popup.
        super.onVisible();
        if (this.mController != null) {
            this.mController.refreshAll();
        }
        reloadImage();
    }

    @Override
    public void onInVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onInVisible.()V", new Object[]{this});
            return;
        }
        // After base handling, updates component visibility, then resets the popup.
        super.onInVisible();
        if (this.mController != null) {
            this.mController.updateVisibility();
        }
        flushImage();
    }

    /**
     * Without a controller, the base class decides alone. Otherwise a selection in the controller
     * consumes the back press and, because || short-circuits, the base class is not asked. Only
     * when nothing is selected does the base class decide.
     */
    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onBackPressed.()Z", new Object[]{this})).booleanValue();
        }
        if (this.mController == null) {
            return super.onBackPressed();
        }
        if (this.mController.isAnySelected() || super.onBackPressed()) {
            handled = true;
        }
        return handled;
    }

    /**
     * Skips the request when skuJson already has entries. Otherwise it collects the itemId of each
     * related production, in list order, and sends one request for all of them. For example, two
     * related items produce one request carrying both ids, and no related items produce no
     * request.
     */
    @Override
    public void asyncRequest() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("asyncRequest.()V", new Object[]{this});
        } else if (this.skuJson == null || this.skuJson.size() == 0) {
            ArrayList arrayList = new ArrayList();
            List<ResourceNode.RelatedProduction> list = null;
            if (!(getNodeBundle() == null || getNodeBundle().resourceNode == null)) {
                list = getNodeBundle().resourceNode.relatedProductionList;
            }
            if (list != null && list.size() != 0) {
                for (ResourceNode.RelatedProduction relatedProduction : list) {
                    arrayList.add(relatedProduction.itemId);
                }
                SkuRequestParams skuRequestParams = new SkuRequestParams(arrayList);
                AsyncSkuInfoClient asyncSkuInfoClient = new AsyncSkuInfoClient();
                // The result arrives in a new SkuInfoCallback, which writes into this fragment's
                // fields.
                asyncSkuInfoClient.execute(skuRequestParams, new SkuInfoCallback(), DisplayUtils4.getTtid());
            }
        }
    }

    @Override // com.taobao.tao.sku.view.SkuActionListener
    public void naviToRecommend() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("naviToRecommend.()V", new Object[]{this});
        } else if (this.mListener != null) {
            // This notification carries no payload.
            this.mListener.onNotify(7, null);
        }
    }

    @Override // com.taobao.tao.sku.view.SkuActionListener
    public void onAction(NotifyActionModel notifyActionModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAction.(Lcom/taobao/tao/sku/entity/dto/NotifyActionModel;)V", new Object[]{this, notifyActionModel});
        } else if (this.mListener != null) {
            this.mListener.onNotify(8, notifyActionModel);
        }
    }

    /**
     * Both loading methods do nothing when the base class has no loading view.
     */
    @Override
    public void showLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showLoading.()V", new Object[]{this});
        } else if (this.mLoadingView != null) {
            // Hiding also frees the layout space.
            this.mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideLoading.()V", new Object[]{this});
        } else if (this.mLoadingView != null) {
            this.mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only on result code -1, the value of Activity.RESULT_OK, with non-null data. The
     * propValueId extra, which may be null, is then passed to the controller when one exists.
     */
    @Override
    public void updatePropertyView(int code, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updatePropertyView.(ILandroid/content/Intent;)V", new Object[]{this, new Integer(code), data});
        } else if (code == -1 && data != null) {
            String stringExtra = data.getStringExtra("propValueId");
            if (this.mController != null) {
                this.mController.setNativeValue(stringExtra);
            }
        }
    }

    /**
     * Returns null when no wrapper is set, so callers null-check both the bundle and its nodes.
     */
    public NodeBundle getNodeBundle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (NodeBundle) ipChange.ipc$dispatch("getNodeBundle.()Lcom/taobao/android/detail/sdk/model/node/NodeBundle;", new Object[]{this});
        } else if (this.mNewSkuModelWrapper == null) {
            return null;
        } else {
            return this.mNewSkuModelWrapper.getNodeBundle();
        }
    }

    /**
     * Reflects the flag that setDisplayDTO last wrote, unless the setter below changed it since.
     */
    public boolean isOpenedByPurchaseOptionBottombarBtn() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isOpenedByPurchaseOptionBottombarBtn.()Z", new Object[]{this})).booleanValue() : this.openedByPurchaseOptionBottombarBtn;
    }

    public void setOpenedByPurchaseOptionBottombarBtn(boolean openedByPurchaseOptionBottombarBtn) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOpenedByPurchaseOptionBottombarBtn.(Z)V", new Object[]{this, new Boolean(openedByPurchaseOptionBottombarBtn)});
        } else {
            this.openedByPurchaseOptionBottombarBtn = openedByPurchaseOptionBottombarBtn;
        }
    }

    // Lets hot-patched code reach the superclass implementations by method key.
    public static Object ipc$super(MainSkuFragment fragment, String methodKey, Object... args) throws InstantReloadException {
        // Matches the method key by its String hash and calls the matching super$ helper. Boolean
        // results are boxed, and void calls return null. An unknown key throws
        // InstantReloadException naming the key and its hash. Only the hash is compared, so a
        // different key with the same hash reaches the same case.
        switch (methodKey.hashCode()) {
            case -1504501726:
                fragment.super$onDestroy();
                return null;
            case -1069469195:
                fragment.super$onInVisible();
                return null;
            case -937074830:
                fragment.super$setSkuModel((NewSkuModel) args[0]);
                return null;
            case 143326311:
                return new Boolean(fragment.super$onBackPressed());
            case 188604040:
                fragment.super$onStop();
                return null;
            case 591784989:
                fragment.super$setSkuModelForNewDetail((NewSkuModel) args[0]);
                return null;
            case 608466074:
                fragment.super$onVisible();
                return null;
            case 615354404:
                fragment.super$setDisplayDTO((com.taobao.tao.sku.entity.dto.SkuDisplayOptions) args[0]);
                return null;
            case 1860817453:
                fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
                return null;
            case 2133689546:
                fragment.super$onStart();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/tao/sku/view/MainSkuFragment"));
        }
    }

    /**
     * Each super$ helper exposes one base-class method so that ipc$super can call it from outside
     * the instance.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onInVisible() {
        super.onInVisible();
    }

    private void super$setSkuModel(NewSkuModel newSkuModel) {
        super.setSkuModel(newSkuModel);
    }

    private boolean super$onBackPressed() {
        return super.onBackPressed();
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$setSkuModelForNewDetail(NewSkuModel skuPageModel) {
        super.setSkuModelForNewDetail(skuPageModel);
    }

    private void super$onVisible() {
        super.onVisible();
    }

    private void super$setDisplayDTO(com.taobao.tao.sku.entity.dto.SkuDisplayOptions skuDisplayDTO) {
        super.setDisplayDTO(skuDisplayDTO);
    }

    private void super$onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    private void super$onStart() {
        super.onStart();
    }
}
