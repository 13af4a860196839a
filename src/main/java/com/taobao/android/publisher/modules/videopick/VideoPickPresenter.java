/*
 * Drives the video picker: once the storage permission is granted it loads the folder list from
 * VideoPickModel, shows it and loads the first folder's videos, and later taps arrive through
 * onFolderSelected and onVideoSelected. folders, videos and currentDir hold the last non-empty
 * results and the folder last requested, and the index-based handlers read from them, so they
 * depend on those loads having delivered. A chosen video must pass a duration check and then an
 * aspect-ratio check on a background task before it is stored on the UgcPost and the transcoding
 * page opens. Each step also reports analytics events under the page name.
 */
package com.taobao.android.publisher.modules.videopick;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BasePresenter;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.android.publisher.modules.videopick.bean.MediaDir;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HomeToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.AnalyticsTracker;
import app.media.AppContextHolder;
import app.media.ConvertUtils;
import app.media.MediaFileUtils;

public class VideoPickPresenter extends BasePresenter<VideoPickUI, VideoPickModel> {
    public static transient volatile IpChange $ipChange;
    /**
     * The folder whose videos were last requested; loadVideos compares against it to skip repeat
     * requests.
     */
    private MediaDir currentDir;
    /**
     * folders and videos are replaced only by non-empty results, so positions from the UI index
     * into the lists last shown.
     */
    private List<MediaDir> folders;
    private List<UgcVideo> videos;

    public VideoPickPresenter(BaseActivity baseActivity, VideoPickUI ui, VideoPickModel model) {
        super(baseActivity, ui, model);
    }

