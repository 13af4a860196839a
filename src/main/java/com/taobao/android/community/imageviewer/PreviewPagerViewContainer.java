/*
 * Hosts a ViewPager of media pages inside a RelativeLayout and relays its events. Each constructor
 * calls init, which inflates the layout, swaps the pager's scroller through reflection, and wires
 * a CommonPagerAdapter plus one page-change listener. Callers then push lists with setData and
 * hand gesture, click and view settings straight to the adapter. The listener records the selected
 * page, pushes the pager back off a trailing loading or last view, and forwards scroll and
 * selection events to the ViewPagerCallback, which is also asked what to do when a drag past the
 * last media page crosses set distances. Most methods first check the static $ipChange hook and,
 * when it is set, hand the call to it instead of running their own body.
 */
package com.taobao.android.community.imageviewer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.biz.imageviewer.data.ImgOptionEntity;
import com.taobao.android.community.imageviewer.data.MediaModel;
import com.taobao.android.community.imageviewer.view.PageViewItemLayout;
import com.taobao.homeai.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.media.DpUtils;
import app.media.ViewUtils;

public class PreviewPagerViewContainer extends RelativeLayout {
    /**
     * Static hook shared by all instances: when non-null, each guarded method passes a descriptor
     * string of its name and signature, plus its boxed arguments, to ipc$dispatch and skips its
     * own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Drag-distance unit for the trailing-slot checks in onPageScrolled, converted from 100dp to
     * pixels once at class load; the checks compare against 1 and 1.5 times it.
     */
    private static final int OFFSET_SCROLL = DpUtils.dpToPx(100.0F);
    private Context mContext;
    private ViewPager mViewPager;
    private CommonPagerAdapter commonPagerAdapter;
    /**
     * The list reference given to setData is kept as is, so the removals in updateData also change
     * the caller's list. It is still null when init builds the adapter.
     */
    public List<MediaModel> mediaModels;
    private ViewPagerCallback viewPagerCallback;
    /**
     * True until the first onPageScrolled call, which uses it to set the scroller duration only
     * once.
     */
    private boolean isFirst = true;
    /**
     * Index requested by the last setData, reset to 0 when that index is 0 or not below the list
     * size.
     */
    private int mIndex = 0;
    private boolean immersionViewMode = false;
    /**
     * Together with optionEntities and startImgIndex, holds the values last passed to setAnimData,
     * which also forwards them to the adapter; startImgIndex is -1 until then.
     */
    private boolean needExitToOrigin = false;
    private ArrayList<ImgOptionEntity> optionEntities = new ArrayList<>();
    private int startImgIndex = -1;
    private FixedSpeedScroller fixedSpeedScroller;//控制ViewPager滑动速度

    /**
     * Each constructor stores the context before calling init, because init inflates through
     * mContext; init runs after the field initializers, so onPageChangeListener already exists
     * when it is registered.
     */
    public PreviewPagerViewContainer(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PreviewPagerViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public PreviewPagerViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * The four-argument RelativeLayout constructor only exists from API 21, hence the target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PreviewPagerViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    /**
     * Without the hook this just runs RelativeLayout's layout; with it, the dispatch can still
     * reach that layout through ipc$super and super$onLayout.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onLayout.(ZIIII)V", new Object[]{this, new Boolean(changed), new Integer(l), new Integer(t), new Integer(r), new Integer(b)});
            return;
        }

        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Builds the pager once per container: inflates preview_pager_layout into this view, finds the
     * pager, sets a 15dp gap between pages, installs the custom scroller, then attaches the
     * adapter and the page-change listener.
     */
    private void init() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }

