/*
 * Shows another room member's profile and the actions available on them inside a floating panel. A
 * caller starts it through openDialog, which passes the room and target user as extras. When the
 * panel first becomes visible, the room API is queried; the returned record is turned into a view
 * model that fills the profile, follow button and action rows. The roomId and userId fields read
 * from the host intent are shared by every request and tracking call. Each action sends one room
 * API call, logs a click event and closes the host activity.
 */
package com.taobao.homeai.totalk.modules.room.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.component.follow.FollowBusiness;
import com.fenrinex.homeai.interaction.component.follow.service.FollowResponseData;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.totalk.modules.floatwindow.UserProfileNavigator;
import com.taobao.homeai.totalk.modules.message.ChatLauncher;
import com.taobao.homeai.totalk.modules.room.enums.PrivilegeEnum;
import com.taobao.homeai.totalk.modules.room.viewmodel.UserInfoDetailViewModel;
import com.taobao.homeai.totalk.modules.room.viewmodel.UserInfoViewModel;
import com.taobao.homeai.totalk.network.ApiCallback;
import com.taobao.homeai.totalk.network.RoomApi;
import com.taobao.homeai.totalk.network.data.UserInRoomDTO;
import com.taobao.homeai.view.HomeToast;
import com.taobao.tao.util.DensityUtil;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import mtopsdk.mtop.domain.MtopResponse;

import app.core.CollectionUtils;
import app.media.ResultCallback2;
import com.taobao.homeai.utils.TrackingUtils;
import tb.ConfirmDialog;

//对方信息和操作面板
public class UserInfoFragment extends SupportFragment implements View.OnClickListener {

    private static final String TAG = "UserInfoFragment";
    private TUrlImageView mAvatarIv;
    private TextView mNickTv;
    private TextView mDespTv;
    private TextView mExtraInfoTv;
    private ImageView mUserRoleLogoIv;
    private TextView mBtnInvite;
    private LinearLayout mUserInfoLt;
    private LinearLayout mUserActionLt;
    private TextView mActionMuteTv;
    private TextView mActionSetAdminTv;
    private TextView mActionSetAudienceTv;
    private TextView mActionExitRoom;
    private TextView mActionSpeaker;
    /**
     * Both ids are set once in onCreateView from the host activity's intent and reused by loading,
     * follow, tracking and every action request.
     */
    private String roomId;
    private String userId;
    /**
     * Stays null until the first successful load; the evict confirmation reads its displayName.
     */
    private UserInfoDetailViewModel mUserInfoViewModel;

    public static void openDialog(Context activity, UserInfoViewModel roomUser) {
        openDialog(activity, roomUser.roomId, roomUser.userStrId);
    }

