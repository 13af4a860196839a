package com.taobao.avplayer;

import android.app.Activity;
import android.widget.Toast;

import com.taobao.avplayer.common.KeyBackEventListener;
import com.taobao.avplayer.common.UserLoginAdapter;
import com.taobao.avplayer.core.component.DWComponentManager;
import com.taobao.avplayer.playercontrol.hiv.HivEventAdapter;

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

    public DWContext(Activity activity) {
        this.activity = activity;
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
