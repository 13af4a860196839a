/*
 * Builds one greenDAO session over a single Database, giving each of ten entity types its own DAO.
 * The constructor takes a shared map of per-DAO configs, copies each one, and attaches an identity
 * scope of the requested type to the copy. It then builds a DAO from each copy and registers it
 * under its entity class, so the base session's generic operations can find the right DAO. The
 * getters hand out these fixed DAO instances. clear() empties every identity scope while keeping
 * the DAOs usable. When the static $ipChange hook is set, every method forwards its call to that
 * hook instead of running its own body.
 */
package com.taobao.message.datasdk.orm.dao;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.model.ConversationPO;
import com.taobao.message.datasdk.orm.model.ConversationViewMapPo;
import com.taobao.message.datasdk.orm.model.GroupMemberPO;
import com.taobao.message.datasdk.orm.model.GroupPO;
import com.taobao.message.datasdk.orm.model.MessageInboxPO;
import com.taobao.message.datasdk.orm.model.MessagePO;
import com.taobao.message.datasdk.orm.model.MessageTimeLinePO;
import com.taobao.message.datasdk.orm.model.ProfilePo;
import com.taobao.message.datasdk.orm.model.RelationPo;
import com.taobao.message.datasdk.orm.model.RippleSortedTimePO;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Each session owns its own config copies and DAOs, so sessions built from the same config map
 * don't share cached entities.
 */
public class DaoSession extends AbstractDaoSession {
    /**
     * Shared by all instances. When it is non-null, each method passes its signature string and
     * arguments to ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Per-session clones of the map's configs. Each clone holds the identity scope that clear()
     * empties and that the matching DAO field below reads from.
     */
    private final DaoConfig relationPoDaoConfig;
    private final DaoConfig profilePoDaoConfig;
    private final DaoConfig messageTimeLinePODaoConfig;
    private final DaoConfig groupPODaoConfig;
    private final DaoConfig messageInboxPODaoConfig;
    private final DaoConfig conversationViewMapPoDaoConfig;
    private final DaoConfig rippleSortedTimePODaoConfig;
    private final DaoConfig groupMemberPODaoConfig;
    private final DaoConfig conversationPODaoConfig;
    private final DaoConfig messagePODaoConfig;

    /**
     * Built once in the constructor and never reassigned. Each getter returns the same instance
     * for the whole life of the session.
     */
    private final RelationPoDao relationPoDao;
    private final ProfilePoDao profilePoDao;
    private final MessageTimeLinePODao messageTimeLinePODao;
    private final GroupPODao groupPODao;
    private final MessageInboxPODao messageInboxPODao;
    private final ConversationViewMapPoDao conversationViewMapPoDao;
    private final RippleSortedTimePODao rippleSortedTimePODao;
    private final GroupMemberPODao groupMemberPODao;
    private final ConversationPODao conversationPODao;
    private final MessagePODao messagePODao;

