/*
 * Reads and writes relation rows in one account's greenDAO database, chosen by mIdentity, and
 * converts between the service-level Relation model and the stored RelationPo entity. Most
 * data-access methods get the session from DatabaseManager and return null or false early when
 * there is none. They then start a QueryBuilder filtered on mIdentityType and add per-target AND
 * groups from getAddCondtition, ORed together and applied through ConditionBuilder.build. The
 * matched rows are then listed, upserted, updated or deleted. convertToRelationPo stamps
 * mIdentityType onto every row it builds, so rows written here are found again by the same
 * identity-type filter on read.
 */
package com.taobao.message.relation.datastore;

import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.condition.builder.ConditionBuilder;
import com.taobao.message.datasdk.orm.dao.RelationPoDao;
import com.taobao.message.datasdk.orm.db.DatabaseManager;
import com.taobao.message.datasdk.orm.model.RelationPo;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.PinYinUtil;
import com.taobao.message.realation.datasource.RelationConvertUtil;
import com.taobao.message.service.inter.relation.model.QueryRelationParam;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.relation.model.RelationCursor;
import com.taobao.message.service.inter.relation.model.RelationParam;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.ValueUtil;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;
import com.taobao.message.service.inter.tool.condition.OrCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class RelationDaoWap {
  /**
   * Key passed to DatabaseManager.getInstance on every call, so it selects which database the
   * session comes from.
   */
  private String mIdentity;
  /**
   * Written into every converted row and used as the base filter of nearly every query, so
   * wrappers with different identity types see disjoint rows.
   */
  private String mIdentityType;
  private static final String TAG = "RelationDaoWap";
  /**
   * Page size used by queryRelations(RelationCursor) when the cursor's page size is zero or
   * negative.
   */
  private final int COUNT = 100;

  public RelationDaoWap(String identity, String identityType) {
    this.mIdentity = identity;
    this.mIdentityType = identityType;
  }

  /**
   * Upserts relations and returns true once insertOrReplaceInTx has run. It returns false for a
   * null or empty list or when there is no session. Existing rows are matched first so that
   * replacement hits their primary keys.
   */
  public boolean insertOrRelations(List<Relation> relations) {

    boolean isSuccess = false;
    if (relations != null
        && relations.size() > 0
        && DatabaseManager.getInstance(mIdentity).getSession()!=null) {
      List<String> ids = new ArrayList<>();
      List<RelationPo> relationPoList = convertToRelationPos(relations, ids);
      RelationPoDao dao =
          DatabaseManager.getInstance(mIdentity).getSession().getRelationPoDao();
      // 先读一遍数据库，然后对比id填充进去，避免重复
      QueryBuilder<RelationPo> relationPoQueryBuilder = dao.queryBuilder();
      // The identity-type filter is ANDed with the OR condition built below, so only this identity
      // type's rows can match.
      relationPoQueryBuilder.where(
          RelationPoDao.Properties.IdentityType.eq((Object) mIdentityType), new WhereCondition[0]);
      OrCondition orCondition = new OrCondition();
      // One AND group per relation. getAddCondtition skips empty fields, so a relation with an
      // empty biz type matches every stored biz type for that target.
      for (int i = 0; i < relations.size(); i++) {
        orCondition.addCondition(
            getAddCondtition(
                relations.get(i).getTargetId(),
                relations.get(i).getBizType(),
                relations.get(i).getTargetAccountType()));
      }
      ConditionBuilder.build(dao, relationPoQueryBuilder, orCondition, "relation");
      List<RelationPo> existList = relationPoQueryBuilder.list();
      if (existList != null && existList.size() > 0) {
        Map<String,Long> idsMap = new HashMap<>();
        for (int i = 0; i < existList.size(); i++) {
          RelationPo relationPo = existList.get(i);
          // Key example: relationId "u1" with bizType "11" gives "u1|11". If two stored rows share
          // both values, the later one in existList overwrites the earlier map entry.
          idsMap.put(relationPo.getRelationId() + "|" + relationPo.getBizType(), relationPo.getId());
        }
        // The primary key is copied by relationId and biz type. A relation with no matching stored
        // row gets null from the map, so its id is left null.
        for (int j = 0; j < relationPoList.size(); j++) {
          RelationPo relationPo = relationPoList.get(j);
          relationPo.setId(idsMap.get(relationPo.getRelationId() + "|" + relationPo.getBizType()));
        }
      }
      // Runs as a single transaction. Rows that got an id replace the stored row with that key,
      // and rows whose id stayed null are inserted as new rows.
      dao.insertOrReplaceInTx(relationPoList);
      isSuccess = true;
    }
    return isSuccess;
  }

  /**
   * Returns one page of relations sorted by Spells ascending. It returns an empty list when
   * nothing matches and null only when there is no session.
   */
  public List<Relation> queryRelations(RelationCursor cursor) {
    List<Relation> relations = null;
    if (DatabaseManager.getInstance(mIdentity).getSession()==null) {
      return relations;
    }
    // Normalises the caller's cursor in place, so after the call it holds the page and size
    // actually used.
    if (cursor.getCurrentPage() <= 0) {
      cursor.setCurrentPage(1);
    }
    if (cursor.getPageSize() <= 0) {
      cursor.setPageSize(this.COUNT);
    }
    RelationPoDao dao =
        DatabaseManager.getInstance(mIdentity).getSession().getRelationPoDao();
    QueryBuilder<RelationPo> relationPoQueryBuilder = dao.queryBuilder();
    relationPoQueryBuilder.where(
        RelationPoDao.Properties.IdentityType.eq((Object) mIdentityType), new WhereCondition[0]);
    // With a null or empty biz-type list, no biz-type filter is added and all biz types are
    // returned.
    if (cursor.getBizTypeList() != null && cursor.getBizTypeList().size() > 0) {
      relationPoQueryBuilder.where(RelationPoDao.Properties.BizType.in(cursor.getBizTypeList()), new WhereCondition[0]);
    }
    // Offset example: page 3 with size 20 skips (3-1)*20 = 40 rows and returns at most 20.
    relationPoQueryBuilder
        .orderAsc(new Property[]{RelationPoDao.Properties.Spells})
        .offset((cursor.getCurrentPage() - 1) * cursor.getPageSize())
        .limit(cursor.getPageSize());
    List<RelationPo> relationPoList = relationPoQueryBuilder.list();
    relations = new ArrayList<>();
    if (relationPoList != null) {
      for (int i = 0; i < relationPoList.size(); i++) {
        Relation relation = convertToRelation(relationPoList.get(i));
        relations.add(relation);
      }
    }
    return relations;
  }

  /**
   * Same filtering and Spells ordering as the paged query, but without offset or limit, so every
   * matching row is loaded at once.
   */
  public List<Relation> queryAllRelations(List<String> bizTypeList) {
    List<Relation> relations = null;
    if (DatabaseManager.getInstance(mIdentity).getSession()==null) {
      return relations;
    }
    RelationPoDao dao =
        DatabaseManager.getInstance(mIdentity).getSession().getRelationPoDao();
    QueryBuilder<RelationPo> relationPoQueryBuilder = dao.queryBuilder();
    relationPoQueryBuilder.where(
        RelationPoDao.Properties.IdentityType.eq((Object) mIdentityType), new WhereCondition[0]);
    if (bizTypeList != null && bizTypeList.size() > 0) {
      relationPoQueryBuilder.where(RelationPoDao.Properties.BizType.in(bizTypeList), new WhereCondition[0]);
    }
    relationPoQueryBuilder.orderAsc(new Property[]{RelationPoDao.Properties.Spells});
    List<RelationPo> relationPoList = relationPoQueryBuilder.list();
    if (relationPoList == null) {
      return relations;
    }
    relations = new ArrayList<>();
    for (int i = 0; i < relationPoList.size(); i++) {
      Relation relation = convertToRelation(relationPoList.get(i));
      relations.add(relation);
    }
    return relations;
  }

  /**
   * Looks up at most one relation by target id, biz type and target type. Any of these that is
   * empty is left out of the filter, so a partly filled param returns whichever matching row the
   * database yields first.
   */
  public Relation queryRelation(RelationParam relationParam) {
    Relation relation = null;
    if (DatabaseManager.getInstance(mIdentity).getSession()!=null
        && relationParam.getTarget() != null) {
      RelationPoDao dao =
          DatabaseManager.getInstance(mIdentity).getSession().getRelationPoDao();
      QueryBuilder<RelationPo> relationPoQueryBuilder = dao.queryBuilder();
      setQueryBuilderWhere(
          relationPoQueryBuilder,
          relationParam.getTarget().getTargetId(),
          relationParam.getBizType(),
          relationParam.getTarget().getTargetType());
      // limit(1) keeps unique() from seeing more than one row, so it yields that row or null.
      RelationPo relationPo = relationPoQueryBuilder.limit(1).unique();
      if (relationPo != null) {
        relation = convertToRelation(relationPo);
      }
    }
    return relation;
  }

  /**
   * Batch lookup that splits the params into groups of at most 100 and runs one OR query per
   * group, appending results in group order. It returns null for no session or for null or empty
   * input, and otherwise a list that may be empty.
   */
  public List<Relation> queryRelations(List<QueryRelationParam> queryRelationParamList) {
    List<Relation> relations = null;
    RelationPoDao dao = null;
    if (DatabaseManager.getInstance(mIdentity).getSession() == null
        || queryRelationParamList == null
        || queryRelationParamList.size() == 0) {
      return relations;
    } else {
      dao =
          DatabaseManager.getInstance(mIdentity).getSession().getRelationPoDao();
    }

    List<RelationPo> relations2 = new ArrayList<>();
    boolean isFinish = true;
    List<QueryRelationParam> tempList = new ArrayList<>();
    // Works on a copy so the caller's list is not shrunk by the removeAll below.
    tempList.addAll(queryRelationParamList);
    // The loop ends only through the empty-list check. Each pass removes the params it queried, so
    // the list shrinks on every pass.
    while (isFinish) {
      if (tempList.size() <= 0) {
        isFinish = false;
        break;
      }
      // Example: 250 params give passes of 100, 100 and 50, for three queries.
      int DivideSize = 100;
      if (tempList.size() < DivideSize) {
        DivideSize = tempList.size();
      }
      QueryBuilder<RelationPo> relationPoQueryBuilder = dao.queryBuilder();
      relationPoQueryBuilder.where(
          RelationPoDao.Properties.IdentityType.eq((Object) mIdentityType), new WhereCondition[0]);
      OrCondition orCondition = new OrCondition();
      List<QueryRelationParam> removeList = new ArrayList<>();
      for (int i = 0; i < DivideSize; i++) {
        QueryRelationParam queryRelationParam = tempList.get(i);
        removeList.add(queryRelationParam);
        AndCondition tempCondtion =
            getAddCondtition(
                queryRelationParam.getTarget().getTargetId(),
                null,
                queryRelationParam.getTarget().getTargetType());
        // A non-empty biz-type list adds an IN clause to that param's own AND group, so each
        // target can ask for different biz types.
        if (queryRelationParam.getBizTypeList() != null
            && queryRelationParam.getBizTypeList().size() > 0) {
          tempCondtion.addCondition(
              new PropertyCondition(RelationPoDao.Properties.BizType, OperatorEnum.IN,
                  queryRelationParam.getBizTypeList()));
        }
        orCondition.addCondition(tempCondtion);
      }
      ConditionBuilder.build(dao, relationPoQueryBuilder, orCondition, "relation");
      List<RelationPo> relationPoList = relationPoQueryBuilder.list();
      if (relationPoList != null && relationPoList.size() > 0) {
        relations2.addAll(relationPoList);
      }
      // removeAll drops every entry equal to one just queried, including equal entries further
      // along, so equal params are not queried again. A row matched by params in different passes
      // is appended once per pass.
      tempList.removeAll(removeList);
    }
    relations = convertToRelations(relations2);
    return relations;
  }

  /**
   * Runs a single OR query with one AND group per param. It returns null when there is no session
   * or the list is null.
   */
  public List<Relation> querySingleBizTypeRelations(List<RelationParam> relationParams) {
    List<Relation> relations = null;
    if (DatabaseManager.getInstance(mIdentity).getSession()!=null
        && relationParams != null) {
      RelationPoDao dao =
          DatabaseManager.getInstance(mIdentity).getSession().getRelationPoDao();
      QueryBuilder<RelationPo> relationPoQueryBuilder = dao.queryBuilder();
      relationPoQueryBuilder.where(
          RelationPoDao.Properties.IdentityType.eq((Object) mIdentityType), new WhereCondition[0]);
      OrCondition orCondition = new OrCondition();
      int loopSize = relationParams.size();
      // In debug builds more than 100 params throws. Otherwise the overflow is logged and only the
      // first 100 params are queried, and the rest are silently left out of the result.
      if (loopSize > 100) {
        if (Env.isDebug()) {
          throw new RuntimeException("querySingleBizTypeRelations size over 100");
        }else{
          MessageLog.e(TAG,"querySingleBizTypeRelations size over 100");
          loopSize = 100;
        }

      }
      for (int i = 0; i < loopSize; i++) {
        RelationParam relationParam = relationParams.get(i);
        AndCondition tempCondtion =
            getAddCondtition(
                relationParam.getTarget().getTargetId(),
                null,
                relationParam.getTarget().getTargetType());
        // An empty biz type adds no clause, so that param matches the target in every biz type.
        if (!TextUtils.isEmpty(relationParam.getBizType())) {
          tempCondtion.addCondition(
              new PropertyCondition(RelationPoDao.Properties.BizType, OperatorEnum.EQUAL,
                  relationParam.getBizType()));
        }
        orCondition.addCondition(tempCondtion);
      }
      ConditionBuilder.build(dao, relationPoQueryBuilder, orCondition, "relation");
      relations = convertToRelations(relationPoQueryBuilder.list());
    }

    return relations;
  }

  /**
   * Replaces the first stored row matching the relation's target id, biz type and account type
   * with a full conversion of the relation. It returns the converted result, or null when nothing
   * matches.
   */
  public Relation updateRelation(Relation relation) {
    if (relation == null || DatabaseManager.getInstance(mIdentity).getSession()==null) {
      return null;
    }
    RelationPoDao dao =
        DatabaseManager.getInstance(mIdentity).getSession().getRelationPoDao();
    QueryBuilder<RelationPo> relationPoQueryBuilder = dao.queryBuilder();
    setQueryBuilderWhere(
        relationPoQueryBuilder,
        relation.getTargetId(),
        relation.getBizType(),
        relation.getTargetAccountType());
    List<RelationPo> list = relationPoQueryBuilder.list();
    if (list == null || list.size() == 0) {
      MessageLog.e(TAG,"updateRelation relationPo is null ");
      return null;
    }
    // The new entity is built only from the given relation plus the copied key, so dao.update
    // writes every column from it. A field left empty in the relation overwrites the stored value.
    RelationPo relationPo = convertToRelationPo(relation);
    relationPo.setId(list.get(0).getId());
    dao.update(relationPo);
    return convertToRelation(relationPo);
  }

  /**
   * Partial update: only the fields in the param's update map are changed, on the first matching
   * row, and the rest keep their stored values. It returns null when there is no session or no row
   * matches.
   */
  public Relation updateRelation(RelationParam relationParam) {

    Relation relation = null;
    if (DatabaseManager.getInstance(mIdentity).getSession()!=null) {
      RelationPoDao dao =
          DatabaseManager.getInstance(mIdentity).getSession().getRelationPoDao();
      QueryBuilder<RelationPo> relationPoQueryBuilder = dao.queryBuilder();
      setQueryBuilderWhere(
          relationPoQueryBuilder,
          relationParam.getTarget().getTargetId(),
          relationParam.getBizType(),
          relationParam.getTarget().getTargetType());
      List<RelationPo> list = relationPoQueryBuilder.list();
      if (list == null || list.size() == 0) {
        MessageLog.e(TAG,"updateRelation relationPo is null ");
        return null;
      }
      Map<String, Object> updateMap = relationParam.getUpdateMap();
      // With a null update map the loaded row is written back unchanged and still returned.
      if (updateMap != null) {
        RelationConvertUtil.updateConvert(updateMap, list.get(0));
      }
      dao.update(list.get(0));
      relation = convertToRelation(list.get(0));
    }
    return relation;
  }

  /**
   * Selects the rows matching any param, deletes them in one transaction, and returns them
   * converted. It returns null when the input is empty, there is no session, or nothing matched.
   */
  public List<Relation> deleteRelationsByIndex(List<RelationParam> relationParams) {
    if (relationParams == null || relationParams.size() == 0) {
      return null;
    }
    if (DatabaseManager.getInstance(mIdentity).getSession() == null) {
      return null;
    }
    RelationPoDao dao =
        DatabaseManager.getInstance(mIdentity).getSession().getRelationPoDao();
    QueryBuilder<RelationPo> relationPoQueryBuilder = dao.queryBuilder();
    OrCondition orCondition = new OrCondition();
    relationPoQueryBuilder.where(
        RelationPoDao.Properties.IdentityType.eq((Object) mIdentityType), new WhereCondition[0]);
    for (int i = 0; i < relationParams.size(); i++) {
      RelationParam relationParam = relationParams.get(i);
      orCondition.addCondition(
          getAddCondtition(
              relationParam.getTarget().getTargetId(),
              relationParam.getBizType(),
              relationParam.getTarget().getTargetType()));
    }
    ConditionBuilder.build(dao, relationPoQueryBuilder, orCondition, "relation");
    List<RelationPo> relationList = relationPoQueryBuilder.list();
    if (relationList == null || relationList.size() == 0) {
      return null;
    }
    dao.deleteInTx(relationList);
    return convertToRelations(relationList);
  }

  /**
   * Same select-then-delete as deleteRelationsByIndex, but keyed from Relation objects. It uses
   * each relation's target id, biz type and account type as given, without the "-1" default that
   * convertToRelationPo applies.
   */
  public List<Relation> deleteRelations(List<Relation> relations) {
    if (relations == null || relations.size() == 0) {
      return null;
    }
    if (DatabaseManager.getInstance(mIdentity).getSession() == null) {
      return null;
    }
    RelationPoDao dao =
        DatabaseManager.getInstance(mIdentity).getSession().getRelationPoDao();
    QueryBuilder<RelationPo> relationPoQueryBuilder = dao.queryBuilder();
    OrCondition orCondition = new OrCondition();
    relationPoQueryBuilder.where(
        RelationPoDao.Properties.IdentityType.eq((Object) mIdentityType), new WhereCondition[0]);
    for (int i = 0; i < relations.size(); i++) {
      Relation relation = relations.get(i);
      orCondition.addCondition(
          getAddCondtition(
              relation.getTargetId(), relation.getBizType(), relation.getTargetAccountType()));
    }
    ConditionBuilder.build(dao, relationPoQueryBuilder, orCondition, "relation");
    List<RelationPo> relationList = relationPoQueryBuilder.list();
    if (relationList == null || relationList.size() == 0) {
      return null;
    }
    dao.deleteInTx(relationList);
    return convertToRelations(relationList);
  }

  /**
   * Builds a new entity without a primary key. Callers that update or replace set the id
   * themselves. The identity type always comes from this wrapper, not from the relation.
   */
  public RelationPo convertToRelationPo(Relation relation) {
    if (relation == null) {
      return null;
    }
    RelationPo relationPo = new RelationPo();
    relationPo.setRelationId(relation.getTargetId());
    relationPo.setBizType(relation.getBizType());
    relationPo.setRelationType(relation.getRelationType());
    relationPo.setIdentityType(mIdentityType);
    relationPo.setTargetRemarkName(relation.getTargetRemarkName());
    relationPo.setModifyTime(relation.getModifyTime());
    relationPo.setExtInfo(relation.getExtInfo());
    relationPo.setSpells(relation.getSpells());
    relationPo.setIsBlack(relation.isBlack());
    relationPo.setTargetAccountType(
        TextUtils.isEmpty(relation.getTargetAccountType())
            ? "-1"
            : relation.getTargetAccountType()); // 置为-1代表 默认值
    relationPo.setCreateTime(relation.getCreateTime());
    relationPo.setModifyTime(relation.getModifyTime());
    relationPo.setLocalTime(relation.getLocalTime());
    // When no spells are supplied, they are derived with PinYinUtil.getSimplePinyin from the
    // remark name. Explicit spells are kept, and the sort order of the queries above depends on
    // this column.
    if (TextUtils.isEmpty(relation.getSpells()) && !TextUtils.isEmpty(relation.getTargetRemarkName()) ) {
      relationPo.setSpells(PinYinUtil.getSimplePinyin(relation.getTargetRemarkName()));
    }
    // PingYin is always recomputed from the remark name, and Nick is read from the "userNick" key
    // of extInfo. searchByName matches on both columns.
    relationPo.setPingYin(PinYinUtil.getFullPinyin(relation.getTargetRemarkName()));
    relationPo.setNick(ValueUtil.getString(relationPo.getExtInfo(), "userNick"));
    return relationPo;
  }

  /**
   * Copies only the model fields back. The database id, identity type, PingYin and Nick columns do
   * not appear in the returned Relation.
   */
  public Relation convertToRelation(RelationPo relationPo) {
    if (relationPo == null) {
      return null;
    }
    Relation relation = new Relation();
    relation.setTargetId(relationPo.getRelationId());
    relation.setRelationType(relationPo.getRelationType());
    relation.setBizType(relationPo.getBizType());
    relation.setExtInfo(relationPo.getExtInfo());
    relation.setModifyTime(relationPo.getModifyTime());
    relation.setTargetRemarkName(relationPo.getTargetRemarkName());
    relation.setSpells(relationPo.getSpells());
    relation.setBlack(relationPo.getIsBlack());
    relation.setTargetAccountType(relationPo.getTargetAccountType());
    relation.setCreateTime(relationPo.getCreateTime());
    relation.setModifyTime(relationPo.getModifyTime());
    relation.setLocalTime(relationPo.getLocalTime());
    return relation;
  }

  /**
   * Converts in list order and appends each relation id to the caller-supplied ids list, in the
   * same order as the returned entities.
   */
  public List<RelationPo> convertToRelationPos(List<Relation> relations, List<String> ids) {
    List<RelationPo> relationPoList = new ArrayList<>();
    for (int i = 0; i < relations.size(); i++) {
      RelationPo RelationPo = convertToRelationPo(relations.get(i));
      ids.add(RelationPo.getRelationId());
      relationPoList.add(RelationPo);
    }
    return relationPoList;
  }

  /**
   * Converts element by element in order. The list must be non-null, because size() is called on
   * it directly.
   */
  public List<Relation> convertToRelations(List<RelationPo> RelationPo) {
    List<Relation> relations = new ArrayList<>();
    for (int i = 0; i < RelationPo.size(); i++) {
      relations.add(convertToRelation(RelationPo.get(i)));
    }
    return relations;
  }

  /** 构建where条件 */
  public AndCondition getAddCondtition(String targetId, String bizType, String targetAccountType) {
    // Adds an equality clause for each non-empty argument, so passing all empty values yields an
    // AND group with no clauses. Callers pass null for biz type when they add their own biz-type
    // clause afterwards.
    AndCondition condition = new AndCondition();
    if (!TextUtils.isEmpty(bizType)) {
      condition.addCondition(new PropertyCondition(RelationPoDao.Properties.BizType,
          OperatorEnum.EQUAL, bizType));
    }
    if (!TextUtils.isEmpty(targetAccountType)) {
      condition.addCondition(new PropertyCondition(RelationPoDao.Properties.TargetAccountType,
          OperatorEnum.EQUAL, targetAccountType));
    }
    if (!TextUtils.isEmpty(targetId)) {
      condition.addCondition(new PropertyCondition(RelationPoDao.Properties.RelationId,
          OperatorEnum.EQUAL, targetId));
    }
    return condition;
  }

  private void setQueryBuilderWhere(
      QueryBuilder<RelationPo> relationPoQueryBuilder,
      String relationId,
      String bizType,
      String targetAccountType) {
    // Each where call is ANDed with the previous ones. Unlike the other methods here, the
    // identity-type filter is skipped when mIdentityType is empty.
    if (!TextUtils.isEmpty(mIdentityType)) {
      relationPoQueryBuilder.where(
          RelationPoDao.Properties.IdentityType.eq((Object) mIdentityType), new WhereCondition[0]);
    }
    if (!TextUtils.isEmpty(relationId)) {
      relationPoQueryBuilder.where(
          RelationPoDao.Properties.RelationId.eq((Object) relationId), new WhereCondition[0]);
    }
    if (!TextUtils.isEmpty(targetAccountType)) {
      relationPoQueryBuilder.where(
          RelationPoDao.Properties.TargetAccountType.eq((Object) targetAccountType), new WhereCondition[0]);
    }
    if (!TextUtils.isEmpty(bizType)) {
      relationPoQueryBuilder.where(RelationPoDao.Properties.BizType.eq((Object) bizType), new WhereCondition[0]);
    }
  }

  /**
   * Pages over rows matching an arbitrary condition within this identity type, sorted by Spells.
   * It returns raw entities rather than Relation models, or null when there is no session.
   */
  public List<RelationPo> searchByCondition(int current, int pageSize, Condition condition) {
    if (DatabaseManager.getInstance(mIdentity).getSession() == null) {
      return null;
    }
    RelationPoDao dao =
        DatabaseManager.getInstance(mIdentity).getSession().getRelationPoDao();
    QueryBuilder<RelationPo> relationPoQueryBuilder = dao.queryBuilder();
    relationPoQueryBuilder.where(
        RelationPoDao.Properties.IdentityType.eq((Object) mIdentityType), new WhereCondition[0]);
    if (condition != null) {
      ConditionBuilder.build(dao, relationPoQueryBuilder, condition, "relation");
    }
    // Pages are 1-based: current 0 or 1 both give the first page with no offset, while current 3
    // with pageSize 20 skips 40 rows.
    if (current - 1 > 0) {
      relationPoQueryBuilder
          .orderAsc(new Property[]{RelationPoDao.Properties.Spells})
          .offset((current - 1) * pageSize)
          .limit(pageSize);
    } else {
      relationPoQueryBuilder.orderAsc(new Property[]{RelationPoDao.Properties.Spells}).limit(pageSize);
    }
    return relationPoQueryBuilder.list();
  }

  /**
   * Name search within this identity type. The remark name is matched anywhere, and Spells and
   * PingYin are matched by prefix. Example: "zh" gives the patterns "%zh%" and "zh%". Results are
   * paged the same way as searchByCondition.
   */
  public List<RelationPo> searchByName(
      int current, int pageSize, String mName, boolean filterBlack) {
    if (DatabaseManager.getInstance(mIdentity).getSession() == null) {
      return null;
    }
    String selectedByContains = "%" + mName + "%";
    String selectedBySpell = mName + "%";
    RelationPoDao dao =
        DatabaseManager.getInstance(mIdentity).getSession().getRelationPoDao();
    QueryBuilder<RelationPo> relationPoQueryBuilder = dao.queryBuilder();
    relationPoQueryBuilder.where(
        RelationPoDao.Properties.IdentityType.eq((Object) mIdentityType), new WhereCondition[0]);
    // With filterBlack, Nick is also matched anywhere and rows marked black are excluded. The
    // whereOr group is ANDed with the IsBlack clause and the identity filter.
    if (filterBlack) {
      relationPoQueryBuilder.whereOr(RelationPoDao.Properties.TargetRemarkName.like(selectedByContains),
          RelationPoDao.Properties.Nick.like(selectedByContains),
          new WhereCondition[]{RelationPoDao.Properties.Spells.like(selectedBySpell),
              RelationPoDao.Properties.PingYin.like(selectedBySpell)});
      relationPoQueryBuilder.where(RelationPoDao.Properties.IsBlack.eq(Boolean.FALSE), new WhereCondition[0]);
    } else {
      relationPoQueryBuilder.whereOr(RelationPoDao.Properties.TargetRemarkName.like(selectedByContains),
          RelationPoDao.Properties.Spells.like(selectedBySpell),
          new WhereCondition[]{RelationPoDao.Properties.PingYin.like(selectedBySpell)});
    }
    // current 1 or less returns the first page. Otherwise (current-1)*pageSize rows are skipped,
    // so current 2 with pageSize 10 starts at row 10.
    if (current - 1 > 0) {
      relationPoQueryBuilder
          .orderAsc(new Property[]{RelationPoDao.Properties.Spells})
          .offset((current - 1) * pageSize)
          .limit(pageSize);
    } else {
      relationPoQueryBuilder.orderAsc(new Property[]{RelationPoDao.Properties.Spells}).limit(pageSize);
    }
    return relationPoQueryBuilder.list();
  }
}
