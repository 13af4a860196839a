/*
 * A FrameLayout that lets the user pick a time range of a video. It inflates a row of seven
 * thumbnail slots, a draggable overlay that marks the clip area, and two edge handles.
 * setDuration, or a task posted after the first layout, derives pixels per millisecond from the
 * inner width and sizes the overlay. Touch listeners move or resize the overlay through its layout
 * margins and width, convert pixels back to milliseconds, and refresh the start, end and duration
 * label. ThumbnailLoader grabs frames on a worker thread and posts them to the main thread.
 * Duration and the min/max limits should be set before thumbnails load or the overlay initialises.
 */
package com.taobao.taopai.business.record.videopicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.util.MediaUtils;
import com.taobao.taopai.business.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.media.LogFacade;
import app.media.MainThread2;
import app.media.TaopaiLog;

/**
 * 视频裁减view
 */
public class SelectClipAreaView extends FrameLayout {
    /**
     * When this is non-null, each method of the outer class hands its call to it through
     * ipc$dispatch with a signature string and skips its own body.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange;

    private static final String TAG = "ClipArea";

    /**
     * The fixed number of thumbnail slots created in init; getThumbnailsCount and ThumbnailLoader
     * also use this value.
     */
    private static final int IMAGE_MAX_COUNT = 7;

    private LinearLayout mImageContainer;

    private LinearLayout mDragAreaOverlay;

    private ImageView mLeftDragView;

    private ImageView mRightDragView;

    private TextView mTvClipTimeTip;

    private String mVideoPath;

    private long mDuration;

    /**
     * How many of the seven slots setBitmapByIndex targets, centred in the row; setImageCount caps
     * it at 7.
     */
    private int mImageCount = IMAGE_MAX_COUNT;

    /**
     * Upper clip length in ms, 180000 by default; it is read only in initClipAreaOverlay, so
     * changes apply at the next overlay initialisation.
     */
    private int mMaxClipDuration = 180000;

    private int mMinClipDuration = 1000;

    private List<ImageView> mImageViewList = new ArrayList<>();

    /**
     * -1 means not yet set; the label is refreshed only once both start and end are non-negative
     * and end exceeds start.
     */
    private long mClipStartTimeMiles = -1;

    private long mClipEndTimeMiles = -1;

    private ClipAreaChangedListener mClipAreaChangedListener;

    /**
     * Horizontal pixels per millisecond across the padded width; every pixel and time conversion
     * in the drag listeners divides or multiplies by it.
     */
    private double mPxPerMs;

    /**
     * The widest the overlay may be dragged to, in pixels: the max clip length, or the whole video
     * if it is shorter.
     */
    private double mMaxClipAreaWidth;

    private double mMinClipAreaWidth;

    public SelectClipAreaView(Context context) {
        super(context);
        init(context);
    }

    public SelectClipAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectClipAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout, wires the three touch listeners and adds seven square ImageViews sized
     * from a dimension resource. A runnable is then posted so the overlay is set up once the view
     * has a width.
     */
    private void init(Context context) {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        inflate(context, R.layout.taopai_view_clip_select_clip_area, this);
        mImageContainer = (LinearLayout)findViewById(R.id.ll_taopai_clip_local_video_key_frames_container);
        mDragAreaOverlay = (LinearLayout)findViewById(R.id.ll_taopai_clip_local_video_clip_area_overlay);
        mLeftDragView = (ImageView)findViewById(R.id.img_taopai_clip_local_video_indicator_start);
        mRightDragView = (ImageView)findViewById(R.id.img_taopai_clip_local_video_indicator_end);
        mTvClipTimeTip = (TextView)findViewById(R.id.tv_taopai_clip_local_video_video_cliped_duration);

        mLeftDragView.setOnTouchListener(new LeftDragListener());
        mRightDragView.setOnTouchListener(new RightDragListener());
        mImageContainer.setOnTouchListener(new OverlayDragListener());
        Resources resources = context.getResources();
        final int imageEdge = resources.getDimensionPixelSize(R.dimen.taopai_text_timeline_image_size);

        for (int index = 0; index < IMAGE_MAX_COUNT; index++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageContainer.addView(imageView, new FrameLayout.LayoutParams(imageEdge, imageEdge));
            mImageViewList.add(imageView);
        }

        post(new Runnable() {
            public transient volatile /* synthetic */ IpChange $ipChange;

            @Override
            public void run() {

                IpChange ipChange$ = $ipChange;
                if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
                    ipChange$.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // Skipped while no duration is known, so the ratio in initClipAreaOverlay is never
                // computed with zero duration; setDuration covers the case where the duration
                // arrives later.
                if (mDuration > 0) {
                    initClipAreaOverlay();
                }
            }
        });
    }

