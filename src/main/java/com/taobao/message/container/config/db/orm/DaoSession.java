/*
 * Binds the mp_config_res DAO to one database and one identity-scope setting. The constructor
 * clones the config that DaoMaster registered, so each session gets its own identity cache, then
 * initializes that cache for the given scope type. It registers the DAO under
 * ResourceModelPO.class, which lets the base session route generic entity calls to it. clear
 * empties only this session's cache.
 */
package com.taobao.message.container.config.db.orm;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

public class DaoSession extends AbstractDaoSession{
    // Hot-patch hook: when set, calls are forwarded to the patch implementation.
    public static transient volatile IpChange $ipChange;

    private final DaoConfig resourceModelPODaoConfig;

    private final ResourceModelPODao resourceModelPODao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity cache per session instead of shared through the master's
        // config. A missing registration in DaoMaster makes get return null and this line throw.
        resourceModelPODaoConfig = daoConfigMap.get(ResourceModelPODao.class).clone();
        resourceModelPODaoConfig.initIdentityScope(type);

        resourceModelPODao = new ResourceModelPODao(resourceModelPODaoConfig, this);

        // Maps the entity class to its DAO so AbstractDaoSession's generic insert, load and delete
        // calls reach resourceModelPODao.
        registerDao(ResourceModelPO.class, resourceModelPODao);
    }
    
    public void clear() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("clear.()V", new Object[]{this});
            return;
        }
        // After clearing, the next load reads from the database and builds fresh objects; objects
        // already handed out are left unchanged.
        resourceModelPODaoConfig.clearIdentityScope();
    }

    public ResourceModelPODao getResourceModelPODao() {
        IpChange change = $ipChange;
        if (change != null) {
            return (ResourceModelPODao) change.ipc$dispatch("getResourceModelPODao.()Lcom/taobao/message/container/config/db/orm/ResourceModelPODao;",
                    new Object[]{this});
        }
        return resourceModelPODao;
    }

    /** Super-call entry point for the hot-patch runtime; no super call is mapped, so it always throws. */
    public static Object ipc$super(DaoSession session, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/message/container/config/db/orm/DaoSession"));
    }

}