    /**
     * Packs the panel settings plus the ids into extras and opens the float layer URI with request
     * code 1001. The "roomId" and "targetUserId" keys must match the ones onCreateView reads back
     * from the host intent.
     */
    public static void openDialog(Context activity, String roomId, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("url", activity.getString(R.string.url_totalk_room_user_info));
        bundle.putDouble("ratio", 0.60d);
        bundle.putString("showCloseIcon", "false");
        bundle.putString("roomId", roomId);
        bundle.putString("targetUserId", userId);
        Nav.from(activity).withExtras(bundle).forResult(1001).toUri("ihome://m.ihome.com/floatLayer");

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_info_dialog, container, false);
        // The ids come from the host activity's intent rather than fragment arguments, so the
        // extras passed to navigation must end up on that intent.
        roomId = getActivity().getIntent().getStringExtra("roomId");
        userId = getActivity().getIntent().getStringExtra("targetUserId");
        v.findViewById(R.id.ft_dg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the panel means finishing the whole host activity, not just popping this
                // fragment.
                getActivity().finish();
            }
        });
        initView(v);
        return v;
    }

    /**
     * Only looks up views and attaches this fragment as the click handler for the five action
     * rows; their visibility is decided later by initAction.
     */
    private void initView(View v) {
        mAvatarIv = (TUrlImageView) v.findViewById(R.id.avatar);
        mNickTv = (TextView) v.findViewById(R.id.tv_nick);
        mDespTv = (TextView) v.findViewById(R.id.tv_desp);
        mExtraInfoTv = (TextView) v.findViewById(R.id.tv_extra_info);
        mUserRoleLogoIv = (ImageView) v.findViewById(R.id.iv_user_role_logo);
        mBtnInvite = (TextView) v.findViewById(R.id.btn_invite);
        mUserInfoLt = (LinearLayout) v.findViewById(R.id.lt_user_info_area);
        mUserActionLt = v.findViewById(R.id.lt_action);

        mActionMuteTv = v.findViewById(R.id.tv_action_mute);
        mActionMuteTv.setOnClickListener(this);

        mActionSetAdminTv = v.findViewById(R.id.tv_action_set_admin);
        mActionSetAdminTv.setOnClickListener(this);

        mActionSetAudienceTv = v.findViewById(R.id.tv_action_set_audience);
        mActionSetAudienceTv.setOnClickListener(this);

        mActionExitRoom = v.findViewById(R.id.tv_action_exit_room);
        mActionExitRoom.setOnClickListener(this);

        mActionSpeaker = v.findViewById(R.id.tv_action_speaker);
        mActionSpeaker.setOnClickListener(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The load is deferred to the fragment's lazy-init callback, so the request is sent once
        // the panel is shown rather than at view creation.
        super.onLazyInitView(savedInstanceState);
        loadData();
    }

    /**
     * Fetches the target user's room record; initUI runs only when the response holds a non-empty
     * "data" object. A missing or empty object, or a failed call, leaves the layout untouched.
     */
    private void loadData() {

        RoomApi.getInstance().getUserInRoom(roomId, userId, new ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject jsonObject = response.getJSONObject("data");
                if (jsonObject != null && !jsonObject.isEmpty()) {
                    UserInRoomDTO user = jsonObject.toJavaObject(UserInRoomDTO.class);
                    initUI(UserInfoDetailViewModel.transfer(user));
                }
            }

            @Override
            public void onFailed(int retCode, MtopResponse errorMsg, Object obj) {

            }
        });
    }

    /**
     * Keeps the view model for later clicks, then fills the profile area, role badge, follow
     * button and action rows in that order.
     */
    private void initUI(UserInfoDetailViewModel user) {

        mUserInfoViewModel = user;

        mAvatarIv.setImageUrl(user.avatar);
        mNickTv.setText(user.displayName);
        mDespTv.setText(user.signature);
        // An empty or null signature hides the description line instead of leaving a blank gap.
        if (TextUtils.isEmpty(user.signature)) {
            mDespTv.setVisibility(View.GONE);
        }
        // The follow and fan counts are converted to strings and placed into the user_extra_info
        // format, for example 12 followed and 340 fans.
        mExtraInfoTv.setText(getContext().getString(R.string.user_extra_info, String.valueOf(user.followAmount), String.valueOf(user.fanAmount)));
        // Admin takes precedence over speaker, so a user holding both roles gets only the admin
        // badge; with neither role the badge is hidden.
        if(user.role.isAdmin()) {
            mUserRoleLogoIv.setImageResource(R.drawable.icon_user_logo_admin);
        }else if (user.role.isSpeaker()){
            mUserRoleLogoIv.setImageResource(R.drawable.icon_user_logo_speaker);
        }else {
            mUserRoleLogoIv.setVisibility(View.GONE);
        }
        mUserInfoLt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere in the info area opens the full profile of the target user.
                UserProfileNavigator.open(getContext(), userId);
            }
        });
        //关注
        if(IHomeLogin.getInstance().getUserId().equalsIgnoreCase(userId)) {
            //自己
            mBtnInvite.setVisibility(View.GONE);
        }else {
            // The id comparison above ignores case. Only a different user gets the follow button,
            // drawn from the vistorFollowed flag.
            initFollowState(user.vistorFollowed);
        }
        //业务操作
        initAction(user.privilegeList);
    }

    /**
     * Draws the follow button for one of two states. Followed replaces text, padding and drawables
     * with the followed icon at 30 dp width. Not followed logs a Follow event for this room and
     * user, then attaches a click handler.
     */
    private void initFollowState(boolean followed) {
        mBtnInvite.setVisibility(View.VISIBLE);
        if(followed) {
            mBtnInvite.setText("");
            mBtnInvite.setPadding(0,0,0,0);
            mBtnInvite.setCompoundDrawables(null,null,null,null);
            mBtnInvite.setBackgroundResource(R.drawable.icon_followed);
            mBtnInvite.setWidth(DensityUtil.dip2px(getContext(),30));
        }else {
            HashMap<String, String> trackParams = new HashMap<>();
            trackParams.put("roomId", roomId);
            trackParams.put("userId", userId);
            TrackingUtils.trackClickEvent("Page_iHomeAPP_ToTalkRoom", "Follow", trackParams);

            mBtnInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FollowBusiness business = new FollowBusiness(getContext());
                    // Sends the follow request for the target user. Success redraws the button by
                    // calling this method again with true; an error only shows the follow_tip
                    // toast and keeps the button clickable.
                    business.addFollow(userId, null, new ResultCallback2<ApiResponse2<FollowResponseData>>() {

                        @Override
                        public void onSuccess(ApiResponse2<FollowResponseData> response) {
                            initFollowState(true);
                        }

                        @Override
                        public void onError(ApiResponse2<FollowResponseData> response) {
                            HomeToast.makeText(getContext(),getContext().getString(R.string.follow_tip),Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    /**
     * A null or empty list returns early, leaving the action area as the layout defines it.
     * Otherwise the area is shown and each privilege reveals its matching row. Unlisted values are
     * skipped, and repeated ones just set the same view visible again.
     */
    private void initAction(List<PrivilegeEnum> privilegeList) {
        if (CollectionUtils.isEmpty(privilegeList)) {
            return;
        }
        mUserActionLt.setVisibility(View.VISIBLE);
        for (PrivilegeEnum privilege : privilegeList) {
            if (privilege == PrivilegeEnum.mic) {
                mActionMuteTv.setVisibility(View.VISIBLE);
            } else if (privilege == PrivilegeEnum.set_admin) {
                mActionSetAdminTv.setVisibility(View.VISIBLE);
            } else if (privilege == PrivilegeEnum.set_lister) {
                mActionSetAudienceTv.setVisibility(View.VISIBLE);
            } else if (privilege == PrivilegeEnum.invite_speak) {
                mActionSpeaker.setVisibility(View.VISIBLE);
            } else if (privilege == PrivilegeEnum.evict) {
                mActionExitRoom.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Every branch logs a click event for the room, then sends one RoomApi request with a null
        // callback, so the result is never observed here. The host activity is finished right
        // after sending.
        int id = v.getId();
        if (id == R.id.tv_action_mute) {
            HashMap<String, String> trackParams = new HashMap<>();
            // The mute row is logged as OpenMicrophone with close=true.
            trackParams.put("close", "true");
            trackParams.put("roomId", roomId);
            TrackingUtils.trackClickEvent("Page_iHomeAPP_ToTalkRoom", "OpenMicrophone", trackParams);

            RoomApi.getInstance().muteUser(roomId, userId, null);
            getActivity().finish();

        } else if (id == R.id.tv_action_speaker) {
            HashMap<String, String> trackParams = new HashMap<>();
            trackParams.put("roomId", roomId);
            TrackingUtils.trackClickEvent("Page_iHomeAPP_ToTalkRoom", "InviteSpeak", trackParams);

            RoomApi.getInstance().inviteSpeak(roomId, userId, null);
            getActivity().finish();

        }else if (id == R.id.tv_action_set_admin) {
            HashMap<String, String> trackParams = new HashMap<>();
            trackParams.put("roomId", roomId);
            TrackingUtils.trackClickEvent("Page_iHomeAPP_ToTalkRoom", "SetModerator", trackParams);

            RoomApi.getInstance().setAdmin(roomId, userId, null);
            getActivity().finish();

        } else if (id == R.id.tv_action_exit_room) {
            HashMap<String, String> trackParams = new HashMap<>();
            trackParams.put("roomId", roomId);
            TrackingUtils.trackClickEvent("Page_iHomeAPP_ToTalkRoom", "OutRoom", trackParams);

            // Eviction first asks for confirmation, quoting the loaded display name. Only
            // onConfirm sends the evict request and closes the panel; dismissing the dialog does
            // nothing.
            ConfirmDialog.show(getActivity(), getString(R.string.action_exit_room_confirm, mUserInfoViewModel.displayName), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    RoomApi.getInstance().evictUser(roomId, userId, null);
                    getActivity().finish();
                }
            });

        } else if (id == R.id.tv_action_set_audience) {
            HashMap<String, String> trackParams = new HashMap<>();
            trackParams.put("roomId", roomId);
            TrackingUtils.trackClickEvent("Page_iHomeAPP_ToTalkRoom", "SetAudience", trackParams);

            // Here the activity is finished before the request is sent.
            getActivity().finish();
            // Demoting yourself leaves the mic through ChatLauncher, using the logged-in id and
            // nick; demoting anyone else goes through the room API's setAudience.
            if (IHomeLogin.getInstance().getUserId().equalsIgnoreCase(userId)) {
                //下麦
                ChatLauncher.leaveMic(IHomeLogin.getInstance().getUserId(), IHomeLogin.getInstance().getNick());
            } else {
                //其他用户降为观众
                RoomApi.getInstance().setAudience(roomId, userId, null);
            }
        }
    }

}
