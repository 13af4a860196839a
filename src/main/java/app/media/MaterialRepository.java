/*
 * Fetches sticker material categories and then each category's material list, building every
 * request from one shared StyleConfig that gets default values on first use. loadCategories sends
 * a category request and, when a non-empty list comes back, hands it to the caller and then starts
 * loadMaterials for every category with no callback. Both load paths tell the caller about a
 * failure first and then log a counter event carrying the config's label and marginTop. One
 * process-wide instance is handed out through a nested holder class.
 */
package app.media;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.material.bean.MaterialCategoryBean;
import com.taobao.taopai.material.bean.MaterialListBean;
import com.taobao.taopai.material.request.materialcategory.MaterialCategoryCallback;
import com.taobao.taopai.material.request.materialcategory.MaterialCategoryRequest;
import com.taobao.taopai.material.request.materiallist.MaterialListCallback;
import com.taobao.taopai.material.request.materiallist.MaterialListRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialRepository
{
    /**
     * When this static hook holds an IpChange, each method here passes its arguments to
     * ipc$dispatch and returns that result instead of running its own body. While the hook is
     * null, the instanceof test is false and the normal code runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Shared by both load paths. It is set by setConfig or filled with defaults by ensureConfig,
     * and it is read again for every request that is built.
     */
    private StyleConfig config;

    private MaterialRepository()
    {}

    /**
     * INSTANCE is created when this holder class is first initialized, which happens on its first
     * getInstance call, so the repository is built lazily and only once.
     */
    public static class SingletonHolder
    {
        public static transient volatile IpChange $ipChange;

        /**
        * 静态初始化器，由JVM来保证线程安全
        */

        private static final MaterialRepository INSTANCE = new MaterialRepository();

        public static MaterialRepository getInstance()
        {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (MaterialRepository) ipChange.ipc$dispatch("a.()Ltb/cuk;", new Object[0]);
            }
            return SingletonHolder.INSTANCE;
        }

    }

    /**
     * Delegates to the holder, so every caller gets the same repository and shares its config.
     */
    public static MaterialRepository getInstance()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MaterialRepository) ipChange.ipc$dispatch("a.()Ltb/cuk;", new Object[0]);
        }

        return SingletonHolder.getInstance();
    }

    /**
     * Replaces the shared config. A null argument makes the next load rebuild the defaults in
     * ensureConfig, while requests already sent keep the config they captured.
     */
    public void setConfig(StyleConfig config)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/csz;)V", new Object[]{this, config});
            return;
        }

        this.config = config;
    }

    /**
     * Fills in defaults only when no config is set, so a config passed to setConfig is never
     * overwritten. Both loaders call this first because they then read config fields without null
     * checks.
     */
    private void ensureConfig()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        if (this.config == null) {
            this.config = new StyleConfig();
            this.config.label = "tangping";
            this.config.marginTop = 104001;
            this.config.marginBottom = 100;
            this.config.marginRight = 5;
        }
    }

    /**
     * Precondition: config must be non-null, which both callers ensure by calling ensureConfig
     * first. The result is alpha scaled by 3600, truncated and floored at 300. For example, alpha
     * 0.5 gives 1800, while alpha 0.05 gives 180, which is raised to 300.
     */
    private int getRefreshInterval()
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }
        return Math.max((int) (config.alpha * 3600.0F), 300);
    }

    /**
     * 加载贴片分类信息
     */
    public void loadCategories(final Context context, final MaterialCategoryCallback callback)
    {
        // Delivers only non-empty category lists to the callback, and each such delivery also
        // triggers one material list request per category.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/taopai/material/request/materialcategory/b;)V", new Object[]{this, context, callback});
            return;
        }

        // Defaults must exist before any field is read below.
        ensureConfig();
        // Captured locally so the failure event reports the config this request was built from,
        // even if setConfig swaps the field before the response arrives.
        final StyleConfig requestConfig = config;
        // The category request takes label, marginRight and marginTop in that order, and the list
        // request below reuses the same three fields.
        MaterialCategoryRequest request = new MaterialCategoryRequest(config.label, config.marginRight, config.marginTop);
        request.setRefreshInterval(getRefreshInterval());

        // A new manager is made for each call, and nothing here keeps or reuses it.
        MaterialRequestManager requestManager = new MaterialRequestManager();
        requestManager.fetchMaterialCategories(request, new MaterialCategoryCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                    return;
                }

                // The caller hears about the failure before the counter is logged; a null callback
                // only skips that step, and the logging still happens.
                if (callback != null) {
                    callback.onFailure(errorCode, errorMsg);
                }
                Map<String, String> tracker = new HashMap<>();
                tracker.put("bizline", requestConfig.label);
                tracker.put("templateId", String.valueOf(requestConfig.marginTop));
                tracker.put("errorCode", errorCode);
                tracker.put("errorMsg", errorMsg);
                AnalyticsBridge.trackCounter("Custom-LCSSticker_CategoryReqFailed", tracker);
            }

            @Override
            public void onMaterialCategoriesLoaded(List<MaterialCategoryBean> categoryList) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, categoryList});
                    return;
                }

                // A null or empty list is ignored entirely: the caller is not told, no failure is
                // reported and no material loads start.
                if (categoryList != null && !(categoryList.size() == 0)) {
                    if (callback != null) {
                        callback.onMaterialCategoriesLoaded(categoryList);
                    }
                    // Fans out one request per category, each with a null callback, so the only
                    // effect outside this class is the failure counter for any category that
                    // fails.
                    for (MaterialCategoryBean category : categoryList) {
                        loadMaterials(context, category.getCategoryId(), null);
                    }
                }
            }
        });
    }

    /**
     * 加载指定分类ID的贴片
     */
    public void loadMaterials(final Context context, final long categoryId, final MaterialListCallback callback)
    {
        // Precondition: none beyond a usable context. This method applies defaults itself, so it
        // can be called directly as well as from the category fan-out.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;JLcom/taobao/taopai/material/request/materiallist/a;)V", new Object[]{this, context, new Long(categoryId), callback});
            return;
        }

        // As in loadCategories, defaults come first and the local copy pins the config used for
        // the failure event.
        ensureConfig();
        final StyleConfig requestConfig = config;
        // The second argument is always 0. categoryId goes last, after label, marginBottom,
        // marginRight and marginTop.
        MaterialListRequest request = new MaterialListRequest(config.label, 0,
                config.marginBottom, config.marginRight, config.marginTop, categoryId);
        request.setRefreshInterval(getRefreshInterval());
        MaterialRequestManager requestManager = new MaterialRequestManager();
        requestManager.fetchMaterialList(request, new MaterialListCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                    return;
                }

                if (callback != null) {
                    callback.onFailure(errorCode, errorMsg);
                }
                Map<String, String> tracker = new HashMap<>();
                // This event adds categoryId, which the category failure event does not carry, so
                // a failing category can be identified.
                tracker.put("categoryId", String.valueOf(categoryId));
                tracker.put("bizline", requestConfig.label);
                tracker.put("templateId", String.valueOf(requestConfig.marginTop));
                tracker.put("errorCode", errorCode);
                tracker.put("errorMsg", errorMsg);
                AnalyticsBridge.trackCounter("Custom-LCSSticker_DataReqFailed", tracker);
            }

            @Override
            public void onMaterialListLoaded(MaterialListBean model) {

                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/material/bean/MaterialListBean;)V", new Object[]{this, model});
                    return;
                }

                // A response with no inner model is dropped without telling the caller anything,
                // neither success nor failure.
                if ((model == null) || (model.getModel() == null)) {
                    return;
                }
                if (callback != null) {
                    callback.onMaterialListLoaded(model);
                }
            }
        });
    }
}
