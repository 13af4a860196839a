/*
 * Runs media loading on the worker thread of an android.widget.Filter. loadBucketMore and
 * loadMediaMore pass a task name as the filter constraint, performFiltering runs the matching
 * CancelableTask, and publishResults hands the outcome to the OnLoadDataLisenter. The first task
 * fills bucketList with every bucket. The second pages more items into the bucket at currentIndex,
 * using the last loaded item's dateAdded and image id as the cursor. bucketList and currentIndex
 * are shared between the calling thread and the worker, and onDestroy raises a flag that stops
 * both work and delivery.
 */
package com.taobao.message.ui.biz.mediapick.model;

import android.text.TextUtils;
import android.widget.Filter;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.biz.mediapick.base.IMediaPickModel;
import com.taobao.message.uikit.media.query.PhotoChooseHelper;
import com.taobao.message.uikit.media.query.PhotoSelector;
import com.taobao.message.uikit.media.query.bean.ImageBucket;
import com.taobao.message.uikit.media.query.bean.ImageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MediaPickModel implements IMediaPickModel {
    public static transient volatile IpChange $ipChange;

    /**
     * These two strings are the constraint values the filter matches with equals, first to choose
     * a task and later to choose the listener callback.
     */
    public static final String load_Data_Task = "loadDataTask";
    public static final String load_Normal_Bucket_More = "loadNormalBucketMore";
    private static final String TAG = "MediaPickModel";
    /**
     * Page size given to every PhotoSelector, so one load-more request asks for up to 60 items.
     */
    private static final int IMAGEPAGECOUNT = 60;

    private OnLoadDataLisenter onLoadDataLisenter;
    /**
     * A single Filter instance, so tasks run one at a time on its worker. A new filter call drops
     * any request still waiting, so a queued load-more is replaced rather than added.
     * publishResults runs on the thread that constructed this model.
     */
    private MultiPickGalleryFilter mFilter = new MultiPickGalleryFilter();
    private boolean enableVideo  = true;
    private List<ImageBucket> bucketList = new ArrayList<>();
    /**
     * Index into bucketList of the bucket to page. loadMediaMore writes it on the caller's thread;
     * the worker task and getCurrentBucketId read it.
     */
    private int currentIndex = 0;
    /**
     * Atomic so the worker thread sees the write from onDestroy; nothing here ever resets it to
     * false.
     */
    private AtomicBoolean isDestroy = new AtomicBoolean(false);

    @Override
    public void setOnLoadDataLisenter(OnLoadDataLisenter onLoadDataLisenter) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv instanceof IpChange) {
            ipChange$iv.ipc$dispatch("setOnLoadDataLisenter.(Lcom/taobao/message/ui/biz/mediapick/base/IMediaPickModel$OnLoadDataLisenter;)V", new Object[]{this, onLoadDataLisenter});
            return;
        }
        this.onLoadDataLisenter = onLoadDataLisenter;
    }
    /**
     * 加载选择相册 的数据
     */
    private CancelableTask loadDataTask = new CancelableTask() {
        public static transient volatile IpChange $ipChange;

        public static Object ipc$super(Object ipc, String method, Object... args) throws InstantReloadException {
            method.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method, Integer.valueOf(method.hashCode()), "com/taobao/message/ui/biz/mediapick/model/MediaPickModel$1"));
        }

        @Override
        public ImageBucket cancelableRun() {
            IpChange ipChange$iv = $ipChange;
            if (ipChange$iv instanceof IpChange) {
                return (ImageBucket) ipChange$iv.ipc$dispatch("cancelableRun.()Lcom/taobao/message/uikit/media/query/bean/ImageBucket;", new Object[]{this});
            }
            // Runs on the filter's worker thread. bucketList is replaced by a new list, so the
            // read-only view already given to the listener keeps its contents. The first
            // bucket is returned as the result.
            List<ImageBucket> imageBuckets = PhotoChooseHelper.getHelper().getImageAndVideoBucketList(true,enableVideo);
            bucketList = new ArrayList<>(imageBuckets);
            return imageBuckets.get(0);
        }
    };
    /**
     * 加载其他bucketId下的视频、图片数据
     */
    private CancelableTask loadNormalBucketMore = new CancelableTask() {
        public static transient volatile IpChange $ipChange;

        public static Object ipc$super(Object ipc, String method, Object... args) throws InstantReloadException {
            method.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method, Integer.valueOf(method.hashCode()), "com/taobao/message/ui/biz/mediapick/model/MediaPickModel$2"));
        }

        @Override
        public ImageBucket cancelableRun() {
            IpChange ipChange$iv = $ipChange;
            if (ipChange$iv instanceof IpChange) {
                return (ImageBucket) ipChange$iv.ipc$dispatch("cancelableRun.()Lcom/taobao/message/uikit/media/query/bean/ImageBucket;", new Object[]{this});
            }
            if (null == bucketList) {
                return null;
            }
            // currentIndex must lie within bucketList, which holds buckets only after the first
            // load task has run.
            ImageBucket imageBucket = bucketList.get(currentIndex);
            if (null == imageBucket) {
                return null;
            }
            // Three cases by bucket id. The video bucket pages videos, the all-media bucket pages
            // images with or without videos, and any other id pages images within that bucket.
            if(TextUtils.equals(imageBucket.getBucketId(),"wx_video_bucket")){
                PhotoSelector photoSelector;
                // An empty list starts the cursor at Long.MAX_VALUE for both date and id;
                // otherwise the cursor is the last loaded item's dateAdded and image id.
                if (imageBucket.getImageList().isEmpty()) {
                    // The video page is selected under the "photochoose_all_bucket" id, not the
                    // video bucket's own id.
                    photoSelector = new PhotoSelector(IMAGEPAGECOUNT,Long.MAX_VALUE,0,Long.MAX_VALUE, "photochoose_all_bucket");
                }else
                {
                    photoSelector = new PhotoSelector(IMAGEPAGECOUNT,
                            imageBucket.getImageList().get(imageBucket.getImageList().size() - 1).dateAdded,
                            0, imageBucket.getImageList().get(imageBucket.getImageList().size() - 1).getImageId(), "photochoose_all_bucket");

                }
                // No result list is passed, and this method returns imageBucket without changing
                // it.
                PhotoChooseHelper.getHelper().getVideoListPage(photoSelector,null);
                return imageBucket;
            }
            else if (TextUtils.equals(imageBucket.getBucketId(),"photochoose_all_bucket")){

                long dateAdded;
                long imageId;
                if(!imageBucket.getImageList().isEmpty()){
                    dateAdded = imageBucket.getImageList().get(imageBucket.getImageList().size() - 1).dateAdded;
                    imageId = imageBucket.getImageList().get(imageBucket.getImageList().size() - 1).getImageId();
                }else{
                    dateAdded = Long.MAX_VALUE;
                    imageId = Long.MAX_VALUE;
                }
                PhotoSelector photoSelector = new PhotoSelector(IMAGEPAGECOUNT,
                        dateAdded,
                        0, imageId, "photochoose_all_bucket");
                if (enableVideo) {
                    PhotoChooseHelper.getHelper().getImagesAndVideoListPage(photoSelector,null);
                }else {
                    // Without video, the page is collected into a fresh list and appended to the
                    // bucket's own list here, so the next call's cursor starts from the newly
                    // added last item.
                    ArrayList<ImageItem> result = new ArrayList<>();
                    PhotoChooseHelper.getHelper().getImageListPage(photoSelector,result);
                    imageBucket.getImageList().addAll(result);
                }
                return imageBucket;
            }else
            {
                PhotoSelector photoSelector;
                if (imageBucket.getImageList().isEmpty()) {
                    photoSelector = new PhotoSelector(IMAGEPAGECOUNT,Long.MAX_VALUE,0,Long.MAX_VALUE,imageBucket.getBucketId());
                }else
                {
                    photoSelector = new PhotoSelector(IMAGEPAGECOUNT,
                            imageBucket.getImageList().get(imageBucket.getImageList().size() - 1).dateAdded,
                            0, imageBucket.getImageList().get(imageBucket.getImageList().size() - 1).getImageId(), imageBucket.getBucketId());
                }
                // As in the video case, no result list is passed and the bucket is returned as it
                // stands.
                PhotoChooseHelper.getHelper().getImageListPage(photoSelector,null);
                return imageBucket;
            }
        }
    };



    /**
     * Carries the constraint together with the task's bucket from the worker to publishResults,
     * which picks the callback from this copy of the constraint.
     */
    public static class TaskFilterResults {
        public static transient volatile IpChange $ipChange;
        public CharSequence constraint;
        public ImageBucket imageBucket;

    }
    /**
     * cancelableRun is called synchronously from performFiltering on the worker thread; a null
     * return means publishResults delivers nothing.
     */
    public abstract static class CancelableTask {
        public static transient volatile IpChange $ipChange;

        public abstract ImageBucket cancelableRun();
    }
    @Override
    public void loadBucketMore() {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv instanceof IpChange) {
            ipChange$iv.ipc$dispatch("loadBucketMore.()V", new Object[]{this});
            return;
        }
        // Starts the full bucket load; the listener later receives a read-only view of the rebuilt
        // bucketList.
        mFilter.filter(load_Data_Task);
    }

    @Override
    public void loadMediaMore(int currentIndex) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv instanceof IpChange) {
            ipChange$iv.ipc$dispatch("loadMediaMore.(I)V", new Object[]{this, new Integer(currentIndex)});
            return;
        }
        // Stored before filter is called, so the worker reads the new index when the task runs.
        this.currentIndex = currentIndex;
        mFilter.filter(load_Normal_Bucket_More);
    }

    @Override
    public void onDestroy() {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv instanceof IpChange) {
            ipChange$iv.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // The helper is recycled before the flag is raised. A task already running still finishes,
        // but publishResults drops its result.
        PhotoChooseHelper.getHelper().recycle();
        isDestroy.set(true);
    }

    @Override
    public void setEnableVideo(boolean enable) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv instanceof IpChange) {
            ipChange$iv.ipc$dispatch("setEnableVideo.(Z)V", new Object[]{this, new Boolean(enable)});
            return;
        }
        // Read only when a load task runs, so a change applies to the next load, not to one
        // already in progress.
        this.enableVideo = enable;
    }

    @Override
    public String getCurrentBucketId() {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv instanceof IpChange) {
            return (String) ipChange$iv.ipc$dispatch("getCurrentBucketId.()Ljava/lang/String;", new Object[]{this});
        }
        // Uses the index from the last loadMediaMore, or 0. The fallback id applies only when that
        // slot holds null.
        ImageBucket imageBucket = bucketList.get(currentIndex);
        if(imageBucket==null){
            return "photochoose_all_bucket";
        }else
        {
            return imageBucket.getBucketId();
        }
    }

    public class MultiPickGalleryFilter extends Filter{
        public static transient volatile IpChange $ipChange;

        /**
         * Runs the task named by the constraint on the filter's worker thread.
         *
         * @param constraint the task name
         * @return the task result, or null once destroyed
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            IpChange ipChange$iv = $ipChange;
            if (ipChange$iv instanceof IpChange) {
                return (FilterResults) ipChange$iv.ipc$dispatch("performFiltering.(Ljava/lang/CharSequence;)Landroid/widget/Filter$FilterResults;", new Object[]{this, constraint});
            }
            if (isDestroy.get()) {
                return null;
            }
            FilterResults filterResults = new FilterResults();
            TaskFilterResults count = new TaskFilterResults();
            count.constraint = constraint;
            // Any constraint other than the two task names leaves imageBucket null, and
            // publishResults then calls nothing.
            if (load_Data_Task.equals(constraint)) {
                MessageLog.e(TAG, " start load image");
                count.imageBucket = loadDataTask.cancelableRun();
                MessageLog.e(TAG, " end load image");
            } else if (load_Normal_Bucket_More.equals(constraint)) {
                count.imageBucket = loadNormalBucketMore.cancelableRun();
            }
            filterResults.values = count;
            return filterResults;
        }

        /**
         * Hands the task result to the listener on the UI thread.
         *
         * @param constraint the task name
         * @param results the results of the task
         */
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            IpChange ipChange$iv = $ipChange;
            if (ipChange$iv instanceof IpChange) {
                ipChange$iv.ipc$dispatch("publishResults.(Ljava/lang/CharSequence;Landroid/widget/Filter$FilterResults;)V", new Object[]{this, constraint, results});
                return;
            }
            // Checked again on the delivering thread, because onDestroy may run between the worker
            // finishing and this call.
            if (isDestroy.get()) {
                return;
            }
            if (null != results && null != results.values) {
                TaskFilterResults filterResults = (TaskFilterResults) results.values;
                // A null bucket comes from an unmatched constraint or a task that returned null,
                // and it ends delivery with no callback.
                if(filterResults.imageBucket==null){
                    return;
                }
                if (load_Data_Task.equals(filterResults.constraint)) {
                    if(onLoadDataLisenter!=null){
                        // Passes every bucket, not just the first one the task returned; that
                        // bucket only served to pass the null check above.
                        onLoadDataLisenter.onLoadData(Collections.unmodifiableList(bucketList));
                    }
                } else if (load_Normal_Bucket_More.equals(filterResults.constraint)) {
                    if(onLoadDataLisenter!=null){
                        // Passes the same bucket object that bucketList holds, so items appended
                        // to its list are visible through either reference.
                        onLoadDataLisenter.onLoadNormalBucketMore(filterResults.imageBucket);
                    }
                }
            }
        }
    }
}
