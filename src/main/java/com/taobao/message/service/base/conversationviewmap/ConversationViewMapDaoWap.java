/*
 * Stores and reads conversation view-map records in one identity's database, converting between
 * the ConversationViewMap model and the ConversationViewMapPo row through greenDAO. Every public
 * method fetches the session from DatabaseManager for the stored identity on each call and returns
 * early (nothing or null) when there is no session, so no call order is needed beyond
 * construction. Writes pass through convertConversationViewMapPo, which also derives pinyin from
 * the name. Reads map rows back through convertConversationViewMap, except queryNoConvert and the
 * two search methods, which return raw rows. queryByCondition splits its keys into batches of
 * COUNT to bound each query's size.
 */
package com.taobao.message.service.base.conversationviewmap;

import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.condition.builder.ConditionBuilder;
import com.taobao.message.datasdk.orm.dao.ConversationViewMapPoDao;
import com.taobao.message.datasdk.orm.db.DatabaseManager;
import com.taobao.message.datasdk.orm.model.ConversationViewMapPo;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.PinYinUtil;
import com.taobao.message.service.inter.conversation.model.ConversationViewMap;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;
import com.taobao.message.service.inter.tool.condition.OrCondition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

public class ConversationViewMapDaoWap {

    private static final String TAG = "ConversationViewMapDaoWap";

    /**
     * Key passed to DatabaseManager.getInstance on every call, so each instance only touches that
     * identity's database.
     */
    private String mIdentity;
    /**
     * Largest number of key conditions put into one OR query by queryByCondition.
     */
    private final int COUNT = 50;

    public ConversationViewMapDaoWap(String identity) {
        mIdentity = identity;
    }

    public void insertOrReplace(List<ConversationViewMap> viewMaps){
        // A null or empty list, or a missing session, makes this a silent no-op with nothing
        // written.
        if(viewMaps == null || viewMaps.size() == 0 || DatabaseManager.getInstance(mIdentity).getSession() == null){
            return ;
        }
        ConversationViewMapPoDao conversationViewMapPoDao = DatabaseManager.getInstance(mIdentity).getSession().getConversationViewMapPoDao();
        // The collected conv codes go into a throwaway list and are not used afterwards.
        List<ConversationViewMapPo> conversationViewMapPoList = convertConversationViewMapPoList(viewMaps, new ArrayList<>());

        try {
            // Runs in one transaction; rows whose key already exists are replaced rather than
            // duplicated.
            conversationViewMapPoDao.insertOrReplaceInTx(conversationViewMapPoList);
        } catch (Exception e) {
            e.printStackTrace();
            // In debug builds the failure is rethrown as a RuntimeException so it surfaces; in
            // release builds it is only logged and the caller sees no error.
            if(Env.isDebug()) {
                throw new RuntimeException("insertOrReplace " + e);
            } else {
                MessageLog.e(ViewMapConfigUtil.TAG,"insertOrReplace " + e);
            }
        }
    }

    public void delete(List<String> deleteViewMapList){
        if(deleteViewMapList == null || deleteViewMapList.size() == 0 || DatabaseManager.getInstance(mIdentity).getSession() == null){
            return ;
        }
        ConversationViewMapPoDao conversationViewMapPoDao = DatabaseManager.getInstance(mIdentity).getSession().getConversationViewMapPoDao();
        QueryBuilder<ConversationViewMapPo> queryBuilder = conversationViewMapPoDao.queryBuilder();
        // Matches rows whose ConvCode is any of the given codes; codes with no row are simply
        // ignored.
        queryBuilder.where(ConversationViewMapPoDao.Properties.ConvCode.in(deleteViewMapList));
        List<ConversationViewMapPo> delete = queryBuilder.list();

        // The rows are loaded first and then deleted as entities in one transaction, skipped when
        // nothing matched.
        if(delete != null && delete.size() > 0){
            conversationViewMapPoDao.deleteInTx(delete);
        }
    }

