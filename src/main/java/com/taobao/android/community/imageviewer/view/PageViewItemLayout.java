/*
 * Lays out one page of a media viewer: it inflates a layout holding a zoomable photo view, a play
 * button, a loading spinner and a tag overlay, and routes the slide, scale, tap and scroll
 * gestures to listeners set by the host. The host first stores the item with setData and then
 * calls initView, which, for any type other than "VIDEO", shows the photo view and asks the shared
 * image adapter to load the URL asynchronously. The load callback hides the spinner, shows the
 * image or an error picture and reports the load time to the tracker. After short delays it
 * rebuilds the tags and fades the overlay in or out. Tag positions are recomputed from the image's
 * on-screen rectangle whenever the photo view scrolls, and tapping a tag opens its action URL.
 * While the static $ipChange hook is set, each method passes its arguments to that hook and
 * returns its answer instead of running its own body.
 */
package com.taobao.android.community.imageviewer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.imageviewer.data.ImageTag;
import com.taobao.android.community.imageviewer.data.MediaModel;
import com.taobao.android.label.LabelContainer;
import com.taobao.android.label.LabelData;
import com.taobao.android.label.LabelDirection;
import com.taobao.android.label.LabelEventListener;
import com.taobao.android.miniimage.ui.SlideFrameLayout;
import com.taobao.homeai.R;

import java.util.HashMap;
import java.util.Map;

import app.media.IImageAdapter;
import app.media.LoadCallback;
import app.media.Services2;
import app.media.Titled;
import app.media.TrackListener;
import app.media.ViewUtils;

/**
 * 用于展示图片、视频的图层，实现了带插件、手势功能的图片、视频容器
 */
@SuppressWarnings("unchecked")
public class PageViewItemLayout extends SlideFrameLayout {

    /**
     * When non-null, every method below, including those in the anonymous classes that carry their
     * own copy, boxes its arguments into an Object array, calls ipc$dispatch with a signature
     * string and skips the rest of its body; results come back unboxed through Number or Boolean.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Key under which each tag's action URL is stored in LabelData.extra. updateImageTags writes
     * it and onLabelClick reads it back, so both must use this same constant.
     */
    private static final String KEY_LABEL_ACTIONURL = "actionUrl";

    private static final String TAG = "PageViewItemLayout";

    /**
     * 视频的播放按钮
     */
    private ImageView playButton;

    /**
     * 加载图片的进度条
     */
    private ProgressBar progressBar;

    /**
     * 图片的父View
     */
    private View videoLayout;

    /**
     * 图片、视频的View, 用户实现设置和展示
     */
    private PhotoView photoView;

    /**
     * 图片插件container
     */
    private LabelContainer mLabelContainer;

    /**
     * Item stored by setData. Its URL, preview URL, tags and ext map drive the load and the tag
     * overlay, so setData must run before initView, which reads the preview URL from it.
     */
    private MediaModel mediaModel;

    /**
     * 当前的图片位置
     */
    private int currentPosition = 0;

    /**
     * Index of this page. initPhotoView speaks position + 1 in the accessibility text, so page 0
     * is announced as image 1.
     */
    private int position = 0;

    /**
     * Compared case-insensitively with "VIDEO". Video pages skip the photo load in initView, and
     * in canSlide they may slide down without checking whether the photo can still scroll up.
     */
    private String mType;

    /**
     * Replaced wholesale by the map passed to setData, so this starting empty map is dropped and
     * the caller's map is held by reference.
     */
    private HashMap<Integer, String> sizeInPos = new HashMap<>();

    private HashMap<Integer, Boolean> needPlay = new HashMap<>();

    private boolean isAutoPlay = true;

    /**
     * Host listener that receives each scale phase of the photo view. The wrapper built in init
     * discards its return values and answers false itself.
     */
    public ScaleGestureDetector.OnScaleGestureListener scaleGestureListener;

