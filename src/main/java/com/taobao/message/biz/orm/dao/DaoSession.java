/*
 * Holds one set of the nine DAOs that share a database and are tied to this session's identity
 * scopes. The constructor takes the config map built by DaoMaster and clones each entry. It then
 * sets up the clone's identity scope with the requested type, builds the DAO on that clone with
 * this session as owner, and registers it under its entity class. Getters hand back those same DAO
 * instances, and clear empties every cached identity scope at once. As in DaoMaster, each method
 * other than the constructor checks the static IpChange field first and hands the call to it when
 * set.
 */
package com.taobao.message.biz.orm.dao;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.orm.po.AssociationInputConfigPO;
import com.taobao.message.biz.orm.po.ChatBackgroundPO;
import com.taobao.message.biz.orm.po.IMFileHistoryEntity;
import com.taobao.message.biz.orm.po.InputMenuPO;
import com.taobao.message.biz.orm.po.expression.ExpressionMainEntity;
import com.taobao.message.biz.orm.po.expression.ExpressionPkgMainEntity;
import com.taobao.message.biz.orm.po.expression.ExpressionPkgShopEntity;
import com.taobao.message.biz.orm.po.expression.ExpressionPkgUnionDaoEntity;
import com.taobao.message.biz.orm.po.expression.ExpressionShopEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * When set, clear and every getter pass this session as the sole element of the argument array
     * to ipc$dispatch and skip their own bodies.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Per-session clones of the master's configs; each carries this session's identity scope, so
     * clearing one here leaves other sessions' caches untouched.
     */
    private final DaoConfig expressionMainEntityDaoConfig;
    private final DaoConfig expressionShopEntityDaoConfig;
    private final DaoConfig expressionPkgShopEntityDaoConfig;
    private final DaoConfig expressionPkgUnionDaoEntityDaoConfig;
    private final DaoConfig expressionPkgMainEntityDaoConfig;
    private final DaoConfig associationInputConfigPODaoConfig;
    private final DaoConfig iMFileHistoryEntityDaoConfig;
    private final DaoConfig inputMenuPODaoConfig;
    private final DaoConfig chatBackgroundPODaoConfig;

    /**
     * Created once in the constructor and returned unchanged by the getters, so within a session
     * callers share one DAO per entity type.
     */
    private final ExpressionMainEntityDao expressionMainEntityDao;
    private final ExpressionShopEntityDao expressionShopEntityDao;
    private final ExpressionPkgShopEntityDao expressionPkgShopEntityDao;
    private final ExpressionPkgUnionDaoEntityDao expressionPkgUnionDaoEntityDao;
    private final ExpressionPkgMainEntityDao expressionPkgMainEntityDao;
    private final AssociationInputConfigPODao associationInputConfigPODao;
    private final IMFileHistoryEntityDao iMFileHistoryEntityDao;
    private final InputMenuPODao inputMenuPODao;
    private final ChatBackgroundPODao chatBackgroundPODao;

    /**
     * daoConfigMap must hold an entry for each of the nine DAO classes, as DaoMaster's constructor
     * registers them; a missing entry makes get return null and the following clone call throw
     * NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                    daoConfigMap) {
        // Stores the database handle in AbstractDaoSession, so session-level operations run
        // against the same database the DAOs use.
        super(db);

        // Cloning leaves the master's shared config untouched; initIdentityScope then gives only
        // this clone its own scope of the requested type.
        expressionMainEntityDaoConfig = daoConfigMap.get(ExpressionMainEntityDao.class).clone();
        expressionMainEntityDaoConfig.initIdentityScope(type);

        expressionShopEntityDaoConfig = daoConfigMap.get(ExpressionShopEntityDao.class).clone();
        expressionShopEntityDaoConfig.initIdentityScope(type);

        expressionPkgShopEntityDaoConfig = daoConfigMap.get(ExpressionPkgShopEntityDao.class).clone();
        expressionPkgShopEntityDaoConfig.initIdentityScope(type);

        expressionPkgUnionDaoEntityDaoConfig = daoConfigMap.get(ExpressionPkgUnionDaoEntityDao.class).clone();
        expressionPkgUnionDaoEntityDaoConfig.initIdentityScope(type);

        expressionPkgMainEntityDaoConfig = daoConfigMap.get(ExpressionPkgMainEntityDao.class).clone();
        expressionPkgMainEntityDaoConfig.initIdentityScope(type);

        associationInputConfigPODaoConfig = daoConfigMap.get(AssociationInputConfigPODao.class).clone();
        associationInputConfigPODaoConfig.initIdentityScope(type);

        iMFileHistoryEntityDaoConfig = daoConfigMap.get(IMFileHistoryEntityDao.class).clone();
        iMFileHistoryEntityDaoConfig.initIdentityScope(type);

        inputMenuPODaoConfig = daoConfigMap.get(InputMenuPODao.class).clone();
        inputMenuPODaoConfig.initIdentityScope(type);

        chatBackgroundPODaoConfig = daoConfigMap.get(ChatBackgroundPODao.class).clone();
        chatBackgroundPODaoConfig.initIdentityScope(type);

        // All configs are prepared above because each DAO reads its table details and identity
        // scope from the config it is given; passing this lets every DAO reach its owning session.
        expressionMainEntityDao = new ExpressionMainEntityDao(expressionMainEntityDaoConfig, this);
        expressionShopEntityDao = new ExpressionShopEntityDao(expressionShopEntityDaoConfig, this);
        expressionPkgShopEntityDao = new ExpressionPkgShopEntityDao(expressionPkgShopEntityDaoConfig, this);
        expressionPkgUnionDaoEntityDao = new ExpressionPkgUnionDaoEntityDao(expressionPkgUnionDaoEntityDaoConfig, this);
        expressionPkgMainEntityDao = new ExpressionPkgMainEntityDao(expressionPkgMainEntityDaoConfig, this);
        associationInputConfigPODao = new AssociationInputConfigPODao(associationInputConfigPODaoConfig, this);
        iMFileHistoryEntityDao = new IMFileHistoryEntityDao(iMFileHistoryEntityDaoConfig, this);
        inputMenuPODao = new InputMenuPODao(inputMenuPODaoConfig, this);
        chatBackgroundPODao = new ChatBackgroundPODao(chatBackgroundPODaoConfig, this);

        // Maps each entity class to its DAO, so AbstractDaoSession calls that take an entity or
        // entity class, such as insert or load, find the matching DAO without the caller naming
        // it.
        registerDao(ExpressionMainEntity.class, expressionMainEntityDao);
        registerDao(ExpressionShopEntity.class, expressionShopEntityDao);
        registerDao(ExpressionPkgShopEntity.class, expressionPkgShopEntityDao);
        registerDao(ExpressionPkgUnionDaoEntity.class, expressionPkgUnionDaoEntityDao);
        registerDao(ExpressionPkgMainEntity.class, expressionPkgMainEntityDao);
        registerDao(AssociationInputConfigPO.class, associationInputConfigPODao);
        registerDao(IMFileHistoryEntity.class, iMFileHistoryEntityDao);
        registerDao(InputMenuPO.class, inputMenuPODao);
        registerDao(ChatBackgroundPO.class, chatBackgroundPODao);
    }
    
    /**
     * Drops every cached entity for this session, so the next load of any of the nine types reads
     * rows from the database rather than returning an object kept from an earlier load. The DAOs
     * themselves stay in place.
     */
    public void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clear.()V", new Object[]{this});
            return;
        }
        expressionMainEntityDaoConfig.clearIdentityScope();
        expressionShopEntityDaoConfig.clearIdentityScope();
        expressionPkgShopEntityDaoConfig.clearIdentityScope();
        expressionPkgUnionDaoEntityDaoConfig.clearIdentityScope();
        expressionPkgMainEntityDaoConfig.clearIdentityScope();
        associationInputConfigPODaoConfig.clearIdentityScope();
        iMFileHistoryEntityDaoConfig.clearIdentityScope();
        inputMenuPODaoConfig.clearIdentityScope();
        chatBackgroundPODaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance built in the constructor, so repeated calls give the same object; when
     * the IpChange field is set, the result is instead whatever its dispatch returns, cast to this
     * type.
     */
    public ExpressionMainEntityDao getExpressionMainEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ExpressionMainEntityDao) ipChange.ipc$dispatch("getExpressionMainEntityDao.()Lcom/taobao/message/biz/orm/dao/ExpressionMainEntityDao;", new Object[]{this});
        }
        return expressionMainEntityDao;
    }

    public ExpressionShopEntityDao getExpressionShopEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The cast throws ClassCastException if the dispatched call returns an object of
            // another type, while a null result passes through as null.
            return (ExpressionShopEntityDao) ipChange.ipc$dispatch("getExpressionShopEntityDao.()Lcom/taobao/message/biz/orm/dao/ExpressionShopEntityDao;", new Object[]{this});
        }
        return expressionShopEntityDao;
    }

    public ExpressionPkgShopEntityDao getExpressionPkgShopEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ExpressionPkgShopEntityDao) ipChange.ipc$dispatch("getExpressionPkgShopEntityDao.()Lcom/taobao/message/biz/orm/dao/ExpressionPkgShopEntityDao;", new Object[]{this});
        }
        return expressionPkgShopEntityDao;
    }

    public ExpressionPkgUnionDaoEntityDao getExpressionPkgUnionDaoEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ExpressionPkgUnionDaoEntityDao) ipChange.ipc$dispatch("getExpressionPkgUnionDaoEntityDao.()Lcom/taobao/message/biz/orm/dao/ExpressionPkgUnionDaoEntityDao;", new Object[]{this});
        }
        return expressionPkgUnionDaoEntityDao;
    }

    public ExpressionPkgMainEntityDao getExpressionPkgMainEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ExpressionPkgMainEntityDao) ipChange.ipc$dispatch("getExpressionPkgMainEntityDao.()Lcom/taobao/message/biz/orm/dao/ExpressionPkgMainEntityDao;", new Object[]{this});
        }
        return expressionPkgMainEntityDao;
    }

    public AssociationInputConfigPODao getAssociationInputConfigPODao() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AssociationInputConfigPODao) ipChange.ipc$dispatch("getAssociationInputConfigPODao.()Lcom/taobao/message/biz/orm/dao/AssociationInputConfigPODao;", new Object[]{this});
        }
        return associationInputConfigPODao;
    }

    public IMFileHistoryEntityDao getIMFileHistoryEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IMFileHistoryEntityDao) ipChange.ipc$dispatch("getIMFileHistoryEntityDao.()Lcom/taobao/message/biz/orm/dao/IMFileHistoryEntityDao;", new Object[]{this});
        }
        return iMFileHistoryEntityDao;
    }

    public InputMenuPODao getInputMenuPODao() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (InputMenuPODao) ipChange.ipc$dispatch("getInputMenuPODao.()Lcom/taobao/message/biz/orm/dao/InputMenuPODao;", new Object[]{this});
        }
        return inputMenuPODao;
    }

    /**
     * Reads a final field set in the constructor, so the value never changes over the session's
     * life and stays bound to this session's cloned config and identity scope.
     */
    public ChatBackgroundPODao getChatBackgroundPODao() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ChatBackgroundPODao) ipChange.ipc$dispatch("getChatBackgroundPODao.()Lcom/taobao/message/biz/orm/dao/ChatBackgroundPODao;", new Object[]{this});
        }
        return chatBackgroundPODao;
    }

}