    public List<ConversationViewMap> query(){
        // Null here means no session, which is distinct from the empty list returned when the
        // table has no rows.
        if(DatabaseManager.getInstance(mIdentity).getSession() == null ){
            return null;
        }
        List<ConversationViewMapPo> all = DatabaseManager.getInstance(mIdentity).getSession().getConversationViewMapPoDao().queryBuilder().list();
        List<ConversationViewMap> conversationViewMaps = convertConversationViewMapList(all);
        return conversationViewMaps;
    }

    /**
     * 查询列表
     * @param convCodes
     */
    public List<ConversationViewMap> query(List<String> convCodes){
        // A null code list also yields null; only a non-null list reaches the IN query.
        if(DatabaseManager.getInstance(mIdentity).getSession() == null || convCodes == null){
            return null;
        }
        QueryBuilder<ConversationViewMapPo> queryBuilder = DatabaseManager.getInstance(mIdentity).getSession().getConversationViewMapPoDao().queryBuilder();
        queryBuilder.where(ConversationViewMapPoDao.Properties.ConvCode.in(convCodes));

        List<ConversationViewMapPo> all = queryBuilder.list();
        List<ConversationViewMap> conversationViewMaps = convertConversationViewMapList(all);
        return conversationViewMaps;
    }

    /**
     * 查询原始po
     * @param convCodes
     */
    public List<ConversationViewMapPo> queryNoConvert(List<String> convCodes){
        // Same lookup as query(List) but returns the stored rows unconverted, keeping row-only
        // fields such as the pinyin columns.
        if(DatabaseManager.getInstance(mIdentity).getSession() == null || convCodes == null){
            return null;
        }
        QueryBuilder<ConversationViewMapPo> queryBuilder = DatabaseManager.getInstance(mIdentity).getSession().getConversationViewMapPoDao().queryBuilder();
        queryBuilder.where(ConversationViewMapPoDao.Properties.ConvCode.in(convCodes));

        List<ConversationViewMapPo> all = queryBuilder.list();
        return all;
    }

    public List<ConversationViewMap> queryByCondition(List<ViewMapConditionKey> keys){
        // Null or empty keys return null rather than an empty list.
        if((keys == null || keys.size() == 0)){
            return null;
        }
        if(DatabaseManager.getInstance(mIdentity).getSession() == null){
            return null;
        }
        ConversationViewMapPoDao conversationViewMapPoDao = DatabaseManager.getInstance(mIdentity).getSession().getConversationViewMapPoDao();


        boolean hasMoreData = true;
        List<ConversationViewMapPo> viewMaps = new ArrayList<>();
        List<ViewMapConditionKey> data = new ArrayList<>();
        data.addAll(keys);
        // 分批查询，每批最多COUNT个条件
        while (hasMoreData){
            // Each pass takes up to COUNT keys from the front of the remaining list. With 120 keys
            // the passes use 50, 50 and 20 keys, so three queries run.
            int removeSize = data.size() < COUNT ? data.size() : COUNT;
            OrCondition condition = new OrCondition();
            List<ViewMapConditionKey> removeList = new ArrayList<>();
            for(int i=0;i<removeSize;i++){
                ViewMapConditionKey temp = data.get(i);
                removeList.add(temp);
                // Each key becomes BizType AND TargetId AND TargetType equality, and the batch's
                // keys are ORed, so a row matches if it fits any key exactly.
                AndCondition andCondition = new AndCondition();
                andCondition.addCondition(new PropertyCondition(ConversationViewMapPoDao.Properties.BizType, OperatorEnum.EQUAL, temp.bizType));
                andCondition.addCondition(new PropertyCondition(ConversationViewMapPoDao.Properties.TargetId, OperatorEnum.EQUAL, temp.targetId));
                andCondition.addCondition(new PropertyCondition(ConversationViewMapPoDao.Properties.TargetType, OperatorEnum.EQUAL, temp.targetType));
                condition.addCondition(andCondition);
            }

            QueryBuilder<ConversationViewMapPo> queryBuilder = conversationViewMapPoDao.queryBuilder();
            // ConditionBuilder turns the condition tree into where clauses on this builder before
            // list() runs.
            ConditionBuilder.build(conversationViewMapPoDao, queryBuilder, condition,"conversationViewMap");
            List<ConversationViewMapPo> apiResultList = queryBuilder.list();
            if(apiResultList != null && apiResultList.size() > 0){
                    viewMaps.addAll(apiResultList);
                }

            // List.removeAll drops every remaining element equal to a batched key, so the list
            // shrinks on each pass and the loop ends once it is empty.
            data.removeAll(removeList);
            hasMoreData = data.size() > 0;
        }
        // Rows from all batches are concatenated in batch order and converted in one pass; a row
        // matching keys in two batches would appear twice.
        return convertConversationViewMapList(viewMaps);
    }

