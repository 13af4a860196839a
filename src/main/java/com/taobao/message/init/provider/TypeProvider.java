package com.taobao.message.init.provider;

/**
 * type provider
 *
 */
public interface TypeProvider {

    /**
     * Interface fields are implicitly public and static, so these act as shared type keys.
     */
    final String TYPE_ALL = "all";//所有IM

    final String TYPE_IM_BC = "im_bc";//消息淘宝类型

    final String TYPE_IM_DTALK = "im_dingtalk";//消息钉钉类型

    final String TYPE_IMBA = "imba";//IMBA类型

    final String TYPE_IM_CC = "im_cc";//CC 消息

}
