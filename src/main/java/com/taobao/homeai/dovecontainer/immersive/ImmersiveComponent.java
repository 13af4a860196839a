/*
 * Renders one full-screen video cell in a Tangram feed and manages the shared seek-gesture strip
 * for the video currently on screen. createView inflates the layout, sizes the root to the parent
 * or screen height and stores an ImmersiveViewHolder as the view's tag. bindView reads that tag
 * and either reuses the page's first full video view (on the first mount or when the first cell
 * returns) or fills the cell's own FullVideoView from the parsed VideoInfo. onShow moves the
 * current video's controller into a GestureView and posts that strip onto the window decor view,
 * and onHide tears it down through releaseGestureView. The gestureView, commentOpen, seeking,
 * firstMount, lastCellId and notchHeight fields are shared by all cells this one instance renders.
 */
package com.taobao.homeai.dovecontainer.immersive;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.dovecontainer.data.VideoInfo;
import app.core.DisplayUtils2;
import com.taobao.homeai.dovecontainer.utils.ImageUtils;
import com.taobao.homeai.dovecontainer.utils.NotchUtils;
import com.taobao.homeai.view.fresh.ScreenUtils;
import com.taobao.homeai.mediaplay.playercontrol.MediaPlayFullController;
import com.taobao.homeai.mediaplay.playercontrol.TouchStateListener;
import com.taobao.homeai.mediaplay.utils.TimeUtils;
import com.taobao.homeai.transition.TransitionManager;
import com.taobao.homeai.view.video.FullVideoView;
import com.taobao.homeai.mediaplay.widget.GestureView;
import com.taobao.mediaplay.player.MediaAspectRatio;
import com.taobao.tao.log.TLog;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.ComponentInfo3;
import app.media.NativeCellRenderer;
import app.media.NativeRenderService;
import app.media.DismissHost;
import app.media.VideoComponentBase;
import app.media.VideoExtras;
import app.media.VideoMarker;
import app.media.VideoTransitionController;
import app.media.VideoViewListener;

public class ImmersiveComponent implements NativeCellRenderer {
    /**
     * Every method of this class other than the constructors checks this static field first: when
     * it holds an IpChange, the call is forwarded through ipc$dispatch with the receiver and
     * arguments, and the method's own body is skipped. Each anonymous class below keeps its own
     * field of the same name and follows the same rule.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Fallback height in pixels for commentHeight, used when the space left under a 16:9 video
     * works out to zero or less.
     */
    private static final int MIN_GAP = DisplayUtils2.dipToPx(400);
    public GestureView gestureView;
    /**
     * Subtracted from the screen height to estimate the cell height when the parent has not been
     * laid out yet and reports a height of 0.
     */
    public int bottomOffset = DisplayUtils2.dipToPx(57);
    /**
     * Height left below a 16:9 video after the notch is removed, recomputed on every createView
     * call.
     */
    public int commentHeight = 0;
    /**
     * Supplies the current and first full video views, the activity, the context and the pull
     * state. Most paths test it for null before using it.
     */
    public DismissHost pageController = null;
    public VideoTransitionController videoViewFactory;
    public VideoMarker dataProvider = null;
    /**
     * True until the first bindView finishes, so only the first bound cell records lastCellId and
     * creates the shared full video view.
     */
    public boolean firstMount = true;
    /**
     * Holds the e value of the first bound cell; later cells with the same non-empty e reuse the
     * page's first full video view instead of their own.
     */
    private String lastCellId = "";
    /**
     * Read when choosing popContainer visibility and the strip's top margin; while it is true,
     * seeking leaves popContainer untouched.
     */
    public boolean commentOpen = false;
    /**
     * Set for the span between onSeekStart and onSeekEnd, so a cell bound mid-seek starts with
     * popContainer hidden.
     */
    public boolean seeking = false;
    /**
     * Filled in createView only when hasNotch is true, and stays 0 otherwise.
     */
    public int notchHeight = 0;
    public int scrollThreshold = 300;
    public boolean hasNotch = true;
    public VideoComponentBase bizListener = null;

