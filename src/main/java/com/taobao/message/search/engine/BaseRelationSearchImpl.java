/*
 * Searches relation records for a keyword and returns them as RelationFts results that carry
 * highlight data and profile avatars. search runs a paged DAO query with a subclass-supplied
 * condition, drops rows the subclass filters out and converts the rest. It then asks
 * ProfileService for their profiles and merges avatars and ext info before handing one
 * SearchModelWap to the callback. Cancellation is checked before the query and again before the
 * profile fetch; subclasses supply the condition, the filter and the scope name.
 */
package com.taobao.message.search.engine;

import com.taobao.message.datasdk.orm.model.RelationPo;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.relation.datastore.RelationDaoWap;
import com.taobao.message.search.api.constant.SearchConstant;
import com.taobao.message.search.engine.module.RelationFts;
import com.taobao.message.search.engine.module.SearchModelWap;
import com.taobao.message.search.engine.util.SearchKeyHighLightUtil;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.tool.ValueUtil;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 搜索与联系人相关的功能的搜索的抽象类。
 */

public abstract class BaseRelationSearchImpl extends BaseSearchServiceImpl<RelationFts> {

    //搜索的是否是用户的nick字段
    public abstract boolean getIsUserNickSearch();

    //是否过滤该数据、回调函数过滤。
    public abstract boolean isFilter(RelationPo relationPo);

    //搜索范围类型的名称
    public abstract String getSearchScopeTypeName();


    /**
     * Relation table access for this identity, used for the paged keyword query.
     */
    private RelationDaoWap mRelationDao;
    private ProfileService mProfileService;


    public BaseRelationSearchImpl(String identity, String identityType) {
        super(identity, identityType);
        mRelationDao = new RelationDaoWap(identity, identityType);
        // ProfileService comes from the DataSDKService registered for this identity and identity
        // type.
        mProfileService = GlobalContainer.getInstance().get(DataSDKService.class, identity, identityType).getProfileService();
    }


    /**
     * 联系人关键信息的数据库查询聚合
     *
     * @param currentPage 当前分页
     * @param pageSize    分页大小
     * @param searchText  搜索关键字匹配
     * @param contextMap
     * @param searchCallback 数据的回调
     */
    @Override
    public void search(int currentPage, int pageSize, String searchText, Map<String, String> contextMap, DataCallback<SearchModelWap<RelationFts>> searchCallback) {
        // A cancelled task still gets onComplete, without onData, so a caller waiting for
        // completion is released.
        if (isCancelSearchTask(contextMap)) {
            MessageLog.e(SearchConstant.TAG, "cancelSearchTask " + getSearchScopeTypeName());
            if (searchCallback != null) {
                searchCallback.onComplete();
            }
            return;
        }

        // The pinyin flag is decided once and applied to every row of the page.
        boolean isPingYinSearch = SearchKeyHighLightUtil.isPingYinSearch(contextMap);

        // The timer covers only the DAO query and conversion; the profile fetch is not part of the
        // value reported under the monitor key.
        long mUserCenterUseTime = System.currentTimeMillis();

        List<RelationPo> relationPoList = mRelationDao.searchByCondition(currentPage, pageSize, getSearchCondition(searchText, contextMap));
        final List<RelationFts> relationFtsList = new ArrayList<>();
        if (relationPoList != null && relationPoList.size() > 0) {

            for (RelationPo relationPo : relationPoList) {
                // Filtered rows are dropped after the paged query, so a page can hold fewer than
                // pageSize results.
                if (isFilter(relationPo)) {
                    continue;
                }
                relationFtsList.add(convertRelationFts(relationPo, searchText, isPingYinSearch));
            }
        }

        mUserCenterUseTime = System.currentTimeMillis() - mUserCenterUseTime;
        MessageLog.e(SearchConstant.TAG, "search data use time is " + mUserCenterUseTime +
                " size is " + relationFtsList.size() + "--> " + getSearchScopeTypeName());

        if (searchCallback != null) {
            // Profiles are fetched only when there is something to enrich; an empty list goes
            // straight to callbackData.
            if (relationFtsList.size() > 0) {
                // Second cancellation check, so a task cancelled while the query ran skips the
                // profile fetch.
                if (isCancelSearchTask(contextMap)) {
                    MessageLog.e(SearchConstant.TAG, "cancelSearchTask " + getSearchScopeTypeName());
                    if (searchCallback != null) {
                        searchCallback.onComplete();
                    }
                    return;
                }
                final long finalMUserCenterUseTime = mUserCenterUseTime;

                // Both onComplete and onError deliver the list, so results reach the caller even
                // when the profile lookup fails; onData is ignored because listProfile writes
                // avatars into the same RelationFts objects.
                listProfile(relationFtsList, new DataCallback<List<RelationFts>>() {
                    @Override
                    public void onData(List<RelationFts> data) {

                    }

                    @Override
                    public void onComplete() {
                        callbackData(relationFtsList, finalMUserCenterUseTime, contextMap, searchCallback);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage, Object postData) {
                        callbackData(relationFtsList, finalMUserCenterUseTime, contextMap, searchCallback);
                    }
                });
            } else {
                callbackData(relationFtsList, mUserCenterUseTime, contextMap, searchCallback);
            }
        } else {
            // With no callback nothing is delivered, although the query has already run.
            MessageLog.e(SearchConstant.TAG, "callback is null " + mIdentityType);
        }
    }

