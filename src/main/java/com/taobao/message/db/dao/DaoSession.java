/*
 * Holds one set of DAO instances over a single database, each built from its own copy of a config
 * that DaoMaster registered. The constructor copies each config, applies the requested
 * identity-scope type to the copy, builds the DAO from that copy with this session as owner, and
 * registers it under its entity class; the getters then return those same instances. clear empties
 * the identity scope in each of this session's copied configs. As in DaoMaster, clear and each
 * getter first defer to the static $ipChange handler when it is set.
 */
package com.taobao.message.db.dao;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.db.model.AppRelationPO;
import com.taobao.message.db.model.AssociationInputConfigPO;
import com.taobao.message.db.model.ChatBackgroundPO;
import com.taobao.message.db.model.ConversationViewMapPo;
import com.taobao.message.db.model.IMFileHistoryEntity;
import com.taobao.message.db.model.InputMenuPO;
import com.taobao.message.db.model.MessageTopicInvertedIndexPO;
import com.taobao.message.db.model.SmartMessageInfoPO;
import com.taobao.message.db.model.expression.ExpressionMainEntity;
import com.taobao.message.db.model.expression.ExpressionPkgMainEntity;
import com.taobao.message.db.model.expression.ExpressionPkgShopEntity;
import com.taobao.message.db.model.expression.ExpressionPkgUnionDaoEntity;
import com.taobao.message.db.model.expression.ExpressionShopEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import app.media.DaoConfig;
import app.media.SqlDatabase;

public class DaoSession extends AbstractDaoSession {
  /**
   * When non-null, clear and every getter return the handler's result instead of touching the
   * fields below.
   */
  public static transient volatile IpChange $ipChange;

  /**
   * These copies outlive construction because clear reaches the identity scopes through them, not
   * through the DAOs.
   */
  private final DaoConfig appRelationPODaoConfig;
  private final DaoConfig conversationViewMapPoDaoConfig;
  private final DaoConfig smartMessageInfoPODaoConfig;
  private final DaoConfig associationInputConfigPODaoConfig;
  private final DaoConfig chatBackgroundPODaoConfig;
  private final DaoConfig messageTopicInvertedIndexPODaoConfig;
  private final DaoConfig iMFileHistoryEntityDaoConfig;
  private final DaoConfig expressionPkgShopEntityDaoConfig;
  private final DaoConfig expressionPkgUnionDaoEntityDaoConfig;
  private final DaoConfig expressionPkgMainEntityDaoConfig;
  private final DaoConfig expressionMainEntityDaoConfig;
  private final DaoConfig expressionShopEntityDaoConfig;
  private final DaoConfig inputMenuPODaoConfig;

  /**
   * Final and assigned once from new in the constructor, so repeated getter calls on one session
   * return the same DAO.
   */
  private final AppRelationPODao appRelationPODao;
  private final ConversationViewMapPoDao conversationViewMapPoDao;
  private final SmartMessageInfoPODao smartMessageInfoPODao;
  private final AssociationInputConfigPODao associationInputConfigPODao;
  private final ChatBackgroundPODao chatBackgroundPODao;
  private final MessageTopicInvertedIndexPODao messageTopicInvertedIndexPODao;
  private final IMFileHistoryEntityDao iMFileHistoryEntityDao;
  private final ExpressionPkgShopEntityDao expressionPkgShopEntityDao;
  private final ExpressionPkgUnionDaoEntityDao expressionPkgUnionDaoEntityDao;
  private final ExpressionPkgMainEntityDao expressionPkgMainEntityDao;
  private final ExpressionMainEntityDao expressionMainEntityDao;
  private final ExpressionShopEntityDao expressionShopEntityDao;
  private final InputMenuPODao inputMenuPODao;

