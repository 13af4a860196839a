/*
 * Drives the view side of a video picker: a four-column grid of videos and a drop-down, one-column
 * list of folders. Taps, back presses and folder choices are passed to the presenter, and the
 * presenter pushes the folder name, folders and videos back through the setters. restoreState must
 * run before any other method, because it creates the permission helper and looks up all the views
 * the other methods use. The drop-down layout's visibility is the only record of whether the
 * folder list is open. It decides what a back press does, and the list is opened and closed with
 * slide and arrow-rotation animations.
 */
package com.taobao.android.publisher.modules.videopick;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.android.publisher.modules.pick.VideoThumbLoader;
import com.taobao.android.publisher.modules.videopick.bean.MediaDir;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.ImageShapeFeature;

import java.util.ArrayList;
import java.util.List;

import app.media.AnalyticsTracker;
import app.media.DensityUtil3;
import app.media.PermissionRequester2;
import app.media.PublishLog;
import app.media.TimeFormatter;

public class VideoPickUI extends BaseUI<VideoPickPresenter> implements View.OnClickListener {

    /**
     * Created in restoreState, so checkPermission and onRequestPermissionsResult must not run
     * before it.
     */
    private PermissionRequester2 permissionHelper;
    private RecyclerView folderList;
    private FolderAdapter folderAdapter;
    private Animation topInAnim;
    private Animation topOutAnim;
    private Animation rotateDownAnim;
    private Animation rotateUpAnim;
    private View arrowView;
    /**
     * Its visibility is the open/closed state of the folder drop-down; VISIBLE means open, and it
     * only becomes GONE once the slide-out animation ends.
     */
    private View dropDownLayout;

    private View backButton;
    private TextView dirNameView;
    private RecyclerView videoList;
    private VideoAdapter videoAdapter;

    public VideoPickUI(BaseActivity activity) {
        super(activity);
    }


    /**
     * Sets up the helper and views before anything else can use them; calling it twice would
     * rebuild both adapters and drop the lists already shown.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        permissionHelper = new PermissionRequester2();
        initViews();
    }

    /**
     * The activity must forward its permission callback here so the helper that issued the request
     * in checkPermission receives the result and can run the matching runnable.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        permissionHelper.onSinglePermissionResult(requestCode, permissions, grantResults);
    }

    private void initViews() {
        backButton = activity.findViewById(R.id.iv_back);
        dirNameView = (TextView) activity.findViewById(R.id.tv_dir_name);
        videoList = (RecyclerView) activity.findViewById(R.id.rv_video_list);
        folderList = (RecyclerView) activity.findViewById(R.id.rv_folder_list);
        arrowView = activity.findViewById(R.id.v_arrow);
        dropDownLayout = activity.findViewById(R.id.fl_drop_down_layout);

        dropDownLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        activity.findViewById(R.id.ll_dir).setOnClickListener(this);

        ((SimpleItemAnimator) videoList.getItemAnimator()).setSupportsChangeAnimations(false);
        videoAdapter = new VideoAdapter(activity);
        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is the index into the list last given to setVideos, so the
                // presenter must resolve it against that same list.
                getPresenter().onVideoSelected(position);
            }
        });
        videoList.setLayoutManager(new GridLayoutManager(activity, 4));
        videoList.setAdapter(videoAdapter);

        folderAdapter = new FolderAdapter(activity);
        folderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The drop-down starts closing before the presenter is told, so a folder tap both
                // closes the list and switches folders; the position indexes the list from
                // setFolders.
                hideDropDown();
                getPresenter().onFolderSelected(position);
            }
        });
        folderList.setLayoutManager(new GridLayoutManager(activity, 1));
        folderList.setAdapter(folderAdapter);

        initAnimations();
    }

    private void initAnimations() {
        topInAnim = AnimationUtils.loadAnimation(activity, R.anim.tm_imlab_top_in);
        topOutAnim = AnimationUtils.loadAnimation(activity, R.anim.tm_imlab_top_out);
        rotateDownAnim = AnimationUtils.loadAnimation(activity, R.anim.tm_imlab_rotate_down);
        rotateUpAnim = AnimationUtils.loadAnimation(activity, R.anim.tm_imlab_rotate_up);
    }

    public void setDirName(String dirName) {
        dirNameView.setText(dirName);
    }

    public void setFolders(List<MediaDir> folders) {
        folderAdapter.setFolders(folders);
    }

    public void setVideos(List<UgcVideo> videos) {
        videoAdapter.setVideos(videos);
    }

    /**
     * While the drop-down is open, a back press only closes it; otherwise the presenter decides
     * what back means.
     */
    public void onBackPressed() {
        if(dropDownLayout.getVisibility() == View.VISIBLE) {
            hideDropDown();
        } else {
            getPresenter().onBackClicked();
        }
    }

