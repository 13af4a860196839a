/*
 * Runs a one-to-one voice call screen that rings for an incoming call, waits on an outgoing call,
 * or shows the connected call panel, switching between three fragments as the call moves on.
 * onCreate may first ask for the record-audio permission; initOncreate then reads the open type
 * from the intent, sets up the shared VChatEngineManager singleton and starts a create-or-join
 * channel path. Engine callbacks, since this class is the VChatEventHandler, and local broadcasts
 * for refuse, cancel, hang-up and accept drive the fragment switches and end the screen through
 * showNotificationAndFinish, handleHangup and handleFinish. The home key or the fold action hands
 * the call to a floating window or to a notification that reopens this activity in zoom mode.
 * onDestroy reads the window-mode flag captured by handleFinish to choose between leaving the
 * channel and destroying the engine.
 */
package com.alibaba.mobileim.vchat.ui;

import android.Manifest;
import android.animation.Animator;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.common.utils.WXUtil;
import com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService;
import com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomManager;
import com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomOperation;
import com.alibaba.mobileim.vchat.model.VideoChatRoomMember;
import com.alibaba.mobileim.vchat.presenter.VChatEngineManager;
import com.alibaba.mobileim.vchat.presenter.VChatEventHandler;
import com.alibaba.mobileim.vchat.presenter.VideoChatPresenter;
import com.alibaba.mobileim.vchat.presenter.VideoPhoneManager;
import com.alibaba.mobileim.vchat.utils.LogUtils;
import com.alibaba.mobileim.vchat.utils.Utils;
import com.alibaba.mobileim.vchat.utils.VideoAppMonitor;
import com.alibaba.mobileim.vchat.utils.WaitFor;
import com.taobao.artc.api.AConstants;
import com.taobao.artc.api.ArtcException;
import com.taobao.artc.api.ArtcStats;
import com.taobao.artc.api.LocalVideoStats;
import com.taobao.artc.api.RemoteVideoStats;
import com.taobao.homeai.R;
import com.taobao.message.kit.apmmonitor.business.base.thread.CMThread;
import com.taobao.message.kit.callback.CallBack2;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.network.NetworkManager;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * this activity do voice communication and display, it have three status.
 * 1.receiving
 * 2.calling
 * 3.main interative pannel
 */
public class VoiceChatActivity extends IMBaseActivity implements VChatEventHandler {

    private static final String TAG = "VoiceChatActivity";
    /** action when call have been refused. */
    public static final String ACTION_REFUSED = "ACTION_REFUSED";
    /**
     * Local broadcast action handled by mReceiver. ACTION_CALLER_CANCEL_ID carries the id of the
     * side that cancelled, and it is compared with this screen's target id before anything ends.
     */
    public static final String ACTION_CALLER_CANCEL = "ACTION_CALLER_CANCEL";
    public static final String ACTION_CALLER_CANCEL_ID = "ACTION_CALLER_CANCEL_ID";
    /**
     * Local broadcast for the peer hanging up. mReceiver clears window mode, shows a message,
     * finishes and logs the call duration.
     */
    public static final String VOICE_ACTION_CALLER_HANG_UP = "VOICE_ACTION_CALLER_HANG_UP";
    /** extra key when call have been refused. */
    public static final String EXTRA_REFUSED_MSG = "EXTRA_REFUSED_MSG";
    /**
     * Boolean extra on refuse and accept broadcasts. When true, mReceiver skips the one-to-one UI
     * handling and only records monitor events or joins the channel.
     */
    public static final String EXTRA_IS_MULTI_CHAT = "EXTRA_IS_MULTI_CHAT";
    /**
     * Broadcast handled by mReceiver that joins channelId. For a one-to-one call it also swaps the
     * calling view for the main panel, unmutes audio and starts the call timer.
     */
    public static final String ACTION_ON_CALL_ACCEPT = "ACTION_ON_CALL_ACCPET";
    /**
     * Action this activity broadcasts from handleCancelVideoChat, with the room id and target id
     * as extras.
     */
    public static final String ACTION_CALL_CANCEL = "ACTION_CALL_CANCEL";
    /**
     * Handled by mReceiver through finishAll, so the ending depends on which fragment is visible
     * at that moment.
     */
    public static final String ACTION_CALL_STATE_RINGING = "ACTION_CALL_STATE_RINGING";
    /**
     * Broadcast three seconds after handleHangup, with the target id under the cvsId extra.
     */
    public static final String ACTION_SCROLL_TO_BOTTOM = "ACTION_SCROLL_TO_BOTTOM";
    /**
     * intent flag for open type
     */
    public static final String EXTRA_OPEN_TYPE = "EXTRA_OPEN_TYPE";
    /**
     * 1 for receive, 2 for call
     */
    public static final int TYPE_RECEIVE = 1;
    /**
     * Open types read from EXTRA_OPEN_TYPE by initOncreate. TYPE_CALL starts a new channel and
     * waits for the peer. TYPE_ZOOM restores a running call from the floating window or
     * notification. TYPE_RECEIVE_AUTO accepts at once and joins the channel from the intent. Any
     * other value, including the default 0, shows a toast and finishes.
     */
    public static final int TYPE_CALL = 2;
    public static final int TYPE_ZOOM = 3;
    public static final int TYPE_RECEIVE_AUTO = 4;
    public static final String EXTRA_TARGET_ID = "EXTRA_TARGET_ID";
    public static final String EXTRA_CHANNEL_ID = "EXTRA_CHANNEL_ID";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_INTRODUCTION = "EXTRA_INTRODUCTION";
    public static final String EXTRA_CALLING_TYPE = "EXTRA_CALLING_TYPE";
    /**
     * CALLING_TYPE_VIDEO is the value onHomeNotification puts under EXTRA_CALLING_TYPE when it
     * builds the reopen intent.
     */
    public static final int CALLING_TYPE_VIDEO = 256;
    public static final int CALLING_TYPE_VOICE = 257;

    //Variables from intent of voice receiving, calling or zoom window
    public static final String EXTRA_VIDEO_CHAT_NICK = "VideoChatNick";
    /**
     * Avatar URL extra, forwarded to the floating view and to the reopen intent built by
     * onHomeNotification.
     */
    public static final String EXTRA_VIDEO_CHAT_AvatarUrl = "VideoChatAvatarUrl";
    /**
     * Room id extra that handleCancelVideoChat places on the cancel broadcast.
     */
    public static final String EXTRA_VIDEO_CHAT_ROOM_ID = "VideoChatRoomId";
    public static final String EXTRA_VIDEO_CHAT_Title = "VideoChatTitle";
    public static final String EXTRA_VIDEO_CHAT_Introduction = "VideoChatintroduction";

    /**
     * Channel the call uses. Received calls take it from the intent. Outgoing calls clear it to
     * empty so handleVideoCall creates a new channel, and onCreateChannelSuccess then sets it.
     * Every accept, hang-up, reject, cancel and error message is sent with it.
     */
    private String channelId = "";
    /**
     * Own profile fetched in sendCallMsg; its nick and avatar go into the call message.
     */
    private Profile mProfile;
    private String mTargetId;
    /**
     * Screen density and width in pixels, captured in initOncreate and used to size the button
     * animations in handleAcceptCall.
     */
    private float mDensity;
    private int mWidthPixels;
    private View mReceiveBottomActionLayout;
    private CheckBox  mVoiceActionMuter;
    private CheckBox mActionHandFree;
    private TextView mVoiceChatRejectTv;
    /**
     * Last wired-headset state read in changeSpeaker.
     */
    private boolean isWiredHeadsetOn;

