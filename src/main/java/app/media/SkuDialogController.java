/*
 * Loads SKU data for one item over the network and, once it arrives, shows a SKU selection
 * fragment inside the hosting activity. show normalizes the ids, runs a one-time global bootstrap
 * and calls requestSkuData, which tears down any earlier request and starts a SkuRequestClient
 * whose results go to an inner SkuRequestCallback. On success the callback builds a NewSkuModel,
 * checks that the activity, fragment manager and cart fragment are still usable, then creates a
 * hidden MainSkuFragment, configures it and shows it; on failure it toasts the response message.
 * hideSkuFragment, onBackPressed, getTradeVO and destroy act on the fragment and model built along
 * this path, and destroy detaches the callback so a late response no longer builds a fragment.
 * Static accessors give the inner callback access to private fields, and all methods check the
 * static $ipChange hook first.
 */
package app.media;

import app.core.SkuOutsideNotifyListener;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.cart.kit.CartGlobal;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.request.MtopRequestListener;
import com.taobao.android.detail.sdk.model.node.SkuNode;
import com.taobao.android.detail.sdk.request.sku.SkuRequest;
import com.taobao.android.detail.sdk.request.sku.SkuRequestClient;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.cart.util.CartUtil;
import com.taobao.homeai.trade.detail.TradeDetailBootstrap;
import com.taobao.tao.newsku.NewSkuModel;
import com.taobao.tao.sku.view.MainSkuFragment;
import com.taobao.tao.sku.view.base.BaseSkuFragment;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

public class SkuDialogController {
    /**
     * Set from each successful response and read by getTradeVO; null until the first success, so
     * getTradeVO returns null before then.
     */
    private NewSkuModel skuModel;
    private String itemId;
    private String skuId;
    /**
     * Compared with SkuConstants.FROM_CAR by the callback to decide whether the quantity selector
     * is shown; the cart launcher passes "from_car".
     */
    private String source;
    private BaseSkuFragment skuFragment;
    private final SkuOutsideNotifyListener listener;
    /**
     * At most one live callback: a new request detaches the previous one, so its late success
     * stops at the owner check.
     */
    private SkuRequestCallback request;
    private final Activity activity;
    private FragmentManager fragmentManager;
    /**
     * Static, so TradeDetailBootstrap.initialize runs at most once for all controllers, on the
     * first show with a non-null activity.
     */
    private static boolean globalInitDone = false;
    public static transient volatile IpChange $ipChange;

    /**
     * The cast throws ClassCastException unless the activity is a FragmentActivity;
     * CartSkuLauncher.show catches it and leaves its dialog null.
     */
    public SkuDialogController(Activity activity, SkuOutsideNotifyListener listener, String source) {
        this.activity = activity;
        this.listener = listener;
        this.fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        this.source = source;
    }