        LayoutInflater.from(mContext).inflate(R.layout.preview_pager_layout, this);
        mViewPager = findViewById(R.id.rate_pic_pager_inner);
        mViewPager.setPageMargin(ViewUtils.dpToPx(getContext(), 15.0F));
        setViewPagerScrollSpeed();
        // mediaModels is still null here; the adapter only gets a real list later, through
        // setMediaList or setMediaListWithTag in setData.
        commonPagerAdapter = new CommonPagerAdapter(mContext, mediaModels);
        mViewPager.setAdapter(commonPagerAdapter);
        // setOnPageChangeListener holds a single listener, so anything set later through
        // getViewPager with the same call would replace this one.
        mViewPager.setOnPageChangeListener(onPageChangeListener);
        immersionViewMode = false;
    }

    /**
     * 是否显示loading视图
     */
    public boolean isShowLastLoadingView() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("isShowLastLoadingView.()Z", new Object[]{this});
        }

        // Whether the adapter holds a trailing loading view; combined with isLastPosition, this
        // gates the over-scroll checks in onPageScrolled.
        return commonPagerAdapter.hasLoadingView();
    }

    /**
     * Treats count - 2 as the last media page, the one just before the trailing slot: if the
     * adapter counts five media pages plus the slot, count is 6 and only position 4 matches. The
     * test does not itself check that a trailing slot exists.
     */
    public boolean isLastPosition(int position) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("isLastPosition.(I)Z", new Object[]{this, new Integer(position)});
        }

        return position == commonPagerAdapter.getCount() - 2;
    }

    /**
     * 开始入场动画
     */
    public void startEnterAnimation(Animation anim, Animation.AnimationListener animationListener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("startEnterAnimation.(Landroid/view/animation/Animation;Landroid/view/animation/Animation$AnimationListener;)V", new Object[]{this, anim, animationListener});
            return;
        }

        // Nothing plays if the pager was never found during init; anim itself must be non-null.
        if (mViewPager == null)
            return;

        // Replaces any listener already on anim with a wrapper that forwards each callback to
        // animationListener only when it is non-null.
        anim.setAnimationListener(new Animation.AnimationListener() {
            // Each anonymous class carries its own static hook, separate from the container's.
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animation animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                    return;
                }

                if (animationListener != null)
                    animationListener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                    return;
                }

                if (animationListener != null)
                    animationListener.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                    return;
                }

                if (animationListener != null)
                    animationListener.onAnimationRepeat(animation);
            }
        });

        // The animation runs on the pager, not on this container.
        mViewPager.startAnimation(anim);
    }

    /**
     * Has no body of its own, so without the hook set it does nothing; label containers are
     * toggled by setImmersionViewMode.
     */
    public void changeLabelContainerState(boolean show) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("changeLabelContainerState.(Z)V", new Object[]{this, new Boolean(show)});
        }
    }

    /**
     * Same wrapping and playback as startEnterAnimation: the given anim is started on the pager,
     * and its callbacks go to animationListener when it is non-null.
     */
    public void stopAnimation(Animation anim, Animation.AnimationListener animationListener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("stopAnimation.(Landroid/view/animation/Animation;Landroid/view/animation/Animation$AnimationListener;)V", new Object[]{this, anim, animationListener});
            return;
        }

        if (mViewPager == null)
            return;

        anim.setAnimationListener(new Animation.AnimationListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animation animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                    return;
                }

                if (animationListener != null)
                    animationListener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                    return;
                }

                if (animationListener != null)
                    animationListener.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                    return;
                }

                if (animationListener != null)
                    animationListener.onAnimationRepeat(animation);
            }
        });

        mViewPager.startAnimation(anim);
    }

    /**
     * This setter and the gesture, loading-view, last-view, click and auto-play setters below pass
     * their value to the adapter only, and skip the call if the adapter is null.
     */
    public void setTranslationListener(PageViewItemLayout.TranslationListener translationListener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setTranslationListener.(Lcom/taobao/android/community/imageviewer/view/PageViewItemLayout$a;)V", new Object[]{this, translationListener});
            return;
        }

        if (commonPagerAdapter != null) {
            commonPagerAdapter.setTranslationListener(translationListener);
        }
    }

    public void setScaleGestureListener(ScaleGestureDetector.OnScaleGestureListener scaleGestureListener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setScaleGestureListener.(Landroid/view/ScaleGestureDetector$OnScaleGestureListener;)V", new Object[]{this, scaleGestureListener});
            return;
        }

        if (commonPagerAdapter != null) {
            commonPagerAdapter.setScaleGestureListener(scaleGestureListener);
        }
    }

    public void setSimpleOnGestureListener(GestureDetector.SimpleOnGestureListener simpleOnGestureListener) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setSimpleOnGestureListener.(Landroid/view/GestureDetector$SimpleOnGestureListener;)V", new Object[]{this, simpleOnGestureListener});
            return;
        }

        if (commonPagerAdapter != null) {
            commonPagerAdapter.setSimpleGestureListener(simpleOnGestureListener);
        }
    }

    /**
     * The adapter's hasLoadingView answer gates the over-scroll checks in onPageScrolled and the
     * push back off the final slot in onPageSelected.
     */
    public void setLoadingView(View view) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setLoadingView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        if (commonPagerAdapter != null) {
            commonPagerAdapter.setLoadingView(view);
        }
    }

    /**
     * The adapter's hasLastView answer likewise triggers the push back off the final slot, and is
     * what isCustomViewDisplay checks.
     */
    public void setLastView(View view) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setLastView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        if (commonPagerAdapter != null) {
            commonPagerAdapter.setLastView(view);
        }
    }

    /**
     * 是否是自定义显示的view
     */
    public boolean isCustomViewDisplay() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("isCustomViewDisplay.()Z", new Object[]{this});
        }

        // True only when a last view exists and the recorded page is count - 2: with count 6,
        // mCurrentIndex 4 gives true and 3 gives false.
        if (commonPagerAdapter != null && commonPagerAdapter.hasLastView() && mCurrentIndex == commonPagerAdapter.getCount() - 2)
            return true;

        return false;
    }

    /**
     * Needs to be set whenever the adapter has a loading view, because onPageScrolled calls
     * onOverScrollToLoadingView and onScrollToLoadingView on it without a null check.
     */
    public void setViewPagerCallback(ViewPagerCallback viewPagerCallback) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setViewPagerCallback.(Lcom/taobao/android/community/imageviewer/a;)V", new Object[]{this, viewPagerCallback});
            return;
        }

        this.viewPagerCallback = viewPagerCallback;
    }

    public void setAutoPlay(boolean autoPlay) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setAutoPlay.(Z)V", new Object[]{this, new Boolean(autoPlay)});
            return;
        }

        // The flag goes to the adapter's setEnabled; nothing is kept here.
        if (commonPagerAdapter != null) {
            commonPagerAdapter.setEnabled(autoPlay);
        }
    }

    /**
     * Swaps in a new list and selects index; the list must be non-null, since its size is read.
     * setCurrentItem fires onPageSelected through the listener only when the page actually
     * changes, so for index 0, or an index not below the list size, the pager is not moved and
     * onPageSelected(0) is posted by hand instead. Example: index 3 on 5 items moves to page 3;
     * index 7 on 5 items reports page 0.
     */
    public void setData(int index, List<MediaModel> mediaModels) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setData.(ILjava/util/List;)V", new Object[]{this, new Integer(index), mediaModels});
            return;
        }

        this.mediaModels = mediaModels;
        this.mIndex = index;
        commonPagerAdapter.setMediaList(mediaModels);
        if (mIndex != 0 && mIndex < mediaModels.size()) {
            mViewPager.setCurrentItem(mIndex);
        } else {
            this.mIndex = 0;
            // Posted rather than called directly, so it runs after setData returns and reads
            // mIndex as it is at that time.
            mViewPager.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {

                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }

                    if (onPageChangeListener != null)
                        onPageChangeListener.onPageSelected(mIndex);
                }
            });
        }
    }

    public void setData(final int index, List<MediaModel> mediaModels, String viewPageTag, boolean ignoreCurrent) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setData.(ILjava/util/List;Ljava/lang/String;Z)V", new Object[]{this, new Integer(index), mediaModels, viewPageTag, new Boolean(ignoreCurrent)});
            return;
        }

        this.mediaModels = mediaModels;
        this.mIndex = index;
        commonPagerAdapter.setMediaListWithTag(mediaModels, viewPageTag);
        // ignoreCurrent forces setCurrentItem even for 0 or an index past the end, which ViewPager
        // clamps into its page range; with index 0 on a pager already at page 0, no selection
        // event is sent.
        if (ignoreCurrent || (mIndex != 0 && mIndex < mediaModels.size())) {
            mViewPager.setCurrentItem(mIndex);
        } else {
            this.mIndex = 0;
            mViewPager.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {

                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }

                    if (onPageChangeListener != null)
                        onPageChangeListener.onPageSelected(mIndex);
                }
            });
        }
    }

    /**
     * Defaults ignoreCurrent to false, so index 0 or an out-of-range index takes the posted
     * onPageSelected(0) path.
     */
    public void setData(final int index, List<MediaModel> mediaModels, String viewPageTag) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setData.(ILjava/util/List;Ljava/lang/String;)V", new Object[]{this, new Integer(index), mediaModels, viewPageTag});
            return;
        }

        setData(index, mediaModels, viewPageTag, false);
    }

    /**
     * Stores the three values and passes them unchanged to the adapter's setImgOptions.
     */
    public void setAnimData(boolean needExitToOrigin, ArrayList<ImgOptionEntity> optionEntities, int startImgIndex) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setAnimData.(ZLjava/util/ArrayList;I)V", new Object[]{this, new Boolean(needExitToOrigin), optionEntities, new Integer(startImgIndex)});
            return;
        }

        this.needExitToOrigin = needExitToOrigin;
        this.optionEntities = optionEntities;
        this.startImgIndex = startImgIndex;
        commonPagerAdapter.setImgOptions(needExitToOrigin, optionEntities, startImgIndex);
    }

    /**
     * Removes the item at position and reselects a neighbour: the page before it when there is
     * one, otherwise the new first page. Example: removing index 2 from three items leaves two and
     * calls setData(1); removing index 0 from two items leaves one and calls setData(0), which
     * takes the posted onPageSelected(0) path. A position past the end removes nothing but still
     * calls setData(position - 1).
     */
    private void updateData(int position) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("updateData.(I)V", new Object[]{this, new Integer(position)});
            return;
        }

        if (mediaModels != null && mediaModels.size() > position) {
            mediaModels.remove(position);
        }
        if (mediaModels != null && mediaModels.size() == 0) {
            // Only an Activity context is finished; any other context leaves the empty pager in
            // place.
            if (mContext instanceof Activity)
                ((Activity) mContext).finish();
            return;
        }
        if (position - 1 >= 0) {
            setData(position - 1, mediaModels);
        } else {
            if (position + 1 <= mediaModels.size()) {
                setData(position, mediaModels);
            }
        }
    }

    public void notifyDataSetChanged() {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("notifyDataSetChanged.()V", new Object[]{this});
            return;
        }

        if (commonPagerAdapter != null) {
            commonPagerAdapter.notifyDataSetChanged();
        }
    }

    public void setOnClickViewListener(View.OnClickListener listener) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setOnClickViewListener.(Landroid/view/View$OnClickListener;)V", new Object[]{this, listener});
            return;
        }

        if (commonPagerAdapter != null) {
            commonPagerAdapter.setItemClickListener(listener);
        }
    }

    /**
     * Last real page recorded by onPageSelected; the trailing slot never lands here, because
     * onPageSelected moves off it first.
     */
    private int mCurrentIndex = 0;
    /**
     * The one listener registered in init; the Runnables posted by setData also call its
     * onPageSelected directly.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onPageScrolled.(IFI)V", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
                return;
            }

            // fixedSpeedScroller is created by setViewPagerScrollSpeed during init and stays null
            // if the reflection failed, in which case the pager keeps its default scroller.
            if (isFirst && fixedSpeedScroller != null) {
                // Runs only on the first scroll event, because isFirst is cleared below, so
                // setmDuration(500) is applied once per container.
                fixedSpeedScroller.setmDuration(500);
            }

            if (viewPagerCallback != null) {
                viewPagerCallback.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Cleared after the first event whether or not a scroller existed.
            isFirst = false;

            /**
             * 到达最后一个视图的时候
             */

            if (isShowLastLoadingView() &&
                    isLastPosition(position) &&
                    positionOffsetPixels > (OFFSET_SCROLL * 1.5)) {
                /**
                 * 处理到达再次滚动过多的时候
                 */

                if (!viewPagerCallback.onOverScrollToLoadingView()) {//加载完成前无法滑动
                    // When the callback returns false, the pager is sent to the trailing slot;
                    // onPageSelected then sees position >= count - 1 and sets position - 1, so the
                    // pager ends back on the last media page. Example: count 6, drag from page 4
                    // by more than 150dp, callback false: setCurrentItem(5), then
                    // onPageSelected(5) sets item 4. These checks run on every scroll event, so
                    // the callback can be asked many times during one drag.
                    mViewPager.setCurrentItem(commonPagerAdapter.getCount() - 1);
                }
            } else if (isShowLastLoadingView() &&
                    isLastPosition(position) &&
                    positionOffsetPixels > (OFFSET_SCROLL)) {
                /**
                 * 处理到达再次滚动过多的时候
                 */
                if (!viewPagerCallback.onScrollToLoadingView()) {//加载完成前无法滑动
                    // Reached only for offsets above OFFSET_SCROLL but not above 1.5 times it,
                    // since the larger test comes first: a 120dp drag calls onScrollToLoadingView,
                    // while a 160dp drag calls only onOverScrollToLoadingView. A false answer
                    // moves the pager the same way.
                    mViewPager.setCurrentItem(commonPagerAdapter.getCount() - 1);
                }
            } else if (isShowLastLoadingView() &&
                    isLastPosition(position) &&
                    positionOffsetPixels > (OFFSET_SCROLL * 0.5)) {
            }
        }

        @Override
        public void onPageSelected(int position) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(position)});
                return;
            }

            // A trailing loading or last slot is never kept selected: landing on it moves the
            // pager back one page, and that setCurrentItem fires this method again for the real
            // page, which then records it. Example: with count 6, selecting 5 leads to
            // onPageSelected(4).
            if ((commonPagerAdapter.hasLoadingView() || commonPagerAdapter.hasLastView()) && position >= commonPagerAdapter.getCount() - 1) {
                mViewPager.setCurrentItem(position - 1);
                return;
            }
            // Only real pages get this far, so the adapter and the callback never hear of the
            // trailing slot.
            mCurrentIndex = position;
            commonPagerAdapter.setCurrentIndex(mCurrentIndex);
            if (viewPagerCallback != null) {
                viewPagerCallback.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
                return;
            }

            if (viewPagerCallback != null) {
                viewPagerCallback.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * Replaces the support ViewPager's private mScroller field with a FixedSpeedScroller through
     * reflection; it must run after mViewPager is found. Any failure is printed and ignored, and
     * the scroller is created only after the field lookup succeeds, so a missing field leaves
     * fixedSpeedScroller null.
     */
    public void setViewPagerScrollSpeed() {
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            fixedSpeedScroller = new FixedSpeedScroller(mViewPager.getContext());
            mScroller.set(mViewPager, fixedSpeedScroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    public boolean isZoomUp() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("isZoomUp.()Z", new Object[]{this});
        }

        // False when there is no adapter; otherwise the adapter's isZoomedUp answer is returned.
        if (commonPagerAdapter != null) {
            return commonPagerAdapter.isZoomedUp();
        }
        return false;
    }

    public PageViewItemLayout getCurrentView() {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (PageViewItemLayout) change.ipc$dispatch("getCurrentView.()Lcom/taobao/android/community/imageviewer/view/PageViewItemLayout;", new Object[]{this});
        }

        // Returns the adapter's primary page layout, or null when there is no adapter, so callers
        // need to handle null.
        if (commonPagerAdapter != null) {
            return commonPagerAdapter.getPrimaryLayout();
        }
        return null;
    }

    public boolean isImmersionViewMode() {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("isImmersionViewMode.()Z", new Object[]{this});
        }

        return immersionViewMode;
    }

    /**
     * Labels are shown exactly when immersion mode is off, both on pages the pager already holds
     * and on pages built later.
     */
    public void setImmersionViewMode(boolean immersionViewMode) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setImmersionViewMode.(Z)V", new Object[]{this, new Boolean(immersionViewMode)});
            return;
        }

        this.immersionViewMode = immersionViewMode;
        if (mViewPager != null) {
            for (int i = 0; i < mViewPager.getChildCount(); i++) {
                if (mViewPager.getChildAt(i) instanceof PageViewItemLayout) {
                    ((PageViewItemLayout) mViewPager.getChildAt(i)).changeLabelContainerState(!immersionViewMode);
                }
            }
        }
        // The adapter flag covers pages instantiated after this call; the loop above only reaches
        // children that already exist.
        if (commonPagerAdapter != null) {
            commonPagerAdapter.setShowLabel(!immersionViewMode);
        }
    }

    public ViewPager getViewPager() {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ViewPager) change.ipc$dispatch("getViewPager.()Landroid/support/v4/view/ViewPager;", new Object[]{this});
        }

        // Returns the pager itself, so changes made through it bypass the index bookkeeping in
        // this class.
        return mViewPager;
    }

    // Lets a patched method reach the superclass implementation of onLayout
    public static Object ipc$super(PreviewPagerViewContainer container, String methodName, Object... args)
            throws InstantReloadException {
        // Only a method name whose hash code equals this one constant is accepted; any other name
        // throws InstantReloadException naming it. The five arguments must arrive boxed in
        // onLayout's order: changed, left, top, right, bottom.
        if (methodName.hashCode() != -244855388) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/taobao/android/community/imageviewer/PreviewPagerViewContainer"));
        }
        // Goes through the private super$onLayout bridge, since a static method cannot itself
        // invoke super on the container.
        container.super$onLayout((Boolean) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue(),
                ((Number) args[3]).intValue(), ((Number) args[4]).intValue());
        return null;
    }

    /**
     * Without the hook set this does nothing; no pager, adapter or listener is cleared here.
     */
    public void destroy() {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("destroy.()V", new Object[]{this});
        }

    }

    /**
     * Instance bridge that lets the static ipc$super run RelativeLayout's onLayout, skipping this
     * class's override and its hook check.
     */
    private void super$onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