    /**
     * Created in initOncreate only when the intent carries a user_context parcelable, otherwise it
     * stays null. Every call, accept, hang-up, reject, cancel and error message goes through it.
     */
    private VideoChatPresenter mVideoChatPresenter;

    private TextView mVideoChatNotification;
    /**
     * One of the TYPE_ constants, or 0 when the extra is missing. It chooses the set-up branch,
     * decides whether setupRtcEngine picks the audio route, and sets which side handleHangup logs
     * as caller.
     */
    private int mOpenType;
    /**
     * Created on the main thread together with the activity. Engine callbacks and background work
     * post their UI changes here, and it also holds the delayed finish and hide tasks.
     */
    private Handler mHandler = new Handler();
    /**
     * Copied from the engine in handleFinish just before finish(). onDestroy reads it to choose
     * between leaving the channel and destroying the engine.
     */
    public boolean mIsInWindowMode = false;
    /**
     * Set in initOncreate only after the duplicate-call check has passed. An activity that
     * finished earlier therefore skips channel teardown in onDestroy.
     */
    private boolean mCallSetUp = false;
    private VoiceChatReceivingFragment mVoiceChatReceivingFragment;
    private VoiceChatMainFragment mVoiceChatMainFragment;
    private VoiceChatCallingFragment mVoiceChatCallingFragment;

    /**
     * Coordinates the background connect threads with engine callbacks. onSignalChannelAvailable
     * signals slot 1 and onCreateChannelSuccess signals slot 0.
     */
    private WaitFor waiter = new WaitFor();
    /**
     * Registered in onResume and unregistered in onPause, so home-key handling is active only
     * while the activity is in the foreground.
     */
    private BroadcastReceiver mHomeKeyEventReceiver;
    /**
     * Fetched lazily in changeSpeaker; until then changeToSpeaker and changeToHeadset only update
     * the engine route. In zoom mode setupRtcEngine skips changeSpeaker, so it stays null there.
     */
    private AudioManager mAudioManager;
    private HeadsetBroadCastReceiver mHeadsetBroadCastReceiver;
    /**
     * Base for the notification id. onHomeNotification and cancelNotification both add the app key
     * hash to it, so they address the same notification.
     */
    public static final int Video_Chat_Notification_RequestCode = 19056;
    /**
     * Seeded from the engine in initOncreate and updated by the receiving-view checkboxes.
     * onJoinChannelSuccess reads mIsHandFree to pick the audio route.
     */
    private boolean mIsMutes;
    private boolean mIsHandFree;
    /**
     * Peer nick from the intent, passed on to the floating view and to the reopen intent.
     */
    private String mNick;

