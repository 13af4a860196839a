/*
 * Lets the user pick a time window over a media source using three parts: a horizontal strip of
 * frame cells, a two-thumb RangeSeekBar laid over it, and a marker image animated across the
 * selection during playback. initData must run first, because it builds the cells, starts
 * thumbnail decoding in video mode and creates the seek bar that most other methods read. Thumb
 * drags and strip scrolls both update leftProgress and rightProgress, the selection in source
 * milliseconds. They report seeks and restarts through SeekTimelineCallback only while handTouched
 * is set. scrollPos turns the strip's pixel scroll into a millisecond offset that is added to the
 * seek bar's values.
 */
package com.taobao.taopai.business.module.seekLine;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.homeai.R;
import com.taobao.taopai.business.util.DisplayUtils2;

import app.media.FrameSequence;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SeekLineLayout extends FrameLayout {

    /**
     * Host contract: onSeekPosition gets the time under the dragged thumb, or the left edge while
     * the strip scrolls; onRestart gets the left edge when playback of the selection should start
     * again; onCutTimeChanged gets the selection length capped at minCutTime.
     */
    public interface SeekTimelineCallback{
        public void onSeekPosition(int currentTime);

        public void onRestart(int currentTime,boolean replay);

        public void onCutTimeChanged(long cutTimeMs);
    }

    private LinearLayout mSeekBarLayout;
    private FrameLayout mSeekChooseLayout;
    private ImageView mPositionImageView;
    private RecyclerView mFrameRecycleView;
    private ClipVideoFrameAdapter mFrameAdapter;
    private FrameSequence mThumbnailer;
    /**
     * One entry per strip cell, rebuilt by initData; onThumbnailerProgress indexes it by frame
     * position, so its size must match the frame count passed to decodeRange.
     */
    private List<ClipVideoFrameAdapter.FrameItem> mFrameInfoList = new ArrayList<>();
    /**
     * Subscription of the running thumbnail decode; disposed before a new decode starts and in
     * onDestroy.
     */
    private Disposable mThumbnailerJob;
    RangeSeekBar mRangeSeekBar;
    /**
     * sourceDurationMs is the full length and maxDurationMs the window length that minCount cells
     * span; scrollMs keeps the scroll offset given to initData, while scrollPos follows the live
     * strip scroll.
     */
    private long sourceDurationMs;
    private long maxDurationMs;
    private long surceStartMs;
    private long sorceEndMs;
    private long scrollMs;
    /**
     * Upper cap on the value passed to onCutTimeChanged, and also the seek bar's minimum cut time.
     */
    private long minCutTime = 3000;
    /**
     * rangePerCount divides the usable width into cell width, and minCount cells make one window,
     * so a window fills that width except the rounding leftover kept in addValue.
     */
    private int minCount = 10;
    private int rangePerCount = 10;
    long scrollPos = 0;
    /**
     * True selects video thumbnails with decoding; false selects music wave cells with no
     * decoding.
     */
    private boolean autoFrame = true;
    /**
     * Set only between attach and detach; positionAnim does nothing while it is false.
     */
    private boolean attatched = false;
    private boolean autoplay = false;

    public int defaultWaveRes= R.drawable.taopai_music_wave_frame_gray;
    public int confirmWaveRes= R.drawable.taopai_music_wave_frame;
    public int seekBarLeftRes = R.drawable.lf_ic_handle_left;
    public int seekBarRightRes= R.drawable.lf_ic_handle_right;
    public int seekBarLRCenterRes= R.drawable.lf_ic_handle_center;
    /**
     * -1 means not yet resolved; initData then takes both colors from the theme attribute
     * custom_attr_color.
     */
    public int colorShader= -1;
    public int colorAttr= -1;

    /**
     * Both forward to the seek bar created by initData, so they must be called after it.
     */
    public void setTouchEnable(boolean enable) {
        mRangeSeekBar.setTouchEnable(enable);
    }

    public void setShowTime(boolean show) {
        mRangeSeekBar.setShowTime(show);
    }
    /**
     * Only positive ids replace the defaults, and they are read by the next initData, not by the
     * current strip.
     */
    public void setCustomSeekLineRes(int defaultWave,int confirmWave){
        if(defaultWave>0){
            defaultWaveRes= defaultWave;
        }
        if(confirmWave>0){
            confirmWaveRes= confirmWave;
        }
    }

    /**
     * Positive values replace the thumb drawables and shader color; an existing seek bar is
     * updated at once, and later initData calls reuse the values.
     */
    public void setCustomSeekbarRes(int sLeft, int sRight, int lcenter,int shaderColor){
        if(sLeft>0){
            seekBarLeftRes= sLeft;
        }
        if(sRight>0){
            seekBarRightRes= sRight;
        }
        if(lcenter>0){
            seekBarLRCenterRes= lcenter;
        }
        if(shaderColor>0){
            colorShader = ContextCompat.getColor(getContext(), shaderColor);
        }
        if (mRangeSeekBar!=null){

            mRangeSeekBar.setCustomRes(seekBarLeftRes,seekBarRightRes,seekBarLRCenterRes,colorShader,colorAttr);
        }
    }

    /**
     * The scroll listener added here acts only after a drag sets handTouched, so the programmatic
     * smoothScrollBy in initData does not move scrollPos unless a touch is active.
     */
    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.layout_seek_timeline, this);

        mSeekChooseLayout = findViewById(R.id.seek_timeline_choose_layout);
        mPositionImageView = findViewById(R.id.seek_timeline_choose_imageview);
        mFrameRecycleView = findViewById(R.id.seek_timeline_choose_recycleview);
        mFrameRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mFrameRecycleView.addOnScrollListener(mFrameScollListener);
        mSeekBarLayout = findViewById(R.id.seek_timeline_choose_seekBarLayout);
    }

    private void initSeekbar() {
    }

    /**
     * Each constructor inflates the same layout through init, so views exist before any initData
     * call.
     */
    public SeekLineLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SeekLineLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SeekLineLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setAutoPlay(boolean play) {
        this.autoplay = play;
    }


    private final RangeSeekBar.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar rangeSeekBar, long minValue, long maxValue,int action,boolean isAbsoluteSelected, RangeSeekBar.Thumb pressedThumb, boolean finished) {
            // When finished, the seek bar values are shifted by the initial offset scrollMs
            // instead of the live scrollPos; e.g. minValue 1000 with scrollMs 2000 gives
            // leftProgress 3000.
            leftProgress= minValue+(finished?scrollMs:scrollPos);
            rightProgress= maxValue+(finished?scrollMs:scrollPos);
            // DOWN must arrive before MOVE, because seekTo reports to the host only while
            // handTouched is true; UP restarts playback from the new left edge and then clears the
            // flag.
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    if (RangeSeekBar.Thumb.MAX==pressedThumb){
                        seekTo((int) rightProgress);
                    }else {
                        seekTo((int) leftProgress);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    restart(finished);
                    handTouched = false;
                    break;
                case MotionEvent.ACTION_DOWN:
                    handTouched = true;
                    break;
            }
            // Reported length is capped: a 2000 ms selection reports 2000, an 8000 ms one reports
            // 3000.
            if (isAbsoluteSelected && !finished && mSeekTimelineCallback!=null) {
                mSeekTimelineCallback.onCutTimeChanged(Math.min(minCutTime,(rightProgress-leftProgress)));
            }
        }

        @Override
        public void onCutTimeChanged(long minValue) {
            if (mSeekTimelineCallback!=null) {
                mSeekTimelineCallback.onCutTimeChanged(Math.min(minCutTime,(rightProgress-leftProgress)));
            }
        }
    };

    /**
     * Selects from the start of the source with no scroll, video thumbnails and the default
     * bounds.
     */
    public void initData(FrameSequence thumbnailer, long durationMs, long mineDurationMs) {
        initData(thumbnailer, durationMs, mineDurationMs,0, durationMs,0, true);
    }
    long leftProgress;
    long rightProgress;
    int addValue;
    private float averagePxMs;
    float averageMsPx;
    private boolean fullScreen= false;
    /**
     * fullscreen keeps scrollPos from shifting the initial thumb positions in the main initData.
     */
    public void initData(FrameSequence thumbnailer, long durationMs, long mineDurationMs, long surceStartMs, long sorceEndMs, long scrollPos, boolean autoFrame, boolean fullscreen) {
        this.fullScreen= fullscreen;
        initData(thumbnailer, durationMs, mineDurationMs, surceStartMs, sorceEndMs, scrollPos, autoFrame);
    }

    public void initData(FrameSequence thumbnailer, long durationMs, long mineDurationMs, long surceStartMs, long sorceEndMs, long scrollPos) {
        initData(thumbnailer, durationMs, mineDurationMs, surceStartMs, sorceEndMs, scrollPos, true);
    }

    /**
     * Resets state, rebuilds cells and thumbnails, replaces the spacing decoration, then recreates
     * the seek bar and places its thumbs; calling it again discards the previous bar and decode
     * job.
     */
    public void initData(FrameSequence thumbnailer, long durationMs, long mineDurationMs, long surceStartMs, long sorceEndMs, long scrollPos, boolean autoFrame) {
        sourceDurationMs = durationMs;
        maxDurationMs = mineDurationMs;
        this.surceStartMs = surceStartMs;
        this.sorceEndMs = sorceEndMs;
        this.scrollPos = scrollPos;
        this.scrollMs = scrollPos;
        this.autoFrame = autoFrame;
        mPositionImageView.setVisibility(sourceDurationMs==0?GONE:VISIBLE);
        // A zero duration gives 11 blank cells; a source shorter than the window gives 10; a
        // longer one scales up, e.g. 40000 ms over a 15000 ms window gives ceil(26.67) = 27 cells.
        int minCnt = durationMs==0 ? 11 : durationMs<=mineDurationMs ? minCount : ((int)Math.ceil(sourceDurationMs/(double)mineDurationMs*minCount));
        if (mThumbnailerJob != null) {
            mThumbnailerJob.dispose();
            mThumbnailerJob = null;
        }
        mFrameInfoList.clear();
        for (int i=0; i<minCnt; i++) {
            ClipVideoFrameAdapter.FrameItem item = new ClipVideoFrameAdapter.FrameItem();
            // The last cell is shortened to the leftover time: with 27 cells and 1500 ms per cell,
            // (40000 - 39000) / 1500 = 0.67.
            if (minCnt>minCount && i== minCnt-1) {
                item.scale = (float)(sourceDurationMs-(mineDurationMs/minCount)*i)/(mineDurationMs/minCount);
            }
            mFrameInfoList.add(item);
        }
        int defaultRes= sourceDurationMs==0?defaultWaveRes:confirmWaveRes;
        // Width left after 24dp of padding split into ten; e.g. 1080 px screen and 72 px padding
        // give 1008 / 10 = 100 px cells.
        int cellWidth = (DisplayUtils2.getScreenWidth(getContext()) - DisplayUtils2.dpToPx(getContext(), 24.0F))/rangePerCount;
        mFrameAdapter = new ClipVideoFrameAdapter(mFrameInfoList, cellWidth, getContext(), autoFrame?ClipVideoFrameAdapter.Type.TYPE_VIDEO:ClipVideoFrameAdapter.Type.TYPE_MUSIC,defaultRes);
        mFrameRecycleView.setAdapter(mFrameAdapter);
        mFrameAdapter.notifyDataSetChanged();

        if (autoFrame) {
            mThumbnailer = thumbnailer;
            // Asks for minCnt frames across the whole source, its millisecond length multiplied by
            // 1000; decoded bitmaps land in mFrameInfoList through onThumbnailerProgress.
            mThumbnailer.decodeRange(0, sourceDurationMs*1000, minCnt);
            final int editorPreviewImageWidth
                    = getResources().getDimensionPixelSize(R.dimen.taopai_editor_preview_image_width);
            mThumbnailer.seek(editorPreviewImageWidth);
            mThumbnailer.setFrameListener(new ThumbnailLoadListener(this));
            mThumbnailerJob = mThumbnailer.subscribe();
        }

        // Only one decoration is kept: any one at index 0 is removed before the new one is added,
        // and the spacing is 0 when there is no source.
        SpacingItemDecoration decoration = new SpacingItemDecoration(sourceDurationMs==0?0:DisplayUtils2.dpToPx(getContext(),12.0F), minCnt);
        if (hasItemDecoration() && mFrameRecycleView.getItemDecorationAt(0)!=null) {
            mFrameRecycleView.removeItemDecoration(mFrameRecycleView.getItemDecorationAt(0));
        }
        mFrameRecycleView.addItemDecoration(decoration);

        leftProgress = 0;
        // The initial selection covers one window, or the whole source if that is shorter.
        rightProgress = sourceDurationMs>mineDurationMs?mineDurationMs: sourceDurationMs;
        // Pixels lost to rounding the cell width; in the 1008 px example this is 1008 - 1000 = 8.
        addValue = DisplayUtils2.getScreenWidth(getContext())-DisplayUtils2.dpToPx(getContext(),24.0F)-cellWidth*minCount;
        // Conversions between pixels and ms across one window: 1000 px over 15000 ms gives 0.0667
        // px per ms and 15 ms per px; ratio uses the full 1008 px, giving 0.0672.
        averagePxMs= (float) (cellWidth*minCount)/(rightProgress-leftProgress);
        averageMsPx= (float)(rightProgress-leftProgress)/(cellWidth*minCount);
        float ratio= (float) (DisplayUtils2.getScreenWidth(getContext())-DisplayUtils2.dpToPx(getContext(),24.0F))/(rightProgress-leftProgress);

        if (mRangeSeekBar!=null) {
            mSeekBarLayout.removeView(mRangeSeekBar);
        }
        TypedValue themeCustomColorAttr = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.custom_attr_color, themeCustomColorAttr, true);
        // colorAttr is set only here, so it keeps the first theme color even if
        // setCustomSeekbarRes later changes colorShader.
        if (colorShader == -1) {
            colorShader = ContextCompat.getColor(getContext(), themeCustomColorAttr.resourceId);
            colorAttr= colorShader;
        }
        mRangeSeekBar = new RangeSeekBar(getContext(), leftProgress, rightProgress,seekBarLeftRes, seekBarRightRes, seekBarLRCenterRes,colorShader,colorAttr);
        mRangeSeekBar.setVisibility(sourceDurationMs==0?GONE:VISIBLE);
        mSeekBarLayout.addView(mRangeSeekBar);
        mRangeSeekBar.setAbsoluteMinValuePrim(leftProgress);
        mRangeSeekBar.setAbsoluteMaxValuePrim(rightProgress);
        mRangeSeekBar.setSelectedMinValue(leftProgress);
        mRangeSeekBar.setSelectedMaxValue(rightProgress);
        mRangeSeekBar.setMin_cut_time(minCutTime);
        mRangeSeekBar.setNotifyWhileDragging(true);
        mRangeSeekBar.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener);
        mRangeSeekBar.setShowTime(autoFrame);
        // These assign the parameters, not the fields: zero bounds fall back to the window edges
        // only for placing the thumbs below.
        sorceEndMs= sorceEndMs==0?rightProgress:sorceEndMs;
        surceStartMs= surceStartMs==0?leftProgress:surceStartMs;

        // Bounds are made relative to the visible window and scaled to pixels; e.g. start 5000
        // with scrollPos 2000 and ratio 0.0672 places the left thumb at about 202 px.
        mRangeSeekBar.setNormalizedInValue((surceStartMs-(fullScreen?0:scrollPos))*ratio,(sorceEndMs-(fullScreen?0:scrollPos))*ratio);
        // Scrolls the strip to the given offset so the thumbs line up with the cells.
        mFrameRecycleView.smoothScrollBy((int)(this.scrollPos *ratio),0);

    }

    /**
     * getItemDecorationAt throws for an empty decoration list, so the exception is taken as false.
     */
    public boolean hasItemDecoration() {
        try {
            if (mFrameRecycleView.getItemDecorationAt(0)!=null) {
                return true;
            }
        } catch (Exception e) {
            // no decoration added yet
        }
        return false;
    }

    /**
     * Null bitmaps are ignored; a decoded bitmap fills the cell at that position and only that
     * item is redrawn.
     */
    void onThumbnailerProgress(FrameSequence frameSequence, int position, @Nullable Bitmap data) {
        if (data != null) {
            ClipVideoFrameAdapter.FrameItem item = mFrameInfoList.get(position);
            item.bitmap = data;
            mFrameAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Stops thumbnail decoding; the views stay usable and initData can start a new job.
     */
    public void onDestroy() {
        if (mThumbnailerJob != null) {
            mThumbnailerJob.dispose();
            mThumbnailerJob = null;
        }
    }

    private ValueAnimator animator;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attatched = false;
        if (animator!=null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator= null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attatched= true;
    }

    /**
     * Pixel scroll of the strip, assuming equal cell widths: first visible position 3, width 100,
     * left -40 gives 340. When the first cell sits 12dp in, the result is -12dp.
     */
    final int getScrollXDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mFrameRecycleView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemWidth = firstVisiableChildView.getWidth();
        return (position) * itemWidth - firstVisiableChildView.getLeft();
    }

    final void restart(boolean replay){
        restart(replay,false);
    }

    /**
     * The host is told to restart only for a touch or an automatic loop (auto); the marker
     * animation is restarted in every case.
     */
    private void restart(boolean replay,boolean auto){


        if (mSeekTimelineCallback!= null && (handTouched ||auto)){
            mSeekTimelineCallback.onRestart((int)leftProgress,replay);
        }
        mPositionImageView.clearAnimation();

        if (animator!=null && animator.isRunning()) {
            animator.cancel();
        }
        positionAnim(replay);
    }

    /**
     * Hides the marker while seeking; positionAnim shows it again.
     */
    final void seekTo(int currentMs) {
        if (mSeekTimelineCallback!= null && handTouched){
            mSeekTimelineCallback.onSeekPosition(currentMs);
        }
        mPositionImageView.setVisibility(GONE);

    }

    /**
     * Selection at the start of a strip drag; when the scroll settles, a restart happens only if
     * the selection moved.
     */
    public long lastleftOffset= 0;
    public long lastRightOffset= 0;

    /**
     * Set by a thumb press or strip drag and cleared on release or idle; it gates every host
     * notification except automatic restarts.
     */
    public boolean handTouched= false;

    int lastScrollX;
    int mScaledTouchSlop;
    private final RecyclerView.OnScrollListener mFrameScollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (handTouched) {
                        if (lastleftOffset != leftProgress || lastRightOffset != rightProgress) {
                            restart(false);
                        }
                        handTouched = false;
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:

                    lastleftOffset= leftProgress;
                    lastRightOffset= rightProgress;
                    handTouched = true;
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (handTouched){
                int currentX = getScrollXDistance();
                // Changes smaller than mScaledTouchSlop are ignored, and lastScrollX is not
                // updated for them.
                if (Math.abs(lastScrollX-currentX)<mScaledTouchSlop){
                    return;
                }
                // -12dp is the rest position at the start of the strip, which maps to zero offset.
                // Otherwise the pixels plus the rounding leftover and padding are converted: (188
                // + 8 + 36) × 15 = 3480 ms.
                if (currentX== -DisplayUtils2.dpToPx(getContext(),12.0F)){
                    scrollPos= 0;
                }else {
                    scrollPos= (long) (averageMsPx*(currentX+addValue+DisplayUtils2.dpToPx(getContext(),12.0F)));
                }
                // The seek bar values are relative to the window, so the scroll offset is added to
                // get source time.
                leftProgress= mRangeSeekBar.getSelectedMinValue()+scrollPos;
                rightProgress= mRangeSeekBar.getSelectedMaxValue()+scrollPos;
                lastScrollX= currentX;
                seekTo((int) leftProgress);
            }
        }
    };

    public void positionAnim(){
        positionAnim(false);
    }


    /**
     * Moves the marker's left margin linearly from the left edge to the right edge of the
     * selection. It takes one ms of animation per ms of selection, so the marker tracks playback.
     */
    public void positionAnim(boolean replay) {
        if (!attatched){
            return;
        }
        mPositionImageView.setVisibility(sourceDurationMs==0?GONE:VISIBLE);
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPositionImageView.getLayoutParams();
        // Example: left 3480, right 18480 and offset 3480 at 0.0667 px per ms give a start of 42
        // px (14dp) and an end of 24 + 1000 = 1024 px.
        int startVlaue = (int) (DisplayUtils2.dpToPx(getContext(), 14.0F) + (leftProgress-(replay?scrollMs:scrollPos))*averagePxMs);
        int endValue = (int) (DisplayUtils2.dpToPx(getContext(), 8.0F) + (rightProgress-(replay?scrollMs:scrollPos))*averagePxMs);
        // An empty or inverted selection leaves the marker visible but not animated, and keeps any
        // previous animator reference.
        if ((rightProgress-scrollPos)-(leftProgress-scrollPos)<=0){
            return;
        }

        animator = ValueAnimator.ofInt(startVlaue, endValue)
                .setDuration((rightProgress-scrollPos)-(leftProgress-scrollPos));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.leftMargin = (int) animation.getAnimatedValue();
                mPositionImageView.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }


    /**
     * Pauses or resumes the marker together with playback, without moving its position.
     */
    public void setTargetPlaying(boolean isPlaying) {
        if (isPlaying) {
            if (animator != null && animator.isPaused()) {
                animator.resume();
            }
        } else {
            if (animator != null && animator.isRunning()) {
                animator.pause();
            }
        }
    }

    /**
     * When playback reaches the right edge, the selection loops unless autoplay is set; that early
     * return also skips starting a missing animator.
     */
    public void updateCurrentTimeMillis(int currentTimeMillis) {
        if (currentTimeMillis>=rightProgress) {
            if (autoplay){
                return;
            }
            restart(false,true);
        }
        if (animator== null){
            positionAnim();
        }
    }

    /**
     * Returns 0 before initData; otherwise the left thumb value shifted by the live scroll offset.
     */
    public long getLeftProgress() {
        return mRangeSeekBar==null?0:mRangeSeekBar.getSelectedMinValue()+scrollPos;
    }

    /**
     * withSourceTime shifts by the offset given to initData instead of the live one; the
     * right-side variant below works the same way.
     */
    public long getLeftProgress(boolean withSourceTime) {
        return mRangeSeekBar==null?0:mRangeSeekBar.getSelectedMinValue()+(withSourceTime?scrollMs:scrollPos);
    }

    public long getRightProgress() {
        return mRangeSeekBar==null?0:mRangeSeekBar.getSelectedMaxValue()+scrollPos;
    }

    public long getRightProgress(boolean withSourceTime) {
        return mRangeSeekBar==null?0:mRangeSeekBar.getSelectedMaxValue()+(withSourceTime?scrollMs:scrollPos);
    }

    public long getScrollPos() {
        return scrollPos;
    }

    /**
     * true returns the initial offset from initData; false returns the live one.
     */
    public long getScrollPos(boolean withSourceTime){
        return withSourceTime?scrollMs:scrollPos;
    }

    public SeekTimelineCallback mSeekTimelineCallback;

    public void setSeekTimelineCallback(SeekTimelineCallback callback) {
        mSeekTimelineCallback = callback;
    }

    /**
     * Clears only the choose layout's children; decoding stops only through onDestroy.
     */
    public void destroy() {
        mSeekChooseLayout.removeAllViews();
        mSeekChooseLayout.destroyDrawingCache();
    }
}
