/*
 * Loads SKU data for an item and shows it in a MainSkuFragment inside the host activity. loadSku
 * runs a one-time adapter setup, then requestSku replaces any earlier SkuRequestCallback and sends
 * a SkuRequestClient request. The callback's success path builds a NewSkuModel on the controller
 * and, while the cart fragment is attached, adds and shows the SKU fragment. hideSku, getTradeVO
 * and handleBackPressed act on whatever the last successful response left, and destroy tears the
 * fragment down and releases the callback. The host must be a FragmentActivity, since the
 * constructor casts it.
 */
package app.core;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.cart.kit.CartGlobal;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.request.MtopRequestListener;
import com.taobao.android.detail.sdk.request.sku.SkuRequestClient;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.cart.util.CartUrlUtil;
import com.taobao.homeai.trade.detail.AdapterRegistry;
import com.taobao.tao.newsku.NewSkuModel;
import com.taobao.tao.sku.view.MainSkuFragment;
import com.taobao.tao.sku.view.base.BaseSkuFragment;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

public class SkuController {
    public static transient volatile IpChange $ipChange;

    /**
     * Static, so AdapterRegistry.initOnce runs once per process, triggered by the first controller
     * with a non-null activity.
     */
    private static boolean sInitialized = false;
    private final Activity activity;
    private final SkuOutsideNotifyListener outsideListener;
    private FragmentManager fragmentManager;
    private BaseSkuFragment skuFragment;
    private SkuRequestCallback requestCallback;
    private NewSkuModel skuModel;
    private String itemId;
    private String skuId;
    private String bizType;

    public SkuController(Activity activity, SkuOutsideNotifyListener listener, String bizType) {
        this.activity = activity;
        this.outsideListener = listener;
        // A host that is not a FragmentActivity throws ClassCastException here.
        fragmentManager = ((android.support.v4.app.FragmentActivity)this.activity).getSupportFragmentManager();
        this.bizType = bizType;
    }