    /**
     * Host listener for single taps and double taps on the photo view. The wrapper returns the
     * base SimpleOnGestureListener result, not this listener's.
     */
    public GestureDetector.SimpleOnGestureListener simpleOnGestureListener;

    /**
     * Total number of pages, as given to setData and returned by getCount.
     */
    private int count;

    /**
     * Decides when a vertical drag turns into a slide of the whole page, and relays slide progress
     * to translationListener.
     */
    private SlideHandler mSlideHandler;

    private OnClickListener onClickListener;

    /**
     * Receives slide start, end and fading alpha. It may be null: every call site checks it first.
     */
    private TranslationListener translationListener;

    /**
     * TouchSlop的值，用于解决滑动冲突
     */
    private float mTouchSlop;

    /**
     * 发送延迟消息使用
     */
    private Handler handler = new Handler();

    /**
     * Fade returned for the last visibility change of the overlay. It is cancelled before a new
     * fade is posted, so two fades never act on the container together.
     */
    private Animation mLastLabelAnimation;

    /**
     * Last visibility actually requested for the overlay. It starts false to match the INVISIBLE
     * set in init, so a first request to hide does nothing and a first request to show starts a
     * fade.
     */
    private boolean mVisibleIntention = false;

    /**
     * Visibility the host wants for the tag overlay. Unlike mVisibleIntention it is only a wish,
     * and it is reapplied after every successful image load.
     */
    private boolean mShowLabelContainer = false;

    /**
     * Every constructor lets the superclass build the view and then runs init, so each path
     * inflates the same children and wires the same gestures.
     */
    public PageViewItemLayout(Context context) {
        super(context);
        init(context);
    }

    public PageViewItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageViewItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public int getCount() {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        return count;
    }