    /**
     * 转换为Po列表，并收集convCode
     * @param viewMaps
     * @param convCodes
     * @return
     */
    private List<ConversationViewMapPo> convertConversationViewMapPoList(List<ConversationViewMap> viewMaps, List<String> convCodes){
        // A convCodes list, when given, receives each entry's conv code in the same order as the
        // returned rows.
        List<ConversationViewMapPo> list = new ArrayList<>();
        for(ConversationViewMap entry:viewMaps){
            list.add(convertConversationViewMapPo(entry));
            if(convCodes != null){
                convCodes.add(entry.getConvCode());
            }
        }
        return list;
    }

    /**
     * 转换为Po
     * @param entry
     * @return
     */
    private ConversationViewMapPo convertConversationViewMapPo(ConversationViewMap entry){
        ConversationViewMapPo conversationViewMapPo = new ConversationViewMapPo();
        conversationViewMapPo.setBizType(entry.getBizType());
        conversationViewMapPo.setConvCode(entry.getConvCode());
        conversationViewMapPo.setTargetId(entry.getTargetId());
        conversationViewMapPo.setTargetType(entry.getTargetType());
        conversationViewMapPo.setBizType(entry.getBizType());
        conversationViewMapPo.setConversationName(entry.getConversationName());
        conversationViewMapPo.setSearchTag(entry.getSearchTag());
        conversationViewMapPo.setIdentityType(entry.getIdentityType());
        conversationViewMapPo.setCvsType(entry.getCvsType());
        conversationViewMapPo.setExtMap(entry.getExtMap());
        conversationViewMapPo.setProfileExtMap(entry.getProfileExtMap());
        conversationViewMapPo.setGroupExtMap(entry.getGroupExtMap());
        conversationViewMapPo.setLastMessageTime(entry.getLastMsgTime());
        //设置拼音
        conversationViewMapPo.setSpells(PinYinUtil.getSimplePinyin(conversationViewMapPo.getConversationName()));
        conversationViewMapPo.setPingYin(PinYinUtil.getFullPinyin(conversationViewMapPo.getConversationName()));
        conversationViewMapPo.setLastMsgId(entry.getLastMsgId());
        //设置头像
        conversationViewMapPo.setAvatarURL(entry.getAvatarURL());
        conversationViewMapPo.setEntityType(entry.getEntityType());
        return conversationViewMapPo;
    }

    /**
     * 转换为ConversationViewMap列表
     * @param conversationViewMaps
     * @return
     */
    private List<ConversationViewMap> convertConversationViewMapList(List<ConversationViewMapPo> conversationViewMaps){
        List<ConversationViewMap> results = new ArrayList<>();
        // A null row list would throw here; callers pass the result of list() or a fresh list.
        for(ConversationViewMapPo entry:conversationViewMaps){
            results.add(convertConversationViewMap(entry));
        }
        return results;
    }

