/*
 * Shows a full-screen pager of images drawn from one or more posts, which are parsed from the JSON
 * "data" intent extra into a MediaViewerModel. onCreate parses the model, binds the overlay views
 * and calls setupPager, which joins every post's media list into one list and opens it at the
 * current post's offset plus its image index. Pager callbacks map each flat page back to a post
 * and image index through setImageIndex. While the activity is resumed, vote and comment
 * broadcasts update the current post, and so do comment counts returned through onActivityResult.
 * Taps, pinches, double taps and drag-to-dismiss fade the overlays, and closing can first shrink
 * the image back to its origin rectangle, which also decides the exit transition in finish.
 */
package com.taobao.android.community.biz.imageviewer.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.biz.imageviewer.data.MediaPostModel;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;
import com.taobao.android.community.biz.imageviewer.view.TranslationView;
import com.taobao.android.community.imageviewer.ViewPagerCallback;
import com.taobao.android.community.imageviewer.CommonPagerAdapter;
import com.taobao.android.community.imageviewer.PreviewPagerViewContainer;
import com.taobao.android.community.imageviewer.data.MediaModel;
import com.taobao.android.community.imageviewer.view.PageViewItemLayout;
import com.taobao.homeai.R;

import app.media.ConfigStringResolver;
import app.media.DensityUtils;
import app.media.NumberParser;
import app.media.Services2;
import app.media.TrackListener;
import app.media.Titled;
import app.media.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityImageViewerActivity extends Activity implements TrackListener, Titled {
    /**
     * Shared hook: when it is non-null, each method of this class passes its call to it with a
     * signature string and the arguments, then skips the rest of its own body. Where a value is
     * expected, the method returns the hook's result cast to the return type. Each anonymous
     * listener below holds its own separate hook field that works the same way.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * Created in onCreate and set back to null in onDestroy. The handler holds the activity only
     * through a WeakReference, so a message that arrives after the activity has been collected
     * does nothing.
     */
    public static ActivityHandler activityHandler;
    /**
     * Latest vote outcome per post id. Each value is a JSON object with "voteNumber" and
     * "isVoted", written by actionReceiver when a vote broadcast reports success.
     */
    public Map<String, JSONObject> voteResults = new HashMap<>();
    /**
     * Latest comment count per post id, stored as a decimal string. Both the comment broadcast and
     * a comment result in onActivityResult write to it.
     */
    public Map<String, String> commentCounts = new HashMap<>();
    /**
     * The top and bottom overlays are always faded, hidden and restored together by the gesture,
     * slide and tap handlers.
     */
    public FrameLayout topContainer;
    public FrameLayout bottomContainer;
    public TextView pageIndexView;
    public TextView pageTotalView;
    public TextView checkOriginalView;
    /**
     * Read only by the pager tap handler. While it is false, any tap closes the viewer, even on a
     * post with several images, instead of toggling the overlays.
     */
    public boolean interactive = false;
    private View rootView;
    /**
     * Raw JSON object parsed from the "data" extra. It is kept after being converted into
     * viewerModel.
     */
    private JSONObject initialData;
    private PreviewPagerViewContainer pagerContainer;
    /**
     * Flat page index last reported by onPageSelected. It starts at 0 and is compared with the new
     * page to tell a "Next" swipe from a "Back" swipe.
     */
    private int currentIndex;
    private MediaViewerModel viewerModel;
    private TextView tailTextView;
    private CheckBox controllerCheckBox;
    private boolean controlsHidden = false;
    /**
     * Registered only between onResume and onPause, so vote and comment results broadcast while
     * the viewer is paused are never applied. Both branches act only when the "result" extra is
     * true, and both change the current post of viewerModel.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        public transient static volatile IpChange $ipChange;

        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                return;
            }
            try {
                // Vote branch: the count moves one step in the direction given by "isVoted",
                // whatever the previous like state was. For example, a count of 5 with isVoted
                // true becomes 6. A count of 0 with isVoted false becomes -1, which is then
                // clamped back to 0.
                if (intent != null && "com.taobao.android.community.ACTION_IMAGE_VIEWER_VOTE".equals(intent.getAction())) {
                    boolean result = intent.getBooleanExtra("result", false);
                    if (result) {
                        int voteNum = viewerModel.getCurrentPost().getVoteNum();
                        // When the broadcast has no "isVoted" extra, the post's current like state
                        // is used as the default.
                        boolean isVoted = intent.getBooleanExtra("isVoted", viewerModel.getCurrentPost().isLike());
                        if (isVoted) {
                            voteNum++;
                        } else {
                            voteNum--;
                        }
                        viewerModel.getCurrentPost().setVoteNum(voteNum >= 0 ? voteNum : 0);
                        viewerModel.getCurrentPost().setLike(isVoted);

                        String debug = "do vote:" + intent + "voteNumber:" + voteNum + " isVoted" + isVoted;
                        JSONObject voteResult = new JSONObject();
                        // The value stored is read back from the post after clamping, so it is
                        // never negative, even when the local voteNum dropped below zero.
                        voteResult.put("voteNumber", viewerModel.getCurrentPost().getVoteNum());
                        voteResult.put("isVoted", isVoted);

                        CommunityImageViewerActivity.this.voteResults.put(viewerModel.getCurrentPost().getPostId(), voteResult);
                    }
                } else if (intent != null && "com.taobao.android.community.ACTION_IMAGE_VIEWER_COMMENT".equals(intent.getAction())) {
                    boolean result = intent.getBooleanExtra("result", false);
                    if (result) {
                        // Each successful comment broadcast adds exactly one to the post's count.
                        // The new count is mirrored into commentCounts as a string, for example 7
                        // becomes "7".
                        viewerModel.getCurrentPost().setCommentNum(viewerModel.getCurrentPost().getCommentNum() + 1);
                        CommunityImageViewerActivity.this.commentCounts.put(viewerModel.getCurrentPost().getPostId(), String.valueOf(viewerModel.getCurrentPost().getCommentNum()));
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The scale-in enter animation is set right at creation. There is no exit animation at
        // this point; finish picks that one later.
        overridePendingTransition(R.anim.enter_scale, 0);
        // The status bar flags and colour are set before the layout is inflated.
        setupSystemUi();
        setContentView(R.layout.activity_community_image_viewer);

        pagerContainer = (PreviewPagerViewContainer) findViewById(R.id.container_preview_pager_view);
        topContainer = (FrameLayout) findViewById(R.id.top_container);
        bottomContainer = (FrameLayout) findViewById(R.id.bottom_container);
        rootView = findViewById(R.id.root_view);
        controllerCheckBox = (CheckBox) findViewById(R.id.checkbox_visible_controller);

        // setCompoundDrawables draws the drawable with exactly the bounds it has, so the bounds
        // are fixed here at 32dp square before the drawable is attached.
        Drawable drawable = getResources().getDrawable(R.drawable.tag_checkbox_selector);
        int size = DensityUtils.dpToPx(32.0F);
        drawable.setBounds(0, 0, size, size);
        controllerCheckBox.setCompoundDrawables(drawable, null, null, null);

        controllerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, buttonView, new Boolean(isChecked)});
                    return;
                }
                // Only real touches count here. When syncCheckBox or setControlsVisible call
                // setChecked from code, this listener also fires, but the button is not pressed,
                // so it does nothing and no loop or extra tracking follows.
                if (buttonView.isPressed()) {
                    // Unchecking resets the current image's zoom and restores the overlays through
                    // refreshControlsState. Checking hides the overlays and the image labels.
                    if (!isChecked) {
                        pagerContainer.getCurrentView().reset();
                        refreshControlsState();
                    } else {
                        hideControlsAndLabels();
                    }
                    HashMap<String, String> param = new HashMap<>();
                    // The tracked state is "0" when the box becomes checked, meaning the UI is
                    // hidden, and "1" when it becomes unchecked.
                    param.put("state", isChecked ? "0" : "1");
                    Services2.getTracker().trackEvent("ihome_imageviewer", "ShowUI", param);
                }
            }
        });
        activityHandler = new ActivityHandler(this);
        // parseViewerModel returns null when parsing fails. Everything below therefore checks
        // viewerModel for null before using it.
        viewerModel = parseViewerModel();

        // With no origin rectangles to animate from, the root view gets a solid black background
        // straight away.
        if (viewerModel == null || viewerModel.getOptionEntities() == null || viewerModel.getOptionEntities().size() == 0) {
            rootView.setBackgroundColor(getResources().getColor(R.color.black));
        }

        // bindViews must run before setupPager, because setupPager fills pageIndexView and
        // pageTotalView, which bindViews looks up.
        bindViews();
        setupPager();

        // The counter setup below needs all three views and a model with posts. If any of them is
        // missing, onCreate ends here and the counter keeps its layout defaults.
        View pageNumLine = findViewById(R.id.page_num_line);
        if (pageNumLine == null || pageTotalView == null || pageIndexView == null) {
            return;
        }
        if (viewerModel == null || viewerModel.getContent() == null || viewerModel.getContent().getPosts() == null) {
            return;
        }
        int postIndex = viewerModel.getCurrentPostIndex();
        // Guards against a currentPostIndex that lies outside the post list, which would otherwise
        // throw here.
        if (viewerModel.getContent().getPosts().size() > postIndex && postIndex >= 0) {
            MediaPostModel post = viewerModel.getContent().getPosts().get(postIndex);
            if (post != null) {
                List<MediaModel> mediaList = post.getMediaList();
                if (mediaList != null) {
                    int mediaSize = post.getMediaList().size();
                    // The counter is shown only for posts with two or more media. A post with 1
                    // item hides the index, the total and the separator line. A post with 3 items
                    // shows them, with the total reading "3".
                    if (mediaSize <= 1) {
                        pageTotalView.setVisibility(View.GONE);
                        pageIndexView.setVisibility(View.GONE);
                        pageNumLine.setVisibility(View.GONE);
                    } else {
                        pageTotalView.setVisibility(View.VISIBLE);
                        pageIndexView.setVisibility(View.VISIBLE);
                        pageNumLine.setVisibility(View.VISIBLE);
                    }
                    pageTotalView.setText(String.valueOf(mediaSize));
                }
            }
        }
    }

    /**
     * Applies only on API 21 and above. API 23+ lays out behind the status bar and asks for dark
     * status-bar icons. API 21–22 uses fullscreen plus stable layout flags. From API 21 the status
     * bar is also made transparent. Below API 21 nothing changes.
     */
    private void setupSystemUi() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //透明状态栏，状态栏使用深色图标
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Hides the check box for good and sets controlsHidden. Nothing in this class reads that flag.
     */
    public void hideController() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        controlsHidden = true;
        controllerCheckBox.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // The filter takes both actions that actionReceiver handles. Registering through
        // LocalBroadcastManager limits delivery to broadcasts sent inside this app's process.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.taobao.android.community.ACTION_IMAGE_VIEWER_VOTE");
            intentFilter.addAction("com.taobao.android.community.ACTION_IMAGE_VIEWER_COMMENT");
            LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, intentFilter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
        try {
            // Balances the registration made in onResume. A failure, for example unregistering a
            // receiver that was never registered, is printed rather than thrown.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. The "commentNum" extra is parsed with -1
        // as the fallback, so text that is not a number, or a zero or negative value, leaves the
        // count unchanged. For example "12" sets the count to 12. A null data intent throws, and
        // the catch below absorbs it.
        if (1 == requestCode && resultCode == RESULT_OK) {
            try {
                if (!TextUtils.isEmpty(data.getStringExtra("commentNum"))) {
                    String commentNumString = data.getStringExtra("commentNum");
                    int commentNumber = NumberParser.parseIntOrDefault2(commentNumString, -1);
                    if (commentNumber > 0) {
                        viewerModel.getCurrentPost().setCommentNum(commentNumber);
                        commentCounts.put(viewerModel.getCurrentPost().getPostId(), String.valueOf(viewerModel.getCurrentPost().getCommentNum()));
                        // Re-renders the one-based counter, using the image index within the
                        // current post.
                        setPageIndexText(getViewerModel().getCurrentImageIndex());
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
            return;
        }
        try {
            // The leave reason is read from the launching intent, with -1 as the default. A
            // "Close" event is tracked only when the reason is 0 or 1.
            int leaveReason = this.getIntent().getIntExtra("leave_reason", -1);
            if (leaveReason == 1 || leaveReason == 0) {
                HashMap<String, String> params = new HashMap<>();
                params.put("state", String.valueOf(leaveReason));
                Services2.getTracker().trackEvent(getPageName(), "Close", params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // overridePendingTransition only takes effect when it is called right after finish, which
        // is why the exit animation is chosen after super.finish().
        super.finish();
        // Viewers that do not return to an origin rectangle always use the scale exit. Otherwise
        // animateExit, set by animateToOrigin, chooses between the scale exit and the zero-scale
        // exit.
        if (viewerModel != null && !viewerModel.isNeedExitToOrigin()) {
            overridePendingTransition(0, R.anim.exit_scale);
            return;
        }

        if (animateExit) {
            overridePendingTransition(0, R.anim.exit_scale);
        } else {
            overridePendingTransition(0, R.anim.exit_scale_zero);
        }
    }

    /**
     * Converts the "data" extra in two steps. First it parses the text into initialData, then it
     * maps that object onto MediaViewerModel. On any exception it tracks the stack trace as an
     * init error and returns null.
     */
    public MediaViewerModel parseViewerModel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (MediaViewerModel) ipChange.ipc$dispatch("b.()Lcom/taobao/android/community/biz/imageviewer/data/MediaViewerModel;", new Object[]{this});
        }
        try {
            initialData = JSON.parseObject(getIntent().getStringExtra("data"));
            return JSON.toJavaObject(initialData, MediaViewerModel.class);
        } catch (Exception e) {
            e.printStackTrace();

            HashMap<String, String> trackerData = new HashMap<>();
            trackerData.put("detail", Log.getStackTraceString(e));
            Services2.getTracker().trackEvent("Page_MediaViewerModel", "MediaViewerModelInitDataError", trackerData);
            return null;
        }
    }

    /**
     * Appends media only to the first post and records the hasMore flag, then rebuilds the pager.
     * When there is no first post, or its media list is null, nothing happens.
     */
    public void appendMedia(@NonNull List<MediaModel> images, boolean hasMore) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;Z)V", new Object[]{this, images, new Boolean(hasMore)});
            return;
        }
        if (viewerModel != null && viewerModel.getContent() != null && viewerModel.getContent().getPosts() != null &&
                viewerModel.getContent().getPosts().size() > 0 && viewerModel.getContent().getPosts().get(0).getMediaList() != null) {
            MediaPostModel postModel = viewerModel.getContent().getPosts().get(0);
            postModel.getMediaList().addAll(images);
            viewerModel.setHasMore(hasMore);

            int mediaNumber = postModel.getMediaList().size();
            // When no more media will come, the total becomes the actual count. In every case the
            // total is never allowed to stay below the count. For example, 10 items plus 5 new
            // ones with hasMore true and a total of 12 raises the total to 15. A total of 20 stays
            // at 20.
            if (!hasMore) {
                postModel.setTotalNum(mediaNumber);
            }
            if (postModel.getTotalNum() < mediaNumber) {
                postModel.setTotalNum(mediaNumber);
            }
            refreshPager();
        }
    }

    /**
     * Returns the parsed model, or null when parsing failed.
     */
    public MediaViewerModel getViewerModel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (MediaViewerModel) ipChange.ipc$dispatch("f.()Lcom/taobao/android/community/biz/imageviewer/data/MediaViewerModel;", new Object[]{this});
        }
        try {
            if (viewerModel != null) {
                return viewerModel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds the flat media list after the model has changed and reopens the pager at the
     * current position. Any exception, for example a post with a null media list, stops the
     * refresh part-way and is only printed.
     */
    public void refreshPager() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        try {
            List<MediaModel> result = new ArrayList<>();
            for (MediaPostModel model : getViewerModel().getContent().getPosts()) {
                result.addAll(model.getMediaList());
            }

            // Sums the sizes of the posts before the current one. For example, with posts of 3 and
            // 4 images, current post 1 and image 2, startIndex is 3 and the pager opens at flat
            // page 5.
            int startIndex = 0;
            for (int i = 0; i < getViewerModel().getCurrentPostIndex(); i++) {
                startIndex += getViewerModel().getContent().getPosts().get(i).getMediaList().size();
            }

            pagerContainer.setData(startIndex + viewerModel.getCurrentImageIndex(), result, "CommunityImageViewer", true);
            pagerContainer.notifyDataSetChanged();

            // tailTextView is assigned in createLoadingView. refreshPager therefore depends on
            // setupPager having installed the loading view first.
            tailTextView.setText(ConfigStringResolver.getString2(viewerModel.hasMore() ? R.string.tail_text_has_more : R.string.tail_text_no_more));
            // currentIndex holds the flat page last selected. It is not the image index within the
            // post.
            setPageIndexText(currentIndex);

            if (pageTotalView != null) {
                // The total and its visibility follow the size of the current post only, not the
                // flat list.
                int size = viewerModel.getContent().getPosts().get(viewerModel.getCurrentPostIndex()).getMediaList().size();
                pageTotalView.setText(String.valueOf(size));
                if (size <= 1) {
                    pageTotalView.setVisibility(View.GONE);
                    pageIndexView.setVisibility(View.GONE);
                } else {
                    pageTotalView.setVisibility(View.VISIBLE);
                    pageIndexView.setVisibility(View.VISIBLE);
                }
            }

            // The original-post link is shown when the first media of the current post carries a
            // "postUrl" in its ext map. A null ext map throws and is caught below. This method
            // never hides the link again.
            if (viewerModel.getContent().getPosts().get(viewerModel.getCurrentPostIndex()).getMediaList().get(0).getExt().get("postUrl") != null
                    && checkOriginalView != null) {
                checkOriginalView.setVisibility(View.VISIBLE);
                checkOriginalView.setOnClickListener(new View.OnClickListener() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        openOriginalPost(viewerModel);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the zero-based index into the one-based text shown to the user. For example, index
     * 0 shows "1".
     */
    public void setPageIndexText(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(index)});
            return;
        }
        if (pageIndexView != null) {
            pageIndexView.setText(String.valueOf(index + 1));
        }
    }

    /**
     * Builds the pager from the model and attaches all gesture, page and slide listeners. The
     * loading view and the listeners are installed even when the model has no posts.
     */
    private void setupPager() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        if (viewerModel != null && viewerModel.getContent() != null && viewerModel.getContent().getPosts() != null) {
            List<MediaModel> result = new ArrayList<>();
            // All posts' media are joined into one list, so the pager swipes across post
            // boundaries. setImageIndex later maps a flat page back to a post and an image.
            for (MediaPostModel model : viewerModel.getContent().getPosts()) {
                result.addAll(model.getMediaList());
            }

            int startIndex = 0;
            for (int i = 0; i < viewerModel.getCurrentPostIndex(); i++) {
                startIndex += viewerModel.getContent().getPosts().get(i).getMediaList().size();
            }

            // The pager receives the exit-to-origin flag, the origin rectangles and the starting
            // image index before it receives its data.
            pagerContainer.setAnimData(viewerModel.isNeedExitToOrigin(), viewerModel.getOptionEntities(), viewerModel.getCurrentImageIndex());
            pagerContainer.setData(viewerModel.getCurrentImageIndex() + startIndex, result, "CommunityImageViewer");
            setPageIndexText(startIndex + viewerModel.getCurrentImageIndex());

            if (pageTotalView != null) {
                pageTotalView.setText(String.valueOf(viewerModel.getContent().getPosts().get(viewerModel.getCurrentPostIndex()).getMediaList().size()));
            }
            pagerContainer.setOnClickViewListener(new View.OnClickListener() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    try {
                        // A single-media post, or any post while interactive is false, closes on
                        // tap. It shrinks back to its origin first when the model asks for that.
                        // Any other post toggles the overlays and tracks ShowUI with state 0 in
                        // immersion mode and 1 otherwise.
                        if (viewerModel.getCurrentPost().isSingleMedia() || !CommunityImageViewerActivity.this.interactive) {
                            if (viewerModel.isNeedExitToOrigin()) {
                                // The tapped view is passed as the motion view. When it is a
                                // TranslationView, the exit animation starts from its current
                                // gesture transform.
                                animateToOrigin(v, pagerContainer.getCurrentView(), new Runnable() {
                                    public transient static volatile IpChange $ipChange;

                                    @Override
                                    public void run() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange != null && ipChange instanceof IpChange) {
                                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                            return;
                                        }
                                        finish();
                                    }
                                });
                            } else {
                                finish();
                            }
                        } else {
                            toggleControlsState();

                            HashMap<String, String> param = new HashMap<>();
                            param.put("state", String.valueOf(pagerContainer.isImmersionViewMode() ? 0 : 1));
                            Services2.getTracker().trackEvent(getPageName(), "ShowUI", param);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });
        }

        // createLoadingView also stores tailTextView, which refreshPager needs later.
        pagerContainer.setLoadingView(createLoadingView());
        pagerContainer.setViewPagerCallback(new ViewPagerCallback() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onPageSelected(int page) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(page)});
                    return;
                }
                // The post index is read before setImageIndex changes it, so onPostChanged
                // receives the post index that was current before this page change.
                int postIndex = CommunityImageViewerActivity.this.viewerModel.getCurrentPostIndex();
                CommunityImageViewerActivity.this.onPostChanged(page, postIndex);
                CommunityImageViewerActivity.this.setImageIndex(page);
                CommunityImageViewerActivity.this.setPageIndexText(page);

                // The new page is compared with the previous one to track "Next" or "Back".
                // Reselecting the same page tracks nothing, and currentIndex is updated last.
                if (currentIndex < page) {
                    Services2.getTracker().trackEvent(getPageName(), "Next", null);
                } else if (currentIndex > page) {
                    Services2.getTracker().trackEvent(getPageName(), "Back", null);
                }

                currentIndex = page;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(IFI)V", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
                    return;
                }
                int postIndex = CommunityImageViewerActivity.this.viewerModel.getCurrentPostIndex();
                // Scroll progress is forwarded together with the current post index to the
                // onPageScrollOffset hook.
                CommunityImageViewerActivity.this.onPageScrollOffset(position, postIndex, positionOffset);
            }

            @Override
            public boolean onOverScrollToLoadingView() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
                }
                return false;
            }

            @Override
            public boolean onScrollToLoadingView() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this});
                }
                return false;
            }

            @Override
            public void onPageScrollStateChanged(int page) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(page)});
                    return;
                }
                // The pager's scroll-state value is forwarded to the activity's onPageSelected
                // hook.
                CommunityImageViewerActivity.this.onPageSelected(page);
            }
        });

        pagerContainer.setScaleGestureListener(new ScaleGestureDetector.OnScaleGestureListener() {
            public transient static volatile IpChange $ipChange;

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (boolean) ipChange.ipc$dispatch("onScaleBegin.(Landroid/view/ScaleGestureDetector;)Z", new Object[]{this, detector});
                }
                // Starting a pinch hides the overlays and labels. Returning false leaves the
                // detector's own begin handling to its default outcome.
                hideControlsAndLabels();
                return false;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onScaleEnd.(Landroid/view/ScaleGestureDetector;)V", new Object[]{this, detector});
                    return;
                }
                // When a pinch ends, the overlays come back only if the image is no longer zoomed
                // in.
                if (!pagerContainer.isZoomUp()) {
                    refreshControlsState();
                }
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (boolean) ipChange.ipc$dispatch("onScale.(Landroid/view/ScaleGestureDetector;)Z", new Object[]{this, detector});
                }
                return false;
            }
        });

        pagerContainer.setSimpleOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
            public transient static volatile IpChange $ipChange;

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (boolean) ipChange.ipc$dispatch("onSingleTapUp.(Landroid/view/MotionEvent;)Z", new Object[]{this, e});
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (boolean) ipChange.ipc$dispatch("onDoubleTap.(Landroid/view/MotionEvent;)Z", new Object[]{this, e});
                }
                // The zoom state is read as the double tap arrives. When the image is not zoomed,
                // the overlays are hidden. When it is zoomed, refreshControlsState restores them.
                if (!pagerContainer.isZoomUp()) {
                    hideControlsAndLabels();
                } else {
                    refreshControlsState();
                }
                return super.onDoubleTap(e);
            }
        });

        pagerContainer.setTranslationListener(new PageViewItemLayout.TranslationListener() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onTranslate(float alpha, float offsetY) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(FF)V", new Object[]{this, new Float(alpha), new Float(offsetY)});
                    return;
                }

                String debug = "alpha:" + alpha + " translation:" + offsetY;
                // Overlay alpha falls faster than the background. It is 2.5*alpha - 1.5, clamped
                // at 0, so the overlays vanish at alpha 0.6 and below. For example, alpha 0.8
                // gives overlays 0.5 and a background alpha of 204 out of 255.
                float targetAlpha = (float) (alpha * 2.5f - 1.5);
                if (targetAlpha < 0) {
                    targetAlpha = 0;
                }
                topContainer.setAlpha(targetAlpha);
                bottomContainer.setAlpha(targetAlpha);
                controllerCheckBox.setAlpha(targetAlpha);
                rootView.setBackgroundColor(Color.argb((int) (alpha * 255), 0, 0, 0));
            }

            @Override
            public void onSlideStart() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b.()V", new Object[]{this});
                    return;
                }
                // When a drag-to-dismiss starts, both containers and the check box disappear at
                // once.
                topContainer.setVisibility(View.GONE);
                bottomContainer.setVisibility(View.GONE);
                controllerCheckBox.setVisibility(View.GONE);
            }

            @Override
            public void onSlideEnd() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                // When the drag is released without dismissing, the containers come back fully
                // opaque and the background returns to solid black.
                topContainer.setAlpha(1);
                bottomContainer.setAlpha(1);
                controllerCheckBox.setAlpha(1);
                topContainer.setVisibility(View.VISIBLE);
                bottomContainer.setVisibility(View.VISIBLE);
                rootView.setBackgroundColor(Color.argb(255, 0, 0, 0));
            }
        });
    }

    /**
     * Does nothing when the pager has no current view. It passes true to toggleView for both
     * containers, the same value refreshControlsState passes while in immersion mode. Then it
     * brings the check box in line with the labels.
     */
    private void hideControlsAndLabels() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }
        if (pagerContainer.getCurrentView() != null) {
            pagerContainer.getCurrentView().changeLabelContainerState(false);
            toggleView(topContainer, true);
            toggleView(bottomContainer, true);
            syncCheckBox();
        }
    }

    /**
     * Refreshes the current image's tags first. The labels and containers are changed only when
     * the immersion mode matches the label visibility. The check box is synced in both cases.
     */
    private void refreshControlsState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
            return;
        }
        if (pagerContainer.getCurrentView() != null) {
            pagerContainer.getCurrentView().updateImageTags();

            if (pagerContainer.isImmersionViewMode() != pagerContainer.getCurrentView().isShowLabel()) {
                // 状态不同步的情况下，需要处理，否则不需要处理
            } else {
                if (pagerContainer.getCurrentView() != null) {
                    pagerContainer.getCurrentView().changeLabelContainerState(!pagerContainer.isImmersionViewMode());
                }
                toggleView(topContainer, pagerContainer.isImmersionViewMode());
                toggleView(bottomContainer, pagerContainer.isImmersionViewMode());
            }
            syncCheckBox();
        }
    }

    /**
     * The check box is checked exactly when the current view's labels are hidden. Calling
     * setChecked here fires the check box listener, but that listener ignores calls that are not
     * presses.
     */
    private void syncCheckBox() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("l.()V", new Object[]{this});
            return;
        }
        controllerCheckBox.setChecked(!pagerContainer.getCurrentView().isShowLabel());
    }

    /**
     * Passes the current label visibility to setControlsVisible. For example, when the labels are
     * showing, immersion mode is set to true.
     */
    private void toggleControlsState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("m.()V", new Object[]{this});
            return;
        }
        boolean labelVisible = pagerContainer.getCurrentView().isShowLabel();
        setControlsVisible(labelVisible);
    }

    /**
     * The check box state and the pager's immersion mode are set to the same value. Both
     * containers are then faded according to that mode.
     */
    private void setControlsVisible(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(visible)});
            return;
        }
        if (pagerContainer.getCurrentView() != null) {
            controllerCheckBox.setChecked(visible);
            pagerContainer.setImmersionViewMode(visible);
            toggleView(topContainer, pagerContainer.isImmersionViewMode());
            toggleView(bottomContainer, pagerContainer.isImmersionViewMode());
        }
    }

    /**
     * Inflates the footer shown past the last page. It keeps a reference to its tip text and sets
     * that text to the has-more or no-more string when a model exists.
     */
    public View createLoadingView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("h.()Landroid/view/View;", new Object[]{this});
        }
        View view = getLayoutInflater().inflate(R.layout.layout_loading, null);
        tailTextView = (TextView) view.findViewById(R.id.tv_imageviewer_more_tip);
        if (viewerModel != null) {
            tailTextView.setText(ConfigStringResolver.getString2(viewerModel.hasMore() ? R.string.tail_text_has_more : R.string.tail_text_no_more));
        }

        return view;
    }

    /**
     * Walks the posts and subtracts each post's size until the index fits inside one. For example,
     * with sizes 3 and 4, page 5 becomes post 1, image 2. A page beyond the last post leaves
     * postIndex equal to the number of posts.
     */
    private void setImageIndex(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(I)V", new Object[]{this, new Integer(index)});
            return;
        }

        try {
            int postIndex = 0;
            for (MediaPostModel model : this.viewerModel.getContent().getPosts()) {
                if (index + 1 > model.getMediaList().size()) {
                    index -= model.getMediaList().size();
                    postIndex++;
                } else {
                    break;
                }
            }
            viewerModel.setCurrentImageIndex(index);
            viewerModel.setCurrentPostIndex(postIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three views are looked up inside bottomContainer and may be null. Every user checks them
     * before use.
     */
    private void bindViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("n.()V", new Object[]{this});
            return;
        }
        pageIndexView = (TextView) bottomContainer.findViewById(R.id.page_index);
        checkOriginalView = (TextView) bottomContainer.findViewById(R.id.check_original_post);
        pageTotalView = (TextView) bottomContainer.findViewById(R.id.page_total);
    }

    /**
     * Opens the "postUrl" of the media at the current post and image index. It tracks the post id,
     * falling back to the first media's ext "postId" when the post has none. image_id is filled
     * only in that fallback case.
     */
    private void openOriginalPost(MediaViewerModel viewerModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/biz/imageviewer/data/MediaViewerModel;)V", new Object[]{this, viewerModel});
            return;
        }
        MediaModel model = viewerModel.getContent().getPosts().get(viewerModel.getCurrentPostIndex()).getMediaList()
                .get(viewerModel.getCurrentImageIndex());
        String originalImagePage = null;

        if (model.getExt() != null) {
            originalImagePage = (String) model.getExt().get("postUrl");
        }

        HashMap<String, String> param = new HashMap<>();
        String postId = null;
        String imageId = null;
        postId = viewerModel.getCurrentPost().getPostId();
        if (TextUtils.isEmpty(postId)) {
            if (viewerModel.getCurrentPost().getMediaList() != null && viewerModel.getCurrentPost().getMediaList().size() > 0
                    && viewerModel.getCurrentPost().getMediaList().get(0).getExt() != null) {
                Object postIdObject = viewerModel.getCurrentPost().getMediaList().get(0).getExt().get("postId");
                if (postIdObject != null) {
                    postId = String.valueOf(postIdObject);
                }

                Object imageIdObject = viewerModel.getCurrentPost().getMediaList().get(0).getExt().get("id");
                if (imageIdObject != null) {
                    imageId = String.valueOf(imageIdObject);
                }
            }
        }
        param.put("post_id", postId);
        param.put("image_id", imageId);
        Services2.getTracker().trackEvent(getPageName(), "OriginalPost", param);

        // The URL may be null when the media has no ext map or no "postUrl" entry. It is passed to
        // the navigator unchanged.
        Services2.getNavigator().openPage(this, originalImagePage);
    }

    /**
     * 改变view的可见性
     */
    private void toggleView(View view, boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Z)V", new Object[]{this, view, new Boolean(visible)});
            return;
        }
        // Visibility changes go through ViewUtils.fadeView, which is why callers such as
        // hideControlsAndLabels pass a flag rather than a View visibility constant.
        ViewUtils.fadeView(view, visible);
    }

    @Override
    public void onTrackExtended(String pageName, String pageId, String argStr, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, pageName, pageId, argStr, errorMsg});
            return;
        }
        String debug = "point:" + pageId + " errorCode:" + argStr + " errorMsg:" + errorMsg;
    }

    @Override
    public void onTrack(String pageName, String pageId, String argStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, pageName, pageId, argStr});
            return;
        }
        String debug = "point:" + pageId + " arg:" + argStr;
    }

    /**
     * Returns false when the pager or its current view does not exist yet.
     */
    public final boolean isZoomedUp() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("i.()Z", new Object[]{this});
        }
        return pagerContainer != null && pagerContainer.getCurrentView() != null ? pagerContainer.getCurrentView().isZoomUp() : false;
    }

    /**
     * Decides which exit transition finish uses. It stays false after a close that started from a
     * dragged TranslationView and true otherwise.
     */
    private boolean animateExit = true;

    /**
     * Shrinks and moves the current image toward its origin rectangle over 300ms with an
     * accelerating curve, then runs the given runnable. The top overlay is hidden first.
     */
    private void animateToOrigin(View motionView, PageViewItemLayout targetView, Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Lcom/taobao/android/community/imageviewer/view/PageViewItemLayout;Ljava/lang/Runnable;)V", new Object[]{this, motionView, targetView, runnable});
            return;
        }
        topContainer.setVisibility(View.GONE);

        final CommonPagerAdapter adapter = (CommonPagerAdapter) pagerContainer.getViewPager().getAdapter();
        int[] originLoc = new int[2];
        targetView.getLocationOnScreen(originLoc);
        int left = adapter.getOptionLeft();
        int top = adapter.getOptionTop();

        // Scale factors come from the origin size over the view size. For example, an origin width
        // of 300 over a view width of 1080 gives a scaleX of about 0.28.
        float scalex = (float) adapter.getOptionWidth() / targetView.getWidth();
        float scaley = adapter.getOptionHeight() / targetView.getImgHeight();

        float targetScaley = (float) adapter.getOptionHeight() / targetView.getHeight();

        targetView.setPivotX((targetView.getRight() - targetView.getLeft()) / 2);
        targetView.setPivotY((targetView.getBottom() - targetView.getTop()) / 2);
        // The translation moves the view's centre onto the origin's centre. For example, an origin
        // left of 100 and width of 300 in a 1080-wide view gives 100 + 150 - 540 = -290.
        // Vertically, the origin height is divided by 2.5 instead of 2.
        float transx = adapter.getOptionLeft() + adapter.getOptionWidth() / 2f - (targetView.getRight() - targetView.getLeft()) / 2;
        float transy = adapter.getOptionTop() + adapter.getOptionHeight() / 2.5f - (targetView.getTop() + targetView.getBottom()) / 2;

        final float defaultScale = 1;
        float translateScale = defaultScale;
        // When the tap came from a drag view, the image starts from that gesture's scale and
        // offset, and the later exit uses the zero-scale transition. Otherwise the transform is
        // reset to identity and the scale exit is kept.
        if (motionView != null && motionView instanceof TranslationView) {
            TranslationView translationView = (TranslationView) motionView;
            targetView.setScaleX(translationView.scaleX);
            targetView.setScaleY(translationView.scaleY);

            targetView.setTranslationX(translationView.translationX);
            targetView.setTranslationY(translationView.translationY);
            translateScale = translationView.scaleX;
            animateExit = false;
        } else {
            targetView.setScaleX(defaultScale);
            targetView.setScaleY(defaultScale);

            targetView.setTranslationX(0);
            targetView.setTranslationY(0);
            animateExit = true;
        }

        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        ViewPropertyAnimator animator = targetView.animate().setDuration(300)
                .scaleX(scalex)
                .scaleY(scaley)
                .translationX(transx)
                .translationY(transy)
                .setInterpolator(interpolator)
                .withEndAction(runnable);
        final float startScale = translateScale;
        // Frame updates are hooked only on API 19 and above. On older versions the image moves
        // without the fading below.
        if (Build.VERSION.SDK_INT >= 19) {
            animator.setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
                        return;
                    }
                    // The animated fraction runs from 0 to 1. The remaining fraction times the
                    // start scale is fed to the adapter's translation listener, which drives the
                    // overlay and background fades. The view's own alpha is four times that value,
                    // capped at 1. For example, with a start scale of 1 and a fraction of 0.9,
                    // this gives 0.1 and then alpha 0.4.
                    float value = (float) animation.getAnimatedValue();
                    float translationScale = defaultScale - value;
                    float scale = startScale * translationScale;

                    adapter.getTranslationListener().onTranslate(scale, 0);
                    scale *= 4;
                    scale = scale > 1 ? 1 : scale;
                    targetView.setAlpha(scale);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Clears the static handler so that it no longer refers to a handler for this destroyed
        // activity.
        activityHandler = null;
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }
        // Back follows the same close path as a tap. It passes no motion view, so the animation
        // starts from the identity transform and finish uses the scale exit.
        if (viewerModel != null && viewerModel.isNeedExitToOrigin()) {
            animateToOrigin(null, pagerContainer.getCurrentView(), new Runnable() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Hook that receives the value forwarded from the pager's scroll-state callback. Its body has
     * nothing beyond the dispatch guard.
     */
    public void onPageSelected(int page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(page)});
        }
    }

    /**
     * Hook called on each page selection with the new flat page and the post index from before the
     * change.
     */
    public void onPostChanged(int page, int postIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(page), new Integer(postIndex)});
        }
    }

    /**
     * Hook called on each scroll frame with the page, the current post index and the offset
     * fraction.
     */
    public void onPageScrollOffset(int page, int postIndex, float positionOffset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(IIF)V", new Object[]{this, new Integer(page), new Integer(postIndex), new Float(positionOffset)});
        }
    }

    /**
     * Supplies the page name for the close, tap, swipe and original-post tracker events. The check
     * box and model-parse events use names of their own.
     */
    @Override
    public String getPageName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }
        return "";
    }

    /**
     * Handler that holds the activity only weakly. A message with what == 1 hides the overlays and
     * labels on the handler's looper. Any other message, or one that arrives after the activity
     * has been collected, is ignored.
     */
    public static class ActivityHandler extends Handler {
        public transient static volatile IpChange $ipChange;
        public WeakReference<CommunityImageViewerActivity> activityRef;

        public ActivityHandler(CommunityImageViewerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
                return;
            }
            if (msg.what == 1) {
                if (activityRef.get() != null) {
                    activityRef.get().hideControlsAndLabels();
                }
            }
        }
    }
}
