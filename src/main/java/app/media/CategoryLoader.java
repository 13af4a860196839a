/*
 * Loads a CategoryModel for one page in a Coordinator task and reports it through LoadCallback,
 * possibly twice. The task asks CategoryRepository for the cached model first, then for a network
 * copy. It falls back to the bundled category.json asset only when both are missing. A new model
 * that differs from the cached one is written to the cache before the callback receives it, so the
 * next run starts from that model.
 */
package app.media;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.task.Coordinator;
import com.taobao.homeai.search.typefilter.model.CategoryModel;

import java.util.HashMap;

public class CategoryLoader {
    public static transient volatile IpChange $ipChange;
    /**
     * The constructor always overwrites this default, even with null.
     */
    private String pageName = "Page_iHomeAPP_SearchCategory";
    /**
     * Held by reference: fetchFromNetwork puts serviceCode into this same map, so the caller's map
     * gains that entry after the first load.
     */
    private HashMap<String, String> params;
    private CategoryRepository repository;

    public CategoryLoader(Context context, String pageName, HashMap<String, String> params) {
        this.pageName = pageName;
        this.params = params;
        // Keeping only the application context means the repository does not hold on to the passed
        // context.
        this.repository = new CategoryRepository(context.getApplicationContext());
    }

    /**
     * The callback may run zero, one or two times, on the thread Coordinator runs the task on.
     */
    public void loadCategories(final LoadCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/dtu$a;)V", new Object[]{this, callback});
            return;
        }
        Coordinator.execute(new Runnable() {
            public static transient volatile IpChange $ipChange;
            @Override // java.lang.Runnable
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                CategoryModel modelFromLastCacheSync = CategoryLoader.this.repository.loadFromCache(CategoryLoader.this.pageName);
                if (modelFromLastCacheSync != null) {
                    callback.onCategoriesLoaded(modelFromLastCacheSync);
                } else {
                    SearchLogger.logSearchEvent(SearchLogger.SEARCH_CATEGORY, "getModelFromLastCacheSync is null", true, CategoryLoader.this.pageName);
                }
                // The network fetch is synchronous and runs even after a cache hit.
                CategoryModel modelFromMtopSync = CategoryLoader.this.repository.fetchFromNetwork(CategoryLoader.this.pageName, CategoryLoader.this.params);
                // The asset fallback is used only when both sources failed. If the network fails
                // but the cache had a model, nothing further happens.
                if (modelFromMtopSync == null && modelFromLastCacheSync == null) {
                    SearchLogger.logSearchEvent(SearchLogger.SEARCH_CATEGORY, "getModelFromMtopSync is null", true, CategoryLoader.this.pageName);
                    modelFromMtopSync = CategoryLoader.this.repository.loadFromAssets("category.json");
                }
                // Traces: cache A and network B not equal to A gives callback(A), then save B and
                // callback(B). Network equal to A gives only callback(A). Cache null, network null
                // and asset C gives save C and callback(C).
                if (modelFromMtopSync != null && !modelFromMtopSync.equals(modelFromLastCacheSync)) {
                    CategoryLoader.this.repository.saveToCache(modelFromMtopSync, CategoryLoader.this.pageName);
                    callback.onCategoriesLoaded(modelFromMtopSync);
                    SearchLogger.logSearchEvent(SearchLogger.SEARCH_CATEGORY, "updatedata refresh ui", true, CategoryLoader.this.pageName);
                }
            }
        });
    }

    public interface LoadCallback {
        void onCategoriesLoaded(CategoryModel categoryModel);
    }
}
