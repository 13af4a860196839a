/*
 * Fetches the music categories for a vendor and splits the response into a sticky category id, a
 * list of collection entries and a list of displayable categories, then hands all three to a
 * CategoryCallback. requestCategories passes this object as the listener, so results come back
 * through onMusicTypesLoaded or onFailure, and both forward to the callback given at construction.
 */
package com.taobao.taopai.business.music.tab;

import android.text.TextUtils;

import com.taobao.taopai.material.bean.MusicCategoryBean;
import com.taobao.taopai.material.request.musicetype.MusicTypeCallback;
import com.taobao.taopai.material.request.musicetype.MusicTypeRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.media.MaterialRequestManager;
import app.media.MusicVendorResolver;

/**
 * 对音乐大类进行拉取、筛选
 */
public class MusicCategoryPresenter implements MusicTypeCallback {

    private CategoryCallback callback;

    public MusicCategoryPresenter(CategoryCallback callback) {
        this.callback = callback;
    }

    /**
     * 用于拉取音乐分类
     */
    private MaterialRequestManager requestCategories = new MaterialRequestManager();

    /**
     * 拉取分类，并对拉取下来的数据进行筛选
     */
    public void requestCategories(String vendor) {
        // The vendor string is resolved to a vendor type before the request is built, and the
        // request is marked not to use a cache.
        MusicTypeRequest request = new MusicTypeRequest(MusicVendorResolver.resolveVendorType(vendor));
        request.setUseCache(false);
        requestCategories.fetchMusicTypes(request, this);
    }

    @Override
    public void onMusicTypesLoaded(List<MusicCategoryBean> response) {
        // The id stays -1 when no entry has type "sticky"; if several entries do, the last one in
        // the response wins.
        int stickyId = -1;
        if (response == null || response.isEmpty()) {
            // Collections.emptyList() is immutable, so receivers must not add to the lists passed
            // in this case.
            callback.onCategoriesReady(stickyId, Collections.emptyList(), Collections.emptyList());
        } else {
            List<MusicCategoryBean> collections = new ArrayList<>();
            List<MusicCategoryBean> categories = new ArrayList<>();
            // 对分类列表进行过滤
            for (MusicCategoryBean categoryBean : response) {
                if (TextUtils.equals(categoryBean.type , "sticky")) {
                    stickyId = categoryBean.id;
                } else if (TextUtils.equals(categoryBean.type, "collection")) {
                    collections.add(categoryBean);
                } else if (TextUtils.isEmpty(categoryBean.logoUrl) == false
                        && TextUtils.isEmpty(categoryBean.name) == false){
                    // Entries of any other type are kept only when both logoUrl and name are
                    // non-empty, so an entry with a name but no logo is dropped.
                    categories.add(categoryBean);
                }
            }
            callback.onCategoriesReady(stickyId, collections, categories);
        }
    }

    @Override
    public void onFailure(String errorCode, String msg) {
        // Errors are passed through unchanged, and no lists are reported in this case.
        callback.onLoadError(errorCode, msg);
    }

    public interface CategoryCallback {
        void onCategoriesReady(int stickyId, List<MusicCategoryBean> collections, List<MusicCategoryBean> categories);

        void onLoadError(String errorCode, String msg);
    }
}
