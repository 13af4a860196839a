/*
 * Drives a topic page header: cover image, title, description, member and content counts, and a
 * collapsing toolbar with back, share, edit and join controls. The constructor stores the context
 * and topic id and calls bindViews, which finds the views and routes the button clicks to this
 * class's onClick. bindData fills the cached fields that the share, edit and join actions read, so
 * it must run before those buttons are used. Joining or leaving goes through GroupJoinPresenter,
 * whose callback updates the button, the cached follower count and the followed flag, then
 * broadcasts the new count with FollowerBroadcast. Each method defers to $ipChange when it is set.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.core.network.NetworkResponse2;
import com.taobao.android.community.core.network.ResponseData;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.common.FollowerBroadcast;
import com.taobao.homeai.topic.common.GroupJoinPresenter;
import com.taobao.homeai.topic.common.TopicStringLookup;
import com.taobao.homeai.topic.ui.TopicEditActivity;
import com.taobao.homeai.topic.ui.view.CollapsibleToolbar;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.CustomToast;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareContent;
import com.ut.share.business.WWMessageType;

import java.util.HashMap;

/**
 * Desc  : 话题头部
 * <p>
 */
public class TopicHeaderHolder extends BaseCardHolder implements View.OnClickListener {

    /*IpChange 开关，需要在类中声明一个IpChange类型的成员变量$ipChange，
    并且在需要实现即时更新的方法中添加类似如下的判空处理*/
    public static transient volatile IpChange $ipChange;

    /**
     * Text values cached by bindData so that sharing, editing and count updates can use them after
     * binding.
     */
    private TextView toolbarTitleView, titleView, descView, memberCountView, contentCountView;
    private TUrlImageView coverImageView;
    private Button joinButton;
    private View editButton;
    private String groupName, shareUrl, bgImgUrl, articleCount, editTips;
    /**
     * Boxed follower count parsed in bindData; it is null until that parse succeeds and moves by
     * one after each successful join or leave.
     */
    private Integer followerNum;

    /**
     * isAdmin forces isJoined to true and makes joinOrLeave show a toast instead of sending a
     * request.
     */
    private boolean isAdmin = false, isJoined = false;
    private String topicId;
    /**
     * Hides the context inherited from BaseCardHolder; the back and share branches of onClick
     * depend on it being an Activity.
     */
    private Context context;


    public TopicHeaderHolder(Context context, View view, String topicId) {
        super(view);
        this.context = context;
        this.topicId = topicId;
        bindViews();
    }