    /**
     * Wraps the results with the scope name, records elapsed milliseconds under "monitor" plus the
     * scope name (a scope "contact" taking 35 ms gives "monitorcontact" -> "35"), echoes the task
     * id so the receiver can match the result to its search, then sends onData followed by
     * onComplete.
     */
    private void callbackData(List<RelationFts> relationFtsList, long useTime, Map<String, String> contextMap,
                              DataCallback<SearchModelWap<RelationFts>> searchCallback) {
        SearchModelWap<RelationFts> mSearchModelWap = new SearchModelWap<>(relationFtsList, getSearchScopeTypeName());
        mSearchModelWap.getContextMap().put("monitor" + getSearchScopeTypeName(), "" + useTime);

        mSearchModelWap.getContextMap().put(SearchConstant.TASK_ID, ValueUtil.getString(contextMap, SearchConstant.TASK_ID));
        searchCallback.onData(mSearchModelWap);
        searchCallback.onComplete();
    }


    /**
     * 根据搜索关键字以及数据，对数据结构进行初始化。
     *
     * @param relationPo   查询出来的联系人信息的数据
     * @param searchText   搜索文本。
     * @param isPingYinSearch 是否开启pingyin搜索。
     * @return
     */
    private RelationFts convertRelationFts(RelationPo relationPo, String searchText, boolean isPingYinSearch) {
        RelationFts relationFts = new RelationFts();
        relationFts.setTargetId(relationPo.getRelationId());
        relationFts.setBizType(relationPo.getBizType());
        relationFts.setAvatarURL(relationPo.getAvatarURL());
        relationFts.setIdentityType(relationPo.getIdentityType());

        // displayName comes from the remark name, while nick is kept separately.
        relationFts.setDisplayName(relationPo.getTargetRemarkName());
        relationFts.setNick(relationPo.getNick());
        relationFts.setTargetType(relationPo.getTargetAccountType());


        // With pinyin on, only displayName is highlighted, matched against the remark name plus
        // its pinyin and spell forms; with it off, the remark name and the nick are each matched
        // as plain text with empty pinyin and spell values.
        if (isPingYinSearch) {
            relationFts.putHighLightInfo(searchText, relationPo.getTargetRemarkName(),
                    relationPo.getPingYin(), relationPo.getSpells(), SearchConstant.HighLightKey.DISPLAYNAME);
        } else {
            relationFts.putHighLightInfo(searchText, relationPo.getTargetRemarkName(),
                    "", "", SearchConstant.HighLightKey.DISPLAYNAME);
            relationFts.putHighLightInfo(searchText, relationFts.getNick(),
                    "", "", SearchConstant.HighLightKey.NICK);
        }
        return relationFts;
    }


    /**
     * 对当前数据进行头像 信息的填充。
     *
     * @param relationFtsList
     * @param dataCallback
     */
    private void listProfile(final List<RelationFts> relationFtsList, final DataCallback<List<RelationFts>> dataCallback) {
        // One ProfileParam per result, built from target type, target id and bizType.
        List<ProfileParam> profileParamList = new ArrayList<>();
        for (RelationFts relationFts : relationFtsList) {
            profileParamList.add(new ProfileParam(Target.obtain(relationFts.getTargetType(), relationFts.getTargetId()), relationFts.getBizType()));
        }
        // Each onData batch is appended to mProfileList, and merging waits for onComplete so every
        // batch is included.
        mProfileService.listProfile(profileParamList, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>() {

            public List<Profile> mProfileList = new ArrayList<>();

            @Override
            public void onData(Result<List<Profile>> data) {
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    mProfileList.addAll(data.getData());
                }
            }

            @Override
            public void onComplete() {
                mergeProfileData(relationFtsList, mProfileList);
                dataCallback.onData(relationFtsList);
                dataCallback.onComplete();
            }

            @Override
            public void onError(String errorCode, String errorMessage, Object postData) {
                MessageLog.e(SearchConstant.TAG, "listProfile is error " + errorCode + " " + errorMessage);
                // On error only onComplete is sent, and the caller still delivers the list without
                // profile data.
                dataCallback.onComplete();
            }
        });
    }


    /**
     * 按 targetId + bizType 把头像和扩展信息合并到搜索结果中。
     *
     * @param relationFtsList
     * @param profileList
     */
    private void mergeProfileData(List<RelationFts> relationFtsList, List<Profile> profileList) {
        // Profiles are keyed by targetId concatenated with bizType, e.g. id "123" and bizType 4
        // give "1234"; a later profile with the same key replaces an earlier one.
        Map<String, Profile> userProfileMap = new HashMap<>();

        for (Profile userProfile : profileList) {
            userProfileMap.put(userProfile.getTargetId() + userProfile.getBizType(), userProfile);
        }
        for (RelationFts relationFts : relationFtsList) {
            Profile userProfile = userProfileMap.get(relationFts.getTargetId() + relationFts.getBizType());
            // Results without a matching profile keep the avatar copied from the relation row; ext
            // info is attached only when non-empty.
            if (userProfile != null) {
                relationFts.setAvatarURL(userProfile.getAvatarURL());
                if (userProfile.getExtInfo() != null && userProfile.getExtInfo().size() > 0) {
                    relationFts.getExtMap().put(SearchConstant.PROFILE_EXT, userProfile.getExtInfo());
                }
            }
        }
    }

}
