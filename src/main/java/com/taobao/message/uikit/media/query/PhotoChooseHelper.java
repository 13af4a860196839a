package com.taobao.message.uikit.media.query;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.VisibleForTesting;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MD5Util;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uikit.media.query.bean.ImageBucket;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.message.uikit.media.query.bean.VideoItem;
import com.taobao.message.uikit.media.query.dao.ImageBucketDAO;
import com.taobao.message.uikit.media.query.dao.ImageDAO;
import com.taobao.message.uikit.media.query.dao.MediaDAOManager;
import com.taobao.message.uikit.media.query.dao.MediaDAOType;
import com.taobao.message.uikit.media.query.dao.MediaVO;
import com.taobao.message.uikit.media.query.dao.VideoBucketDAO;
import com.taobao.message.uikit.media.query.dao.VideoDAO;
import com.taobao.message.uikit.media.query.dao.VideoVO;
import com.taobao.phenix.intf.b;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.SchemeHandler;
import app.core.SchemeResponse;

@SuppressWarnings("unused")
public class PhotoChooseHelper {
    /**
     * When non-null, every method of this class passes its name, signature and arguments to this
     * object and returns what it gives back, skipping its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * An instance field, so only instance methods log with it.
     */
    public final String TAG = "PhotoChooseHelper";
    /**
     * Key of the bucket that getVideoListPage and testGetAllVideos create on first use; every new
     * video item is filed into it, whatever media-store bucket the video came from.
     */
    public static final String VIDEO_BUCKET_ID = "wx_video_bucket";
    /**
     * Prefix that marks a thumbnail path as a deferred video thumbnail; getVideoListPage writes
     * urls with it and the constructor's handler claims exactly the urls that start with it.
     */
    public static final String VIDEO_SCHEME = "video://";
    /**
     * Id of the synthetic bucket that gathers every image and video; passing it as a selector's
     * bucket id makes the page queries drop their bucket filter, and getImageAndVideoBucketList
     * keeps its bucket at index 0 of bucketList.
     */
    private static final String ALL_PIC_BUCKET_ID = "photochoose_all_bucket";
    /**
     * Resolved once during class initialization: the localized resource string when b.g().m()
     * returns non-null, otherwise the inline literal; VIDEO_BUCKET_NAME follows the same rule.
     */
    public static final String ALL_PIC_BUCKET_NAME = b.g().m() == null ? "\u56fe\u7247\u548c\u89c6\u9891" : b.g().m().getString(R.string.aliwx_photo_video);
    public static final String VIDEO_BUCKET_NAME = b.g().m() == null ? "\u89c6\u9891" : b.g().m().getString(R.string.aliwx_video);
    /**
     * Cache for the image thumbnail subquery column, where empty means not built yet; being
     * static, it survives recycle() and is shared by the whole process.
     */
    private static String ImageThumbnailSql = "";
    /**
     * Table name used inside the image thumbnail subquery; it is read only when that subquery is
     * built, so changing it later has no effect once ImageThumbnailSql is cached.
     */
    public static String IMAGE_TABLE_NAME = "images";

    /**
     * Buckets in display order, kept alongside bucketMap so each bucket added to one is added to
     * the other; getImageAndVideoBucketList returns this same list object, so callers see later
     * changes to it.
     */
    private List<ImageBucket> bucketList;
    /**
     * Every image item the loaders create, in creation order; imageItemMap indexes the same items
     * by id so repeated queries reuse them instead of creating new ones.
     */
    private List<ImageItem> imageItemList;
    /**
     * Every video item created, in creation order; isVideoItem treats an empty list as no videos
     * loaded and returns null without checking videoItemPicList.
     */
    private List<VideoItem> videoItemList;
    /**
     * A LinkedHashMap, so iterating it follows the order in which buckets were first seen.
     */
    private Map<String, ImageBucket> bucketMap;
    /**
     * The image loaders map each new image path to the image path set on the item, which is the
     * same string; recycle() does not clear it.
     */
    private HashMap<String, String> originPicMap;
    /**
     * Used for every content-resolver query; it stays null only if both sources tried in the
     * constructor yield null, and then isTableNameImagesValid reports true without probing.
     */
    private Context applicationContext;


    // thumbnail path (or video id) -> video item
    private HashMap<String, VideoItem> videoItemPicList;

    // media id -> item
    private HashMap<Long, ImageItem> imageItemMap;
    /**
     * Declared with ImageItem values, so reads cast back to VideoItem; only VideoItem instances
     * are ever stored here.
     */
    private HashMap<Long, ImageItem> videoItemMap;


    // video path -> thumbnail file path
    private Map<String, String> video2PathMap;


    private List<String> mSelectedList;



    public synchronized VideoItem isVideoItem(String path) {
        if ($ipChange != null) {
            return (VideoItem) $ipChange.ipc$dispatch("isVideoItem.(Ljava/lang/String;)Lcom/taobao/message/uikit/media/query/bean/VideoItem;", new Object[]{this, path});
        } else if (videoItemList != null && !videoItemList.isEmpty() && videoItemPicList != null && !videoItemPicList.isEmpty()) {
            return videoItemPicList.containsKey(path) ? videoItemPicList.get(path) : null;
        } else {
            return null;
        }
    }


