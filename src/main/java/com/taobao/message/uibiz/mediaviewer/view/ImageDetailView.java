/*
 * Shows a horizontally paged viewer over a list of images and videos that snaps to one item at a
 * time, with an optional selection bar for picking items and returning them to the calling
 * activity. setData fills messageVOList and notifyDataSetChanged redraws it. The adapter built in
 * createView binds each page as either a zoomable image or a video player, and its scroll listener
 * updates curPosition when paging settles. curPosition and mSelectedList are the shared state read
 * by the check button, the original-size toggle and the edit button. Gestures and clicks leave as
 * BubbleEvents through dispatch, and finish or the edit callback ends the activity with the result
 * Intent; createView must run before setData, setIndex or any click, since they use the views and
 * activity it assigns.
 */
package com.taobao.message.uibiz.mediaviewer.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.external.AspectRatio;
import com.taobao.android.pissarro.external.Callback;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.external.PissarroService;
import com.taobao.android.tao.pissarro.WrapperPissarroService;
import com.taobao.homeai.R;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.UserTrackProvider;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.track.UTWrapper;
import com.taobao.message.ui.biz.mediapick.DisableEditImage;
import com.taobao.message.uibiz.mediaviewer.base.AbImageDetailView;
import com.taobao.message.uibiz.mediaviewer.base.FullImageItem;
import com.taobao.message.uibiz.mediaviewer.base.ImageDetailContract;
import com.taobao.message.uibiz.mediaviewer.view.image.ImageProvider;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.VideoProxyView;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnCompletionListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnControlListenter;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnErrorListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnPreparedListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.player.IMMediaController;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.message.uikit.media.query.bean.VideoItem;
import com.taobao.message.ui.biz.mediapick.view.util.SizeFormatUtil;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.BuildUtils;

/**
 * Implements OnImageTouchListener so each page's TUrlImageView reports taps, scale starts and long
 * presses back to this view, which toggles the bars and dispatches events.
 */
public class ImageDetailView extends AbImageDetailView implements View.OnClickListener, OnImageTouchListener{
    /**
     * Assigned in createView from the runtime context; used for strings, colors, toasts and
     * setResult/finish, so nothing that touches it may run before createView.
     */
    Activity activity;
    private RelativeLayout mImagePageLayout;
    private static final String TAG = "ImageDetailView";

    /**
     * Items shown as pages; an item's index is both its adapter position and its stable item id.
     * setData replaces the contents rather than the list object.
     */
    List<ImageItem> messageVOList = new ArrayList<>();
    private View mGlassSwipeImageLayout;
    private ViewGroup mView;
    private RecyclerView mRecyclerView;

    /**
     * Built with true; bind uses it to tell super-message items apart and to download an item's
     * original file.
     */
    ImageProvider imageProvider;
    /**
     * Lets only the first setData call refresh the bottom bar, so any preselected items and the
     * original flag are shown once the data first arrives.
     */
    private boolean firstInit = true;

    /**
     * Never null after the constructor; a no-op provider is substituted when ConfigManager has
     * none.
     */
    private UserTrackProvider userTrackProvider;

    //--title view
    private TextView titleBack;

    private View mSelectLayout;
    private Button mImageCheck;
    private TextView mPreview;
    private RelativeLayout mLeftButton;
    private TextView mSendOriginal;
    private TextView mSelectFinish;
    private ImageView mSendOriginalCheck;
    private TextView mSelectedCount;
    private TextView editBtn;
    /**
     * Index of the page currently shown, set by the scroll listener and setIndex. It can be
     * RecyclerView.NO_POSITION (-1) when no item is visible, which is why every reader checks for
     * a negative value.
     */
    int curPosition = 0;

    /**
     * Ordered selection: an item's position here plus one is the number drawn on the check button.
     * It is seeded from props.preCheckedList and returned as MEDIA_RESULT_LIST.
     */
    private ArrayList<ImageItem> mSelectedList = new ArrayList<ImageItem>();
    /**
     * The send-original flag, seeded from props.chooseOriginal, toggled by the left button and
     * returned as MEDIA_RESULT_ORIGINAL.
     */
    private boolean mUseOrignal = false;
    private static final String TYPE_IM_BC = "im_bc";
    private ImageDetailContract.Props props;
    LinearLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    /**
     * Created in createView with the activity; drives every show/hide animation of the top and
     * bottom bars.
     */
    private IMAnimatorUtil mIMAnimatorUtil;

    /**
     * Only copies settings and the preselection here; no views exist until createView runs.
     */
    public ImageDetailView(ImageDetailContract.Props props){
        if(props.preCheckedList != null && !props.preCheckedList.isEmpty()){
            mSelectedList.addAll(props.preCheckedList);
        }
        this.props = props;
        mUseOrignal = props.chooseOriginal;
        imageProvider = new ImageProvider(true);
        initUserTrackProvider();
    }

    /**
     * The fallback provider ignores every call, so onClick and editBtnClick can call ctrlClick
     * without a null check.
     */
    private void initUserTrackProvider(){
        userTrackProvider = ConfigManager.getInstance().getUserTrackProvider();
        if(userTrackProvider == null){
            //default provider
            userTrackProvider = new UserTrackProvider(){

                @Override
                public void enterPage(Activity page, String pageName) {

                }

                @Override
                public void leavePage(Activity page) {

                }

                @Override
                public void ctrlClick(String pageName, String ctrlName) {

                }

                @Override
                public void ctrlClick(String pageName, String ctrlName, Map<String, String> args) {

                }
            };
        }
    }

