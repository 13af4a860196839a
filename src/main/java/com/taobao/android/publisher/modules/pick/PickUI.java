/*
 * Builds and runs the view side of an abstract media-picker screen, passing user actions to a
 * presenter. restoreState sets up the screen in a fixed order. initViews looks up the views, then
 * bindListeners attaches click handling, which needs those views. initPicker loads the animations
 * and creates two grid clients: a four-column media grid and a one-column folder list. initData
 * runs last as a hook. Methods that touch mediaClient or folderClient only work after initPicker.
 * Each select or unselect in the grid leads to refreshBucketCounts, which writes per-folder
 * selected counts into each bucket's tag and redraws the folder list.
 */
package com.taobao.android.publisher.modules.pick;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.mediapick.IMediaPickClient;
import com.taobao.android.mediapick.MediaDataSource;
import com.taobao.android.mediapick.RecyclerMediaPickClient;
import com.taobao.android.mediapick.media.LocalMedia;
import com.taobao.android.mediapick.media.Media;
import com.taobao.android.mediapick.media.MediaBucket;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.homeai.R;

import java.util.List;

import app.media.AnalyticsTracker;
import app.media.CameraCellView;
import app.media.FolderCellView;
import app.media.ImageCellView;
import app.media.PermissionRequester2;
import app.media.VideoCellView;

public abstract class PickUI extends BaseUI<PickPresenter> {
    /**
     * When this is non-null, each method hands its arguments to it and returns its result instead
     * of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Created in the constructor; requestPermission starts a request through it and
     * onRequestPermissionsResult passes the result back to the same instance.
     */
    private PermissionRequester2 permissionHelper;
    private View backButton;
    private LinearLayout dirLayout;
    private TextView dirName;
    private RecyclerView mediaList;
    private RecyclerView folderList;
    private View arrowView;
    /**
     * Public, unlike the other views, and set by initViews.
     */
    public LinearLayout pickContent;

    private View dropDownLayout;
    private Animation topInAnim;
    private Animation topOutAnim;
    private Animation rotateDownAnim;
    private Animation rotateUpAnim;

    /**
     * Drives the media grid; created in initPicker and null before it.
     */
    private IMediaPickClient mediaClient;
    /**
     * Drives the folder list; its data source's items are treated as MediaBucket objects in
     * refreshBucketCounts.
     */
    private IMediaPickClient folderClient;

    public PickUI(BaseActivity activity) {
        super(activity);
        permissionHelper = new PermissionRequester2();
    }

