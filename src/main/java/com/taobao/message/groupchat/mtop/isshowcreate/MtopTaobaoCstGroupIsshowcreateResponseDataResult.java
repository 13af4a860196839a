/*
 * Result of the check, where show defaults to false and url to null until they are filled.
 */
package com.taobao.message.groupchat.mtop.isshowcreate;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 判断是否展示群入口
 */

public class MtopTaobaoCstGroupIsshowcreateResponseDataResult implements IMTOPDataObject{

	public boolean show;

	public String url;

}