    /**
     * 加载SKU数据
     *
     * @param areaId 可选字段
     */
    public void loadSku(String itemId, String skuId, String areaId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, itemId, skuId, areaId});
            return;
        }

        if (!sInitialized && this.activity != null) {
            sInitialized = true;
            AdapterRegistry.initOnce();
        }
        // Null ids become empty strings, so the request map never holds null for id or skuId;
        // loadSku(null, "9", "") sends id "" and skuId "9" with no areaId.
        this.itemId = itemId == null ? "" : itemId;
        this.skuId = skuId == null ? "" : skuId;

        requestSku(this.itemId, this.skuId, areaId);
    }

    /**
     * 初始SKU控件
     */
    private void initSkuFragment(boolean isH5sku) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, isH5sku});
            return;
        }

        android.support.v4.app.FragmentTransaction transaction = ((android.support.v4.app.FragmentActivity)activity).getSupportFragmentManager().beginTransaction();
        skuFragment = new MainSkuFragment();
        // Added hidden under tag SKU_FRAGMENT in layout_sku_fragment; handleSuccess shows it
        // afterwards. commitAllowingStateLoss lets the commit go through even after the activity
        // has saved its state.
        transaction.add(R.id.layout_sku_fragment, skuFragment, "SKU_FRAGMENT").hide(skuFragment);

        transaction.commitAllowingStateLoss();

        if (outsideListener != null) {
            skuFragment.setSkuOutsideNotifyListener(outsideListener);
        }
    }

    /**
     * 请求SKU数据
     *
     * @param areaId 可选字段
     */
    private void requestSku(String itemId, String skuId, String areaId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, itemId, skuId, areaId});
            return;
        }

        // 1. 构造 Request 参数
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("id", itemId);
        requestParams.put("skuId", skuId);
        // areaId is sent only when non-empty; null and "" both leave it out.
        if (!TextUtils.isEmpty(areaId)) {
            requestParams.put("areaId", areaId);
        }

        // 2. 执行 Request
        if (requestCallback != null) {
            // Releasing the earlier callback makes it ignore a late response and removes the
            // current SKU fragment, so only the newest request can display a SKU.
            requestCallback.release();
            requestCallback = null;
        }
        requestCallback = new SkuRequestCallback(this.bizType, this);
        com.taobao.android.detail.sdk.request.sku.a request = new com.taobao.android.detail.sdk.request.sku.a(itemId, requestParams);
        // The request carries the global ttid from CartGlobal and reports back to the new
        // callback.
        SkuRequestClient client = new SkuRequestClient(request, CartGlobal.INSTANCE.getTtid(), requestCallback);
        client.execute();
    }

    /**
     * 隐藏Sku
     */
    public void hideSku() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        // Does nothing until a success response has created the fragment.
        if (skuFragment != null) {
            skuFragment.hide(fragmentManager);
        }
    }

    /**
     * 获得已选择的sku
     */
    public NewSkuModel.SkuTradeVO getTradeVO() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (NewSkuModel.SkuTradeVO)ipChange.ipc$dispatch("b.()Lcom/taobao/tao/newsku/NewSkuModel$SkuTradeVO;", new Object[]{this});
        }

        // Null until a success response has built the model.
        return skuModel != null ? skuModel.getTradeVO() : null;
    }

    /**
     * 返回键点击响应
     */
    public boolean handleBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        }

        // Returns false without a fragment, leaving the back press to the activity.
        if (skuFragment != null) {
            return skuFragment.onBackPressed();
        }
        return false;
    }

    @SuppressWarnings("FragmentCommit")
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        if (skuFragment != null) {
            // The outside listener is detached before the fragment's own onDestroy runs; the
            // callback release below then removes the fragment again and drops the reference.
            skuFragment.setSkuOutsideNotifyListener(null);
            skuFragment.onDestroy();
            removeSkuFragment();
        }

        if (requestCallback != null) {
            requestCallback.release();
            requestCallback = null;
        }
    }

    /**
     * 移除Sku节点
     */
    private void removeSkuFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }

        // Commits in every case, as an empty transaction when skuFragment is null.
        android.support.v4.app.FragmentTransaction transaction = ((android.support.v4.app.FragmentActivity)activity).getSupportFragmentManager().beginTransaction();
        if (skuFragment != null) {
            transaction.remove(skuFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Request Callback for SKU Data
     */
    public class SkuRequestCallback implements MtopRequestListener {
        public static transient volatile IpChange $ipChange;
        private final String bizType;
        /**
         * Cleared by release; handleSuccess and handleError check it so responses that arrive
         * after release are ignored.
         */
        private SkuController controller;

        public SkuRequestCallback(String bizType, SkuController controller) {
            this.bizType = bizType;
            this.controller = controller;
        }

        @Override
        public void a(Object data) {
            // Success data is cast to the detail node type and error data to MtopResponse; any
            // other type throws ClassCastException.
            handleSuccess((com.taobao.android.detail.sdk.model.node.a)data);
        }

        @Override
        public void b(Object data) {
            handleError((MtopResponse)data);
        }

        /**
         * handle success response
         */
        public void handleSuccess(com.taobao.android.detail.sdk.model.node.a response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/node/a;)V", new Object[]{this, response});
                return;
            }

            // Responses after release, and responses without the node's a payload, are dropped
            // before any model is built.
            if (controller == null || response == null || response.a == null) {
                return;
            }

            // The model is stored on the controller even when the checks below decide not to show
            // it, so getTradeVO can still read it.
            skuModel = new NewSkuModel(response.a, skuId);

            // The fragment is shown only for a non-H5 SKU, outside the market cart, and while the
            // cart fragment found by its tag is attached.
            if (!skuModel.isH5Sku()) {
                if (!CartUrlUtil.isMarketCart(activity)) {
                    if (fragmentManager != null) {
                        Fragment cartFragment = fragmentManager.findFragmentByTag(activity.getResources().getString(R.string.cart_fragment_tag));
                        if (cartFragment != null && !cartFragment.isDetached()) {

                            // This branch runs only for non-H5 SKUs, so initSkuFragment receives
                            // false here.
                            initSkuFragment(skuModel.isH5Sku());
                            com.taobao.tao.sku.entity.dto.a dto = new com.taobao.tao.sku.entity.dto.a();
                            dto.a = false;
                            // d is true only when bizType equals com.taobao.tao.sku.a.b; a is
                            // always false on this path.
                            if (com.taobao.tao.sku.a.b.equals(this.bizType)) {
                                dto.d = true;
                            } else {
                                dto.d = false;
                            }
                            dto.y = "bottombar_style_confirm";
                            skuFragment.setDisplayDTO(dto);

                            skuFragment.setSkuModel(skuModel);
                            skuFragment.show(fragmentManager);
                        }
                    }
                }
            }
        }

        /**
         * handle error response
         */
        public void handleError(MtopResponse response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, response});
                return;
            }

            if (controller == null) {
                return;
            }
            // response must be non-null; its getRetMsg text is shown as a short toast on the host
            // activity.
            Toast.makeText(SkuController.this.activity, response.getRetMsg(), Toast.LENGTH_SHORT).show();
        }

        public void release() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }

            // After release this callback has no controller and the outer skuFragment is removed
            // and cleared, so it can no longer show or hide anything.
            this.controller = null;
            // Acts on the outer controller's fragment, whichever request created it.
            removeSkuFragment();
            skuFragment = null;
        }
    }

}
