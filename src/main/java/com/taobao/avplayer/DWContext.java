package com.taobao.avplayer;

import android.app.Activity;
import android.widget.Toast;

import com.taobao.avplayer.common.KeyBackEventListener;
import com.taobao.avplayer.common.UserLoginAdapter;
import com.taobao.avplayer.core.component.DWComponentManager;
import com.taobao.avplayer.core.protocol.DWInteractiveVideoObject;
import com.taobao.avplayer.playercontrol.ToastContainer;
import com.taobao.avplayer.playercontrol.hiv.HivEventAdapter;

import com.taobao.mediaplay.MediaPlayControlContext;

import app.media.DWEvent;
import app.media.DWEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What one player shares with its parts: the page it plays on, the video it plays and how it is
 * shown, the host's adapters (network, tracking, log, login), and the listeners that want the
 * back key first.
 */
public class DWContext {
    private final Activity activity;
    private DWVideoViewController video;
    private final List<KeyBackEventListener> keyBackEventListeners = new ArrayList<>();

    public String mVideoId;
    public String mVideoSource;
    /** How the player is shown now. */
    public DWVideoScreenType mScreenType = DWVideoScreenType.NORMAL;
    /** The player always fills the screen, whatever its screen type. */
    public boolean mFullScreenMode;

    public DWNetworkAdapter mNetworkAdapter = new DWNetworkAdapter();
    public UserTrackAdapter mUTAdapter = new UserTrackAdapter();
    public TLogAdapter mTlogAdapter = new TLogAdapter();
    public UserLoginAdapter mUserLoginAdapter;
    /** The host's business data and layers for the player's interactive pages, when it gives them. */
    public DWBizDataProvider mBizDataProvider;
    public HivEventAdapter mHivEventAdapter;
    /** Whether the page asked for the goods list (in full screen too) and the remote switch allows it. */
    public boolean mShowGoodsList;
    public boolean mGoodsListFullScreenShown;
    public boolean mOrangeGoodsListShown;
    private final DWComponentManager componentManager = new DWComponentManager();
    private DWEventAdapter eventAdapter;

    /** The player instance's settings: the business it plays for, its size, and how it starts. */
    public String mFrom;
    public int mWidth;
    public int mHeight;
    public boolean mLoop;
    /** A muted video shows no controls on a tap. */
    public boolean mMuteDisplay;
    public DWVideoScreenType mInitScreenType = DWVideoScreenType.NORMAL;
    public boolean mShowInteractive;
    public boolean mNeedBackCover;
    public boolean mHiddenThumbnailPlayBtn;
    public String mPlayToken;
    public String mVideoToken;
    /** The video's interactive settings (its cover logo), when the page has them. */
    public DWInteractiveVideoObject mConfigObject;
    public final MediaPlayControlContext mPlayContext = new MediaPlayControlContext();
    /** The host's switches, alarm and picture loader: none is given here. */
    public DWConfigAdapter mConfigAdapter;
    public DWAlarmAdapter mDWAlarmAdapter;
    public DWImageAdapter mDWImageAdapter;
    private final DWUserInfoAdapter userInfoAdapter;
    /** The url pick's experiment parameters; none until a pick gives some. */
    private Map<String, String> playExpUTParams;
    private boolean mute;
    private boolean floating;
    private boolean floatingToggle;
    private boolean needFirstPlayUT = true;
    private boolean needCloseUT = true;
    private ToastContainer toastContainer;

    public DWContext(Activity activity) {
        this.activity = activity;
        this.userInfoAdapter = new DWUserInfoAdapter(activity);
    }

    public DWInteractiveVideoObject getDWConfigObject() {
        return mConfigObject;
    }

    public DWVideoScreenType getInitScreenType() {
        return mInitScreenType;
    }

    public boolean isShowInteractive() {
        return mShowInteractive;
    }

    public boolean isNeedBackCover() {
        return mNeedBackCover;
    }

    public boolean isHiddenThumbnailPlayBtn() {
        return mHiddenThumbnailPlayBtn;
    }

    public String getPlayToken() {
        return mPlayToken;
    }

    public String getVideoToken() {
        return mVideoToken;
    }

    public DWUserInfoAdapter getUserInfoAdapter() {
        return userInfoAdapter;
    }

    public Map<String, String> getPlayExpUTParams() {
        return playExpUTParams;
    }

    public void addPlayExpUtParams(Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            if (playExpUTParams == null) {
                playExpUTParams = new HashMap<>();
            }
            playExpUTParams.putAll(params);
        }
    }

    public boolean isMute() {
        return mute;
    }

    public void mute(boolean mute) {
        this.mute = mute;
    }

    public boolean isFloating() {
        return floating;
    }

    public void setFloating(boolean floating) {
        this.floating = floating;
    }

    /** Whether the player floats once it leaves full screen. */
    public boolean isFloatingToggle() {
        return floatingToggle;
    }

    public boolean needFirstPlayUT() {
        return needFirstPlayUT;
    }

    public boolean needCloseUT() {
        return needCloseUT;
    }

    public void setNeedCloseUT(boolean needCloseUT) {
        this.needCloseUT = needCloseUT;
    }

    public void setDWToastContainer(ToastContainer container) {
        this.toastContainer = container;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getVideoSource() {
        return mVideoSource;
    }

    public DWVideoScreenType screenType() {
        return mScreenType;
    }

    public boolean getFullScreenMode() {
        return mFullScreenMode;
    }

    public UserLoginAdapter getUserLoginAdapter() {
        return mUserLoginAdapter;
    }

    public DWVideoViewController getVideo() {
        return video;
    }

    public void setVideo(DWVideoViewController video) {
        this.video = video;
    }

    /** The tracking parameters every event of this player carries. */
    public Map<String, String> getUTParams() {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", mVideoId);
        return params;
    }

    public void showToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public void registerKeyBackEventListener(KeyBackEventListener listener) {
        if (!keyBackEventListeners.contains(listener)) {
            keyBackEventListeners.add(listener);
        }
    }

    public void unregisterKeyBackEventListener(KeyBackEventListener listener) {
        keyBackEventListeners.remove(listener);
    }

    public DWBizDataProvider getIctTmpCallback() {
        return mBizDataProvider;
    }

    public HivEventAdapter getHivEventAdapter() {
        return mHivEventAdapter;
    }

    public DWEventAdapter getDWEventAdapter() {
        if (eventAdapter == null) {
            eventAdapter = new DWEventAdapter(activity);
        }
        return eventAdapter;
    }

    /** The timer box's callback: the host gives none here. */
    public Object getWXCmpUtilsCallback() {
        return null;
    }

    public DWComponentManager getDWComponentManager() {
        return componentManager;
    }

    public boolean getShowGoodsList() {
        return mShowGoodsList;
    }

    public boolean getGoodsListFullScreenShown() {
        return mGoodsListFullScreenShown;
    }

    public boolean getOrangeGoodsListShown() {
        return mOrangeGoodsListShown;
    }

    /** A page's event: the player takes it and tells the listener. */
    public void post(DWEvent event, DWEventListener listener) {
        if (listener != null) {
            listener.onEvent(event, null);
        }
    }

    public void post(DWEvent event) {
        post(event, null);
    }
}