    public void requestPermission(String permission, Runnable onGranted, Runnable onDenied) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Runnable;Ljava/lang/Runnable;)V", new Object[]{this, permission, onGranted, onDenied});
            return;
        }
        permissionHelper.requestPermission(activity, permission, onGranted, onDenied);
    }

    /**
     * The hosting activity must forward its permission result here for the helper to receive it.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
            return;
        }
        permissionHelper.onSinglePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // The status bar style is applied again each time the screen resumes.
        activity.applyStatusBarStyle();
    }

    @Override
    public void restoreState(Bundle stateBundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[]{this, stateBundle});
            return;
        }
        // The setup steps below must keep this order: listeners need the views found by initViews,
        // and any data set up in initData needs the clients built by initPicker.
        super.restoreState(stateBundle);
        initViews();
        bindListeners();
        initPicker();
        initData();
    }

    public void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        backButton = activity.findViewById(R.id.iv_back);
        dirLayout = (LinearLayout) activity.findViewById(R.id.ll_dir);
        dirName = (TextView) activity.findViewById(R.id.tv_dir_name);
        mediaList = (RecyclerView) activity.findViewById(R.id.rv_media_list);
        folderList = (RecyclerView) activity.findViewById(R.id.rv_folder_list);
        arrowView = activity.findViewById(R.id.v_arrow);
        dropDownLayout = activity.findViewById(R.id.fl_drop_down_layout);
        pickContent = (LinearLayout) activity.findViewById(R.id.ll_pick_content);
    }

    public void bindListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        // All three views share one listener, which branches on the clicked view's id.
        backButton.setOnClickListener(clickListener);
        dirLayout.setOnClickListener(clickListener);
        dropDownLayout.setOnClickListener(clickListener);
    }

    /**
     * One handler for the back button, the folder-name header and the drop-down layout.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            } else if (R.id.iv_back == v.getId()) {
                getPresenter().onBackClicked();
            } else if (R.id.ll_dir == v.getId()) {
                // Stops any fling in the media grid before the folder state changes.
                mediaList.stopScroll();
                // Passes true when the drop-down is currently visible and false when it is hidden;
                // the presenter decides what follows.
                getPresenter().setProgressVisible(dropDownLayout.getVisibility() == View.VISIBLE);
            } else if (R.id.fl_drop_down_layout == v.getId()) {
                // A tap on the drop-down layout itself closes the folder list.
                hideFolderList();
            }
        }
    };

    public void initPicker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }
        topInAnim = AnimationUtils.loadAnimation(activity, R.anim.tm_imlab_top_in);
        topOutAnim = AnimationUtils.loadAnimation(activity, R.anim.tm_imlab_top_out);
        rotateDownAnim = AnimationUtils.loadAnimation(activity, R.anim.tm_imlab_rotate_down);
        rotateUpAnim = AnimationUtils.loadAnimation(activity, R.anim.tm_imlab_rotate_up);

        // Media grid: four columns with 11 units between items, on the theme's dark colour.
        IMediaPickClient.LayoutConfig mediaOptions = new IMediaPickClient.LayoutConfig();
        mediaOptions.backgroundColor = ContextCompat.getColor(activity, R.color.theme_color_dark);
        mediaOptions.spanCount = 4;
        mediaOptions.itemSpacing = 11;
        mediaClient = RecyclerMediaPickClient.create(mediaList);
        mediaClient.setLayoutConfig(mediaOptions);
        mediaClient.setOnMediaItemListener(new IMediaPickClient.OnMediaItemListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemSelected(Media media, int index) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/mediapick/media/Media;I)V", new Object[]{this, media, new Integer(index)});
                    return;
                }
                getPresenter().onMediaSelected(media, index);
                // Counts are refreshed after the presenter has handled the change, so folder
                // badges follow every select and unselect.
                refreshBucketCounts();
            }

            @Override
            public void onItemUnselected(Media media, int index) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("b.(Lcom/taobao/android/mediapick/media/Media;I)V", new Object[]{this, media, new Integer(index)});
                    return;
                }
                getPresenter().onMediaDeselected(media, index);
                refreshBucketCounts();
            }

            @Override
            public void onItemClick(Media media, int index) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("c.(Lcom/taobao/android/mediapick/media/Media;I)V", new Object[]{this, media, new Integer(index)});
                    return;
                }
                getPresenter().onMediaClick(media, index);
            }
        });
        // Registers the cell view classes the media grid can use: image, video and camera.
        mediaClient.registerPresenter(ImageCellView.class);
        mediaClient.registerPresenter(VideoCellView.class);
        mediaClient.registerPresenter(CameraCellView.class);

        // Folder list: a single column on black with no spacing.
        IMediaPickClient.LayoutConfig folderOptions = new IMediaPickClient.LayoutConfig();
        folderOptions.backgroundColor = Color.BLACK;
        folderOptions.spanCount = 1;
        folderOptions.itemSpacing = 0;
        folderClient = RecyclerMediaPickClient.create(folderList);
        folderClient.setLayoutConfig(folderOptions);
        folderClient.setOnMediaItemListener(new PickClientListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemClick(Media media, int index) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("c.(Lcom/taobao/android/mediapick/media/Media;I)V", new Object[]{this, media, new Integer(index)});
                    return;
                }
                // The base listener's click handling runs first; only a MediaBucket then reaches
                // the presenter, and any other item is ignored.
                super.onItemClick(media, index);

                if (!(media instanceof MediaBucket)) {
                    return;
                }

                getPresenter().onBucketSelected((MediaBucket) media);
            }
        });
        folderClient.registerPresenter(FolderCellView.class);
    }

    /**
     * Slides the folder list in, rotates the arrow, and hides the back button while the list is
     * open; it also records an OpenFolder control event.
     */
    public void showFolderList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
            return;
        }
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "OpenFolder", null);
        folderList.startAnimation(topInAnim);
        dropDownLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        arrowView.startAnimation(rotateDownAnim);
    }

    public void hideFolderList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("l.()V", new Object[]{this});
            return;
        }
        // dropDownLayout stays visible until the slide-out animation ends, so the folder list can
        // be seen while it leaves.
        folderList.startAnimation(topOutAnim);
        arrowView.startAnimation(rotateUpAnim);
        // The listener is set right after the animation starts; the animation runs on later
        // frames, so its end callback still fires. Each call replaces the listener set by the
        // previous call.
        topOutAnim.setAnimationListener(new PickAnimationListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationEnd(Animation animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                    return;
                }
                dropDownLayout.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
            }
        });
    }

    public List<Media> getSelectedMedia() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("m.()Ljava/util/List;", new Object[]{this});
        } else {
            // Comes straight from the media grid client, which keeps the selection state.
            return mediaClient.getSelectedMedia();
        }
    }

    public List<Media> getAllMedia() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("n.()Ljava/util/List;", new Object[]{this});
        }
        // Unchecked cast of the grid data source's list to a list of Media.
        return (List<Media>) mediaClient.getDataSource().getMediaList();
    }

    /**
     * Passes the source to the media grid's setDataSource.
     */
    public void addMediaCallback(MediaDataSource callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/mediapick/d;)V", new Object[]{this, callback});
        } else {
            mediaClient.setDataSource(callback);
        }
    }

    /**
     * Passes the source to the folder list's setDataSource; refreshBucketCounts reads its list
     * back.
     */
    public void addFolderCallback(MediaDataSource callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/mediapick/d;)V", new Object[]{this, callback});
        } else {
            folderClient.setDataSource(callback);
        }
    }

    public void setDirName(String dirNameStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, dirNameStr});
            return;
        }
        // A null name leaves the current header text unchanged.
        if (dirNameStr == null) {
            return;
        }
        dirName.setText(dirNameStr);
    }

    public void finishActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
            return;
        }
        activity.finish();
    }

    /**
     * Back first closes an open folder list; only when it is hidden does the presenter receive a
     * back click.
     */
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("p.()V", new Object[]{this});
            return;
        }
        if (dropDownLayout.getVisibility() == View.VISIBLE) {
            hideFolderList();
        } else {
            getPresenter().onBackClicked();
        }
    }

    public void setPickConfig(PickConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/c;)V", new Object[]{this, config});
            return;
        }
        // pickMode 0 selects multiple-pick mode; any other value selects single-pick mode.
        if (config.pickMode == 0) {
            mediaClient.setPickMode(IMediaPickClient.PickMode.MUTIP);
        } else {
            mediaClient.setPickMode(IMediaPickClient.PickMode.SINGLE);
        }

        // The configured maximum goes to the grid as is.
        mediaClient.setMaxCount(config.maxPickCount);
    }

    public void clearSelection() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("q.()V", new Object[]{this});
            return;
        }
        // Delegates entirely to the media grid's refreshItems.
        mediaClient.refreshItems();
    }

    /**
     * Example: with three selected LocalMedia, two in bucket 5 and one in bucket 7, bucket -1 gets
     * tag 3, bucket 5 gets 2, bucket 7 gets 1, and every other bucket gets 0. Selected items that
     * are not LocalMedia count only toward bucket -1.
     */
    public void refreshBucketCounts() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("r.()V", new Object[]{this});
            return;
        }
        List<Media> selectedMedias = mediaClient.getSelectedMedia();
        List buckets = folderClient.getDataSource().getMediaList();

        // If either list is null, the tags keep their old values and the folder list is not
        // redrawn.
        if (selectedMedias == null || buckets == null) {
            return;
        }

        for (MediaBucket bucket : (List<MediaBucket>) buckets) {
            // Resetting to 0 on each pass keeps counts from building up across repeated refreshes;
            // the tag holds a boxed Integer that the increment below unboxes.
            bucket.tag = 0;
            // Bucket -1 counts every selected item
            if (bucket.bucketId == -1) {
                bucket.tag = selectedMedias.size();
                continue;
            }

            for (Media selectedMedia : selectedMedias) {
                if (!(selectedMedia instanceof LocalMedia)) {
                    continue;
                }

                LocalMedia localMedia = (LocalMedia) selectedMedia;
                if (localMedia.bucketId == bucket.bucketId) {
                    bucket.tag = ((Integer) bucket.tag).intValue() + 1;
                }
            }
        }

        // Redraws the folder list so the new tag counts show.
        folderClient.refreshItems();
    }

    /**
     * Runs last in restoreState and has no body here; subclasses can override it to load data once
     * both clients exist.
     */
    public void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
        }
    }

}
