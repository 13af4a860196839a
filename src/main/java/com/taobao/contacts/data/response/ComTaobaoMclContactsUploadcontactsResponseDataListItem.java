/*
 * Represents one entry of the upload reply, pairing a phone string with a boolean flag and a user
 * id string. Each field has a getter and setter that forward to the static dispatcher when it is
 * set and otherwise touch the field directly.
 */
package com.taobao.contacts.data.response;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * ComTaobaoMclContactsUploadcontactsResponseDataListItem implements IMTOPDataObject
 */
public class ComTaobaoMclContactsUploadcontactsResponseDataListItem implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * 若为淘宝用户，则返回user id
     */
    private String userId;

    /**
     * 给出的phone
     */
    private String phone;

    /**
     * 是否为淘宝用户
     */
    private boolean isTaobaoUser;

    /**
     * Returns null unless setUserId has been called, whatever the flag holds. The fields are set
     * independently, and nothing here keeps userId and isTaobaoUser consistent.
     */
    public String getUserId() {
        IpChange ipChange$ = ComTaobaoMclContactsUploadcontactsResponseDataListItem.$ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this});
        }
        return userId;
    }

    public void setUserId(String userId) {
        IpChange ipChange$ = ComTaobaoMclContactsUploadcontactsResponseDataListItem.$ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
            return;
        }
        this.userId = userId;
    }

    /**
     * Returns the stored phone string unchanged; no normalisation happens on either the get or the
     * set path.
     */
    public String getPhone() {
        IpChange ipChange$ = ComTaobaoMclContactsUploadcontactsResponseDataListItem.$ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("getPhone.()Ljava/lang/String;", new Object[]{this});
        }
        return phone;
    }

    public void setPhone(String phone) {
        IpChange ipChange$ = ComTaobaoMclContactsUploadcontactsResponseDataListItem.$ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("setPhone.(Ljava/lang/String;)V", new Object[]{this, phone});
            return;
        }
        this.phone = phone;
    }

    /**
     * The accessor pair follows bean naming for a boolean property called taobaoUser, while the
     * field itself is named isTaobaoUser.
     */
    public boolean isTaobaoUser() {
        IpChange ipChange$ = ComTaobaoMclContactsUploadcontactsResponseDataListItem.$ipChange;
        if (ipChange$ instanceof IpChange) {
            // Casting the Object result straight to boolean unboxes it through Boolean, just as
            // the explicit Boolean cast does in the request classes; a null or non-Boolean result
            // fails here.
            return (boolean) ipChange$.ipc$dispatch("isTaobaoUser.()Z", new Object[]{this});
        }
        return isTaobaoUser;
    }

    public void setTaobaoUser(boolean isTaobaoUser) {
        IpChange ipChange$ = ComTaobaoMclContactsUploadcontactsResponseDataListItem.$ipChange;
        if (ipChange$ instanceof IpChange) {
            // Autoboxing turns the primitive into a Boolean for the Object array, with the same
            // effect as the explicit Boolean.valueOf used elsewhere.
            ipChange$.ipc$dispatch("setTaobaoUser.(Z)V", new Object[]{this, isTaobaoUser});
            return;
        }
        // Without a setter call the field keeps Java's default of false.
        this.isTaobaoUser = isTaobaoUser;
    }

}
