package com.taobao.homeai.myhome.fragments.recommend;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.data.PageUiModel;
import com.taobao.homeai.simplepage.SimplePagePresenter;

/**
 * The user page's recommended posts (written from RecommendListFragment): a simple page that keeps
 * the pages it has loaded as one PageUiModel (the first page, later pages' items added to it, the
 * last page's paging), which a tapped card hands to the full list (RecommendSubListActivity) so it
 * shows the same posts and goes on from the same page.
 */
public class RecommendListPresenter extends SimplePagePresenter {
    private PageUiModel loaded;

    @Override
    public void onPageLoaded(JSONObject model, boolean firstPage) {
        PageUiModel page = model == null ? null : model.toJavaObject(PageUiModel.class);
        if (page == null) {
            return;
        }
        if (firstPage || loaded == null) {
            loaded = page;
        } else {
            loaded.mergeData(page);
        }
    }

    /** The pages loaded so far (null before the first). */
    public PageUiModel getParams() {
        return loaded;
    }
}
