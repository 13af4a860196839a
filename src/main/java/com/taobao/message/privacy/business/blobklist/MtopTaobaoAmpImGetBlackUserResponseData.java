/*
 * Carries one page of the block-user reply: a list of BlockMember entries and a hasMore flag that
 * defaults to false. Each accessor defers to the $ipChange hook when it is set.
 */
package com.taobao.message.privacy.business.blobklist;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoAmpImGetBlackUserResponseData implements IMTOPDataObject {

    public MtopTaobaoAmpImGetBlackUserResponseData() {
    }

    public boolean isHasMore() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isHasMore.()Z", new Object[]{this})).booleanValue();
        }
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setHasMore.(Z)V", new Object[]{this, new Boolean(hasMore)});
        } else {
            this.hasMore = hasMore;
        }
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen by this object.
     */
    public List<BlockMember> getList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getList.()Ljava/util/List;", new Object[]{this});
        }
        return list;
    }

    /**
     * Stores the given reference without copying; passing null replaces the initial empty list,
     * after which getList returns null.
     */
    public void setList(List<BlockMember> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setList.(Ljava/util/List;)V", new Object[]{this, list});
        } else {
            this.list = list;
        }
    }

    /**
     * hasMore boolean
     */
    private boolean hasMore;
    /**
     * Starts as an empty ArrayList, so getList is non-null before any setList.
     */
    private List<BlockMember> list = new ArrayList<BlockMember>();
    public static transient volatile IpChange $ipChange;
}
