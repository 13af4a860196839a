/*
 * Carries one like count from the chat items reply as a nullable Integer. The accessors read or
 * write the field directly unless $ipChange is set, in which case they forward the call to
 * ipc$dispatch.
 */
package com.taobao.message.group.chatgoods;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LikeItem implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    private Integer likeCount;

    public Integer getLikeCount() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Integer) ipChange.ipc$dispatch("getLikeCount.()Ljava/lang/Integer;", new Object[]{this}) : this.likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLikeCount.(Ljava/lang/Integer;)V", new Object[]{this, likeCount});
        } else {
            this.likeCount = likeCount;
        }
    }
}
