/*
 * Keeps a single process-wide holder for one ArtcEngine call session. create builds and
 * initializes the engine, installs a listener that forwards engine callbacks to the current
 * VChatEventHandler, and subscribes to local hang-up and ringing broadcasts. Screens then drive
 * the session through thin wrappers for channel, views, mute, camera, beauty and preview, each of
 * which does nothing when no engine exists, and they park UI flags here so those flags outlive a
 * screen while the call runs in a floating window. In window mode, peer loss, connection loss,
 * hang-up or ringing close the floating views and call leaveChannel, which tears down the engine,
 * both receivers and the session state. A one-second Timer counts call seconds on the UI handler,
 * and a home-key receiver posts a notification that reopens the call screen.
 */
package com.taobao.message.ui.biz.videochat.vchat.presenter;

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
import com.taobao.message.kit.param.TargetParam;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.ui.biz.videochat.custom.VideoChatCustomManager;
import com.taobao.message.ui.biz.videochat.custom.VideoChatCustomOperation;
import com.taobao.message.ui.biz.videochat.vchat.ui.VideoChatActivity;
import com.taobao.message.ui.biz.videochat.vchat.ui.VideoChatFloatViewManager;
import com.taobao.message.ui.biz.videochat.vchat.ui.VoiceChatActivity;
import com.taobao.message.ui.biz.videochat.vchat.ui.VoiceChatFloatViewManager;
import com.taobao.message.ui.biz.videochat.vchat.utils.LogUtils;
import com.taobao.message.ui.biz.videochat.vchat.utils.Utils;
import com.alibaba.mobileim.vchat.presenter.VChatEventHandler;
import com.alibaba.mobileim.vchat.presenter.VideoTimeUpdateListener;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.webrtc.SurfaceViewRenderer;

/**
 * 单例管理类
 */
public class VChatEngineManager {
    private static final String TAG = "VChatEngineManager";
    /**
     * When this static field is non-null, the methods that read it pass their arguments to
     * ipc$dispatch together with a method descriptor string and return its result instead of
     * running their own body; when it is null each method runs as written below.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same session state.
     */
    private static VChatEngineManager instance = new VChatEngineManager();
    /**
     * Stays null until create runs; most wrappers below test it and silently do nothing without
     * it.
     */
    private ArtcEngine artcEngine;
    /**
     * Receiver of the forwarded engine callbacks. It is set by create and cleared by both destroy
     * and leaveChannel; while it is null, callbacks reach only the local window-mode and
     * camera-error handling.
     */
    private VChatEventHandler mEventHandler;
    /**
     * Starts as an empty string but becomes null after leaveChannel, so readers of getChannelId
     * must accept both.
     */
    private String channelId = "";
    /**
     * Peer id used by exchangeVideoWindow as the reference point when toggling mCurrentTargetId;
     * set from the TargetParam in create and the two setter paths, and nulled by leaveChannel.
     */
    private String mTargetId = "";
    private TargetParam mTargetParam;
    private String mLocalId;
    /**
     * Starts equal to the peer id from create and is flipped between mTargetId and mLocalId by
     * each exchangeVideoWindow call.
     */
    private String mCurrentTargetId;  //表示本地或者远端
    private String mNick;
    private String mAvatarUrl;
    /**
     * Recreated on every create call; handleOnUserOffline and handleOnConnectionLost use it to
     * send the network-failure messages.
     */
    private VideoChatPresenter mVideoChatPresenter;
    /**
     * True while the call is shown as a floating window. Peer loss, connection loss, the local
     * broadcasts and the home key act only while this flag is set; leaveChannel clears it.
     */
    private boolean mInWindowMode = false;
    /**
     * Last renderers handed to the engine through setLocalView and setRemoteView;
     * exchangeVideoWindow reads them to swap the two views.
     */
    private SurfaceViewRenderer mLocalSurfaceViewRenderer;
    private SurfaceViewRenderer mRemoteSurfaceViewRenderer;
    /**
     * Guards setupTime so that only the first call starts counting; leaveChannel clears it, while
     * cancelTimer does not.
     */
    private boolean mTimeStarted = false;
    /**
     * Elapsed call seconds, incremented on the UI handler once per timer tick and reset to 0 by
     * setupTime and cancelTimer.
     */
    private int time;
    private Timer mTimer;
    private VideoTimeUpdateListener mVideoTimeUpdateListener;
    /**
     * Placed into the notification intent by handleHomeKeyEvent; nulled by leaveChannel.
     */
    private UserContext mUserContext;
    /**
     * Non-null only between saveVideoChatEnv and leaveChannel; the null check there keeps the
     * receiver from being registered twice.
     */
    private HomeKeyEventBroadCastReceiver mHomeKeyEventBroadCastReceiver;

    /**
     * Chooses voice or video in the notification target and in the network-failure messages; reset
     * to false by leaveChannel.
     */
    private boolean mIsVoiceChat = false;
    //多人聊天标识
    private boolean mIsMultiChat;
    private long mTribeId;
    /**
     * These five flags hold mute, speaker, camera and hands-free choices for the screens to read
     * back; nothing here applies them to the engine, and leaveChannel resets all of them to false.
     */
    private boolean mVideoMuter;
    private boolean mVideoSpeakerMute;
    private boolean mVideoDisablesCamera;
    private boolean mVoiceMuter;
    private boolean mVoiceHandFree;

    /**
     * Set only when a camera-unavailable error arrives while no event handler is attached, so a
     * screen attached later can query it through isCameraError; cleared only by
     * resetIsCameraError.
     */
    private boolean mIsCameraError;
    /**
     * Wall-clock milliseconds recorded by setStartTime; getTimeFromStartToEnd subtracts it from
     * the current time.
     */
    private long timePageStart;

