/*
 * Wraps one app-wide ArtcEngine for one-to-one video and voice calls, and keeps the call's ids,
 * display flags and timer state between screens. create builds the engine and installs a handler
 * that relays most engine events to the caller's VChatEventHandler. It then initializes the engine
 * with a config from getArtcConfig and registers a local broadcast receiver for hang-up, ringing
 * and room-change actions. Screens call the channel, view, mute and preview methods, which reach
 * the engine only once it exists. In window mode, network loss, hang-up broadcasts and the home
 * key are handled here directly, and leaveChannel tears down the engine, receivers and per-call
 * fields. Every method first checks the static $ipChange hook and, when it is set, passes its
 * signature string and arguments to it instead of running its own body.
 */
package com.alibaba.mobileim.vchat.presenter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.widget.Toast;

import com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomManager;
import com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomOperation;
import com.alibaba.mobileim.vchat.ui.VideoChatActivity;
import com.alibaba.mobileim.vchat.ui.VideoChatFloatViewManager;
import com.alibaba.mobileim.vchat.ui.VoiceChatActivity;
import com.alibaba.mobileim.vchat.ui.VoiceChatFloatViewManager;
import com.alibaba.mobileim.vchat.utils.LogUtils;
import com.alibaba.mobileim.vchat.utils.Utils;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.artc.api.AConstants;
import com.taobao.artc.api.ArtcConfig;
import com.taobao.artc.api.ArtcEngine;
import com.taobao.artc.api.ArtcException;
import com.taobao.artc.api.ArtcStats;
import com.taobao.artc.api.IArtcEngineEventHandler;
import com.taobao.artc.api.LocalVideoStats;
import com.taobao.artc.api.RemoteVideoStats;
import com.taobao.homeai.R;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.UIHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.webrtc.SurfaceViewRenderer;

public class VChatEngineManager {

    public static transient volatile IpChange $ipChange;
    private static final String TAG = "VChatEngineManager";
    /**
     * Created eagerly when the class loads, so getInstance never returns null and mReceiver
     * already exists before create registers it.
     */
    private static VChatEngineManager instance = new VChatEngineManager();
    /**
     * Each engine callback reads this field at the moment it fires, so nulling it in leaveChannel
     * or destroy stops forwarding without unregistering the engine handler.
     */
    private VChatEventHandler mEventHandler;
    /**
     * Assigned only by create and never set back to null; leaveChannel uninitializes the engine
     * but keeps the reference, so the pass-through methods still call into it afterwards.
     */
    private ArtcEngine artcEngine;
    /**
     * Stored by setRemoteView only when the engine exists; exchangeVideoWindow reads it to know
     * which renderer to move into the local role.
     */
    private SurfaceViewRenderer mRemoteSurfaceViewRenderer;
    /**
     * Stored by setLocalView only when the engine exists; it is the counterpart that
     * exchangeVideoWindow moves into the remote role.
     */
    private SurfaceViewRenderer mLocalSurfaceViewRenderer;
    /**
     * Starts empty, is set by setChannelId or saveVideoChatEnvWithoutReceiver, and becomes null in
     * leaveChannel, so callers of getChannelId may see an empty string, an id or null.
     */
    private String channelId = "";
    /**
     * Peer id; set by create, setTargetId or saveVideoChatEnvWithoutReceiver and nulled by
     * leaveChannel, after which getTargetId returns null.
     */
    private String targetId = "";
    /**
     * Starts as the peer id in create and flips between the peer id and mLocalId on each
     * exchangeVideoWindow call; leaveChannel does not reset it.
     */
    private String mCurrentMainId;
    private String mLocalId;
    private VideoChatPresenter mVideoChatPresenter;
    /**
     * Gate for the manager's own call handling: the network-loss branches, every mReceiver action
     * and the home-key notification act only while this is true, and leaveChannel clears it.
     */
    private boolean mInWindowMode = false;
    private UserContext mUserContext;
    /**
     * Keeps setupTime from starting a second timer; only leaveChannel clears it, cancelTimer does
     * not.
     */
    private boolean mTimeStarted = false;
    /**
     * Number of one-second ticks counted on the UI thread since setupTime last started the timer.
     */
    private int time;
    private Timer mTimer;
    private VideoTimeUpdateListener mVideoTimeUpdateListener;
    private HomeKeyEventBroadCastReceiver mHomeKeyEventBroadCastReceiver;
    private String mNick;
    private long mTribeId;
    private boolean mIsMultiChat;
    private String mAvatarUrl;
    /**
     * Selects the voice or video call activity in handleHomeKeyEvent and the kind of network
     * message sent by the window-mode handlers; leaveChannel resets it to false.
     */
    private boolean mIsVoiceChat = false;
    private long timePageStart;//获取页面加载的时间
    private boolean mIsCameraError;//相机不可用
    private boolean mVideoMuter;
    private boolean mVideoSpeakerMute;
    private boolean mVideoDisablesCamera;
    private boolean mVoiceHandFree;
    private boolean mVoiceMuter;

    private VChatEngineManager() {

    }

