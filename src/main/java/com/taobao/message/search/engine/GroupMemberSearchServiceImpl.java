/*
 * Searches group members by name or pinyin and groups the matches by group. It delivers one entry
 * per group that is found, holding that group's matched members. `search` checks for cancellation,
 * then runs a paged member query through the DAO wrapper using `getSearchCondition`. It converts
 * each row with `convertGroupMemberFts`, which also records highlight data. Matches are then
 * bucketed by group id, and the groups are fetched in one IN query. `callBackData` wraps the list
 * with the elapsed time and task id, then calls `onData` and then `onComplete`. An empty member
 * result goes straight to `callBackData` with an empty list.
 */
package com.taobao.message.search.engine;

import com.taobao.message.datasdk.group.datasource.store.dao_wrap.GroupMemberPODaoWrap;
import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.GroupMemberPODao;
import com.taobao.message.datasdk.orm.dao.GroupPODao;
import com.taobao.message.datasdk.orm.model.GroupMemberPO;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.search.api.constant.SearchConstant.ScopeTypeName;
import com.taobao.message.search.engine.module.GroupFts;
import com.taobao.message.search.engine.module.GroupMemberFts;
import com.taobao.message.search.engine.module.GroupMemberSearchModelWap;
import com.taobao.message.search.engine.module.SearchModelWap;
import com.taobao.message.search.engine.source.GroupSearchSourceImpl;
import com.taobao.message.search.engine.util.SearchKeyHighLightUtil;
import com.taobao.message.service.inter.tool.ValueUtil;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;
import com.taobao.message.service.inter.tool.condition.OrCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMemberSearchServiceImpl extends BaseSearchServiceImpl<GroupMemberSearchModelWap> {

      private GroupMemberPODaoWrap mGroupMemberPODaoWap;
      private GroupSearchSourceImpl mGroupSearchSource;

      private final int MAX_SIZE = 5000;
      public GroupMemberSearchServiceImpl(String identity, String identityType) {
            super(identity, identityType);
            // This line reads the identity fields set by the base constructor, so it must stay
            // after the `super` call.
            mGroupMemberPODaoWap = new GroupMemberPODaoWrap(mIdentity, mIdentityType);
            mGroupSearchSource = new GroupSearchSourceImpl(identity, identityType);
      }



      /**
       * 构造查询条件
       */
      @Override
      public Condition getSearchCondition(String keyword, Map<String, String> expands){
            Condition whereCondition = null;
            boolean isHitPingYin = SearchKeyHighLightUtil.isPingYinSearch(expands);
            // The parts are joined with OR, so a member matches if any one name column matches. No
            // other filter is added.
            whereCondition = new OrCondition();
            String msgLike = "%" + keyword + "%";
            if(isHitPingYin) {//拼音
                // Keywords shorter than 6 characters match PingYin by prefix. For example, "zhang"
                // (5 characters) becomes "zhang%", while "zhangsan" (8 characters) becomes
                // "%zhangsan%". Spells always uses the contains pattern.
                if(keyword.length() < 6) {//前缀检索拼音
                     String msgLikeWord = keyword + "%";
                     whereCondition.addCondition(
                             new PropertyCondition(GroupMemberPODao.Properties.Spells, OperatorEnum.LIKE, msgLike)
                               , new PropertyCondition(GroupMemberPODao.Properties.PingYin, OperatorEnum.LIKE, msgLikeWord));
                }else{//全文检索拼音
                     whereCondition.addCondition(
                             new PropertyCondition(GroupMemberPODao.Properties.Spells, OperatorEnum.LIKE, msgLike)
                           , new PropertyCondition(GroupMemberPODao.Properties.PingYin, OperatorEnum.LIKE, msgLike)
                     );
                }
            }else{//汉字
                 // Without pinyin, a member matches if the keyword appears in either the nick name
                 // or the remark name.
                 whereCondition.addCondition(
                   new PropertyCondition(GroupMemberPODao.Properties.NickName, OperatorEnum.LIKE, msgLike)
                   , new PropertyCondition(GroupMemberPODao.Properties.RemarkName, OperatorEnum.LIKE, msgLike));
            }
            return whereCondition;
      }

      @Override
      public void search(int limit, int offset, String keyword,  Map<String, String> expands, DataCallback<SearchModelWap<GroupMemberSearchModelWap>> callback) {
            if(isCancelSearchTask(expands)){
                  MessageLog.e("searchAPI", "cancelSearchTask " + ScopeTypeName.GROUPMEMBER);
                  if(callback != null) {
                        callback.onComplete();
                  }
                  return;
            }
            long time1 = System.currentTimeMillis();
            /*** 1. 本地查询出 GroupMember ***/
            List<GroupMemberPO> list = mGroupMemberPODaoWap.searchByCondition(limit, offset, keyword, getSearchCondition(keyword, expands));
            List<GroupMemberFts> groupMemberFtsList = new ArrayList<>();
            /*** 2. 转换成 GroupMemberFts ***/
            if(list!= null && list.size() > 0) {
                  for (GroupMemberPO item : list) {
                     GroupMemberFts groupMemberFtsWap = convertGroupMemberFts(item, keyword);
                     groupMemberFtsList.add(groupMemberFtsWap);
                  }
            }
            List<GroupMemberSearchModelWap> groupMemberSearckModelGroupList = new ArrayList<>();
            // An empty or null result skips the group lookup and the log line, and delivers an
            // empty list.
            if(list == null || list.size() == 0){
                  callBackData(expands, callback, groupMemberSearckModelGroupList , System.currentTimeMillis() - time1);
                  return;
            }
            // The map gathers the members of each group, and `targetIds` keeps each group id once,
            // in first-seen order. For example, members in groups g1, g2, g1 give ids [g1, g2] and
            // a g1 bucket of 2 members.
            Map<String ,List<GroupMemberFts>> sameGroupIdWaps = new HashMap<>();
            List<String> targetIds = new ArrayList<>();
            for(GroupMemberFts wap : groupMemberFtsList) {
                  List<GroupMemberFts> sameWapItem = sameGroupIdWaps.get(wap.getGroupId());
                  if (sameWapItem == null) {
                        sameWapItem = new ArrayList<>();
                        targetIds.add(wap.getGroupId());
                        sameGroupIdWaps.put(wap.getGroupId(), sameWapItem);
                  }
                  sameWapItem.add(wap);
            }
            PropertyCondition condition1 = new PropertyCondition(GroupPODao.Properties.GroupId, OperatorEnum.IN, targetIds);
            // The group limit is set to the number of distinct ids, so the limit never cuts off a
            // group that was asked for.
            List<GroupFts> groupList = mGroupSearchSource.getGroupByCondition(condition1, targetIds.size(), keyword);
            // The output follows the order of the returned groups. Members whose group is not
            // returned are left out.
            for (GroupFts groupfts : groupList) {
                  GroupMemberSearchModelWap groupMoudlem = new GroupMemberSearchModelWap();
                  groupMoudlem.setGroupFts(groupfts);
                  groupMoudlem.setGroupMemberFtsList(sameGroupIdWaps.get(groupfts.getGroupId()));
                  groupMemberSearckModelGroupList.add(groupMoudlem);
            }
            long allTime = System.currentTimeMillis() - time1;
            MessageLog.e("searchAPI", "search data use time is " + allTime   + " size is " + groupMemberSearckModelGroupList.size() + "--> " + ScopeTypeName.GROUPMEMBER);
            callBackData(expands, callback, groupMemberSearckModelGroupList , allTime);
      }

      private void callBackData(Map<String, String> expands, DataCallback<SearchModelWap<GroupMemberSearchModelWap>> callback, List<GroupMemberSearchModelWap> groupMemberSearckModelGroupList, long allTime) {
            if(callback != null) {
                  SearchModelWap searchModelWap = new SearchModelWap(groupMemberSearckModelGroupList, ScopeTypeName.GROUPMEMBER);
                  searchModelWap.getContextMap().put("monitor" + ScopeTypeName.GROUPMEMBER, allTime + "");
                  searchModelWap.getContextMap().put("searchTaskId", ValueUtil.getString(expands, "searchTaskId"));
                  callback.onData(searchModelWap);
                  callback.onComplete();
            }
      }

      /**
       * The fields are swapped on purpose: `nick` takes the remark name and `displayName` takes
       * the nick name. The relation name comes from the "targetRemarkName" entry in the extra
       * info.
       */
      private GroupMemberFts convertGroupMemberFts(GroupMemberPO item, String keyword){
            GroupMemberFts groupMemberFts = new GroupMemberFts();
            groupMemberFts.setGroupId(item.getGroupId());
            groupMemberFts.setAvatarURL(item.getAvatarURL());
            groupMemberFts.setNick(item.getRemarkName());
            groupMemberFts.setTargetTpe(item.getAccountType());
            groupMemberFts.setDisplayName(item.getNickName());
            groupMemberFts.setRelationName(ValueUtil.getString(item.getExtInfo(), "targetRemarkName"));
            groupMemberFts.setTargetId(item.getUserId());
            // Here pinyin mode is judged from the keyword itself, while the query filter used
            // `expands`. The two tests can disagree. With pinyin, only `displayName` gets
            // highlight data, built from the pinyin and spell columns. Otherwise both
            // `displayName` and `nick` are matched against the literal keyword.
            if(SearchKeyHighLightUtil.isPingYinSearch(keyword)) {
                  groupMemberFts.putHighLightInfo(keyword, item.getNickName(), item.getPingYin(), item.getSpells(), "displayName");
            }else{
                  groupMemberFts.putHighLightInfo(keyword, groupMemberFts.getDisplayName(), "", "", "displayName");
                  groupMemberFts.putHighLightInfo(keyword, groupMemberFts.getNick(), "", "", "nick");
            }
            return groupMemberFts;
      }
}
