/*
 * Loads group records through GroupPODaoWrap, either as a paged condition search or as a limited
 * condition query, and converts them into GroupFts search results. Both paths share one filter and
 * one converter. Groups of type "V" that carry linked groups are dropped. Every other group is
 * copied into a GroupFts with a fixed target type, an optional tag from the identifier's
 * ISearchConfig, highlight info for the display name and any extension info.
 */
package com.taobao.message.search.engine.source;

import com.taobao.message.datasdk.group.datasource.store.dao_wrap.GroupPODaoWrap;
import com.taobao.message.datasdk.orm.model.GroupPO;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.search.api.ISearchConfig;
import com.taobao.message.search.engine.module.GroupFts;
import com.taobao.message.search.engine.util.SearchKeyHighLightUtil;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.ArrayList;
import java.util.List;

public class GroupSearchSourceImpl {
    private GroupPODaoWrap mGroupPODaoWrap;//数据对象
    private ISearchConfig mSearchConfig;
    /**
     * The same type given to the DAO wrapper, kept so the group tag is looked up for this identity
     * type.
     */
    private String identityType;
    public GroupSearchSourceImpl(String identifier,String type) {
        mGroupPODaoWrap = new GroupPODaoWrap(identifier,type);
        this.mSearchConfig = GlobalContainer.getInstance().get(ISearchConfig.class, identifier, "");
        identityType = type;
    }

    public List<GroupFts> getSearchGroup(int page,int pageSize, String key, Condition condition) {
        // The wrapper receives pageSize first and page second, the reverse of this method's
        // parameter order.
        List<GroupPO> groupList = mGroupPODaoWrap.searchByCondition(pageSize, page, condition);
        return getGroupFtsList(groupList, key);
    }
    public List<GroupFts> getGroupByCondition(Condition condition, int limit, String key) {
        List<GroupPO> groupPOList = mGroupPODaoWrap.queryByCondition(condition,limit);
        return getGroupFtsList(groupPOList, key);
    }

    private List<GroupFts> getGroupFtsList(List<GroupPO> groupPOList,String key) {
        List<GroupFts> ftsList = new ArrayList<>();
        // Null or empty input yields an empty list, never null.
        if (groupPOList != null && groupPOList.size() > 0) {
            for (GroupPO groupPO : groupPOList) {
                // Only a "V" group with at least one linked group is skipped; a "V" group whose
                // linkGroups is null or empty is still converted.
                if (TextUtils.equals(groupPO.getGroupType(), "V")
                        && groupPO.getLinkGroups() != null
                        && groupPO.getLinkGroups().size() > 0) {
                } else {
                    convertGroupFts(ftsList, groupPO, key);
                }
            }
        }
        return ftsList;
    }

    /**
     * Appends the converted group to ftsList instead of returning it, so the caller's list
     * collects results in input order.
     */
    private void convertGroupFts(List<GroupFts> ftsList, GroupPO groupPO, String key) {
        GroupFts groupFts = new GroupFts();
        groupFts.setGroupId(groupPO.getGroupId());
        groupFts.setAvatarURL(groupPO.getAvatarURL());
        groupFts.setBizType(groupPO.getBizType());
        groupFts.setDisplayName(groupPO.getDisplayName());
        // With no member list, the member count keeps whatever default GroupFts has.
        if (groupPO.getMembers() != null) {
            groupFts.setMemberCount(groupPO.getMembers().size());
        }
        groupFts.setLinkGroups(groupPO.getLinkGroups());
        // Every group result gets target type "-1".
        groupFts.setTargetType("-1");
        // The tag comes from the ISearchConfig registered for the identifier. Like the
        // conversation source, the tag stays unset when no config is registered.
        if (mSearchConfig != null) {
            groupFts.setTag(mSearchConfig.getGroupTag(identityType,groupFts.getBizType(),groupPO.getExtInfo()));
        }
        // Same rule as the conversation source: pinyin and spells are passed only for a
        // letters-only key, and the highlighted field is "displayName".
        if (SearchKeyHighLightUtil.isPingYinSearch(key)) {
            groupFts.putHighLightInfo(key, groupPO.getDisplayName(), groupPO.getPingYin(), groupPO.getSpells(), "displayName");
        }else {
            groupFts.putHighLightInfo(key, groupPO.getDisplayName(), "", "", "displayName");
        }
        // Non-empty extension info is also exposed in the result's ext map under "groupExt"; it is
        // the same map the tag lookup above received.
        if (groupPO.getExtInfo()!=null && groupPO.getExtInfo().size()>0) {
            groupFts.getExtMap().put("groupExt", groupPO.getExtInfo());
        }
        ftsList.add(groupFts);
    }
}
