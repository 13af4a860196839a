package com.taobao.homeai.myhome.fragments.dynamic;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.simplepage.SimplePagePresenter;

import java.util.HashMap;

/**
 * The user page's post list: pages of the list's msCode, the post total told to the page, and
 * whether the first page holds full-width rows (guides) that the three-column grid can't show.
 */
public class MyHomeFeedsPresenter extends SimplePagePresenter {
    private MyHomeFeedsFragment fragment;
    private boolean linearLayout = false;

    public void init(String msCode, HashMap<String, String> params, String namespace, MyHomeFeedsFragment fragment) {
        super.init(msCode, params, namespace);
        this.fragment = fragment;
    }

    @Override
    public void onPageLoaded(JSONObject model, boolean firstPage) {
        if (pageInfo != null && pageInfo.containsKey("total") && fragment != null) {
            fragment.updateDynamicCount(pageInfo.getLongValue("total"));
        }
        if (firstPage) {
            linearLayout = false;
            JSONArray cards = model.getJSONArray("data");
            JSONArray items = cards == null || cards.isEmpty() || cards.getJSONObject(0) == null
                    ? null : cards.getJSONObject(0).getJSONArray("items");
            for (int i = 0; items != null && i < items.size(); i++) {
                String postId = items.getJSONObject(i) == null ? null : items.getJSONObject(i).getString("postId");
                // the guide rows carry negative post ids
                if (postId != null && postId.startsWith("-")) {
                    linearLayout = true;
                }
            }
        }
    }

    public boolean shouldUseLinearLayout() {
        return linearLayout;
    }
}
