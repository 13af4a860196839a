/*
 * Shows a row of video thumbnails under a movable overlay that marks a clip range, and turns drags
 * on the overlay and its two handles into start and end times in milliseconds. setDuration must
 * run first: it stores the duration, builds the thumbnail ImageViews and hands a frame listener to
 * a FrameSequence. initClipAreaOverlay then derives mPxPerMs from the track width, along with the
 * min and max overlay widths. The three touch listeners resize or shift the overlay by editing its
 * FrameLayout margins and width. Each position change goes through notifyVideoClipStartChanged or
 * notifyVideoClipEndChanged, which call ClipAreaChangedListener and refresh the duration label.
 */
package com.taobao.taopai.business.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.media.FrameSequence;
import app.media.Logger7;
import com.taobao.taopai.business.util.DisplayUtils2;

/**
 * 裁切区域控件
 */
public class TPVideoClipAreaView extends FrameLayout {

    private final static String TAG = "VideoClipArea";
    /**
     * Thumbnail views in display order; the position in this list is the frame index used by
     * setBitmapByIndex.
     */
    private List<ImageView> mImageViewList = new ArrayList<>();
    private ImageView mLeftDragView;
    private ImageView mRightDragView;
    private LinearLayout mDragAreaOverlay;
    private LinearLayout mImageContainer;
    private TextView mTvClipTimeTip;

    /**
     * Pixels per millisecond of video. It stays 0 until initClipAreaOverlay sets it, so that call
     * must come before any overlay layout or drag.
     */
    private double mPxPerMs;
    /**
     * Replaced by the count passed to setDuration.
     */
    private int mImageCount = 7;
    private long mDuration;
    private Context context;
    /**
     * Overlay width limits in pixels, derived from the min and max clip durations in
     * initClipAreaOverlay; the handle listeners check the overlay width against them.
     */
    private double mMinClipAreaWidth;
    private double mMaxClipAreaWidth;
    /**
     * Clip duration limits in ms. The pixel limits only follow a change on the next
     * initClipAreaOverlay call.
     */
    private int mMaxClipDuration = 60000;
    private int mMinClipDuration = 1000;
    /**
     * -1 means not yet reported. The duration label stays as it is until both ends are
     * non-negative and the end is after the start.
     */
    private long mClipStartTimeMiles = -1;
    private long mClipEndTimeMiles = -1;
    private ClipAreaChangedListener mClipAreaChangedListener;
    private FrameSequence thumbnailer;
    /**
     * Volatile so that a read through isKeyFrameFilled on another thread sees the write made in
     * setDuration.
     */
    private volatile boolean keyFrameFilled;

    public TPVideoClipAreaView(Context context) {
        super(context);
        init(context);
    }

    public TPVideoClipAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public TPVideoClipAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this FrameLayout, looks up the child views and gives the two
     * handles and the overlay one touch listener each. All three listeners read and write the
     * overlay's LayoutParams, which hold the clip range on screen.
     */
    private void init(Context context) {
        this.context = context;
        View.inflate(context, R.layout.taopai_view_clip_select_clip_area, this);

        mImageContainer = findViewById(R.id.ll_taopai_clip_local_video_key_frames_container);
        mDragAreaOverlay = findViewById(R.id.ll_taopai_clip_local_video_clip_area_overlay);
        mLeftDragView = findViewById(R.id.img_taopai_clip_local_video_indicator_start);
        mRightDragView = findViewById(R.id.img_taopai_clip_local_video_indicator_end);
        mTvClipTimeTip = findViewById(R.id.tv_taopai_clip_local_video_video_cliped_duration);

        mLeftDragView.setOnTouchListener(new LeftDragTouchListener());
        mRightDragView.setOnTouchListener(new RightDragTouchListener());
        mDragAreaOverlay.setOnTouchListener(new OverlayDragTouchListener());

    }

    public void hideClipAreaOverlay() {
        if (mDragAreaOverlay != null) {
            if (mDragAreaOverlay.getVisibility() == VISIBLE) {
                mDragAreaOverlay.setVisibility(GONE);
            }
        }
    }

