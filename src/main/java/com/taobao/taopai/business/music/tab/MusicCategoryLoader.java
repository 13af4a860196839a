package com.taobao.taopai.business.music.tab;

import android.text.TextUtils;

import com.taobao.taopai.material.bean.MusicCategoryBean;
import com.taobao.taopai.material.request.musicetype.MusicTypeCallback;
import com.taobao.taopai.material.request.musicetype.MusicTypeRequest;

import java.util.ArrayList;
import java.util.List;

import app.media.MaterialRequestManager;
import app.media.MusicVendorResolver;

/**
 * Loads the music picker's categories for a scene and sorts them for the recommend tab: the
 * sticky category (whose songs the recommend list shows; -1 if none), the song lists
 * ("collection") and the plain categories.
 */
public class MusicCategoryLoader {

    public interface CategoryCallback {
        void onCategoriesReady(int requestId, List<MusicCategoryBean> sceneList, List<MusicCategoryBean> typeList);

        void onLoadError(String page, String error);
    }

    private final CategoryCallback callback;

    public MusicCategoryLoader(CategoryCallback callback) {
        this.callback = callback;
    }

    public void requestCategories(String bizScene) {
        MusicTypeRequest request = new MusicTypeRequest(MusicVendorResolver.resolveVendorType(bizScene));
        new MaterialRequestManager().fetchMusicTypes(request, new MusicTypeCallback() {
            @Override
            public void onMusicTypesLoaded(List<MusicCategoryBean> list) {
                int stickyId = -1;
                List<MusicCategoryBean> songLists = new ArrayList<>();
                List<MusicCategoryBean> categories = new ArrayList<>();
                if (list != null) {
                    for (MusicCategoryBean bean : list) {
                        if (TextUtils.equals(bean.type, "sticky")) {
                            if (stickyId < 0) {
                                stickyId = bean.id;
                            }
                        } else if (TextUtils.equals(bean.type, "collection")) {
                            songLists.add(bean);
                        } else {
                            categories.add(bean);
                        }
                    }
                }
                callback.onCategoriesReady(stickyId, songLists, categories);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onLoadError(code, msg);
            }
        });
    }
}
