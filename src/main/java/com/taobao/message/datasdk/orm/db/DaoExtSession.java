/*
 * Extends the generated DaoSession with message DAOs bound to separate message tables per business
 * line. getMessagePODao returns a cached DAO for its key. On a miss, it clones the MessagePODao
 * config, points the clone at the table name DBConfigHelper derives, gives it a fresh identity
 * scope of the session's type, wraps it in a MessageExtPODao and caches it. The constructor keeps
 * the config map and scope type for this.
 */
package com.taobao.message.datasdk.orm.db;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.config.helper.DBConfigHelper;
import com.taobao.message.datasdk.orm.dao.DaoSession;
import com.taobao.message.datasdk.orm.dao.MessageExtPODao;
import com.taobao.message.datasdk.orm.dao.MessagePODao;
import com.taobao.message.kit.util.Env;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.TableStatements;

public class DaoExtSession extends DaoSession {

    // hot-patch hook: when set, calls are dispatched to it instead of the local implementation
    public static transient volatile IpChange $ipChange;

    private IdentityScopeType identityScopeType;

    /**
     * Cache keyed by the caller's tableName argument, not by the resolved table name. It lives as
     * long as this session.
     */
    private Map<String, MessagePODao>  messageExtPODaoMap = new HashMap<>();

    private Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap;

    public DaoExtSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db, type, daoConfigMap);
        this.daoConfigMap = daoConfigMap;
        this.identityScopeType = type;
    }

    /**
     * 通过扩展分表参数获取消息表
     * @param tableName 业务线标识
     * @return 返回消息表
     */
    public MessagePODao getMessagePODao(String tableName) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MessagePODao) change.ipc$dispatch("getMessagePODao.(Ljava/lang/String;)Lcom/taobao/message/datasdk/orm/dao/MessagePODao;", new Object[]{this, tableName});
        }
        MessagePODao messageDao = messageExtPODaoMap.get(tableName);
        if (messageDao == null) {
            // Cloned so that retargeting the table does not change the MessagePODao entry in the
            // master's shared config map.
            DaoConfig daoConfig = daoConfigMap.get(MessagePODao.class).clone();
            changeDaoConfigStatements(daoConfig, DBConfigHelper.getTableName("message", tableName));
            // Gives this DAO its own identity scope of the session's type, so its cached entities
            // stay apart from those of other tables.
            daoConfig.initIdentityScope(identityScopeType);
            messageDao = new MessageExtPODao(daoConfig, this, tableName);
            messageExtPODaoMap.put(tableName, messageDao);
        }

        return messageDao;
    }

    /**
     * 根据shardType分表
     */
    private void changeDaoConfigStatements(DaoConfig daoConfig, String shardType) {
        // Overwrites DaoConfig's final tablename and statements by reflection, the statements for
        // shardType from the copy's columns. Errors rethrow only in debug builds. In release
        // builds they are swallowed and the config keeps whatever was set before the failure.
        try {
            Field field = DaoConfig.class.getDeclaredField("tablename");
            field.setAccessible(true);
            field.set(daoConfig, shardType);

            // Statements are rebuilt from the copy's column lists so their SQL targets the new
            // table name instead of the original one.
            TableStatements statements = new TableStatements(daoConfig.db, shardType,daoConfig.allColumns, daoConfig.pkColumns);
            Field field2 = DaoConfig.class.getDeclaredField("statements");
            field2.setAccessible(true);
            field2.set(daoConfig, statements);
        } catch (Exception e) {
            if(Env.isDebug()) {
                throw new RuntimeException(e);
            }
        }
    }
}