    /**
     * Places the overlay from a time range in ms by scaling both ends with mPxPerMs, then reports
     * both ends. Example: with mPxPerMs 0.05, range 2000 to 6000 gives leftMargin 100 and width
     * 200. The start is reported first, so the label briefly pairs the new start with the old end.
     */
    public void showDragOverlayRange(int startMiles, int endMiles) {
        mDragAreaOverlay.setVisibility(VISIBLE);
        LayoutParams params = (LayoutParams) mDragAreaOverlay.getLayoutParams();
        params.leftMargin = (int) (startMiles * mPxPerMs);
        params.width = (int) ((endMiles - startMiles) * mPxPerMs);
        params.rightMargin = getWidth() - (int) (endMiles * mPxPerMs);
        mDragAreaOverlay.setLayoutParams(params);
        notifyVideoClipStartChanged(startMiles);
        notifyVideoClipEndChanged(endMiles);
    }

    /**
     * Puts the overlay's left edge at the horizontal center of the screen and sizes it from
     * durationPx, which is scaled by mPxPerMs like a time in ms.
     */
    public void showInitClipAreaOverlay(int durationPx) {
        mDragAreaOverlay.setVisibility(VISIBLE);
        int[] windowsLocation = new int[2];
        this.getLocationInWindow(windowsLocation);
        int screenCenterPx = DisplayUtils2.getScreenWidth(getContext()) / 2;
        // Screen center measured from this view's left edge in the window. Example: on a screen
        // 1080 wide with the view at x 40, offsetLeft is 500.
        int offsetLeft = screenCenterPx - windowsLocation[0];
        LayoutParams params = (LayoutParams) mDragAreaOverlay.getLayoutParams();
        params.leftMargin = offsetLeft;
        params.width = (int) (durationPx * mPxPerMs);
        params.rightMargin = getWidth() - (int) (durationPx * mPxPerMs) - offsetLeft;
        mDragAreaOverlay.setLayoutParams(params);
        // Converts the pixel offset back to a time by its share of the view width. With offsetLeft
        // 500, width 1000 and mDuration 20000, this gives 10000, which is reported as the start;
        // the end is that plus durationPx.
        int endPx = (int) ((offsetLeft * 1.0f / (this.getWidth() * 1.0f)) * mDuration);
        notifyVideoClipStartChanged(endPx);
        notifyVideoClipEndChanged(endPx + durationPx);
    }

    /**
     * Sets the pixel scale from the full track width and mDuration, so setDuration must already
     * have stored a positive duration. Example: 1000 px over 120000 ms gives about 0.00833 px per
     * ms, a min width of about 8.3 px for 1000 ms and a max width of 500 px for 60000 ms.
     */
    public void initClipAreaOverlay(int clipAreaWidthPx, int endPx) {
        double one = clipAreaWidthPx * 1.0D;
        double baseDuration = this.mDuration;
        mPxPerMs = one / baseDuration;
        mMinClipAreaWidth = mPxPerMs * mMinClipDuration;
        // Longer videos cap the overlay at the max duration; shorter ones allow the whole track.
        if (mDuration > mMaxClipDuration) {
            mMaxClipAreaWidth = mMaxClipDuration * mPxPerMs;
            LayoutParams params = (LayoutParams) mDragAreaOverlay.getLayoutParams();
            params.width = (int) (mMaxClipDuration * mPxPerMs);
            params.rightMargin = clipAreaWidthPx - (int) (mMaxClipDuration * mPxPerMs);
            mDragAreaOverlay.setLayoutParams(params);
            notifyVideoClipStartChanged(0);
            notifyVideoClipEndChanged(mMaxClipDuration);
        } else {
            mMaxClipAreaWidth = mDuration * mPxPerMs;
            notifyVideoClipStartChanged(0);
            notifyVideoClipEndChanged(mDuration);
        }
        // Runs on both branches and resets the overlay width to endPx scaled by mPxPerMs, then
        // reports endPx as the end. This replaces the width and end set above.
        int rightMargin = clipAreaWidthPx - (int) (endPx * mPxPerMs);
        LayoutParams params = (LayoutParams) mDragAreaOverlay.getLayoutParams();
        params.width = (int) (endPx * mPxPerMs);
        params.rightMargin = rightMargin;
        mDragAreaOverlay.setLayoutParams(params);
        notifyVideoClipEndChanged(endPx);
    }