    public void show(String itemId, String skuId, String areaId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, itemId, skuId, areaId});
            return;
        }
        if (!globalInitDone && this.activity != null) {
            // The flag is set before initialize runs, so an initialize that throws is not
            // attempted again.
            globalInitDone = true;
            TradeDetailBootstrap.initialize();
        }
        // Null ids become empty strings so neither the request map nor the model receives null;
        // areaId is passed through unchanged.
        this.itemId = itemId == null ? "" : itemId;
        this.skuId = skuId == null ? "" : skuId;
        requestSkuData(this.itemId, this.skuId, areaId);
    }

    private void createSkuFragment(boolean isH5Sku) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(isH5Sku)});
            return;
        }
        // The fragment is added hidden under tag "SKU_FRAGMENT" into layout_sku_fragment and shown
        // by the callback only after its display options and model are set;
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        FragmentTransaction ft = ((FragmentActivity) this.activity).getSupportFragmentManager().beginTransaction();
        skuFragment = new MainSkuFragment();
        ft.add(R.id.layout_sku_fragment, skuFragment, "SKU_FRAGMENT").hide(skuFragment);
        ft.commitAllowingStateLoss();
        // With a null listener the fragment is created but its notifications are not forwarded
        // anywhere.
        if (listener != null) {
            skuFragment.setSkuOutsideNotifyListener(listener);
        }
    }

    private void requestSkuData(String itemId, String skuId, String areaId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, itemId, skuId, areaId});
            return;
        }
        HashMap<String, String> paramMap = new HashMap();

        // Parameters are "id" and "skuId" always, plus "areaId" only when non-empty; an areaId of
        // null or "" leaves just the two entries.
        paramMap.put("id", itemId);
        paramMap.put("skuId", skuId);
        if (!TextUtils.isEmpty(areaId)) {
            paramMap.put("areaId", areaId);
        }
        // A repeated show removes the previous fragment and detaches the old callback, which also
        // nulls skuFragment, so only the newest response can build a fragment.
        if (request != null) {
            removeSkuFragment();
            request.detach();
            request = null;
        }
        // bizType comes from source, so the callback knows where the panel was opened from.
        request = new SkuRequestCallback(source, SkuDialogController.this);
        SkuRequest mRequest = new SkuRequest(itemId, paramMap);
        // The request is sent with the cart's ttid and reports its outcome to the new callback.
        new SkuRequestClient(mRequest, CartGlobal.INSTANCE.getTtid(), request).execute();
    }

    public void hideSkuFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (skuFragment != null) {
            skuFragment.hide(fragmentManager);
        }
    }

    public NewSkuModel.SkuTradeVO getTradeVO() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return skuModel != null ? skuModel.getTradeVO() : null;
        } else
            return (NewSkuModel.SkuTradeVO) ipChange.ipc$dispatch("b.()Lcom/taobao/tao/newsku/NewSkuModel$SkuTradeVO;", new Object[]{this});
    }

    public boolean onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        }
        // Reports false when no fragment exists, so CartSkuLauncher.handleBackKey then leaves the
        // key to the activity.
        return skuFragment != null ? skuFragment.onBackPressed() : false;
    }

    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // The fragment's listener is cleared before it is destroyed and removed; the callback is
        // then detached, which also nulls skuFragment, so a response arriving later stops at the
        // owner check.
        if (skuFragment != null) {
            skuFragment.setSkuOutsideNotifyListener(null);
            skuFragment.onDestroy();
            removeSkuFragment();
        }
        if (request != null) {
            request.detach();
            request = null;
        }
    }

    private void removeSkuFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        FragmentTransaction ft = ((FragmentActivity) this.activity).getSupportFragmentManager().beginTransaction();
        if (skuFragment != null) {
            ft.remove(skuFragment);
        }
        // Commits even when no fragment exists, producing an empty transaction.
        ft.commitAllowingStateLoss();
    }

    /**
     * Static accessors used by the inner callback; each reads or writes one field, and the setters
     * return the value they stored.
     */
    public static NewSkuModel setSkuModel(SkuDialogController x0, NewSkuModel x1) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            x0.skuModel = x1;
            return x1;
        }
        return (NewSkuModel) ipChange.ipc$dispatch("a.(Ltb/dwe;Lcom/taobao/tao/newsku/NewSkuModel;)Lcom/taobao/tao/newsku/NewSkuModel;", new Object[]{x0, x1});
    }

    public static BaseSkuFragment setSkuFragment(SkuDialogController x0, BaseSkuFragment x1) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            x0.skuFragment = x1;
            return x1;
        }
        return (BaseSkuFragment) ipChange.ipc$dispatch("a.(Ltb/dwe;Lcom/taobao/tao/sku/view/base/BaseSkuFragment;)Lcom/taobao/tao/sku/view/base/BaseSkuFragment;", new Object[]{x0, x1});
    }

    public static String getSkuId(SkuDialogController x0) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return x0.skuId;
        }
        return (String) ipChange.ipc$dispatch("a.(Ltb/dwe;)Ljava/lang/String;", new Object[]{x0});
    }

    /**
     * Forwards to the private createSkuFragment so the inner callback can reach it through the
     * same $ipChange check.
     */
    public static void createSkuFragment(SkuDialogController x0, boolean x1) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/dwe;Z)V", new Object[]{x0, new Boolean(x1)});
        } else {
            x0.createSkuFragment(x1);
        }
    }

    public static NewSkuModel getSkuModel(SkuDialogController x0) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return x0.skuModel;
        }
        return (NewSkuModel) ipChange.ipc$dispatch("b.(Ltb/dwe;)Lcom/taobao/tao/newsku/NewSkuModel;", new Object[]{x0});
    }

    public static Activity getActivity(SkuDialogController x0) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return x0.activity;
        }
        return (Activity) ipChange.ipc$dispatch("c.(Ltb/dwe;)Landroid/app/Activity;", new Object[]{x0});
    }

    public static FragmentManager getFragmentManager(SkuDialogController x0) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return x0.fragmentManager;
        }
        return (FragmentManager) ipChange.ipc$dispatch("d.(Ltb/dwe;)Landroid/support/v4/app/FragmentManager;", new Object[]{x0});
    }

    public static BaseSkuFragment getSkuFragment(SkuDialogController x0) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return x0.skuFragment;
        }
        return (BaseSkuFragment) ipChange.ipc$dispatch("e.(Ltb/dwe;)Lcom/taobao/tao/sku/view/base/BaseSkuFragment;", new Object[]{x0});
    }

    /**
     * owner is set at construction and cleared by detach, which is how a superseded or destroyed
     * controller ignores late successes; as an inner class the callback otherwise reaches the
     * controller through SkuDialogController.this rather than owner.
     */
    public class SkuRequestCallback implements MtopRequestListener<SkuNode> {
        public static transient volatile IpChange $ipChange;
        private final String bizType;
        private SkuDialogController owner;

        public SkuRequestCallback(String bizType, SkuDialogController owner) {
            this.bizType = bizType;
            this.owner = owner;
        }

        @Override
        public void onSuccess(SkuNode node) {
            // Success forwards to a, which performs the $ipChange check itself.
            a(node);
        }

        @Override
        public void onFailure(MtopResponse response) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[]{this, response});
            } else {
                onRequestFailed(response);
            }
        }

        /**
         * Returns without building UI when the response has no skuData, the SKU is H5-based, the
         * activity is gone, there is no fragment manager, or the fragment found by the
         * cart_fragment_tag string is missing or detached. The model is stored before these
         * checks, so getTradeVO can return data even when no fragment was shown.
         */
        public void a(SkuNode result) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/node/a;)V", new Object[]{this, result});
            } else if (owner == null) {
            } else {
                if (result != null && result.skuData != null) {
                    setSkuModel(SkuDialogController.this, new NewSkuModel(result.skuData, SkuDialogController.getSkuId(SkuDialogController.this)));
                    if (getSkuModel(SkuDialogController.this).isH5Sku()) {
                        return;
                    }
                    if (CartUtil.isContextGone(getActivity(SkuDialogController.this))) {
                        return;
                    }
                    if (getFragmentManager(SkuDialogController.this) == null) {
                        return;
                    }
                    Fragment fragment = getFragmentManager(SkuDialogController.this).findFragmentByTag(getActivity(SkuDialogController.this).getResources().getString(R.string.cart_fragment_tag));
                    if (fragment == null || fragment.isDetached()) {
                        return;
                    }
                    // The new fragment gets area-sold info turned off, a confirm-style bottom bar,
                    // its display options and then the model, all before show is called.
                    createSkuFragment(SkuDialogController.this, getSkuModel(SkuDialogController.this).isH5Sku());
                    com.taobao.tao.sku.entity.dto.SkuDisplayOptions dto = new com.taobao.tao.sku.entity.dto.SkuDisplayOptions();
                    dto.showAreaSold = false;
                    // The quantity row shows only when the panel is opened from the cart.
                    if (com.taobao.tao.sku.SkuConstants.FROM_CAR.equals(bizType)) {
                        dto.showNumberSelected = true;
                    } else {
                        dto.showNumberSelected = false;
                    }
                    dto.bottomBarStyle = "bottombar_style_confirm";
                    getSkuFragment(SkuDialogController.this).setDisplayDTO(dto);
                    getSkuFragment(SkuDialogController.this).setSkuModel(getSkuModel(SkuDialogController.this));
                    getSkuFragment(SkuDialogController.this).show(getFragmentManager(SkuDialogController.this));
                }
            }
        }

        /**
         * Unlike the success path, this does not check owner, so a detached callback still shows
         * the toast.
         */
        public void onRequestFailed(MtopResponse mtopResponse) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, mtopResponse});
            } else {
                // A failure shows the response's message as a short toast.
                Toast.makeText(SkuDialogController.getActivity(SkuDialogController.this), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Nulls owner so a later success returns early, and clears the controller's skuFragment;
         * removing the fragment itself is done by requestSkuData and destroy.
         */
        public void detach() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }
            owner = null;
            setSkuFragment(SkuDialogController.this, null);
        }
    }
}