    /**
     * 初始化选择区域位置和宽度
     */
    public void initClipAreaOverlay() {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("initClipAreaOverlay.()V", new Object[]{this});
            return;
        }
        // Example: 700 px inner width and a 350000 ms video give mPxPerMs 0.002, a 2 px minimum
        // width and a 360 px maximum. The overlay becomes 360 px wide with a 340 px right margin,
        // covering 0–180000 ms.
        int clipAreaWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        mPxPerMs = clipAreaWidth * 1.0 / mDuration;
        mMinClipAreaWidth = (mMinClipDuration * mPxPerMs);


        if (mDuration > mMaxClipDuration) {
            // 如果视频长度大于用户选择的最大裁减时长，则默认选择头部最大裁减时长区域。
            mMaxClipAreaWidth = (mMaxClipDuration * mPxPerMs);
            FrameLayout.LayoutParams layoutParams = (LayoutParams)mDragAreaOverlay.getLayoutParams();
            /** use the px per ms to calculate */
            layoutParams.width = (int)(mMaxClipDuration * mPxPerMs);
            layoutParams.rightMargin = clipAreaWidth - ((int)(mMaxClipDuration * mPxPerMs));
            mDragAreaOverlay.setLayoutParams(layoutParams);
            notifyVideoClipStartChanged(0);
            notifyVideoClipEndChanged(mMaxClipDuration);
        } else {
            mMaxClipAreaWidth = (mPxPerMs * mDuration);
            notifyVideoClipStartChanged(0);
            notifyVideoClipEndChanged(mDuration);
        }
    }

    /**
     * 初始化帧缩略图
     *
     * @param path 视频文件路径
     */
    public void initCoversView(String path) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("initCoversView.(Ljava/lang/String;)V", new Object[]{this, path});
            return;
        }
        // The path is stored in a field that the worker thread reads, so mDuration should already
        // be set; the interval between frames is derived from it.
        mVideoPath = path;
        new ThumbnailLoader().start();
    }

    public int getThumbnailsCount() {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            return ((Number)ipChange$.ipc$dispatch("getThumbnailsCount.()I", new Object[]{this})).intValue();
        }
        // Always 7, whatever setImageCount stored.
        return IMAGE_MAX_COUNT;
    }

    public SelectClipAreaView setImageCount(int imageCount) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            return (SelectClipAreaView)ipChange$
                .ipc$dispatch("setImageCount.(I)Lcom/taobao/taopai/business/record/videopicker/SelectClipAreaView;",
                    new Object[]{this, new Integer(imageCount)});
        }
        // Values above 7 are reduced to 7; smaller values are kept as given.
        mImageCount = imageCount > 7 ? 7 : imageCount;
        return this;
    }


    public void setBitmapByIndex(Bitmap bitmap, int index) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("setBitmapByIndex.(Landroid/graphics/Bitmap;I)V",
                new Object[]{this, bitmap, new Integer(index)});
            return;
        }
        // The bounds check covers the slot index after the centring offset is added.
        if (index + (IMAGE_MAX_COUNT - mImageCount) / 2 >= mImageViewList.size() || index < 0) {
            return;
        } else {
            int start = (IMAGE_MAX_COUNT - mImageCount) / 2;
            index += start;
        }
        ImageView imageView = mImageViewList.get(index);
        if (bitmap == null) {
            imageView.setImageBitmap(null);
        } else {
            // An immutable copy is shown rather than the bitmap passed in; a null bitmap clears
            // the slot.
            imageView.setImageBitmap(bitmap.copy(bitmap.getConfig(), false));
        }
    }

    public void setDuration(long duration) {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("setDuration.(J)V", new Object[]{this, new Long(duration)});
            return;
        }
        mDuration = duration;
        // The overlay is set up now only if the view already has a positive inner width; otherwise
        // the runnable posted in init does it after layout.
        if (getWidth() - getPaddingRight() - getPaddingLeft() > 0) {
            initClipAreaOverlay();
        }
    }


    @SuppressLint("DefaultLocale")
    public String formatDuration(long durationMs) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            return (String)ipChange$.ipc$dispatch("formatDuration.(J)Ljava/lang/String;",
                new Object[]{this, new Long(durationMs)});
        }
        // Seconds with one decimal followed by the Chinese word for seconds; for example, 1500 ms
        // gives "1.5秒".
        return String.format("%.1f", durationMs * 1.0 / 1000) + "秒";
    }


    /**
     * 设置视频裁剪区域更改监听器
     */
    public void setClipAreaChangedListener(ClipAreaChangedListener clipAreaChangedListener) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch(
                "setClipAreaChangedListener.(Lcom/taobao/taopai/business/record/videopicker/SelectClipAreaView$e;)V",
                new Object[]{this, clipAreaChangedListener});
            return;
        }
        this.mClipAreaChangedListener = clipAreaChangedListener;
    }

    /**
     * 用户可以选择的最大裁剪时长
     *
     * @param maxClipDuration ms
     */
    public void setMaxClipDuration(int maxClipDuration) {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("setMaxClipDuration.(I)V", new Object[]{this, new Integer(maxClipDuration)});
            return;
        }
        this.mMaxClipDuration = maxClipDuration;
    }

    /**
     * 用户可以选择的最小裁剪时长
     *
     * @param minClipDuration ms
     */
    public void setMinClipDuration(int minClipDuration) {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("setMinClipDuration.(I)V", new Object[]{this, new Integer(minClipDuration)});
            return;
        }
        this.mMinClipDuration = minClipDuration;
    }


    /**
     * Removes only the two handle listeners; the container's listener stays, so the fixed-width
     * overlay can still be slid.
     */
    public void setUnSelecteable() {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("setUnSelecteable.()V", new Object[]{this});
            return;
        }
        mLeftDragView.setOnTouchListener(null);
        mRightDragView.setOnTouchListener(null);
    }

    /**
     * Stores the start time and, when the range is valid, writes its length in whole seconds to
     * the label. Despite the name it calls no listener.
     */
    private void notifyVideoClipStartChanged(long clipStartTime) {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("notifyVideoClipStartChanged.(J)V", new Object[]{this, new Long(clipStartTime)});
            return;
        }
        TaopaiLog.logInfo("notifyVideoClipStartChanged: start=" + clipStartTime);

        mClipStartTimeMiles = clipStartTime;
        if (mClipStartTimeMiles >= 0 && mClipEndTimeMiles >= 0 && mClipEndTimeMiles > mClipStartTimeMiles) {
            // Rounded to whole seconds: start 1200 and end 4800 give 3.6, shown as "4s".
            String duration =
                String.format("%.0f", (mClipEndTimeMiles - mClipStartTimeMiles) * 1.0 / 1000);
            mTvClipTimeTip.setText(duration + "s");
        }
    }

    /**
     * The counterpart of notifyVideoClipStartChanged for the end time; the same validity check
     * decides whether the label changes.
     */
    private void notifyVideoClipEndChanged(long clipEndTime) {

        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("notifyVideoClipEndChanged.(J)V", new Object[]{this, new Long(clipEndTime)});
            return;
        }
        TaopaiLog.logInfo("notifyVideoClipEndChanged: end=" + clipEndTime);
        mClipEndTimeMiles = clipEndTime;
        if (mClipEndTimeMiles >= 0 && mClipStartTimeMiles >= 0 && mClipEndTimeMiles > mClipStartTimeMiles) {
            String duration =
                String.format("%.0f", (mClipEndTimeMiles - mClipStartTimeMiles) * 1.0 / 1000);
            mTvClipTimeTip.setText(duration + "s");
        }
    }

    /**
     * Has no branch that succeeds: it always throws InstantReloadException, naming the method and
     * its hash code.
     */
    public static Object ipc$super(SelectClipAreaView view, String methodName, Object... args)
        throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            methodName, Integer.valueOf(methodName.hashCode()),
            "com/taobao/taopai/business/record/videopicker/SelectClipAreaView"));
    }

    /**
     * Slides the overlay without resizing it by moving the left and right margins by the same
     * amount in opposite directions.
     */
    public class OverlayDragListener implements OnTouchListener {
        public transient volatile /* synthetic */ IpChange $ipChange;

        /**
         * Raw screen X of the last accepted move, so dx is measured from the last position
         * actually applied.
         */
        private float lastX;

        private float leftMargin;

        private float rightMargin;

        private OverlayDragListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            IpChange ipChange$ = $ipChange;
            if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
                return (boolean)ipChange$.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z",
                    new Object[]{this, v, event});
            }
            // ACTION_DOWN returns true to claim the gesture; other actions fall through to return
            // false.
            int action = MotionEventCompat.getActionMasked(event);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // 按住,初始化起始坐标
                    lastX = event.getRawX();
                    FrameLayout.LayoutParams d_layoutParams = (LayoutParams)mDragAreaOverlay.getLayoutParams();
                    rightMargin = d_layoutParams.rightMargin;
                    leftMargin = d_layoutParams.leftMargin;
                    return true;

                case MotionEvent.ACTION_MOVE:
                    // 滑动过程中进行坐标更新
                    float dx = event.getRawX() - lastX;

                    // 左、右侧拉到边缘时停止拖动
                    if (leftMargin + dx < 0) {
                        return false;
                    } else if (rightMargin - dx < 0) {
                        return false;
                    }

                    leftMargin = leftMargin + dx;
                    rightMargin = rightMargin - dx;

                    FrameLayout.LayoutParams layoutParams = (LayoutParams)mDragAreaOverlay.getLayoutParams();
                    layoutParams.rightMargin = Math.round(rightMargin);
                    layoutParams.leftMargin = Math.round(leftMargin);
                    mDragAreaOverlay.setLayoutParams(layoutParams);
                    lastX = event.getRawX();

                    // Start and end times, and with them the label, are updated only when a
                    // listener has been set.
                    if (mClipAreaChangedListener != null) {
                        // Start is the unrounded float margin converted to ms. End adds the layout
                        // width to the rounded left margin: with mPxPerMs 0.002, a 100 px margin
                        // and 360 px width give 50000 to 230000 ms.
                        long startMs = Math.round(leftMargin / mPxPerMs);
                        notifyVideoClipStartChanged(startMs);

                        long endMs = Math.round((layoutParams.leftMargin + layoutParams.width) / mPxPerMs);
                        notifyVideoClipEndChanged(endMs);
                    }
                    break;
                default:
                    // Up, cancel and other actions reset lastX to 0; the next ACTION_DOWN sets it
                    // again.
                    lastX = 0;
                    break;
            }
            return false;
        }
    }

    /**
     * Drags the left handle: the left margin moves by dx and the width shrinks by dx, so the right
     * edge stays put.
     */
    public class LeftDragListener implements OnTouchListener {
        public transient volatile /* synthetic */ IpChange $ipChange;

        private float lastX;

        private float clipWidth;

        private float leftMargin;

        /**
         * Reset only on ACTION_DOWN, so each press shows at most one limit toast, whether for the
         * maximum or the minimum.
         */
        private boolean minToastShown = false;

        private LeftDragListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            IpChange ipChange$ = $ipChange;
            if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
                return (boolean)ipChange$.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z",
                    new Object[]{this, v, event});
            }
            int action = MotionEventCompat.getActionMasked(event);
            LogFacade.error(TAG, "[LeftDragTouchListener] mClipAreaWidth: " + clipWidth);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // 按住左侧边界时,初始化起始坐标
                    lastX = event.getRawX();
                    // The overlay's current rendered width is the starting point for this
                    // gesture's width changes.
                    clipWidth = mDragAreaOverlay.getWidth();
                    leftMargin = ((LayoutParams)mDragAreaOverlay.getLayoutParams()).leftMargin;
                    minToastShown = false;
                    return true;

                case MotionEvent.ACTION_MOVE:
                    // 滑动过程中进行坐标更新
                    float dx = event.getRawX() - lastX;
                    LayoutParams dragAreaLayoutParams = (LayoutParams)mDragAreaOverlay.getLayoutParams();
                    //向右最大裁减
                    if (clipWidth - dx > mMaxClipAreaWidth) {
                        if (!minToastShown) {
                            ToastUtil.showToast(getContext(), "已达最大时长");
                            minToastShown = true;
                        }
                    } else if (clipWidth - dx < mMinClipAreaWidth) {
                        if (!minToastShown) {
                            ToastUtil.showToast(getContext(), "已达最小时长");
                            minToastShown = true;
                        }
                    } else if (leftMargin + dx < 0) {
                        return false;
                    } else {
                        // Margin and width are kept as floats across moves and rounded only when
                        // written to the layout params, so sub-pixel steps accumulate.
                        leftMargin = leftMargin + dx;
                        clipWidth = clipWidth - dx;

                        dragAreaLayoutParams.leftMargin = Math.round(leftMargin);
                        dragAreaLayoutParams.width = Math.round(clipWidth);
                        LogFacade.error(TAG, "[LeftDragTouchListener] mClipAreaWidth after change: " + clipWidth);
                        mDragAreaOverlay.setLayoutParams(dragAreaLayoutParams);
                        lastX = event.getRawX();
                        LogFacade.error(TAG, "[LeftDragTouchListener] mStartX after change: " + lastX);
                        if (mClipAreaChangedListener != null) {
                            // Only the start time changes here; the end is unchanged because the
                            // right edge does not move.
                            long clipStartTime = Math.round(leftMargin / mPxPerMs);
                            notifyVideoClipStartChanged(clipStartTime);
                        }
                        break;
                    }
                    break;
                default:
                    lastX = 0;
                    break;
            }

            return false;
        }
    }

    /**
     * Drags the right handle: the right margin shrinks by dx and the width grows by dx, so the
     * left edge stays fixed.
     */
    public class RightDragListener implements OnTouchListener {

        public transient volatile /* synthetic */ IpChange $ipChange;

        private float lastX;

        private float clipWidth;

        private float rightMargin;

        /**
         * Cleared on ACTION_DOWN and again after each accepted move, so a limit toast can appear
         * again once the handle has moved.
         */
        private boolean maxToastShown;

        private RightDragListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            IpChange ipChange$ = $ipChange;
            if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
                return (boolean)ipChange$.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z",
                    new Object[]{this, v, event});
            }
            int action = MotionEventCompat.getActionMasked(event);
            LogFacade.error(TAG, "[LeftDragTouchListener] mClipAreaWidth: " + clipWidth);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // 按住右侧边界时,初始化起始坐标
                    lastX = event.getRawX();
                    clipWidth = mDragAreaOverlay.getWidth();
                    rightMargin = ((LayoutParams)mDragAreaOverlay.getLayoutParams()).rightMargin;
                    maxToastShown = false;
                    return true;

                case MotionEvent.ACTION_MOVE:
                    // 滑动过程中进行坐标更新
                    float dx = event.getRawX() - lastX;
                    FrameLayout.LayoutParams dragAreaLayoutParams = (LayoutParams)mDragAreaOverlay.getLayoutParams();
                    // Same limits as the left handle, with the sign of dx reversed because
                    // dragging right widens the clip.
                    if (clipWidth + dx > mMaxClipAreaWidth) {
                        if (!maxToastShown) {
                            ToastUtil.showToast(getContext(), "已达最大时长");
                            maxToastShown = true;
                        }
                    } else if (clipWidth + dx < mMinClipAreaWidth) {
                        if (!maxToastShown) {
                            ToastUtil.showToast(getContext(), "已达最小时长");
                            maxToastShown = true;
                        }
                    } else if (rightMargin - dx < 0) {
                        return false;
                    } else {
                        maxToastShown = false;
                        rightMargin = rightMargin - dx;
                        clipWidth = clipWidth + dx;
                        dragAreaLayoutParams.rightMargin = Math.round(rightMargin);
                        dragAreaLayoutParams.width = Math.round(clipWidth);
                        LogFacade.error(TAG, "[LeftDragTouchListener] mClipAreaWidth after change: " + clipWidth);
                        mDragAreaOverlay.setLayoutParams(dragAreaLayoutParams);
                        lastX = event.getRawX();
                        LogFacade.error(TAG, "[LeftDragTouchListener] mStartX after change: " + lastX);
                        if (mClipAreaChangedListener != null) {
                            // End = (left margin + float width) / mPxPerMs; for example, a 0 px
                            // margin and a 360 px width at 0.002 px/ms give 180000 ms.
                            long clipEndTime = Math.round((dragAreaLayoutParams.leftMargin + clipWidth) / mPxPerMs);
                            notifyVideoClipEndChanged(clipEndTime);
                        }
                        break;
                    }
                    break;
                default:
                    lastX = 0;
                    break;
            }

            return false;
        }
    }

    /**
     * A worker thread that extracts evenly spaced frames and hands each to the UI thread;
     * initCoversView starts a new one per call.
     */
    public class ThumbnailLoader extends Thread {

        public transient volatile /* synthetic */ IpChange $ipChange;

        private ThumbnailLoader() {
        }

        @Override
        public void run() {


            IpChange ipChange$ = $ipChange;
            if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
                ipChange$.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            // Thread.run only runs a Runnable target, and this thread was built without one.
            super.run();
            // The duration is split into seven steps rounded down: 70000 ms gives 10000, so frames
            // come from 0, 10000, … 60000 ms. A zero duration takes every frame at time 0.
            long interval = (long)Math.floor(mDuration * 1.0 / 7);
            for (int i = 0; i < IMAGE_MAX_COUNT; i++) {
                long time = i * interval;
                final int index = i;
                final Bitmap bitmap = MediaUtils.createThumbnail(mVideoPath, time, 480);
                // setBitmapByIndex touches ImageViews, so each result is posted to the main thread
                // instead of being applied from this worker thread.
                MainThread2.post(new Runnable() {
                    public transient volatile /* synthetic */ IpChange $ipChange;

                    @Override
                    public void run() {


                        IpChange ipChange$ = $ipChange;
                        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
                            ipChange$.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        setBitmapByIndex(bitmap, index);
                    }
                });
            }
        }

        /**
         * Runs Thread.run through super$run only for the single method-name hash it recognises and
         * returns null; any other name throws InstantReloadException.
         */
        public Object ipc$super(ThumbnailLoader loader, String methodName, Object... args)
            throws InstantReloadException {
            if (methodName.hashCode() != 1548812690) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/taobao/taopai/business/record/videopicker/SelectClipAreaView$c"));
            }
            loader.super$run();
            return null;
        }

        private void super$run() {
            super.run();
        }
    }

    /**
     * video 裁剪区域更改监听器
     */
    public interface ClipAreaChangedListener {
    }
}