    /**
     * Local broadcast receiver registered at the end of initOncreate and removed in onDestroy.
     * Each action either moves the call to its next stage or ends this screen.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A refused one-to-one call stops the ringing and ends the screen with the refusal
            // text, or with a default message when the text is empty. For a multi-person call only
            // the monitor event is recorded.
            if(ACTION_REFUSED.equals(intent.getAction())) {
                VideoAppMonitor.receiveJoinOrRejectResponse(false);
                if(!intent.getBooleanExtra(EXTRA_IS_MULTI_CHAT, false)){
                    if(mVoiceChatCallingFragment != null) {
                        mVoiceChatCallingFragment.stopReceivingPlayer();
                    }
                    String refuseMsg = intent.getStringExtra(EXTRA_REFUSED_MSG);
                    if(!TextUtils.isEmpty(refuseMsg)) {
                        showNotificationAndFinish(refuseMsg);
                    } else {
                        showNotificationAndFinish(getString(R.string.peer_refused_audio_chat));
                    }
                }
            } else if(ACTION_CALLER_CANCEL.equals(intent.getAction())) {
                //receiver use this to cancel call
                LogUtils.i(TAG, "ACTION_CALLER_CANCEL");
                if(mVoiceChatReceivingFragment != null && mVoiceChatReceivingFragment.isVisible()) {
                    LogUtils.i(TAG, "ACTION_CALLER_CANCEL: callstopReceivingplayer");
                    mVoiceChatReceivingFragment.stopReceivingPlayer();
                }
                // Both ids go through the same getShortNick conversion when isTaoRelatedUserId
                // accepts them, so they are compared in one form. An empty source id, or a cancel
                // from another user, leaves the screen open.
                String targetId = getIntent().getStringExtra(EXTRA_TARGET_ID);
                String sourceId = intent.getStringExtra(ACTION_CALLER_CANCEL_ID);
                if(Utils.isTaoRelatedUserId(sourceId)){
                    sourceId = Utils.getShortNick(sourceId);
                }
                if(Utils.isTaoRelatedUserId(targetId)){
                    targetId = Utils.getShortNick(targetId);
                }

                if(!TextUtils.isEmpty(sourceId) && sourceId.equals(targetId)){
                    showNotificationAndFinish(getString(R.string.peer_canceled_audio_chat));
                }

            } else if(VOICE_ACTION_CALLER_HANG_UP.equals(intent.getAction())){
                // Window mode is cleared first, so handleFinish copies false and onDestroy leaves
                // the channel instead of keeping the call for a floating window.
                VChatEngineManager.getInstance().setInWindowMode(false);
                showNotificationAndFinish(getString(R.string.peer_finish_audio_chat));
                commitUserLog(VChatEngineManager.getInstance().getTime());
                VideoAppMonitor.endedCall(VChatEngineManager.getInstance().getTime());
                LogUtils.controlClick("VideoChat", "\u8bed\u97f3\u901a\u8bdd\u65f6\u957f", String.valueOf(mOpenType), String.valueOf(VChatEngineManager.getInstance().getTime()));
            } else if(ACTION_ON_CALL_ACCEPT.equals(intent.getAction())) {
                VideoAppMonitor.receiveJoinOrRejectResponse(true);
                VideoAppMonitor.callingWatiTime(VChatEngineManager.getInstance().getTimeFromStartToEnd());
                // channelId here is the one stored by onCreateChannelSuccess, so the caller joins
                // its own channel only after the peer has accepted.
                VChatEngineManager.getInstance().joinChannel(channelId);
                LogUtils.i(TAG, "call joinChannel:" + channelId);
                // Expects the calling fragment to exist, and only the TYPE_CALL branch creates it.
                if(!intent.getBooleanExtra(EXTRA_IS_MULTI_CHAT, false)){
                    mVoiceChatCallingFragment.stopReceivingPlayer();
                    hideVoiceChatCallingView();
                    VChatEngineManager.getInstance().muteLocalAudioStream(false);
                    handleUserJoin();
                    VChatEngineManager.getInstance().setupTime();
                }
            } else if (ACTION_CALL_STATE_RINGING.equals(intent.getAction())) {
                // Ends the call the same way a kick-off does, through finishAll.
                finishAll();
            }
        }
    };
    /**
     * Added in initOncreate and removed in onDestroy; a kick-off ends the call through finishAll.
     */
    private IVideoChatCustomService.ILoginListener mLoginListener = new IVideoChatCustomService.ILoginListener(){

        @Override
        public void onKickOff() {
            finishAll();
        }
    };
    /**
     * Only network types 2 and 3 open showMobileWarnDialog. The available flag is ignored, and
     * other types do nothing.
     */
    private NetworkManager.INetworkChangeListener mIMPNetListener = new NetworkManager.INetworkChangeListener() {
        @Override
        public void onNetworkChanged(boolean available, int networkType) {
            if(networkType == 2 || networkType == 3 ){
                showMobileWarnDialog();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView, because
        // Android rejects requestWindowFeature once content has been set.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A failing base onCreate ends the activity before any state is built, so onDestroy later
        // runs with mCallSetUp false.
        try {
            super.onCreate(savedInstanceState);
        } catch (Throwable e) {
            finish();
            return;
        }
        // With a custom operation, the rest of set-up waits for the record-audio permission.
        // Success runs initOncreate; failure posts a toast to the main thread and finishes.
        // Without a custom operation, set-up runs directly.
        final VideoChatCustomOperation customOperation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
        if(customOperation != null){
            CallBack2 enablefloatting = new CallBack2() {
                @Override
                public void onSuccess(Object... result) {
                    initOncreate();
                }

                @Override
                public void onError(int errCode, String error) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(VoiceChatActivity.this, R.string.request_receive_vc_floatting_win_permission_notify, Toast.LENGTH_LONG).show();
                        }
                    });
                    finish();
                }

                @Override
                public void onProgress(int progress) {

                }
            };
            customOperation.requestCustomPermission(this, new String[]{Manifest.permission.RECORD_AUDIO}, getString(R.string.aliyw_videochat_request_authority), enablefloatting);
        } else {
            initOncreate();
        }
    }

    /**
     * Reads the open type and target and refuses a second screen for a call already running with
     * the same target. It then prepares the engine and the view for the chosen open type, and
     * finally registers the broadcast receiver, the network listener and the phone listener.
     */
    private void initOncreate(){
        mOpenType = getIntent().getIntExtra(EXTRA_OPEN_TYPE, 0);
        mTargetId = getIntent().getStringExtra(EXTRA_TARGET_ID);

        // Zoom mode is exempt because it reopens the very call that is already running with this
        // target.
        String lastTargetId = VChatEngineManager.getInstance().getTargetId();
        if(lastTargetId != null && lastTargetId.equals(mTargetId) && mOpenType != TYPE_ZOOM){
            //this case could happen when user click voicechat icon but he was already on voice chat
            LogUtils.e(TAG, "lastTargetId equals mTargetId");
            finish();
            return;
        }
        VideoChatCustomOperation customOperation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
        if(customOperation != null){
            customOperation.setChatNick(Utils.getShortNick(mTargetId));
        }
        VChatEngineManager.getInstance().setTargetId(mTargetId);
        mCallSetUp = true;
        setContentView(R.layout.aliwx_voice_chat_layout);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        mWidthPixels = displayMetrics.widthPixels;
        mDensity = getResources().getDisplayMetrics().density;
        mHeadsetBroadCastReceiver = new HeadsetBroadCastReceiver();
        // Registered before the open-type branches, so it exists even when an unknown open type
        // finishes the activity; onDestroy unregisters it.
        registerReceiver(mHeadsetBroadCastReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        channelId = getIntent().getStringExtra(EXTRA_CHANNEL_ID);
        mNick = getIntent().getStringExtra(EXTRA_VIDEO_CHAT_NICK);

        UserContext userContext = getIntent().getParcelableExtra("user_context");
        if(userContext != null){
            mVideoChatPresenter = new VideoChatPresenter(userContext);
        }

        Utils.addLoginListener(mUserContext, mLoginListener);

        mIsMutes = VChatEngineManager.getInstance().isVoiceMuter();
        mIsHandFree = VChatEngineManager.getInstance().isVoiceHandFree();

        // Incoming call: the engine is set up without joining, then the ringing view appears with
        // its reject, mute and hand-free controls. The channel is joined later, in
        // handleAcceptAndJoin.
        if(mOpenType == TYPE_RECEIVE) {
            new VideoChatRoomMember().setAccount(mTargetId);
            new VideoChatRoomMember().setAccount(mUserContext.getLongUserId());
            initVideoChatView();

            initVideoReceivingView();
            LogUtils.controlClick("VoiceChat", "VoiceReceive", mTargetId, "");
            VideoAppMonitor.setChannel(channelId);
            VideoAppMonitor.receiveShowPage(false, mUserContext.getLongUserId(), mTargetId);
            VChatEngineManager.getInstance().setStartTime(System.currentTimeMillis());
        } else if(mOpenType == TYPE_CALL) {
            // Clearing the channel makes handleVideoCall create a fresh channel instead of joining
            // one.
            channelId = "";
            new VideoChatRoomMember().setAccount(mUserContext.getLongUserId());
            new VideoChatRoomMember().setAccount(mTargetId);
            initVideoChatView();

            initVideoCallingView();
            LogUtils.controlClick("", "Plugin_VoiceCall", mTargetId, "");
            VChatEngineManager.getInstance().setStartTime(System.currentTimeMillis());
        } else if(mOpenType == TYPE_ZOOM) {
            // The floating view is removed before the full screen takes over. The engine and
            // channel are reused, so only the speaker route is applied again, from the engine's
            // hand-free flag.
            VoiceChatFloatViewManager.getInstance().removeFloatView();
            //In video zoom window mode
            initVideoChatView();
            showVoiceChatMainView(false);
            VChatEngineManager.getInstance().muteLocalAudioStream(false);
            if(VChatEngineManager.getInstance().isVoiceHandFree()){
                changeToSpeaker();
            } else {
                changeToHeadset();
            }
            LogUtils.controlClick("VideoChat", "maxwindow");
        } else if(mOpenType == TYPE_RECEIVE_AUTO) {
            new VideoChatRoomMember().setAccount(mTargetId);
            new VideoChatRoomMember().setAccount(mUserContext.getLongUserId());
            initVideoChatView();
            showVoiceChatMainView(false);
            sendAcceptMsg(channelId);
            VChatEngineManager.getInstance().setupTime();
            VChatEngineManager.getInstance().muteLocalAudioStream(false);
            VChatEngineManager.getInstance().setStartTime(System.currentTimeMillis());

        } else {
            android.widget.Toast.makeText(this, "mOpenType wrong", android.widget.Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        VChatEngineManager.getInstance().setIsVoiceChat(true);

        // Registered only after one of the four known open types has been handled, so an unknown
        // type returns before any of these actions are listened for.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REFUSED);
        filter.addAction(ACTION_CALLER_CANCEL);
        filter.addAction(VOICE_ACTION_CALLER_HANG_UP);
        filter.addAction(ACTION_ON_CALL_ACCEPT);
        filter.addAction(ACTION_CALL_STATE_RINGING);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
        NetworkManager.getInstance().addNetworkChangeListener(mIMPNetListener);

        VideoPhoneManager.getInstance().initPhoneListener(this);
    }

    @Override
    public void onStart() {
        // Clears the notification posted by onHomeNotification whenever the screen becomes visible
        // again, using the same tag and computed id.
        cancelNotification();
        super.onStart();
    }

    /**
     * Chooses the ending from the visible fragment. The ringing view rejects and finishes, the
     * calling view cancels, and anything else hangs up and finishes.
     */
    private void finishAll() {
        if (mVoiceChatReceivingFragment != null && mVoiceChatReceivingFragment.isVisible()) {
            mVoiceChatReceivingFragment.handleReject();
            handleFinish();
        } else if (mVoiceChatCallingFragment != null && mVoiceChatCallingFragment.isVisible()) {
            handleCancelVideoChat();
        } else {
            handleHangup();
            handleFinish();
        }
    }

    /**
     * Routes audio to the headset when a wired headset is plugged in, otherwise to the speaker. It
     * also creates mAudioManager, which the two route methods need before they can touch system
     * audio.
     */
    private void changeSpeaker(){
        if (mAudioManager == null) {
            mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        }
        isWiredHeadsetOn = mAudioManager.isWiredHeadsetOn();
        if(isWiredHeadsetOn){
            changeToHeadset();
        }else{
            changeToSpeaker();
        }
    }

    /**
     * Order matters: the notification view is looked up first, then the engine is created, and
     * only then does handleVideoCall mute its streams and start the connect thread.
     */
    private void initVideoChatView() {

        initVideoViews();

        setupRtcEngine();

        handleVideoCall();
    }

    /**
     * Creates the engine with the custom operation's app key when one exists, otherwise with
     * Utils.getAppkey. This activity is passed as the event handler, so the callbacks below run
     * for this screen. Audio routing is chosen here except in zoom mode, where initOncreate sets
     * it from the engine's hand-free flag.
     */
    public void setupRtcEngine() {
        VideoChatCustomOperation customOperation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
        String appkey = com.alibaba.mobileim.vchat.utils.Utils.getAppkey();
        if(customOperation != null){
            appkey = customOperation.getAppKey();
        }
        VChatEngineManager.getInstance().create(getApplicationContext(), appkey, mUserContext.getLongUserId(), "qnchat", mUserContext, mTargetId, this);
        if(mOpenType != TYPE_ZOOM){
            changeSpeaker();
        }
        VChatEngineManager.getInstance().setChannelProfile(AConstants.ArtcChannelProfile.ARTC_CHANNEL_PROFILE_COMMUNICATION, false);
    }

    /**
     * initialize inner view.
     */
    public void initVideoViews() {
        mVideoChatNotification = (TextView) findViewById(R.id.video_chat_notification);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Back never leaves directly. It asks for confirmation with text that matches the current
     * stage, and only the yes button runs the same ending that finishAll would choose.
     */
    @Override
    public void onBackPressed() {
        if(mVoiceChatReceivingFragment != null && mVoiceChatReceivingFragment.isVisible()) {
            //if you have not accepted the call make certain you want to hangup
            Utils.showDialog(this, false, getString(R.string.refuse_chat_confirm),
                    getString(R.string.aliyw_common_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mVoiceChatReceivingFragment.handleReject();
                            handleFinish();
                        }
                    }, getString(R.string.aliyw_common_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
        } else if(mVoiceChatCallingFragment != null && mVoiceChatCallingFragment.isVisible()) {
            //if you just call other and waiting for reply
            Utils.showDialog(this, false, getString(R.string.cancel_chat_confirm),
                    getString(R.string.aliyw_common_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handleCancelVideoChat();
                        }
                    }, getString(R.string.aliyw_common_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
        } else {
            //if you have accepted the call make certain you want to hangup
            Utils.showDialog(this, false, getString(R.string.finish_chat_confirm),
                    getString(R.string.aliyw_common_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handleHangup();
                            handleFinish();
                        }
                    }, getString(R.string.aliyw_common_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
        }
    }

    /**
     * Captures the engine's window-mode flag before finishing, because onDestroy uses it to decide
     * whether the call survives this screen.
     */
    public void handleFinish() {
        mIsInWindowMode = VChatEngineManager.getInstance().getInWindowMode();
        finish();
    }

    /**
     * Sends the hang-up with the formatted call length, logs the call, and schedules a scroll
     * broadcast. It does not finish the screen itself, so callers follow it with handleFinish or
     * showNotificationAndFinish.
     */
    public void handleHangup() {
        try {
            int time = VChatEngineManager.getInstance().getTime();
            String timeLength;
            // For example, 3725 seconds gives 1:02:05 and 125 seconds gives 02:05; below 3600
            // seconds the hour field is dropped.
            if (time >= 3600) {
                timeLength = String.format("%d:%02d:%02d", time / 3600, (time % 3600) / 60, (time % 60));
            } else {
                timeLength = String.format("%02d:%02d", (time % 3600) / 60, (time % 60));
            }

            // Only a one-to-one call sends the hang-up message and the stats event. The event
            // lists the peer first for TYPE_RECEIVE and the own id first for TYPE_CALL; zoom and
            // auto-receive log no event.
            if(!VChatEngineManager.getInstance().isMultiChat()){
                if(mUserContext != null) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("biz", "VideoChatStats");
                    if (mOpenType == TYPE_RECEIVE) {
                        LogUtils.customEvent("VideoChat", 65153, Utils.getShortNick(mTargetId), Utils.getShortNick(mUserContext.getLongUserId()), String.valueOf(time), params);
                    } else if (mOpenType == TYPE_CALL) {
                        LogUtils.customEvent("VideoChat", 65153, Utils.getShortNick(mUserContext.getLongUserId()), Utils.getShortNick(mTargetId), String.valueOf(time), params);
                    }
                }
                mVideoChatPresenter.sendVoiceChatHangupMsg(channelId, timeLength, mTargetId);
            }
            // The scroll broadcast goes through the application context three seconds later, so it
            // still fires after this activity has finished.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(ACTION_SCROLL_TO_BOTTOM);
                    intent.putExtra("cvsId", mTargetId);
                    LocalBroadcastManager.getInstance(Utils.getApplication())
                            .sendBroadcast(intent);
                }
            }, 3000);

            VChatEngineManager.getInstance().setInWindowMode(false);
            commitUserLog(time);
            Map<String, String> map = new HashMap<String, String>();
            map.put("channelId", channelId);
            map.put("TargetId", mTargetId);
            map.put("MyId", Utils.getShortNick(mUserContext.getLongUserId()));
            LogUtils.controlClick("VideoChat", getString(R.string.aliyw_videochat_voice_rcall_duration), String.valueOf(mOpenType), String.valueOf(time), map);
            VideoAppMonitor.callKeepTime(""+VChatEngineManager.getInstance().getTimeFromStartToEnd());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the call to the server. The local side counts as starter when the engine's current
     * main id equals the local id, and the peer does otherwise.
     */
    private void commitUserLog(int time){
        CallBack2 callback = new CallBack2() {
            @Override
            public void onSuccess(Object... result) {
                LogUtils.i(TAG, "commitUserLog success");
            }

            @Override
            public void onError(int errCode, String error) {
                LogUtils.i(TAG, "commitUserLog fail");
            }

            @Override
            public void onProgress(int progress) {

            }
        };
        Map<String ,Object> map = new HashMap<String, Object>();
        if(VChatEngineManager.getInstance().getCurrentMainId().equals(VChatEngineManager.getInstance().getLocalId())){
            map.put("fromid", mUserContext.getLongUserId());
            map.put("toid", mTargetId);
            map.put("isstarter", true);
        } else {
            map.put("fromid", mTargetId);
            map.put("toid", mUserContext.getLongUserId());
            map.put("isstarter", false);
        }
        map.put("sessisonId",channelId);
        map.put("version", Utils.getFullVersionName());
        map.put("audiotime", time);
        // starttime is derived backwards from now. With now at 1,000,000 seconds and a 90-second
        // call, starttime is 999,910 and endtime is 1,000,000.
        long cuTime = System.currentTimeMillis()/1000;
        map.put("starttime", cuTime-time);
        map.put("endtime", cuTime);
        LogUtils.i(TAG, "userlog:"+map.toString());

        Utils.commitLogDataToServer(mUserContext.getLongUserId(), 1001, map, callback);
    }


    /**
     * Only logs the decoded frame size; a voice call has no video to show.
     */
    public  synchronized void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        LogUtils.i(TAG, "onFirstRemoteVideoDecoded: uid: " + uid + ", width: " + width + ", height: " + height);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Signals slot 1. The connect threads in handleVideoCall and handleAcceptAndJoin wait on it
     * unless the platform checks skip the wait, and handleAcceptAndJoin tests it with isAvailavle.
     */
    @Override
    public void onSignalChannelAvailable() {
        waiter.signal(1);
    }

    /**
     * Stores the new channel before signalling slot 0. For an outgoing call it also posts
     * sendCallMsg to the main thread, so the peer is invited to this exact channel.
     */
    @Override
    public void onCreateChannelSuccess(String channelId) {
        LogUtils.i(TAG, "onCreateChannelSuccess:" + channelId);
        VideoAppMonitor.setChannel(channelId);
        if(mOpenType == TYPE_CALL){
            VideoAppMonitor.startCallPhone(channelId, false, mUserContext.getLongUserId(), mTargetId);
        }

        this.channelId = channelId;
        if(mOpenType == TYPE_CALL){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendCallMsg();
                }
            });
        }
        waiter.signal(0);
    }

    @Override
    public void onChannelClosed(String sid,String aid, int code) {

    }

    /**
     * call other, we should send call msg to other, so notify the other to join the call.
     */
    private void sendCallMsg() {
        Intent intent = getIntent();
        final String cvsId = intent.getStringExtra(EXTRA_TARGET_ID);
        if (TextUtils.isEmpty(cvsId)) {
            return;
        }
        final String sendId = mUserContext.getLongUserId();
        final String title = intent.getStringExtra(EXTRA_TITLE);
        final String introduction = intent.getStringExtra(EXTRA_INTRODUCTION);
        if(!TextUtils.isEmpty(sendId)) {
            final ProfileService profileService = GlobalContainer.getInstance().get(DataSDKService.class, mUserContext.getIdentifier(), mUserContext.getIdentityType()).getProfileService();
            Target target = Target.obtain(sendId);

            profileService.listProfile(Arrays.asList(new ProfileParam[]{new ProfileParam(target)}),
                    FetchStrategy.REMOTE_WHILE_LACK_LOCAL,
                    new DataCallback<Result<List<Profile>>>() {
                        @Override
                        public void onData(Result<List<Profile>> result) {
                            if(result != null && result.getData() != null && result.getData().size() > 0) {
                                mProfile = result.getData().get(0);
                                String nick = mProfile.getNick();
                                String avatarUrl = mProfile.getAvatarURL();
                                mVideoChatPresenter.sendVoiceChatCallMsg(channelId, sendId, cvsId, nick, avatarUrl, introduction, title);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(String s, String s1, Object o) {
                            MessageLog.e(TAG, "queryShopInfo " + s + " " + s1);
                        }
                    });
        }
    }

    @Override
    public void onJoinChannelSuccess(int uid) {
        LogUtils.i(TAG, "onJoinChannelSuccess:" + uid);
        if(mIsHandFree){
            changeToSpeaker();
        } else {
            changeToHeadset();
        }
    }

    @Override
    public void onUserJoinedChannel(String uid) {
    }

    @Override
    public void onUserLeftChannel(String uid, int reason) {
        LogUtils.i(TAG, "onUserLeftChannel:" + uid +" "+reason);
        if(!isFinishing()){
            //if call was just canceled by caller then return
            if(mVoiceChatReceivingFragment != null && mVoiceChatReceivingFragment.isVisible()){
                return;
            }

            if(reason == 1){//network error, hangup call immediately
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String hangupTips = getString(R.string.peer_network_too_bad);
                        mVideoChatPresenter.sendVoiceChatErrorMsg(hangupTips, channelId, mTargetId);
                        showNotificationAndFinish(getString(R.string.peer_network_too_bad));
                    }
                });
            } else if(reason == 0) {//other side quit, hangup call after 5 seconds
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isFinishing()) {
                            finishAll();
                        }
                    }
                }, 5000);
            }
        }
    }

    @Override
    public void onLeaveChannel(ArtcStats state) {
    }

    @Override
    public void onUserOffline(String uid, int reason) {
    }

    @Override
    public void onError(AConstants.ArtcErrorEvent event, int code) {
        if(event != null) {
            LogUtils.i(TAG, "OnError:" + event.toString());
        }
        if (event != null &&(event == AConstants.ArtcErrorEvent.ARTC_EVENT_SIGNALING_JOINEDCHANNEL || event == AConstants.ArtcErrorEvent.ARTC_EVENT_SIGNALING_JOININGCHANNEL)) {//用户已经在频道中
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNotificationAndFinish(getResources().getString(R.string.aliyx_videochat_error_joined_channel));
                }
            });
        }
    }

    @Override
    public void onAudioRouteChanged(int routing) {
    }

    @Override
    public void onAudioQuality(int uid, short quality, short delay) {
    }

    @Override
    public void onRtcStats(ArtcStats stats) {
    }


    @Override
    public void onLocalVideoStats(LocalVideoStats localVideoStats) {
    }


    @Override
    public void onRemoteVideoStats(RemoteVideoStats remoteVideoStats) {
    }

    @Override
    public void onConnectionInterrupted() {
    }

    @Override
    public void onConnectionLost() {
        LogUtils.i(TAG, "onConnectionLost");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String hangupTips = getString(R.string.video_chat_broken_with_network);
                mVideoChatPresenter.sendVoiceChatErrorMsg(hangupTips, channelId, mTargetId);
                showNotificationAndFinish(hangupTips);
            }
        });
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height) {
    }

    public void onFirstRemoteVideoFrame(int width, int height) {
    }

    @Override
    public void onBlueToothDeviceDisconnected() throws ArtcException {

    }

    @Override
    public void onBlueToothDeviceconnected() throws ArtcException {

    }


    @Override
    public void onCall(String callID, String from, String to, int callType) throws ArtcException {

    }

    public void onCalled( String callID, String from, String to, int callType, int eventType) throws ArtcException {
    }

    @Override
    public void onInvited(String from, String callID, int callType) throws ArtcException {

    }

    @Override
    public void onAnswered(String callID, String from, String to, int code, int callType) throws ArtcException {

    }

    @Override
    public void onAnswer(String errCode, String from, int callType) {

    }

    @Override
    public void onKicked(String callID, String msg) throws ArtcException {

    }

    @Override
    public void onCancelCall(String from,  String msg) throws ArtcException {

    }

    @Override
    public void onCallTimeout() throws ArtcException {

    }

    @Override
    public void onLastmileQuality(int quality) throws ArtcException {

    }

    @Override
    public void onCameraSwitchDone(boolean isFront) throws ArtcException {

    }

    @Override
    public void onDestroy() {
        // Outside window mode, once this activity has set up the call, the route goes back to the
        // speaker, the views are detached, and the channel and timer are stopped. In window mode
        // only destroy() is called.
        if(!mIsInWindowMode && mCallSetUp){
            changeToSpeaker();
            VChatEngineManager.getInstance().setLocalView(null);
            try {
                VChatEngineManager.getInstance().setRemoteView(null);
            } catch (Throwable e){

            }

            VChatEngineManager.getInstance().leaveChannel();
            VChatEngineManager.getInstance().cancelTimer();
        } else if(mIsInWindowMode) {
            VChatEngineManager.getInstance().destroy();
        }
        // The headset receiver is never registered when initOncreate returns early on the
        // duplicate check, and unregistering an unknown receiver throws, so the call is guarded.
        try {
            unregisterReceiver(mHeadsetBroadCastReceiver);
        } catch (Throwable e){
            e.printStackTrace();
        }
        Utils.removeLoginListener(mUserContext, mLoginListener);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Unregisters through the process-wide LocalBroadcastManager, the same instance that
        // registration used.
        LocalBroadcastManager.getInstance(Utils.getApplication()).unregisterReceiver(mReceiver);
        NetworkManager.getInstance().removeNetworkChangeListener(mIMPNetListener);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Pairs with the registration in onResume.
     */
    @Override
    public void onPause() {
        unregisterReceiver(mHomeKeyEventReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Coming back to the foreground clears window mode, so a later finish tears the call down
        // in onDestroy unless the screen is folded again.
        VChatEngineManager.getInstance().setInWindowMode(false);
        if (mHomeKeyEventReceiver == null) {
            mHomeKeyEventReceiver = new HomeKeyEventBroadCastReceiver();
        }
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        super.onResume();
    }

    /**
     * Starts with both local streams muted; audio is unmuted only when a call is accepted or
     * connected. Outgoing and auto-received calls connect on a named background thread, and a
     * ringing incoming call joins later from handleAcceptAndJoin.
     */
    private void handleVideoCall() {
        VChatEngineManager.getInstance().muteLocalVideoStream(true);
        VChatEngineManager.getInstance().muteLocalAudioStream(true);
        if(mOpenType == TYPE_CALL || mOpenType == TYPE_RECEIVE_AUTO) {
            new CMThread(new Runnable() {

                @Override
                public void run() {
                    VideoChatCustomOperation customOperation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
                    // With no channel, the thread waits for signalling (skipped for Taobao, TM or
                    // an accs-capable custom operation). It then creates a channel named by the
                    // MD5 of own id, target id and the current time, and waits for slot 0, which
                    // onCreateChannelSuccess signals. With a channel it waits the same way and
                    // then joins it.
                    if(TextUtils.isEmpty(channelId)) {
                        String channelName = WXUtil.getMD5Value(mUserContext.getLongUserId() + mTargetId + System.currentTimeMillis());
                        LogUtils.i(TAG, "start WAIT_FOR_SINGAL_AVAILABLE");
                        if(!Utils.isTaobao() && !Utils.isTM() && !(customOperation != null && customOperation.supportAccs())){//Taobao and TM VOIP do not need wait.
                            waiter.wait(1);
                        }
                        LogUtils.i(TAG, "WAIT_FOR_SINGAL_AVAILABLE");
                        VChatEngineManager.getInstance().createChannel(channelName);
                        waiter.wait(0);
                        LogUtils.i(TAG, "WAIT_FOR_CHANNEL_CREATED");
                    } else {
                        LogUtils.i(TAG, "start WAIT_FOR_SINGAL_AVAILABLE");
                        if(!Utils.isTaobao()&&!Utils.isTM() && !(customOperation != null && customOperation.supportAccs())){
                            waiter.wait(1);
                        }
                        LogUtils.i(TAG, "WAIT_FOR_SINGAL_AVAILABLE");
                        VChatEngineManager.getInstance().joinChannel(channelId);
                        LogUtils.i(TAG, "call joinChannel:" + channelId);
                    }
                }
            }, "videochat_call", "videochat_call").start();
        }
    }



    /**
     * Shows the ringing controls. The mute and hand-free checkboxes only record their state
     * through setMutes and setHandFree, report it to the monitor and swap their icons; the reject
     * text ends the call.
     */
    private void initVideoReceivingView() {
        mReceiveBottomActionLayout = findViewById(R.id.receive_bottom_action_layout);
        mReceiveBottomActionLayout.setVisibility(View.VISIBLE);
        mVoiceActionMuter = (CheckBox) findViewById(R.id.voice_action_muter);
        mVoiceActionMuter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VideoAppMonitor.muteAudio(isChecked);
                if(isChecked){
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_video_chat_mute_pressed, 0,0);
                } else {
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.aliwx_video_chat_mute,0,0);
                }
                setMutes(isChecked);
            }
        });
        // The listener is attached first, so if the layout starts the box checked, this reset also
        // updates the icon and flag. An already unchecked box fires no callback.
        mVoiceActionMuter.setChecked(false);

        mActionHandFree = (CheckBox) findViewById(R.id.voice_action_hand_free);
        mActionHandFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VideoAppMonitor.changeSpeaker(isChecked);
                if(isChecked){
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.aliwx_voice_chat_handfree_pressed,0,0);
                } else {
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.aliwx_voice_chat_handfree,0,0);
                }
                setHandFree(isChecked);
            }
        });
        mActionHandFree.setChecked(false);

        mVoiceChatRejectTv = (TextView) findViewById(R.id.voice_chat_reject_tv);
        mVoiceChatRejectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reject message goes out before the ringing stops and the screen finishes.
                sendVideoChatRefusedMsg();
                if (mVoiceChatReceivingFragment != null && mVoiceChatReceivingFragment.isVisible()) {
                    LogUtils.i(TAG, "receiver reject button");
                    mVoiceChatReceivingFragment.stopReceivingPlayer();
                }
                handleFinish();
            }
        });
        mVoiceChatRejectTv.setVisibility(View.VISIBLE);

        showVoiceChatReceivingView();
    }


    /**
     * Creates the fragment once, adds it on first use and only shows it afterwards, so repeated
     * calls never add it twice.
     */
    private void showVoiceChatReceivingView() {
        if (mVoiceChatReceivingFragment == null) {
            mVoiceChatReceivingFragment = VoiceChatReceivingFragment.createInstance();
        }

        if (!mVoiceChatReceivingFragment.isAdded()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.voice_chat_receiving_layout, mVoiceChatReceivingFragment);
            // commitAllowingStateLoss lets the switch go through even after the state has been
            // saved, at the cost of the change not being restored.
            ft.commitAllowingStateLoss();
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.show(mVoiceChatReceivingFragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Expects the receiving fragment to have been created by showVoiceChatReceivingView.
     */
    private void hideVoiceChatReceivingView() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(mVoiceChatReceivingFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * The HideActionButton flag is read only when the fragment is first created; later calls with
     * another value just show the existing fragment. handleAcceptCall passes true and the other
     * paths pass false.
     */
    private void showVoiceChatMainView(boolean hideActionButton) {
        if (mVoiceChatMainFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("HideActionButton", hideActionButton);
            mVoiceChatMainFragment = VoiceChatMainFragment.newInstance(bundle);
        }

        if (!mVoiceChatMainFragment.isAdded()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.voice_chat_main_action_layout, mVoiceChatMainFragment);
            ft.commitAllowingStateLoss();
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.show(mVoiceChatMainFragment);
            ft.commitAllowingStateLoss();
        }
    }

    private void hideVoiceChatMainView() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(mVoiceChatMainFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Joins at once for Taobao or TM, for an accs-capable custom operation, or when slot 1 is
     * already available. Otherwise a background thread waits for signalling before joining.
     */
    public void handleAcceptAndJoin() {
        VideoChatCustomOperation customOperation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
        if(!Utils.isTaobao() && !Utils.isTM()){
            if(customOperation != null && customOperation.supportAccs()){
                VChatEngineManager.getInstance().joinChannel(channelId);
            } else if(waiter.isAvailavle(1)){
                VChatEngineManager.getInstance().joinChannel(channelId);
            } else {
                new CMThread(new Runnable() {

                    @Override
                    public void run() {
                        LogUtils.i(TAG, "start WAIT_FOR_SINGAL_AVAILABLE");
                        if(!Utils.isTaobao() && !Utils.isTM()){//Taobao and TM VOIP do not need wait.
                            waiter.wait(1);
                        }
                        LogUtils.i(TAG, "WAIT_FOR_SINGAL_AVAILABLE end");
                        VChatEngineManager.getInstance().joinChannel(channelId);
                        LogUtils.i(TAG, "call joinChannel end:" + channelId);
                    }
                }, "videochat_join", "videochat_join").start();
            }
        } else {
            VChatEngineManager.getInstance().joinChannel(channelId);
        }
        // The accept UI and messages run straight away, even while the join is still waiting on
        // the background thread.
        handleAcceptCall();
    }

    /**
     * Unmutes, sends the accept message and starts the timer, then swaps the ringing view for the
     * main panel and slides the three ringing controls out of the way.
     */
    public void handleAcceptCall() {
        VChatEngineManager.getInstance().muteLocalAudioStream(false);
        sendAcceptMsg(channelId);
        VChatEngineManager.getInstance().setupTime();

        hideVoiceChatReceivingView();
        showVoiceChatMainView(true);

        // For example, with 1080 pixels at density 3 this is (1080 − 432) / 2 − 97.5 = 226.5,
        // truncated to 226 pixels to the right.
        int width = (int)(((mWidthPixels-144*mDensity)/2-32.5*mDensity));
        mVoiceChatRejectTv.setText("");
        mVoiceChatRejectTv.animate().translationXBy(width).setDuration(500).start();

        // At density 3 the buttons move down 402 pixels, with the mute button moving 66 pixels
        // left and hand-free 66 pixels right.
        int height = (int)(134*mDensity);
        width = (int)(22*mDensity);
        ViewPropertyAnimator animator = mVoiceActionMuter.animate().translationYBy(height).translationXBy(-width).setDuration(500);
        animator.setListener(new Animator.AnimatorListener(){

            @Override
            public void onAnimationCancel(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationStart(Animator arg0) {
            }
            
        });
        animator.start();

        animator = mActionHandFree.animate().translationYBy(height).translationXBy(width).setDuration(500);
        animator.setListener(new Animator.AnimatorListener(){

            @Override
            public void onAnimationCancel(Animator arg0) {
            }

            // When the hand-free button lands, the three ringing controls are removed and the main
            // panel reveals its own buttons; the mute animation runs for the same 500 ms.
            @Override
            public void onAnimationEnd(Animator arg0) {
                mActionHandFree.setVisibility(View.GONE);
                mVoiceActionMuter.setVisibility(View.GONE);
                mVoiceChatRejectTv.setVisibility(View.GONE);
                if(mVoiceChatMainFragment != null){
                    mVoiceChatMainFragment.showAnimationButton();
                }
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationStart(Animator arg0) {
            }
            
        });
        animator.start();
        LogUtils.controlClick("", "VoiceCall_Accept");

        VideoAppMonitor.receiveJoinOrReject(true);
    }

    /**
     * Sends the accept for the given channel to mTargetId through the presenter.
     */
    private void sendAcceptMsg(String sid) {
        mVideoChatPresenter.sendVoiceChatAcceptMsg(sid, mTargetId);
    }

    private void initVideoCallingView() {
        showVoiceChatCallingView();
    }

    private void showVoiceChatCallingView() {
        if(mVoiceChatCallingFragment == null){
            mVoiceChatCallingFragment = VoiceChatCallingFragment.createInstance(mUserContext);
        }
        if(!mVoiceChatCallingFragment.isAdded()){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.voice_chat_calling_layout, mVoiceChatCallingFragment);
            ft.commitAllowingStateLoss();
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.show(mVoiceChatCallingFragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Hiding the calling view brings up the main panel with its action buttons, which is how the
     * caller moves to the connected state.
     */
    private void hideVoiceChatCallingView() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(mVoiceChatCallingFragment);
        ft.commitAllowingStateLoss();

        showVoiceChatMainView(false);
    }




    /**
     * The calling fragment is dereferenced, so this is only reached while it is visible. finish()
     * only marks the activity as finishing, so stopping the ringing afterwards still works.
     */
    private void handleCancelVideoChat() {
        // if we are on calling status, we could cancel the current voice chat
        Intent intent = new Intent(ACTION_CALL_CANCEL);
        intent.putExtra(EXTRA_VIDEO_CHAT_ROOM_ID, channelId);
        intent.putExtra(EXTRA_TARGET_ID, getIntent().getStringExtra(EXTRA_TARGET_ID));
        LocalBroadcastManager.getInstance(Utils.getApplication())
                .sendBroadcast(intent);
        this.handleFinish();
        mVoiceChatCallingFragment.stopReceivingPlayer();
    }

    private void handleUserJoin() {
    }

    /**
     * show a error notification and finish the activity.
     * @param errMsg the msg displayed on the notification widget.
     */
    public void showNotificationAndFinish(String errMsg){
        mVideoChatNotification.setText(errMsg);
        mVideoChatNotification.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handleFinish();
            }
        }, 2000);
    }

    /**
     * Stops a second warning dialog from stacking on the first, and both buttons reset it. Yes
     * keeps the call; No hangs up and ends the screen after a message.
     */
    private boolean mIsShowNetWarnDialog;
    private synchronized void showMobileWarnDialog(){
        if(!mIsShowNetWarnDialog) {
            mIsShowNetWarnDialog = true;
            Utils.showDialog(this, false, getString(R.string.aliwx_confirm_by_not_wifi),
                getString(R.string.aliyw_common_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        mIsShowNetWarnDialog = false;
                    }
                }, getString(R.string.aliyw_common_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mIsShowNetWarnDialog = false;
                        handleHangup();
                        showNotificationAndFinish(getString(R.string.audio_chat_finish));
                        dialog.cancel();
                    }
                });
        }
    }

    /**
     * Once the call timer has started, it asks for the overlay permission and moves to the
     * floating window on success. It falls back to the notification on failure, without a custom
     * operation, or before the timer starts.
     */
    private void handleHomeKeyEvent(){
        if(VChatEngineManager.getInstance().isTimerStarted()) {
            final VideoChatCustomOperation customOperation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
            if (customOperation != null) {
                CallBack2 callBack2 = new CallBack2() {
                    @Override
                    public void onSuccess(Object... result) {
                        handleSwitchScreenInternal();
                    }

                    @Override
                    public void onError(int errCode, String error) {
                        onHomeNotification();
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                };
                customOperation.requestCustomPermission(this, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, getString(R.string.request_floatting_win_permission_notify), callBack2);
            } else {
                onHomeNotification();
            }
        } else {
            onHomeNotification();
        }
    }

    /**
     * Sets window mode and posts a notification whose tap reopens this activity in zoom mode.
     * Either the custom operation shows it, or a system notification is built here.
     */
    private void onHomeNotification(){
        int homekey = Video_Chat_Notification_RequestCode + Utils.getAppkey().hashCode();
        // Folds the sum into a five-digit range; for example a sum of 123,456,789 gives 56,789.
        int requestCode = Math.abs(homekey) % 100000;
        LogUtils.i(TAG, "homekey requestCode:" + requestCode);
        VChatEngineManager.getInstance().setInWindowMode(true);
        String title = getIntent().getStringExtra(EXTRA_VIDEO_CHAT_NICK);
        // The reopen intent carries the engine's current channel and target, so initOncreate in
        // zoom mode skips its duplicate check and restores the panel.
        Intent intent = new Intent(Utils.getApplication(), VoiceChatActivity.class);
        intent.putExtra(EXTRA_CALLING_TYPE, CALLING_TYPE_VIDEO);
        intent.putExtra(EXTRA_CHANNEL_ID, VChatEngineManager.getInstance().getChannelId());
        intent.putExtra(EXTRA_OPEN_TYPE, TYPE_ZOOM);
        intent.putExtra(EXTRA_TARGET_ID, VChatEngineManager.getInstance().getTargetId());
        intent.putExtra("user_context", mUserContext);
        intent.putExtra(EXTRA_VIDEO_CHAT_NICK, mNick);
        intent.putExtra(EXTRA_VIDEO_CHAT_AvatarUrl,getIntent().getStringExtra(EXTRA_VIDEO_CHAT_AvatarUrl));
        intent.putExtra(EXTRA_IS_MULTI_CHAT, VChatEngineManager.getInstance().isMultiChat());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        VideoChatCustomOperation customOperation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
        String msg = "语音聊天中，轻击以继续";
        if(customOperation != null && customOperation.enableCustomNotification()){
            LogUtils.i(TAG, "homekey showCustomNotification:"+requestCode);
            customOperation.showCustomNotification(requestCode, intent, title, msg);
        } else {
            PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            Notification.Builder builder = new Notification.Builder(this);
            builder.setWhen(System.currentTimeMillis());
            builder.setTicker(getString(R.string.audio_chat_progress));
            if(customOperation != null){
                builder.setSmallIcon(customOperation.getAppIconResId());
            } else {
                builder.setSmallIcon(getApplicationInfo().icon);
            }
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            builder.setSound(null);
            builder.setVibrate(null);
            builder.setContentTitle(title);
            builder.setContentText(getString(R.string.audio_chat_progress));

            Notification notification = null;
            // Builders before API 16 only offer getNotification().
            if (Build.VERSION.SDK_INT < 16) {
                notification = builder.getNotification();
            } else {
                notification = builder.build();
            }
            // FLAG_NO_CLEAR keeps the entry from being cleared with the other notifications.
            // setAutoCancel removes it when tapped, and onStart cancels it when the screen
            // returns.
            notification.flags |= Notification.FLAG_NO_CLEAR;
            NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                LogUtils.i(TAG, "homekey notify");
                nm.notify("push", requestCode, notification);
            } catch (RuntimeException e) {
                LogUtils.w(TAG, "handleHomeKeyEvent", e);
            }
        }

    }

    /**
     * Recomputes the same id as onHomeNotification. Failures are logged and never propagate, since
     * it runs from onStart.
     */
    private void cancelNotification() {
        try {
            int homekey = Video_Chat_Notification_RequestCode + Utils.getAppkey().hashCode();
            int requestCode = Math.abs(homekey) % 100000;
            NotificationManager nm = (NotificationManager)Utils.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != nm) {
                try {
                    nm.cancel("push", requestCode);
                } catch (RuntimeException e) {
                    LogUtils.w("test", "cancelNotifyInternal", e);
                }
            }
        }catch (Throwable e){
            LogUtils.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Uses normal mode with the speakerphone on. The engine route is set even when AudioManager
     * has not been fetched, and any failure is printed and ignored.
     */
    private void changeToSpeaker() {
        try{
            if (mAudioManager != null) {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
                mAudioManager.setSpeakerphoneOn(true);
            }
            VChatEngineManager.getInstance().setEnableSpeakerphone(true);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Turns the speakerphone off before switching to communication mode, then points the engine
     * route away from the speaker; failures are printed and ignored.
     */
    private void changeToHeadset() {
        try{
            if (mAudioManager != null) {
                mAudioManager.setSpeakerphoneOn(false);
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
            VChatEngineManager.getInstance().setEnableSpeakerphone(false);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * True while any of the three fragments is visible, that is, during ringing, calling or the
     * connected panel.
     */
    public boolean isCalling() {
        return (mVoiceChatCallingFragment != null && mVoiceChatCallingFragment.isVisible()) ||
                (mVoiceChatReceivingFragment != null && mVoiceChatReceivingFragment.isVisible()) ||
                (mVoiceChatMainFragment != null && mVoiceChatMainFragment.isVisible());
    }

    /**
     * Logs the fold and, with a custom operation, asks for the overlay permission before folding.
     * A refusal only shows a toast and keeps the full screen.
     */
    public void handleSwitchScreen() {
        LogUtils.controlClick("", "VoiceCall_Fold");
        VideoAppMonitor.minimizeWin(true);
        VideoChatCustomOperation customOperation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
        if(customOperation != null) {
            CallBack2 callBack2 = new CallBack2() {
                @Override
                public void onSuccess(Object... result) {
                    handleSwitchScreenInternal();
                }

                @Override
                public void onError(int errCode, String error) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(VoiceChatActivity.this, getString(R.string.grant_floatting_window_permission), Toast.LENGTH_LONG).show();
                        }
                    });
                }

                @Override
                public void onProgress(int progress) {

                }
            };
            customOperation.requestCustomPermission(this, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, "当您使用语音通话小窗时需要系统授权权限", callBack2);
        } else {
            handleSwitchScreenInternal();
        }
    }

    /**
     * Sets window mode before handleFinish copies it, so onDestroy calls destroy() on the engine
     * instead of leaving the channel.
     */
    public void handleSwitchScreenInternal(){
        VChatEngineManager.getInstance().setInWindowMode(true);
        VoiceChatFloatViewManager.getInstance().createFloatView(Utils.getApplication(),
                mUserContext, mNick, getIntent().getStringExtra(EXTRA_VIDEO_CHAT_AvatarUrl));
        this.handleFinish();
    }

    public void handleZoomView() {
    }

    public void handleOnActivityCreated() {
    }

    /**
     * Sends the cancel with a fixed reason text and records the cancel event for the own id and
     * target.
     */
    public void sendCancelMsg() {
        mVideoChatPresenter.sendVoiceChatCancelMsg(channelId, getString(R.string.video_chat_canceled_by_peer), mTargetId);
        VideoAppMonitor.cancelCallPhone(false, mUserContext.getLongUserId(), mTargetId);
    }

    public void sendVideoChatRefusedMsg() {
        mVideoChatPresenter.sendVoiceChatRejectMsg(channelId, mTargetId);
    }

    /**
     * show a notification for a while, then hide it.
     * @param msg the msg displayed on the notification widget.
     */
    public void showNotification(String msg) {
        // Does nothing before the views exist. The hide runs after three seconds unless the
        // activity is finishing, and an earlier pending hide is not cancelled.
        if (mVideoChatNotification != null) {
            mVideoChatNotification.setText(msg);
            mVideoChatNotification.setVisibility(View.VISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        mVideoChatNotification.setVisibility(View.GONE);
                    }
                }
            }, 3000);
        }
    }

    //here we deel with user press home button to quit
    public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
        public static final String SYSTEM_REASON="reason";
        public static final String SYSTEM_HOME_KEY="homekey";
        public static final String SYSTEM_RECENT_APPS="recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {

            String action= intent.getAction();
            LogUtils.i(TAG, "HomeKeyEventBroadCastReceiver:" + action);
            if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
                String reason= intent.getStringExtra(SYSTEM_REASON);
                LogUtils.i(TAG, "HomeKeyEventBroadCastReceiver reason:" + reason);
                if(reason != null){
                    if(reason.equals(SYSTEM_HOME_KEY)){
                        handleHomeKeyEvent();
                    }
                }
            }
        }
    }


    /**
     * State 0 routes audio to the speaker and state 1 to the headset; an intent without the state
     * extra, or with any other value, changes nothing.
     */
    public class HeadsetBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                if (intent.hasExtra("state")){
                    if (intent.getIntExtra("state", 0) == 0){
                        LogUtils.i(TAG, "headset not connected");
                        changeToSpeaker();
                    }
                    else if (intent.getIntExtra("state", 0) == 1){
                        LogUtils.i(TAG, "headset connected");
                        changeToHeadset();

                    }
                }
            }
        }
    }

    /**
     * Mute and hand-free are plain fields. Setting them does not change the engine, the stream or
     * the route by itself.
     */
    public boolean isMutes() {
        return mIsMutes;
    }

    public void setMutes(boolean mMutes) {
        this.mIsMutes = mMutes;
    }

    public boolean isHandFree() {
        return mIsHandFree;
    }

    public void setHandFree(boolean handFree) {
        this.mIsHandFree = handFree;
    }
}
