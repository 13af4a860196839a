/*
 * Builds and drives a four-column grid for picking images and videos together. MixturePickBuilder
 * gathers the UI, presenter, pick mode and container, and build stores them before initView
 * inflates the layout into the container and wires a RecyclerMediaPickClient to a selection
 * listener. loadBucket gives the client a BucketMediaLoader, which writes each loaded list back
 * into mediaList; findMediaByPath and updateSelection read that list, so a bucket must be loaded
 * before an outside selection change in any pick mode other than 2. Selection events are passed to
 * the presenter, then the pick UI is asked to refresh its bucket tags.
 */
package com.taobao.android.publisher.modules.pick.mixture;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.mediapick.IMediaPickClient;
import com.taobao.android.mediapick.RecyclerMediaPickClient;
import com.taobao.android.mediapick.media.ImageMedia;
import com.taobao.android.mediapick.media.LocalMedia;
import com.taobao.android.mediapick.media.Media;
import com.taobao.android.mediapick.media.MediaBucket;
import com.taobao.android.mediapick.media.VideoMedia;
import com.taobao.homeai.R;

import java.util.List;

import app.media.CameraCellView;
import app.media.ImageCellView;
import app.media.PublishConfig;
import app.media.VideoCellView;

public class MixturePickManager {
    public static  transient volatile IpChange $ipChange;

    /**
     * Grid view found in the inflated layout; set only by initView.
     */
    private RecyclerView recyclerView;
    private IMediaPickClient mediaPickClient;
    /**
     * Last list written by BucketMediaLoader; stays null until a bucket has loaded.
     */
    private List<Media> mediaList;
    private MixtureBasePickUI pickUI;
    private MixtrueBasePickPresenter presenter;
    /**
     * Copied into each new BucketMediaLoader; a value of 2 makes updateSelection add or remove the
     * given object rather than the loaded copy.
     */
    private int pickMode;
    private ViewGroup container;

    public int getPickMode(){
        // When $ipChange is set, every method here hands the call to it and skips its own body.
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        return pickMode;
    }

