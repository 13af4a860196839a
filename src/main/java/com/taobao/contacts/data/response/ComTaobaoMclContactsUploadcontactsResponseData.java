/*
 * Holds the payload of the upload reply as a list of per-phone items. The list is reached through
 * a getter and setter that defer to the class's static dispatcher when one is set.
 */
package com.taobao.contacts.data.response;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * ComTaobaoMclContactsUploadcontactsResponseData implements IMTOPDataObject
 */
public class ComTaobaoMclContactsUploadcontactsResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * Null until setResult is called. getResult hands back this same list object, so changes a
     * caller makes to it are seen by every later reader.
     */
    private List<ComTaobaoMclContactsUploadcontactsResponseDataListItem> result;

    public List<ComTaobaoMclContactsUploadcontactsResponseDataListItem> getResult() {
        IpChange ipChange$ = ComTaobaoMclContactsUploadcontactsResponseData.$ipChange;
        if (ipChange$ instanceof IpChange) {
            // The cast to a parameterised List is unchecked, so element types are not verified
            // here; a wrong element type surfaces only when an item is read.
            return (List<ComTaobaoMclContactsUploadcontactsResponseDataListItem>) ipChange$.ipc$dispatch("getResult.()Ljava/util/List;", new Object[]{this});
        }
        return result;
    }

    public void setResult(List<ComTaobaoMclContactsUploadcontactsResponseDataListItem> result) {
        IpChange ipChange$ = ComTaobaoMclContactsUploadcontactsResponseData.$ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("setResult.(Ljava/util/List;)V", new Object[]{this, result});
            return;
        }
        this.result = result;
    }

}
