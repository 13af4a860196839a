/*
 * Loads the category model for one page on a task handed to Coordinator, reporting a cached copy
 * first and then a fresher one. loadCategories reads the cache, then the network, and falls back
 * to the bundled asset only when both come back null. Any result that differs from the cached one
 * is written back to the cache before the listener is notified, so the listener can fire zero, one
 * or two times.
 */
package app.core;

import app.media.SearchLogger;

import android.content.Context;

import com.taobao.android.task.Coordinator;
import com.taobao.homeai.search.typefilter.model.CategoryModel;

import java.util.HashMap;

public class CategoryLoader {
    private CategoryRepository repository;
    private String pageName = "Page_iHomeAPP_SearchCategory";
    /**
     * The sole constructor always overwrites both defaults, so a null pageName or params from the
     * caller is used as is.
     */
    private HashMap params = new HashMap<String, String>();

    public CategoryLoader(Context context, String pageName, HashMap params) {
        this.pageName = pageName;
        this.params = params;
        repository = new CategoryRepository(context.getApplicationContext());
    }

    public interface OnCategoryLoadedListener {
        void onCategoryLoaded(CategoryModel model);
    }

    /**
     * The listener runs on whatever thread Coordinator uses for the task. For example, cache A
     * followed by network B not equal to A calls it with A and then B; a network result equal to A
     * calls it once; both sources null and no asset calls it never.
     */
    public void loadCategories(final OnCategoryLoadedListener listener) {
        Coordinator.execute(new Runnable() {
            @Override
            public void run() {
                //从PersistentStore获取
                CategoryModel cacheModel = repository.loadCategoryFromCache(pageName);
                if (cacheModel != null) {
                    listener.onCategoryLoaded(cacheModel);
                } else {
                    SearchLogger.logSearchEvent(SearchLogger.SEARCH_CATEGORY, "getModelFromLastCacheSync is null", true, pageName);
                }

                //从tac拿配置
                CategoryModel netModel = repository.fetchCategoryFromNetwork(pageName, params);
                if (netModel == null && cacheModel == null) {
                    SearchLogger.logSearchEvent(SearchLogger.SEARCH_CATEGORY, "getModelFromMtopSync is null", true, pageName);
                    // The asset model always reaches the save branch, because a null cacheModel
                    // never equals it.
                    netModel = repository.loadCategoryFromAssets("category.json");
                }

                if (netModel != null) {
                    // Comparing with the cached model avoids a second callback and cache rewrite
                    // when the data is unchanged; this depends on CategoryModel.equals.
                    if (!netModel.equals(cacheModel)) {
                        //存本地PersistentStore，并刷新界面
                        repository.saveCategoryToCache(netModel, pageName);
                        listener.onCategoryLoaded(netModel);
                        SearchLogger.logSearchEvent(SearchLogger.SEARCH_CATEGORY, "updatedata refresh ui", true, pageName);
                    }
                }
            }
        });
    }
}