    /**
     * Private, so the only instance is the static one created at class initialization.
     * Env.getApplication() is tried first; any Throwable it throws is logged before the fallback
     * is tried. After creating the empty caches, it registers the video thumbnail scheme handler,
     * whose handleScheme writes this instance's video2PathMap.
     */
    private PhotoChooseHelper() {
        try {
            applicationContext = Env.getApplication();
        } catch (Throwable e) {
            MessageLog.e(TAG, e);
        }
        if (applicationContext == null) {
            applicationContext = b.g().m();
        }
        bucketList = new ArrayList<ImageBucket>();
        imageItemList = new ArrayList<ImageItem>();
        videoItemList = new ArrayList<VideoItem>();
        bucketMap = new LinkedHashMap<String, ImageBucket>();
        originPicMap = new HashMap<String, String>();
        videoItemPicList = new HashMap<>();
        imageItemMap = new HashMap<>();
        videoItemMap = new HashMap<>();
        video2PathMap = new ConcurrentHashMap<>();
        mSelectedList = new ArrayList<>();
        // Resolves "video://" urls to the thumbnail image of the video
        b.g().a(new SchemeHandler() {
            public static transient volatile IpChange $ipChange;

            // Matches media-store thumbnail rows of kind 1 for one video id, which is the kind
            // createThumbnailForVideo writes when it registers a new thumbnail, so a thumbnail
            // created once is found by this query afterwards.
            private final String PATH_SELECTION = "kind = 1 AND video_id = ?";
            private final String[] PATH_PROJECTION = new String[]{
                    MediaStore.Video.Thumbnails.DATA
            };

            // Claims only urls that start with VIDEO_SCHEME; a null url is rejected.
            @Override
            public boolean isSupported(String schemeUrl) {
                if ($ipChange != null) {
                    return (boolean) $ipChange.ipc$dispatch("isSupported.(Ljava/lang/String;)Z", new Object[]{this, schemeUrl});
                } else if (schemeUrl != null && schemeUrl.startsWith(VIDEO_SCHEME)) {
                    return true;
                } else {
                    return false;
                }
            }

            @SuppressLint({"NewApi"})
            @Override
            public SchemeResponse handleScheme(String schemeUrl) throws IOException {
                if ($ipChange != null) {
                    return (SchemeResponse) $ipChange.ipc$dispatch("handleScheme.(Ljava/lang/String;)Ltb/dad;", new Object[]{this, schemeUrl});
                } else {
                    // the part after the scheme is the JSON form of a VideoVO
                    String uriStringExcludeScheme = schemeUrl.substring(VIDEO_SCHEME.length());
                    Uri uri = null;
                    Cursor cr = null;
                    VideoVO videoVO = new VideoVO();
                    // Malformed JSON is only printed; the VideoVO keeps whatever field values it
                    // had, and the lookup below still runs with its id.
                    try {
                        JSONObject videoJsonObject = new JSONObject(uriStringExcludeScheme);
                        videoVO.id = videoJsonObject.optLong("id");
                        videoVO.path = videoJsonObject.optString("path");
                        videoVO.thumbnailPath = videoJsonObject.optString("thumbnailPath");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Asks the media store for an existing thumbnail row; when the cursor has
                        // a row, its first column, the thumbnail file path, replaces the url text,
                        // otherwise the text is cleared so the next step creates a thumbnail.
                        cr = b.g().m().getContentResolver().query(
                                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                PATH_PROJECTION,
                                PATH_SELECTION,
                                new String[]{videoVO.id + ""},
                                null);
                        if (cr != null && cr.moveToFirst()) {
                            uriStringExcludeScheme = cr.getString(0);
                        } else {
                            uriStringExcludeScheme = "";
                        }
                        // Only an empty path from the store triggers creation here;
                        // createThumbnailForVideo itself returns "" when it cannot produce a
                        // thumbnail.
                        uriStringExcludeScheme = TextUtils.isEmpty(uriStringExcludeScheme) ? createThumbnailForVideo(videoVO) : uriStringExcludeScheme;
                        File thumbnail = new File(uriStringExcludeScheme);
                        // A file that exists but has length 0 is treated like a missing one.
                        if (thumbnail.exists() && thumbnail.length() > 0) {
                            uri = Uri.fromFile(thumbnail);
                        } else {
                            // the known thumbnail is missing or empty, create it again
                            File thumbnail1 = new File(createThumbnailForVideo(videoVO));
                            uri = Uri.fromFile(thumbnail1);
                            thumbnail = thumbnail1;
                        }
                        // Records the video path against the absolute thumbnail path for
                        // getThumbnailPathByVideoPath, but only when the chosen file exists and
                        // the JSON carried a non-empty video path.
                        if (thumbnail != null && thumbnail.exists()) {
                            if (!TextUtils.isEmpty(videoVO.path)) {
                                video2PathMap.put(videoVO.path, thumbnail.getAbsolutePath());
                            }
                        }

                    } finally {
                        // Runs even when the lookup or thumbnail creation throws, so the cursor is
                        // released on every path.
                        if (cr != null) {
                            cr.close();
                        }
                    }
                    // The response wraps a stream opened on the thumbnail file uri and reports
                    // stream.available() as its length.
                    InputStream stream = uri != null ? b.g().m().getContentResolver().openInputStream(uri) : null;
                    return new SchemeResponse(stream, stream.available());
                }
            }
        });
    }

    /**
     * Returns the eagerly created singleton; there is no lazy creation, so the constructor has
     * already run by the time this can be called.
     */
    public static PhotoChooseHelper getHelper() {
        if ($ipChange != null) {
            return (PhotoChooseHelper) $ipChange.ipc$dispatch("getHelper.()Lcom/taobao/message/uikit/media/query/PhotoChooseHelper;", new Object[0]);
        }
        return instance;
    }