    /**
     * Created in createView and attached as the inflated view's tag. bindView, unbindView, onShow
     * and onHide all get their views from it instead of calling findViewById again.
     */
    public class ImmersiveViewHolder {
        public static transient volatile IpChange $ipChange;
        public FrameLayout container;
        public VideoExtras commentHolder;
        public ImmersiveComponent owner;
        public View bottomTimeLayout;
        public FrameLayout notchLayout;
        public RelativeLayout root;
        public FrameLayout popContainer;
        public TextView progressText;
        public TextView totalText;
        public FullVideoView videoView;
        public FrameLayout commentLayout;
        public View progressDigital;
    }

    /**
     * dataProvider comes from createDataProvider, which returns null unless a dispatcher is
     * installed, so it is set before bizListener.
     */
    public ImmersiveComponent(DismissHost pageController, VideoTransitionController videoViewFactory, boolean hasNotch, VideoComponentBase bizListener) {
        this.pageController = pageController;
        this.videoViewFactory = videoViewFactory;
        this.hasNotch = hasNotch;
        this.dataProvider = createDataProvider();
        this.bizListener = bizListener;
    }

    public ImmersiveComponent(DismissHost pageController, VideoTransitionController videoViewFactory) {
        // Defaults to notch handling on and no business event listener.
        this(pageController, videoViewFactory, true, null);
    }

