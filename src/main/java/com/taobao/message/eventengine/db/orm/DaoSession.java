/*
 * Holds per-session DAO state for the event table. The constructor copies EventModelDao's config
 * from the map that DaoMaster supplies, attaches an identity scope of the chosen type and builds
 * the DAO on that config. getEventModelDao returns this DAO, and clear empties its identity cache.
 */
package com.taobao.message.eventengine.db.orm;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

public class DaoSession extends AbstractDaoSession {
    public static transient volatile IpChange $ipChange;

    private final DaoConfig eventModelDaoConfig;

    private final EventModelDao eventModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own DaoConfig, so its identity scope is not shared with
        // other sessions built from the same map; the map must hold an EventModelDao entry, or get
        // returns null and this line throws.
        eventModelDaoConfig = daoConfigMap.get(EventModelDao.class).clone();
        eventModelDaoConfig.initIdentityScope(type);

        eventModelDao = new EventModelDao(eventModelDaoConfig, this);

        // Registration lets the base session's generic entity methods find this DAO for EventModel
        // objects.
        registerDao(EventModel.class, eventModelDao);
    }

    public void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("clear.()V", new Object[]{this});
        } else {
            // Drops only the cached entities; rows in the database are untouched, and the next
            // load reads them again.
            eventModelDaoConfig.clearIdentityScope();
        }
    }

    public EventModelDao getEventModelDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EventModelDao) ipChange.ipc$dispatch("getEventModelDao.()Lcom/taobao/message/eventengine/db/orm/EventModelDao;", new Object[]{this});
        }
        return eventModelDao;
    }

    public static Object ipc$super(DaoSession daoSession, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/message/eventengine/db/orm/DaoSession"));
    }
}
