// Stand-in for com.taobao.message.tree.db.orm.DaoSession, a class that the first commit uses and holds in no file of its package, written from its callers: The message tree database's session: its one DAO, the folders'.
package com.taobao.message.tree.db.orm;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The message tree database's session: its one DAO, the folders'.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig folderModelDaoConfig;
    private final FolderModelDao folderModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        folderModelDaoConfig = daoConfigMap.get(FolderModelDao.class).clone();
        folderModelDaoConfig.initIdentityScope(type);
        folderModelDao = new FolderModelDao(folderModelDaoConfig, this);
        registerDao(FolderModel.class, folderModelDao);
    }

    public void clear() {
        folderModelDaoConfig.clearIdentityScope();
    }

    public FolderModelDao getFolderModelDao() {
        return folderModelDao;
    }
}