    /**
     * All four buttons share this holder as their click listener, and onClick tells them apart by
     * view id.
     */
    public void bindViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            coverImageView = (TUrlImageView) itemView.findViewById(R.id.topic_content_background_iv);
            titleView = (android.widget.TextView) itemView.findViewById(R.id.topic_title);
            descView = (TextView) itemView.findViewById(R.id.topic_desc);
            memberCountView = (android.widget.TextView) itemView.findViewById(R.id.topic_member_count_info);
            contentCountView = (android.widget.TextView) itemView.findViewById(R.id.topic_content_count_info);
            toolbarTitleView = (android.widget.TextView) itemView.findViewById(R.id.toolbar_title);
            joinButton = (android.widget.Button) itemView.findViewById(R.id.topic_join_btn);
            joinButton.setOnClickListener(this);
            itemView.findViewById(R.id.toolbar_back_btn).setOnClickListener(this);
            itemView.findViewById(R.id.toolbar_action_icon).setOnClickListener(this);
            editButton = itemView.findViewById(R.id.toolbar_edit_btn);
            editButton.setOnClickListener(this);
            // The toolbar is registered on the app bar as an offset listener, so it reacts as the
            // header scrolls and collapses.
            CollapsibleToolbar toolbar = (CollapsibleToolbar) itemView.findViewById(R.id.toolbar);
            ((android.support.design.widget.AppBarLayout) itemView.findViewById(R.id.appbar_layout)).addOnOffsetChangedListener(toolbar);
        }
    }

    /**
     * Unlike bindData, this leaves the current text in place when a value is null or empty, so a
     * caller can update just one of the two. The title is wrapped in the topic_title format
     * string.
     */
    public void setTitleAndDesc(String title, String desc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, title, desc});
        } else {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(context.getString(R.string.topic_title, title));
            }
            if (!TextUtils.isEmpty(desc)) {
                descView.setText(desc);
            }
        }
    }

    @Override
    public void bindData(com.alibaba.fastjson.JSONObject moduleProps) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, moduleProps});
        } else {
            // getBooleanValue gives false when "admin" is missing. The edit button is only ever
            // made visible here and is not hidden again on a later bind.
            isAdmin = moduleProps.getBooleanValue("admin");
            if (isAdmin) {
                editTips = moduleProps.getString("editTips");
                editButton.setVisibility(View.VISIBLE);
            }
            shareUrl = moduleProps.getString("shareUrl");
            bgImgUrl = moduleProps.getString("groupBgImgUrl");
            coverImageView.setImageUrl(bgImgUrl);
            groupName = moduleProps.getString("groupName");
            titleView.setText(context.getString(R.string.topic_title, groupName));
            toolbarTitleView.setText(context.getString(R.string.topic_title, moduleProps.getString("groupName")));
            descView.setText(moduleProps.getString("groupDesc"));
            // parseInt throws NumberFormatException when followerNum is missing or not an integer,
            // and that stops the rest of the bind.
            followerNum = Integer.parseInt(moduleProps.getString("followerNum"));
            // Kept as a string; addContentCount parses it again when the count changes.
            articleCount = moduleProps.getString("totalArticlNum");
            memberCountView.setText(context.getString(R.string.topic_member_count_desc, followerNum.toString()));
            final String memberListUrl = moduleProps.getString("groupMemberListTargetUrl");
            memberCountView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        TrackingUtils.trackClickEvent("Page_iHomeAPP_Group", "topicMemberList", null);
                        Nav.from(itemView.getContext()).toUri(memberListUrl);
                    }
                }
            });
            contentCountView.setText(context.getString(R.string.topic_content_count_desc, articleCount));

            // Admins always count as joined. For others, parseBoolean yields true only for a
            // case-insensitive "true", so a null or missing value means not joined.
            isJoined = isAdmin ? true : Boolean.parseBoolean(moduleProps.getString("followed"));
            joinButton.setText(getJoinText(isJoined));
            updateJoinButton(isJoined);
            // Announces the freshly bound follower count for this topic with the UPDATE type.
            FollowerBroadcast.sendFollowerBroadcast(context, FollowerBroadcast.TypeEnum.UPDATE, topicId, String.valueOf(followerNum));
        }
    }

    /**
     * Joined shows white text on topic_join_bg; not joined shows black text on topic_unjoin_bg.
     */
    private void updateJoinButton(boolean isJoined) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(isJoined)});
        } else {
            joinButton.setTextColor(isJoined ? Color.WHITE : Color.BLACK);
            joinButton.setBackgroundResource(isJoined ? R.drawable.topic_join_bg : R.drawable.topic_unjoin_bg);
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else {
            int resId = v.getId();
            // Back calls onBackPressed on the stored context after casting it to Activity.
            if (resId == R.id.toolbar_back_btn) {
                ((android.app.Activity) context).onBackPressed();
            } else if (resId == R.id.toolbar_action_icon) {
                HashMap params = new HashMap();
                params.put("topicId", topicId);
                // Share tracking uses the inherited pageName and includes topicId.
                TrackingUtils.trackClickEvent(pageName, "topicShare", params);
                ShareContent content = new ShareContent();
                // The share title is the topic_content_share_count_desc string filled with the
                // article count, and the template desc reuses the same text.
                content.title = context.getString(R.string.topic_content_share_count_desc, articleCount);
                content.description = groupName;
                content.imageUrl = bgImgUrl;
                content.url = shareUrl;
                content.businessId = "ihome_topic";
                java.util.Map<String, Object> map = new java.util.HashMap<String, Object>();
                map.put("avatar", "");
                map.put("title", groupName);
                map.put("desc", context.getString(R.string.topic_content_share_count_desc, articleCount));
                map.put("images", new String[]{bgImgUrl});
                content.wwMsgType = WWMessageType.WWMessageTypeDetail;
                content.templateParams = map;
                // Sharing goes ahead only when the stored context is an Activity, but the Activity
                // passed to ShareBusiness is itemView's context.
                if (context instanceof Activity) {
                    ShareBusiness.share((android.app.Activity) itemView.getContext(), content);
                }
            } else if (resId == R.id.topic_join_btn) {
                // Toggles the state: a joined user asks to leave, anyone else asks to join.
                joinOrLeave(!isJoined);
            } else if (resId == R.id.toolbar_edit_btn) {
                TrackingUtils.trackClickEvent(pageName, "topicEdit", null);
                // A non-empty editTips blocks editing and is shown as a toast instead.
                if (TextUtils.isEmpty(editTips)) {
                    TopicEditActivity.start(context, topicId);
                } else {
                    CustomToast.makeText(context, editTips, 0).show();
                }
            }
        }
    }

    /**
     * Admins get the unfollow tip and no request is sent. Others log joinTopic with topicId and
     * isJoin, then call join or leave on a new GroupJoinPresenter. The UI changes only in the
     * callback, so isJoined keeps its old value while the request is pending.
     */
    private void joinOrLeave(final boolean join) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(join)});
        } else {
            if (isAdmin) {
                CustomToast.makeText(context, TopicStringLookup.getTopicString(R.string.topic_admin_unfollow_tip), 0).show();
            } else {
                HashMap params = new HashMap();
                params.put("topicId", topicId);
                params.put("isJoin", "" + join);
                TrackingUtils.trackClickEvent("Page_iHomeAPP_Group", "joinTopic", params);
                app.media.ResultCallback2 joinCallback = new app.media.ResultCallback2() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onError(Object param) {
                        // Both untyped callbacks cast their argument to NetworkResponse2 and
                        // forward it to the typed handlers below.
                        onFailure((NetworkResponse2) param);
                    }

                    @Override
                    public void onSuccess(Object param) {
                        onSuccess((NetworkResponse2) param);
                    }


                    public void onSuccess(NetworkResponse2<ResponseData> response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, response});
                        } else {
                            // Button, stored flag and params are all updated before the toast, so
                            // the next tap sends the opposite request.
                            joinButton.setText(getJoinText(join));
                            updateJoinButton(join);
                            isJoined = join;
                            updateFollowedParams(isJoined);
                            CustomToast.makeText(context, join ? TopicStringLookup.getTopicString(R.string.topic_follow_tip)
                                    : TopicStringLookup.getTopicString(R.string.topic_unfollow_tip), 0).show();
                            try {
                                // For example, 10 becomes 11 after a join and 9 after a leave.
                                // Unboxing throws when followerNum was never set; the catch then
                                // skips both the count text and the broadcast.
                                followerNum = join ? Integer.valueOf(followerNum.intValue() + 1) : Integer.valueOf(followerNum.intValue() - 1);
                                memberCountView.setText(context.getString(R.string.topic_member_count_desc, followerNum.toString()));
                                FollowerBroadcast.sendFollowerBroadcast(context, join ? FollowerBroadcast.TypeEnum.ADD : FollowerBroadcast.TypeEnum.REMOVE, topicId, String.valueOf(followerNum));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    public void onFailure(NetworkResponse2<ResponseData> response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("b.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, response});
                        } else {
                            // A failed request only shows a toast; the button and the stored state
                            // stay as they were.
                            CustomToast.makeText(context, "操作失败，请稍后再试", 0).show();
                        }
                    }
                };
                if (join) {
                    new GroupJoinPresenter(context).join(topicId, null, joinCallback);
                } else {
                    new GroupJoinPresenter(context).leave(topicId, null, joinCallback);
                }

            }
        }
    }

    /**
     * Shifts the shown content count by delta, so "12" with delta -1 becomes "11". A missing or
     * non-numeric articleCount makes parseInt throw; the catch leaves the text unchanged.
     */
    public void addContentCount(int delta) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(delta)});
        } else {
            try {
                articleCount = String.valueOf(Integer.parseInt(articleCount) + delta);
                contentCountView.setText(context.getString(R.string.topic_content_count_desc, articleCount));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * params comes from BaseCardHolder; when it exists, its "followed" entry is rewritten as
     * "true" or "false" to match the new join state.
     */
    private void updateFollowedParams(boolean isFollow) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Z)V", new Object[]{this, new Boolean(isFollow)});
        } else if (params != null) {
            params.put("followed", "" + isFollow);
        }
    }

    /**
     * Returns "已加入" (joined) for a member and "加入" (join) otherwise.
     */
    private String getJoinText(boolean isJoined) {
        IpChange ipChange = $ipChange;
        return (String) (ipChange != null ? ipChange.ipc$dispatch("d.(Z)Ljava/lang/String;", new Object[]{this, new Boolean(isJoined)}) : isJoined ? "已加入" : "加入");
    }

}