    @Override
    public void restoreState(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.restoreState(bundle);
        // Folder loading waits for the storage permission; if it is denied, a toast is shown and
        // the page closes through onBackClicked, so no query runs.
        getUi().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                } else {
                    VideoPickPresenter.this.loadFolders();
                }
            }
        }, new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                HomeToast.makeText(AppContextHolder.get(), VideoPickPresenter.this.activity.getString(R.string.tm_imlab_permission_storage_denied)).show();
                VideoPickPresenter.this.onBackClicked();
            }
        });
    }

    @Override
    public void onResume2() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        super.onResume2();
        // Logs the page view every time the presenter resumes, not only when the page first opens.
        AnalyticsTracker.trackPageAppear(this.activity, "Page_iHomeAPP_NewPostVideo_Select", "a212qk.14007257");
    }

    private void loadFolders() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        } else {
            getModel().queryDirs(new MediaLoaderHolder.MediaLoader.LoadCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onLoaded(Object result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, result});
                        return;
                    }
                    List list = (List) result;
                    // A null or empty list leaves the screen unchanged, though queryDirs always
                    // sends at least its combined entry.
                    if (list != null && list.size() > 0) {
                        VideoPickPresenter.this.folders = list;
                        VideoPickPresenter.this.getUi().setFolders(list);
                        // Index 0 is the combined entry with bucket id -1, so the page opens on
                        // all videos.
                        VideoPickPresenter.this.loadVideos((MediaDir) list.get(0));
                    }
                }
            });
        }
    }

    private void loadVideos(MediaDir mediaDir) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/videopick/bean/MediaDir;)V", new Object[]{this, mediaDir});
        } else if (!mediaDir.equals(this.currentDir)) {
            // currentDir and the header name change before the query, while the video list is
            // replaced only in the callback.
            this.currentDir = mediaDir;
            getUi().setDirName(mediaDir.displayName);
            getModel().queryVideos(mediaDir, new MediaLoaderHolder.MediaLoader.LoadCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onLoaded(Object result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, result});
                        return;
                    }
                    List list = (List) result;
                    // An empty folder leaves the earlier videos list and grid in place.
                    if (list != null && list.size() > 0) {
                        VideoPickPresenter.this.videos = list;
                        VideoPickPresenter.this.getUi().setVideos(list);
                    }
                }
            });
        }
    }

    public void onBackClicked() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Select", "Button", "Back", null);
        this.activity.finish();
        // Closes with no enter animation and R.anim.translate_out as the exit animation.
        this.activity.overridePendingTransition(0, R.anim.translate_out);
    }

    public void onFolderSelected(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(position)});
        } else if (this.folders != null && this.folders.size() > 0) {
            MediaDir mediaDir = this.folders.get(position);
            HashMap properties = new HashMap();
            properties.put("floder_name", mediaDir.displayName);
            AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Select", "Button", "Folder", properties);
            loadVideos(mediaDir);
        }
    }

    public void onVideoSelected(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(i)});
            return;
        }
        final UgcVideo ugcVideo = this.videos.get(i);
        // duration is in milliseconds: under 3000 (3 s) or over 180000 (3 min) is refused, so 2500
        // is too short, 90000 passes and 200000 is too long.
        boolean tooShort = ugcVideo.duration < 3000L;
        boolean tooLong = ugcVideo.duration > 180000L;
        final Map<String, String> map = new HashMap<>();
        // Reported in whole seconds by integer division, e.g. 2500 ms becomes "2".
        map.put("duration", "" + ugcVideo.duration / 1000L);
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Select", "Button", "SelectVideo", map);
        // Too-short and too-long videos each log SelectDisableVideo and show a toast, and neither
        // reaches the ratio check.
        if (tooShort) {
            AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Select", "Button", "SelectDisableVideo", map);
            HomeToast.makeTextWithDuration(this.activity, "\u6682\u4e0d\u652f\u6301\u4e0a\u4f203\u79d2\u949f\u4ee5\u4e0b\u7684\u89c6\u9891", 0).show();
        } else {
            if (tooLong) {
                AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Select", "Button", "SelectDisableVideo", map);
                HomeToast.makeTextWithDuration(this.activity, "\u6682\u4e0d\u652f\u6301\u4e0a\u4f203\u5206\u949f\u4ee5\u4e0a\u7684\u89c6\u9891", 0).show();
                return;
            }
            // Checks the video's aspect ratio off the main thread before opening the transcoding page
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... voids) {
                    return isValidVideo(ugcVideo.localPath);
                }

                @Override
                protected void onPostExecute(Boolean valid) {
                    // A file that fails the ratio check logs SelectDisableVideo but shows no
                    // toast.
                    if (valid) {
                        openTranscoding(ugcVideo);
                    } else {
                        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Select", "Button", "SelectDisableVideo", map);
                    }
                }
            }.execute(new Void[0]);
        }
    }

    private void openTranscoding(UgcVideo ugcVideo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/base/data/UgcVideo;)V", new Object[]{this, ugcVideo});
            return;
        }
        // The video is set on the shared UgcPost before navigating, and the page's extras from
        // buildExtras are passed on to the transcoding page.
        getModel().getUgcPost().setVideo(ugcVideo);
        Bundle extras = this.activity.buildExtras();
        Nav.from(this.activity).withExtras(extras).toUri("http://m.taobao.com/ihome/flipped_video_transcoding.html");
    }

    private boolean isValidVideo(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, path})).booleanValue();
        } else if (!MediaFileUtils.fileExists(path)) {
            return false;
        } else {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            // Stays false if setDataSource or a read throws, because the catch below swallows the
            // exception.
            boolean valid = false;
            try {
                mediaMetadataRetriever.setDataSource(path);
                // Metadata keys 18, 19 and 24 are read as width, height and rotation, with 0
                // passed to parseInt as the fallback.
                int width = ConvertUtils.parseInt(mediaMetadataRetriever.extractMetadata(18), 0);
                int height = ConvertUtils.parseInt(mediaMetadataRetriever.extractMetadata(19), 0);
                int rotation = ConvertUtils.parseInt(mediaMetadataRetriever.extractMetadata(24), 0);
                // Rotating the frame rectangle gives the displayed size: 1920x1080 with rotation
                // 90 maps to 1080x1920.
                if (rotation != 0) {
                    RectF rectF = new RectF(0.0f, 0.0f, (float) width, (float) height);
                    Matrix matrix = new Matrix();
                    matrix.postRotate((float) rotation);
                    matrix.mapRect(rectF);
                    width = (int) rectF.width();
                    height = (int) rectF.height();
                }
                // Accepts height/width from 0.4 to 2.2: 1080x1920 gives 1.78 and passes, 1080x2400
                // gives 2.22 and fails, and a zero side always fails.
                if (width > 0 && height > 0 && ((float) height) / ((float) width) <= 2.2f && ((float) height) / ((float) width) >= 0.4f) {
                    valid = true;
                }
            } catch (Exception e) {
            } finally {
                try {
                    // Failures in release are swallowed too, so valid alone decides the result.
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                }
            }
            return valid;
        }
    }
}
