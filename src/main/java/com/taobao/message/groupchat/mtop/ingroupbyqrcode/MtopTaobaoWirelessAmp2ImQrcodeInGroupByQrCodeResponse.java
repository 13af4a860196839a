/*
 * Wraps the reply to the join-by-QR-code call, extending the SDK's base output type with one data
 * field that stays null until set.
 */
package com.taobao.message.groupchat.mtop.ingroupbyqrcode;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 通过二维码加群
 */

public class MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeResponse extends BaseOutDo{

    private MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeResponseData data;

	public MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeResponseData getData() {
		return this.data;
	}

	public void setData(MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeResponseData data) {
		this.data = data;
	}

}