    public void checkPermission(String permission, Runnable onGranted, Runnable onDenied) {
        permissionHelper.requestPermission(activity, permission, onGranted, onDenied);
    }

    /**
     * The layout is made visible at once so the slide-in plays on a shown view, and the back
     * button is hidden while the list is open.
     */
    private void showDropDown() {
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Select", "Button", "OpenFolder", null);
        folderList.startAnimation(topInAnim);
        dropDownLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        arrowView.startAnimation(rotateDownAnim);
    }

    /**
     * The layout stays VISIBLE until topOutAnim ends, so a tap or back press during the slide-out
     * still sees it as open and calls this again, restarting the animation. The listener is set
     * again on the shared topOutAnim each time, replacing the previous one.
     */
    private void hideDropDown() {
        folderList.startAnimation(topOutAnim);
        arrowView.startAnimation(rotateUpAnim);
        topOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dropDownLayout.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Clicks from views other than these three ids are ignored.
     */
    @Override
    public void onClick(View v) {
        if(R.id.iv_back == v.getId()) {
            getPresenter().onBackClicked();
        } else if (R.id.ll_dir == v.getId()) {
            // The folder header toggles the drop-down: it opens when the layout is not VISIBLE and
            // closes otherwise.
            if (dropDownLayout.getVisibility() != View.VISIBLE) {
                showDropDown();
            } else {
                hideDropDown();
            }
        } else if (R.id.fl_drop_down_layout == v.getId()) {
            // A tap on the drop-down layout itself closes the list.
            hideDropDown();
        }
    }

    /**
     * Receives the adapter position recorded in the tapped holder's last bind.
     */
    public static interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
        private Context context;
        /**
         * A no-op default lets taps before setOnItemClickListener do nothing instead of throwing.
         */
        private OnItemClickListener itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        };
        /**
         * Holds the caller's list itself, not a copy, so later changes to it appear on the next
         * refresh.
         */
        public List<MediaDir> folders = new ArrayList<>();