    /**
     * daoConfigMap must contain an entry for each of the ten DAO classes. A missing key makes
     * get() return null, and the clone() call that follows then throws NullPointerException before
     * the session is usable.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>

            daoConfigMap) {
        // Hands the database to AbstractDaoSession, which the registered DAOs and the
        // session-level generic calls then work against.
        super(db);

        // The config is cloned so that the identity scope set up on the next line belongs only to
        // this session. Scoping the shared config in the map would let two sessions hand out the
        // same cached entity objects.
        relationPoDaoConfig = daoConfigMap.get(RelationPoDao.class).clone();
        // Per greenDAO, IdentityScopeType.Session creates an entity cache keyed by primary key.
        // IdentityScopeType.None leaves the config without a cache, so each load builds a new
        // object.
        relationPoDaoConfig.initIdentityScope(type);

        profilePoDaoConfig = daoConfigMap.get(ProfilePoDao.class).clone();
        profilePoDaoConfig.initIdentityScope(type);

        messageTimeLinePODaoConfig = daoConfigMap.get(MessageTimeLinePODao.class).clone();
        messageTimeLinePODaoConfig.initIdentityScope(type);

        groupPODaoConfig = daoConfigMap.get(GroupPODao.class).clone();
        groupPODaoConfig.initIdentityScope(type);

        messageInboxPODaoConfig = daoConfigMap.get(MessageInboxPODao.class).clone();
        messageInboxPODaoConfig.initIdentityScope(type);

        conversationViewMapPoDaoConfig = daoConfigMap.get(ConversationViewMapPoDao.class).clone();
        conversationViewMapPoDaoConfig.initIdentityScope(type);

        rippleSortedTimePODaoConfig = daoConfigMap.get(RippleSortedTimePODao.class).clone();
        rippleSortedTimePODaoConfig.initIdentityScope(type);

        groupMemberPODaoConfig = daoConfigMap.get(GroupMemberPODao.class).clone();
        groupMemberPODaoConfig.initIdentityScope(type);

        conversationPODaoConfig = daoConfigMap.get(ConversationPODao.class).clone();
        conversationPODaoConfig.initIdentityScope(type);

        messagePODaoConfig = daoConfigMap.get(MessagePODao.class).clone();
        messagePODaoConfig.initIdentityScope(type);

        // DAOs are created only after all ten configs have their scopes, because each DAO takes
        // its config at construction. Passing this links each DAO back to the session.
        relationPoDao = new RelationPoDao(relationPoDaoConfig, this);
        profilePoDao = new ProfilePoDao(profilePoDaoConfig, this);
        messageTimeLinePODao = new MessageTimeLinePODao(messageTimeLinePODaoConfig, this);
        groupPODao = new GroupPODao(groupPODaoConfig, this);
        messageInboxPODao = new MessageInboxPODao(messageInboxPODaoConfig, this);
        conversationViewMapPoDao = new ConversationViewMapPoDao(conversationViewMapPoDaoConfig, this);
        rippleSortedTimePODao = new RippleSortedTimePODao(rippleSortedTimePODaoConfig, this);
        groupMemberPODao = new GroupMemberPODao(groupMemberPODaoConfig, this);
        conversationPODao = new ConversationPODao(conversationPODaoConfig, this);
        messagePODao = new MessagePODao(messagePODaoConfig, this);

        // registerDao maps an entity class to its DAO, so base-session calls such as insert or
        // load that are given a RelationPo object route to relationPoDao. An entity class with no
        // entry here can't be handled by those generic calls.
        registerDao(RelationPo.class, relationPoDao);
        registerDao(ProfilePo.class, profilePoDao);
        registerDao(MessageTimeLinePO.class, messageTimeLinePODao);
        registerDao(GroupPO.class, groupPODao);
        registerDao(MessageInboxPO.class, messageInboxPODao);
        registerDao(ConversationViewMapPo.class, conversationViewMapPoDao);
        registerDao(RippleSortedTimePO.class, rippleSortedTimePODao);
        registerDao(GroupMemberPO.class, groupMemberPODao);
        registerDao(ConversationPO.class, conversationPODao);
        registerDao(MessagePO.class, messagePODao);
    }

    /**
     * Calls clearIdentityScope() on all ten configs in field order. This stays separate from the DAO fields, which
     * keep their instances.
     */
    public void clear() {
        // The hook is read into a local once, so the null check and the dispatch use the same
        // reference even if the volatile field changes in between.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clear.()V", new Object[]{this});
            return;
        }

