/*
 * Response wrapper for the important-session list call, holding the decoded payload as a typed
 * data object.
 */
package com.taobao.message.adapter.imba.conversation.refresh;

import mtopsdk.mtop.domain.BaseOutDo;

@SuppressWarnings("unused")
public class MtopTaobaoWirelessAmpImbaSessionImportantListResponse extends BaseOutDo {



    private MtopTaobaoWirelessAmpImbaSessionImportantListResponseData data;

    /**
     * Overrides BaseOutDo's getData with a narrower return type, so callers get the typed payload
     * without casting.
     */
    @Override
    public MtopTaobaoWirelessAmpImbaSessionImportantListResponseData getData() {
        return data;
    }

    public void setData(MtopTaobaoWirelessAmpImbaSessionImportantListResponseData data) {
        this.data = data;
    }

}
