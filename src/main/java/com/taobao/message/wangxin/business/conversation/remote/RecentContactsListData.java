/*
 * Wraps the list of ContactAmpUser entries that RecentContactsListResponse returns from getData(),
 * using the same $ipChange-or-field split in its two accessors.
 */
package com.taobao.message.wangxin.business.conversation.remote;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecentContactsListData implements Serializable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    private static final long serialVersionUID = 1;
    private List<ContactAmpUser> result;

    public List<ContactAmpUser> getResult() {
        IpChange ipChange = $ipChange;
        // Returns the stored list itself, possibly null, so callers must check before iterating.
        // Changes made to the returned list change this object's contents.
        return (ipChange != null && (ipChange instanceof IpChange)) ? (List) ipChange.ipc$dispatch("getResult.()Ljava/util/List;", new Object[]{this}) : this.result;
    }

    public void setResult(List<ContactAmpUser> result) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Keeps the caller's list reference without copying it.
            this.result = result;
        } else {
            ipChange.ipc$dispatch("setResult.(Ljava/util/List;)V", new Object[]{this, result});
        }
    }
}
