/*
 * Callback contract that delivers either a contact list with an enabled flag on success, or an
 * error code and message.
 */
package com.taobao.message.business.mtop;

import com.taobao.message.business.mtop.getDaifuContactList.MtopTaobaoAmpImDaifuContact;

import java.util.List;

public interface GetDaifuContactListener {

    public void onSuccess(List<MtopTaobaoAmpImDaifuContact> contactList, boolean isEnable);

    public void onError(int code, String msg);
}
