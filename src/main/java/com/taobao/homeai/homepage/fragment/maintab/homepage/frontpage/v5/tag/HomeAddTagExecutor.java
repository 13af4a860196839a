/*
 * Same flow as the group executor, keyed on tagIds. A non-follow action passes the tag id to the
 * presenter's b. A follow wraps the id in a one-entry map and hands it, with the presenter and its
 * b_3, to a new doo.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5.tag;

import com.alibaba.liquidue.model.LUEExecutor;
import com.alibaba.liquidue.model.LUEStrategy;
import com.alibaba.liquidue.model.a;

import java.util.HashMap;

import tb.ask;
import tb.doo;

/**
 * 请求组件策略上下文执行器，lue kv
 */

public class HomeAddTagExecutor implements LUEExecutor {

    public static final String NAME = "home_request_tag_executor";

    private static final String TAG = "HomeAddTagExecutor";

    private b mTagFeedPresenter;

    public HomeAddTagExecutor(b tagFeedPresenter) {
        this.mTagFeedPresenter = tagFeedPresenter;
    }

    @Override
    public void onExecute(a model, LUEStrategy strategy, ask listener) {

        String tagId = String.valueOf(model.b().get("tagIds"));
        String isFollowTagAction = String.valueOf(model.b().get("isFollowAction"));

        // A missing value arrives as the text "null" and takes this branch. "TRUE" or "True" take
        // the follow path; "1" or "yes" do not.
        if (!("true".equalsIgnoreCase(isFollowTagAction))) {
            mTagFeedPresenter.b(tagId);
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("tagIds", tagId);
        new doo().a(mTagFeedPresenter, mTagFeedPresenter.b_3, hashMap);

    }
}
