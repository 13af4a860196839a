/*
 * Hook whose beforeSaveDB result is what MessageBeforeSaveDBDefaultRouter returns as the message
 * to save.
 */
package com.taobao.message.datasdk.im.openpoint;

import com.taobao.message.service.inter.message.model.Message;

/**
 * 在存数据库之前的数据转换点，可以统一处理入库消息的业务字段信息。
 */
public interface IMCustomDBOperate {

    Message beforeSaveDB(Message message);
}