    /**
     * Drags the start edge of the clip area.
     */
    public class LeftDragTouchListener implements OnTouchListener {
        /**
         * Captured on ACTION_DOWN and updated on each accepted move. mStartX is the raw x of the
         * last accepted position, so a rejected move leaves it in place and later offsets keep
         * growing from there.
         */
        private float mClipAreaWidth;
        private float mStartX;
        private float mLeftMargin;
        /**
         * Lets each limit toast show at most once per gesture; it is reset only on ACTION_DOWN.
         */
        private boolean mToastLock = false;

        private LeftDragTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            int action = ev.getActionMasked();
            Logger7.logError(TAG, "[LeftDragTouchListener] mClipAreaWidth: " + mClipAreaWidth);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (mClipAreaChangedListener != null) {
                        mClipAreaChangedListener.onDragStarted();
                    }
                    mStartX = ev.getRawX();
                    mClipAreaWidth = mDragAreaOverlay.getWidth();
                    LayoutParams lp = (LayoutParams) mDragAreaOverlay.getLayoutParams();
                    mLeftMargin = (float) lp.leftMargin;
                    mToastLock = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A positive offset pushes the left edge right and shrinks the width by the
                    // same amount, so the right edge stays put.
                    float offset = ev.getRawX() - mStartX;
                    // Rejected moves still return true, so the handle keeps receiving the gesture.
                    if (mClipAreaWidth - offset > mMaxClipAreaWidth) {
                        if (!mToastLock) {
                            ToastUtil.showToast(getContext(), "已达最大时长");
                            mToastLock = true;
                        }
                        return true;
                    }
                    if (mClipAreaWidth - offset < mMinClipAreaWidth) {
                        if (!mToastLock) {
                            ToastUtil.showToast(getContext(), "已达最小时长");
                            mToastLock = true;
                        }
                        return true;
                    }
                    // The left edge cannot pass the container's left side.
                    if (mLeftMargin + offset < 0) {
                        return true;
                    }
                    mLeftMargin = mLeftMargin + offset;
                    mClipAreaWidth = mClipAreaWidth - offset;
                    LayoutParams params = (LayoutParams) mDragAreaOverlay.getLayoutParams();
                    params.leftMargin = Math.round(mLeftMargin);
                    params.width = Math.round(mClipAreaWidth);
                    Logger7.logError(TAG, "[LeftDragTouchListener] mClipAreaWidth after change: " + mClipAreaWidth);
                    mDragAreaOverlay.setLayoutParams(params);
                    mStartX = ev.getRawX();
                    Logger7.logError(TAG, "[LeftDragTouchListener] mStartX after change: " + mStartX);
                    if (mClipAreaChangedListener != null) {
                        // Example: a leftMargin of 150 at 0.05 px per ms gives a start of 3000 ms.
                        long startMs = Math.round(mLeftMargin / mPxPerMs);
                        notifyVideoClipStartChanged(startMs);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (mClipAreaChangedListener != null) {
                        mClipAreaChangedListener.onDragEnded();
                    }
                    mStartX = 0;
                    break;
                default:
                    mStartX = 0;
                    break;
            }
            // Returning true for every action keeps this handle as the target of the gesture.
            return true;
        }
    }

    /**
     * Drags the end edge of the clip area.
     */
    public class RightDragTouchListener implements OnTouchListener {

        private float mClipAreaWidth;
        private float mStartX;
        /**
         * The overlay's distance from the right side. Growing the width by the offset shrinks this
         * by the same amount, so the left edge stays fixed.
         */
        private float rightMargin;
        /**
         * Unlike the left handle, this is reset after each accepted move, so the toast can show
         * again when the drag hits a limit a second time.
         */
        private boolean limitToastShown;

        private RightDragTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            int action = ev.getActionMasked();
            Logger7.logError(TAG, "[LeftDragTouchListener] mClipAreaWidth: " + mClipAreaWidth);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (mClipAreaChangedListener != null) {
                        mClipAreaChangedListener.onDragStarted();
                    }
                    mStartX = ev.getRawX();
                    mClipAreaWidth = mDragAreaOverlay.getWidth();
                    LayoutParams lp = (LayoutParams) mDragAreaOverlay.getLayoutParams();
                    rightMargin = lp.rightMargin;
                    limitToastShown = false;
                    // Returning true on ACTION_DOWN makes this handle the target for the rest of
                    // the gesture, and the later false returns do not undo that.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float offset = ev.getRawX() - mStartX;
                    LayoutParams lp1 = (LayoutParams) mDragAreaOverlay.getLayoutParams();

                    // A positive offset moves the right edge outward and grows the width.
                    if (mClipAreaWidth + offset > mMaxClipAreaWidth) {
                        if (!limitToastShown) {
                            ToastUtil.showToast(getContext(), "已达最大时长");
                            limitToastShown = true;
                        }
                        return false;
                    }
                    if (mClipAreaWidth + offset < mMinClipAreaWidth) {
                        if (!limitToastShown) {
                            ToastUtil.showToast(getContext(), "已达最小时长");
                            limitToastShown = true;
                        }
                        return false;
                    }
                    // The right edge cannot pass the container's right side.
                    if (rightMargin - offset < 0) {
                        return false;
                    }
                    limitToastShown = false;
                    rightMargin = rightMargin - offset;
                    mClipAreaWidth = mClipAreaWidth + offset;
                    lp1.rightMargin = Math.round(rightMargin);
                    lp1.width = Math.round(mClipAreaWidth);
                    Logger7.logError(TAG, "[LeftDragTouchListener] mClipAreaWidth after change: " + mClipAreaWidth);
                    mDragAreaOverlay.setLayoutParams(lp1);
                    mStartX = ev.getRawX();
                    Logger7.logError(TAG, "[LeftDragTouchListener] mStartX after change: " + mStartX);
                    if (mClipAreaChangedListener != null) {
                        // The end is the overlay's right edge. Example: leftMargin 100 plus width
                        // 300 at 0.05 px per ms gives 8000 ms.
                        long endMs = Math.round((lp1.leftMargin + mClipAreaWidth) / mPxPerMs);
                        notifyVideoClipEndChanged(endMs);
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                    if (mClipAreaChangedListener != null) {
                        mClipAreaChangedListener.onDragEnded();
                    }
                    mStartX = 0;
                    return false;
                default:
                    mStartX = 0;
                    break;
            }
            return false;
        }
    }

    /**
     * Moves the whole clip area while keeping its width.
     */
    public class OverlayDragTouchListener implements OnTouchListener {
        /**
         * Margins copied on ACTION_DOWN. Both shift by the same offset, so the width never changes
         * during this drag.
         */
        private float rightMargin;
        private float lastX;
        private float leftMargin;

        private OverlayDragTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            int action = ev.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (mClipAreaChangedListener != null) {
                        mClipAreaChangedListener.onDragStarted();
                    }
                    lastX = ev.getRawX();
                    LayoutParams currentParams = (LayoutParams) mDragAreaOverlay.getLayoutParams();
                    rightMargin = currentParams.rightMargin;
                    leftMargin = currentParams.leftMargin;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float offset = ev.getRawX() - lastX;
                    // A move that would push either edge past the container is dropped as a whole,
                    // which keeps the overlay in bounds at its full width.
                    if (leftMargin + offset < 0) {
                        return false;
                    }
                    if (rightMargin - offset < 0) {
                        return false;
                    }
                    leftMargin = leftMargin + offset;
                    rightMargin = rightMargin - offset;
                    LayoutParams params = (LayoutParams) mDragAreaOverlay.getLayoutParams();
                    params.rightMargin = Math.round(rightMargin);
                    params.leftMargin = Math.round(leftMargin);
                    mDragAreaOverlay.setLayoutParams(params);
                    lastX = ev.getRawX();
                    if (mClipAreaChangedListener != null) {
                        long startMs = Math.round(leftMargin / mPxPerMs);
                        notifyVideoClipStartChanged(startMs);
                        // The end is the right edge taken from the rounded params and converted
                        // back to ms.
                        long endMs = Math.round((params.leftMargin + params.width) / mPxPerMs);
                        notifyVideoClipEndChanged(endMs);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mClipAreaChangedListener != null) {
                        mClipAreaChangedListener.onDragEnded();
                    }
                    lastX = 0;
                    break;
                default:
                    lastX = 0;
                    break;
            }
            // Only ACTION_DOWN returns true, and that is what keeps the overlay receiving the rest
            // of the gesture.
            return false;
        }
    }

    /**
     * Indexes outside the list are ignored. A null bitmap clears that slot; otherwise the slot
     * gets its own immutable copy, so later changes to the passed bitmap do not show in it.
     */
    void setBitmapByIndex(FrameSequence frameSequence, int frameIndex, Bitmap bitmap) {
        if (frameIndex < mImageViewList.size()) {
            if (frameIndex >= 0) {
                ImageView view = mImageViewList.get(frameIndex);
                if (bitmap == null) {
                    view.setImageBitmap(null);
                } else {
                    view.setImageBitmap(bitmap.copy(bitmap.getConfig(), false));
                }
            }
        }
    }

    /**
     * Stores the duration, then builds count square thumbnail slots and sets up the frame source.
     * A negative duration returns right after being stored, with no slots and no decode request.
     * Each call adds new slots after the ones already there.
     */
    public void setDuration(FrameSequence thumbnailProvider, long duration, int count) {
        mDuration = duration;
        if (mDuration < 0) {
            return;
        }
        mImageCount = count;
        int imageSizePx = context.getResources().getDimensionPixelSize(R.dimen.taopai_text_timeline_image_size);
        for (int scanner = 0; scanner < mImageCount; scanner++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageContainer.addView(imageView, new LayoutParams(imageSizePx, imageSizePx));
            mImageViewList.add(imageView);
        }
        // Set as soon as the slots exist and decoding has been requested, before any frame
        // arrives.
        keyFrameFilled = true;
        thumbnailer = thumbnailProvider;
        // Requests count frames over 0 to duration times 1000, and installs the frame listener
        // before calling subscribe.
        thumbnailProvider.decodeRange(0, duration * 1000L, count);
        thumbnailProvider.seek(imageSizePx);
        thumbnailProvider.setFrameListener(new ClipAreaListener(this));
        thumbnailProvider.subscribe();
    }

    public void setClipAreaChangedListener(ClipAreaChangedListener listener) {
        mClipAreaChangedListener = listener;
    }

    /**
     * Read only by initClipAreaOverlay, so call this before it.
     */
    public void setMaxClipDuration(int durationMs) {
        this.mMaxClipDuration = durationMs;
    }

    /**
     * Read only by initClipAreaOverlay, so call this before it.
     */
    public void setMinClipDuration(int durationMs) {
        this.mMinClipDuration = durationMs;
    }

    /**
     * Tells the listener first, then stores the start and sets the label to end minus start in
     * seconds, to one decimal. Example: start 1000 and end 7700 give 6.7s. The drag listeners call
     * this only when a listener is set, so without one the label does not follow drags.
     */
    private void notifyVideoClipStartChanged(long startMs) {
        if (mClipAreaChangedListener != null) {
            mClipAreaChangedListener.onClipStartChanged(startMs);
        }
        mClipStartTimeMiles = startMs;
        if (mClipStartTimeMiles >= 0 && mClipEndTimeMiles >= 0 && mClipEndTimeMiles > mClipStartTimeMiles) {
            double cliped = mClipEndTimeMiles - mClipStartTimeMiles;
            String formatText = String.format("%.1f", (cliped * 1.0D) / 1000);
            mTvClipTimeTip.setText(formatText + "s");
        }
    }

    /**
     * Counterpart of the start notifier. Together, the two keep mClipStartTimeMiles and
     * mClipEndTimeMiles, the only inputs to the label.
     */
    private void notifyVideoClipEndChanged(long endMs) {
        if (mClipAreaChangedListener != null) {
            mClipAreaChangedListener.onClipEndChanged(endMs);
        }
        mClipEndTimeMiles = endMs;
        if (mClipEndTimeMiles >= 0 && mClipStartTimeMiles >= 0 && mClipEndTimeMiles > mClipStartTimeMiles) {
            double cliped = mClipEndTimeMiles - mClipStartTimeMiles;
            String formatText = String.format("%.1f", (cliped * 1.0D) / 1000);
            mTvClipTimeTip.setText(formatText + "s");
        }
    }

    /**
     * True once setDuration has built the slots, even before any frame has arrived.
     */
    public boolean isKeyFrameFilled() {
        return keyFrameFilled;
    }

    /**
     * Gets drag boundaries and clip edges in ms. Each drag calls onDragStarted on ACTION_DOWN and
     * onDragEnded on ACTION_UP, with edge changes in between.
     */
    public interface ClipAreaChangedListener {
        void onDragStarted();

        void onClipStartChanged(long startMs);

        void onClipEndChanged(long endMs);

        void onDragEnded();
    }

}
