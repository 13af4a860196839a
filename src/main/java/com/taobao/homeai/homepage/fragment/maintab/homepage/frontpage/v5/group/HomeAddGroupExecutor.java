/*
 * Reads groupIds and isFollowAction from the model's b() map. Unless the action is a follow, the
 * group id goes to the presenter's b. A follow sends it as a one-entry map, together with the
 * presenter and its b_3, through a new doo.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5.group;

import com.alibaba.liquidue.model.LUEExecutor;
import com.alibaba.liquidue.model.LUEStrategy;
import com.alibaba.liquidue.model.a;

import java.util.HashMap;

import tb.ask;
import tb.doo;

/**
 * 请求组件策略上下文执行器，lue kv
 */

public class HomeAddGroupExecutor implements LUEExecutor {

    public static final String NAME = "home_request_group_executor";

    private b mPresenter;

    public HomeAddGroupExecutor(b presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onExecute(a model, LUEStrategy strategy, ask listener) {

        // If the lookup yields null, String.valueOf turns it into the text "null", so groupId is
        // never null.
        String groupId = String.valueOf(model.b().get("groupIds"));
        if (!("true".equalsIgnoreCase(String.valueOf(model.b().get("isFollowAction"))))) {
            mPresenter.b(groupId);
            return;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("groupIds", groupId);
        new doo().a(mPresenter, mPresenter.b_3, hashMap);
    }
}