        // After the scopes are cleared, a load for a key that was cached before reads the row
        // again and returns a new object. Objects already held by callers are no longer returned
        // by later loads.
        relationPoDaoConfig.clearIdentityScope();
        profilePoDaoConfig.clearIdentityScope();
        messageTimeLinePODaoConfig.clearIdentityScope();
        groupPODaoConfig.clearIdentityScope();
        messageInboxPODaoConfig.clearIdentityScope();
        conversationViewMapPoDaoConfig.clearIdentityScope();
        rippleSortedTimePODaoConfig.clearIdentityScope();
        groupMemberPODaoConfig.clearIdentityScope();
        conversationPODaoConfig.clearIdentityScope();
        messagePODaoConfig.clearIdentityScope();
    }

    /**
     * This getter and the nine that follow share one pattern: dispatch through $ipChange if it is
     * set, otherwise return the field set in the constructor.
     */
    public RelationPoDao getRelationPoDao() {
        IpChange ipChange = $ipChange;

        // The hook returns Object, so the result is cast to the declared DAO type. A hook that
        // returns some other type would throw ClassCastException here.
        return ipChange != null ? (RelationPoDao) ipChange.ipc$dispatch("getRelationPoDao.()Lcom/taobao/message/datasdk/orm/dao/RelationPoDao;", new Object[]{this}) : relationPoDao;

    }

    public ProfilePoDao getProfilePoDao() {
        IpChange ipChange = $ipChange;

        return ipChange != null ? (ProfilePoDao) ipChange.ipc$dispatch("getProfilePoDao.()Lcom/taobao/message/datasdk/orm/dao/ProfilePoDao;", new Object[]{this}) : profilePoDao;

    }

    public MessageTimeLinePODao getMessageTimeLinePODao() {
        IpChange ipChange = $ipChange;

        return ipChange != null ? (MessageTimeLinePODao) ipChange.ipc$dispatch("getMessageTimeLinePODao.()Lcom/taobao/message/datasdk/orm/dao/MessageTimeLinePODao;", new Object[]{this}) : messageTimeLinePODao;

    }

    public GroupPODao getGroupPODao() {
        IpChange ipChange = $ipChange;

        return ipChange != null ? (GroupPODao) ipChange.ipc$dispatch("getGroupPODao.()Lcom/taobao/message/datasdk/orm/dao/GroupPODao;", new Object[]{this}) : groupPODao;

    }

    public MessageInboxPODao getMessageInboxPODao() {
        IpChange ipChange = $ipChange;

        return ipChange != null ? (MessageInboxPODao) ipChange.ipc$dispatch("getMessageInboxPODao.()Lcom/taobao/message/datasdk/orm/dao/MessageInboxPODao;", new Object[]{this}) : messageInboxPODao;

    }

    public ConversationViewMapPoDao getConversationViewMapPoDao() {
        IpChange ipChange = $ipChange;

        return ipChange != null ? (ConversationViewMapPoDao) ipChange.ipc$dispatch("getConversationViewMapPoDao.()Lcom/taobao/message/datasdk/orm/dao/ConversationViewMapPoDao;", new Object[]{this}) : conversationViewMapPoDao;

    }

    public RippleSortedTimePODao getRippleSortedTimePODao() {
        IpChange ipChange = $ipChange;

        return ipChange != null ? (RippleSortedTimePODao) ipChange.ipc$dispatch("getRippleSortedTimePODao.()Lcom/taobao/message/datasdk/orm/dao/RippleSortedTimePODao;", new Object[]{this}) : rippleSortedTimePODao;

    }

    public GroupMemberPODao getGroupMemberPODao() {
        IpChange ipChange = $ipChange;

        return ipChange != null ? (GroupMemberPODao) ipChange.ipc$dispatch("getGroupMemberPODao.()Lcom/taobao/message/datasdk/orm/dao/GroupMemberPODao;", new Object[]{this}) : groupMemberPODao;

    }

    public ConversationPODao getConversationPODao() {
        IpChange ipChange = $ipChange;

        return ipChange != null ? (ConversationPODao) ipChange.ipc$dispatch("getConversationPODao.()Lcom/taobao/message/datasdk/orm/dao/ConversationPODao;", new Object[]{this}) : conversationPODao;

    }

    /**
     * Gives callers the message DAO, which works through messagePODaoConfig and is therefore
     * affected by clear() in the same way as the other nine.
     */
    public MessagePODao getMessagePODao() {
        IpChange ipChange = $ipChange;

        return ipChange != null ? (MessagePODao) ipChange.ipc$dispatch("getMessagePODao.()Lcom/taobao/message/datasdk/orm/dao/MessagePODao;", new Object[]{this}) : messagePODao;

    }

}
