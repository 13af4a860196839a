/*
 * Payload of the command-sync rebase response, holding one public result item that is read
 * directly, not through accessors.
 */
package com.taobao.message.im_adapter.sync_adapter.request.command;

import com.taobao.message.ripple.base.procotol.model.SyncRebaseItemModel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComTaobaoWirelessAmp2CommandSyncRebaseResponseData implements IMTOPDataObject {
    public SyncRebaseItemModel result;
}
