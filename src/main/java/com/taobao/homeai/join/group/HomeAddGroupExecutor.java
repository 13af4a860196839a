/*
 * Handles a group event in one of two ways chosen by its isFollowAction flag: it either sends a
 * group request through GroupRequestSender or asks the presenter to request the groups.
 */
package com.taobao.homeai.join.group;

import com.alibaba.liquidue.model.LUEEvent;
import com.alibaba.liquidue.model.LUEExecutor;
import com.alibaba.liquidue.model.LUEStrategy;

import java.util.HashMap;
import java.util.Map;

import tb.GroupRequestSender;
import tb.LUEContext;

public class HomeAddGroupExecutor implements LUEExecutor {

    public static final String NAME = "home_request_group_executor";
    private GroupFeedPresenter mPresenter;

    public HomeAddGroupExecutor(GroupFeedPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onExecute(LUEEvent luePureEvent, LUEStrategy lueStrategy, LUEContext lueContext) {
        // String.valueOf turns a missing value into the text null rather than failing.
        String groupIds = String.valueOf(luePureEvent.getParams().get("groupIds"));
        // Only the text true, in any case, selects the follow request; any other or absent value
        // goes to requestGroups.
        if("true".equalsIgnoreCase(String.valueOf(luePureEvent.getParams().get("isFollowAction")))) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("groupIds", groupIds);
            new GroupRequestSender().sendRequest(mPresenter, mPresenter.requestListener, params);
        } else {
            mPresenter.requestGroups(groupIds);
        }

    }
}
