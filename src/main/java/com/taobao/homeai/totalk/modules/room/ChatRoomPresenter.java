/*
 * Runs a voice chat room screen: it reads the room id, name and entry type from the query
 * parameters and then either joins the audio channel at once (creator) or first loads the room
 * details (everyone else). Speakers talk through the AudioEngine channel, and listeners hear the
 * room through AudioPlayer stream playback. The channel-join callback either enables the room for
 * a creator or registers the user as speaker after an invitation or accepted request.
 * BeatsManager, started with the room id, reports room-detail changes. A RoomMessageListener built
 * with this presenter is registered in onCreate and removed in onFinish. Leaving goes through
 * closeRoom, whose exiting and leaveReason fields are read later by onStop and onFinish.
 */
package com.taobao.homeai.totalk.modules.room;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.artc.api.AConstants;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.message.accs.model.ChatMessageModel;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.totalk.audio.AudioEngine;
import com.taobao.homeai.totalk.audio.AudioPlayer;
import com.taobao.homeai.totalk.core.framework.BaseActivity;
import com.taobao.homeai.totalk.core.framework.BasePresenter;
import com.taobao.homeai.totalk.modules.floatwindow.FloatWindowController;
import com.taobao.homeai.totalk.modules.floatwindow.FloatWindowService;
import com.taobao.homeai.totalk.modules.message.TotalkMessageBusiness;
import com.taobao.homeai.totalk.modules.room.dialog.HandUpAdminFragment;
import com.taobao.homeai.totalk.modules.room.dialog.InviteFollowersFragment;
import com.taobao.homeai.totalk.modules.room.enums.EnterType;
import com.taobao.homeai.totalk.modules.room.view.RoomActionListener;
import com.taobao.homeai.totalk.modules.room.viewmodel.RoomDetailViewModel;
import com.taobao.homeai.totalk.modules.room.viewmodel.UserInfoViewModel;
import com.taobao.homeai.totalk.network.ApiCallback;
import com.taobao.homeai.totalk.network.RoomApi;
import com.taobao.homeai.totalk.network.RoomApiSimpleCallback;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.HomeToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import tb.BeatsManager;
import tb.ConfirmDialog;
import tb.PermissionRequester;
import tb.SpeakerListManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import app.core.CollectionUtils;
import app.core.ContextProvider;
import com.taobao.tao.log.TLog;

/**
 * 聊天房间控制器：UI回调、房间的进出、消息的响应。
 */
public class ChatRoomPresenter extends BasePresenter<ChatRoomUI, ChatRoomModel> implements RoomActionListener {

    /**
     * Taken from the query parameters in onCreate and sent with every API call and tracking event;
     * onFinish closes the room by the id in the loaded room details instead.
     */
    private String roomId;
    /**
     * True only when an enterType parameter exists and equals the CREATE type string, ignoring
     * case. It decides whether the channel is joined before the details load and whether
     * enableRoom is called.
     */
    private boolean creator = false;
    private String roomName;
    /**
     * Set by joinAsSpeaker and sent to the joinAsSpeaker API once the channel join succeeds.
     */
    private String speakerUserId;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the presenter; it delays the exit dialogs.
     */
    private Handler handler = new Handler();

    /**
     * Cleared only when the joinAsSpeaker API succeeds; after a failed call it stays true, so the
     * next successful channel join sends the request again.
     */
    private boolean speaking = false;// 听众转为发言人时标记

    /**
     * Created lazily by the first joinAudioChannel call and reused after that; onFinish checks it
     * for null because listeners who never speak never create it.
     */
    private SpeakerListManager speakerManager;

