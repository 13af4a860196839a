/*
 * Wraps the reply to the group-entry check, extending the SDK's base output type with one data
 * field that stays null until set.
 */
package com.taobao.message.groupchat.mtop.isshowcreate;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 判断是否展示群入口
 */

public class MtopTaobaoCstGroupIsshowcreateResponse extends BaseOutDo{

	private MtopTaobaoCstGroupIsshowcreateResponseData data;

	public MtopTaobaoCstGroupIsshowcreateResponseData getData() {
		return this.data;
	}

	public void setData(MtopTaobaoCstGroupIsshowcreateResponseData data) {
		this.data = data;
	}

}
