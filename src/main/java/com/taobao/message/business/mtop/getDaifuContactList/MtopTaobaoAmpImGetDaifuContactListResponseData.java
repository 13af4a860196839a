/*
 * Payload of the contact-list response: a list of contact entries plus a boolean flag for recent
 * contacts. It extends BaseOutDo itself, so its getData override returns the list. Both accessor
 * pairs defer to the static $ipChange when it is non-null.
 */
package com.taobao.message.business.mtop.getDaifuContactList;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoAmpImGetDaifuContactListResponseData extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private List<MtopTaobaoAmpImDaifuContact> data;
    /**
     * Starts true, so a payload whose setter is never called reports the feature enabled. The
     * field is public, so direct writes skip the $ipChange dispatch that the setter performs.
     */
    public boolean isEnableRecentContact = true;

    public MtopTaobaoAmpImGetDaifuContactListResponseData() {
    }

    @Override
    public List<MtopTaobaoAmpImDaifuContact> getData() {
        IpChange change = $ipChange;
        // Without a dispatcher this returns the stored list reference, not a copy. Changes a
        // caller makes to it show up in this object, and the result is null until setData runs.
        return change != null ? (List)change.ipc$dispatch("getData.()Ljava/util/List;", new Object[]{this}) : this.data;
    }

    public void setData(List<MtopTaobaoAmpImDaifuContact> data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setData.(Ljava/util/List;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    public boolean isEnableRecentContact() {
        IpChange change = $ipChange;
        return change != null ? (Boolean)change.ipc$dispatch("isEnableRecentContact.()Z", new Object[]{this}) : this.isEnableRecentContact;
    }

    public void setEnableRecentContact(boolean enableRecentContact) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setEnableRecentContact.(Z)V", new Object[]{this, enableRecentContact});
        } else {
            this.isEnableRecentContact = enableRecentContact;
        }
    }
}
