/*
 * Reuses MessagePODao's row mapping for a message table chosen when the DAO is built: getTablename
 * asks DBConfigHelper for a name from "message" and the stored type.
 */
package com.taobao.message.datasdk.orm.dao;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.config.helper.DBConfigHelper;

import org.greenrobot.greendao.internal.DaoConfig;

public class MessageExtPODao extends MessagePODao{

    public static transient volatile IpChange $ipChange;

    private String type;
    public MessageExtPODao(DaoConfig config, String type) {
        super(config);
        this.type = type;
    }

    public MessageExtPODao(DaoConfig config, DaoSession daoSession, String type) {
        super(config, daoSession);
        this.type = type;
    }

    @Override
    public String getTablename() {
        IpChange $ipChange = MessageExtPODao.$ipChange;
        if ($ipChange != null) {
            return ((String) ($ipChange.ipc$dispatch("getTablename.()Ljava/lang/String;", new Object[]{this})));
        }

        // The name is worked out again on every call from the type given to the constructor.
        return DBConfigHelper.getTableName("message", type);
    }
}
