/*
 * Single shared instance that requests sticker categories, material lists and material details
 * through MaterialRequestManager and relays the results to caller callbacks. loadCategories and
 * loadMaterials first fill a lazily created StyleConfig: its label and numeric fields become
 * request parameters, and its alpha sets the cache lifetime. loadMaterialResource uses a fixed
 * label instead. Each request wraps the caller's callback. Failures are passed on and, for
 * categories and lists, then counted with AnalyticsBridge. Successes are passed on only when the
 * payload is present. Every method checks the $ipChange hook first.
 */
package app.media;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.material.bean.MaterialCategoryBean;
import com.taobao.taopai.material.bean.MaterialListBean;
import com.taobao.taopai.material.bean.MaterialResource;
import com.taobao.taopai.material.request.materialcategory.MaterialCategoryCallback;
import com.taobao.taopai.material.request.materialcategory.MaterialCategoryRequest;
import com.taobao.taopai.material.request.materialdetail.MaterialDetailRequest;
import com.taobao.taopai.material.request.materiallist.MaterialListCallback;
import com.taobao.taopai.material.request.materiallist.MaterialListRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickerManager {
    public static transient volatile IpChange $ipChange;
    public static final int IMAGE_STICKER_TYPE = 2;
    public static final int IMAGE_TEMPLATE_ID = 176001;
    public static final int VIDEO_STICKER_TYPE = 7;
    public static final int VIDEO_TEMPLATE_ID = 176001;
    /**
     * Created on the first loadCategories or loadMaterials call and reused afterwards. The
     * anonymous callbacks read it through getConfig.
     */
    private StyleConfig config;

    /**
     * Static accessor that lets the anonymous callbacks read the private config of the given
     * instance; it does not create the config.
     */
    public static StyleConfig getConfig(StickerManager stickerManager) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? stickerManager.config : (StyleConfig) ipChange.ipc$dispatch("a.(Ltb/crq;)Ltb/csz;", new Object[]{stickerManager});
    }

    public static StickerManager getInstance() {
        IpChange ipChange = $ipChange;
        // Returns the instance held by InstanceHolder, which the JVM creates once, when that class
        // is first initialized.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? InstanceHolder.getInstance() : (StickerManager) ipChange.ipc$dispatch("a.()Ltb/crq;", new Object[0]);
    }

    /**
     * Private, so the holder's instance is the only one the shown code creates.
     */
    private StickerManager() {
    }

    private void initConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (this.config == null) {
            this.config = new StyleConfig();
            StyleConfig styleConfig = this.config;
            // label is the first request argument, marginTop is reported as templateId on
            // failures, and marginBottom is passed to the list request. alpha is not set here and
            // is left as StyleConfig initializes it.
            styleConfig.label = "tangping";
            styleConfig.marginTop = 176001;
            styleConfig.marginBottom = 100;
            styleConfig.marginRight = 2;
        }
    }

    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Initialized together with the holder class, so the first getInstance call builds it and
         * later calls reuse it.
         */
        private static final StickerManager instance = new StickerManager();

        public static StickerManager getInstance() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? instance : (StickerManager) ipChange.ipc$dispatch("a.()Ltb/crq;", new Object[0]);
        }
    }

    public void loadCategories(Context context, int i, int i2, final MaterialCategoryCallback materialCategoryCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;IILcom/taobao/taopai/material/request/materialcategory/b;)V", new Object[]{this, context, new Integer(i), new Integer(i2), materialCategoryCallback});
            return;
        }
        // Must run before the request is built, since the request reads config.label and
        // getCacheSeconds reads config.alpha.
        initConfig();
        // The two ints are passed to the request in reversed order, i2 then i.
        MaterialCategoryRequest materialCategoryRequest = new MaterialCategoryRequest(this.config.label, i2, i);
        // The request's cache lifetime is its refresh interval, in milliseconds.
        materialCategoryRequest.setRefreshInterval(getCacheSeconds() * 1000L);
        // A new MaterialRequestManager is made for each call. The wrapper callback below closes
        // over the caller's callback.
        new MaterialRequestManager().fetchMaterialCategories(materialCategoryRequest, new MaterialCategoryCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    // The caller is notified before the counter is tracked. A failure is still
                    // counted when the caller's callback is null.
                    MaterialCategoryCallback callback = materialCategoryCallback;
                    if (callback != null) {
                        callback.onFailure(errorCode, errorMsg);
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("bizline", StickerManager.getConfig(StickerManager.this).label);
                    params.put("templateId", String.valueOf(StickerManager.getConfig(StickerManager.this).marginTop));
                    params.put("errorCode", errorCode);
                    params.put("errorMsg", errorMsg);
                    AnalyticsBridge.trackCounter("Custom-LCSSticker_CategoryReqFailed", params);
                    return;
                }
                ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
            }

            @Override
            public void onMaterialCategoriesLoaded(List<MaterialCategoryBean> list) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    // A null or empty list is dropped without calling either the success or the
                    // failure method, so the caller hears nothing.
                    if (list != null && list.size() != 0) {
                        MaterialCategoryCallback callback = materialCategoryCallback;
                        if (callback != null) {
                            callback.onMaterialCategoriesLoaded(list);
                        }
                    }
                } else {
                    ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
                }
            }
        });
    }

    public void loadMaterials(Context context, final long categoryId, int i, int i2, final MaterialListCallback materialListCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;JIILcom/taobao/taopai/material/request/materiallist/a;)V", new Object[]{this, context, new Long(categoryId), new Integer(i), new Integer(i2), materialListCallback});
            return;
        }
        initConfig();
        // The arguments are label, 0, marginBottom, i2, i and the category id, in that order.
        MaterialListRequest materialListRequest = new MaterialListRequest(this.config.label, 0, this.config.marginBottom, i2, i, categoryId);
        materialListRequest.setRefreshInterval(getCacheSeconds() * 1000L);
        new MaterialRequestManager().fetchMaterialList(materialListRequest, new MaterialListCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    MaterialListCallback callback = materialListCallback;
                    if (callback != null) {
                        callback.onFailure(errorCode, errorMsg);
                    }
                    Map<String, String> params = new HashMap<>();
                    // Same failure report as for categories, plus the category id captured from
                    // the call.
                    params.put("categoryId", String.valueOf(categoryId));
                    params.put("bizline", StickerManager.getConfig(StickerManager.this).label);
                    params.put("templateId", String.valueOf(StickerManager.getConfig(StickerManager.this).marginTop));
                    params.put("errorCode", errorCode);
                    params.put("errorMsg", errorMsg);
                    AnalyticsBridge.trackCounter("Custom-LCSSticker_DataReqFailed", params);
                    return;
                }
                ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
            }

            @Override
            public void onMaterialListLoaded(MaterialListBean materialListBean) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    // Success is forwarded only when the bean and its model are both present.
                    // Otherwise the caller gets no callback at all.
                    if (materialListBean != null && materialListBean.getModel() != null) {
                        MaterialListCallback callback = materialListCallback;
                        if (callback != null) {
                            callback.onMaterialListLoaded(materialListBean);
                        }
                    }
                } else {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/material/bean/MaterialListBean;)V", new Object[]{this, materialListBean});
                }
            }
        });
    }

    public void loadMaterialResource(final Context context, int i, final MaterialResourceCallback resourceCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;ILtb/fqv;)V", new Object[]{this, context, new Integer(i), resourceCallback});
            return;
        }
        // Uses the fixed label "tangping" instead of the config and sets no refresh interval, so
        // it does not depend on initConfig having run.
        new MaterialRequestManager().fetchMaterialDetail(new MaterialDetailRequest("tangping", i), new MaterialResourceCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(MaterialResource materialResource) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/material/bean/MaterialResource;)V", new Object[]{this, materialResource});
                } else if (materialResource != null) {
                    if (resourceCallback != null) {
                        resourceCallback.onSuccess(materialResource);
                    }
                } else {
                    Toast.makeText(context, "滤镜应用失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                    return;
                }
                MaterialResourceCallback listener = resourceCallback;
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
                // Failures are logged after the callback runs and are not counted with
                // AnalyticsBridge.
                Log.e("jdoe", " getMaterialRes onFail: " + errorCode + " " + errorMsg);
            }
        });
    }

    // Configured value is in hours; converted to seconds with a floor of 300.
    private int getCacheSeconds() {
        IpChange ipChange = $ipChange;
        // For example, alpha 0.5 gives 1800 seconds, so the request's refresh interval is
        // 1,800,000 ms, while alpha 0.05 gives 180 and is raised to 300. The int cast truncates,
        // and config must already exist.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? Math.max((int) (this.config.alpha * 3600.0f), 300) : ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
    }
}