    /**
     * Static accessors let BucketMediaLoader, the builder and the anonymous listener reach private
     * state; each setter returns the value it stored.
     */
    public static int setPickMode(MixturePickManager mixturePickManager, int p) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/mixture/b;I)I", new Object[]{mixturePickManager, new Integer(p)})).intValue();
        }
        mixturePickManager.pickMode = p;
        return p;
    }

    public static MixtrueBasePickPresenter getPresenter(MixturePickManager mixturePickManager) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MixtrueBasePickPresenter) change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/mixture/b;)Lcom/taobao/android/publisher/modules/pick/mixture/MixtrueBasePickPresenter;", new Object[]{mixturePickManager});
        }
        return mixturePickManager.presenter;
    }

    public static MixtrueBasePickPresenter setPresenter(MixturePickManager mixturePickManager, MixtrueBasePickPresenter mixtrueBasePickPresenter) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MixtrueBasePickPresenter) change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/mixture/b;Lcom/taobao/android/publisher/modules/pick/mixture/MixtrueBasePickPresenter;)Lcom/taobao/android/publisher/modules/pick/mixture/MixtrueBasePickPresenter;", new Object[]{mixturePickManager, mixtrueBasePickPresenter});
        }
        mixturePickManager.presenter = mixtrueBasePickPresenter;
        return mixtrueBasePickPresenter;
    }

    public static MixtureBasePickUI setPickUI(MixturePickManager mixturePickManager, MixtureBasePickUI mixtureBasePickUI) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MixtureBasePickUI) change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/mixture/b;Lcom/taobao/android/publisher/modules/pick/mixture/MixtureBasePickUI;)Lcom/taobao/android/publisher/modules/pick/mixture/MixtureBasePickUI;", new Object[]{mixturePickManager, mixtureBasePickUI});
        }
        mixturePickManager.pickUI = mixtureBasePickUI;
        return mixtureBasePickUI;
    }

    public static List setMediaList(MixturePickManager mixturePickManager, List list) {
        IpChange change = $ipChange;
        if (change != null) {
            return (List) change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/mixture/b;Ljava/util/List;)Ljava/util/List;", new Object[]{mixturePickManager, list});
        }
        mixturePickManager.mediaList = list;
        return list;
    }

    /**
     * Static entry to the private initView, used by build.
     */
    public static void initView(MixturePickManager mixturePickManager, ViewGroup viewGroup) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/mixture/b;Landroid/view/ViewGroup;)V", new Object[]{mixturePickManager, viewGroup});
            return;
        }
        mixturePickManager.initView(viewGroup);
    }

    public static MixtureBasePickUI getPickUI(MixturePickManager mixturePickManager) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MixtureBasePickUI) change.ipc$dispatch("b.(Lcom/taobao/android/publisher/modules/pick/mixture/b;)Lcom/taobao/android/publisher/modules/pick/mixture/MixtureBasePickUI;", new Object[]{mixturePickManager});
        }
        return mixturePickManager.pickUI;
    }

    public static List getMediaList(MixturePickManager mixturePickManager) {
        IpChange change = $ipChange;
        if (change != null) {
            return (List) change.ipc$dispatch("c.(Lcom/taobao/android/publisher/modules/pick/mixture/b;)Ljava/util/List;", new Object[]{mixturePickManager});
        }
        return mixturePickManager.mediaList;
    }

    /**
     * container must not be null, since its context is read straight away for inflation and colour
     * lookup.
     */
    private void initView(@Nullable ViewGroup container){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/view/ViewGroup;)V", new Object[]{this, container});
            return;
        }
        this.container = container;
        // Inflated with attachToRoot false so the layout params come from the container, then
        // attached by hand below.
        View view =  LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_layout_pic_list,container,false);
        recyclerView = view.findViewById(R.id.rv_media_list);
        container.addView(view);
        IMediaPickClient.LayoutConfig params = new IMediaPickClient.LayoutConfig();
        params.backgroundColor = ContextCompat.getColor(container.getContext(),R.color.theme_color_dark);
        // Four cells per row with an item spacing of 11, on the dark theme colour read above.
        params.spanCount = 4;
        params.itemSpacing = 11;
        mediaPickClient = RecyclerMediaPickClient.create(recyclerView);
        mediaPickClient.setLayoutConfig(params);
        // Listener methods reach the presenter and UI through the static getters, so build must
        // have stored both before any item is touched.
        mediaPickClient.setOnMediaItemListener(new IMediaPickClient.OnMediaItemListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onItemSelected(Media media, int p) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("a.(Lcom/taobao/android/mediapick/media/Media;I)V", new Object[]{this, media, new Integer(p)});
                    return;
                }
                if (media instanceof VideoMedia) {
                    // A video is dropped from a selection that starts with an image, or when its duration is out of range
                    List<Media> has = getMediaPickClient().getSelectedMedia();
                    if (has != null && !has.isEmpty() && has.get(0) instanceof ImageMedia) {
                        has.remove(media);
                    }
                    // Durations are compared against the PublishConfig limits times 1000, both
                    // ends included; with a max of 60 and a min of 3, a duration of 60000 passes
                    // and 60001 is removed.
                    boolean include = ((VideoMedia) media).duration <= PublishConfig.getPublishVideoMaxDuration() * 1000L && ((VideoMedia) media).duration >= PublishConfig.getPublishVideoMinDuration() * 1000L;
                    if (!include) {
                        if (has != null) {
                            has.remove(media);
                        }
                    }
                }
                // The presenter is told of the selection even when the video was just removed from
                // the list above.
                getPresenter(MixturePickManager.this).onMediaSelected(media, p);
                getPickUI(MixturePickManager.this).updateBucketTags();
            }

            @Override
            public void onItemUnselected(Media media, int p) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("b.(Lcom/taobao/android/mediapick/media/Media;I)V", new Object[]{this, media, new Integer(p)});
                    return;
                }
                // Deselection takes no media-type checks: the presenter is told first, then the
                // bucket tags are refreshed.
                getPresenter(MixturePickManager.this).onMediaDeselected(media, p);
                getPickUI(MixturePickManager.this).updateBucketTags();
            }

            @Override
            public void onItemClick(Media media, int p) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("c.(Lcom/taobao/android/mediapick/media/Media;I)V", new Object[]{this, media, new Integer(p)});
                    return;
                }
                // Only the presenter's preview is called; selection and bucket tags stay as they
                // are.
                getPresenter(MixturePickManager.this).onMediaPreview(media, p);

            }
        });
        // Cell presenters for images, videos and the camera entry are registered after the
        // listener is set.
        mediaPickClient.registerPresenter(ImageCellView.class);
        mediaPickClient.registerPresenter(VideoCellView.class);
        mediaPickClient.registerPresenter(CameraCellView.class);
    }

    public void loadBucket(MediaBucket mediaBucket){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/android/mediapick/media/MediaBucket;)V", new Object[]{this, mediaBucket});
            return;
        }
        // A new loader is made per bucket with the current pickMode, so a later setPickMode only
        // affects buckets loaded after it; the client's load through it replaces mediaList.
        BucketMediaLoader loader = new BucketMediaLoader(this,mediaBucket, pickMode);
        mediaPickClient.setDataSource(loader);
    }

    public IMediaPickClient getMediaPickClient(){
        IpChange change = $ipChange;
        if (change != null) {
            return (IMediaPickClient) change.ipc$dispatch("b.()Lcom/taobao/android/mediapick/IMediaPickClient;", new Object[]{this});
        }
        return mediaPickClient;
    }

    /**
     * Brings the grid's selection in line with an outside change for one image; null and videos
     * return at once.
     */
    public void updateSelection(Media media, boolean selection){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/android/mediapick/media/Media;Z)V", new Object[]{this, media, new Boolean(selection)});
            return;
        }
        if(media == null || media instanceof VideoMedia){
            return ;
        }
        // Matching is by path ignoring case, so a different Media object with the same path counts
        // as already selected.
        String path = ((LocalMedia)media).path;
        List<Media> list = getMediaPickClient().getSelectedMedia();
        boolean isSelected = false;
        for(Media medias : list){
            if(path != null && path.equalsIgnoreCase(((LocalMedia)medias).path)){
                isSelected = true;
                break;
            }
        }
        // Returns when the grid already agrees, e.g. selection true and the path already selected,
        // so the same image is never added twice.
        if( selection == isSelected){
            return ;
        }
        // In mode 2 the given object itself is added or removed; otherwise the copy from the
        // loaded bucket is used, and nothing changes if the bucket holds no image with that path.
        if(pickMode == 2){
            if(selection){
                list.add(media);
            }else{
                list.remove(media);
            }
        }else{
            Media need = findMediaByPath(path);
            if(need == null){
                return ;
            }
            if(selection){
                list.add(need);
            }else{
                list.remove(need);
            }
        }
        // Redraws the cells so their checked state matches the edited list.
        mediaPickClient.refreshItems();
    }

    /**
     * Linear scan of the loaded bucket that skips videos and returns the first image whose path
     * equals the argument ignoring case, or null when none does.
     */
    private Media findMediaByPath(String path) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Media) change.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/mediapick/media/Media;", new Object[]{this, path});
        }
        Media matchMedia = null;
        // Reads the list stored by the last bucket load, so loadBucket must have run first.
        for (Media media : mediaList) {
            if (media instanceof VideoMedia) {
                continue;
            }

            if (path.equalsIgnoreCase(((ImageMedia) media).path)) {
                matchMedia = media;
                break;
            }
        }
        return matchMedia;
    }

    public View getContainer(){
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("c.()Landroid/view/View;", new Object[]{this});
        }
        return container;
    }

    /**
     * Collects settings in any order; build then applies them in a fixed one, storing UI,
     * presenter and mode before initView so the listener finds them through the manager.
     */
    public static class MixturePickBuilder{
        public static  transient volatile IpChange $ipChange;

        private MixtureBasePickUI pickUI;
        private MixtrueBasePickPresenter presenter;
        private int pickMode;
        private ViewGroup container;

        /**
         * pickMode is the only setting taken at construction; the others stay null until their
         * with method is called.
         */
        public MixturePickBuilder(int pickMode){
            this.pickMode = pickMode;
        }

        public MixturePickBuilder withPresenter(MixtrueBasePickPresenter presenter){
            IpChange change = $ipChange;
            if (change != null) {
                return (MixturePickBuilder) change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/mixture/MixtrueBasePickPresenter;)Lcom/taobao/android/publisher/modules/pick/mixture/b$a;", new Object[]{this, presenter});
            }
            this.presenter = presenter;
            return this;
        }

        public MixturePickBuilder withPickUI(MixtureBasePickUI pickUI){
            IpChange change = $ipChange;
            if (change != null) {
                return (MixturePickBuilder) change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/mixture/MixtureBasePickUI;)Lcom/taobao/android/publisher/modules/pick/mixture/b$a;", new Object[]{this, pickUI});
            }
            this.pickUI = pickUI;
            return this;
        }

        public MixturePickBuilder withContainer(ViewGroup container){
            IpChange change = $ipChange;
            if (change != null) {
                return (MixturePickBuilder) change.ipc$dispatch("a.(Landroid/view/ViewGroup;)Lcom/taobao/android/publisher/modules/pick/mixture/b$a;", new Object[]{this, container});
            }
            this.container = container;
            return this;
        }

        public MixturePickManager build(){
            IpChange change = $ipChange;
            if (change != null) {
                return (MixturePickManager) change.ipc$dispatch("a.()Lcom/taobao/android/publisher/modules/pick/mixture/b;", new Object[]{this});
            }
            MixturePickManager manager = new MixturePickManager();
            setPickUI(manager,pickUI);
            setPresenter(manager,presenter);
            setPickMode(manager,pickMode);
            // Runs last and needs a non-null container; the client has no data source until
            // loadBucket is called on the returned manager.
            initView(manager,container);
            return manager;
        }

    }
}