    /**
     * Returns the cached root on repeat calls, so the views, adapter and listeners are built only
     * once per instance.
     */
    @Override
    public View createView(@NonNull RuntimeContext runtimeContext, @NonNull ViewGroup parent) {
        if(mView != null){
            return mView;
        }
        activity = runtimeContext.getContext();
        this.mIMAnimatorUtil = new IMAnimatorUtil(this.activity);
        mView = (ViewGroup) LayoutInflater.from(runtimeContext.getContext()).inflate(R.layout.swipeimage, parent, false);

        // allFindViewById must come first because initTitle and initEditBtn read the views it
        // assigns.
        allFindViewById();
        initTitle();
        initEditBtn();
        layoutManager = new LinearLayoutManager(runtimeContext.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // PagerSnapHelper settles each fling on a single full-width item, so
        // findFirstVisibleItemPosition in the scroll listener yields the shown page.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        // Anonymous adapter over messageVOList; one page layout holds both an image view and a
        // video view, and binding picks which one is visible.
        adapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                ViewGroup view  = (ViewGroup) LayoutInflater.from(runtimeContext.getContext()).inflate(R.layout.image_swipe, viewGroup,false);
                ViewHolder viewHolder = new ViewHolder(view);
                viewHolder.tUrlImageView = view.findViewById(R.id.imgZoom);
                viewHolder.videoProxyView = view.findViewById(R.id.video_proxy_view);

                viewHolder.mMediaController = new IMMediaController(view.getContext());
                FrameLayout.LayoutParams mediaControllerParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                mediaControllerParam.gravity = Gravity.BOTTOM;
                // 70dp above the bottom
                mediaControllerParam.bottomMargin = (int) (70 * runtimeContext.getContext().getResources().getDisplayMetrics().density + 0.5f);
                viewHolder.mMediaController.setLayoutParams(mediaControllerParam);
                view.addView(viewHolder.mMediaController);

                IMMediaController mediaController = viewHolder.mMediaController;
                // Listeners are attached once per holder here, not per bind, so they refer to the
                // holder and never to a position.
                setupAbutVideo(viewHolder, viewHolder.videoProxyView, mediaController);
                setupVideoPlayListener(viewHolder, viewHolder.videoProxyView);

                viewHolder.bottomButton = view.findViewById(R.id.button_bottom);
                viewHolder.bottomButton.setVisibility(View.GONE);
                viewHolder.tUrlImageView.setOnImageTouchListener(ImageDetailView.this);
                // downloadOriginal is only looked up when originals are enabled; onBindViewHolder
                // only touches it under the same flag.
                if(props.enableOriginal){
                    viewHolder.downloadOriginal = view.findViewById(R.id.downloadOriginal);
                }
                return viewHolder;
            }


            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
                final ViewHolder holder = (ViewHolder) viewHolder;

                // Rebuilt on every bind so the captured index matches the bound item. Returning
                // false leaves the long press unconsumed.
                holder.tUrlImageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        BubbleEvent longEvent = new BubbleEvent(ImageDetailContract.Event.EVENT_IMAGE_LAYOUT_LONGCLICK);
                        if(messageVOList == null || messageVOList.isEmpty()){
                            return false;
                        }
                        ImageItem imageItem = messageVOList.get(i);
                        longEvent.strArg0 = imageItem.getImagePath();

                        Object o = view.getTag(R.id.message_flow_vo_tag_id);
                        if (o instanceof String) {
                            longEvent.strArg1 = (String) o;
                        }
                        dispatch(longEvent);
                        return false;
                    }
                });
                // With no data the recycled holder is left as it was.
                if(messageVOList == null || messageVOList.isEmpty()){
                    return;
                }
                ImageItem imageItem = messageVOList.get(i);
                // Holders are recycled, so the bottom bar and download listener are reset first.
                // Clearing downloadCallback makes any download still running for the previous item
                // drop its results, since DonwloadLisenter compares itself with this field.
                holder.bottomButton.setVisibility(View.GONE);
                holder.downloadCallback = null;
                // Type 1 items are VideoItem instances; the cast relies on that.
                if(imageItem.getType() == 1) {
                    //video view
                    VideoItem videoItem = (VideoItem) imageItem;
                    Log.e(TAG, "position=" + i + ", path=" + videoItem.getVideoPath());
                    holder.tUrlImageView.setVisibility(View.GONE);
                    holder.videoProxyView.setVisibility(View.VISIBLE);
                    holder.mMediaController.setVisibility(View.VISIBLE);
                    holder.videoProxyView.setVideoPath(videoItem.getVideoPath());
                }else {
                    holder.tUrlImageView.setVisibility(View.VISIBLE);
                    holder.videoProxyView.setVisibility(View.GONE);
                    holder.mMediaController.setVisibility(View.GONE);
                }

                String urlLocal = imageItem.getImagePath();
                //pic size > 2M and  super message, so load network picture
                if((urlLocal.startsWith("http") || (imageItem.size >= 2* 1024 * 1024 && imageProvider.isSuperMessageImageItem(imageItem))) && props.enableOriginal){
                    holder.downloadOriginal.setText(getDownloadOriginalShowText(imageItem));
                    holder.downloadOriginal.setEnabled(true);
                    Bundle bundle = new Bundle();
                    holder.tUrlImageView.setExtraLoaderBundle(bundle);
                    holder.tUrlImageView.setImageUrl(imageItem.getImagePath());

                    // Remote items show the bar with no download action; local ones get a download
                    // listener registered on the holder.
                    if(urlLocal.startsWith("http")){
                        holder.bottomButton.setVisibility(View.VISIBLE);
                    }else {
                        holder.bottomButton.setVisibility(View.VISIBLE);
                        // Stored on the holder so its callbacks can tell whether the holder still
                        // shows this item.
                        DonwloadLisenter downloadLisenter = new DonwloadLisenter(holder);
                        holder.downloadCallback = downloadLisenter;
                        holder.downloadOriginal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Disabled while downloading so repeated taps do not start
                                // parallel downloads; updateError re-enables it.
                                v.setEnabled(false);
                                imageProvider.downloadOrginalFile(imageItem, downloadLisenter);
                            }

                        });
                    }
                }else {

                    holder.tUrlImageView.setExtraLoaderBundle(null);
                    holder.tUrlImageView.setWhenNullClearImg(true);
                    // Otherwise loads the path with the "_200x200.jpg" suffix appended, clearing
                    // the image when the load yields nothing.
                    holder.tUrlImageView.setImageUrl(imageItem.getImagePath() + "_200x200.jpg");
                }
            }

            @Override
            public int getItemCount() {
                return messageVOList == null ? 0 : messageVOList.size();
            }

            @Override
            public long getItemId(int position) {
                // With setHasStableIds(true) below, ids equal positions, so an item's id changes
                // whenever the list shifts.
                return position;
            }
        };
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        // Tracks page changes: dragging and settling update curPosition and the bars, and record
        // exposure.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            private boolean isDragging;
            private boolean isFirstVisible = true;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Marks that the user started this scroll, so settling afterwards counts as a user
                // page change.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    BubbleEvent message = new BubbleEvent(ImageDetailContract.Event.EVENT_DRAGGING_MESSAGE);
                    dispatch(message);
                    isDragging = true;
                }else if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    curPosition = layoutManager.findFirstVisibleItemPosition();
                    LocalLog.i(TAG, "curPosition="+curPosition);
                    updateCheckedState();
                    changeEditBtnStatus();
                    if(isDragging){
                        isDragging = false;
                        // Bounds check because findFirstVisibleItemPosition may return -1 or a
                        // stale index after a data change.
                        if(messageVOList != null && messageVOList.size()>0 && curPosition>=0 &&  curPosition < messageVOList.size()){
                            ImageItem imageItem = messageVOList.get(curPosition);
                            recordExpose(imageItem);
                            // Only items whose ext map holds a "message" key produce
                            // EVENT_CHANGE_MESSAGE, carrying that value as the event object.
                            if(imageItem.getExt().containsKey("message")){
                                Object object = imageItem.getExt().get("message");
                                BubbleEvent message = new BubbleEvent(ImageDetailContract.Event.EVENT_CHANGE_MESSAGE, object);
                                dispatch(message);
                            }
                        }
                    }


                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first onScrolled callback records the initial page's exposure once; the flag
                // never resets for this listener.
                if(isFirstVisible) {
                    curPosition = layoutManager.findFirstVisibleItemPosition();
                    if(messageVOList != null && messageVOList.size()>0 && curPosition>=0 &&  curPosition < messageVOList.size()){
                        ImageItem imageItem = messageVOList.get(curPosition);
                        recordExpose(imageItem);
                    }
                    isFirstVisible = false;
                }
            }
        });

        // The bottom selection bar and the check button stay visible only when props.type is 1.
        if(props.type != 1) {
            mSelectLayout.setVisibility(View.GONE);
            mImageCheck.setVisibility(View.GONE);
        }
        return mView;
    }


    /**
     * Does nothing when pageName is empty. Type 1 records ShortVideo_Show, type 0 records
     * Picture_Show, any other type records nothing; the args map is sent empty.
     */
    final void recordExpose(ImageItem item){
        if(!TextUtils.isEmpty(props.pageName)){
            Map<String, String> args = new HashMap<>(4);
            if(item.getType() == 1){
                UTWrapper.recordExpose(props.pageName, "ShortVideo_Show", null, args);
            }else if(item.getType() == 0){
                UTWrapper.recordExpose(props.pageName, "Picture_Show", null, args);
            }
        }
    }

    private void initEditBtn(){
        // Hidden when props turn editing off or the global DisableEditImage flag is set; otherwise
        // enableEditImage decides. The click listener is attached only when the button is shown.
        if(!props.enableEditImage || DisableEditImage.hackDisableEditImage){
            editBtn.setVisibility(View.GONE);
            return;
        }
        if(this.enableEditImage()){
            editBtn.setVisibility(View.VISIBLE);
            editBtn.setOnClickListener(this);
        }else {
            editBtn.setVisibility(View.GONE);
        }
    }

    private void allFindViewById(){
        // Every later method dereferences these fields, so the inflated layout must contain all of
        // these ids.
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.swipeRecyclerView);
        mGlassSwipeImageLayout = mView.findViewById(R.id.glassswipeimagelayout);
        mSelectLayout = mView.findViewById(R.id.selectLayout);
        mImagePageLayout =(RelativeLayout) mView.findViewById(R.id.select_multi_image_layout);
        titleBack = (TextView) mView.findViewById(R.id.select_title_back);
        mImageCheck = (Button) mView.findViewById(R.id.image_check);
        mPreview = (TextView) mView.findViewById(R.id.preview);
        mLeftButton = (RelativeLayout) mView.findViewById(R.id.left_button);
        mSendOriginal = (TextView) mView.findViewById(R.id.send_original);
        mSelectFinish = (TextView) mView.findViewById(R.id.select_finish);
        mSendOriginalCheck = (ImageView) mView.findViewById(R.id.send_original_check);
        mSelectedCount = (TextView) mView.findViewById(R.id.selected_count);
        editBtn = (TextView) mView.findViewById(R.id.edit_btn);
    }

    private void initTitle(){
        // When props.type is 3 the top bar is hidden and no click listener is registered, so back,
        // check, original and finish taps do nothing in that mode.
        if(props.type == 3){
            mImagePageLayout.setVisibility(View.GONE);
            return;
        }
        titleBack.setOnClickListener(this);
        mSendOriginalCheck.setOnClickListener(this);
        mSelectFinish.setOnClickListener(this);
        mImageCheck.setOnClickListener(this);
        mLeftButton.setOnClickListener(this);
        if(!TextUtils.isEmpty(props.topCenterText)){
            mPreview.setText(props.topCenterText);
        }
    }

    final String getDownloadOriginalShowText(ImageItem imageItem){
        // Only a FullImageItem (made from a message) knows its original's size.
        long fileSize = imageItem instanceof FullImageItem ? ((FullImageItem) imageItem).getFileSize() : 0;
        // A size of 0, either unknown or not a FullImageItem, yields the plain label. Otherwise
        // the size text from bytes2KOrM is substituted into the format string.
        if(fileSize == 0){
            //原图
            return Env.getApplication().getString(R.string.aliyw_chat_download_original_image);
        }else {
            //查看原图
            String orignalSize = SizeFormatUtil.bytes2KOrM(fileSize);
            StringBuilder showText = new StringBuilder(String.format(activity.getString(R.string.aliwx_download_real_msg), orignalSize));
            return showText.toString();
        }
    }

    /**
     * Wires a video page: clicks and long presses dispatch events carrying the holder. The
     * controller is connected only when the proxy exposes a player control, and stays disabled
     * until onPrepared enables it.
     */
    final void setupAbutVideo(final ViewHolder holder, final VideoProxyView videoProxyView, IMMediaController mediaController) {
        videoProxyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BubbleEvent event = new BubbleEvent(ImageDetailContract.Event.EVENT_VIDEO_LAYOUT_CLICK);
                event.object = holder;
                dispatch(event);
            }
        });

        videoProxyView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BubbleEvent longEvent = new BubbleEvent(ImageDetailContract.Event.EVENT_VIDEO_LAYOUT_LONGCLICK);
                longEvent.object = holder;
                Object o = v.getTag(R.id.message_flow_vo_tag_id);
                if (o instanceof String) {
                    longEvent.strArg1 = (String) o;
                }
                dispatch(longEvent);
                return false;
            }
        });
        mediaController.setAnchorView(videoProxyView);
        if (null != videoProxyView.getMediaPlayerControl()) {
            mediaController.setMediaPlayer(videoProxyView.getMediaPlayerControl());
            mediaController.setParent(videoProxyView);
            mediaController.setEnabled(false);
            // The holder receives the controller bar's show/hide callbacks and mirrors them on the
            // play button.
            mediaController.addControllBarListener(holder);
        }
        // Starts hidden whether or not a player control was available.
        mediaController.hide();
    }

    /**
     * Once prepared, the video shows its play button, starts playing and enables the controller.
     * An error disables the controller and returns true to mark it handled. Completion shows the
     * play button again. Start and pause are dispatched as events carrying the holder.
     */
    final void setupVideoPlayListener(final ViewHolder holder, final VideoProxyView videoProxyView) {
        if(null == videoProxyView) return;
        videoProxyView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(Object player) {
                videoProxyView.showPlayBtn();
                videoProxyView.playVideo();
                holder.setMediaControllerEnabled(true);
            }
        });
        videoProxyView.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(Object player, int what, int extra) {
                holder.setMediaControllerEnabled(false);
                return true;
            }
        });
        videoProxyView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(Object player) {
                videoProxyView.showPlayBtn();
            }
        });

        videoProxyView.setOnControlListenter(new OnControlListenter() {
            @Override
            public void start() {
                BubbleEvent event = new BubbleEvent(ImageDetailContract.Event.EVENT_VIDEO_START);
                event.object = holder;
                dispatch(event);
            }
            @Override
            public void pause() {
                BubbleEvent event = new BubbleEvent(ImageDetailContract.Event.EVENT_VIDEO_PAUSE);
                event.object = holder;
                dispatch(event);
            }
        });
    }

    @Override
    public void onSingleTouch() {
        // Toggles the top bar with the up animators unless props.type is 3 or createView has not
        // run yet.
        if(props.type != 3 && this.mImagePageLayout != null && this.activity != null) {
            if(this.isImagePageLayoutVisible()) {
                this.animateHideImagePageLayout();
            } else {
                this.animateShowImagePageLayout();
            }
        }

        // The bottom bar toggles with the bottom animators only when props.type is 1; otherwise it
        // is forced gone on every tap.
        if(props.type == 1) {
            if(this.mSelectLayout.getVisibility() != View.VISIBLE) {
                this.mIMAnimatorUtil.showLayout(this.mSelectLayout, this.getBottomInAnimator(this.mSelectLayout));
            } else {
                this.mIMAnimatorUtil.hideLayout(this.mSelectLayout, this.getBottomOutAnimator(this.mSelectLayout));
            }
        }else{
            mSelectLayout.setVisibility(View.GONE);
        }
        dispatch(new BubbleEvent(ImageDetailContract.Event.EVENT_IMAGE_LAYOUT_SINGLE_TOUCH));
    }

    /**
     * Cancels with the current selection still attached to the result, through finish.
     */
    @Override
    public void onBackPressed() {
        finish(Activity.RESULT_CANCELED);
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Double taps trigger nothing here.
     */
    @Override
    public void onDoubleTap() {

    }

    @Override
    public void onLongTouch(View view) {
        // Only image views carry a URL to report; any other view is ignored.
        if(!(view instanceof TUrlImageView)) {
            return;
        }
        TUrlImageView imageView = (TUrlImageView) view;
        BubbleEvent event = new BubbleEvent(ImageDetailContract.Event.EVENT_IMAGE_LAYOUT_LONGCLICK);
        event.strArg0 = imageView.getImageUrl();
        // strArg1 is filled only when the view's tag under message_flow_vo_tag_id is a String;
        // otherwise it stays unset.
        Object o = imageView.getTag(R.id.message_flow_vo_tag_id);
        if (o instanceof String) {
            event.strArg1 = (String) o;
        }
        dispatch(event);
    }

    /**
     * Same bar toggling as onSingleTouch, but dispatches the scale-begin event instead.
     */
    @Override
    public void onScaleBegin() {
        if(props.type != 3 && this.mImagePageLayout != null && this.activity != null) {
            if(this.isImagePageLayoutVisible()) {
                this.animateHideImagePageLayout();
            } else {
                this.animateShowImagePageLayout();
            }
        }

        if(props.type == 1) {
            if(this.mSelectLayout.getVisibility() != View.VISIBLE) {
                this.mIMAnimatorUtil.showLayout(this.mSelectLayout, this.getBottomInAnimator(this.mSelectLayout));
            } else {
                this.mIMAnimatorUtil.hideLayout(this.mSelectLayout, this.getBottomOutAnimator(this.mSelectLayout));
            }
        }else{
            mSelectLayout.setVisibility(View.GONE);
        }
        dispatch(new BubbleEvent(ImageDetailContract.Event.EVENT_IMAGE_LAYOUT_SCALE_BEGIN));
    }

    public Animator getBottomInAnimator(View needAnimateView) {
        return this.mIMAnimatorUtil.getDefaultBottomInAnimator(needAnimateView);
    }

    public Animator getBottomOutAnimator(View needAnimateView) {
        return this.mIMAnimatorUtil.getDefaultBottomOutAnimator(needAnimateView);
    }

    public boolean isImagePageLayoutVisible() {
        // False when createView has not run, so onSingleTouch would then try the show path, which
        // animateShowImagePageLayout also guards.
        return mImagePageLayout == null?false:mImagePageLayout.getVisibility() == View.VISIBLE;
    }

    public void animateHideImagePageLayout() {
        // Guarded because these public methods can be called before createView assigns the layout.
        if(mImagePageLayout == null) {
            return;
        }
        this.mIMAnimatorUtil.hideLayout(mImagePageLayout, this.mIMAnimatorUtil.getDefaultUpOutAnimator(mImagePageLayout));
    }

    public void animateShowImagePageLayout() {
        if(mImagePageLayout== null) {
            return;
        }
        this.mIMAnimatorUtil.showLayout(mImagePageLayout, this.mIMAnimatorUtil.getDefaultUpInAnimator(mImagePageLayout));
    }

    @Override
    public void setData(List<ImageItem> list) {
        messageVOList.clear();
        messageVOList.addAll(list);
        if(firstInit){
            firstInit = false;
            updateCheckedCount();
            changeEditBtnStatus();
            checkAndUpdateSendOrignalState();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The null check on adapter guards against calls before createView, when mRecyclerView is
        // also still null.
        if(adapter != null){
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setCount(int count) {

    }

    @Override
    public void onClick(View v) {
        // Routes every registered click by view id; ids without a branch are ignored.
        int id = v.getId();
        if (id == R.id.select_title_back) {
            finish(Activity.RESULT_CANCELED);

        } else if (id == R.id.image_check) {
            boolean resultValue = imageCheckBtnClick();
            if(resultValue){
                return;
            }

        } else if (id == R.id.left_button) {
            //发送原图
            changeSendOrignalState();
        } else if (id == R.id.select_finish) {
            // Records the tap, then returns the selection with RESULT_OK.
            userTrackProvider.ctrlClick("Photo_SendPicture", "");
            finish(Activity.RESULT_OK);
        } else if (id == R.id.edit_btn) {
            editBtnClick();
        }
    }

    /**
     * Toggles selection of the current page and returns true when nothing changed (index out of
     * range or a rejected add). Adds are checked in order: file exists, video size, image size,
     * then the maxCount limit, and each rejection but the last shows its own toast.
     */
    private boolean imageCheckBtnClick(){
        if(messageVOList == null || messageVOList.isEmpty() || messageVOList.size() <= curPosition || curPosition<0){
            return true;
        }
        ImageItem imageItem = messageVOList.get(curPosition);
        if (mSelectedList.contains(imageItem)) {
            this.mSelectedList.remove(imageItem);
            // Removing an item shifts the numbers of later selections down by one; the refresh
            // calls below redraw them.
            this.mImageCheck.setText("");
            this.mImageCheck.setBackgroundResource(R.drawable.aliwx_common_checkbox_normal_20);

        } else {

            if(!this.checkIfFileExist(imageItem)) {
                TBToast.makeText(activity, activity.getString(R.string.file_not_exist)).show();
                return true;
            }

            if(this.checkMaxSizeIfVideo(imageItem)) {
                TBToast.makeText(activity, activity.getString(R.string.video_size_limit) + SizeFormatUtil.bytes2KOrM( props.maxVideoSize)).show();
                return true;
            }

            if(this.checkMaxSizeIfImage(imageItem)) {
                TBToast.makeText(activity, activity.getString(R.string.alimp_face_size_limit) + SizeFormatUtil.bytes2KOrM(props.maxImageSize)).show();
                return true;
            }

            // Example: with maxCount 9 and nine items selected, the tenth is refused. maxToast is
            // formatted with maxCount; a malformed pattern is caught and logged, so no toast
            // appears.
            if(this.mSelectedList.size() >= props.maxCount){
                if(!TextUtils.isEmpty(props.maxToast)){
                    try{
                        String showText = String.format(props.maxToast , props.maxCount);
                        TBToast.makeText(activity, showText).show();
                    }catch (Throwable e){
                        MessageLog.e(TAG, e.toString());
                    }
                }
                return true;
            }
            this.mSelectedList.add(imageItem);
            // One-based number: the third item selected shows "3".
            this.mImageCheck.setText(""+(this.mSelectedList.indexOf(imageItem) + 1));
            this.mImageCheck.setBackgroundResource(R.drawable.aliwx_chatting_quick_pick_blue_circle_bg);

        }
        // Redraws the pages, then the selected count, the edit button and the original-size label,
        // which all depend on mSelectedList.
        notifyDataSetChanged();
        updateCheckedCount();
        changeEditBtnStatus();
        checkAndUpdateSendOrignalState();
        return false;
    }

    private void editBtnClick(){
        // Editing needs exactly one selected item; that selected item is edited, whichever page is
        // shown.
        if(mSelectedList == null || mSelectedList.isEmpty() || mSelectedList.size() > 1){
            return;
        }
        ImageItem imageItem = mSelectedList.get(0);
        if(imageItem == null || TextUtils.isEmpty(imageItem.getImagePath())){
            return;
        }

        if(DisableEditImage.hackDisableEditImage){
            return;
        }

        if(!this.enableEditImage()){
            return;
        }

        userTrackProvider.ctrlClick("Photo_EditPicture", "");

        try {
            // Any exception from the editor is swallowed, so a failed launch leaves the viewer
            // open and unchanged.
            PissarroService presenter = new WrapperPissarroService(activity);
            PissarroSettings.getInstance().setFilter(true);
            // The builder's seven switches all on, with a square crop ratio and mode 2.
            presenter.editPicture(new Config.Builder().setMultiple(true)
                    .setAspectRatio(new AspectRatio(1, 1))
                    .setMode(2)
                    .setCropEnabled(true)
                    .setFilterEnabled(true)
                    .setGraffitiEnabled(true)
                    .setStickerEnabled(true)
                    .setMosaicEnabled(true)
                    .setPoseEnabled(true)
                    .build(), imageItem.getImagePath(), new Callback() {

                @Override
                public void onCancel() {
                }

                @Override
                public void onComplete(List<Image> result) {
                    if (result == null || result.isEmpty()) {
                        return;
                    }

                    String imagePath = result.get(0).getPath();
                    if (TextUtils.isEmpty(imagePath)) {
                        return;
                    }
                    File fileItem = new File(imagePath);
                    if(!fileItem.exists()){
                        return;
                    }
                    ImageItem newImageItem = new ImageItem();
                    newImageItem.setThumbnailPath(imagePath);
                    newImageItem.setImagePath(imagePath);
                    newImageItem.setDateAdded(fileItem.lastModified());
                    // dateAdded and imageId both come from the file's modification time, so two
                    // edits saved in the same millisecond share an id.
                    newImageItem.setImageId(fileItem.lastModified());
                    newImageItem.setOrientation(0);
                    ArrayList<ImageItem> results = new ArrayList<>();
                    results.add(newImageItem);

                    Intent intent = new Intent();
                    intent.putExtra("MEDIA_RESULT_LIST", results);
                    intent.putExtra("MEDIA_RESULT_ORIGINAL", mUseOrignal);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }catch (Throwable e){
        }

    }

    /**
     * Ends the activity with the same extras as the edit path; RESULT_CANCELED still carries the
     * selection.
     */
    private void finish(int state){
        Intent result = new Intent();

        result.putExtra("MEDIA_RESULT_LIST", mSelectedList);
        result.putExtra("MEDIA_RESULT_ORIGINAL", mUseOrignal);
        activity.setResult(state, result);
        activity.finish();
    }


    @Override
    public void setIndex(int index) {
        layoutManager.scrollToPosition(index);
        this.curPosition = index;
        updateCheckedState();
        changeEditBtnStatus();
    }

    final void updateCheckedState(){
        // Shows the selection number on the check button when the current item is selected, else
        // the empty checkbox.
        if(messageVOList.isEmpty() || curPosition<0 || curPosition >= messageVOList.size()){
            return;
        }
        ImageItem imageItem = messageVOList.get(curPosition);

        if(imageItem == null){
            return;
        }
        if(mSelectedList!= null && mSelectedList.contains(imageItem)){
            mImageCheck.setText("" + (this.mSelectedList.indexOf(imageItem) + 1));
            mImageCheck.setBackgroundResource(R.drawable.aliwx_chatting_quick_pick_blue_circle_bg);
        }else {
            mImageCheck.setText("");
            mImageCheck.setBackgroundResource(R.drawable.aliwx_common_checkbox_normal_20);
        }
    }

    private boolean checkIfFileExist(ImageItem item) {
        // On Android Q or later the file is not inspected and is treated as present.
        if(BuildUtils.isAndroidQOrLater()){
            return true;
        }
        String path;
        if(item.getType() == 1){
            path = ((VideoItem)item).getVideoPath();
            return (new File(path)).exists();
        }else {
            return (new File(item.getImagePath())).exists();
        }
    }

    /**
     * 判断视频是否超过限制大小
     */
    private boolean checkMaxSizeIfVideo(ImageItem item) {
        // True means too large and blocks the add. Non-video items pass. On Q or later the item's
        // recorded size is compared; earlier, a missing file also counts as too large. Example:
        // maxVideoSize 20 MiB and a 25 MiB file returns true.
        if (item.getType() != 1) {
            return false;
        }
        if(BuildUtils.isAndroidQOrLater()){
            return ((VideoItem) item).getSize() > props.maxVideoSize;
        }else {
            String path = ((VideoItem)item).getVideoPath();
            File file = new File(path);
            if(!file.exists()){
                return true;
            }
            return file.length() > props.maxVideoSize;
        }
    }
    /**
     * 判断图片是否超过限制大小
     */
    private boolean checkMaxSizeIfImage(ImageItem item) {
        // Same rule for type 0 images, using item.size on Q or later and the file length earlier;
        // any other type passes.
        if (item.getType() != 0) {
            return false;
        }
        if(BuildUtils.isAndroidQOrLater()){
            return item.size > props.maxImageSize;
        }else {
            File file = new File(item.getImagePath());
            if(!file.exists()){
                return true;
            }
            return file.length() > props.maxImageSize;
        }
    }

    private void updateCheckedCount() {
        // With a selection the finish button is enabled and the count is shown. With none, finish
        // is disabled and grey, and the left button is shown or removed according to
        // enableOriginal.
        int count = mSelectedList.size();
        if (count > 0) {
            mSelectFinish.setText(props.rightBottomText);
            mSelectFinish.setEnabled(true);
            mSelectFinish.setTextColor(ContextCompat.getColor(activity, R.color.aliwx_multi_pick_send_text));
            // A lone GIF hides the original toggle: a single "a.gif" or "a.GIF" sets it INVISIBLE,
            // while "a.Gif" does not match. INVISIBLE keeps its layout space, unlike the GONE used
            // when nothing is selected.
            if(count == 1 && mSelectedList.get(0) != null && (mSelectedList.get(0).getImagePath().endsWith("gif") || mSelectedList.get(0).getImagePath().endsWith("GIF"))){
                mLeftButton.setVisibility(View.INVISIBLE);
            }else if(!props.enableOriginal) {
                mLeftButton.setVisibility(View.INVISIBLE);
            }else {
                mLeftButton.setVisibility(View.VISIBLE);
            }
            mSelectedCount.setText(String.valueOf(count));
            mSelectedCount.setVisibility(View.VISIBLE);
            mSelectFinish.setVisibility(View.VISIBLE);
        } else {
            mSelectFinish.setText(props.rightBottomText);
            mSelectFinish.setEnabled(false);
            mSelectFinish.setTextColor(ContextCompat.getColor(activity, R.color.aliwx_color_gray_02));
            mSelectedCount.setVisibility(View.GONE);
            if(props.enableOriginal){
                mLeftButton.setVisibility(View.VISIBLE);
            }else {
                mLeftButton.setVisibility(View.GONE);
            }
        }
    }

    private void changeSendOrignalState(){
        // Turning the flag on also selects the current page when it is not already selected; the
        // label text is the same in both states, only its color and the checkbox differ.
        if(!props.enableOriginal){
            return;
        }
        mUseOrignal = !mUseOrignal;
        if (mUseOrignal) {
            mSendOriginal.setText(getCurrentTotalPicSize());
            mSendOriginal.setTextColor(ContextCompat.getColor(activity, R.color.aliwx_multi_pick_origin_text));
            mSendOriginalCheck.setImageResource(R.drawable.aliwx_common_checkbox_active_20);
            // Runs after the label is set; if imageCheckBtnClick adds the item, its
            // checkAndUpdateSendOrignalState call recomputes the size label to include it.
            changeSendOrignalStateAndSelected();
        } else {
            mSendOriginal.setText(getCurrentTotalPicSize());
            mSendOriginal.setTextColor(ContextCompat.getColor(activity, R.color.aliwx_color_white));
            mSendOriginalCheck.setImageResource(R.drawable.aliwx_common_checkbox_normal_20);
        }
    }

    private void changeSendOrignalStateAndSelected(){
        // Out-of-range positions do nothing; an already-selected current item is left as is.
        if(messageVOList == null || messageVOList.isEmpty() || messageVOList.size() <= curPosition || curPosition<0){
            return;
        }
        ImageItem imageItem = messageVOList.get(curPosition);

        if (mSelectedList.contains(imageItem)) {
            return;
        } else {
            imageCheckBtnClick();
        }
    }

    /**
     * Re-syncs the left button with mUseOrignal without toggling it, hiding it entirely when
     * originals are disabled.
     */
    private void checkAndUpdateSendOrignalState(){
        if(!props.enableOriginal){
            mLeftButton.setVisibility(View.GONE);
            return;
        }

        mLeftButton.setVisibility(View.VISIBLE);
        if (mUseOrignal) {
            mSendOriginal.setText(getCurrentTotalPicSize());
            mSendOriginal.setTextColor(ContextCompat.getColor(activity, R.color.aliwx_multi_pick_origin_text));
            mSendOriginalCheck.setImageResource(R.drawable.aliwx_common_checkbox_active_20);
        } else {
            mSendOriginal.setText(getCurrentTotalPicSize());
            mSendOriginal.setTextColor(ContextCompat.getColor(activity, R.color.aliwx_color_white));
            mSendOriginalCheck.setImageResource(R.drawable.aliwx_common_checkbox_normal_20);
        }
    }

    final void changeEditBtnStatus(){
        // Enabled only when exactly one item is selected, it has a path, it is the item on the
        // current page, and that item is an image (type 0).
        if(mSelectedList == null || mSelectedList.isEmpty() ||
        mSelectedList.size()>1 || curPosition<0 ||
                TextUtils.isEmpty(mSelectedList.get(0).getImagePath())){
            editBtn.setEnabled(false);

            editBtn.setTextColor(ContextCompat.getColor(activity, R.color.aliwx_color_gray_02));
            return;
        }

        if(curPosition >= messageVOList.size()){
            editBtn.setEnabled(false);

            editBtn.setTextColor(ContextCompat.getColor(activity, R.color.aliwx_color_gray_02));
            return;
        }

        // Example: selecting the item at index 2 and paging to index 3 disables the button until
        // the user returns to index 2.
        if(!mSelectedList.get(0).equals(messageVOList.get(curPosition)) || messageVOList.get(curPosition).getType() != 0){
            editBtn.setEnabled(false);

            editBtn.setTextColor(ContextCompat.getColor(activity, R.color.aliwx_color_gray_02));
            return;
        }

        editBtn.setEnabled(true);

        editBtn.setTextColor(ContextCompat.getColor(activity, R.color.aliwx_multi_pick_edit_text));
    }

    private String getCurrentTotalPicSize(){
        // Sums the on-disk size of each selected file, the video path for videos and the image
        // path otherwise. It falls back to item.size when the file is missing, not a regular file
        // or empty. Items with an empty image path are skipped, videos included.
        long totalSize = 0;
        if(mSelectedList != null){
            for(ImageItem imageItem:mSelectedList){
                if(imageItem == null || TextUtils.isEmpty(imageItem.getImagePath())){
                    continue;
                }
                String path = imageItem.getImagePath();
                if(imageItem.getType() == 1){
                    path = ((VideoItem)imageItem).getVideoPath();
                }
                File file = new File(path);
                if(file.exists() && file.isFile()){
                    totalSize += file.length()==0? imageItem.size: file.length();
                }else {
                    totalSize += imageItem.size;
                }
            }
        }

        // Example: two files of 1000000 bytes plus one missing item with size 500000 total
        // 2500000, formatted as label(together + size); a total of 0 yields the bare label.
        if(totalSize > 0){
            StringBuilder chatOrignalBuilder = new StringBuilder(activity.getString(R.string.aliyw_chat_original_image));
            StringBuilder bulder = chatOrignalBuilder.append("(")
                    .append(activity.getString(R.string.aliwx_together)).append(SizeFormatUtil.bytes2KOrM(totalSize)).append(")");
            return bulder.toString();
        }
        return activity.getString(R.string.aliyw_chat_original_image);
    }

    private boolean enableEditImage(){
        //on Android Q the switch comes from the mpm config
        if(BuildUtils.isAndroidQOrLater()){
            // Only the exact value "1" enables editing; any other value disables it. Before Q
            // editing is always allowed here.
            String editImageKey = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_business_switch", "enableImageEdit", "1");
            if("1".equals(editImageKey)){
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Holds one page's views. It is the object passed in video events, as an IVideoPageView, and
     * the controller bar listener. Each method null-checks because the player fields are assigned
     * after construction.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder implements IVideoPageView, IMMediaController.ControllBarListener{

        public TextView downloadOriginal;
        public RelativeLayout bottomButton;
        public TUrlImageView tUrlImageView;
        public IMMediaController mMediaController;
        public VideoProxyView videoProxyView;
        /**
         * The listener of the download started for the item now bound; cleared on each rebind so
         * older listeners drop their results.
         */
        public ImageProvider.IDownloadCallback downloadCallback;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public boolean IsShowingMediaController() {
            if(mMediaController == null){
                return false;
            }
            return mMediaController.isShowing();
        }

        @Override
        public void hideMediaController() {
            if(mMediaController == null){
                return;
            }
            mMediaController.hide();
        }

        @Override
        public void showMediaController() {
            if(mMediaController == null){
                return;
            }
            mMediaController.show();
        }

        @Override
        public boolean isPlaying() {
            if(videoProxyView == null){
                return false;
            }
            return videoProxyView.isPlaying();
        }

        @Override
        public void onShow() {
            // While playing, the play button follows the controller: shown with it, hidden with
            // it.
            if (null != videoProxyView && videoProxyView.isPlaying()) {
                videoProxyView.showPlayBtn();
            }
        }

        @Override
        public void onHide() {
            if(null != videoProxyView && videoProxyView.isPlaying()) {
                videoProxyView.hidePlayBtn();
            }
        }

        @Override
        public void setMediaControllerEnabled(boolean enable) {
            if(mMediaController == null){
                return;
            }
            mMediaController.setEnabled(enable);
        }

        @Override
        public String getVideoLocalPath() {
            if(videoProxyView != null){
                return videoProxyView.getVideoLocalPath();
            }
            // Empty string when no video view is attached.
            return "";
        }
    }

    /**
     * Receives download progress for one holder. Each callback is posted to the UI thread and
     * dropped if the holder has since been rebound to another item, so a recycled page never shows
     * someone else's image or progress.
     */
    public static class DonwloadLisenter implements ImageProvider.IDownloadCallback{
        private ViewHolder viewHolder;

        public DonwloadLisenter(ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onSuccess(final String filePath) {
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(viewHolder.downloadCallback != DonwloadLisenter.this){
                        return;
                    }
                    // An empty path is ignored. Otherwise the downloaded file replaces the preview
                    // without first clearing the current image.
                    if(!TextUtils.isEmpty(filePath)){
                        viewHolder.tUrlImageView.setWhenNullClearImg(false);
                        viewHolder.tUrlImageView.setImageUrl(filePath);
                    }
                }
            });
        }

        @Override
        public void onFail() {
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(viewHolder.downloadCallback != DonwloadLisenter.this){
                        return;
                    }
                    updateError();
                }
            });
        }

        @Override
        public void onProgress(final int pro) {
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(viewHolder.downloadCallback != DonwloadLisenter.this){
                        return;
                    }
                    updateProgress(pro);
                }
            });

        }

        private void updateProgress(int pro) {
            // Example: 42 shows "42%". At 100 or more the text becomes the success string and the
            // bar is scheduled to hide.
            viewHolder.downloadOriginal.setText(new StringBuilder(String.valueOf(pro)).append("%").toString());
            if (pro >= 100) {
                viewHolder.downloadOriginal.setText(Env.getApplication().getString(R.string.aliwx_download_original_success));
                this.disapperBottomButton();
            }
        }

        private void updateError() {
            // Shows the failure text and re-enables the label so the click listener set at bind
            // time can retry; the bar itself gets no click action.
            this.viewHolder.bottomButton.setVisibility(View.VISIBLE);
            this.viewHolder.bottomButton.setOnClickListener(null);
            viewHolder.downloadOriginal.setText(Env.getApplication().getString(R.string.aliwx_download_original_fail));
            viewHolder.downloadOriginal.setEnabled(true);
        }

        private void disapperBottomButton() {
            // Hides the bar 1000 ms later, checking again that the holder still belongs to this
            // download.
            UIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(viewHolder.downloadCallback != DonwloadLisenter.this){
                        return;
                    }
                    viewHolder.bottomButton.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /**
     * No state rendering is done here; the view changes only through its direct setters and
     * listeners.
     */
    @Override
    public void render(View rootView, @NonNull BaseState state) {

    }
}
