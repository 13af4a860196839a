package com.taobao.homeai.simplepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimplePagePresenterTest {

    /** A page of the simple list whose requests all fail here (no server answers). */
    private static class Page implements SimplePagePresenter.PageView {
        final List<String> shown = new ArrayList<>();
        int cells;

        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void showProgress() { shown.add("progress"); }
        @Override public void hideProgress() { shown.add("hideProgress"); }
        @Override public void renderFirstPage(JSONArray result) { shown.add("first"); }
        @Override public void renderNextPage(JSONArray result) { shown.add("next"); }
        @Override public void onResponse(JSONObject result, boolean firstPage) { shown.add("response"); }
        @Override public void showEmptyView() { shown.add("empty"); }
        @Override public void showContentView() { shown.add("content"); }
        @Override public void showErrorView() { shown.add("error"); }
        @Override public void hideErrorView() { shown.add("hideError"); }
        @Override public int getCellCount() { return cells; }
        @Override public void showLoadMoreEnd(boolean noMore) { shown.add("end"); }
        @Override public void showLoadMoreError() { shown.add("moreError"); }
    }

    private static Page load(int cellsShown) {
        Page page = new Page();
        page.cells = cellsShown;
        SimplePagePresenter presenter = new SimplePagePresenter();
        presenter.setView(page);
        HashMap<String, String> params = new HashMap<>();
        params.put("targetId", "42");
        presenter.init("ihome_myhome_personal_dynamic", params, "ihome_myhome_personal_dynamic");
        shadowOf(Looper.getMainLooper()).idle();
        // no page was answered, so there is no cursor and loading more asks for nothing
        presenter.loadMore();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void aFailedFirstPageShowsTheErrorViewOnlyWhenNothingIsShown() {
        assertEquals("[progress, hideError, hideProgress, error]", load(0).shown.toString());
        assertEquals("[progress, hideError, hideProgress, content]", load(3).shown.toString());
    }
}
