/*
 * Wires the music category section together: it builds the adapter and the MusicCategoryView, can
 * fetch category types and filter them, and routes a tapped category to the sub-music page while
 * sending a tracking event. getView returns the section. bindCategories takes lists fetched here
 * or passed in from elsewhere and decides visibility. The context must be an Activity, since a
 * click casts it to one to reach the router.
 */
package com.taobao.taopai.business.music.type;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.taobao.taopai.base.BasePresenter2;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.util.PageUrls;
import com.taobao.taopai.material.bean.MusicCategoryBean;
import com.taobao.taopai.material.request.musicetype.MusicTypeCallback;
import com.taobao.taopai.material.request.musicetype.MusicTypeRequest;

import java.util.ArrayList;
import java.util.List;

import app.media.Logger7;
import app.media.MaterialRequestManager;
import app.media.MusicTracker;
import app.media.MusicVendorResolver;

public class MusicCategoryPresenter extends BasePresenter2 {
    private TaopaiParams taopaiParams;
    private MusicCategoryView categoryView;
    private MusicCategoryAdapter adapter;
    /**
     * Page name sent with click tracking; the two-argument constructor keeps this default.
     */
    private String pageName = "Page_VideoMusic";

    /**
     * As a field initializer this is already set when the constructor body calls loadCategories,
     * which hands it to the adapter.
     */
    private final OnCategoryClickListener clickListener = new OnCategoryClickListener() {
        @Override
        public void onCategoryClick(int position, MusicCategoryBean bean) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("tp_music_category", bean);
            bundle.putSerializable("taopai_enter_param", taopaiParams);
            // The bundle carries the chosen category and the entry params to the sub-music page,
            // routed with code 5 and the name musicDetail.
            ControllerHolder.getController((Activity) context)
                    .routeWithCode(PageUrls.selectSubMusicUrl, bundle, 5, "musicDetail");
            MusicTracker.trackCategoryClick(pageName, position, taopaiParams, "Button-MusiClass", bean);
        }
    };

    /**
     * Builds the adapter and view only; nothing is fetched, so the section stays empty until
     * bindCategories is called.
     */
    public MusicCategoryPresenter(Context context, TaopaiParams taopaiParams) {
        super(context);
        this.taopaiParams = taopaiParams;
        loadCategories(false);
    }

    public MusicCategoryPresenter(Context context, TaopaiParams taopaiParams, boolean requestCategories, String pageName) {
        super(context);
        this.taopaiParams = taopaiParams;
        this.pageName = pageName;
        loadCategories(requestCategories);
    }

    private void loadCategories(boolean requestCategories) {
        adapter = new MusicCategoryAdapter(clickListener);
        categoryView = new MusicCategoryView(context, adapter);
        if (requestCategories) {
            MaterialRequestManager requestManager = new MaterialRequestManager();
            MusicTypeCallback musicTypeCallback = new MusicTypeCallback() {
                @Override
                public void onMusicTypesLoaded(List<MusicCategoryBean> types) {
                    List<MusicCategoryBean> showTypes = new ArrayList<>();
                    // Keep explicit categories, or untyped entries that have both an icon and a name
                    for (MusicCategoryBean bean : types) {
                        // Example: type "category" is kept; type null with both a logo and a name
                        // is kept; type null missing either, or any other type, is dropped.
                        if ((TextUtils.equals(bean.type, "category") || (bean.type == null && !TextUtils.isEmpty(bean.logoUrl) && !TextUtils.isEmpty(bean.name)))) {
                            showTypes.add(bean);
                        }
                    }
                    // If nothing passes the filter, bindCategories hides the section.
                    bindCategories(showTypes);
                }

                @Override
                public void onFailure(String code, String msg) {
                    Logger7.logError("MusicCategoryListPresenter", "request category, " + code);
                    categoryView.setVisibility(View.GONE);
                }
            };
            // The vendor type is derived from the entry params' bizScene, so taopaiParams must be
            // non-null when fetching.
            MusicTypeRequest request = new MusicTypeRequest(MusicVendorResolver.resolveVendorType(taopaiParams.bizScene));
            request.setUseCache(true);
            requestManager.fetchMusicTypes(request, musicTypeCallback);
        }
    }

    public void bindCategories(List<MusicCategoryBean> beans) {
        if (beans == null || beans.isEmpty()) {
            categoryView.setVisibility(View.GONE);
        } else {
            // Beans go in before VISIBLE is requested, because MusicCategoryView.setVisibility
            // checks the adapter's item count and would otherwise keep the section GONE.
            adapter.setBeans(beans);
            categoryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getView() {
        return categoryView;
    }
}