  /**
   * daoConfigMap needs an entry for each of the thirteen DAO classes; a missing one makes get
   * return null and copy throw NullPointerException before any DAO is built. type is applied to
   * every copy alike.
   */
  public DaoSession(
      SqlDatabase db,
      IdentityScopeType type,
      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
    super(db);

    // Copying keeps the master's registered config untouched, so a later session with another
    // scope type starts from the same base.
    appRelationPODaoConfig = daoConfigMap.get(AppRelationPODao.class).copy();
    // Setting the type on the copy gives this session its own scope; with
    // IdentityScopeType.Session, which DaoMaster.newSession passes, entities loaded through this
    // DAO are cached in that scope.
    appRelationPODaoConfig.setIdentityScopeType(type);

    conversationViewMapPoDaoConfig = daoConfigMap.get(ConversationViewMapPoDao.class).copy();
    conversationViewMapPoDaoConfig.setIdentityScopeType(type);

    smartMessageInfoPODaoConfig = daoConfigMap.get(SmartMessageInfoPODao.class).copy();
    smartMessageInfoPODaoConfig.setIdentityScopeType(type);

    associationInputConfigPODaoConfig = daoConfigMap.get(AssociationInputConfigPODao.class).copy();
    associationInputConfigPODaoConfig.setIdentityScopeType(type);

    chatBackgroundPODaoConfig = daoConfigMap.get(ChatBackgroundPODao.class).copy();
    chatBackgroundPODaoConfig.setIdentityScopeType(type);

    // Same copy-then-scope step as above, split over two lines only for length.
    messageTopicInvertedIndexPODaoConfig =
        daoConfigMap.get(MessageTopicInvertedIndexPODao.class).copy();
    messageTopicInvertedIndexPODaoConfig.setIdentityScopeType(type);

    iMFileHistoryEntityDaoConfig = daoConfigMap.get(IMFileHistoryEntityDao.class).copy();
    iMFileHistoryEntityDaoConfig.setIdentityScopeType(type);

    expressionPkgShopEntityDaoConfig = daoConfigMap.get(ExpressionPkgShopEntityDao.class).copy();
    expressionPkgShopEntityDaoConfig.setIdentityScopeType(type);

    expressionPkgUnionDaoEntityDaoConfig =
        daoConfigMap.get(ExpressionPkgUnionDaoEntityDao.class).copy();
    expressionPkgUnionDaoEntityDaoConfig.setIdentityScopeType(type);

    expressionPkgMainEntityDaoConfig = daoConfigMap.get(ExpressionPkgMainEntityDao.class).copy();
    expressionPkgMainEntityDaoConfig.setIdentityScopeType(type);

    expressionMainEntityDaoConfig = daoConfigMap.get(ExpressionMainEntityDao.class).copy();
    expressionMainEntityDaoConfig.setIdentityScopeType(type);

    expressionShopEntityDaoConfig = daoConfigMap.get(ExpressionShopEntityDao.class).copy();
    expressionShopEntityDaoConfig.setIdentityScopeType(type);

    // Last of the thirteen configs; all of them are ready before any DAO is built below.
    inputMenuPODaoConfig = daoConfigMap.get(InputMenuPODao.class).copy();
    inputMenuPODaoConfig.setIdentityScopeType(type);

    // Each DAO is built from its session copy, not the master's config, and receives this session
    // as its owner.
    appRelationPODao = new AppRelationPODao(appRelationPODaoConfig, this);
    conversationViewMapPoDao = new ConversationViewMapPoDao(conversationViewMapPoDaoConfig, this);
    smartMessageInfoPODao = new SmartMessageInfoPODao(smartMessageInfoPODaoConfig, this);
    associationInputConfigPODao =
        new AssociationInputConfigPODao(associationInputConfigPODaoConfig, this);
    chatBackgroundPODao = new ChatBackgroundPODao(chatBackgroundPODaoConfig, this);
    messageTopicInvertedIndexPODao =
        new MessageTopicInvertedIndexPODao(messageTopicInvertedIndexPODaoConfig, this);
    // The field name starts with a lower-case i followed by MF, matching the getter name used
    // further down.
    iMFileHistoryEntityDao = new IMFileHistoryEntityDao(iMFileHistoryEntityDaoConfig, this);
    expressionPkgShopEntityDao =
        new ExpressionPkgShopEntityDao(expressionPkgShopEntityDaoConfig, this);
    expressionPkgUnionDaoEntityDao =
        new ExpressionPkgUnionDaoEntityDao(expressionPkgUnionDaoEntityDaoConfig, this);
    expressionPkgMainEntityDao =
        new ExpressionPkgMainEntityDao(expressionPkgMainEntityDaoConfig, this);
    expressionMainEntityDao = new ExpressionMainEntityDao(expressionMainEntityDaoConfig, this);
    expressionShopEntityDao = new ExpressionShopEntityDao(expressionShopEntityDaoConfig, this);
    inputMenuPODao = new InputMenuPODao(inputMenuPODaoConfig, this);

    // Registration in the base class maps each entity class to its DAO, so generic entity calls on
    // this session can find the DAO from the entity's class; an entity class without a line here
    // would have no DAO there.
    registerDao(AppRelationPO.class, appRelationPODao);
    registerDao(ConversationViewMapPo.class, conversationViewMapPoDao);
    registerDao(SmartMessageInfoPO.class, smartMessageInfoPODao);
    registerDao(AssociationInputConfigPO.class, associationInputConfigPODao);
    registerDao(ChatBackgroundPO.class, chatBackgroundPODao);
    registerDao(MessageTopicInvertedIndexPO.class, messageTopicInvertedIndexPODao);
    registerDao(IMFileHistoryEntity.class, iMFileHistoryEntityDao);
    registerDao(ExpressionPkgShopEntity.class, expressionPkgShopEntityDao);
    registerDao(ExpressionPkgUnionDaoEntity.class, expressionPkgUnionDaoEntityDao);
    registerDao(ExpressionPkgMainEntity.class, expressionPkgMainEntityDao);
    registerDao(ExpressionMainEntity.class, expressionMainEntityDao);
    registerDao(ExpressionShopEntity.class, expressionShopEntityDao);
    registerDao(InputMenuPO.class, inputMenuPODao);
  }

