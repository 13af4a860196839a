/*
 * Holds the paging state of a response: whether another page exists, read once from "hasNextPage"
 * and then read or overridden through the accessor pair.
 */
package com.taobao.android.bifrost.data.model.node;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class PageNode extends BaseNode {
    public static transient volatile IpChange $ipChange;
    public boolean hasNextPage;

    public PageNode(JSONObject jsonObject) {
        super(jsonObject);
        // getBooleanValue gives false for a missing key, while a null object throws
        // NullPointerException here.
        hasNextPage = jsonObject.getBooleanValue("hasNextPage");
    }

    public boolean hasNextPage() {
        final IpChange $ipChange$ = $ipChange;
        if ($ipChange$ instanceof IpChange
        ) {
            return (boolean) $ipChange$.ipc$dispatch("hasNextPage.()Z", new Object[]{this});
        }
        return hasNextPage;
    }

    public void setNextPage(boolean nextPage) {
        final IpChange $ipChange$ = $ipChange;
        if ($ipChange$ instanceof IpChange
        ) {
            $ipChange$.ipc$dispatch("setNextPage.(Z)V", new Object[]{this,nextPage});
            return;
        }
        // Only the field changes, not the JSON it was read from.
        hasNextPage = nextPage;
    }

    /**
     * Always throws InstantReloadException naming the unmatched string.
     */
    public static Object ipc$super(PageNode node, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/bifrost/data/model/node/PageNode"));
    }

}
