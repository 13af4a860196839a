/*
 * Database pre-save hook that returns null for a null message and otherwise returns the same
 * message object unchanged.
 */
package com.taobao.message.biz.openpointimpl;

import com.taobao.message.datasdk.im.openpoint.IMCustomDBOperate;
import com.taobao.message.service.inter.message.model.Message;

public class BCCustomDBOperateImpl implements IMCustomDBOperate {

    private String mIdentity;

    public BCCustomDBOperateImpl(String identity) {
        this.mIdentity = identity;
    }


    @Override
    public Message beforeSaveDB(Message message) {
        if (message == null) {
            return null;
        }

        return message;
    }
}