  /**
   * Empties only the cached identity scopes; no rows are touched and the DAO instances stay
   * usable, so entities loaded after this call are built as fresh objects rather than taken from
   * the cache.
   */
  public void clear() {
    IpChange ipChange = $ipChange;
    // With a handler set, none of the scopes below is cleared.
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("clear.()V", new Object[] {this});
      return;
    }
    // Goes through all thirteen configs in the order they were created.
    appRelationPODaoConfig.clearIdentityScope();
    conversationViewMapPoDaoConfig.clearIdentityScope();
    smartMessageInfoPODaoConfig.clearIdentityScope();
    associationInputConfigPODaoConfig.clearIdentityScope();
    chatBackgroundPODaoConfig.clearIdentityScope();
    messageTopicInvertedIndexPODaoConfig.clearIdentityScope();
    iMFileHistoryEntityDaoConfig.clearIdentityScope();
    expressionPkgShopEntityDaoConfig.clearIdentityScope();
    expressionPkgUnionDaoEntityDaoConfig.clearIdentityScope();
    expressionPkgMainEntityDaoConfig.clearIdentityScope();
    expressionMainEntityDaoConfig.clearIdentityScope();
    expressionShopEntityDaoConfig.clearIdentityScope();
    inputMenuPODaoConfig.clearIdentityScope();
  }

  public AppRelationPODao getAppRelationPODao() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      // The cast means a handler result of another type fails here with ClassCastException.
      return (AppRelationPODao)
          ipChange.ipc$dispatch(
              "getAppRelationPODao.()Lcom/taobao/message/db/dao/AppRelationPODao;",
              new Object[] {this});
    }
    // Without a handler this is the instance built in the constructor, never null.
    return appRelationPODao;
  }

  public ConversationViewMapPoDao getConversationViewMapPoDao() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (ConversationViewMapPoDao)
          ipChange.ipc$dispatch(
              "getConversationViewMapPoDao.()Lcom/taobao/message/db/dao/ConversationViewMapPoDao;",
              new Object[] {this});
    }
    return conversationViewMapPoDao;
  }

  public SmartMessageInfoPODao getSmartMessageInfoPODao() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (SmartMessageInfoPODao)
          ipChange.ipc$dispatch(
              "getSmartMessageInfoPODao.()Lcom/taobao/message/db/dao/SmartMessageInfoPODao;",
              new Object[] {this});
    }
    return smartMessageInfoPODao;
  }

  public AssociationInputConfigPODao getAssociationInputConfigPODao() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (AssociationInputConfigPODao)
          ipChange.ipc$dispatch(
              "getAssociationInputConfigPODao.()Lcom/taobao/message/db/dao/AssociationInputConfigPODao;",
              new Object[] {this});
    }
    return associationInputConfigPODao;
  }

  public ChatBackgroundPODao getChatBackgroundPODao() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (ChatBackgroundPODao)
          ipChange.ipc$dispatch(
              "getChatBackgroundPODao.()Lcom/taobao/message/db/dao/ChatBackgroundPODao;",
              new Object[] {this});
    }
    return chatBackgroundPODao;
  }

  public MessageTopicInvertedIndexPODao getMessageTopicInvertedIndexPODao() {
    IpChange ipChange = $ipChange;
    // The lookup string names this getter and its full return type, which is how the handler tells
    // overloads and classes apart.
    if (ipChange != null && ipChange instanceof IpChange) {
      return (MessageTopicInvertedIndexPODao)
          ipChange.ipc$dispatch(
              "getMessageTopicInvertedIndexPODao.()Lcom/taobao/message/db/dao/MessageTopicInvertedIndexPODao;",
              new Object[] {this});
    }
    return messageTopicInvertedIndexPODao;
  }

  public IMFileHistoryEntityDao getIMFileHistoryEntityDao() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (IMFileHistoryEntityDao)
          ipChange.ipc$dispatch(
              "getIMFileHistoryEntityDao.()Lcom/taobao/message/db/dao/IMFileHistoryEntityDao;",
              new Object[] {this});
    }
    // Same instance for the lifetime of the session, built from the copied config with the
    // session's scope type.
    return iMFileHistoryEntityDao;
  }

  public ExpressionPkgShopEntityDao getExpressionPkgShopEntityDao() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (ExpressionPkgShopEntityDao)
          ipChange.ipc$dispatch(
              "getExpressionPkgShopEntityDao.()Lcom/taobao/message/db/dao/ExpressionPkgShopEntityDao;",
              new Object[] {this});
    }
    return expressionPkgShopEntityDao;
  }

  public ExpressionPkgUnionDaoEntityDao getExpressionPkgUnionDaoEntityDao() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (ExpressionPkgUnionDaoEntityDao)
          ipChange.ipc$dispatch(
              "getExpressionPkgUnionDaoEntityDao.()Lcom/taobao/message/db/dao/ExpressionPkgUnionDaoEntityDao;",
              new Object[] {this});
    }
    return expressionPkgUnionDaoEntityDao;
  }

  public ExpressionPkgMainEntityDao getExpressionPkgMainEntityDao() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (ExpressionPkgMainEntityDao)
          ipChange.ipc$dispatch(
              "getExpressionPkgMainEntityDao.()Lcom/taobao/message/db/dao/ExpressionPkgMainEntityDao;",
              new Object[] {this});
    }
    return expressionPkgMainEntityDao;
  }

  public ExpressionMainEntityDao getExpressionMainEntityDao() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (ExpressionMainEntityDao)
          ipChange.ipc$dispatch(
              "getExpressionMainEntityDao.()Lcom/taobao/message/db/dao/ExpressionMainEntityDao;",
              new Object[] {this});
    }
    return expressionMainEntityDao;
  }

  public ExpressionShopEntityDao getExpressionShopEntityDao() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (ExpressionShopEntityDao)
          ipChange.ipc$dispatch(
              "getExpressionShopEntityDao.()Lcom/taobao/message/db/dao/ExpressionShopEntityDao;",
              new Object[] {this});
    }
    // Returned as built; a handler installed later changes only what subsequent calls return.
    return expressionShopEntityDao;
  }

  public InputMenuPODao getInputMenuPODao() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (InputMenuPODao)
          ipChange.ipc$dispatch(
              "getInputMenuPODao.()Lcom/taobao/message/db/dao/InputMenuPODao;",
              new Object[] {this});
    }
    // Last getter; every DAO built in the constructor has one, and each returns its field
    // unchanged.
    return inputMenuPODao;
  }

  public static Object ipc$super(DaoSession daoSession, String s, Object... objectArray)
      throws InstantReloadException {
    // No case exists, so any string passed in throws InstantReloadException naming the string, its
    // hashCode and this class.
    switch (s.hashCode()) {
      default:
        throw new InstantReloadException(
            String.format(
                "String switch could not find '%s' with hashcode %s in %s",
                new Object[] {s, new Integer(s.hashCode()), "com/taobao/message/db/dao/DaoSession"}));
    }
  }
}
