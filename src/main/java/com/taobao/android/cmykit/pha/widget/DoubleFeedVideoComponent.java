/*
 * Embedded WindVane view of type "videoPlus" that shows a muted, round-cornered video set up from
 * the embed's "data" JSON. generateView has to run first: it inflates the view, reads width,
 * height, cover, video URL and item data, and records the screen height, returning null when the
 * params are missing. All instances share a static list of visible video views. Every time a view
 * becomes visible, a selection is scheduled for 500 ms later that plays the listed video nearest
 * the screen's middle. onDestroy empties that shared list for every instance.
 */
package com.taobao.android.cmykit.pha.widget;

import android.content.Context;
import android.os.Handler;
import android.taobao.windvane.embed.BaseEmbedView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.homeai.view.video.DoubleFeedVideoView;
import com.taobao.homeai.view.video.beans.TransParams;
import com.taobao.homeai.view.widgets.RoundRectViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.media.DimenUtil2;
import app.media.LogUtil2;

public class DoubleFeedVideoComponent extends BaseEmbedView {
    private static final String TAG = "DoubleFeedVideoComponent";
    public static final String COMPONENT_NAME = "videoPlus";
    /**
     * Static, so it holds visible views from all instances in the order they appeared; each
     * instance adds and removes only its own view.
     */
    public static List<DoubleFeedVideoView> mVisibleVideoViewList = new ArrayList<>();
    /**
     * Index into the shared list, kept between selections; it is only reset when a closer video is
     * found.
     */
    private int mPlayedVideoIndex = 0;
    /**
     * Stays 0 if no WindowManager was found; the selection threshold is then 0, so no new index
     * can be chosen.
     */
    private int mSceenHeight;
    private Handler mHandler = new Handler();
    /**
     * Only this instance's latest selection is pending; each new appearance cancels the previous
     * one.
     */
    private Runnable mSelectVideoRunnable;
    private final static int VISIBILITY = 1;
    private final static int UNVISIBILITY = 0;
    private DoubleFeedVideoView doubleFeedVideoView;
    @Override
    public View generateView(Context context) {
        // Inflated before the params are checked; on an early return the view is thrown away.
        RoundRectViewGroup mRootView = (RoundRectViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_pha_video_view, null, false);
        mRootView.setCornerRadius(DimenUtil2.dp2px(context, 7.0F));
        doubleFeedVideoView = (DoubleFeedVideoView) mRootView.findViewById(R.id.video_view);
        Map map = this.params.mObjectParam;
        if (map == null) {
            LogUtil2.logError(TAG, "DoubleFeedVideoComponent params is null");
            return null;
        }
        // Any parse failure of "data" yields null, and no view is created.
        JSONObject jsonData = toJSONObject((String) map.get("data"));
        if (jsonData == null) {
            LogUtil2.logError(TAG, "data params to JSONObject is null");
            return null;
        }
        // Accepts Integer values or integer text such as "320"; text like "320.5" becomes null and
        // stops creation.
        Integer height = toInteger(jsonData.get("height"));
        Integer width = toInteger(jsonData.get("width"));
        if (width == null || height == null) {
            LogUtil2.logError(TAG, "Width/Height params is null");
            return null;
        }
        // Setup errors here, such as a missing "itemData" whose toString throws, are only printed,
        // and the view is still returned.
        try {
            doubleFeedVideoView.setCoverImg((String) jsonData.get("coverImage"));
            doubleFeedVideoView.setMute(true);
            doubleFeedVideoView.setVideoUrl((String) jsonData.get("videoUrl"));
            TransParams transParams = new TransParams();
            transParams.itemInfo = jsonData.get("itemData").toString();
            transParams.videoHeight = height;
            transParams.videoWidth = width;
            doubleFeedVideoView.setFullVideoPage(transParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // Default display height in pixels, used as the reference for the screen middle.
            mSceenHeight = wm.getDefaultDisplay().getHeight();
            LogUtil2.logDebug(TAG, "屏幕高度:" + mSceenHeight);
        }
        return mRootView;
    }


    @Override
    public void onAttachedToWebView() {
        LogUtil2.logDebug(TAG, "onAttachedToWebView");
        // Autoplays after 200 ms only when no video is in the visible list yet; otherwise the
        // selection in onVisibilityChanged decides what plays.
        if (mVisibleVideoViewList.isEmpty()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleFeedVideoView.startPlay();
                }
            }, 200);
        }
    }

    @Override
    public void onDetachedFromWebView() {

    }

    @Override
    public void onDestroy() {
        // Clears the views of every instance, not only this one.
        mVisibleVideoViewList.clear();
        LogUtil2.logDebug(TAG, "onDestory");
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // Only the values 1 and 0 are handled; any other visibility is ignored.
        if (VISIBILITY == visibility) {
            if (doubleFeedVideoView != null) {
                LogUtil2.logDebug(TAG, "add:" + doubleFeedVideoView);
                mVisibleVideoViewList.add(doubleFeedVideoView);
                mHandler.removeCallbacks(mSelectVideoRunnable);
                // 播放最靠近屏幕中线的可见视频
                mSelectVideoRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Picks the visible video whose center is nearest the screen middle. If
                        // none lies within half the screen height, the previous index is kept.
                        int playedVideoMinvalue = mSceenHeight / 2;
                        for (int i = 0; i < mVisibleVideoViewList.size(); i++) {
                            final int[] location = new int[2];
                            mVisibleVideoViewList.get(i).getLocationOnScreen(location);
                            int centerY = location[1] + mVisibleVideoViewList.get(i).getHeight() / 2;
                            int myminvalue = Math.abs(mSceenHeight / 2 - centerY);
                            LogUtil2.logDebug(TAG, "myminvalue:" + myminvalue);
                            if (myminvalue < playedVideoMinvalue) {
                                playedVideoMinvalue = myminvalue;
                                mPlayedVideoIndex = i;
                            }
                        }
                        // Guards against an index left over from a longer list, and against an
                        // empty list.
                        if (mVisibleVideoViewList.size() > 0 && mVisibleVideoViewList.size() > mPlayedVideoIndex && mVisibleVideoViewList.get(mPlayedVideoIndex) != null) {
                            mVisibleVideoViewList.get(mPlayedVideoIndex).startPlay();
                        }
                    }
                };
                // Runs 500 ms after the latest appearance of this instance's view, on the thread
                // whose Looper the Handler was created with.
                mHandler.postDelayed(mSelectVideoRunnable, 500);
            }
        } else if (visibility == UNVISIBILITY) {
            if (doubleFeedVideoView != null) {
                doubleFeedVideoView.stopPlay();
                LogUtil2.logDebug(TAG, "remove:" + doubleFeedVideoView);
                // ArrayList.remove drops only the first matching entry, so a view added by two
                // visible callbacks stays listed once.
                mVisibleVideoViewList.remove(doubleFeedVideoView);
            }
        }
    }

    /**
     * Returns null for null input or for text that Integer.parseInt rejects.
     */
    private Integer toInteger(final Object object) {
        if (object == null) {
            return null;
        }
        if (object instanceof Integer) {
            return (Integer) object;
        }
        try {
            return Integer.parseInt(String.valueOf(object));
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * A JSONObject is returned as is; anything else is parsed from its String.valueOf text, and
     * any exception gives null.
     */
    private JSONObject toJSONObject(final Object object) {
        if (object instanceof JSONObject) {
            return (JSONObject) object;
        }
        try {
            return JSON.parseObject(String.valueOf(object));
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public String getViewType() {
        return COMPONENT_NAME;
    }

}
