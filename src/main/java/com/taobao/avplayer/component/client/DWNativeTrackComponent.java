/*
 * Moves a clickable content tag along a track of anchor points in step with video playback.
 * initData turns the anchor array into PathMeasure segments and a list of key-frame times. A
 * ValueAnimator built in initAnimation feeds progressChanged, which picks the segment for a
 * playback time and samples a point on it. It hands that point to update and updateLayout, which
 * treat it as fractions of the displayed video and place the view inside the letterboxed area.
 * renderView builds the tag and its click handling, while player callbacks and show/hide calls
 * cancel and rebuild the animator so it restarts from the current position.
 */
package com.taobao.avplayer.component.client;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.avplayer.DWContext;
import com.taobao.avplayer.DWVideoScreenType;
import com.taobao.avplayer.PlayerEventListener;
import com.taobao.avplayer.core.component.DWComponent;
import com.taobao.avplayer.core.protocol.DWInteractiveObject;
import com.taobao.avplayer.core.view.DWContentTagView;

import app.core.ProgressInterpolator;
import app.core.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DWNativeTrackComponent extends DWComponent implements PlayerEventListener {
    /**
     * Last playback position handed to progressChanged or to onVideoSeekTo; resumeAnimation
     * restarts the animator from this value.
     */
    private float mCurrentProgress;
    private DWContentTagView mDWContentTagView;
    /**
     * Set by pauseAnimation and cleared by resumeAnimation; while set, startAnchorAnimation does
     * nothing, and seeks or screen changes place the tag once instead of animating it.
     */
    private boolean mAnimationPaused;
    /**
     * Null whenever no animation is built: stopAnimation clears it, and initAnimation leaves it
     * unset when the start time falls outside the object's window.
     */
    private ValueAnimator animator;
    /**
     * One measured path per anchor group; segment i spans key frames i to i+1.
     */
    private List<PathMeasure> mPathMeasureData;
    /**
     * Segment boundary times, holding one entry more than mPathMeasureData when anchors exist: the
     * object's start time, then the end time of each segment.
     */
    private List<Long> mKeyFrames;
    /**
     * Window the animator runs over; initAnimation moves mStartTime to the resume point, so the
     * duration shrinks as playback advances.
     */
    private float mStartTime;
    private float mEndTime;

    public DWNativeTrackComponent(DWContext dwContext, DWInteractiveObject interactiveObject, DWVideoScreenType screenType) {
        super(dwContext, interactiveObject, screenType);
        // Registered here and removed in destroy, so the player callbacks below reach this
        // component for its whole life.
        mDWContext.getVideo().addPlayerEventListener(this);
    }

    @Override
    public void init() {
        super.init();
        ComponentHolder holder = new ComponentHolder(mDWContext);
        holder.component = this;
        mDWComponentInstance = holder;
        // Both lists must exist before initData fills them and before any player callback reads
        // them.
        mPathMeasureData = new ArrayList<>();
        mKeyFrames = new ArrayList<>();
        initData();
    }

    /**
     * Example with 12 anchors: two full groups and a remainder of 2 give three paths and key
     * frames start, start+200, start+400 and start+480.
     */
    private void initData() {
        mStartTime = mDWInteractiveObject.getStartTime();
        mEndTime = mDWInteractiveObject.getEndTime();
        JSONArray jsonArray = mDWInteractiveObject.getAnchorArray();
        if (jsonArray == null) {
            return;
        }
        int length = jsonArray.length();
        if (length == 0) {
            return;
        }
        // The first key frame is the object's start time, and each segment adds its span to the
        // previous entry.
        mKeyFrames.add(mDWInteractiveObject.getStartTime());
        // 每5个锚点组成一段路径，每段对应200的关键帧间隔
        int cubicCount = length / 5;
        int remainder = length % 5;

        int cubicIndex = 0;
        int keyFrameIndex = 0;
        for (int i = 0; i < cubicCount; i++) {
            Path path = new Path();
            path.moveTo((float) jsonArray.optJSONObject(cubicIndex).optDouble("x"), (float) jsonArray.optJSONObject(cubicIndex).optDouble("y"));
            path.lineTo((float) jsonArray.optJSONObject(cubicIndex + 1).optDouble("x"), (float) jsonArray.optJSONObject(cubicIndex + 1).optDouble("y"));
            path.lineTo((float) jsonArray.optJSONObject(cubicIndex + 2).optDouble("x"), (float) jsonArray.optJSONObject(cubicIndex + 2).optDouble("y"));
            path.lineTo((float) jsonArray.optJSONObject(cubicIndex + 3).optDouble("x"), (float) jsonArray.optJSONObject(cubicIndex + 3).optDouble("y"));
            path.lineTo((float) jsonArray.optJSONObject(cubicIndex + 4).optDouble("x"), (float) jsonArray.optJSONObject(cubicIndex + 4).optDouble("y"));
            // A full group also runs on to the first anchor of the next group, so consecutive
            // segments join without a gap; when the anchor count is an exact multiple of five, the
            // last group has no next anchor to join.
            if (cubicIndex + 5 < length) {
                path.lineTo((float) jsonArray.optJSONObject(cubicIndex + 5).optDouble("x"), (float) jsonArray.optJSONObject(cubicIndex + 5).optDouble("y"));
            }
            PathMeasure pathMeasure = new PathMeasure(path, false);
            mPathMeasureData.add(pathMeasure);
            // Every full group lasts 200 units, which matches the fixed divisor in getFrameIndex.
            mKeyFrames.add(mKeyFrames.get(keyFrameIndex) + 200);
            cubicIndex += 5;
            keyFrameIndex++;
        }

        // Leftover anchors form a shorter final segment lasting 40 units per anchor. With one
        // leftover anchor the path is a single point of zero length, which progressChanged
        // resolves through its anchor fallback.
        if (remainder > 0) {
            Path path = new Path();
            path.moveTo((float) jsonArray.optJSONObject(cubicIndex).optDouble("x"), (float) jsonArray.optJSONObject(cubicIndex).optDouble("y"));
            for (int i = cubicIndex + 1; i < length; i++) {
                path.lineTo((float) jsonArray.optJSONObject(i).optDouble("x"), (float) jsonArray.optJSONObject(i).optDouble("y"));
            }
            PathMeasure pathMeasure = new PathMeasure(path, false);
            mPathMeasureData.add(pathMeasure);
            mKeyFrames.add(mKeyFrames.get(keyFrameIndex) + 40 * (remainder));
        }
    }


    /**
     * Builds the animator but does not start it; it runs from startTime to mEndTime. A start at or
     * before the object's start, or after its end, returns early, so nothing animates. Example: a
     * window of 1000-5000 and a startTime of 2400 give a duration of 2600.
     */
    private void initAnimation(float startTime) {
        if (startTime > mDWInteractiveObject.getEndTime() || startTime <= mDWInteractiveObject.getStartTime()) {
            return;
        }
        this.mStartTime = startTime;

        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setInterpolator(new ProgressInterpolator(getStartTime(), getEndTime()));
        animator.setDuration(getDuration());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction, as shaped by ProgressInterpolator over the start and end times, is
                // passed on and treated by progressChanged as a playback position on the same
                // scale as the key frames.
                progressChanged(animation.getAnimatedFraction());
            }
        });
    }

    /**
     * Places the tag for a playback position: finds the segment, turns the time within it into a
     * distance along that path, and samples the point there.
     */
    private void progressChanged(float progress) {
        mCurrentProgress = progress;
        float[] position = new float[2];
        float[] tan = new float[2];
        // Example: start 1000 and progress 1450 give frame index 2; with key frames 1400 and 1600
        // the fraction is 0.25, so the point lies a quarter of the way along path 2.
        int frameIndex = getFrameIndex(mCurrentProgress);
        // A position beyond the last segment's 200 block leaves the tag where it is.
        if (frameIndex < 0 || frameIndex >= mPathMeasureData.size()) {
            return;
        }
        float length = mPathMeasureData.get(frameIndex).getLength();

        long start = mKeyFrames.get(frameIndex);
        long end = mKeyFrames.get(frameIndex + 1);
        float fraction = (mCurrentProgress - start) / (end - start);
        // Clamping covers the shorter remainder segment, whose key-frame span is under 200 while
        // getFrameIndex still gives it a full 200 block.
        if (fraction < 0) {
            fraction = 0;
        } else if (fraction > 1) {
            fraction = 1;
        }
        mPathMeasureData.get(frameIndex).getPosTan(fraction * length, position, tan);
        // PathMeasure leaves the arrays unchanged for a zero-length path, so (0,0) is read as no
        // sample and the group's first anchor is used instead, clamped to the last anchor; a real
        // point at (0,0) is replaced the same way.
        if (position[0] == 0 && position[1] == 0) {
            JSONArray anchorArray = mDWInteractiveObject.getAnchorArray();
            int index = 5 * frameIndex;
            if (index >= anchorArray.length()) {
                index = anchorArray.length() - 1;
            }
            position[0] = (float) anchorArray.optJSONObject(index).optDouble("x");
            position[1] = (float) anchorArray.optJSONObject(index).optDouble("y");
        }
        update(position[0], position[1]);
    }

    /**
     * Clamps the position to the object's window and divides its offset from the start by 200.
     * Example: start 1000, end 3000 and progress 3500 clamp to 3000 and give index 10.
     */
    private int getFrameIndex(float progress) {
        progress = progress < mDWInteractiveObject.getStartTime() ? mDWInteractiveObject.getStartTime() : progress;
        progress = progress > mDWInteractiveObject.getEndTime() ? mDWInteractiveObject.getEndTime() : progress;
        return (int) Math.floor((progress - mDWInteractiveObject.getStartTime()) / 200);
    }

    private float getStartTime() {
        return mStartTime;
    }

    private float getEndTime() {
        return mEndTime;
    }

    private long getDuration() {
        return (long) (getEndTime() - getStartTime());
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * The animator is cancelled and discarded rather than paused, so resumeAnimation must build a
     * fresh one.
     */
    private void pauseAnimation() {
        mAnimationPaused = true;
        if (animator != null) {
            stopAnimation();
        }
    }

    /**
     * Rebuilds from the last recorded progress, and starts it only when the player is showing this
     * component's screen type.
     */
    private void resumeAnimation() {
        mAnimationPaused = false;
        if (mDWContext.screenType() == mScreenType) {
            initAnimation(mCurrentProgress);
            startAnchorAnimation();
        }
    }

    @Override
    public void initView() {
        mComView = new FrameLayout(mContext);
        mComView.setVisibility(View.GONE);
    }

    /**
     * Does nothing while paused or when initAnimation built no animator.
     */
    private void startAnchorAnimation() {
        if (animator != null && !mAnimationPaused) {
            animator.start();
        }
    }

    @Override
    public void renderView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        JSONArray jsonArray = mDWInteractiveObject.getAnchorArray();
        // With no anchors, rendering is marked finished without creating mDWContentTagView;
        // later calls null-check it.
        if (jsonArray == null || jsonArray.length() == 0) {
            mRenderFinished = true;
            return;
        }
        String renderOrientation = mDWInteractiveObject.getRenderOrientation();
        float anchorX = -1.0f;
        float anchorY = -1.0f;
        // If the first anchor is missing, both coordinates stay -1 for the initial placement.
        if (jsonArray.optJSONObject(0) != null) {
            anchorX = (float) jsonArray.optJSONObject(0).optDouble("x");
            anchorY = (float) jsonArray.optJSONObject(0).optDouble("y");
        }
        DWInteractiveObject.assignLayoutParams(mDWContext, params, mScreenType, anchorX, anchorY, renderOrientation, false);

        // The LT and LB orientations point the tag RIGHT; every other value, including none,
        // points it LEFT.
        DWContentTagView.TagOrientation orientation = "LT".equals(renderOrientation) || "LB".equals(renderOrientation) ? DWContentTagView.TagOrientation.RIGHT : DWContentTagView.TagOrientation.LEFT;
        mDWContentTagView = new DWContentTagView(mContext, orientation);
        mComView.addView(mDWContentTagView);

        String jsData = mDWInteractiveObject.getJsData();
        if (TextUtils.isEmpty(jsData)) {
            jsData = "{}";
        }

        JSONObject jsDataObject = null;
        try {
            jsDataObject = new JSONObject(jsData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unparseable jsData ends rendering early, before the click handler, the size and
        // mRenderFinished are set.
        if (jsDataObject == null) {
            return;
        }
        String text = jsDataObject.optString("contentTitle") != null ? jsDataObject.optString("contentTitle") : " ";
        final String contentUrl = jsDataObject.optString("contentUrl") != null ? jsDataObject.optString("contentUrl") : " ";
        if (!TextUtils.isEmpty(text)) {
            mDWContentTagView.setText(text);
        }
        mDWContentTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing without an event adapter or a URL.
                if (mDWContext.getDWEventAdapter() == null || TextUtils.isEmpty(contentUrl)) {
                    return;
                }
                mDWContext.getDWEventAdapter().openUrl(contentUrl);
                // Tracking fires only with a UT adapter and a non-empty utParams string, which is
                // itself parsed as JSON; its entries are added as strings next to actionResult=1.
                // Any JSON failure skips tracking after the URL has already been opened.
                if (mDWContext.mUTAdapter != null) {
                    try {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("actionResult", "1");

                        String mDWInteractiveObjectData = null;
                        JSONObject dataJson = null;
                        mDWInteractiveObjectData = mDWInteractiveObject.getJsData();
                        if (TextUtils.isEmpty(mDWInteractiveObjectData)) {
                            mDWInteractiveObjectData = "{}";
                        }

                        dataJson = new JSONObject(mDWInteractiveObjectData);
                        String utParamsStr = dataJson.optString("utParams");

                        if (!TextUtils.isEmpty(utParamsStr)) {
                            JSONObject utParamsObj = new JSONObject(utParamsStr);

                            Iterator<String> keys = utParamsObj.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                if (key != null) {
                                    Object value = utParamsObj.get(key);
                                    if (value != null) {
                                        params.put(key.toString(), value.toString());
                                    }
                                }
                            }
                            mDWContext.mUTAdapter.commit("DWVideo", "Button", "videoInteract", mDWContext.getUTParams(), params);
                        }
                    } catch (JSONException e) {
                        //no op
                    }
                }
            }
        });

        // Measuring with no constraints lets the container width follow the tag's natural width;
        // the height is fixed at 25dp instead.
        int widthMeasure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mDWContentTagView.measure(widthMeasure, heightMeasure);
        params.width = mDWContentTagView.getMeasuredWidth();
        params.height = WindowUtils.dpToPx(mDWContext.getActivity(), 25.0f);

        mComView.setLayoutParams(params);
        mRenderFinished = true;
    }

    @Override
    public void showComponentView(DWVideoScreenType type) {
        super.showComponentView(type);
        // Leaving this component's screen type stops the track and hides the tag; showing that
        // type restarts the track from the player's current position.
        if (type != mScreenType) {
            stopAnimation();
            if (mDWContentTagView != null) {
                mDWContentTagView.setVisibility(View.GONE);
            }
            return;
        } else if (mDWContentTagView != null) {
            mDWContentTagView.setVisibility(View.VISIBLE);
        }
        // Any running animator is cancelled first, so only one animator updates the tag.
        stopAnimation();
        initAnimation(mDWContext.getVideo().getCurrentPosition());
        startAnchorAnimation();
    }


    @Override
    public void hideComponentView() {
        super.hideComponentView();
        if (mDWContentTagView != null) {
            mDWContentTagView.setVisibility(View.GONE);
        }
        stopAnimation();
    }

    @Override
    public void initAnimation(View container) {

    }


    private void update(float anchorX, float anchorY) {
        FrameLayout.LayoutParams params = null;
        // The container's existing params are reused when present, so margins and gravity are
        // changed in place.
        if (mComView.getLayoutParams() != null) {
            params = ((FrameLayout.LayoutParams) mComView.getLayoutParams());
        }
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // An anchor coordinate of exactly -1 hides the container instead of moving it; a missing
        // orientation then defaults to RB.
        if (anchorX == -1f || anchorY == -1f) {
            mComView.setVisibility(View.GONE);
            return;
        }
        String orientation = mDWInteractiveObject.getRenderOrientation();
        orientation = TextUtils.isEmpty(orientation) ? "RB" : orientation;
        updateLayout(mDWContext, mComView, params, mScreenType, anchorX, anchorY, orientation);
    }

    @Override
    public void destroy() {
        mDWContext.getVideo().removePlayerEventListener(this);
        stopAnimation();
        super.destroy();
        if (mDWContentTagView != null) {
            mDWContentTagView.destroy();
        }
    }

    @Override
    public boolean isHandleForceShowOrHideForView() {
        return false;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * Places the container for a point given as fractions of the displayed video. It fits the
     * video inside the parent, lets the orientation choose which margins and gravity carry the
     * point, then adds the letterbox gap.
     */
    private void updateLayout(@NonNull DWContext dwContext, View child, @NonNull FrameLayout.LayoutParams lp, @NonNull DWVideoScreenType screenType, float pointX, float pointY, String orientation) {
        if (dwContext == null || lp == null) {
            return;
        }

        int parentWidth = 0;
        int parentHeight = 0;

        // Full-screen types take the screen sides ordered by orientation; other types use the size
        // stored on the context.
        if (screenType == DWVideoScreenType.LANDSCAPE_FULL_SCREEN) {
            parentWidth = WindowUtils.getScreenLongSide(dwContext.getActivity());
            parentHeight = WindowUtils.getScreenShortSide(dwContext.getActivity());
        } else if (screenType == DWVideoScreenType.PORTRAIT_FULL_SCREEN) {
            parentWidth = WindowUtils.getScreenShortSide(dwContext.getActivity());
            parentHeight = WindowUtils.getScreenLongSide(dwContext.getActivity());
        } else {
            parentWidth = dwContext.mWidth;
            parentHeight = dwContext.mHeight;
        }

        int videoWidth = dwContext.getVideo().getVideoWidth();
        int videoHeight = dwContext.getVideo().getVideoHeight();
        float videoRatio = (float) videoWidth / videoHeight;
        float containerWHRatio = (float) parentWidth / parentHeight;

        //按容器尺寸缩放视频，得到实际显示尺寸
        if (videoWidth > 0 && videoHeight > 0) {
            // Example: a 1920x1080 video in a 1080x1920 portrait parent has the larger ratio, so
            // it is fitted to 1080x607. With no reported video size, scaling is skipped.
            if (videoRatio > containerWHRatio) {
                videoWidth = parentWidth;
                videoHeight = (int) (parentWidth / videoRatio);
            } else {
                videoHeight = parentHeight;
                videoWidth = (int) (parentHeight * videoRatio);
            }
        }

        int left = 0;
        int top = 0;

        // RB measures from the top-left and keeps whatever gravity the params already carry. The
        // other orientations measure from the opposite edges using 1 - point, set a matching
        // gravity, and derive left and top from the parent size and the measured view size.
        if (orientation.equals("RB")) {
            lp.leftMargin = (int) (videoWidth * pointX);
            left = lp.leftMargin;
            lp.topMargin = (int) (videoHeight * pointY);
            top = lp.topMargin;
        } else if (orientation.equals("RT")) {
            lp.leftMargin = (int) (videoWidth * pointX);
            left = lp.leftMargin;
            lp.bottomMargin = (int) (videoHeight * (1 - pointY));
            lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
            top = parentHeight - lp.bottomMargin - mComView.getMeasuredHeight();
        } else if (orientation.equals("LB")) {
            lp.topMargin = (int) (videoHeight * pointY);
            top = lp.topMargin;
            lp.rightMargin = (int) (videoWidth * (1 - pointX));
            left = parentWidth - lp.rightMargin - mComView.getMeasuredWidth();

            lp.gravity = Gravity.RIGHT | Gravity.TOP;
        } else if (orientation.equals("LT")) {
            lp.rightMargin = (int) (videoWidth * (1 - pointX));
            lp.bottomMargin = (int) (videoHeight * (1 - pointY));
            left = parentWidth - lp.rightMargin - mComView.getMeasuredWidth();
            top = parentHeight - lp.bottomMargin - mComView.getMeasuredHeight();

            lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        }

        //视频比例小于容器比例，左右有间隙
        if (videoRatio < containerWHRatio) {
            // Example: a 1080x1920 video in a 1920x1080 parent fits to 607x1080, so 656 pixels are
            // added on the gravity's side.
            int gapWidth = (parentWidth - videoWidth) / 2;
            if ((lp.gravity & Gravity.LEFT) == Gravity.LEFT) {
                lp.leftMargin += gapWidth;
                left += gapWidth;
            } else if ((lp.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                lp.rightMargin += gapWidth;
                left -= gapWidth;
            }
        }
        //视频比例不小于容器比例，按上下差值调整
        else {
            // After fitting, gapHeight is zero or negative, so subtracting it moves the tag away
            // from the top or bottom edge by the bar height; in the 1920x1080 video in a 1080x1920
            // parent it is -656.
            int gapHeight = (videoHeight - parentHeight) / 2;
            if ((lp.gravity & Gravity.TOP) == Gravity.TOP) {
                lp.topMargin -= gapHeight;
                top -= gapHeight;
            } else if ((lp.gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                lp.bottomMargin -= gapHeight;
                top += gapHeight;
            }
        }
        // The view is placed directly with the computed left and top; the params are changed in
        // place, and no layout request is made here.
        child.layout(left, top, left + mComView.getMeasuredWidth(), top + mComView.getMeasuredHeight());
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause(boolean isManual) {
        // Pausing cancels the animator and sets the flag that seeks and screen changes check.
        pauseAnimation();
    }

    @Override
    public void onVideoPlay() {
        resumeAnimation();
    }

    @Override
    public void onVideoSeekTo(int seekTo) {
        // Stored even for another screen type, so a later resume starts from the seek target.
        mCurrentProgress = seekTo;
        if (mScreenType != mDWContext.screenType()) {
            return;
        }
        stopAnimation();
        initAnimation(mCurrentProgress);
        // While paused, the tag is placed once at the player's position instead of starting the
        // animator.
        if (mAnimationPaused) {
            progressChanged(mDWContext.getVideo().getCurrentPosition());
        } else {
            startAnchorAnimation();
        }
    }

    @Override
    public void onVideoPrepared(Object player) {

    }

    @Override
    public void onVideoError(Object player, int errorCode, int extraCode) {

    }

    @Override
    public void onVideoInfo(Object player, long infoCode, long extraCode, long arg2, Object extraInfo) {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoClose() {

    }

    @Override
    public void onVideoScreenChanged(DWVideoScreenType type) {
        // Only a change into this component's screen type rebuilds the track, using the same
        // paused and running split as a seek.
        if (mScreenType != type) {
            return;
        }
        stopAnimation();
        initAnimation(mDWContext.getVideo().getCurrentPosition());
        if (mAnimationPaused) {
            progressChanged(mDWContext.getVideo().getCurrentPosition());
        } else {
            startAnchorAnimation();
        }
    }

    @Override
    public void onVideoProgressChanged(int current, int total, int percent) {

    }

}