    /**
     * 转换为ConversationViewMap
     * @param conversationViewMap
     * @return
     */
    private ConversationViewMap convertConversationViewMap(ConversationViewMapPo conversationViewMap){
        // The row's pinyin columns have no counterpart here and are not copied back.
        ConversationViewMap viewMap = new ConversationViewMap();
        viewMap.setBizType(conversationViewMap.getBizType());
        viewMap.setConvCode(conversationViewMap.getConvCode());
        viewMap.setTargetType(conversationViewMap.getTargetType());
        viewMap.setConversationName(conversationViewMap.getConversationName());
        viewMap.setExtMap(conversationViewMap.getExtMap());
        viewMap.setGroupExtMap(conversationViewMap.getGroupExtMap());
        viewMap.setProfileExtMap(conversationViewMap.getProfileExtMap());
        viewMap.setSearchTag(conversationViewMap.getSearchTag());
        viewMap.setIdentityType(conversationViewMap.getIdentityType());
        viewMap.setCvsType(conversationViewMap.getCvsType());
        viewMap.setLastMsgTime(conversationViewMap.getLastMessageTime());
        viewMap.setLastMsgId(conversationViewMap.getLastMsgId());
        viewMap.setEntityType(conversationViewMap.getEntityType());
        viewMap.setAvatarURL(conversationViewMap.getAvatarURL());
        viewMap.setTargetId(conversationViewMap.getTargetId());
        return viewMap;
    }

    public List<ConversationViewMapPo> searchByName(int pageNo, int pageSize ,String key){ 
        if(DatabaseManager.getInstance(mIdentity).getSession() == null ){
            return null;
        }
        StringBuilder keySql = new StringBuilder();
        // The key is wrapped as %key% for a substring LIKE. A null key becomes the text "null",
        // since StringBuilder appends null that way.
        keySql.append("%").append(key).append("%");
        QueryBuilder<ConversationViewMapPo> searchBuilder = DatabaseManager.getInstance(mIdentity).getSession().getConversationViewMapPoDao().queryBuilder();
        // A row matches if either its conversation name or its simple pinyin contains the key.
        searchBuilder.whereOr(ConversationViewMapPoDao.Properties.ConversationName.like(keySql.toString()),ConversationViewMapPoDao.Properties.Spells.like(keySql.toString()));
        // Pages are 1-based; pageNo 1 or below reads the first page with no offset. For pageNo 3
        // and pageSize 20, rows are skipped by offset 40 and 20 are returned, sorted by Spells
        // ascending.
        if(pageNo - 1 > 0){
            searchBuilder.orderAsc(ConversationViewMapPoDao.Properties.Spells).offset((pageNo - 1) * pageSize).limit(pageSize);
        }else {
            searchBuilder.orderAsc(ConversationViewMapPoDao.Properties.Spells).limit(pageSize);
        }
        return searchBuilder.list();
    }

    /**
     * 根据条件搜索
     * @param pageNo
     * @param pageSize
     * @param condition
     * @return
     */
    public List<ConversationViewMapPo> searchByCondition(int pageNo, int pageSize, Condition condition){
        if(DatabaseManager.getInstance(mIdentity).getSession() == null ){
            return null;
        }

        ConversationViewMapPoDao conversationViewMapPoDao = DatabaseManager.getInstance(mIdentity).getSession().getConversationViewMapPoDao();
        QueryBuilder<ConversationViewMapPo> searchBuilder = conversationViewMapPoDao.queryBuilder();

        // A null condition leaves no where clause, so the result is all rows, paged.
        if(condition != null) {
            ConditionBuilder.build(conversationViewMapPoDao, searchBuilder, condition, "conversationViewMap");
        }

        // Paging works as in searchByName, but rows are sorted newest first by LastMessageTime.
        if(pageNo - 1 > 0){
            searchBuilder.orderDesc(ConversationViewMapPoDao.Properties.LastMessageTime).offset((pageNo - 1) * pageSize).limit(pageSize);
        }else {
            searchBuilder.orderDesc(ConversationViewMapPoDao.Properties.LastMessageTime).limit(pageSize);
        }
        return searchBuilder.list();
    }


    private List<ConversationViewMap> removeDuplicateConversationViewMap(List<ConversationViewMap> viewList){
        // Keeps the first entry for each conv code in the original order. HashSet.add returns
        // false for a code already seen, and null codes count as one key.
        Set<String> cidSet = new HashSet<>();
        List<ConversationViewMap> newList = new ArrayList<>();
        for(int i = 0;i < viewList.size();i++){
            if(cidSet.add(viewList.get(i).getConvCode())){
                newList.add(viewList.get(i));
            }
        }
        return newList;
    }
}