    public static VChatEngineManager getInstance() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {

            return (VChatEngineManager) ipChange.ipc$dispatch("getInstance.()Lcom/alibaba/mobileim/vchat/presenter/VChatEngineManager;", new Object[0]);
        }
        return instance;
    }

    /**
     * Must run before the other engine methods, since they do nothing while artcEngine is null. It
     * stores the user context and ids, creates a fresh VideoChatPresenter and engine, and sets
     * mCurrentMainId to the peer so the peer starts as the main video.
     */
    public void create(Context context, String appkey, String userID, String serviceName, UserContext userContext, String targetId, VChatEventHandler eventHandler) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("create.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;Lcom/alibaba/mobileim/vchat/presenter/VChatEventHandler;)V", new Object[]{this, context, appkey, userID, serviceName, userContext, targetId, eventHandler});
        } else {
            mUserContext = userContext;
            mVideoChatPresenter = new VideoChatPresenter(userContext);
            artcEngine = ArtcEngine.create(context);
            mEventHandler = eventHandler;
            this.targetId = targetId;
            mLocalId = userID;
            mCurrentMainId = targetId;

            // The anonymous handler captures create's userContext and targetId parameters, which
            // the window-mode branches use even after leaveChannel has nulled the fields.
            IArtcEngineEventHandler handler = new IArtcEngineEventHandler() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onSignalChannelAvailable() {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onSignalChannelAvailable.()V", new Object[]{this});
                    } else if (mEventHandler != null) {
                        mEventHandler.onSignalChannelAvailable();
                    }
                }

                @Override
                public void onCreateChannelSuccess(String s) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onCreateChannelSuccess.(Ljava/lang/String;)V", new Object[]{this, s});
                    } else if (mEventHandler != null) {
                        mEventHandler.onCreateChannelSuccess(s);
                    }
                }

                @Override
                public void onChannelClosed(String s, String s1, int i) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onChannelClosed.(Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{this, s, s1, new Integer(i)});
                    }
                }

                @Override
                public void onJoinChannelSuccess(int i) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onJoinChannelSuccess.(I)V", new Object[]{this, new Integer(i)});
                    } else if (mEventHandler != null) {
                        mEventHandler.onJoinChannelSuccess(i);
                    }
                }

                @Override
                public void onUserJoinedChannel(String s) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onUserJoinedChannel.(Ljava/lang/String;)V", new Object[]{this, s});
                    } else if (mEventHandler != null) {
                        mEventHandler.onUserJoinedChannel(s);
                    }
                }

                @Override
                public void onUserLeftChannel(String s, int reason) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onUserLeftChannel.(Ljava/lang/String;I)V", new Object[]{this, s, new Integer(reason)});
                    } else {
                        // The caller's handler hears about the departure before any window-mode
                        // teardown, because leaveChannel below nulls mEventHandler.
                        if (mEventHandler != null) {
                            mEventHandler.onUserLeftChannel(s, reason);
                        }
                        LogUtils.i(TAG, "onUserLeftChannel:" + reason);
                        if (mInWindowMode && reason == 1) {//网络断开
                            // The message and toast are posted to the UI thread and run after the
                            // leaveChannel call below has already nulled the fields, so the peer
                            // id comes from create's captured parameter, not from the targetId
                            // field, and the voice flag is copied before the post.
                            handleOnUserOffline(userContext, targetId);

                            leaveChannel();
                        }
                    }
                }

                @Override
                public void onLeaveChannel(ArtcStats artcStats) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onLeaveChannel.(Lcom/taobao/artc/api/ArtcStats;)V", new Object[]{this, artcStats});
                    } else if (mEventHandler != null) {
                        mEventHandler.onLeaveChannel(artcStats);
                    }
                }

                @Override
                public void onUserOffline(String s, int i) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onUserOffline.(Ljava/lang/String;I)V", new Object[]{this, s, new Integer(i)});
                    } else if (mEventHandler != null) {
                        mEventHandler.onUserOffline(s, i);
                    }

                }

                @Override
                public void onError(AConstants.ArtcErrorEvent artcErrorCode, int i) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onError.(Lcom/taobao/artc/api/AConstants$ArtcErrorEvent;I)V", new Object[]{this, artcErrorCode, new Integer(i)});
                    } else {
                        // The error name is logged only when an event object is present, so a null
                        // code goes straight to the handler without a log line.
                        if (artcErrorCode != null) {
                            LogUtils.i(TAG, "onError:" + artcErrorCode.name());
                        }
                        // With a handler attached the error is only forwarded. With none, for
                        // example after leaveChannel or destroy, a camera-unavailable event is
                        // kept in mIsCameraError so a later screen can read it through
                        // isCameraError.
                        if (mEventHandler != null) {
                            mEventHandler.onError(artcErrorCode, i);
                        } else if (AConstants.ArtcErrorEvent.ARTC_EVENT_CAMERA_UNAVAILABLE == artcErrorCode) {
                            mIsCameraError = true;
                        }
                    }
                }

                @Override
                public void onAudioRouteChanged(int i) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onAudioRouteChanged.(I)V", new Object[]{this, new Integer(i)});
                    } else if (mEventHandler != null) {
                        mEventHandler.onAudioRouteChanged(i);
                    }
                }

                @Override
                public void onAudioQuality(int i, short s, short s1) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onAudioQuality.(ISS)V", new Object[]{this, new Integer(i), new Short(s), new Short(s1)});
                    } else if (mEventHandler != null) {
                        mEventHandler.onAudioQuality(i, s, s1);
                    }
                }

                @Override
                public void onRtcStats(ArtcStats artcStats) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onRtcStats.(Lcom/taobao/artc/api/ArtcStats;)V", new Object[]{this, artcStats});
                    } else if (mEventHandler != null) {
                        mEventHandler.onRtcStats(artcStats);
                    }
                }

                @Override
                public void onLocalVideoStats(LocalVideoStats localVideoStats) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onLocalVideoStats.(Lcom/taobao/artc/api/LocalVideoStats;)V", new Object[]{this, localVideoStats});
                    } else if (mEventHandler != null) {
                        mEventHandler.onLocalVideoStats(localVideoStats);
                    }
                }

                @Override
                public void onRemoteVideoStats(RemoteVideoStats remoteVideoStats) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onRemoteVideoStats.(Lcom/taobao/artc/api/RemoteVideoStats;)V", new Object[]{this, remoteVideoStats});
                    } else if (mEventHandler != null) {
                        mEventHandler.onRemoteVideoStats(remoteVideoStats);
                    }
                }

                @Override
                public void onConnectionInterrupted() {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onConnectionInterrupted.()V", new Object[]{this});
                    } else if (mEventHandler != null) {
                        mEventHandler.onConnectionInterrupted();
                    }
                }

                @Override
                public void onConnectionLost() {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onConnectionLost.()V", new Object[]{this});
                    } else {
                        // As in onUserLeftChannel, the handler is told first. In window mode the
                        // manager then reports the loss itself using create's captured userContext
                        // and targetId, and leaves the channel.
                        if (mEventHandler != null) {
                            mEventHandler.onConnectionLost();
                        }
                        if (mInWindowMode) {
                            handleOnConnectionLost(userContext, targetId);
                            leaveChannel();
                        }
                    }
                }

                @Override
                public void onFirstLocalVideoFrame(int i, int i1) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onFirstLocalVideoFrame.(II)V", new Object[]{this, new Integer(i), new Integer(i1)});
                    } else if (mEventHandler != null) {
                        mEventHandler.onFirstLocalVideoFrame(i, i1);
                    }
                }

                public void onFirstRemoteVideoFrame(int i, int i1) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onFirstRemoteVideoFrame.(II)V", new Object[]{this, new Integer(i), new Integer(i1)});
                    } else if (mEventHandler != null) {
                        mEventHandler.onFirstRemoteVideoFrame(i, i1);
                    }
                }

                @Override
                public void onBlueToothDeviceDisconnected() throws ArtcException {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onBlueToothDeviceDisconnected.()V", new Object[]{this});
                    } else if (mEventHandler != null) {
                        mEventHandler.onBlueToothDeviceDisconnected();
                    }
                }

                @Override
                public void onBlueToothDeviceconnected() throws ArtcException {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onBlueToothDeviceconnected.()V", new Object[]{this});
                    } else if (mEventHandler != null) {
                        mEventHandler.onBlueToothDeviceconnected();
                    }
                }

                @Override
                public void onCall(String s, String s1, String s2, int i) throws ArtcException {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onCall.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{this, s, s1, s2, new Integer(i)});
                    } else if (mEventHandler != null) {
                        mEventHandler.onCall(s, s1, s2, i);
                    }
                }

                public void onCalled(String s, String s1, String s2, int i, int i1) throws ArtcException {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onCalled.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;II)V", new Object[]{this, s, s1, s2, new Integer(i), new Integer(i1)});
                    }
                }

                @Override
                public void onInvited(String s, String s1, int i) throws ArtcException {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onInvited.(Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{this, s, s1, new Integer(i)});
                    }
                }

                @Override
                public void onAnswered(String s, String s1, String s2, int i, int i1) throws ArtcException {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onAnswered.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;II)V", new Object[]{this, s, s1, s2, new Integer(i), new Integer(i1)});
                    }
                }

                @Override
                public void onAnswer(String s, String s1, int i) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onAnswer.(Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{this, s, s1, new Integer(i)});
                    }
                }

                @Override
                public void onKicked(String s, String s1) throws ArtcException {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onKicked.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, s, s1});
                    }
                }

                @Override
                public void onCancelCall(String s, String s1) throws ArtcException {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onCancelCall.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, s, s1});
                    } else if (mEventHandler != null) {
                        mEventHandler.onCancelCall(s, s1);
                    }
                }

                @Override
                public void onCallTimeout() throws ArtcException {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onCallTimeout.()V", new Object[]{this});
                    }
                }

                @Override
                public void onLastmileQuality(int i) throws ArtcException {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onLastmileQuality.(I)V", new Object[]{this, new Integer(i)});
                    } else if (mEventHandler != null) {
                        mEventHandler.onLastmileQuality(i);
                    }

                }

                @Override
                public void onCameraSwitchDone(boolean isFront) throws ArtcException {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onCameraSwitchDone.(Z)V", new Object[]{this, new Boolean(isFront)});
                    } else if (mEventHandler != null) {
                        mEventHandler.onCameraSwitchDone(isFront);
                    }
                }
            };

            // The handler is registered, then the engine is initialized with the built config, and
            // only then given the user id.
            artcEngine.registerHandler(handler);
            artcEngine.initialize(getArtcConfig(appkey, userID, serviceName));
            artcEngine.setUserId(userID);

            // These four actions are the ones mReceiver handles. It is registered on the
            // application's LocalBroadcastManager here and unregistered in leaveChannel.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_CALLER_HANG_UP");
            intentFilter.addAction("ACTION_CHANGE_TO_ROOM");
            intentFilter.addAction("ACTION_CALL_STATE_RINGING");
            intentFilter.addAction("VOICE_ACTION_CALLER_HANG_UP");
            LocalBroadcastManager.getInstance(Utils.getApplication()).registerReceiver(mReceiver, intentFilter);
        }
    }

    /**
     * Only uninitializes the engine. Unlike leaveChannel, it does not leave the channel,
     * unregister receivers or clear any fields.
     */
    public void unInitialize() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("unInitialize.()V", new Object[]{this});
        } else if (null != artcEngine) {
            artcEngine.unInitialize();
        }

    }

    /**
     * Builds the engine config from the app key, user id and service name, always asking for
     * beauty resources to be loaded. The Accs-connection check and the environment depend on the
     * host app and on the optional custom operation.
     */
    private ArtcConfig getArtcConfig(String appkey, String userId, String serviceName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {

            return (ArtcConfig) ipChange.ipc$dispatch("getArtcConfig.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/artc/api/ArtcConfig;", new Object[]{this, appkey, userId, serviceName});
        }
        ArtcConfig.Builder builder = new ArtcConfig.Builder();
        builder.setAppKey(appkey);
        builder.setLocalUserId(userId);
        builder.setServiceName(serviceName);
        builder.setLoadBeautyResource(true);

        // The Accs-connection check is turned off when Utils reports the host as Taobao or TM. The
        // custom-operation test below can also turn it off, and nothing turns it back on, so
        // either condition is enough.
        if (Utils.isTaobao() || Utils.isTM()) {
            builder.setCheckAccsConnection(false);
        }

        VideoChatCustomOperation videoChatCustomOperation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
        if (videoChatCustomOperation != null) {
            if (videoChatCustomOperation.supportAccs()) {
                builder.setCheckAccsConnection(false);
            }
        }

        // When no custom operation is installed, setEnvironment is never called and the builder's
        // own default applies.
        if (null != videoChatCustomOperation) {
            int environment = videoChatCustomOperation.getEnvironment();
            builder.setEnvironment(environment);
        }

        return builder.build();
    }

    /**
     * Does nothing before create; the channel id passed here is not stored in the channelId field.
     */
    public void createChannel(String channelId) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("createChannel.(Ljava/lang/String;)V", new Object[]{this, channelId});
        } else if (null != artcEngine) {
            artcEngine.createChannel(channelId);
        }
    }

    /**
     * Rechecks window mode on the singleton, then queues the UI work on the UI thread. That work
     * sends the peer-network message, removes both the video and the voice float view (whichever
     * is showing) and shows a toast.
     */
    private void handleOnUserOffline(final UserContext userContext, final String targetId) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleOnUserOffline.(Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;)V", new Object[]{this, userContext, targetId});
        } else {
            boolean isWindowMode = VChatEngineManager.getInstance().getInWindowMode();
            if (isWindowMode) {
                LogUtils.i(TAG, "onUserOffline:" + targetId);
                final boolean isVoiceChat = mIsVoiceChat;
                try {
                    UIHandler.post(new Runnable() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {

                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            } else {

                                // mVideoChatPresenter is not cleared by leaveChannel, so it is
                                // still usable when this runnable runs after the teardown.
                                mVideoChatPresenter.sendTargetNetWrongMsg(isVoiceChat, targetId);
                                VideoChatFloatViewManager.getInstance().removeFloatView();
                                VoiceChatFloatViewManager.getInstance().removeFloatView();
                                Toast.makeText(Utils.getApplication(), Utils.getApplication().getString(R.string.peer_network_too_bad), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same shape as handleOnUserOffline, but it reports the local side's network and uses a
     * different toast string. Here the post is not wrapped in a try, so an exception from
     * UIHandler.post reaches the engine callback.
     */
    private void handleOnConnectionLost(final UserContext userContext, final String targetId) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleOnConnectionLost.(Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;)V", new Object[]{this, userContext, targetId});
        } else {
            boolean isInWindowMode = VChatEngineManager.getInstance().getInWindowMode();
            if (isInWindowMode) {
                final boolean isVoiceChat = mIsVoiceChat;
                UIHandler.post(new Runnable() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {

                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {

                            mVideoChatPresenter.sendSelfNetWrongMsg(isVoiceChat, targetId);
                            VideoChatFloatViewManager.getInstance().removeFloatView();
                            VoiceChatFloatViewManager.getInstance().removeFloatView();
                            Toast.makeText(Utils.getApplication(), Utils.getApplication().getResources().getString(R.string.video_chat_broken_with_network), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Pass-through to the engine; the reset flag is handed on unchanged and the call is ignored
     * before create.
     */
    public void setChannelProfile(AConstants.ArtcChannelProfile artcChannelProfile, boolean reset) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setChannelProfile.(Lcom/taobao/artc/api/AConstants$ArtcChannelProfile;Z)V", new Object[]{this, artcChannelProfile, new Boolean(reset)});
        } else if (null != artcEngine) {
            artcEngine.setChannelProfile(artcChannelProfile, reset);
        }
    }

    /**
     * Pass-through to the engine; like setChannelProfile it is ignored while artcEngine is null.
     */
    public void setVideoProfile(AConstants.ArtcVideoProfile artcVideoProfile, boolean reset) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVideoProfile.(Lcom/taobao/artc/api/AConstants$ArtcVideoProfile;Z)V", new Object[]{this, artcVideoProfile, new Boolean(reset)});
        } else if (null != artcEngine) {
            artcEngine.setVideoProfile(artcVideoProfile, reset);
        }
    }

    /**
     * Maps the index to a resolution: 0 to 180P, 1 to 270P, 2 to 288P, 3 to 360P, 4 to 368P, 5 to
     * 720P. For example, index 3 passes ARTC_VIDEO_RESOLUTION_360P. Any other index makes get
     * return null, which is handed to the engine, and any Throwable from the call is printed and
     * dropped.
     */
    public void setVideoResolution(int index, boolean reset) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVideoResolution.(IZ)V", new Object[]{this, new Integer(index), new Boolean(reset)});
        } else if (null != artcEngine) {
            try {
                Map<Integer, AConstants.ArtcVideoResolutionType> profiles = new HashMap<>();
                profiles.put(0, AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_180P);
                profiles.put(1, AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_270P);
                profiles.put(2, AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_288P);
                profiles.put(3, AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_360P);
                profiles.put(4, AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_368P);
                profiles.put(5, AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_720P);
                artcEngine.setVideoResolution(profiles.get(index), reset);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The request is logged even when no engine exists, so the log does not prove the speaker
     * state changed.
     */
    public void setEnableSpeakerphone(boolean enable) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setEnableSpeakerphone.(Z)V", new Object[]{this, new Boolean(enable)});
        } else {
            LogUtils.i(TAG, "setEnableSpeakerphone :" + enable);
            if (null != artcEngine) {
                artcEngine.setEnableSpeakerphone(enable);
            }
        }
    }

    /**
     * The renderer is remembered only when it was also given to the engine; exchangeVideoWindow
     * depends on this pairing.
     */
    public void setLocalView(SurfaceViewRenderer renderView) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLocalView.(Lorg/webrtc/SurfaceViewRenderer;)V", new Object[]{this, renderView});
        } else if (null != artcEngine) {
            LogUtils.i(TAG, "setupLocalVideo:" + renderView);
            artcEngine.setLocalView(renderView);
            mLocalSurfaceViewRenderer = renderView;
        }
    }

    /**
     * Toggles sending of local video in the engine; the mVideoMuter and mVideoDisablesCamera flags
     * are separate and not touched here.
     */
    public void muteLocalVideoStream(boolean mute) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("muteLocalVideoStream.(Z)V", new Object[]{this, new Boolean(mute)});
        } else {
            LogUtils.i(TAG, "muteLocalVideoStream:" + mute);
            if (null != artcEngine) {
                artcEngine.muteLocalVideoStream(mute);
            }
        }
    }

    /**
     * Toggles sending of local audio in the engine; the mVoiceMuter flag is kept separately by
     * setVoiceMuter.
     */
    public void muteLocalAudioStream(boolean mute) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("muteLocalAudioStream.(Z)V", new Object[]{this, new Boolean(mute)});
        } else {
            LogUtils.i(TAG, "muteLocalAudioStream:" + mute);
            if (null != artcEngine) {
                artcEngine.muteLocalAudioStream(mute);
            }
        }
    }

    /**
     * Forwards the single flag to the engine's muteRemoteAudioStream, which covers the remote
     * audio without naming a user.
     */
    public void muteAllRemoteAudioStreams(boolean mute) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("muteAllRemoteAudioStreams.(Z)V", new Object[]{this, new Boolean(mute)});
        } else {
            LogUtils.i(TAG, "muteAllRemoteAudioStreams：" + mute);
            if (null != artcEngine) {
                artcEngine.muteRemoteAudioStream(mute);
            }
        }
    }

    /**
     * Asks the engine to change cameras; the result arrives later through onCameraSwitchDone on
     * the registered handler.
     */
    public void switchCamera() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("switchCamera.()V", new Object[]{this});
        } else if (null != artcEngine) {
            artcEngine.switchCamera();
        }
    }

    /**
     * Ends the call and resets per-call state. mCurrentMainId, mAvatarUrl, mIsMultiChat, mTribeId,
     * mIsCameraError, mVideoChatPresenter and the timer are left as they are; cancelTimer stops
     * the timer separately.
     */
    public void leaveChannel() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("leaveChannel.()V", new Object[]{this});
        } else {
            LogUtils.i(TAG, "leaveChannel");
            // Cleared first, so no engine callback raised during or after the teardown reaches the
            // old handler.
            mEventHandler = null;
            // The engine steps are guarded so that a failure is printed and the remaining cleanup
            // still runs.
            try {
                if (null != artcEngine) {
                    artcEngine.leaveChannel();
                    artcEngine.unInitialize();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            mInWindowMode = false;
            mTimeStarted = false;
            // The home-key receiver is registered on the application context by saveVideoChatEnv.
            // Context.unregisterReceiver throws when the receiver is not registered, hence the
            // guard. Nulling the field lets the next saveVideoChatEnv register a fresh receiver.
            if (mHomeKeyEventBroadCastReceiver != null) {
                try {
                    Utils.getApplication().unregisterReceiver(mHomeKeyEventBroadCastReceiver);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                mHomeKeyEventBroadCastReceiver = null;
            }
            mUserContext = null;
            channelId = null;
            targetId = null;
            mNick = null;
            mIsVoiceChat = false;
            mLocalId = null;
            VideoPhoneManager.getInstance().recycPhoneListener();
            try {
                // Undoes the registration made in create; it is guarded so that a second
                // leaveChannel does not stop on an exception.
                LocalBroadcastManager.getInstance(Utils.getApplication()).unregisterReceiver(mReceiver);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The UI toggle flags go back to false, so the next call's screens start from unmuted,
            // speaker-on, camera-on defaults as read through the getters.
            mVideoMuter = false;
            mVideoSpeakerMute = false;
            mVideoDisablesCamera = false;
            mVoiceHandFree = false;
            mVoiceMuter = false;
        }
    }

    /**
     * Only detaches the caller's handler. The engine stays initialized and in its channel, and the
     * receivers and fields are kept.
     */
    public void destroy() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
        } else {
            mEventHandler = null;
        }

    }

    /**
     * The channel id is logged and passed on but not stored, so getChannelId still returns
     * whatever setChannelId last set.
     */
    public void joinChannel(String channelId) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("joinChannel.(Ljava/lang/String;)V", new Object[]{this, channelId});
        } else {
            LogUtils.i(TAG, "joinChannel:" + channelId);
            if (null != artcEngine) {
                artcEngine.joinChannel(channelId);
            }
        }
    }

    public void setRemoteView(SurfaceViewRenderer viewRenderer) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRemoteView.(Lorg/webrtc/SurfaceViewRenderer;)V", new Object[]{this, viewRenderer});
        } else if (null != artcEngine) {
            LogUtils.i(TAG, "setupRemoteVideo:" + viewRenderer);
            artcEngine.setRemoteView(viewRenderer);
            mRemoteSurfaceViewRenderer = viewRenderer;
        }
    }

    /**
     * Swaps which video is shown as main. For example, with peer "b" and local "a", mCurrentMainId
     * goes from "b" to "a", and back to "b" on the next call. Because the setters below also
     * update the stored renderers, a second call swaps the views back.
     */
    public void exchangeVideoWindow() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("exchangeVideoWindow.()V", new Object[]{this});
        } else {
            // mCurrentMainId is compared against the current targetId field, so a later
            // setTargetId changes which branch runs.
            if (mCurrentMainId.equals(targetId)) {
                mCurrentMainId = mLocalId;
            } else {
                mCurrentMainId = targetId;
            }
            SurfaceViewRenderer remoteModel = mRemoteSurfaceViewRenderer;
            SurfaceViewRenderer localModel = mLocalSurfaceViewRenderer;

            // Both views are detached before being reassigned, so between the two assignments no
            // renderer is bound as both local and remote.
            setRemoteView(null);
            setLocalView(null);
            setRemoteView(localModel);
            setLocalView(remoteModel);
        }

    }

    /**
     * Registers the home-key receiver only once per call, on the system-dialog-close broadcast.
     * Later calls just update the nick, avatar and multi-chat flag that handleHomeKeyEvent puts in
     * its intent.
     */
    public void saveVideoChatEnv(String nick, boolean isMultiChat, String avatarUrl) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("saveVideoChatEnv.(Ljava/lang/String;ZLjava/lang/String;)V", new Object[]{this, nick, new Boolean(isMultiChat), avatarUrl});
        } else {
            if (mHomeKeyEventBroadCastReceiver == null) {
                mHomeKeyEventBroadCastReceiver = new HomeKeyEventBroadCastReceiver();
                Utils.getApplication().registerReceiver(mHomeKeyEventBroadCastReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            }
            mNick = nick;
            mAvatarUrl = avatarUrl;
            mIsMultiChat = isMultiChat;
        }
    }

    /**
     * Also sets the channel and peer ids, but registers no home-key receiver and leaves mAvatarUrl
     * unchanged.
     */
    public void saveVideoChatEnvWithoutReceiver(String channelId, String target, String nick, boolean isMultiChat) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("saveVideoChatEnvWithoutReceiver.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{this, channelId, target, nick, new Boolean(isMultiChat)});
        } else {
            this.channelId = channelId;
            this.targetId = target;
            this.mNick = nick;
            this.mIsMultiChat = isMultiChat;
        }
    }

    public String getChannelId() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {

            return (String) ipChange.ipc$dispatch("getChannelId.()Ljava/lang/String;", new Object[]{this});
        }
        return channelId;
    }

    public void setChannelId(String channelId) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setChannelId.(Ljava/lang/String;)V", new Object[]{this, channelId});
        } else {
            this.channelId = channelId;
        }
    }

    /**
     * Returns null after leaveChannel until the id is set again.
     */
    public String getTargetId() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {

            return (String) ipChange.ipc$dispatch("getTargetId.()Ljava/lang/String;", new Object[]{this});
        }
        return targetId;
    }

    public void setTargetId(String targetId) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTargetId.(Ljava/lang/String;)V", new Object[]{this, targetId});
        } else {
            this.targetId = targetId;
        }
    }

    /**
     * Turning this on enables the manager's own handling of network loss, broadcasts and the home
     * key; leaveChannel and the hang-up broadcasts turn it off.
     */
    public void setInWindowMode(boolean inWindowMode) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setInWindowMode.(Z)V", new Object[]{this, new Boolean(inWindowMode)});
        } else {
            this.mInWindowMode = inWindowMode;
        }
    }

    public boolean getInWindowMode() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {

            return ((Boolean) ipChange.ipc$dispatch("getInWindowMode.()Z", new Object[]{this})).booleanValue();
        }
        return mInWindowMode;
    }

    /**
     * Starts a once-per-second counter unless one was already started since the last leaveChannel.
     * The counter restarts at 0 and any older Timer is cancelled first, which is why the null
     * check further down always creates a new Timer.
     */
    public void setupTime() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setupTime.()V", new Object[]{this});
        } else if (!mTimeStarted) {
            mTimeStarted = true;
            time = 0;
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            TimerTask task = new TimerTask() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        // TimerTask runs on the Timer's own thread, so the increment and the
                        // listener callback are moved to the UI thread. As a result time is only
                        // changed on the UI thread.
                        UIHandler.post(new Runnable() {

                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {

                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                } else {
                                    time++;
                                    if (mVideoTimeUpdateListener != null) {
                                        mVideoTimeUpdateListener.onTimeUpdate(time);
                                    }
                                }
                            }
                        });
                    }
                }
            };
            if (mTimer == null) {
                mTimer = new Timer();
            }
            // First tick after 1000 ms, then one every 1000 ms; about 3.5 s after start, time is 3
            // and the listener has seen 1, 2 and 3.
            mTimer.schedule(task, 1000, 1000);
        }
    }

    /**
     * Reflects mTimeStarted, which stays true after cancelTimer until leaveChannel.
     */
    public boolean isTimerStarted() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {

            return ((Boolean) ipChange.ipc$dispatch("isTimerStarted.()Z", new Object[]{this})).booleanValue();
        }
        return mTimeStarted;
    }

    /**
     * The listener receives each new tick count on the UI thread; cancelTimer drops it.
     */
    public void setVideoTimeUpdateListener(VideoTimeUpdateListener videoTimeUpdateListener) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVideoTimeUpdateListener.(Lcom/alibaba/mobileim/vchat/presenter/VideoTimeUpdateListener;)V", new Object[]{this, videoTimeUpdateListener});
        } else {
            this.mVideoTimeUpdateListener = videoTimeUpdateListener;
        }
    }

    /**
     * Stops the Timer, drops the listener and zeroes the count. mTimeStarted stays true, so
     * setupTime does nothing until leaveChannel has run.
     */
    public void cancelTimer() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cancelTimer.()V", new Object[]{this});
        } else {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            mVideoTimeUpdateListener = null;
            time = 0;
        }

    }

    /**
     * Never returns less than 1: a count of 0 before the first tick gives 1, and a count of 42
     * gives 42.
     */
    public int getTime() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {

            return ((Number) ipChange.ipc$dispatch("getTime.()I", new Object[]{this})).intValue();
        }
        if (time > 0) {
            return time;
        } else {
            return 1;
        }
    }

    /**
     * Posts an ongoing-call notification that reopens the voice or video call screen with the
     * current user context, channel, peer, nick and avatar.
     */
    private void handleHomeKeyEvent() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleHomeKeyEvent.()V", new Object[]{this});
        } else {
            // Derives a notification number from the app key. For example, a hash of 1000 gives
            // 20056 % 100000 = 20056. It serves as both the pending-intent request code and the
            // notification id, so repeated home presses replace the same entry.
            int notificationNum = Math.abs(Utils.getAppkey().hashCode() + 19056) % 100000;
            Intent intent;
            if (mIsVoiceChat) {
                intent = new Intent(Utils.getApplication(), VoiceChatActivity.class);
            } else {
                intent = new Intent(Utils.getApplication(), VideoChatActivity.class);
            }
            // The intent is started from the application context, which outside an activity
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("user_context", mUserContext);
            intent.putExtra("EXTRA_OPEN_TYPE", 3);
            intent.putExtra("EXTRA_CALLING_TYPE", 256);
            intent.putExtra("EXTRA_CHANNEL_ID", VChatEngineManager.getInstance().getChannelId());
            intent.putExtra("EXTRA_TARGET_ID", VChatEngineManager.getInstance().getTargetId());
            LogUtils.i("handleHomeKeyEvent", "mNick:" + mNick);
            intent.putExtra("VideoChatNick", mNick);
            intent.putExtra("VideoChatAvatarUrl", mAvatarUrl);
            VideoChatCustomOperation videoChatCustomOperation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
            // A custom operation that enables custom notifications takes over display entirely
            // with the same number, intent, title and text; otherwise a system notification is
            // built below.
            if (videoChatCustomOperation != null && videoChatCustomOperation.enableCustomNotification()) {
                videoChatCustomOperation.showCustomNotification(notificationNum, intent, mNick, Utils.getApplication().getString(R.string.video_chat_progress));
            } else {
                PendingIntent pendingIntent = PendingIntent.getActivity(Utils.getApplication(), notificationNum, intent, Intent.FLAG_ACTIVITY_NEW_TASK);

                Notification.Builder builder = new Notification.Builder(Utils.getApplication());
                builder.setWhen(System.currentTimeMillis());
                builder.setTicker(Utils.getApplication().getString(R.string.video_chat_progress));
                // Without a custom operation, the application's own icon is used as the small icon.
                if (videoChatCustomOperation != null) {
                    builder.setSmallIcon(videoChatCustomOperation.getAppIconResId());
                } else {
                    builder.setSmallIcon(Utils.getApplication().getApplicationInfo().icon);
                }
                builder.setContentIntent(pendingIntent);
                // The notification is silent and without vibration, and it disappears when tapped.
                builder.setAutoCancel(true);
                builder.setSound(null);
                builder.setVibrate(null);
                builder.setContentTitle(mNick);
                builder.setContentText(Utils.getApplication().getString(R.string.video_chat_progress));
                Notification notification;
                // Notification.Builder.build() only exists from API 16, so older devices use
                // getNotification.
                if (Build.VERSION.SDK_INT < 16) {
                    notification = builder.getNotification();
                } else {
                    notification = builder.build();
                }
                NotificationManager manager = (NotificationManager) Utils.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
                // A RuntimeException from notify is logged as a warning instead of being thrown
                // out of the broadcast handling.
                try {
                    manager.notify("push", notificationNum, notification);
                } catch (RuntimeException e) {
                    LogUtils.w(TAG, "handleHomeKeyEvent", e);
                }
            }
        }
    }

    /**
     * Starts the local camera preview in the engine; it is ignored before create.
     */
    public void startPreview() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startPreview.()V", new Object[]{this});
        } else {
            LogUtils.i(TAG, "startPreview");
            if (artcEngine != null) {
                artcEngine.startPreview();
            }
        }
    }

    public void stopPreview() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("stopPreview.()V", new Object[]{this});
        } else {
            LogUtils.i(TAG, "stopPreview");
            if (artcEngine != null) {
                artcEngine.stopPreview();
            }
        }
    }

    /**
     * Also set to true by the ACTION_CHANGE_TO_ROOM broadcast; leaveChannel does not reset it.
     */
    public boolean isMultiChat() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {

            return ((Boolean) ipChange.ipc$dispatch("isMultiChat.()Z", new Object[]{this})).booleanValue();
        }
        return mIsMultiChat;
    }

    public void setIsMultiChat(boolean isMultiChat) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIsMultiChat.(Z)V", new Object[]{this, new Boolean(isMultiChat)});
        } else {
            this.mIsMultiChat = isMultiChat;
        }
    }

    /**
     * Only stored and returned here; nothing in this class reads it, and leaveChannel keeps it.
     */
    public long getTribeId() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {

            return ((Number) ipChange.ipc$dispatch("getTribeId.()J", new Object[]{this})).longValue();
        }
        return mTribeId;
    }

    public void setTribeId(long tribeId) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTribeId.(J)V", new Object[]{this, new Long(tribeId)});
        } else {
            this.mTribeId = tribeId;
        }
    }

    public void setIsVoiceChat(boolean isVoiceChat) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIsVoiceChat.(Z)V", new Object[]{this, new Boolean(isVoiceChat)});
        } else {
            this.mIsVoiceChat = isVoiceChat;
        }
    }

    /**
     * Says whose video is currently main, either the peer id or mLocalId, as toggled by
     * exchangeVideoWindow.
     */
    public String getCurrentMainId() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {

            return (String) ipChange.ipc$dispatch("getCurrentMainId.()Ljava/lang/String;", new Object[]{this});
        }
        return mCurrentMainId;
    }

    public String getLocalId() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {

            return (String) ipChange.ipc$dispatch("getLocalId.()Ljava/lang/String;", new Object[]{this});
        }
        return mLocalId;
    }

    /**
     * Returns false when no engine has been created.
     */
    public boolean isFaceBeautyAvailable() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {

            return (Boolean) ipChange.ipc$dispatch("isFaceBeautyAvailable.()Z", new Object[]{this});
        } else if (null != artcEngine) {
            return artcEngine.isFaceBeautyAvailable();
        } else {
            return false;
        }
    }

    public void enableFaceBeauty(boolean enable) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("enableFaceBeauty.(Z)V", new Object[]{this, new Boolean(enable)});
        } else if (null != artcEngine) {
            artcEngine.enableFaceBeauty(enable);
        }
    }

    /**
     * The seven strengths are passed to the engine unchanged and in the same order; nothing is
     * stored, so they are lost if the engine is recreated.
     */
    public void setFaceBeautyParam(float smoothSkin, float sharpen, float displayWhitenStrength,
                                   float displayRuddyStrength, float eyeStrength, float mouthOpenStrength, float thinFaceStrength) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFaceBeautyParam.(FFFFFFF)V", new Object[]{this, new Float(smoothSkin), new Float(sharpen), new Float(displayWhitenStrength), new Float(displayRuddyStrength), new Float(eyeStrength), new Float(mouthOpenStrength), new Float(thinFaceStrength)});
        } else {
            LogUtils.i(TAG, "setFaceBeautyParam");
            if (artcEngine != null) {
                artcEngine.setFaceBeautyParam(smoothSkin, sharpen, displayWhitenStrength,
                        displayRuddyStrength, eyeStrength, mouthOpenStrength, thinFaceStrength);
            }
        }

    }

    /**
     * The mute, speaker, camera and hands-free flags below only record UI state for screens to
     * read back. Their setters do not call the engine, and leaveChannel sets all five to false.
     */
    public boolean isVideoMuter() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {

            return ((Boolean) ipChange.ipc$dispatch("isVideoMuter.()Z", new Object[]{this})).booleanValue();
        }
        return mVideoMuter;
    }

    public void setVideoMuter(boolean videoMuter) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVideoMuter.(Z)V", new Object[]{this, new Boolean(videoMuter)});
        } else {
            this.mVideoMuter = videoMuter;
        }
    }

    public boolean isVideoSpeakerMute() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {

            return ((Boolean) ipChange.ipc$dispatch("isVideoSpeakerMute.()Z", new Object[]{this})).booleanValue();
        }
        return mVideoSpeakerMute;
    }

    public void setVideoSpeakerMute(boolean videoSpeakerMute) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVideoSpeakerMute.(Z)V", new Object[]{this, new Boolean(videoSpeakerMute)});
        } else {
            this.mVideoSpeakerMute = videoSpeakerMute;
        }
    }

    public boolean isCameraDisable() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {

            return ((Boolean) ipChange.ipc$dispatch("isCameraDisable.()Z", new Object[]{this})).booleanValue();
        }
        return mVideoDisablesCamera;
    }

    public void setCameraDisable(boolean videoDisablesCamera) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCameraDisable.(Z)V", new Object[]{this, new Boolean(videoDisablesCamera)});
        } else {
            this.mVideoDisablesCamera = videoDisablesCamera;
        }
    }

    public boolean isVoiceMuter() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {

            return ((Boolean) ipChange.ipc$dispatch("isVoiceMuter.()Z", new Object[]{this})).booleanValue();
        }
        return mVoiceMuter;
    }

    public void setVoiceMuter(boolean voiceMuter) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVoiceMuter.(Z)V", new Object[]{this, new Boolean(voiceMuter)});
        } else {
            this.mVoiceMuter = voiceMuter;
        }
    }

    public boolean isVoiceHandFree() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {

            return ((Boolean) ipChange.ipc$dispatch("isVoiceHandFree.()Z", new Object[]{this})).booleanValue();
        }
        return mVoiceHandFree;
    }

    public void setVoiceHandFree(boolean voiceHandFree) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVoiceHandFree.(Z)V", new Object[]{this, new Boolean(voiceHandFree)});
        } else {
            this.mVoiceHandFree = voiceHandFree;
        }
    }

    /**
     * Set only by onError when no handler is attached; it stays true until resetIsCameraError, and
     * leaveChannel does not clear it.
     */
    public boolean isCameraError() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {

            return ((Boolean) ipChange.ipc$dispatch("isCameraError.()Z", new Object[]{this})).booleanValue();
        }
        return mIsCameraError;
    }

    public void resetIsCameraError() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("resetIsCameraError.()V", new Object[]{this});
        } else {
            mIsCameraError = false;
        }
    }

    public void setStartTime(long startTime) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setStartTime.(J)V", new Object[]{this, new Long(startTime)});
        } else {
            this.timePageStart = startTime;
        }
    }

    /**
     * Milliseconds since setStartTime. For example, a start of 10000 and a current time of 12500
     * give 2500. If setStartTime was never called, the start is 0 and the result is the current
     * epoch time.
     */
    public long getTimeFromStartToEnd() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {

            return ((Number) ipChange.ipc$dispatch("getTimeFromStartToEnd.()J", new Object[]{this})).longValue();
        } else {
            long currentTime = System.currentTimeMillis();
            return currentTime-timePageStart;
        }
    }

    /**
     * Listens for the system-dialog-close broadcast that saveVideoChatEnv registers it for, and
     * shows the call notification when the reason extra is the home key.
     */
    public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

        public static transient volatile IpChange $ipChange;
        public static final String SYSTEM_HOME_KEY = "homekey";
        public static final String SYSTEM_REASON = "reason";
        public static final String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {

            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
            } else if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                // The reason extra may be absent, hence the null check; only the home-key reason
                // while in window mode leads to the notification.
                if (reason != null && reason.equals(SYSTEM_HOME_KEY) && getInWindowMode()) {
                    handleHomeKeyEvent();
                }
            }
        }
    }

    ;

    /**
     * Handles the four local actions registered in create. Outside window mode every action is
     * ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void onReceive(Context context, Intent intent) {

            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
            } else if (mInWindowMode) {
                String action = intent.getAction();
                // Video hang-up by the peer: window mode is cleared, a finish toast is shown, the
                // video float view is removed, speakerphone is turned back on and the channel is
                // left.
                if ("ACTION_CALLER_HANG_UP".equals(action)) {
                    VChatEngineManager.getInstance().setInWindowMode(false);
                    Toast.makeText(context, Utils.getApplication().getString(R.string.video_chat_finish), Toast.LENGTH_SHORT).show();
                    VideoChatFloatViewManager.getInstance().removeFloatView();
                    VChatEngineManager.getInstance().setEnableSpeakerphone(true);
                    VChatEngineManager.getInstance().leaveChannel();
                } else if ("VOICE_ACTION_CALLER_HANG_UP".equals(action)) {
                    VChatEngineManager.getInstance().setInWindowMode(false);
                    Toast hangUpToast = Toast.makeText(context, Utils.getApplication().getString(R.string.peer_finish_audio_chat), Toast.LENGTH_SHORT);
                    hangUpToast.setGravity(Gravity.CENTER, 0, 0);
                    hangUpToast.show();
                    VoiceChatFloatViewManager.getInstance().removeFloatView();
                    VChatEngineManager.getInstance().setEnableSpeakerphone(true);
                    VChatEngineManager.getInstance().leaveChannel();
                } else if ("ACTION_CALL_STATE_RINGING".equals(action)) {
                    VideoChatFloatViewManager.getInstance().removeFloatView();
                    VoiceChatFloatViewManager.getInstance().removeFloatView();
                    VChatEngineManager.getInstance().setEnableSpeakerphone(true);
                    VChatEngineManager.getInstance().leaveChannel();
                } else if ("ACTION_CHANGE_TO_ROOM".equals(action)) {
                    mIsMultiChat = true;
                }
            }
        }
    };

}
