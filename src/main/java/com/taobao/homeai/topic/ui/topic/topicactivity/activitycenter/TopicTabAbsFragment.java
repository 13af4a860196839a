/*
 * Base fragment for topic tabs that carries the topic id, group id, feed ids and admin flag in its
 * fragment arguments. init must run before the fragment is created, since onCreate reads those
 * values back from getArguments. Subclasses supply refresh, the refreshing indicator and the
 * scroll-to-top check.
 */
package com.taobao.homeai.topic.ui.topic.topicactivity.activitycenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.HashMap;

public abstract class TopicTabAbsFragment<T extends BasePresenter2<U>, U extends BaseView2> extends BaseFragment<T, U> {

    public String mTopicId;
    public String mGroupId;
    public String mFeedIds;
    //群管理员是否可编辑
    public boolean mIsAdmin;

    private final String TAG_KEY = "bundleKey";

    private final String USERID_KEY = "userId";
    private final String ALARM_KEY = "alarm";

    private String KEY_TOPICID = "topicId";
    private String KEY_GROUPID = "groupId";
    private String KEY_FEEDIDS = "feedIds";
    private String KEY_IS_ADMIN = "isAdmin";
    /**
     * Neither field is assigned in this class; the getters return null until something sets them.
     */
    public String mMSCode;
    public HashMap<String, String> mTacParams;
    /**
     * setArguments replaces any earlier arguments, so only the last init call counts.
     */
    public void init(@NonNull String topicId, String groupId, String feedIds, boolean isAdmin) {
        Bundle args = new Bundle();
        args.putString(KEY_TOPICID, topicId);
        args.putString(KEY_GROUPID, groupId);
        args.putString(KEY_FEEDIDS, feedIds);
        args.putBoolean(KEY_IS_ADMIN, isAdmin);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mTopicId = args.getString(KEY_TOPICID);
        mGroupId = args.getString(KEY_GROUPID);
        mFeedIds = args.getString(KEY_FEEDIDS);
        // getBoolean returns false when the key is absent.
        mIsAdmin = args.getBoolean(KEY_IS_ADMIN);
    }

    public String getMSCode(){
        return mMSCode;
    }

    public HashMap<String, String> getTacParams(){
        return mTacParams;
    }
    /**
     * 刷新
     */
    public abstract void update(boolean force);

    /**
     * 展示切换刷新中
     */
    public abstract void showRefreshing(boolean refreshing);

    /**
     * 列表是否可以滑动到顶部
     */
    public abstract boolean hasScrollToTop();
}
