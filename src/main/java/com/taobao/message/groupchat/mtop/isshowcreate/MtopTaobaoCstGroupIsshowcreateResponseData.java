/*
 * Reply payload whose public code, message and nested result fields are read and written directly,
 * without accessors.
 */
package com.taobao.message.groupchat.mtop.isshowcreate;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 判断是否展示群入口
 */

public class MtopTaobaoCstGroupIsshowcreateResponseData implements IMTOPDataObject{

	public String code;

	public MtopTaobaoCstGroupIsshowcreateResponseDataResult data;

	public String message;

}