        public FolderAdapter(Context context) {
            this.context = context;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        /**
         * A null argument is ignored, leaving the previous folders shown and triggering no
         * refresh.
         */
        public void setFolders(List<MediaDir> folders){
            if(folders != null) {
                this.folders = folders;
                this.notifyDataSetChanged();
            }
        }

        @Override
        public FolderAdapter.FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null root, so layout_ attributes on the item layout's root element
            // are not applied.
            return new FolderAdapter.FolderViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_image_pick_folder_item, null));
        }

        @Override
        public void onBindViewHolder(FolderViewHolder holder, int position) {
            holder.bind(folders.get(position), position);
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

        public class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            private TUrlImageView thumbnailView;
            private TextView folderNameView;
            private TextView folderCountView;
            private TextView selectedCountView;
            /**
             * Set on each bind so a click reports the position the holder currently shows.
             */
            private int position;

            public FolderViewHolder(View itemView) {
                super(itemView);
                // Adds 20dp of padding above and below every folder row, converted to pixels for
                // the current density.
                itemView.setPadding(0, DensityUtil3.dp2px(context, 20.0F), 0, DensityUtil3.dp2px(context, 20.0F));
                itemView.setOnClickListener(this);
                thumbnailView = (TUrlImageView) itemView.findViewById(R.id.thumbnail);
                folderNameView = (TextView) itemView.findViewById(R.id.folder_name);
                folderCountView = (TextView) itemView.findViewById(R.id.folder_count);
                selectedCountView = (TextView) itemView.findViewById(R.id.tv_selected_count);

                float cornerRadius = DensityUtil3.dp2px(context, 4.0F);
                ImageShapeFeature imageShapeFeature = new ImageShapeFeature();
                imageShapeFeature.setCornerRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
                imageShapeFeature.setShape(1);
                thumbnailView.addFeature(imageShapeFeature);
                thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Hidden once here; bind never shows it, so folder rows never display a selected
                // count.
                selectedCountView.setVisibility(View.GONE);
            }

            public void bind(MediaDir folder, int position) {
                this.position = position;
                folderNameView.setText(folder.displayName);
                // Appending "" turns the count into text; passing the int straight to setText
                // would make TextView treat it as a string resource id.
                folderCountView.setText(folder.count + "");
                try {
                    // videoId must parse as an int. A parse failure, a null id or a provider error
                    // is caught, logged and clears the thumbnail, so one folder never breaks the list.
                    Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(
                            context.getContentResolver(), Integer.parseInt(folder.videoId),MediaStore.Video.Thumbnails.MICRO_KIND, null);
                    thumbnailView.setImageBitmap(thumbnail);
                }
                catch (Throwable t) {
                    PublishLog.error("VideoPickUI", "get thumbnail error");
                    thumbnailView.setImageBitmap(null);
                }
            }

            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position);
            }
        }
    }

    public static class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
        private Context context;
        private OnItemClickListener itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        };

        public List<UgcVideo> videos = new ArrayList<>();

        public VideoAdapter(Context context) {
            this.context = context;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
        }

        /**
         * Same rule as for folders: null is ignored and the list reference is kept as given.
         */
        public void setVideos(List<UgcVideo> videos){
            if(videos != null) {
                this.videos = videos;
                notifyDataSetChanged();
            }
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_video_pick_video_cell, null));
        }

        @Override
        public void onBindViewHolder(VideoViewHolder holder, int position) {
            holder.bind(videos.get(position), position);
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            private TUrlImageView thumbnailView;
            private TextView durationView;
            private View limitedMaskView;
            private int position;
            /**
             * One loader per holder, reused every time the recycled cell is bound to another
             * video.
             */
            private VideoThumbLoader videoLoader;

            public VideoViewHolder(View itemView) {
                super(itemView);
                thumbnailView = (TUrlImageView) itemView.findViewById(R.id.iv_thumbnail);
                durationView = (TextView) itemView.findViewById(R.id.tv_video_duration);
                limitedMaskView = itemView.findViewById(R.id.v_video_limited_mask);
                itemView.setOnClickListener(this);
                videoLoader = new VideoThumbLoader(context);
            }

            public void bind(UgcVideo video, int position) {
                this.position = position;
                // Called on every bind, so a recycled cell requests the thumbnail for its new
                // video id.
                videoLoader.loadThumbnail(video.videoId, thumbnailView);

                // Usable only between 3s and 180s long and, when the size is known, with a height/width ratio in [0.4, 2.2]
                boolean videoCanUse = video.duration <= 180000L && video.duration >= 3000L;
                // A width or height of 0 or less means the size is unknown and only the duration
                // decides. For example, 1080x1920 gives 1920/1080 ≈ 1.78 and passes, 720x1800
                // gives 2.5 and is masked, and a 2500 ms clip is masked whatever its size.
                if (videoCanUse && video.localWidth > 0 && video.localHeight > 0) {
                    videoCanUse = videoCanUse && ((float) video.localHeight / (float) video.localWidth <= 2.2f && (float) video.localHeight / (float) video.localWidth >= 0.4f);
                }

                // The mask only marks the cell; the click listener is still active, so taps on
                // unusable videos still reach the presenter.
                limitedMaskView.setVisibility(videoCanUse ? View.GONE : View.VISIBLE);
                String durationText = TimeFormatter.formatDuration(video.duration);
                durationView.setText(durationText);
            }

            @Override
            public void onClick(View v) {
                // Reports the position stored by the last bind; the adapter's listener decides
                // what a tap does.
                itemClickListener.onItemClick(position);
            }
        }
    }
}