    /**
     * Inflates the cell without attaching it to the parent, so the root's layout params come from
     * the inflated XML or are created here. The root's height is forced to the full cell height so
     * that each cell fills one screen.
     */
    @Override
    public View createView(Context context, ViewGroup parent, ComponentInfo3 component) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (View) $ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/ViewGroup;Ltb/glw;)Landroid/view/View;", new Object[]{this, context, parent, component});
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.cell_video_ugc_layout, null);
        ImmersiveViewHolder holder = new ImmersiveViewHolder();
        holder.root = (RelativeLayout) contentView.findViewById(R.id.video_ugc_root);
        holder.container = (FrameLayout) contentView.findViewById(R.id.video_ugc_container);
        holder.videoView = (FullVideoView) contentView.findViewById(R.id.video_ugc_view);
        holder.commentLayout = (FrameLayout) contentView.findViewById(R.id.video_ugc_feeds_layout_comment);
        holder.notchLayout = (FrameLayout) contentView.findViewById(R.id.video_ugc_feeds_layout_notch);
        holder.popContainer = (FrameLayout) contentView.findViewById(R.id.video_ugc_pop_container);
        holder.bottomTimeLayout = contentView.findViewById(R.id.video_ugc_bottom_video_time_layout);
        holder.progressDigital = contentView.findViewById(R.id.mediaplay_controller_progress_digital);
        holder.progressText = (TextView) contentView.findViewById(R.id.mediaplay_controller_progress);
        holder.totalText = (TextView) contentView.findViewById(R.id.mediaplay_controller_total);
        holder.owner = this;
        ViewGroup.LayoutParams rootParams = holder.root.getLayoutParams();
        int parentHeight = parent.getHeight();
        if (this.hasNotch) {
            // The notch is measured here and nowhere else, so showProgressOverlay sees a notch
            // height of 0 until at least one cell has been created.
            this.notchHeight = NotchUtils.getNotchHeight(context);
        }
        // A parent that has not been measured reports 0. For example, on a 2340 px screen with a
        // 57 dp offset of 171 px at density 3, the cell height becomes 2169.
        if (parentHeight <= 0) {
            parentHeight = ScreenUtils.getScreenHeight(context) - this.bottomOffset;
        }
        // The inflated root may already have params from the XML, in which case only the height is
        // overwritten. Otherwise MATCH_PARENT width params are made and set.
        if (rootParams != null) {
            rootParams.height = parentHeight;
        } else {
            rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parentHeight);
            holder.root.setLayoutParams(rootParams);
        }
        // 16:9视频下方剩余的高度
        this.commentHeight = parentHeight - ((app.media.ScreenUtils.getScreenWidth() * 9) / 16) - this.notchHeight;
        // For example, a parent height of 2000, a screen width of 1080 and a notch of 80 give
        // 1080*9/16 = 607 by integer division, so 2000 - 607 - 80 = 1313. A result of zero or less
        // falls back to MIN_GAP.
        if (this.commentHeight <= 0) {
            this.commentHeight = MIN_GAP;
        }
        contentView.setTag(holder);
        return contentView;
    }

    /**
     * Picks which FullVideoView will play for this cell and updates the overlay visibility. Every
     * path returns false, including the early exit while a transition is exiting.
     */
    @Override
    public boolean bindView(JSONObject view, View contentView, NativeRenderService.NativeClickListener listener, BaseCell cell) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return ((Boolean) $ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Landroid/view/View;Ltb/eao$a;Lcom/tmall/wireless/tangram3/structure/BaseCell;)Z", new Object[]{this, view, contentView, listener, cell})).booleanValue();
        }
        // While the transition manager reports that it is exiting, nothing is bound and the cell
        // keeps whatever state it had.
        if (TransitionManager.getInstance().isExiting()) {
            Log.e("ImmersiveComponent", "exiting dont mountView");
            return false;
        }
        Log.e("ImmersiveComponent", "mountView " + cell.f);
        // The holder is the tag set in createView, so contentView must come from this component's
        // createView.
        VideoInfo data = JSON.toJavaObject(view, VideoInfo.class);
        ImmersiveViewHolder holder = (ImmersiveViewHolder) contentView.getTag();
        // 为true时用data初始化本cell自己的VideoView
        boolean needInitData = true;
        // Recording the id only on the first mount pins lastCellId to the first cell ever bound by
        // this instance.
        if (this.firstMount) {
            this.lastCellId = cell.e;
        }
        // An empty e always counts as matching. For example, if the first cell had e "A", a later
        // cell "B" gives false and a cell "A" scrolled back gives true.
        boolean willScrollIntoScreen = TextUtils.isEmpty(cell.e) ? true : cell.e.equals(this.lastCellId);
        // A missing factory, controller or transition video, or a non-matching cell, clears the
        // page's first full video view. needInitData stays true, so the cell falls back to its own
        // videoView.
        if (this.videoViewFactory == null || !willScrollIntoScreen || this.pageController == null || this.videoViewFactory.getTransitionVideo() == null) {
            if (this.pageController != null) {
                this.pageController.updateFirstFullVideoView(null);
            }
        } else if (data.asyn_edit) {
            this.pageController.updateFirstFullVideoView(null);
        } else if (this.firstMount) {
            needInitData = false;
            holder.bottomTimeLayout.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.GONE);
            holder.bottomTimeLayout.setVisibility(View.GONE);
            // The returned view is used without a null check, and the holder's container must be
            // attached for createFullVideo to fill it.
            FullVideoView fullVideoView = this.videoViewFactory.createFullVideo(holder.container);
            fullVideoView.setMediaAspectRatio(MediaAspectRatio.DW_FULL_PAGE);
            this.pageController.updateFirstFullVideoView(fullVideoView);
            if (view.containsKey("exposureParam")) {
                fullVideoView.setUtParams(view.getString("exposureParam"));
            }
            if (data != null) {
                fullVideoView.setVideoSize(data.width, data.height);
                fullVideoView.setPostId(data.postId);
                fullVideoView.setVideoUrl(data.videoUrl);
                // The container tag always points at whichever FullVideoView plays for this cell,
                // whether shared or the cell's own.
                holder.container.setTag(fullVideoView);
            }
            Log.e("ImmersiveComponent", "mountView first" + cell.f);
        } else {
            // A matching cell bound again after the first mount refreshes the registered view with
            // this data. If none is registered, it falls through to initialising its own
            // videoView.
            FullVideoView fullVideoView = this.pageController.getFirstFullVideoView();
            if (fullVideoView == null) {
                Log.e("ImmersiveComponent", "mountView scoll back first" + cell.f);
            } else {
                needInitData = false;
                if (view.containsKey("exposureParam")) {
                    fullVideoView.setUtParams(view.getString("exposureParam"));
                }
                if (data != null) {
                    fullVideoView.setVideoSize(data.width, data.height);
                    fullVideoView.setVideoUrl(data.videoUrl);
                    fullVideoView.setPostId(data.postId);
                    holder.container.setTag(fullVideoView);
                }
                Log.e("ImmersiveComponent", "mountView first update" + cell.f);
            }
        }
        // Runs for every cell that did not get the shared view. It shows the cell's own videoView
        // and hides the container and the time bar.
        if (needInitData && data != null) {
            holder.videoView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            holder.bottomTimeLayout.setVisibility(View.GONE);
            holder.videoView.setVideoSize(data.width, data.height);
            // Local videos get their cover decoded from data.image through
            // ImageUtils.createDrawable, while remote ones pass data.image straight to
            // setCoverImg.
            if (data.isLocalVideo) {
                BitmapDrawable bitmap = ImageUtils.createDrawable(data.image);
                holder.videoView.setCoverImg(bitmap, true, false);
            } else {
                holder.videoView.setCoverImg(data.image);
            }
            holder.videoView.setPostId(data.postId);
            holder.videoView.setVideoUrl(data.videoUrl);
            holder.container.setTag(holder.videoView);
            if (view.containsKey("exposureParam")) {
                holder.videoView.setUtParams(view.getString("exposureParam"));
            }
            Log.e("FullVideoPlayPlugin", "mountView init data" + cell.f + "," + data.videoUrl + ", videoView:" + holder.videoView.hashCode());
        }
        if (holder.commentHolder != null && this.pageController != null) {
            this.pageController.getOpenShowComment();
        }
        // Cleared after the first binding of any kind, so even a rejected first cell still ends
        // first-mount handling.
        this.firstMount = false;
        // popContainer is shown only when neither a comment panel nor a seek is active. This
        // mirrors the rules in the seek listener.
        if (!this.commentOpen && !this.seeking) {
            holder.popContainer.setVisibility(View.VISIBLE);
        } else {
            holder.popContainer.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Undoes bindController and showProgressOverlay by emptying the strip, dropping its controller
     * tag and gesture listener, detaching it from its parent and nulling the field. The next
     * onShow then builds a new strip. It finally clears the seek listener on the current
     * controller.
     */
    private void releaseGestureView() {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            if (this.gestureView != null) {
                this.gestureView.removeAllViews();
                this.gestureView.setTag(null);
                this.gestureView.setListenner(null);
                ViewGroup p = (ViewGroup) this.gestureView.getParent();
                if (p != null) {
                    p.removeView(this.gestureView);
                }
                this.gestureView = null;
            }
            // pageController is dereferenced here without a null check, so onHide must only run
            // while a page controller is set.
            if (this.pageController.getCurrentVideoView() != null) {
                MediaPlayFullController currentController = this.pageController.getCurrentVideoView().getMediaPlayFullController();
                if (currentController != null) {
                    currentController.setIProgressSeekListener(null);
                    return;
                }
                return;
            }
            return;
        }
        $ipChange.ipc$dispatch("b.()V", new Object[]{this});
    }

    /**
     * Moves the video's MediaPlayFullController view out of its current parent into gestureView.
     * It also installs a seek listener that drives the holder's time labels and popContainer. It
     * does nothing without a page controller, a context or a video view.
     */
    public void bindController(FullVideoView videoView, ImmersiveViewHolder holder) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/view/video/FullVideoView;Lcom/taobao/homeai/dovecontainer/immersive/a$a;)V", new Object[]{this, videoView, holder});
        } else if (this.pageController != null && this.pageController.getContext() != null && videoView != null) {
            if (this.gestureView == null) {
                this.gestureView = new GestureView(this.pageController.getContext());
            }
            MediaPlayFullController currentController = videoView.getMediaPlayFullController();
            if (currentController != null && currentController.getView() != null) {
                // A view can have only one parent, so the controller view is detached before it is
                // added to gestureView.
                ViewGroup controlViewParent = (ViewGroup) currentController.getView().getParent();
                if (controlViewParent != null) {
                    controlViewParent.removeView(currentController.getView());
                }
                // Any previous controller view is removed, so the strip holds at most one child.
                this.gestureView.removeAllViews();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                this.gestureView.addView(currentController.getView(), params);
                // The gesture callbacks in showProgressOverlay read the controller back from this
                // tag.
                this.gestureView.setTag(currentController);
                // The controller starts reset and hidden, and the gesture strip shows it only
                // while a touch is in progress.
                currentController.resetUI();
                currentController.hideControllerView();
                final MediaPlayFullController mediaPlayFullController = currentController;
                final ImmersiveViewHolder immersiveViewHolder = holder;
                // The holder and controller are captured as finals, so the callbacks act on the
                // cell that was shown when onShow ran.
                currentController.setIProgressSeekListener(new MediaPlayFullController.ProgressSeekListener() {
                    public static transient volatile IpChange $ipChange;

                    // Shows the position and, when a simple progress controller exists, its total
                    // duration. It hides popContainer unless comments are open, shows the time bar
                    // and sets seeking, which bindView reads.
                    @Override
                    public void onSeekStart(int progress) {
                        if ($ipChange == null || !($ipChange instanceof IpChange)) {
                            immersiveViewHolder.progressText.setText(TimeUtils.formatTime(progress));
                            if (ImmersiveComponent.this.pageController.getCurrentVideoView().getSimpleProgressController() != null) {
                                immersiveViewHolder.totalText.setText(TimeUtils.formatTime(ImmersiveComponent.this.pageController.getCurrentVideoView().getSimpleProgressController().getDuration()));
                            }
                            if (!ImmersiveComponent.this.commentOpen) {
                                immersiveViewHolder.popContainer.setVisibility(View.GONE);
                                Log.e("ImmersiveComponent", "###set popContainer GONE " + immersiveViewHolder.popContainer.hashCode());
                            }
                            immersiveViewHolder.bottomTimeLayout.setVisibility(View.VISIBLE);
                            ImmersiveComponent.this.seeking = true;
                            return;
                        }
                        $ipChange.ipc$dispatch("a.(I)V", new Object[]{this, Integer.valueOf(progress)});
                    }

                    // Reverses onSeekStart: it shows popContainer again unless comments are open,
                    // hides the time bar and clears seeking.
                    @Override
                    public void onSeekEnd(int progress) {
                        if ($ipChange == null || !($ipChange instanceof IpChange)) {
                            immersiveViewHolder.progressText.setText(TimeUtils.formatTime(progress));
                            if (!ImmersiveComponent.this.commentOpen) {
                                immersiveViewHolder.popContainer.setVisibility(View.VISIBLE);
                                Log.e("ImmersiveComponent", "###set popContainer VISIBLE " + immersiveViewHolder.popContainer.hashCode());
                            }
                            immersiveViewHolder.bottomTimeLayout.setVisibility(View.GONE);
                            ImmersiveComponent.this.seeking = false;
                            return;
                        }
                        $ipChange.ipc$dispatch("b.(I)V", new Object[]{this, Integer.valueOf(progress)});
                    }

                    // Ignored while the page is being pulled. Otherwise it updates the text and,
                    // only when the full controller is showing, pushes the millisecond position to
                    // the simple progress bar.
                    @Override
                    public void onSeekProgress(int progress, int currentMilleSec) {
                        if ($ipChange == null || !($ipChange instanceof IpChange)) {
                            if (!ImmersiveComponent.this.pageController.isPulling()) {
                                immersiveViewHolder.progressText.setText(TimeUtils.formatTime(progress));
                                if (mediaPlayFullController.isShowing() && ImmersiveComponent.this.pageController.getCurrentVideoView() != null && ImmersiveComponent.this.pageController.getCurrentVideoView().getSimpleProgressController() != null) {
                                    ImmersiveComponent.this.pageController.getCurrentVideoView().getSimpleProgressController().updateProgress(currentMilleSec);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        $ipChange.ipc$dispatch("a.(II)V", new Object[]{this, Integer.valueOf(progress), Integer.valueOf(currentMilleSec)});
                    }
                });
            }
        }
    }

    /**
     * Adds gestureView as a thin strip on the activity's decor view, lined up with the bottom edge
     * of the current video. Touches on it are forwarded to the controller stored in its tag and to
     * listener. It does nothing when listener, pageController or the current video view is null.
     */
    public void showProgressOverlay(final TouchStateListener listener) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/mediaplay/playercontrol/e;)V", new Object[]{this, listener});
        } else if (listener == null || this.pageController == null || this.pageController.getCurrentVideoView() == null) {
        } else {
            // Posting defers the work until the video view has been laid out, so getHeight below
            // returns its measured height.
            this.pageController.getCurrentVideoView().post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    if ($ipChange == null || !($ipChange instanceof IpChange)) {
                        try {
                            FrameLayout decorView = (FrameLayout) ImmersiveComponent.this.pageController.getActivity().getWindow().getDecorView();
                            // bindController normally creates the strip first; this branch covers
                            // a strip released in between.
                            if (ImmersiveComponent.this.gestureView == null) {
                                ImmersiveComponent.this.gestureView = new GestureView(ImmersiveComponent.this.pageController.getContext());
                            } else {
                                // An existing strip is detached first, because adding a view that
                                // already has a parent throws IllegalStateException.
                                decorView.removeView(ImmersiveComponent.this.gestureView);
                            }
                            ImmersiveComponent.this.gestureView.setListenner(new GestureView.GestureListener() {
                                public static transient volatile IpChange $ipChange;

                                // On touch down it tells the listener the touch started, shows the
                                // controller and starts seek tracking. It returns false whether or
                                // not a controller is found.
                                @Override
                                public boolean onDown2(MotionEvent e) {
                                    if ($ipChange == null || !($ipChange instanceof IpChange)) {
                                        if (!(ImmersiveComponent.this.gestureView.getTag() != null || (ImmersiveComponent.this.gestureView.getTag() instanceof MediaPlayFullController))) {
                                            return false;
                                        }
                                        MediaPlayFullController controller = (MediaPlayFullController) ImmersiveComponent.this.gestureView.getTag();
                                        if (listener != null) {
                                            listener.onTouchStart();
                                        }
                                        if (controller != null) {
                                            controller.showControllerView();
                                            controller.onStartTrackingTouch(null);
                                        }
                                        return false;
                                    }
                                    return ((Boolean) $ipChange.ipc$dispatch("a.(Landroid/view/MotionEvent;)Z", new Object[]{this, e})).booleanValue();
                                }

                                // Forwards only the horizontal scroll distance to the controller's
                                // moveInstance; the vertical distance is not used.
                                @Override
                                public boolean onScroll2(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                                    if ($ipChange == null || !($ipChange instanceof IpChange)) {
                                        if (!(ImmersiveComponent.this.gestureView.getTag() != null || (ImmersiveComponent.this.gestureView.getTag() instanceof MediaPlayFullController))) {
                                            return false;
                                        }
                                        ((MediaPlayFullController) ImmersiveComponent.this.gestureView.getTag()).moveInstance(distanceX);
                                        return false;
                                    }
                                    return ((Boolean) $ipChange.ipc$dispatch("a.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, e1, e2, Float.valueOf(distanceX), Float.valueOf(distanceY)})).booleanValue();
                                }

                                // Ends the touch for the listener, stops seek tracking and hides
                                // the controller again, matching onDown2.
                                @Override
                                public boolean onUp(MotionEvent e) {
                                    if ($ipChange == null || !($ipChange instanceof IpChange)) {
                                        if (!(ImmersiveComponent.this.gestureView.getTag() != null || (ImmersiveComponent.this.gestureView.getTag() instanceof MediaPlayFullController))) {
                                            return false;
                                        }
                                        if (listener != null) {
                                            listener.onTouchEnd();
                                        }
                                        MediaPlayFullController controller = (MediaPlayFullController) ImmersiveComponent.this.gestureView.getTag();
                                        if (controller != null) {
                                            controller.onStopTrackingTouch(null);
                                            controller.hideControllerView();
                                        }
                                        return false;
                                    }
                                    return ((Boolean) $ipChange.ipc$dispatch("b.(Landroid/view/MotionEvent;)Z", new Object[]{this, e})).booleanValue();
                                }
                            });
                            // The strip is the full window width and 20 dp tall.
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, app.core.ScreenUtils.dpToPx(ImmersiveComponent.this.pageController.getContext(), 20.0f));
                            // 51 is Gravity.TOP | Gravity.LEFT, so the strip's position comes only
                            // from topMargin.
                            layoutParams.gravity = 51;
                            // With comments closed and a 607 px video at density 3, topMargin = 0
                            // + 607 - 33 = 574. The 60 px strip then starts 11 dp above the
                            // video's bottom and reaches 9 dp below it. With comments open,
                            // notchHeight is added.
                            layoutParams.topMargin = ((ImmersiveComponent.this.commentOpen ? ImmersiveComponent.this.notchHeight : 0) + ImmersiveComponent.this.pageController.getCurrentVideoView().getHeight()) - app.core.ScreenUtils.dpToPx(ImmersiveComponent.this.gestureView.getContext(), 11.0f);
                            decorView.addView(ImmersiveComponent.this.gestureView, layoutParams);
                        } catch (Throwable e) {
                            TLog.loge("ImmersiveComponent", "showProgressCoverlayer:" + e.toString());
                        }
                    } else {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            });
        }
    }

    /**
     * Clears the cover with an empty URL and hides the full-screen button on the cell's own
     * videoView. It does not touch the shared full video view.
     */
    @Override
    public void unbindView(JSONObject data, View contentView, BaseCell holder) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Landroid/view/View;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, data, contentView, holder});
            return;
        }
        Log.e("ImmersiveComponent", "unMountView " + holder.f);
        ImmersiveViewHolder videoHolder = (ImmersiveViewHolder) contentView.getTag();
        if (videoHolder != null && videoHolder.videoView != null) {
            videoHolder.videoView.setCoverImg("");
            videoHolder.videoView.hideFullButton();
        }
    }

    /**
     * Hides the overlays with INVISIBLE, which keeps their layout space, and dismisses comment
     * input. It hides the current video's full button and then releases the gesture strip. A null
     * holder does nothing.
     */
    public void onHide(ImmersiveViewHolder videoHolder) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/dovecontainer/immersive/a$a;)V", new Object[]{this, videoHolder});
        } else if (videoHolder != null) {
            videoHolder.popContainer.setVisibility(View.INVISIBLE);
            videoHolder.bottomTimeLayout.setVisibility(View.INVISIBLE);
            if (this.pageController != null) {
                this.pageController.dismissCommentInput();
                if (this.pageController.getCurrentVideoView() != null) {
                    this.pageController.getCurrentVideoView().hideFullButton();
                }
            }
            releaseGestureView();
        }
    }

    /**
     * Order matters: bindController fills gestureView and its tag before the posted
     * showProgressOverlay work attaches it and reads that tag. Both need the current video view to
     * be non-null.
     */
    public void onShow(ImmersiveViewHolder videoHolder) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/dovecontainer/immersive/a$a;)V", new Object[]{this, videoHolder});
        } else if (videoHolder != null) {
            videoHolder.popContainer.setVisibility(View.VISIBLE);
            if (!(this.pageController == null || this.pageController.getCurrentVideoView() == null)) {
                // The full button is shown after the next layout pass. The current video view is
                // rechecked there, because it may have changed before the post runs.
                this.pageController.getCurrentVideoView().post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        if ($ipChange == null || !($ipChange instanceof IpChange)) {
                            if (!(ImmersiveComponent.this.pageController == null || ImmersiveComponent.this.pageController.getCurrentVideoView() == null)) {
                                ImmersiveComponent.this.pageController.getCurrentVideoView().showFullButton();
                            }
                        } else {
                            $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        }
                    }
                });
                bindController(this.pageController.getCurrentVideoView(), videoHolder);
                // The simple progress controller doubles as the touch-state listener; if it is
                // null, showProgressOverlay does nothing.
                showProgressOverlay(this.pageController.getCurrentVideoView().getSimpleProgressController());
            }
        }
    }

    /**
     * Tags the video with a fixed business code and attaches bizListener when one was passed to
     * the constructor. It then sets an event listener whose callbacks do nothing unless a
     * dispatcher is installed.
     */
    public void setupVideoView(FullVideoView videoView, ImmersiveViewHolder holder, BaseCell cell, BaseCell cell1) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/view/video/FullVideoView;Lcom/taobao/homeai/dovecontainer/immersive/a$a;Lcom/tmall/wireless/tangram3/structure/BaseCell;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, videoView, holder, cell, cell1});
            return;
        }
        videoView.setBizCode("Page_iHomeAPP_Video_UGCFeeds");
        if (this.bizListener != null) {
            videoView.setBizVideoEventListener(this.bizListener);
        }
        videoView.setVideoEventListener(new VideoViewListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onStateChanged(boolean isScrollByUser) {
                if ($ipChange == null || !($ipChange instanceof IpChange)) {
                    return;
                }
                $ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, Boolean.valueOf(isScrollByUser)});
            }

            @Override
            public void onViewChanged(View v) {
                if ($ipChange != null && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, v});
                }
            }
        });
    }

    /**
     * Called from the constructor, and returns null unless a dispatcher supplies a VideoMarker.
     */
    public VideoMarker createDataProvider() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (VideoMarker) $ipChange.ipc$dispatch("a.()Ltb/dor;", new Object[]{this});
        }
        return null;
    }
}
