/*
 * Binds a card that shows a topic's main administrator and a row of top users from one JSON props
 * object, with a tap target on each avatar. The constructor finds the container views once and
 * sets the two section titles from TopicStringLookup. bindData parses mainAdministrator and
 * topUsers into UserInfoModel objects, fills the administrator slot, and rebuilds the avatar row
 * through createAvatarView. Each click listener logs a tracking event and then navigates with Nav.
 * Every method first reads the static $ipChange field and, when it is set, hands the call to it
 * instead of running its own body.
 */
package app.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.common.TopicStringLookup;
import com.taobao.homeai.topic.ui.model.UserInfoModel;
import com.taobao.homeai.topic.ui.view.UserAvatarView;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.List;

/**
 * Desc  : 活跃用户
 * <p>
 */
public class ActiveManagerHolder extends BaseCardHolder {

    /*IpChange 开关，需要在类中声明一个IpChange类型的成员变量$ipChange，
    并且在需要实现即时更新的方法中添加类似如下的判空处理*/
    public static transient volatile IpChange $ipChange;

    /**
     * Outer section of the card; bindData only ever makes it visible, and only when topUsers
     * parses to a list, so otherwise it keeps its layout or earlier visibility.
     */
    public ViewGroup activeManagerContainer;


    /**
     * Row that holds one UserAvatarView per top user; it is emptied and refilled on every bind.
     */
    public LinearLayout avatarContainer;

    /**
     * Wraps managerAvatar and is set to GONE when no administrator is supplied, so the row
     * collapses instead of leaving a blank slot.
     */
    private ViewGroup managerAvatarContainer;

    public UserAvatarView managerAvatar;


    /**
     * The item layout must contain every id looked up here; the two title TextViews are used at
     * once, so a missing id fails while the holder is being built.
     */
    public ActiveManagerHolder(View itemView) {
        super(itemView);
        activeManagerContainer = (ViewGroup) itemView.findViewById(R.id.rt_active_manager);
        managerAvatar = (UserAvatarView) itemView.findViewById(R.id.iv_manager_user_avatar);
        avatarContainer = (LinearLayout) itemView.findViewById(R.id.lt_active_avater_container);
        managerAvatarContainer = (ViewGroup) itemView.findViewById(R.id.lt_manager_avatar);
        TextView admin = itemView.findViewById(R.id.tv_topic_active_admin_title);
        admin.setText(TopicStringLookup.getTopicString(R.string.topic_admin_title));

        TextView topicActiveMember = itemView.findViewById(R.id.tv_topic_active_member_title);
        topicActiveMember.setText(TopicStringLookup.getTopicString(R.string.topic_active_member_title));
    }

    @Override
    public void bindData(com.alibaba.fastjson.JSONObject moduleProps) {
        // When $ipChange is set, the whole bind goes to it and nothing below runs.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, moduleProps});
        } else {
            // The object is serialised and parsed again into UserInfoModel; instanceof is false
            // for null, so a missing key leaves administrator null.
            JSONObject mainAdministrator = moduleProps.getJSONObject("mainAdministrator");
            UserInfoModel administrator = null;
            if (mainAdministrator instanceof JSONObject) {
                administrator = JSONObject.parseObject(mainAdministrator.toJSONString(), UserInfoModel.class);
            }
            // Same round trip for the user list; a missing topUsers key leaves users null.
            JSONArray topUsers = moduleProps.getJSONArray("topUsers");
            List<UserInfoModel> users = null;
            if (topUsers instanceof JSONArray){
                users = JSONArray.parseArray(topUsers.toJSONString(), UserInfoModel.class);
            }
            // Nothing is touched when topUsers is absent. An empty array still yields a list, so
            // the container is shown with an empty avatar row.
            if (users != null) {
                activeManagerContainer.setVisibility(View.VISIBLE);
                if (administrator != null) {
                    managerAvatarContainer.setVisibility(View.VISIBLE);
                    managerAvatar.setAvatar(administrator.avatar);
                    managerAvatar.setNickName(administrator.displayName);
                    // Copied to a final local so the listener keeps the id read at bind time.
                    final String userId = administrator.userId;
                    managerAvatar.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View v) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            } else {
                                TrackingUtils.trackClickEvent("Page_iHomeAPP_Group", "topicAdministrator", null);
                                // Opens the administrator's home page; the URL is the url_myhome
                                // format string filled with userId.
                                Nav.from(itemView.getContext()).toUri(itemView.getContext().getString(R.string.url_myhome, userId));
                            }
                        }
                    });
                } else {
                    managerAvatarContainer.setVisibility(View.GONE);
                }
                // Cleared first so a recycled holder does not keep avatars from its previous data.
                avatarContainer.removeAllViews();
                // The weight sum equals the user count and each child gets weight 1, so with 4
                // users each avatar takes a quarter of the row width.
                avatarContainer.setWeightSum(users.size());
                for (UserInfoModel activeManager : users) {
                    View view = createAvatarView(activeManager.avatar, activeManager.displayName, activeManager.userId);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.weight = 1.0f;
                    avatarContainer.addView(view, lp);
                }
                // The "more" entry gets a listener only when a member-list URL is present; without
                // one, any listener set by an earlier bind stays attached.
                final String memberListUrl = moduleProps.getString("groupMemberListTargetUrl");
                if (!TextUtils.isEmpty(memberListUrl)) {
                    activeManagerContainer.findViewById(R.id.rt_active_user_more).setOnClickListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View v) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            } else {
                                TrackingUtils.trackClickEvent("Page_iHomeAPP_Group", "activeUserMore", null);
                                Nav.from(itemView.getContext()).toUri(memberListUrl);
                            }
                        }
                    });
                }
                // The tip opens a float layer that loads the topicAdminDg page, with a ratio extra
                // of 0.6; it uses the context inherited from BaseCardHolder, not itemView's.
                activeManagerContainer.findViewById(R.id.lt_tip_active_manager).setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        } else {
                            TrackingUtils.trackClickEvent("Page_iHomeAPP_Group", "topicAdminTip", null);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", "ihome://m.ihome.com/topicAdminDg");
                            bundle.putDouble("ratio", 0.6D);
                            Nav.from(context).withExtras(bundle).toUri("ihome://m.ihome.com/floatLayer");
                        }

                    }
                });
            }
        }

    }


    /**
     * Builds one avatar for the top-user row from its nickname and image. A tap logs activeUser
     * and opens that user's home page; userId is final so the anonymous listener can capture it.
     */
    private View createAvatarView(String avatar, String nick, final String userId) {
        IpChange ipChange = $ipChange;
        View view;
        if (ipChange != null) {
            view = (View) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Landroid/view/View;", new Object[]{this, avatar, nick, userId});
        } else {
            UserAvatarView avatarView = new UserAvatarView(itemView.getContext());
            view = avatarView;
            avatarView.setNickName(nick);
            avatarView.setAvatar(avatar);
            avatarView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        TrackingUtils.trackClickEvent("Page_iHomeAPP_Group", "activeUser", null);
                        Nav.from(itemView.getContext()).toUri(itemView.getContext().getString(R.string.url_myhome, userId));
                    }
                }
            });
        }
        return view;
    }

}
