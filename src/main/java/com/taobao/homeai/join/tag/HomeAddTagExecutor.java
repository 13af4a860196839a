/*
 * Handles a tag event by reading its tagIds and isFollowAction parameters. It then either posts
 * tagIds through GroupRequestSender to the presenter's apiUrl or asks the presenter to request the
 * tags directly. The presenter given to the constructor serves both branches, so it must be
 * non-null before onExecute runs.
 */
package com.taobao.homeai.join.tag;

import com.alibaba.liquidue.model.LUEEvent;
import com.alibaba.liquidue.model.LUEExecutor;
import com.alibaba.liquidue.model.LUEStrategy;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

import tb.GroupRequestSender;
import tb.LUEContext;

public class HomeAddTagExecutor implements LUEExecutor {

    public static final String NAME = "home_request_tag_executor";
    private TagFeedPresenter mTagFeedPresenter;
    private static final String TAG = "HomeAddTagExecutor";
    public static transient volatile /* synthetic */ IpChange $ipChange;

    public HomeAddTagExecutor(TagFeedPresenter tagFeedPresenter) {
        this.mTagFeedPresenter = tagFeedPresenter;
    }

    @Override // com.alibaba.liquidue.model.LUEExecutor
    public void onExecute(LUEEvent event, LUEStrategy strategy, LUEContext context) {
        IpChange ipChange = $ipChange;
        // When a patch object is installed in $ipChange, the call and its arguments are forwarded
        // to it and the body below is skipped.
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onExecute.(Lcom/alibaba/liquidue/model/a;Lcom/alibaba/liquidue/model/LUEStrategy;Ltb/art;)V", new Object[]{this, event, strategy, context});
            return;
        }
        // String.valueOf turns a missing parameter into the text "null", so tagIds and
        // isFollowAction are never null here, though getParams() itself must be non-null.
        String tagIds = String.valueOf(event.getParams().get("tagIds"));
        String isFollowAction = String.valueOf(event.getParams().get("isFollowAction"));
        // Debug message; it is built but never logged
        StringBuilder sb = new StringBuilder();
        sb.append("onExecute: ");
        sb.append(tagIds);
        sb.append(" \uff0c ");
        sb.append(isFollowAction);
        // Only a case-insensitive "true" takes the follow path; a missing flag (the text "null")
        // or any other value falls through to requestTags.
        if ("true".equalsIgnoreCase(isFollowAction)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("tagIds", tagIds);
            new GroupRequestSender().send(this.mTagFeedPresenter, this.mTagFeedPresenter.apiUrl, hashMap);
        } else {
            this.mTagFeedPresenter.requestTags(tagIds);
        }
    }
}