    /**
     * Passed to every AudioEngine.joinChannel call. Join success drives the room flow, the error
     * and connection-lost callbacks only log and track, and the network callbacks also show or
     * hide the bottom tip.
     */
    private AudioEngine.AudioEngineListener audioListener = new AudioEngine.AudioEngineListener() {

        @Override
        public void onJoinChannelSuccess() {
            TLog.logi("ChatRoomPresenter", "===onJoinChannelSuccess");
            // Starts tracking the speaking users, which are reported through the listener set in
            // joinAudioChannel.
            speakerManager.start();
            // A creator skipped fetchRoomDetail in onCreate, so the room details are loaded only
            // after enableRoom succeeds.
            if (creator) {// 建房者：启用房间
                RoomApi.getInstance().enableRoom(roomId, new ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonData) {
                        TLog.logi("ChatRoomPresenter", "===create room onSuccess");
                        // Because creator is true, this fetch binds the details but starts no
                        // audio, since the creator is already in the channel.
                        fetchRoomDetail();
                    }

                    @Override
                    public void onFailed(int errCode, MtopResponse response, Object param) {
                        TLog.logi("ChatRoomPresenter", "===create room onFailed");
                        HashMap<String, String> props = new HashMap<>();
                        props.put("roomId", roomId);
                        TrackingUtils.trackEvent("Page_iHomeAPP_ToTalkRoom", "EnableRoomFail_MTOP", "",
                                roomId, props);
                    }
                });
            } else if (speaking) {// 我是发言人
                // Reached after joinAsSpeaker set speaking; it tells the server which user's
                // acceptance made this user a speaker, then reloads the room.
                RoomApi.getInstance().joinAsSpeaker(roomId, speakerUserId, new ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonData) {
                        refreshRoomState();
                        speaking = false;
                    }

                    @Override
                    public void onFailed(int errCode, MtopResponse response, Object param) {

                    }
                });
            }
        }

        @Override
        public void onError(AConstants.ArtcErrorEventNew event, int errCode, String msg) {
            TLog.logi("ChatRoomPresenter", "===OnErr" + errCode + msg);
            // A raw map is used because errCode is an Integer stored next to String values.
            HashMap props = new HashMap();
            props.put("roomId", roomId);
            props.put("errorCode", errCode);
            props.put("errorMsg", msg);
            // The event can be null, and its name is added only when present.
            if (event != null) {
                props.put("errorEvent", event.name());
            }
            TrackingUtils.trackEvent("Page_iHomeAPP_ToTalkRoom", "ArtcInnerError", "", roomId, props);
        }

        @Override
        public void onNetException() {
            TLog.logi("ChatRoomPresenter", "===onNetException");
            // The tip stays until onConnectionEstablished hides it.
            getUi().showBottomTip(
                    activity.getString(R.string.bottom_bad_network_tip));
            HashMap<String, String> props = new HashMap<>();
            props.put("roomId", roomId);
            TrackingUtils.trackEvent("Page_iHomeAPP_ToTalkRoom", "ArtcNetworkBadError", "", roomId, props);
        }

        @Override
        public void onConnectionEstablished() {
            TLog.logi("ChatRoomPresenter", "===onConnectionEstablished");
            // 连接恢复，隐藏网络提示
            getUi().hideBottomTip();
            HashMap<String, String> props = new HashMap<>();
            props.put("roomId", roomId);
            TrackingUtils.trackEvent("Page_iHomeAPP_ToTalkRoom", "ArtcNetworkRecovery", "", roomId, props);
        }

        @Override
        public void onConnectionLost() {
            TLog.logi("ChatRoomPresenter", "===onConnectionLost");
            HashMap<String, String> props = new HashMap<>();
            props.put("roomId", roomId);
            TrackingUtils.trackEvent("Page_iHomeAPP_ToTalkRoom", "ArtcReconnectFail", "", roomId, props);
        }

    };

    /**
     * Opens the URL from the openUrl extra through Nav with request code 1005 and a new-task flag,
     * then minimizes the room so it stays in the floating window.
     */
    private BroadcastReceiver openUrlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String openUrl = intent.getStringExtra("openUrl");
            Nav.from(activity).forResult(1005).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).toUri(openUrl);
            minimize();
        }
    };

    /**
     * Only tracks playback errors; startAudio attaches it to the player.
     */
    private AudioPlayer.AudioPlayerListener playerListener = new AudioPlayer.AudioPlayerListener() {
        @Override
        public void onError(IMediaPlayer mp, int what, int extra) {
            HashMap<String, String> props = new HashMap<>();
            props.put("roomId", roomId);
            TrackingUtils.trackEvent("Page_iHomeAPP_ToTalkRoom", "TbPlayerError", "", roomId, props);
        }
    };
    /**
     * One instance both starts requests and receives results, so a request from requestPermission
     * finishes only when onRequestPermissionsResult passes the result back to it.
     */
    private PermissionRequester permissionHelper = new PermissionRequester();
    private RoomMessageListener messageListener;

    public ChatRoomPresenter(BaseActivity activity, ChatRoomUI ui, ChatRoomModel model) {
        super(activity, ui, model);
        // The listener gets the model and this presenter; it is registered with
        // TotalkMessageBusiness in onCreate.
        messageListener = new RoomMessageListener(model, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        roomId = (String) queryParams.get("roomId");
        // A missing enterType gives false without casting; a value such as a lowercase form of the
        // CREATE string still matches.
        creator = queryParams.containsKey("enterType") && EnterType.CREATE.getTypeStr().equalsIgnoreCase((String) queryParams.get("enterType"));
        roomName = (String) queryParams.get("roomName");

        // Registered before any loading so room messages that arrive during the first fetch are
        // not missed.
        TotalkMessageBusiness.getInstance().addListener(messageListener);
        showRoomTitle();
        getUi().showLoading();
        // The creator enters the channel first, because details are fetched only after enableRoom
        // succeeds. Others fetch details first, because the returned currentUser decides between
        // channel and stream playback.
        if (creator) {
            joinAudioChannel();
        } else {
            fetchRoomDetail();
        }
        // 在房间时，刷新房间信息
        BeatsManager.getInstance().start(roomId);
        // Beat updates go through bindRoomState, which leaves the title, admin and audio
        // untouched.
        BeatsManager.getInstance().setListener(new BeatsManager.BeatsListener() {
            @Override
            public void onRoomDetailChanged(RoomDetailViewModel detailViewModel) {
                bindRoomState(detailViewModel);
            }
        });

        IntentFilter filter = new IntentFilter("con.taobao.homeai.totalk.chatreceiver");
        // Only a sender holding the app's signature permission reaches the receiver, so no other
        // app can make the room open its link.
        activity.registerReceiver(openUrlReceiver, filter, activity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
    }

    private void showRoomTitle() {
        getUi().setRoomTitle(roomName);
    }

    private void navigateToHomepage() {
        Nav.from(activity).toUri(activity.getString(R.string.url_homepage_maintab));
    }

    /**
     * 发言申请被接受后提示，并以发言人身份加入
     */
    public void onSpeakerAccepted(ChatMessageModel messageModel) {
        // The sender's user id becomes speakerUserId for the joinAsSpeaker API call.
        ConfirmDialog.show(activity, activity.getString(R.string.action_to_speaker_accepted, messageModel.content.fromUserNick));
        joinAsSpeaker(messageModel.content.fromUserId);
    }

    /**
     * 以发言人身份加入音频通道
     */
    private void joinAsSpeaker(String userId) {
        // Both fields must be set before joining, since the join-success callback reads them.
        // Stream playback stops because the user will now hear the room through the channel.
        speaking = true;
        speakerUserId = userId;
        AudioPlayer.getInstance().stopPlayback();
        joinAudioChannel();
    }

    /**
     * 发言人转为听众
     */
    public void turnSpeakerToAudience(final String userId, final String userNick) {
        // The only admin cannot step down; the tip shows and nothing changes, including the audio.
        if (getModel().isCurrentUserSoleAdmin()) {
            ConfirmDialog.show(activity, getString(R.string.action_last_speater_to_audience_tip));
            return;
        }
        // Audio switches back to stream playback before the server call, and stays switched even
        // when the call fails.
        AudioEngine.getInstance().leaveChannel();
        AudioPlayer.getInstance().startPlayback();
        RoomApi.getInstance().speakerToAudience(roomId, userId, new ApiCallback() {
            @Override
            public void onSuccess(JSONObject jsonData) {
                String tip = getString(R.string.msg_speater_to_audience_tip, userNick);
                // When the demoted user is the current user, ignoring case, a self-specific
                // message replaces the tip naming the user.
                String message = IHomeLogin.getInstance().getUserId().equalsIgnoreCase(userId)
                        ? getString(R.string.msg_self_speater_to_audience_tip) : tip;
                ConfirmDialog.show(activity, message);
                refreshRoomState();
            }

            @Override
            public void onFailed(int errCode, MtopResponse response, Object param) {
            }
        });
    }

    public void openAudienceList() {
        ChatAudiencesActivity.start(activity, model.getRoomDetail());
    }

    public void applyForMic(String userId) {
        // The mic is applied for only when muting reports success; the room is reloaded after the
        // server accepts.
        if (AudioEngine.getInstance().setMuted(true)) {
            RoomApi.getInstance().applyMic(roomId, userId, new RoomApiSimpleCallback() {
                @Override
                public void onSuccess(JSONObject jsonData) {
                    refreshRoomState();
                }
            });
        }
    }

    /**
     * 被邀请发言时确认，接受后以发言人身份加入
     */
    public void showSpeakerInvitation(String userNick, final String userId) {
        ConfirmDialog.show(activity, getString(R.string.action_speaker_confirm, userNick), getString(R.string.dialog_refuse),
                getString(R.string.dialog_accept), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // If the audience list is on top, matched by simple class name ignoring
                        // case, it is closed so the user lands back on the room before joining.
                        Activity topActivity = IHomeAppEnv.getInstance().getTopActivity();
                        if (topActivity != null && topActivity.getClass().getSimpleName()
                                .equalsIgnoreCase(ChatAudiencesActivity.class.getSimpleName())) {
                            topActivity.finish();
                        }
                        joinAsSpeaker(userId);
                    }
                });
    }

    /**
     * 退出房间并提示
     */
    public void exitRoomWithTip(String reason) {
        // closeRoom finishes this activity and opens the homepage, so the tip is posted 180 ms
        // later onto whatever activity is then on top.
        closeRoom(reason);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConfirmDialog.show(IHomeAppEnv.getInstance().getTopActivity(), getString(R.string.exit_room_tip));
            }
        }, 180);
    }

    /**
     * 有人申请发言时提示
     */
    public void onSpeakerApplied(String userName) {
        ConfirmDialog.show(activity, getString(R.string.action_speaker_apply, userName));
        getUi().showNewMessageTip();
    }

    /**
     * 房间关闭时离开并提示
     */
    public void onRoomClosed(final String reason) {
        // Goes through leaveRoom, so a sole admin sees the exit confirmation first. The
        // closed-room tip is still posted after 180 ms whether or not they confirm.
        leaveRoom();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConfirmDialog.show(IHomeAppEnv.getInstance().getTopActivity(), getString(R.string.close_room_tip, reason));
            }
        }, 180);
    }

    /**
     * 有人离开房间时提示并刷新
     */
    public void onUserExited(String userName) {
        ConfirmDialog.show(activity, activity.getString(R.string.action_exit_room_tip, userName));
        refreshRoomState();
    }

    /**
     * 更新正在发言的用户
     */
    public void updateSpeakers(ChatMessageModel messageModel) {
        long[] speakersArray = messageModel.getContent().speakUsers;
        // Skipped when the current user is a speaker, since speaking users then come from the
        // SpeakerListManager listener. Example: speakUsers [11, 42] becomes the list [11, 42]; a
        // null or empty array leaves the UI unchanged.
        if (speakersArray != null && speakersArray.length > 0 && !getModel().isCurrentUserSpeaker()) {
            List<Long> newSpeakers = new ArrayList<>();
            for (int i = 0; i < speakersArray.length; i++) {
                newSpeakers.add(speakersArray[i]);
            }
            getUi().updateSpeakingUsers(newSpeakers);
        }
    }

    /**
     * 刷新
     */
    public void refreshRoomState() {
        // Rebinds the full details, including title and admin, but does not touch audio, unlike
        // fetchRoomDetail; errors are ignored.
        getModel().fetchRoomDetail(roomId, new ChatRoomModel.RoomDetailCallback() {
            @Override
            public void onRoomDetailLoaded(RoomDetailViewModel roomDetail) {
                bindRoomDetail(roomDetail);
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    public void onChatMessage(ChatMessageModel messageModel) {
        getUi().addNoticeEvent(messageModel);
    }

    /**
     * 拉取房间详情，失败时提示信息
     */
    private void fetchRoomDetail() {
        getModel().fetchRoomDetail(roomId, new ChatRoomModel.RoomDetailCallback() {
            @Override
            public void onRoomDetailLoaded(RoomDetailViewModel detailViewModel) {
                getUi().hideLoading();
                // A null result counts as a failure: it is tracked, toasted and the screen is
                // closed. onError below only toasts and leaves the screen open.
                if (detailViewModel == null) {
                    HashMap<String, String> props = new HashMap<>();
                    props.put("roomId", roomId);
                    TrackingUtils.trackEvent("Page_iHomeAPP_ToTalkRoom", "getRoomDetailMtopFail", "", roomId, props);
                    HomeToast.makeText(activity, activity.getString(R.string.enter_room_fail_tip), Toast.LENGTH_SHORT).show();
                    finishActivity();
                } else {
                    bindRoomDetail(detailViewModel);
                    // The beat interval comes from the server details.
                    BeatsManager.getInstance().setSpace(detailViewModel.getBeatsSpace());
                    // Only non-creators pick audio here: a speaker joins the channel and anyone
                    // else plays the stream, while the creator is already in the channel.
                    if (!creator) {
                        if (detailViewModel.currentUser.isSpeaker()) {
                            joinAudioChannel();
                        } else {
                            startAudio(detailViewModel);
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                getUi().hideLoading();
                HomeToast.makeText(activity, activity.getString(R.string.enter_room_fail_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void bindRoomDetail(RoomDetailViewModel detailViewModel) {
        // Any exception, such as a null list, is printed and ends the bind early, so the views set
        // before it keep the new data.
        try {
            getUi().setRoomTitle(detailViewModel.title);
            getUi().showBottomBar(detailViewModel.currentUser);
            getUi().updateSpeakers(detailViewModel.speakers);
            getUi().updateFollowers(detailViewModel.followers);
            getUi().updateAudience(detailViewModel.audiences);

            // Only the first speaker marked as admin is shown, because the loop breaks at the
            // first match.
            for (UserInfoViewModel userInfoViewModel : detailViewModel.speakers) {
                if (userInfoViewModel.isAdmin()) {
                    getUi().showAdmin(userInfoViewModel);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for beat updates; it refreshes the bottom bar and the member lists but not the title or
     * the admin.
     */
    private void bindRoomState(RoomDetailViewModel roomDetailVM) {
        try {
            getUi().showBottomBar(roomDetailVM.currentUser);
            getUi().updateSpeakers(roomDetailVM.speakers);
            getUi().updateFollowers(roomDetailVM.followers);
            getUi().updateAudience(roomDetailVM.audiences);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the floating-window service to hide while the room screen is in front.
        Intent intent = new Intent(activity, FloatWindowService.class);
        intent.putExtra("hide_float", true);
        activity.startService(intent);
    }

    public void startAudio(RoomDetailViewModel detailViewModel) {
        // The stream is set up from the detail's rts and flv addresses before the listener is
        // attached and playback starts.
        AudioPlayer.getInstance().play(roomId, detailViewModel.rts, detailViewModel.flv);
        AudioPlayer.getInstance().setListener(playerListener);
        // 播放音频
        AudioPlayer.getInstance().startPlayback();

    }

    public void joinAudioChannel() {
        // The listener shows the speaking users and reports only non-empty lists to the server,
        // with no callback.
        if (speakerManager == null) {
            speakerManager = new SpeakerListManager(AudioEngine.getInstance());
            speakerManager.setListener(new SpeakerListManager.SpeakerListListener() {
                @Override
                public void onSpeakersChanged(List<Long> speakersList) {
                    getUi().updateSpeakingUsers(speakersList);

                    if (CollectionUtils.isNotEmpty(speakersList)) {
                        RoomApi.getInstance().setSpeakers(roomId, speakersList, null);
                    }
                }
            });
        }

        // With the mic permission the channel is joined at once. Otherwise a request is made:
        // granting joins, and denying shows a toast and also closes the room when the user is its
        // creator.
        if (hasAudioPermission()) {
            AudioEngine.getInstance().joinChannel(roomId, audioListener);
        } else {
            // 弹框提示请求
            requestPermission(Manifest.permission.RECORD_AUDIO, new Runnable() {
                @Override
                public void run() {
                    AudioEngine.getInstance().joinChannel(roomId, audioListener);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    // Uses the provider's context for the toast because the room may be closing.
                    HomeToast.makeText(ContextProvider.getContext(), activity.getString(R.string.audio_permission_tip)).show();
                    if (creator) {
                        closeRoom(null);
                    }
                }
            });
        }
    }

    private boolean hasAudioPermission() {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(final String permission, final Runnable runnableSuccess, final Runnable runnableFailed) {
        permissionHelper.request(activity, permission, runnableSuccess, runnableFailed);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionHelper.handleResult(requestCode, permissions, grantResults);
    }

    public void finishActivity() {
        activity.finish();
    }

    /**
     * The teardown steps run in order inside one try block, so a throw stops all the steps after
     * it.
     */
    @Override
    public void onFinish() {
        try {
            AudioEngine.getInstance().leaveChannel();
            if (AudioPlayer.getInstance() != null) {
                AudioPlayer.getInstance().release();
            }
            if (speakerManager != null) {
                speakerManager.stop();
            }

            BeatsManager.getInstance().stop();

            Intent intent = new Intent(activity, FloatWindowService.class);
            activity.stopService(intent);

            // The close call carries leaveReason, which is null unless exitRoomWithTip set one,
            // and is sent only when room details were loaded.
            if (getModel().getRoomDetail() != null) {
                RoomApi.getInstance().closeRoom(leaveReason, getModel().getRoomDetail().roomId, null);
            }

            TotalkMessageBusiness.getInstance().removeListener(messageListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void leaveRoom() {
        HashMap<String, String> props = new HashMap<>();
        props.put("roomId", roomId);
        TrackingUtils.trackClickEvent("Page_iHomeAPP_ToTalkRoom", "Exit", props);
        // 最后一位发言人离开前需确认
        if (model.isCurrentUserSoleAdmin()) {
            ConfirmDialog.show(activity, activity.getString(R.string.room_last_speaker_exit_tip), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    closeRoom(null);
                }
            });
            return;
        }
        closeRoom(null);
    }

    @Override
    public void onBackPressed() {
        // 悬浮框
        minimize();
    }

    @Override
    public void minimize() {
        // Without overlay permission this only starts the request; onActivityResult calls minimize
        // again once permission is granted. The Minimize event is tracked either way.
        if (!FloatWindowController.getInstance().hasOverlayPermission(activity)) {//没有弹出窗权限，去请求开启
            FloatWindowController.getInstance().requestOverlayPermission(activity);
        } else {
            showFloatWindow(true);
            // A creator is also sent to the homepage after the task moves to the back.
            if (creator) {
                navigateToHomepage();
            }
        }

        HashMap<String, String> props = new HashMap<>();
        props.put("roomId", roomId);
        TrackingUtils.trackEvent("Page_iHomeAPP_ToTalkRoom", "Minimize", props);
    }

    private void showFloatWindow(boolean exitActivity) {
        Intent floatWindow = new Intent(activity, FloatWindowService.class);
        UserInfoViewModel speaker = getModel().getFirstSpeaker();
        // Without a first speaker or loaded details no service is started, and with exitActivity
        // true the task is not moved back either.
        if (speaker == null || getModel() == null || getModel().getRoomDetail() == null) {
            return;
        }
        floatWindow.putExtra("icon", speaker.avatar);
        // The window's icon is the first speaker's avatar, and its link, built from the room id
        // and title, reopens this room.
        floatWindow.putExtra("url", activity.getResources().getString(R.string.url_direct_enter_totalk_room, getModel().getRoomDetail().roomId, getModel().getRoomDetail().title));

        // True from minimize, which sends the task to the back; false from onStop, where the
        // screen is already leaving.
        if (exitActivity) {
            activity.moveTaskToBack(true);//模拟按下Home键，退到后台
        }
        activity.startService(floatWindow);
    }

    private void closeRoom(String reason) {
        // Set before finishing so onStop, which runs during the finish, does not show the floating
        // window; onFinish reads leaveReason.
        exiting = true;
        leaveReason = reason;
        finishActivity();
        navigateToHomepage();
    }

    /**
     * Never reset, so once closeRoom runs no later onStop shows the floating window.
     */
    private boolean exiting;
    private String leaveReason;

    @Override
    public void onStop() {
        super.onStop();
        // 离房间返回时，显示悬浮窗
        if (FloatWindowController.getInstance().hasOverlayPermission(activity) && !exiting) {
            showFloatWindow(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        activity.unregisterReceiver(openUrlReceiver);
    }

    @Override
    public void openInviteFollowers() {
        InviteFollowersFragment.openDialog(activity, getModel().getRoomDetail());
    }

    @Override
    public void raiseHands() {
        HashMap<String, String> props = new HashMap<>();
        props.put("roomId", roomId);
        props.put("userId", IHomeLogin.getInstance().getUserId());
        TrackingUtils.trackClickEvent("Page_iHomeAPP_ToTalkRoom", "RaiseHands", props);
        RoomApi.getInstance().raiseHands(roomId, null);
    }

    @Override
    public void cancelRaiseHands() {
        RoomApi.getInstance().cancelRaiseHands(roomId, null);
    }

    @Override
    public void openHandUpAdmin() {
        // Reads currentUser from the loaded details.
        HandUpAdminFragment.openDialog(activity, getModel().getRoomDetail().currentUser);
    }

    @Override
    public boolean toggleMute() {
        // The tracked event reflects the state before the toggle: muted before gives cancel_mute.
        HashMap<String, String> props = new HashMap<>();
        props.put("roomId", roomId);
        if (AudioEngine.getInstance().isMuted()) {
            TrackingUtils.trackClickEvent("Page_iHomeAPP_ToTalkRoom", "cancel_mute", props);
        } else {
            TrackingUtils.trackClickEvent("Page_iHomeAPP_ToTalkRoom", "mute", props);
        }
        // Example: if muted before, setMuted(false) runs, isMuted is then false and releaseMic is
        // sent; if unmuted before, the user is muted and applyMic is sent.
        boolean result = AudioEngine.getInstance().setMuted(!AudioEngine.getInstance().isMuted());
        if (!AudioEngine.getInstance().isMuted()) {
            RoomApi.getInstance().releaseMic(roomId, null);
        } else {
            RoomApi.getInstance().applyMic(roomId, IHomeLogin.getInstance().getUserId(), null);
        }
        // The UI mute state changes only when setMuted succeeds, but the server call above is sent
        // and true is returned either way.
        if (result) {
            getUi().setMuted(AudioEngine.getInstance().isMuted());
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If permission is still missing a toast explains the failure; otherwise minimize runs
        // again after 500 ms.
        if (requestCode == 1004) {//申请弹出窗权限
            if (!FloatWindowController.getInstance().hasOverlayPermission(activity)) {
                Toast.makeText(activity, activity.getResources().getString(R.string.request_alert_permission_fail), Toast.LENGTH_SHORT).show();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        minimize();
                    }
                }, 500);
            }
        }
    }
}