    /**
     * Called from the photo view's click listener, which initPhotoView installs, so clicks reach
     * this listener only after initView has run for a non-video page.
     */
    public void setOnItemClickListener(OnClickListener l) {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setOnItemClickListener.(Landroid/view/View$OnClickListener;)V", new Object[]{this, l});
            return;
        }
        onClickListener = l;
    }

    /**
     * 获取加载图片的监听器
     */
    public LoadCallback getAdapterListener() {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (LoadCallback) $ipChange.ipc$dispatch("getAdapterListener.()Ltb/bjp;", new Object[]{this});
        }
        return adapterListener;
    }

    /**
     * 图片加载的监听器
     */
    private LoadCallback adapterListener;

    /**
     * 设置加载图片的监听器
     */
    public void setAdapterListener(LoadCallback listener) {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setAdapterListener.(Ltb/bjp;)V", new Object[]{this, listener});
            return;
        }
        this.adapterListener = listener;
    }

    /**
     * 设置数据
     *
     * @param model       需要展示的数据
     * @param currentPos  当前展示的页面
     * @param position    当前布局展示的位置
     * @param count       当前布局展示的总数
     * @param type        当前布局的数据类型
     * @param sizeInPos   图片size map
     * @param needPlayMap 每一项是否自动播放的map
     */
    @SuppressLint("UseSparseArrays")
    public void setData(MediaModel model, int currentPos, int position, int count, String type, HashMap<Integer, String> sizeInPos, HashMap<Integer, Boolean> needPlayMap) {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setData.(Lcom/taobao/android/community/imageviewer/data/MediaModel;IIILjava/lang/String;Ljava/util/HashMap;Ljava/util/HashMap;)V", new Object[]{this, model, new Integer(currentPos), new Integer(position), new Integer(count), type, sizeInPos, needPlayMap});
            return;
        }
        // Only stores the values; nothing is drawn or loaded until initView is called.
        mediaModel = model;
        this.position = position;
        this.currentPosition = currentPos;
        this.mType = type;
        this.sizeInPos = sizeInPos;
        this.needPlay = needPlayMap;
        this.count = count;
    }

    /**
     * 获取图片View
     *
     * @return 图片View
     */
    public View getView() {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (View) $ipChange.ipc$dispatch("getView.()Landroid/view/View;", new Object[]{this});
        }
        // inflate was called with this layout as root and attaches to it, so it returned the root;
        // this therefore returns the page layout itself, not a child.
        return videoLayout;
    }
    //region 初始化UI
    private void init(Context context) {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // Scaled touch slop for this display. canSlide requires the vertical drag to exceed it
        // before a slide starts, which keeps small jitters from competing with the photo view's
        // own scrolling.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The children attach directly to this layout, and every findViewById below depends on
        // this inflate having run first.
        videoLayout = LayoutInflater.from(context).inflate(R.layout.preview_media_layout, this);
        photoView = (PhotoView) videoLayout.findViewById(R.id.image_preview);
        playButton = (ImageView) videoLayout.findViewById(R.id.video_btn);
        progressBar = (ProgressBar) videoLayout.findViewById(R.id.loading_progress);
        mLabelContainer = (LabelContainer) videoLayout.findViewById(R.id.label_layout);
        // The overlay starts hidden and fixed: tags cannot be dragged, rotated or pushed outside
        // it, and they are only placed by updateImageTags.
        mLabelContainer.setVisibility(View.INVISIBLE);
        mLabelContainer.enableMove(false);
        mLabelContainer.enableRotate(false);
        mLabelContainer.enableMoveToOutSide(false);

        playButton.setVisibility(View.GONE);
        setScaleEnabled(true);// 支持不自己拦截scale事件
        setUpSlideEnabled(true);// photoview和slide有滑动冲突处理

        mSlideHandler = new SlideHandler() {

            public static transient volatile IpChange $ipChange;

            @Override
            public boolean canSlide(float dx, float dy) {

                if (null != $ipChange && $ipChange instanceof IpChange) {
                    return (Boolean) $ipChange.ipc$dispatch("a.(FF)Z", new Object[]{this, new Float(dx), new Float(dy)});
                }
                // An upward drag (negative dy) never starts a slide; only downward drags can.
                if (dy < 0) {
                    return false;
                }
                // Example with a slop of 8 px: dy 5 gives false. dy 20 on a photo already at its
                // top, which cannot scroll up, gives true. For a video page, the photo check is
                // skipped entirely. onSlideStart fires every time this answers true.
                boolean canScroll = Math.abs(dy) > mTouchSlop && ("VIDEO".equalsIgnoreCase(mType) || !photoView.canScrollVertically(-1));
                if (canScroll && translationListener != null) {
                    translationListener.onSlideStart();
                }
                return canScroll;
            }

            @Override
            public void onRestore(float dx, float dy, int action) {

                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("a.(FFI)V", new Object[]{this, new Float(dx), new Float(dy), new Integer(action)});
                    return;
                }
                // Marks the end of a slide gesture for the host, pairing with the onSlideStart
                // sent from canSlide.
                if (translationListener != null) {
                    translationListener.onSlideEnd();
                }
            }

            @Override
            public void onSlide(float distance) {

                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(distance)});
                    return;
                }
                // Distance is taken as a fraction of screen width. Example on a 1080 px screen:
                // 270 gives 0.25 and alpha 0.75, while 810 gives 0.75, alpha 0.25, which the floor
                // raises to 0.5. Negative distances return without a callback, so alpha always
                // lands between 0.5 and 1.
                float percent = distance / ViewUtils.screenWidth(getContext());
                if (percent < 0)
                    return;
                if (translationListener != null) {
                    float alpha = 1 - percent;
                    if (alpha < 0.00001F) {
                        alpha = 0.00001F;
                    }
                    if (alpha > 1) {
                        alpha = 1;
                    }
                    // 透明度最低为0.5
                    if (alpha < 0.5) {
                        alpha = 0.5f;
                    }
                    translationListener.onTranslate(alpha, distance);
                }
            }

        };
        setSlideHandler(mSlideHandler);

        // Forwards each scale phase to scaleGestureListener when one is set. Whatever the host
        // returns, the photo view is answered false from onScale and onScaleBegin.
        photoView.setScaleGestureListener(new ScaleGestureDetector.OnScaleGestureListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onScale(ScaleGestureDetector detector) {

                if (null != $ipChange && $ipChange instanceof IpChange) {
                    return (Boolean) $ipChange.ipc$dispatch("onScale.(Landroid/view/ScaleGestureDetector;)Z", new Object[]{this, detector});
                }
                if (scaleGestureListener != null) {
                    scaleGestureListener.onScale(detector);
                }
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {

                if (null != $ipChange && $ipChange instanceof IpChange) {
                    return (Boolean) $ipChange.ipc$dispatch("onScaleBegin.(Landroid/view/ScaleGestureDetector;)Z", new Object[]{this, detector});
                }
                if (scaleGestureListener != null) {
                    scaleGestureListener.onScaleBegin(detector);
                }
                return false;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onScaleEnd.(Landroid/view/ScaleGestureDetector;)V", new Object[]{this, detector});
                    return;
                }
                if (scaleGestureListener != null) {
                    scaleGestureListener.onScaleEnd(detector);
                }
            }

        });
        // Forwards single-tap-up and double-tap to simpleOnGestureListener when set, then defers
        // to the base listener for the return value.
        photoView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onSingleTapUp(MotionEvent e) {

                if (null != $ipChange && $ipChange instanceof IpChange) {
                    return (Boolean) $ipChange.ipc$dispatch("onSingleTapUp.(Landroid/view/MotionEvent;)Z", new Object[]{this, e});
                }
                String msg = "onSingleTapUp:" + e;
                if (simpleOnGestureListener != null) {
                    simpleOnGestureListener.onSingleTapUp(e);
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {

                if (null != $ipChange && $ipChange instanceof IpChange) {
                    return (Boolean) $ipChange.ipc$dispatch("onDoubleTap.(Landroid/view/MotionEvent;)Z", new Object[]{this, e});
                }
                String msg = "onDoubleTap:" + e;
                if (simpleOnGestureListener != null) {
                    simpleOnGestureListener.onDoubleTap(e);
                }
                return super.onDoubleTap(e);
            }

        });

        // Every image scroll rebuilds the tags, so their pixel positions follow the moved image
        // rectangle.
        photoView.setOnScrollListener(new PhotoView.OnImageScrollListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onScroll() {

                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                updateImageTags();
            }

        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev});
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface TranslationListener {

        void onTranslate(float alpha, float top);

        void onSlideStart();

        void onSlideEnd();

    }

    public void setTranslationListener(TranslationListener listener) {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setTranslationListener.(Lcom/taobao/android/community/imageviewer/view/PageViewItemLayout$a;)V", new Object[]{this, listener});
            return;
        }
        translationListener = listener;
    }

    //endregion

    public void setScaleGestureListener(ScaleGestureDetector.OnScaleGestureListener s) {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setScaleGestureListener.(Landroid/view/ScaleGestureDetector$OnScaleGestureListener;)V", new Object[]{this, s});
            return;
        }
        this.scaleGestureListener = s;
    }

    public void setSimpleOnGestureListener(GestureDetector.SimpleOnGestureListener s) {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setSimpleOnGestureListener.(Landroid/view/GestureDetector$SimpleOnGestureListener;)V", new Object[]{this, s});
            return;
        }
        this.simpleOnGestureListener = s;
    }

    /**
     * 初始化View：不是视频时初始化图片View
     */
    public void initView() {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        // Video pages get no photo setup or load here. Anything else, including a null type, loads
        // the image.
        if (!"VIDEO".equalsIgnoreCase(mType)) {
            initPhotoView();
        }
    }


    /**
     * 是否展示插件
     */
    public void setShowLabel(boolean showLabel) {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setShowLabel.(Z)V", new Object[]{this, new Boolean(showLabel)});
            return;
        }
        // Only records the wish without fading. It is applied at the next successful load through
        // changeLabelContainerState(mShowLabelContainer, 200L), or right away by calling
        // changeLabelContainerState.
        mShowLabelContainer = showLabel;
    }

    public boolean isShowLabel() {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("isShowLabel.()Z", new Object[]{this});
        }
        return mShowLabelContainer;
    }

    public void changeLabelContainerState(boolean show) {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("changeLabelContainerState.(Z)V", new Object[]{this, new Boolean(show)});
            return;
        }
        // A delay of zero still posts the fade, so it runs on a later turn of the message loop,
        // not during this call.
        changeLabelContainerState(show, 0);
    }

    private void changeLabelContainerState(final boolean visible, long delay) {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("changeLabelContainerState.(ZJ)V", new Object[]{this, new Boolean(visible), new Long(delay)});
            return;
        }
        // The wish is stored before the early return so a later successful load reapplies it, even
        // when nothing changes now.
        mShowLabelContainer = visible;
        // Repeating the same request neither restarts nor cancels a running fade.
        if (visible == mVisibleIntention) {
            return;
        }
        mVisibleIntention = visible;
        // Removing every pending message on this handler drops a delayed fade that has not run
        // yet, so the last request wins. Example: show with a 200 ms delay, then hide 50 ms later;
        // the show never runs and only the hide fade is posted.
        handler.removeCallbacksAndMessages(null);
        if (mLastLabelAnimation != null) {
            if (!mLastLabelAnimation.hasEnded()) {
                mLastLabelAnimation.cancel();
            }
            mLastLabelAnimation = null;
        }
        handler.postDelayed(new Runnable() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {

                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // fadeView is given !visible. The returned animation is kept so the next change
                // can cancel it.
                mLastLabelAnimation = ViewUtils.fadeView(mLabelContainer, !visible);
            }

        }, delay);
    }


    /**
     * 初始化图片View
     */

    private void initPhotoView() {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initPhotoView.()V", new Object[]{this});
            return;
        }
        // Makes the photo visible and enabled, aligns the image to the top-left with FIT_START,
        // blocks rotation and forwards clicks to the host's item click listener.
        this.photoView.setVisibility(View.VISIBLE);
        this.photoView.enable();
        this.photoView.setScaleType(ImageView.ScaleType.FIT_START);
        this.photoView.disableRotate();
        this.photoView.setLongClickable(true);
        this.photoView.setOnClickListener(new OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {

                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }

        });
        // A null model falls back to an empty URL for the load request.
        String url = mediaModel != null ? mediaModel.getUrl() : "";
        // Start time for the load. The callback reports end minus start as a string, for example
        // "350" for 350 ms.
        final long start = System.currentTimeMillis();
        final LoadCallback listener = new LoadCallback() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onResult(boolean result, Object ret) {

                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("a.(ZLjava/lang/Object;)V", new Object[]{this, new Boolean(result), ret});
                    return;
                }
                // Any throwable inside the callback is printed and swallowed, so it never
                // propagates back into the image loader.
                try {
                    // The spinner is hidden on success and on failure alike.
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    // Success needs both a true result and a Drawable payload; anything else takes
                    // the error path. On this path the photo view itself was handed to the adapter
                    // under the "imageView" key.
                    if (result && ret instanceof Drawable) {
                        Drawable imageDrawable = (Drawable) ret;
                        if (photoView != null) {
                            if (!TextUtils.isEmpty(null)) {
                                Bitmap bitmap = ((BitmapDrawable) imageDrawable).getBitmap();
                                Bitmap bitmapCopy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                                        bitmap.getConfig());
                                Canvas canvas = new Canvas(bitmapCopy);
                                canvas.drawColor(Color.parseColor(null));
                                canvas.drawBitmap(bitmap, 0, 0, null);
                                photoView.setImageBitmap(bitmapCopy);
                            } else {
                                photoView.setBackgroundColor(Color.TRANSPARENT);
                            }

                            // Tags are rebuilt after 150 ms, and the overlay visibility is
                            // reapplied after 200 ms, so the positions are computed before the
                            // overlay fades in.
                            photoView.postDelayed(new Runnable() {

                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {

                                    if (null != $ipChange && $ipChange instanceof IpChange) {
                                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                        return;
                                    }
                                    updateImageTags();
                                }

                            }, 150);
                        }
                        changeLabelContainerState(mShowLabelContainer, 200L);
                    } else {
                        // 当前已展示非失败图时不覆盖，否则设置失败图
                        if (photoView.getDrawable() != null
                                && !photoView.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.image_viewer_load_error).getConstantState())) {

                            // Returning here keeps the current picture and also skips the timing
                            // and tracking below.
                            return;
                        }
                        photoView.setImageResource(R.mipmap.image_viewer_load_error);
                    }

                    // Elapsed time is reported for both outcomes. When the context implements
                    // TrackListener, a PhotoLoad event follows; failures add String.valueOf(ret),
                    // which is "null" when ret is null.
                    long end = System.currentTimeMillis();
                    Services2.getTracker().trackExpose(("10500"), String.valueOf(end - start), null);
                    if (!(photoView.getContext() instanceof TrackListener)) {
                        return;
                    }
                    // Its own try, so a tracker failure is printed without reaching the outer
                    // handler.
                    try {
                        if (result) {
                            ((TrackListener) photoView.getContext()).onTrack("photobrowser", "PhotoLoad", "");
                        } else {
                            ((TrackListener) photoView.getContext()).onTrackExtended("photobrowser", "PhotoLoad", "", String.valueOf(ret));
                        }
                    } catch (Throwable e) {

                        e.printStackTrace();
                    }
                } catch (Throwable e) {

                    e.printStackTrace();
                }
            }

        };
        // The spinner is made INVISIBLE and only shown after 100 ms if it is still INVISIBLE. A
        // load that finishes sooner sets it to GONE first, so the spinner never flashes.
        if (null != progressBar) {
            progressBar.setVisibility(View.INVISIBLE);
            // A fresh Handler on the calling thread's looper, not the field handler, so the label
            // code's removeCallbacksAndMessages never cancels this runnable.
            new Handler().postDelayed(new Runnable() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {

                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    if (progressBar.getVisibility() == View.INVISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }, 100);
        }

        // 设置图片序号的无障碍描述
        photoView.setContentDescription(String.format("第%d张图片", position + 1));

        // Without an adapter no request is made: the callback never runs, and the spinner becomes
        // visible after 100 ms and stays.
        IImageAdapter imageAdapter = Services2.getImageAdapter();
        if (imageAdapter != null) {
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("imageView", this.photoView);
            objectMap.put("from", "imageViewer");
            objectMap.put("preview_url", mediaModel.getPreviewUrl());

            imageAdapter.loadImageAsync(url, objectMap, listener);
        }
    }

    public void reset() {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("reset.()V", new Object[]{this});
            return;
        }
        // Delegates to the photo view, which owns the zoom and image state.
        photoView.resetImage();
    }

    public void updateImageTags() {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("updateImageTags.()V", new Object[]{this});
            return;
        }
        // The whole rebuild sits in a try block, and any throwable is printed. When the model has
        // no tag list, existing labels are left untouched; otherwise all labels are cleared and
        // re-added.
        try {
            if (null != mediaModel.getTags()) {
                mLabelContainer.removeAllViews();
                for (ImageTag tag : mediaModel.getTags()) {
                    LabelData labelData = new LabelData();

                    // posX and posY are fractions of the drawn image, mapped into view pixels and
                    // truncated. Example: posX 0.5 with left 0 and right 1080 gives x 540; posY
                    // 0.25 with top 300 and bottom 1100 gives y 0.25 × 800 + 300 = 500.
                    RectF rectF = photoView.getImgRect();
                    labelData.x = (int) (tag.posX * (rectF.right - rectF.left) + rectF.left);
                    labelData.y = (int) (tag.posY * (rectF.bottom - rectF.top) + rectF.top);

                    labelData.content = tag.name;
                    labelData.direction = LabelDirection.fromOrientation(tag.orientation);
                    labelData.iconUrl = tag.icon;

                    // A new LabelData may have no extra map, so one is created before the action
                    // URL is stored.
                    if (labelData.extra == null) {
                        labelData.extra = new HashMap<>();
                    }
                    labelData.extra.put(KEY_LABEL_ACTIONURL, tag.actionUrl);
                    mLabelContainer.addLabel(labelData);
                }

                // The listener is replaced on every rebuild, so only the latest one handles
                // clicks.
                mLabelContainer.setLabelEventListener(new LabelEventListener() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onLabelEvent(View labelView, LabelData label) {

                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("a.(Landroid/view/View;Lcom/taobao/android/label/LabelData;)V", new Object[]{this, labelView, label});
                        }
                    }

                    @Override
                    public boolean onLabelClick(LabelData labelData) {

                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            return (Boolean) $ipChange.ipc$dispatch("a.(Lcom/taobao/android/label/LabelData;)Z", new Object[]{this, labelData});
                        }
                        // A click returns false when there is no URL. Otherwise, when the context
                        // is Titled, a productTag click is tracked: post_id, sku_id and item_id
                        // come from the query parameters postId, skuId and itemId (null when
                        // absent), and image_id from the model's ext "id". The page is then opened
                        // whether or not tracking ran, and true is returned.
                        if (labelData.extra == null || !labelData.extra.containsKey(KEY_LABEL_ACTIONURL)) {
                            return false;
                        }
                        String url = (String) labelData.extra.get(KEY_LABEL_ACTIONURL);
                        if (!TextUtils.isEmpty(url)) {
                            Uri uri = Uri.parse(url);
                            if (null != uri && getContext() instanceof Titled) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("post_id", uri.getQueryParameter("postId"));
                                if (null != mediaModel.getExt() && null != mediaModel.getExt().get("id")) {
                                    params.put("image_id", String.valueOf(mediaModel.getExt().get("id")));
                                }
                                params.put("sku_id", uri.getQueryParameter("skuId"));
                                params.put("item_id", uri.getQueryParameter("itemId"));
                                Services2.getTracker().trackClick(((Titled) getContext()).getPageName(), "productTag", params);
                            }

                            Services2.getNavigator().openPage(getContext(), url);
                            return true;
                        }
                        return false;
                    }

                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public boolean isZoomUp() {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("isZoomUp.()Z", new Object[]{this});
        }
        // Reports false when there is no photo view instead of failing.
        return null != photoView && photoView.isZoomUp();
    }

    public void setCurrentItem(int current) {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setCurrentItem.(I)V", new Object[]{this, new Integer(current)});
            return;
        }
        // Only updates the stored index; no view changes here.
        this.currentPosition = current;
    }

    public float getImgHeight() {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getImgHeight.()F", new Object[]{this})).floatValue();
        }
        // Height of the drawn image in view pixels. For example, top 300 and bottom 1100 give 800.
        RectF rt = photoView.getImgRect();
        return rt.bottom - rt.top;
    }

    public float getImgTop() {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getImgTop.()F", new Object[]{this})).floatValue();
        }
        // Top edge of the drawn image within the photo view, in pixels.
        RectF rt = photoView.getImgRect();
        return rt.top;
    }

    public RectF getImgRect() {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (RectF) $ipChange.ipc$dispatch("getImgRect.()Landroid/graphics/RectF;", new Object[]{this});
        }
        // Returns the photo view's rectangle as given, without copying it here.
        RectF rt = photoView.getImgRect();
        return rt;
    }
}