    /**
     * Empties the bucket and item caches under the instance lock, so the next
     * getImageAndVideoBucketList(true, ...) rebuilds every bucket and the loaders create fresh
     * items. originPicMap, videoItemPicList and the static ImageThumbnailSql keep their contents,
     * but isVideoItem still returns null afterwards because videoItemList is empty.
     */
    public synchronized void recycle() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("recycle.()V", new Object[]{this});
            return;
        }
        video2PathMap.clear();
        mSelectedList.clear();
        bucketList.clear();
        bucketMap.clear();
        imageItemList.clear();
        videoItemList.clear();
        imageItemMap.clear();
        videoItemMap.clear();
    }


    /**
     * Builds one projection column, a correlated subquery: (SELECT th._data FROM videothumbnails
     * as th where th.video_id=video._id limit 1) as thumbnailpath. It refers to the outer table as
     * "video", so it fits only queries over that table, and it yields null for a video with no
     * thumbnail row. Unlike the image version, it is rebuilt on every call.
     */
    private String createVideoThumbnailSql() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("createVideoThumbnailSql.()Ljava/lang/String;", new Object[]{this});
        }
        StringBuilder selectSqlBuilder = new StringBuilder();
        selectSqlBuilder.append("(SELECT ").append("th").append(".").append(MediaStore.Video.Thumbnails.DATA)
                .append(" FROM videothumbnails as ").append("th").append(" where ").append("th").append(".").append(MediaStore.Video.Thumbnails.VIDEO_ID)
                .append("=video.").append(MediaStore.Video.Media._ID).append(" limit 1").append(") as ").append("thumbnailpath");
        return selectSqlBuilder.toString();
    }


    /**
     * Creates a thumbnail for the video, saves it and registers it with the media store.
     * @param videoVO
     * @return the thumbnail path, or "" on failure
     */
    public String createThumbnailForVideo(VideoVO videoVO) {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("createThumbnailForVideo.(Lcom/taobao/message/uikit/media/query/dao/VideoVO;)Ljava/lang/String;", new Object[]{this, videoVO});
        }
        LocalLog.i(TAG, "\u5f00\u59cb\u7f29\u7565\u56fe\u521b\u5efa,path=" + videoVO.path);
        Cursor cursor = null;
        Bitmap bitmap = null;
        try {
            // The extension test is case-sensitive and covers only the spellings listed, so for
            // example ".Ts" or ".VoB" go on to thumbnail extraction.
            if (!TextUtils.isEmpty(videoVO.path) && (videoVO.path.endsWith(".m4v") || videoVO.path.endsWith(".VOB") || videoVO.path.endsWith(".vob") || videoVO.path.endsWith(".M4V") || videoVO.path.endsWith(".ts"))) {
                // no thumbnail is created for these formats
                return "";
            } else {

                // Asks the media store for a MINI_KIND bitmap for the video id; a null bitmap ends
                // the method with "".
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(applicationContext.getContentResolver(), videoVO.id, MediaStore.Video.Thumbnails.MINI_KIND, null);
                if (bitmap == null) {
                    LocalLog.i(TAG, "createThumbnailForVideo bitmap is null ");
                    return "";
                }
                // With no known thumbnail path, the file goes under DCIM/.thumbnails, named by the
                // MD5 string of the video path, so the same video always maps to the same file
                // name; if the folder is absent and cannot be created, the result is "".
                if (TextUtils.isEmpty(videoVO.thumbnailPath)) {
                    File thumbnailFolder = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM), ".thumbnails");
                    if (!thumbnailFolder.exists() || !thumbnailFolder.isDirectory()) {
                        if (!thumbnailFolder.mkdirs()) {
                            return "";
                        }
                    }
                    File thumbnailFile = new File(thumbnailFolder.getAbsolutePath(), MD5Util.getInstance().getMD5String(videoVO.path));
                    if (saveBitmapToFile(bitmap, thumbnailFile)) {
                        // register the new thumbnail with the media store
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Video.Thumbnails.VIDEO_ID, videoVO.id);
                        values.put(MediaStore.Video.Thumbnails.DATA, thumbnailFile.getAbsolutePath());
                        // Kind 1 equals MINI_KIND and is the kind the scheme handler's
                        // PATH_SELECTION looks for.
                        values.put(MediaStore.Video.Thumbnails.KIND, 1);
                        applicationContext.getContentResolver().insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, values);
                        LocalLog.i(TAG, "\u7f29\u7565\u56fe\u5730\u5740\u4e0d\u5b58\u5728 \u4e3b\u52a8\u7f29\u7565\u56fe\u521b\u5efa\u6210\u529f " + thumbnailFile.getAbsolutePath());
                        return thumbnailFile.getAbsolutePath();
                    }
                } else {
                    // With a known path, the bitmap is written there and no media-store row is
                    // inserted; because saveBitmapToFile skips existing files, a file already at
                    // that path is kept as it is and its path returned.
                    if (saveBitmapToFile(bitmap, new File(videoVO.thumbnailPath))) {
                        LocalLog.i(TAG, "\u7f29\u7565\u56fe\u5730\u5740\u5b58\u5728 \u4e3b\u52a8\u7f29\u7565\u56fe\u521b\u5efa\u6210\u529f " + videoVO.thumbnailPath);
                        return videoVO.thumbnailPath;
                    }
                }
            }
        } catch (Exception e) {
            // Any Exception or Error during extraction, folder creation, writing or the insert
            // gives "" after logging.
            LocalLog.i(TAG, "\u7f29\u7565\u56fe\u521b\u5efa\u5931\u8d25,e=" + e.toString() + ",path=" + videoVO.path);
            return "";
        } catch (Error error) {
            LocalLog.i(TAG, "\u7f29\u7565\u56fe\u521b\u5efa\u5931\u8d25,e=" + error.toString() + ",path=" + videoVO.path);
            return "";
        } finally {
            // Runs after the return value is computed, so the bitmap is recycled on every path
            // once the file has been written or given up.
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only when saveBitmapToFile returns false in either branch.
        LocalLog.i(TAG, "\u7f29\u7565\u56fe\u521b\u5efa\u5931\u8d25,path=" + videoVO.path);
        return "";
    }

    /**
     * Writes the bitmap as PNG unless the file already exists.
     * @param bitmap
     * @param file
     * @return
     */
    public boolean saveBitmapToFile(Bitmap bitmap, File file) {
        if ($ipChange != null) {
            return (boolean) $ipChange.ipc$dispatch("saveBitmapToFile.(Landroid/graphics/Bitmap;Ljava/io/File;)Z", new Object[]{this, bitmap, file});
        }
        // A null bitmap or file returns false without touching the disk.
        if (bitmap == null || file == null) {
            return false;
        }
        // An existing file is left untouched and reported as success, whatever its contents or
        // length.
        if (!file.exists()) {
            try {
                BufferedOutputStream out = new BufferedOutputStream(
                        new FileOutputStream(file));
                // PNG is lossless, so the quality value has no effect; the boolean returned by
                // compress is not checked, so true below means only that opening and closing the
                // stream threw no IOException.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();

            } catch (IOException ioe) {
                Log.e(TAG, "failed to save frame", ioe);
                return false;
            }
        }
        return true;
    }

    @WorkerThread
    private String createImageThumbnailSql() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("createImageThumbnailSql.()Ljava/lang/String;", new Object[]{this});
        }
        // The subquery form is cached in a static field once built and kept for the process, even
        // after recycle(). The fallback is not cached, so the table probe runs again next time.
        if (!TextUtils.isEmpty(ImageThumbnailSql)) {
            return ImageThumbnailSql;
        }
        // fall back to the id column when the images table can't be referenced
        boolean isValid = isTableNameImagesValid();
        // With IMAGE_TABLE_NAME set to "images", the cached column reads: (SELECT th._data FROM
        // thumbnails as th where th.image_id=images._id limit 1) as thumbnailpath.
        if (isValid) {
            final String ALIAS_IMAGE_TABLE = IMAGE_TABLE_NAME;
            StringBuilder selectSqlBuilder = new StringBuilder();
            selectSqlBuilder.append("(SELECT ").append("th").append(".").append(MediaStore.Images.Thumbnails.DATA)
                    .append(" FROM thumbnails as ").append("th").append(" where ").append("th").append(".").append(MediaStore.Images.Thumbnails.IMAGE_ID).append("=").append(ALIAS_IMAGE_TABLE).append(".").append(MediaStore.Images.Media._ID)
                    .append(" limit 1").append(") as ").append("thumbnailpath");
            ImageThumbnailSql = selectSqlBuilder.toString();
        } else {
            // In this fallback the thumbnailpath column carries the image id rather than a file
            // path.
            return MediaStore.Images.Media._ID + " as " + "thumbnailpath";
        }
        LocalLog.i(TAG, "createImageThumbnailSql ImageThumbnailSql=" + ImageThumbnailSql);
        return ImageThumbnailSql;
    }



    /**
     * Checks whether the "images" table name can be used in a query on this device.
     * @return
     */
    @WorkerThread
    private boolean isTableNameImagesValid() {
        if ($ipChange != null) {
            return (boolean) $ipChange.ipc$dispatch("isTableNameImagesValid.()Z", new Object[]{this});
        }
        // With no context the probe cannot run, so the subquery form is assumed to work.
        if (applicationContext == null) {
            return true;
        }
        Cursor cursor = null;
        try {
            // The projection qualifies the id with the table name "images". On a device whose
            // provider queries a differently named table, this throws and the method returns
            // false. An empty image library also returns false, because the count is 0. That
            // result is not cached.
            cursor = applicationContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"images._id"}, null, null, "_id limit 1");
            // Any row at all means the qualified column name was accepted by the provider.
            if (cursor.getCount() > 0) {
                LocalLog.i(TAG, "createImageThumbnailSql isTableNameImagesValid=true");
                return true;
            } else {
                LocalLog.i(TAG, "createImageThumbnailSql isTableNameImagesValid=false");
                return false;
            }
        } catch (Exception e) {
            LocalLog.i(TAG, "createImageThumbnailSql isTableNameImagesValid=false");
            return false;
        } catch (Error e) {
            LocalLog.i(TAG, "createImageThumbnailSql isTableNameImagesValid=false");
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }














    /**
     * Returns the bucket list, reloading image (and optionally video) buckets when refresh is set.
     * @param refresh
     * @param showVideo
     * @return
     */
    public List<ImageBucket> getImageAndVideoBucketList(boolean refresh, boolean showVideo) {
        if ($ipChange != null) {
            return (List) $ipChange.ipc$dispatch("getImageAndVideoBucketList.(ZZ)Ljava/util/List;", new Object[]{this, new Boolean(refresh), new Boolean(showVideo)});
        } else if (!refresh) {
            return bucketList;
        } else {
            synchronized (this) {
                ImageBucket bucket = null;
                ImageBucketDAO imageBucketDAO = (ImageBucketDAO) MediaDAOManager.getInstance().getDAO(applicationContext, MediaDAOType.IMAGEBUCKET);
                // One row per bucket: its id, its display name and its image count.
                String[] selectColumn = new String[]{"bucket_id", "bucket_display_name", "count(" + MediaStore.Images.Media._ID + ") as count"};
                // The unbalanced parentheses form valid SQL only when the selection is wrapped in
                // one pair of parentheses as the query is built, which turns it into bucket_id IS
                // NOT NULL grouped by bucket_id.
                List<ImageBucket> imageBucketList = imageBucketDAO.queryList(selectColumn, MediaStore.Images.Media.BUCKET_ID + " IS NOT NULL) GROUP BY (" + MediaStore.Images.Media.BUCKET_ID, null);
                if (imageBucketList != null) {
                    for (ImageBucket bucketChild : imageBucketList) {
                        // A bucket seen before only gets its count updated, so its image list and
                        // position stay as they are. A new bucket is appended and its images are
                        // loaded through getImageListPage, using a selector whose first argument
                        // is 1 and whose bucket id is this bucket's, with null as the result list,
                        // so the items only go into the caches and the bucket's list.
                        if (bucketMap.get(bucketChild.getBucketId()) == null) {

                            bucketMap.put(bucketChild.getBucketId(), bucketChild);
                            bucketList.add(bucketChild);
                            PhotoSelector photoSelector = new PhotoSelector(1, Long.MAX_VALUE, 0, Long.MAX_VALUE, bucketChild.getBucketId());
                            getImageListPage(photoSelector, null);
                        } else {
                            bucketMap.get(bucketChild.getBucketId()).setCount(bucketChild.getCount());
                        }
                    }
                }
                if (showVideo) {
                    VideoBucketDAO videoBucketDAO = (VideoBucketDAO) MediaDAOManager.getInstance().getDAO(applicationContext, MediaDAOType.VIDEOBUCKET);
                    String[] videoColumns = new String[]{
                            "count(*) as count"
                    };
                    // A single count row over all videos; the bucket id it carries comes from
                    // VideoBucketDAO.
                    bucket = videoBucketDAO.queryOne(videoColumns, null, null);
                    if (bucket != null) {
                        if (bucketMap.get(bucket.getBucketId()) == null) {
                            bucketMap.put(bucket.getBucketId(), bucket);
                            bucketList.add(bucket);
                            // On first sighting, videos from every bucket are loaded (the selector
                            // uses ALL_PIC_BUCKET_ID), and getVideoListPage files each new one
                            // into the VIDEO_BUCKET_ID bucket.
                            getVideoListPage(new PhotoSelector(1, Long.MAX_VALUE, 0, Long.MAX_VALUE, ALL_PIC_BUCKET_ID), null);
                        } else {
                            bucketMap.get(bucket.getBucketId()).setCount(bucket.getCount());
                        }
                    }
                }

                // the "all" bucket goes first and counts the items of every other bucket
                if (bucketMap.get(ALL_PIC_BUCKET_ID) == null) {
                    bucket = new ImageBucket();
                    bucket.setBucketName(ALL_PIC_BUCKET_NAME);
                    bucket.setBucketId(ALL_PIC_BUCKET_ID);
                    // Sums every bucket present before the all bucket exists. Example: image
                    // buckets counting 3 and 5 and a video bucket counting 2 give 10.
                    int count = 0;
                    for (ImageBucket b : bucketList) {
                        count = count + b.getCount();
                    }
                    bucket.setCount(count);
                    bucket.setImageList(new ArrayList<ImageItem>());
                    // Inserted at index 0 so it is listed first; its image list starts empty and
                    // is filled only by getImagesAndVideoListPage.
                    bucketList.add(0, bucket);
                    bucketMap.put(ALL_PIC_BUCKET_ID, bucket);
                } else {
                    ImageBucket allBucket = bucketMap.get(ALL_PIC_BUCKET_ID);
                    int count = 0;
                    for (ImageBucket b : bucketList) {
                        // Skipped by identity so that on later refreshes the all bucket's own
                        // count is not added to itself.
                        if (b != allBucket) {
                            count = count + b.getCount();
                        }
                    }
                    allBucket.setCount(count);
                }


                return bucketList;
            }
        }
    }






    /**
     * Created during class initialization. Static fields are initialized in text order, so the
     * constructor sees the fields declared above, but orderComparator, declared below, is still
     * null while the constructor runs.
     */
    private static PhotoChooseHelper instance = new PhotoChooseHelper();

    /**
     * Queries images across all buckets, newest first, with n as the selector's first argument,
     * and appends cached or new items to the given list, which shadows the field of the same name.
     * The list must be non-null because its size is logged afterwards.
     */
    @WorkerThread
    public synchronized void getNewestNImages(int n, List<ImageItem> imageItemList) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("getNewestNImages.(ILjava/util/List;)V", new Object[]{this, new Integer(n), imageItemList});
            return;
        }
        PhotoSelector photoSelector = new PhotoSelector(n, Long.MAX_VALUE, 0, Long.MAX_VALUE, ALL_PIC_BUCKET_ID);
        getImageListPage(photoSelector, imageItemList);
        LocalLog.i(TAG, "getNewestNImages n=" + n + ",result count=" + imageItemList.size());
    }





    /**
     * Loads one page of images, newest first, and files new items into their buckets.
     */
    @WorkerThread
    public synchronized void getImageListPage(PhotoSelector photoSelector, List<ImageItem> imageItemsResult) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("getImageListPage.(Lcom/taobao/message/uikit/media/query/PhotoSelector;Ljava/util/List;)V", new Object[]{this, photoSelector, imageItemsResult});
            return;
        }
        long start = System.currentTimeMillis();
        // The last projection entry is the thumbnail column from createImageThumbnailSql, which
        // may run a probe query the first time it is built.
        final String[] STORE_IMAGES = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,// Bucket Name
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.DATE_ADDED,
                createImageThumbnailSql()
        };
        ImageDAO imageDAO = (ImageDAO) MediaDAOManager.getInstance().getDAO(applicationContext, MediaDAOType.MEDIA_ALL);
        List<MediaVO> mediaList = null;
        // Keyset paging, newest first: rows whose date_added equals the start time and whose _id
        // is below the start id, or whose date_added is below the start time, ordered by
        // date_added then _id descending and limited to the page count. Example: start time 1000
        // and start id 50 return the remaining rows dated 1000 with ids under 50, then older rows;
        // start time Long.MAX_VALUE returns from the newest row.
        if (TextUtils.equals(ALL_PIC_BUCKET_ID, photoSelector.getBucketId())) {
            mediaList = imageDAO.queryList(
                    STORE_IMAGES,
                    "(" + MediaStore.Images.Media.DATE_ADDED + "=? and " + MediaStore.Images.Media._ID + "<?" + ") or " + MediaStore.Images.Media.DATE_ADDED + "<?",
                    new String[]{photoSelector.getStartTime() + "", photoSelector.getStartId() + "", photoSelector.getStartTime() + ""},
                    MediaStore.Images.Media.DATE_ADDED + " desc," + MediaStore.Images.Media._ID + " desc limit " + photoSelector.getPageCount());
        } else {
            // Same paging, restricted to one media-store bucket id.
            mediaList = imageDAO.queryList(
                    STORE_IMAGES,
                    MediaStore.Images.Media.BUCKET_ID + "=?" + " and (" + "(" + MediaStore.Images.Media.DATE_ADDED + "=? and " + MediaStore.Images.Media._ID + "<?" + ") or " + MediaStore.Images.Media.DATE_ADDED + "<?" + ")",
                    new String[]{photoSelector.getBucketId(), photoSelector.getStartTime() + "", photoSelector.getStartId() + "", photoSelector.getStartTime() + ""},
                    MediaStore.Images.Media.DATE_ADDED + " desc," + MediaStore.Images.Media._ID + " desc limit " + photoSelector.getPageCount());
        }
        if (mediaList != null && !mediaList.isEmpty()) {
            for (MediaVO mediaVO : mediaList) {
                ImageItem imageItem = null;
                // Items created earlier come back from imageItemMap and are not filed into a
                // bucket again, so loading the same page twice does not duplicate bucket contents.
                if (imageItemMap.get(mediaVO.id) != null) {
                    // already loaded, reuse the cached item
                    if (imageItemsResult != null) {
                        imageItemsResult.add(imageItemMap.get(mediaVO.id));
                    }
                } else {
                    imageItem = new ImageItem();
                    imageItem.setImageId(mediaVO.id);
                    imageItem.setImagePath(mediaVO.path);
                    imageItem.setOrientation(mediaVO.orientation);
                    if (mediaVO.dateAdded != 0) {
                        imageItem.setDateAdded(mediaVO.dateAdded);
                    } else {
                        // without a date, use the file's modification time, or Long.MAX_VALUE if the file is missing
                        String picPath = mediaVO.path;
                        if (TextUtils.isEmpty(picPath) || !(new File(picPath).exists())) {
                            // Long.MAX_VALUE makes orderComparator place the item ahead of every
                            // dated item.
                            imageItem.setDateAdded(Long.MAX_VALUE);
                        } else {
                            // Dividing by 1000 turns milliseconds into the seconds that date_added
                            // holds; 1,700,000,000,123 ms becomes 1,700,000,000.
                            imageItem.setDateAdded(new File(picPath).lastModified() / 1000);
                        }
                    }
                    // Without a value in the thumbnail column, the full image path doubles as the
                    // thumbnail.
                    if (!TextUtils.isEmpty(mediaVO.thumbnailPath)) {
                        imageItem.setThumbnailPath(mediaVO.thumbnailPath);
                    } else {
                        imageItem.setThumbnailPath(mediaVO.path);
                    }
                    originPicMap.put(mediaVO.path, imageItem.getImagePath());

                    // Items with no bucket id stay out of every bucket list. An unseen bucket id
                    // creates a bucket named from the row, with no count set, and appends it to
                    // both bucketList and bucketMap.
                    if (!TextUtils.isEmpty(mediaVO.bucketId)) {
                        if (bucketMap.get(mediaVO.bucketId) == null) {
                            ImageBucket imageBucket = new ImageBucket();
                            imageBucket.setBucketId(mediaVO.bucketId);
                            imageBucket.setImageList(new ArrayList<ImageItem>());
                            imageBucket.setBucketName(mediaVO.bucketName);
                            bucketMap.put(mediaVO.bucketId, imageBucket);
                            bucketList.add(imageBucket);
                        }
                        bucketMap.get(mediaVO.bucketId).getImageList().add(imageItem);
                    }

                    if (imageItemsResult != null) {
                        imageItemsResult.add(imageItem);
                    }
                    // The item goes into both caches after bucket filing, so the map lookup above
                    // finds it on any later query.
                    imageItemMap.put(imageItem.getImageId(), imageItem);
                    imageItemList.add(imageItem);
                }
            }
        }
        long end = System.currentTimeMillis();
        LocalLog.i(TAG, "getImageListPage spend=" + (end - start) + ",selectot=" + photoSelector + ",result size=" + (imageItemsResult == null ? 0 : imageItemsResult.size()));
    }


    /**
     * Loads one page of videos, newest first, and files new items into the video bucket.
     */
    @WorkerThread
    public synchronized void getVideoListPage(PhotoSelector photoSelector, List<VideoItem> imageItemsResult) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("getVideoListPage.(Lcom/taobao/message/uikit/media/query/PhotoSelector;Ljava/util/List;)V", new Object[]{this, photoSelector, imageItemsResult});
            return;
        }
        long start = System.currentTimeMillis();
        // The projection ends with the video thumbnail subquery column from
        // createVideoThumbnailSql.
        final String[] STORE_IMAGES = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.ALBUM,
                MediaStore.Video.Media.ARTIST,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_ADDED,
                createVideoThumbnailSql(),
        };
        VideoDAO videoDAO = (VideoDAO) MediaDAOManager.getInstance().getDAO(applicationContext, MediaDAOType.VIDEO);
        List<VideoVO> videoVOS = null;
        if (TextUtils.equals(ALL_PIC_BUCKET_ID, photoSelector.getBucketId())) {
            // Same keyset paging as for images, plus date_added no lower than the selector's end
            // time and size below its max size. Example: with an end time of 0, the lower date
            // bound admits every non-negative date, so only the start point, the size limit and
            // the page count restrict the rows.
            videoVOS = videoDAO.queryList(
                    STORE_IMAGES,
                    "((" + MediaStore.Video.Media.DATE_ADDED + "=? and " + MediaStore.Video.Media._ID + "<?" + ") or (" + MediaStore.Video.Media.DATE_ADDED + "<? and " + MediaStore.Video.Media.DATE_ADDED + ">=?))" + " and " + MediaStore.Video.Media.SIZE + "<?",
                    new String[]{photoSelector.getStartTime() + "", photoSelector.getStartId() + "", photoSelector.getStartTime() + "", photoSelector.getEndTime() + "", photoSelector.getMaxSize() + ""},
                    MediaStore.Video.Media.DATE_ADDED + " desc," + MediaStore.Video.Media._ID + " desc limit " + photoSelector.getPageCount());
        } else {
            // The bucket filter is added only when the bucket id is not ALL_PIC_BUCKET_ID.
            videoVOS = videoDAO.queryList(
                    STORE_IMAGES,
                    "((" + MediaStore.Video.Media.DATE_ADDED + "=? and " + MediaStore.Video.Media._ID + "<?" + ") or (" + MediaStore.Video.Media.DATE_ADDED + "<? and " + MediaStore.Video.Media.DATE_ADDED + ">=?))" + " and " + MediaStore.Video.Media.SIZE + "<? and " + MediaStore.Video.Media.BUCKET_ID + "=?",
                    new String[]{photoSelector.getStartTime() + "", photoSelector.getStartId() + "", photoSelector.getStartTime() + "", photoSelector.getEndTime() + "", photoSelector.getMaxSize() + "", photoSelector.getBucketId()},
                    MediaStore.Video.Media.DATE_ADDED + " desc," + MediaStore.Video.Media._ID + " desc limit " + photoSelector.getPageCount());
        }
        if (videoVOS != null && !videoVOS.isEmpty()) {
            for (VideoVO videoVO : videoVOS) {
                VideoItem videoItem = null;
                // Cached videos are handed back and skip everything below, including bucket
                // filing.
                if (videoItemMap.get(videoVO.id) != null) {
                    // already loaded, reuse the cached item
                    if (imageItemsResult != null) {
                        imageItemsResult.add((VideoItem) videoItemMap.get(videoVO.id));
                    }
                    continue;
                }
                // handleScheme reads id, path and thumbnailPath back from the JSON that replaces
                // an empty or missing thumbnail path here.
                if (TextUtils.isEmpty(videoVO.thumbnailPath) || !new File(videoVO.thumbnailPath).exists()) {
                    // the thumbnail is resolved lazily through the video scheme handler
                    videoVO.thumbnailPath = VIDEO_SCHEME + videoVO.toJsonString();
                }
                videoItem = new VideoItem();
                // The key chosen here is the string isVideoItem must be given to find this item.
                if (TextUtils.isEmpty(videoVO.thumbnailPath)) {
                    videoItemPicList.put(videoVO.id + "", videoItem);
                } else {
                    videoItemPicList.put(videoVO.thumbnailPath, videoItem);
                }

                videoItem.setImageId(videoVO.id);
                videoItem.setImagePath(videoVO.thumbnailPath);
                videoItem.setThumbnailPath(videoVO.thumbnailPath);
                videoItem.setVideoPath(videoVO.path);
                videoItem.setDuration(videoVO.duration);
                videoItem.setSize(videoVO.size);
                if (videoVO.dateAdd != 0) {
                    videoItem.setDateAdded(videoVO.dateAdd);
                } else {
                    // without a date, use the file's modification time, or Long.MAX_VALUE if the file is missing
                    String picPath = videoVO.path;
                    if (TextUtils.isEmpty(picPath) || !(new File(picPath).exists())) {
                        videoItem.setDateAdded(Long.MAX_VALUE);
                    } else {
                        videoItem.setDateAdded(new File(picPath).lastModified() / 1000);
                    }
                }
                if (imageItemsResult != null) {
                    imageItemsResult.add(videoItem);
                }

                // Every new video goes into the single VIDEO_BUCKET_ID bucket, created with the
                // first video, whatever bucket the query was filtered by.
                if (bucketMap.get(VIDEO_BUCKET_ID) == null) {
                    ImageBucket videoBucket = new ImageBucket();
                    videoBucket.setBucketId(VIDEO_BUCKET_ID);
                    videoBucket.setImageList(new ArrayList<ImageItem>());
                    videoBucket.setBucketName(VIDEO_BUCKET_NAME);
                    bucketMap.put(VIDEO_BUCKET_ID, videoBucket);
                    bucketList.add(videoBucket);
                }
                bucketMap.get(VIDEO_BUCKET_ID).getImageList().add(videoItem);
                videoItemList.add(videoItem);
                videoItemMap.put(videoItem.getImageId(), videoItem);
            }
        }
        long end = System.currentTimeMillis();
        LocalLog.i(TAG, "getVideoListPage spend=" + (end - start) + ",selectot=" + photoSelector + ",result size=" + (imageItemsResult == null ? 0 : imageItemsResult.size()));
    }


    /**
     * Loads all images and videos, merged and sorted by date added.
     * @param imageAndVideoItemList
     */
    @WorkerThread
    public synchronized void getAllImagesAndVideoList(List<ImageItem> imageAndVideoItemList) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("getAllImagesAndVideoList.(Ljava/util/List;)V", new Object[]{this, imageAndVideoItemList});
            return;
        }
        long start = System.currentTimeMillis();
        // Loads every image in all buckets (first argument Integer.MAX_VALUE, start time
        // Long.MAX_VALUE), then every video with its own selector, merges both and sorts them with
        // orderComparator so videos and images interleave by date.
        PhotoSelector quickSelect = new PhotoSelector(Integer.MAX_VALUE, Long.MAX_VALUE, 0, Long.MAX_VALUE, ALL_PIC_BUCKET_ID);
        List<ImageItem> imageAndVideoItemTmpList = new ArrayList<>();
        List<ImageItem> imageList = new ArrayList<>();
        List<VideoItem> videoList = new ArrayList<>();
        getImageListPage(quickSelect, imageList);
        imageAndVideoItemTmpList.addAll(imageList);

        getVideoListPage(new PhotoSelector(Integer.MAX_VALUE, Long.MAX_VALUE, 0, 0, ALL_PIC_BUCKET_ID), videoList);
        imageAndVideoItemTmpList.addAll(videoList);
        if (imageAndVideoItemTmpList != null) {
            Collections.sort(imageAndVideoItemTmpList, orderComparator);
        }
        // A null target list still loads and caches everything; only the merged result is dropped.
        if (imageAndVideoItemList != null) {
            imageAndVideoItemList.addAll(imageAndVideoItemTmpList);
        }
        long end = System.currentTimeMillis();
        LocalLog.i(TAG, "getImagesAndVideoListPage spend=" + (end - start) + ",selectot=" + quickSelect + ",result size=" + (imageAndVideoItemList == null ? 0 : imageAndVideoItemList.size()));
    }


    /**
     * Loads a page of images plus the videos in the same time range, merged and sorted,
     * and appends them to the "all" bucket.
     * @param photoSelector
     * @param imageAndVideoItemList
     */
    @WorkerThread
    public synchronized void getImagesAndVideoListPage(PhotoSelector photoSelector, List<ImageItem> imageAndVideoItemList) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("getImagesAndVideoListPage.(Lcom/taobao/message/uikit/media/query/PhotoSelector;Ljava/util/List;)V", new Object[]{this, photoSelector, imageAndVideoItemList});
            return;
        }
        long start = System.currentTimeMillis();
        List<ImageItem> imageAndVideoItemTmpList = new ArrayList<ImageItem>();
        List<ImageItem> imageList = new ArrayList<ImageItem>();
        List<VideoItem> videoList = new ArrayList<VideoItem>();

        getImageListPage(photoSelector, imageList);
        imageAndVideoItemTmpList.addAll(imageList);

        // The video selector reuses the image page's start time and takes as its third argument
        // the date_added of the last, oldest image on the page, or 0 when the page is empty; its
        // fourth argument is 0. Example: a page from start time Long.MAX_VALUE whose oldest image
        // is dated 1500 builds the selector (Integer.MAX_VALUE, Long.MAX_VALUE, 1500, 0,
        // ALL_PIC_BUCKET_ID).
        long quickSelectStartTime = photoSelector.getStartTime();
        long quickSelectStartId = imageList.isEmpty() ? 0 : imageList.get(imageList.size() - 1).getDateAdded();
        getVideoListPage(new PhotoSelector(Integer.MAX_VALUE, quickSelectStartTime, quickSelectStartId, 0, ALL_PIC_BUCKET_ID), videoList);
        imageAndVideoItemTmpList.addAll(videoList);
        if (imageAndVideoItemTmpList != null) {
            // The merged page is sorted before it is handed out, so the final order of images and
            // videos comes only from orderComparator.
            Collections.sort(imageAndVideoItemTmpList, orderComparator);
        }

        if (imageAndVideoItemList != null) {
            imageAndVideoItemList.addAll(imageAndVideoItemTmpList);
        }
        // The sorted page is also appended to the all bucket's list on every call; that bucket
        // exists only after a refresh has created it, and nothing is appended before then.
        ImageBucket allBucket = bucketMap.get(ALL_PIC_BUCKET_ID);
        if (allBucket != null) {
            allBucket.getImageList().addAll(imageAndVideoItemTmpList);
        }
        long end = System.currentTimeMillis();
        LocalLog.i(TAG, "getImagesAndVideoListPage spend=" + (end - start) + ",selectot=" + photoSelector + ",result size=" + (imageAndVideoItemList == null ? 0 : imageAndVideoItemList.size()));
    }


    /**
     * Returns the thumbnail path recorded for the video path, or "" if none.
     * @param path
     */
    public synchronized String getThumbnailPathByVideoPath(String path) {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getThumbnailPathByVideoPath.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, path});
        } else {
            String thumbnailPath = video2PathMap.get(path);
            if (thumbnailPath == null) {
                thumbnailPath = "";
            }
            return thumbnailPath;
        }
    }


    /**
     * Orders newest first by each item's dateAdded field. Example: dates 200 and 100 compare as
     * Long(100).compareTo(200) = -1, so the item dated 200 comes first. On equal dates, a
     * VideoItem precedes a plain ImageItem, and two items of the same kind go by descending image
     * id. Items given Long.MAX_VALUE for a missing date sort ahead of all others.
     */
    public static final Comparator<ImageItem> orderComparator = new Comparator<ImageItem>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public int compare(ImageItem lhs, ImageItem rhs) {
            if ($ipChange != null) {
                return ((Number) $ipChange.ipc$dispatch("compare.(Lcom/taobao/message/uikit/media/query/bean/ImageItem;Lcom/taobao/message/uikit/media/query/bean/ImageItem;)I", new Object[]{this, lhs, rhs})).intValue();
            } else {
                // newest first
                int difference = Long.valueOf(rhs.dateAdded).compareTo(lhs.dateAdded);
                if (difference == 0) {
                    // same date: videos before images, then by descending id
                    if (lhs instanceof VideoItem && !(rhs instanceof VideoItem)) {
                        difference = -1;
                    } else if (rhs instanceof VideoItem && !(lhs instanceof VideoItem)) {
                        difference = 1;
                    } else {
                        difference = Long.valueOf(rhs.getImageId()).compareTo(lhs.getImageId());
                    }
                }
                return difference;
            }
        }
    };


    /**
     * Loads every image with no selection, arguments or order, through the same filing steps as
     * getImageListPage, then sorts the given list with orderComparator; the list must be non-null
     * for that final sort.
     */
    @VisibleForTesting
    @WorkerThread
    public synchronized void testGetAllImages(List<ImageItem> imageItemsResult) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("testGetAllImages.(Ljava/util/List;)V", new Object[]{this, imageItemsResult});
            return;
        }
        final String[] STORE_IMAGES = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,// Bucket Name
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.DATE_ADDED,
                createImageThumbnailSql()
        };
        ImageDAO imageDAO = (ImageDAO) MediaDAOManager.getInstance().getDAO(applicationContext, MediaDAOType.MEDIA_ALL);
        List<MediaVO> mediaList = null;
        mediaList = imageDAO.queryList(
                STORE_IMAGES,
                null,
                null,
                null);

        if (mediaList != null && !mediaList.isEmpty()) {
            for (MediaVO mediaVO : mediaList) {
                ImageItem imageItem = null;
                if (imageItemMap.get(mediaVO.id) != null) {
                    // already loaded, reuse the cached item
                    if (imageItemsResult != null) {
                        imageItemsResult.add(imageItemMap.get(mediaVO.id));
                    }
                } else {
                    imageItem = new ImageItem();
                    imageItem.setImageId(mediaVO.id);
                    imageItem.setImagePath(mediaVO.path);
                    imageItem.setOrientation(mediaVO.orientation);
                    if (mediaVO.dateAdded != 0) {
                        imageItem.setDateAdded(mediaVO.dateAdded);
                    } else {
                        // without a date, use the file's modification time, or Long.MAX_VALUE if the file is missing
                        String picPath = mediaVO.path;
                        if (TextUtils.isEmpty(picPath) || !(new File(picPath).exists())) {
                            imageItem.setDateAdded(Long.MAX_VALUE);
                        } else {
                            imageItem.setDateAdded(new File(picPath).lastModified() / 1000);
                        }
                    }
                    if (!TextUtils.isEmpty(mediaVO.thumbnailPath)) {
                        imageItem.setThumbnailPath(mediaVO.thumbnailPath);
                    } else {
                        imageItem.setThumbnailPath(mediaVO.path);
                    }
                    originPicMap.put(mediaVO.path, imageItem.getImagePath());

                    if (!TextUtils.isEmpty(mediaVO.bucketId)) {
                        if (bucketMap.get(mediaVO.bucketId) == null) {
                            ImageBucket imageBucket = new ImageBucket();
                            imageBucket.setBucketId(mediaVO.bucketId);
                            imageBucket.setImageList(new ArrayList<ImageItem>());
                            imageBucket.setBucketName(mediaVO.bucketName);
                            bucketMap.put(mediaVO.bucketId, imageBucket);
                            bucketList.add(imageBucket);
                        }
                        bucketMap.get(mediaVO.bucketId).getImageList().add(imageItem);
                    }

                    if (imageItemsResult != null) {
                        imageItemsResult.add(imageItem);
                    }
                    imageItemMap.put(imageItem.getImageId(), imageItem);
                    imageItemList.add(imageItem);
                }
            }
        }
        Collections.sort(imageItemsResult, orderComparator);

    }







    @VisibleForTesting
    @WorkerThread
    public synchronized void testGetAllVideos(List<ImageItem> imageAndVideoItemList) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("testGetAllVideos.(Ljava/util/List;)V", new Object[]{this, imageAndVideoItemList});
            return;
        }
        final String[] STORE_IMAGES = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.ALBUM,
                MediaStore.Video.Media.ARTIST,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_ADDED,
                createVideoThumbnailSql(),
        };
        VideoDAO videoDAO = (VideoDAO) MediaDAOManager.getInstance().getDAO(applicationContext, MediaDAOType.VIDEO);
        List<VideoVO> videoVOS = null;
        videoVOS = videoDAO.queryList(
                STORE_IMAGES,
                null,
                null);

        if (videoVOS != null && !videoVOS.isEmpty()) {
            for (VideoVO videoVO : videoVOS) {
                VideoItem videoItem = null;
                if (videoItemMap.get(videoVO.id) != null) {
                    // already loaded, reuse the cached item
                    if (imageAndVideoItemList != null) {
                        imageAndVideoItemList.add((VideoItem) videoItemMap.get(videoVO.id));
                    }
                    continue;
                }
                if (TextUtils.isEmpty(videoVO.thumbnailPath) || !(new File(videoVO.thumbnailPath).exists())) {
                    videoVO.thumbnailPath = createThumbnailForVideo(videoVO);
                }
                videoItem = new VideoItem();
                if (TextUtils.isEmpty(videoVO.thumbnailPath)) {
                    videoItemPicList.put(videoVO.id + "", videoItem);
                } else {
                    videoItemPicList.put(videoVO.thumbnailPath, videoItem);
                }
                videoItem.setImageId(videoVO.id);
                videoItem.setImagePath(videoVO.thumbnailPath);
                videoItem.setThumbnailPath(videoVO.thumbnailPath);
                videoItem.setVideoPath(videoVO.path);
                videoItem.setDuration(videoVO.duration);
                videoItem.setSize(videoVO.size);
                if (videoVO.dateAdd != 0) {
                    videoItem.setDateAdded(videoVO.dateAdd);
                } else {
                    // without a date, use the file's modification time, or Long.MAX_VALUE if the file is missing
                    String picPath = videoVO.path;
                    if (TextUtils.isEmpty(picPath) || !(new File(picPath).exists())) {
                        videoItem.setDateAdded(Long.MAX_VALUE);
                    } else {
                        videoItem.setDateAdded(new File(picPath).lastModified() / 1000);
                    }
                }
                if (imageAndVideoItemList != null) {
                    imageAndVideoItemList.add(videoItem);
                }

                if (bucketMap.get(VIDEO_BUCKET_ID) == null) {
                    ImageBucket videoBucket = new ImageBucket();
                    videoBucket.setBucketId(VIDEO_BUCKET_ID);
                    videoBucket.setImageList(new ArrayList<ImageItem>());
                    videoBucket.setBucketName(VIDEO_BUCKET_NAME);
                    bucketMap.put(VIDEO_BUCKET_ID, videoBucket);
                    bucketList.add(videoBucket);
                }
                bucketMap.get(VIDEO_BUCKET_ID).getImageList().add(videoItem);
                videoItemList.add(videoItem);
                videoItemMap.put(videoItem.getImageId(), videoItem);
            }
        }
        // Sorts the whole list, including anything the caller put in before; the list must be
        // non-null.
        Collections.sort(imageAndVideoItemList, orderComparator);
    }


    @VisibleForTesting
    @WorkerThread
    public synchronized void testGetAllImagesAndVideo(List<ImageItem> imageAndVideoItemList) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("testGetAllImagesAndVideo.(Ljava/util/List;)V", new Object[]{this, imageAndVideoItemList});
            return;
        }
        testGetAllImages(imageAndVideoItemList);
        testGetAllVideos(imageAndVideoItemList);
        Collections.sort(imageAndVideoItemList, orderComparator);
    }


}