    /**
     * 构造函数
     */
    private VChatEngineManager() {
    }

    public static VChatEngineManager getInstance() {
        // Returns the eagerly built instance; there is no lazy creation or locking.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (VChatEngineManager) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/ui/biz/videochat/vchat/presenter/VChatEngineManager;", new Object[0]);
        }
        return instance;
    }

    /**
     * 创建ArtcEngine，并初始化
     */
    public void create(Context context, String appkey, String localId, String serviceName, UserContext userContext, TargetParam param, VChatEventHandler eventHandler) {
        // Must run before the other session calls: it stores the user and target, builds a fresh
        // presenter and engine, wires callbacks, initializes the engine with the built config and
        // subscribes to the local broadcasts. param must be non-null, because its target id is
        // read at once.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("create.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/kit/param/UserContext;Lcom/taobao/message/kit/param/TargetParam;Lcom/taobao/message/ui/biz/videochat/vchat/presenter/VChatEventHandler;)V", new Object[]{this, context, appkey, localId, serviceName, userContext, param, eventHandler});
            return;
        }
        mUserContext = userContext;
        mVideoChatPresenter = new VideoChatPresenter(userContext);
        artcEngine = ArtcEngine.create(context);
        mEventHandler = eventHandler;
        // Both the fixed peer id and the currently shown id start as the target, so the first
        // exchangeVideoWindow switches the current id to the local one.
        mTargetId = param.getTargetId();
        mCurrentTargetId = param.getTargetId();
        mTargetParam = param;
        mLocalId = localId;
        // Nearly every callback below forwards to mEventHandler only when it is non-null; the
        // field is read on each callback, so detaching the handler through destroy or leaveChannel
        // takes effect immediately.
        IArtcEngineEventHandler iEngineEventHandler = new IArtcEngineEventHandler() {
            @Override
            public void onCall(String fromUserId, String toUserId, String channelId, int calledType) throws ArtcException {
                if (mEventHandler != null) {
                    mEventHandler.onCall(fromUserId, toUserId, channelId, calledType);
                }
            }

            @Override
            public void onCancelCall(String fromUserId, String toUserId) throws ArtcException {
                if (mEventHandler != null) {
                    mEventHandler.onCancelCall(fromUserId, toUserId);
                }
            }

            // From here through onCallTimeout the signalling callbacks have empty bodies, so
            // answers, incoming calls, channel close, invites, kicks and timeouts are not
            // forwarded to the handler.
            @Override
            public void onAnswer(String fromUserId, String toUserId, int answerCode) {
            }

            @Override
            public void onCalled(String fromUserId, String toUserId, String calledChannelId, int calledType, int calledCode) throws ArtcException {
            }

            @Override
            public void onAnswered(String fromUserId, String toUserId, String answerChannelId, int answerType, int answerCode) throws ArtcException {

            }

            @Override
            public void onChannelClosed(String channelId, String closedUserId, int reason) {
            }

            @Override
            public void onInvited(String fromUserId, String toUserId, int code) throws ArtcException {
            }

            @Override
            public void onKicked(String fromUserId, String toUserId) throws ArtcException {
            }

            @Override
            public void onCallTimeout() throws ArtcException {
            }

            @Override
            public void onSignalChannelAvailable() {
                if (mEventHandler != null) {
                    mEventHandler.onSignalChannelAvailable();
                }
            }

            @Override
            public void onCreateChannelSuccess(String userCfx) {
                if (mEventHandler != null) {
                    mEventHandler.onCreateChannelSuccess(userCfx);
                }
            }

            @Override
            public void onJoinChannelSuccess(int errorCode) {
                if (mEventHandler != null) {
                    mEventHandler.onJoinChannelSuccess(errorCode);
                }
            }

            @Override
            public void onUserJoinedChannel(String userId) {
                if (mEventHandler != null) {
                    mEventHandler.onUserJoinedChannel(userId);
                }
            }

            @Override
            public void onUserLeftChannel(String userId, int reason) {
                if (mEventHandler != null) {
                    mEventHandler.onUserLeftChannel(userId, reason);
                }
                // After forwarding, a floating-window call also ends itself: only when the reason
                // code equals 1 does it notify about the peer's network and leave the channel.
                LogUtils.i(TAG, "onUserLeftChannel:" + reason);
                if (mInWindowMode && reason == 1) {
                    handleOnUserOffline();
                    // handleOnUserOffline only posts its UI work, so this leaveChannel runs first
                    // and resets the shared fields before the posted runnable executes.
                    leaveChannel();
                }
            }

            @Override
            public void onLeaveChannel(ArtcStats artcStats) {
                if (mEventHandler != null) {
                    mEventHandler.onLeaveChannel(artcStats);
                }
            }

            @Override
            public void onUserOffline(String userId, int reason) {
                if (mEventHandler != null) {
                    mEventHandler.onUserOffline(userId, reason);
                }
            }

            @Override
            public void onError(AConstants.ArtcErrorEvent errorEvent, int errorCode) {
                // A null errorEvent is still forwarded; only the log line is skipped.
                if (errorEvent != null) {
                    LogUtils.i(TAG, "onError:" + errorEvent.name());
                }
                if (mEventHandler != null) {
                    mEventHandler.onError(errorEvent, errorCode);
                } else {
                    // With no handler attached, a camera-unavailable error is remembered in
                    // mIsCameraError rather than dropped; other errors are discarded in that case.
                    if (errorEvent == AConstants.ArtcErrorEvent.ARTC_EVENT_CAMERA_UNAVAILABLE) {
                        mIsCameraError = true;
                    }
                }
            }

            @Override
            public void onAudioRouteChanged(int routing) {
                if (mEventHandler != null) {
                    mEventHandler.onAudioRouteChanged(routing);
                }
            }

            @Override
            public void onAudioQuality(int uid, short quality, short delay) {
                if (mEventHandler != null) {
                    mEventHandler.onAudioQuality(uid, quality, delay);
                }
            }

            @Override
            public void onRtcStats(ArtcStats artcStats) {
                if (mEventHandler != null) {
                    mEventHandler.onRtcStats(artcStats);
                }
            }

            @Override
            public void onLocalVideoStats(LocalVideoStats artcStats) {
                if (mEventHandler != null) {
                    mEventHandler.onLocalVideoStats(artcStats);
                }
            }

            @Override
            public void onRemoteVideoStats(RemoteVideoStats artcStats) {
                if (mEventHandler != null) {
                    mEventHandler.onRemoteVideoStats(artcStats);
                }
            }

            @Override
            public void onConnectionInterrupted() {
                if (mEventHandler != null) {
                    mEventHandler.onConnectionInterrupted();
                }
            }

            @Override
            public void onConnectionLost() {
                if (mEventHandler != null) {
                    mEventHandler.onConnectionLost();
                }
                // Unlike onUserLeftChannel, a lost connection ends a floating-window call
                // regardless of any reason code.
                if (mInWindowMode) {
                    handleOnConnectionLost();
                    leaveChannel();
                }
            }

            @Override
            public void onFirstLocalVideoFrame(int width, int height) {
                if (mEventHandler != null) {
                    mEventHandler.onFirstLocalVideoFrame(width, height);
                }
            }

            @Override
            public void onFirstRemoteVideoFrame(int width, int height) {
                if (mEventHandler != null) {
                    mEventHandler.onFirstRemoteVideoFrame(width, height);
                }
            }

            @Override
            public void onBlueToothDeviceDisconnected() throws ArtcException {
                if (mEventHandler != null) {
                    mEventHandler.onBlueToothDeviceDisconnected();
                }
            }

            @Override
            public void onBlueToothDeviceconnected() throws ArtcException {
                if (mEventHandler != null) {
                    mEventHandler.onBlueToothDeviceconnected();
                }
            }

            @Override
            public void onLastmileQuality(int quality) throws ArtcException {
                if (mEventHandler != null) {
                    mEventHandler.onLastmileQuality(quality);
                }
            }

            @Override
            public void onCameraSwitchDone(boolean isFront) throws ArtcException {
                if (mEventHandler != null) {
                    mEventHandler.onCameraSwitchDone(isFront);
                }
            }
        };
        // The handler is registered before initialize, so callbacks raised during initialization
        // already reach the forwarding listener.
        artcEngine.registerHandler(iEngineEventHandler);

        artcEngine.initialize(getArtcConfig(appkey, localId, serviceName));
        // The user id is set on the engine again after initialize, in addition to the local user
        // id already placed in the config.
        artcEngine.setUserId(localId);

        // These are custom action strings on the in-process LocalBroadcastManager, not system
        // broadcasts; mReceiver handles them and leaveChannel unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CALLER_HANG_UP");
        filter.addAction("ACTION_CALL_STATE_RINGING");
        filter.addAction("VOICE_ACTION_CALLER_HANG_UP");
        LocalBroadcastManager.getInstance(Utils.getApplication()).registerReceiver(mReceiver, filter);

    }

    /**
     * Releases the engine only; unlike leaveChannel, it keeps the handler, receivers and stored
     * state, and does not null artcEngine.
     */
    public void unInitialize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("unInitialize.()V", new Object[]{this});
        } else if (artcEngine != null) {
            artcEngine.unInitialize();
        }
    }

    /**
     * 初始化artcConfig
     *
     * @return artcConfig
     */
    private ArtcConfig getArtcConfig(String appkey, String localId, String serviceName) {
        // Builds the engine config from the three arguments with beauty resources enabled, then
        // adjusts it from the optional custom operation. With no custom operation, the ACCS check
        // and environment keep the builder's defaults.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ArtcConfig) ipChange.ipc$dispatch("getArtcConfig.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/artc/api/ArtcConfig;", new Object[]{this, appkey, localId, serviceName});
        }
        ArtcConfig.Builder builder = new ArtcConfig.Builder();
        builder.setAppKey(appkey);
        builder.setLocalUserId(localId);
        builder.setServiceName(serviceName);
        builder.setLoadBeautyResource(true);
        VideoChatCustomOperation customOperation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
        // The ACCS connection check is turned off only when a custom operation exists and reports
        // ACCS support.
        if (customOperation != null && customOperation.supportAccs()) {
            builder.setCheckAccsConnection(false);
        }
        if (customOperation != null) {
            builder.setEnvironment(customOperation.getEnvironment());
        }
        return builder.build();
    }

    /**
     * Create a channel through the engine.
     */
    public void createChannel(String userId) {
        // Asks the engine to create a channel for userId; success comes back through
        // onCreateChannelSuccess, which is forwarded to the handler.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("createChannel.(Ljava/lang/String;)V", new Object[]{this, userId});
            return;
        }
        if (artcEngine != null) {
            artcEngine.createChannel(userId);
        }
    }

    /**
     * 对方掉线时的处理
     */
    private void handleOnUserOffline() {
        // Posts the peer-network-failure steps to the UI handler, and only in window mode: it
        // sends the message through the presenter, removes both floating views and shows a toast.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleOnUserOffline.()V", new Object[]{this});
        } else if (mInWindowMode) {
            final boolean isVoiceChat = mIsVoiceChat;
            final TargetParam targetParam = mTargetParam;
            // A Throwable from posting is only printed, so the caller still goes on to
            // leaveChannel.
            try {
                UIHandler.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        // mIsVoiceChat and mTargetParam are copied when this runnable is posted,
                        // because the leaveChannel that follows the caller may reset them before
                        // it runs on the UI handler.
                        mVideoChatPresenter.sendTargetNetWrongMsg(isVoiceChat, targetParam);
                        // Both float managers are cleared because either a voice or a video
                        // floating window may be the one on screen.
                        VideoChatFloatViewManager.getInstance().removeFloatView();
                        VoiceChatFloatViewManager.getInstance().removeFloatView();
                        Toast.makeText(Utils.getApplication(), Utils.getApplication().getString(R.string.peer_network_too_bad), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 断网时的处理
     */
    private void handleOnConnectionLost() {
        // Same flow as handleOnUserOffline but for the local side: the presenter sends the
        // self-network message and the toast reports the broken connection. Here a failure while
        // posting is not caught.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleOnConnectionLost.()V", new Object[]{this});
        } else if (mInWindowMode) {
            final boolean isVoiceChat = mIsVoiceChat;
            final TargetParam targetParam = mTargetParam;
            UIHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    mVideoChatPresenter.sendSelfNetWrongMsg(isVoiceChat, targetParam);
                    VideoChatFloatViewManager.getInstance().removeFloatView();
                    VoiceChatFloatViewManager.getInstance().removeFloatView();
                    Toast.makeText(Utils.getApplication(), Utils.getApplication().getResources().getString(R.string.video_chat_broken_with_network), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Passes the profile and dual-stream flag straight through; does nothing before create.
     */
    public void setChannelProfile(AConstants.ArtcChannelProfile profile, boolean enableDualStream) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setChannelProfile.(Lcom/taobao/artc/api/AConstants$ArtcChannelProfile;Z)V", new Object[]{this, profile, new Boolean(enableDualStream)});
        } else if (artcEngine != null) {
            artcEngine.setChannelProfile(profile, enableDualStream);
        }
    }

    public void setVideoProfile(AConstants.ArtcVideoProfile profile, boolean enble) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVideoProfile.(Lcom/taobao/artc/api/AConstants$ArtcVideoProfile;Z)V", new Object[]{this, profile, new Boolean(enble)});
        } else if (artcEngine != null) {
            artcEngine.setVideoProfile(profile, enble);
        }
    }

    /**
     * Maps a 0-based index onto a resolution, for example 0 to 180P, 3 to 360P and 5 to 720P, then
     * passes it to the engine with temp. Any other index yields null from the map, which is passed
     * on as is, and any Throwable from the engine is caught and printed.
     */
    public void setVideoResolution(int index, boolean temp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVideoResolution.(IZ)V", new Object[]{this, new Integer(index), new Boolean(temp)});
        } else if (artcEngine != null) {
            try {
                HashMap<Integer, AConstants.ArtcVideoResolutionType> map = new HashMap<>();
                map.put(0, AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_180P);
                map.put(1, AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_270P);
                map.put(2, AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_288P);
                map.put(3, AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_360P);
                map.put(4, AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_368P);
                map.put(5, AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_720P);
                artcEngine.setVideoResolution(map.get(index), temp);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Logs the request even when there is no engine; the engine is called only if it exists.
     */
    public void setEnableSpeakerphone(boolean enableSpeaker) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setEnableSpeakerphone.(Z)V", new Object[]{this, new Boolean(enableSpeaker)});
        } else {
            LogUtils.i(TAG, "setEnableSpeakerphone :" + enableSpeaker);
            if (artcEngine != null) {
                artcEngine.setEnableSpeakerphone(enableSpeaker);
            }
        }
    }

    /**
     * The renderer field is updated only when an engine exists, so before create the stored view
     * stays unchanged.
     */
    public void setLocalView(SurfaceViewRenderer view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLocalView.(Lorg/webrtc/SurfaceViewRenderer;)V", new Object[]{this, view});
        } else if (artcEngine != null) {
            LogUtils.i(TAG, "setupLocalVideo:" + view);
            artcEngine.setLocalView(view);
            mLocalSurfaceViewRenderer = view;
        }
    }

    /**
     * true stops sending local video; the value is logged and forwarded unchanged.
     */
    public void muteLocalVideoStream(boolean isCloseCamera) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("muteLocalVideoStream.(Z)V", new Object[]{this, new Boolean(isCloseCamera)});
        } else {
            LogUtils.i(TAG, "muteLocalVideoStream:" + isCloseCamera);
            if (artcEngine != null) {
                artcEngine.muteLocalVideoStream(isCloseCamera);
            }
        }
    }

    public void muteLocalAudioStream(boolean isAudioMute) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("muteLocalAudioStream.(Z)V", new Object[]{this, new Boolean(isAudioMute)});
        } else {
            LogUtils.i(TAG, "muteLocalAudioStream:" + isAudioMute);
            if (artcEngine != null) {
                artcEngine.muteLocalAudioStream(isAudioMute);
            }
        }
    }

    /**
     * Forwards the flag to muteRemoteAudioStream, which takes a single flag with no user id, so it
     * applies to remote audio as a whole.
     */
    public void muteAllRemoteAudioStreams(boolean isSpeakerMute) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("muteAllRemoteAudioStreams.(Z)V", new Object[]{this, new Boolean(isSpeakerMute)});
        } else {
            LogUtils.i(TAG, "muteAllRemoteAudioStreams：" + isSpeakerMute);
            if (artcEngine != null) {
                artcEngine.muteRemoteAudioStream(isSpeakerMute);
            }
        }
    }

    public void switchCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("switchCamera.()V", new Object[]{this});
        } else if (artcEngine != null) {
            artcEngine.switchCamera();
        }
    }

    /**
     * Full teardown of the session: it detaches the handler, leaves the channel and uninitializes
     * the engine, clears window and timer flags, unregisters both receivers and resets the stored
     * ids and UI flags. It is used by the window-mode callbacks and the broadcast receiver as well
     * as by callers.
     */
    public void leaveChannel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("leaveChannel.()V", new Object[]{this});
            return;
        }
        LogUtils.i(TAG, "leaveChannel");
        // The handler is cleared before the engine is torn down, so callbacks raised during
        // leaveChannel or unInitialize are not forwarded.
        mEventHandler = null;
        // Engine failures during teardown are only printed, so the rest of the state is still
        // reset.
        try {
            if (artcEngine != null) {
                artcEngine.leaveChannel();
                artcEngine.unInitialize();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // mTimeStarted is cleared here but the Timer is not cancelled; cancelTimer handles that
        // separately.
        mInWindowMode = false;
        mTimeStarted = false;
        // The home-key receiver is registered on the application context, so it is unregistered
        // there, and the field is nulled so a later saveVideoChatEnv registers it again.
        if (mHomeKeyEventBroadCastReceiver != null) {
            try {
                Utils.getApplication().unregisterReceiver(mHomeKeyEventBroadCastReceiver);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            mHomeKeyEventBroadCastReceiver = null;
        }

        // artcEngine, mCurrentTargetId, mAvatarUrl, mIsMultiChat, mTribeId and mIsCameraError are
        // not reset here and keep their values into the next session.
        mUserContext = null;
        channelId = null;
        mTargetId = null;
        mNick = null;
        mIsVoiceChat = false;
        mLocalId = null;
        mTargetParam = null;
        VideoPhoneManager.getInstance().recycPhoneListener();
        try {
            // Unregistering is wrapped because leaveChannel may run more than once, for example
            // from a callback and from the receiver, and the receiver may then already be gone.
            LocalBroadcastManager.getInstance(Utils.getApplication()).unregisterReceiver(mReceiver);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        mVideoMuter = false;
        mVideoSpeakerMute = false;
        mVideoDisablesCamera = false;
        mVoiceHandFree = false;
        mVoiceMuter = false;
    }

    /**
     * destroy 将mEventHandler置空
     */
    public void destroy() {
        // Unlike leaveChannel, the engine, channel, receivers and stored state stay as they are;
        // only callback forwarding stops.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
            return;
        }
        mEventHandler = null;
    }

    /**
     * 加入聊天房间
     */
    public void joinChannel(String channelId) {
        // Joins the given channel on the engine; the id is not stored, so getChannelId reflects
        // only setChannelId or saveVideoChatEnvWithoutReceiver.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("joinChannel.(Ljava/lang/String;)V", new Object[]{this, channelId});
        } else {
            LogUtils.i(TAG, "joinChannel:" + channelId);
            if (artcEngine != null) {
                artcEngine.joinChannel(channelId);
            }
        }
    }

    /**
     * Same pattern as setLocalView: the renderer is remembered only when an engine exists.
     */
    public void setRemoteView(SurfaceViewRenderer view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRemoteView.(Lorg/webrtc/SurfaceViewRenderer;)V", new Object[]{this, view});
        } else if (artcEngine != null) {
            LogUtils.i(TAG, "setupRemoteVideo:" + view);
            artcEngine.setRemoteView(view);
            mRemoteSurfaceViewRenderer = view;
        }

    }

    /**
     * Swaps which renderer shows the local and which the remote stream, and flips
     * mCurrentTargetId. For example, with target "B" and local "A": current "B" becomes "A", and
     * the next call turns it back to "B". It needs create to have run, since mCurrentTargetId is
     * dereferenced.
     */
    public void exchangeVideoWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("exchangeVideoWindow.()V", new Object[]{this});
            return;
        } else if (mCurrentTargetId.equals(mTargetId)) {
            mCurrentTargetId = mLocalId;
        } else {
            mCurrentTargetId = mTargetId;
        }

        // The renderers are saved first because setRemoteView(null) and setLocalView(null) also
        // overwrite the stored fields.
        SurfaceViewRenderer remoteView = mRemoteSurfaceViewRenderer;
        SurfaceViewRenderer localView = mLocalSurfaceViewRenderer;
        // Both views are detached before reattaching so the engine never has one renderer bound to
        // both streams at once.
        setRemoteView(null);
        setLocalView(null);
        setRemoteView(localView);
        setLocalView(remoteView);
    }

    /**
     * Stores display data for the floating window and the notification, and registers the home-key
     * receiver once per session.
     */
    public void saveVideoChatEnv(String nick, boolean isMultiChat, String avatarUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("saveVideoChatEnv.(Ljava/lang/String;ZLjava/lang/String;)V", new Object[]{this, nick, new Boolean(isMultiChat), avatarUrl});
            return;
        }
        if (mHomeKeyEventBroadCastReceiver == null) {
            mHomeKeyEventBroadCastReceiver = new HomeKeyEventBroadCastReceiver();
            // Registered on the application context for the system dialog-close broadcast, which
            // is how the home key is detected in HomeKeyEventBroadCastReceiver.
            Utils.getApplication().registerReceiver(mHomeKeyEventBroadCastReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
        mNick = nick;
        mAvatarUrl = avatarUrl;
        mIsMultiChat = isMultiChat;
    }

    /**
     * Alternative to saveVideoChatEnv that also stores the channel and target but registers no
     * home-key receiver and leaves mAvatarUrl untouched. param must be non-null.
     */
    public void saveVideoChatEnvWithoutReceiver(String channelId, TargetParam param, String nick, boolean isMultiChat) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("saveVideoChatEnvWithoutReceiver.(Ljava/lang/String;Lcom/taobao/message/kit/param/TargetParam;Ljava/lang/String;Z)V", new Object[]{this, channelId, param, nick, new Boolean(isMultiChat)});
            return;
        }
        this.channelId = channelId;
        mTargetParam = param;
        mTargetId = param.getTargetId();
        mNick = nick;
        mIsMultiChat = isMultiChat;
    }

    public String getChannelId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getChannelId.()Ljava/lang/String;", new Object[]{this});
        }
        return channelId;
    }

    public void setChannelId(String channelId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setChannelId.(Ljava/lang/String;)V", new Object[]{this, channelId});
            return;
        }
        this.channelId = channelId;
    }

    public String getTargetId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTargetId.()Ljava/lang/String;", new Object[]{this});
        }
        return mTargetId;
    }

    public TargetParam getTargetParam() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TargetParam) ipChange.ipc$dispatch("getTargetParam.()Lcom/taobao/message/kit/param/TargetParam;", new Object[]{this});
        }
        return mTargetParam;
    }

    /**
     * Replaces only the param; mTargetId keeps its old value, so exchangeVideoWindow still
     * compares against the earlier target. Use setTargetParamAndTargetId to update both.
     */
    public void setTargetParam(TargetParam param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTargetParam.(Lcom/taobao/message/kit/param/TargetParam;)V", new Object[]{this, param});
            return;
        }
        this.mTargetParam = param;
    }

    public void setTargetParamAndTargetId(TargetParam param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTargetParamAndTargetId.(Lcom/taobao/message/kit/param/TargetParam;)V", new Object[]{this, param});
            return;
        }
        this.mTargetParam = param;
        mTargetId = param.getTargetId();
    }

    /**
     * Turning this on arms the window-mode handling in the engine callbacks, mReceiver and the
     * home-key receiver.
     */
    public void setInWindowMode(boolean inWindowMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setInWindowMode.(Z)V", new Object[]{this, new Boolean(inWindowMode)});
            return;
        }
        this.mInWindowMode = inWindowMode;
    }

    public boolean getInWindowMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("getInWindowMode.()Z", new Object[]{this})).booleanValue();
        }
        return mInWindowMode;
    }

    /**
     * Starts the call clock once per session: a Timer fires every 1000 ms after a 1000 ms delay,
     * and each tick posts the increment to the UI handler, so time and the listener change only on
     * the UI thread. After about three seconds time is 3 and the listener has seen 1, 2 and 3.
     */
    public void setupTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupTime.()V", new Object[]{this});
            return;
        }
        // A second call while counting is ignored, so the count is not reset mid-call;
        // mTimeStarted is cleared only by leaveChannel.
        if (!mTimeStarted) {
            mTimeStarted = true;
            time = 0;
            // Any leftover Timer is cancelled before a new one is created, so two timers never
            // increment time together.
            if (this.mTimer != null) {
                this.mTimer.cancel();
                this.mTimer = null;
            }
            TimerTask task = new TimerTask() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    // The TimerTask runs on the Timer's own thread; posting keeps the shared
                    // counter and the listener callback on the UI thread.
                    UIHandler.post(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            time++;
                            if (mVideoTimeUpdateListener != null) {
                                mVideoTimeUpdateListener.onTimeUpdate(time);
                            }
                        }
                    });

                }
            };
            if (this.mTimer == null) {
                this.mTimer = new Timer();
            }
            this.mTimer.schedule(task, 1000, 1000);
        }

    }

    public boolean isTimerStarted() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isTimerStarted.()Z", new Object[]{this})).booleanValue();
        }
        return mTimeStarted;
    }

    /**
     * Only one listener is kept; a new one replaces the old, and cancelTimer clears it.
     */
    public void setVideoTimeUpdateListener(VideoTimeUpdateListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVideoTimeUpdateListener.(Lcom/taobao/message/ui/biz/videochat/vchat/presenter/VideoTimeUpdateListener;)V", new Object[]{this, listener});
            return;
        }
        this.mVideoTimeUpdateListener = listener;
    }

    /**
     * Stops ticking and resets the count and listener but leaves mTimeStarted set, so a later
     * setupTime does nothing until leaveChannel clears the flag.
     */
    public void cancelTimer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cancelTimer.()V", new Object[]{this});
            return;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mVideoTimeUpdateListener = null;
        time = 0;

    }

    public int getTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getTime.()I", new Object[]{this})).intValue();
        }
        // Never reports zero: with time at 0 it returns 1, while 42 is returned as 42.
        return time > 0 ? time : 1;

    }

    /**
     * Called only from HomeKeyEventBroadCastReceiver while in window mode. It builds an intent
     * that reopens the voice or video call screen with the stored session data and shows it as a
     * notification.
     */
    private void handleHomeKeyEvent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleHomeKeyEvent.()V", new Object[]{this});
            return;
        }
        // Derives the notification id and PendingIntent request code from the app key, so repeated
        // home-key presses reuse the same id and replace the earlier notification. The int sum
        // wraps on overflow before the absolute value and remainder are taken.
        int rtNotificationId = Math.abs((19056 + Utils.getAppkey().hashCode())) % 100000;
        Intent intentNotification;
        if (mIsVoiceChat) {
            intentNotification = new Intent(Utils.getApplication(),
                    VoiceChatActivity.class);
        } else {
            intentNotification = new Intent(Utils.getApplication(),
                    VideoChatActivity.class);
        }
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intentNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentNotification.putExtra("user_context", mUserContext);
        // The open and calling type values are passed unchanged for the call activity to read.
        intentNotification.putExtra("EXTRA_OPEN_TYPE", 3);
        intentNotification.putExtra("EXTRA_CALLING_TYPE", 256);
        intentNotification
                .putExtra("EXTRA_CHANNEL_ID", VChatEngineManager.getInstance()
                        .getChannelId());
        intentNotification
                .putExtra("EXTRA_TARGET_PARAM", VChatEngineManager.getInstance()
                        .getTargetParam());
        intentNotification.putExtra("VideoChatNick", mNick);
        intentNotification.putExtra("VideoChatAvatarUrl", mAvatarUrl);
        LogUtils.i("handleHomeKeyEvent", "mNick:" + mNick);
        VideoChatCustomOperation customOperation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
        // A custom notification fully replaces the built-in one. On the built-in path the small
        // icon is the custom operation's, or else the application's own.
        if (customOperation != null && customOperation.enableCustomNotification()) {
            customOperation.showCustomNotification(rtNotificationId, intentNotification, mNick, Utils.getApplication().getString(R.string.video_chat_progress));
        } else {
            // CANCEL_CURRENT drops any earlier PendingIntent with the same request code, so the
            // notification always carries the current extras.
            PendingIntent pIntent = PendingIntent.getActivity(
                    Utils.getApplication(), rtNotificationId, intentNotification,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            Notification.Builder builder = new Notification.Builder(
                    Utils.getApplication());
            builder.setWhen(System.currentTimeMillis());
            builder.setTicker(Utils.getApplication().getString(R.string.video_chat_progress));

            if (customOperation != null) {
                builder.setSmallIcon(customOperation.getAppIconResId());
            } else {
                builder.setSmallIcon(Utils.getApplication().getApplicationInfo().icon);
            }
            builder.setContentIntent(pIntent);
            builder.setAutoCancel(true);
            // Sound and vibration are cleared so this ongoing-call notice appears silently.
            builder.setSound(null);
            builder.setVibrate(null);
            builder.setContentTitle(mNick);
            builder.setContentText(Utils.getApplication().getString(R.string.video_chat_progress));
            // Notification.Builder.build exists only from API 16 (Jelly Bean); older releases use
            // getNotification instead.
            Notification n = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ? builder.getNotification() : builder.build();
            NotificationManager notificationManager = (NotificationManager) Utils.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                // A RuntimeException from posting the notification is logged as a warning and not
                // rethrown.
                notificationManager.notify("push", rtNotificationId, n);
            } catch (RuntimeException e) {
                LogUtils.w(TAG, "handleHomeKeyEvent", e);
            }
        }

    }

    /**
     * Starts the local camera preview through the engine; the request is logged even when no
     * engine exists.
     */
    public void startPreview() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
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
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("stopPreview.()V", new Object[]{this});
        } else {
            LogUtils.i(TAG, "stopPreview");
            if (artcEngine != null) {
                artcEngine.stopPreview();
            }
        }

    }

    public boolean isMultiChat() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isMultiChat.()Z", new Object[]{this})).booleanValue();
        }
        return mIsMultiChat;
    }

    public void setIsMultiChat(boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIsMultiChat.(Z)V", new Object[]{this, new Boolean(flag)});
            return;
        }
        this.mIsMultiChat = flag;
    }

    public long getTribeId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getTribeId.()J", new Object[]{this})).longValue();
        }
        return mTribeId;
    }

    public void setTribeId(long tribeId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTribeId.(J)V", new Object[]{this, new Long(tribeId)});
            return;
        }
        this.mTribeId = tribeId;
    }

    public void setIsVoiceChat(boolean isVoiceChat) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIsVoiceChat.(Z)V", new Object[]{this, new Boolean(isVoiceChat)});
            return;
        }
        this.mIsVoiceChat = isVoiceChat;
    }

    public String getCurrentTargetId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCurrentTargetId.()Ljava/lang/String;", new Object[]{this});
        }
        return mCurrentTargetId;
    }

    public String getLocalId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getLocalId.()Ljava/lang/String;", new Object[]{this});
        }
        return mLocalId;
    }


    /**
     * Reports false when no engine exists; otherwise it returns the engine's answer.
     */
    public boolean isFaceBeautyAvailable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isFaceBeautyAvailable.()Z", new Object[]{this})).booleanValue();
        } else if (artcEngine != null) {
            return artcEngine.isFaceBeautyAvailable();
        }
        return false;
    }

    public void enableFaceBeauty(boolean enable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("enableFaceBeauty.(Z)V", new Object[]{this, new Boolean(enable)});
        } else if (artcEngine != null) {
            artcEngine.enableFaceBeauty(enable);
        }
    }

    /**
     * The seven levels are passed through in order without range checks.
     */
    public void setFaceBeautyParam(float whitenessLevel, float smoothLevel, float ruddyLevel, float brightLevel, float sharpenLevel, float chinLevel, float noseLevel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFaceBeautyParam.(FFFFFFF)V", new Object[]{this, new Float(whitenessLevel), new Float(smoothLevel), new Float(ruddyLevel), new Float(brightLevel), new Float(sharpenLevel), new Float(chinLevel), new Float(noseLevel)});
            return;
        } else {
            LogUtils.i(TAG, "setFaceBeautyParam");
            if (artcEngine != null) {
                artcEngine.setFaceBeautyParam(whitenessLevel, smoothLevel, ruddyLevel, brightLevel, sharpenLevel, chinLevel, noseLevel);
            }
        }
    }

    public boolean isVideoMuter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isVideoMuter.()Z", new Object[]{this})).booleanValue();
        }
        return mVideoMuter;
    }

    public void setVideoMuter(boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVideoMuter.(Z)V", new Object[]{this, new Boolean(flag)});
            return;
        }
        this.mVideoMuter = flag;
    }


    public boolean isVideoSpeakerMute() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isVideoSpeakerMute.()Z", new Object[]{this})).booleanValue();
        }
        return mVideoSpeakerMute;
    }

    public void setVideoSpeakerMute(boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVideoSpeakerMute.(Z)V", new Object[]{this, new Boolean(flag)});
            return;
        }
        this.mVideoSpeakerMute = flag;
    }


    public boolean isCameraDisable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isCameraDisable.()Z", new Object[]{this})).booleanValue();
        }
        return mVideoDisablesCamera;
    }

    public void setCameraDisable(boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCameraDisable.(Z)V", new Object[]{this, new Boolean(flag)});
            return;
        }
        this.mVideoDisablesCamera = flag;
    }


    public boolean isVoiceMuter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isVoiceMuter.()Z", new Object[]{this})).booleanValue();
        }
        return mVoiceMuter;
    }

    public void setVoiceMuter(boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVoiceMuter.(Z)V", new Object[]{this, new Boolean(flag)});
            return;
        }
        this.mVoiceMuter = flag;
    }


    public boolean isVoiceHandFree() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isVoiceHandFree.()Z", new Object[]{this})).booleanValue();
        }
        return mVoiceHandFree;
    }

    public void setVoiceHandFree(boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVoiceHandFree.(Z)V", new Object[]{this, new Boolean(flag)});
            return;
        }
        this.mVoiceHandFree = flag;
    }


    /**
     * Lets a screen attached after create learn about a camera-unavailable error that arrived
     * while no handler was set.
     */
    public boolean isCameraError() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isCameraError.()Z", new Object[]{this})).booleanValue();
        }
        return mIsCameraError;
    }

    /**
     * The flag is cleared only here; neither create nor leaveChannel resets it.
     */
    public void resetIsCameraError() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("resetIsCameraError.()V", new Object[]{this});
        } else {
            mIsCameraError = false;
        }
    }

    public void setStartTime(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setStartTime.(J)V", new Object[]{this, new Long(time)});
            return;
        }
        timePageStart = time;
    }

    /**
     * Milliseconds since setStartTime: a start of 1000 with the clock at 4500 returns 3500.
     * Without a prior setStartTime, timePageStart is 0 and the full current epoch time is
     * returned.
     */
    public long getTimeFromStartToEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getTimeFromStartToEnd.()J", new Object[]{this})).longValue();
        }
        return System.currentTimeMillis() - timePageStart;
    }

    /**
     * Registered in create on the LocalBroadcastManager and unregistered in leaveChannel.
     * Broadcasts received outside window mode are ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public static transient volatile IpChange $ipChange;

        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                return;
            }
            if (mInWindowMode) {
                // A video hang-up leaves window mode, shows the finish toast, removes the video
                // floating view, restores the speakerphone and tears the session down.
                if ("ACTION_CALLER_HANG_UP".equals(intent.getAction())) {
                    VChatEngineManager.getInstance().setInWindowMode(false);
                    Toast.makeText(context, Utils.getApplication().getString(R.string.video_chat_finish), Toast.LENGTH_SHORT).show();
                    //关闭小窗口，结束聊天
                    VideoChatFloatViewManager.getInstance().removeFloatView();
                    // The speakerphone is turned back on before leaveChannel, while the engine
                    // still exists to receive the call.
                    VChatEngineManager.getInstance().setEnableSpeakerphone(true);
                    VChatEngineManager.getInstance().leaveChannel();
                } else if ("VOICE_ACTION_CALLER_HANG_UP".equals(intent.getAction())) {
                    VChatEngineManager.getInstance().setInWindowMode(false);
                    Toast toast = Toast.makeText(context, Utils.getApplication().getString(R.string.peer_finish_audio_chat), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    VoiceChatFloatViewManager.getInstance().removeFloatView();
                    VChatEngineManager.getInstance().setEnableSpeakerphone(true);
                    VChatEngineManager.getInstance().leaveChannel();
                } else if ("ACTION_CALL_STATE_RINGING".equals(intent.getAction())) {
                    //电话来了，结束视频聊天
                    VideoChatFloatViewManager.getInstance().removeFloatView();
                    // In the ringing branch both floating views are removed, since the call may be
                    // either kind, and window mode is cleared by leaveChannel itself instead of
                    // beforehand.
                    VoiceChatFloatViewManager.getInstance().removeFloatView();
                    VChatEngineManager.getInstance().setEnableSpeakerphone(true);
                    VChatEngineManager.getInstance().leaveChannel();
                }
            }

        }
    };

    /**
     * Inner, non-static receiver that reaches the manager's state through the enclosing instance;
     * it is registered by saveVideoChatEnv and unregistered by leaveChannel.
     */
    public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
        public static final String SYSTEM_RECENT_APPS = "recentapps";
        public static transient volatile IpChange $ipChange;

        public static final String SYSTEM_HOME_KEY = "homekey";
        public static final String SYSTEM_REASON = "reason";

        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                return;
            } else if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (reason != null) {
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                        if (getInWindowMode()) {
                            handleHomeKeyEvent();
                        }
                    }
                }
            }
        }
    }
}
