/*
 * Response wrapper whose data field holds the typed command-sync rebase payload. getData is
 * overridden with that narrower type, so callers get it without a cast.
 */
package com.taobao.message.im_adapter.sync_adapter.request.command;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopComTaobaoWirelessAmp2CommandSyncRebaseResponse extends BaseOutDo {
    private MtopComTaobaoWirelessAmp2CommandSyncRebaseResponseData data;

    @Override
    public MtopComTaobaoWirelessAmp2CommandSyncRebaseResponseData getData() {

        return data;

    }



    public void setData(MtopComTaobaoWirelessAmp2CommandSyncRebaseResponseData data) {

        this.data = data;

    }
}
