/*
 * Turns publish, cover upload and video upload callbacks into calls on a tracker that the
 * session's components create. Each *Start callback logs a message under its stage's name
 * ("publish", "uploadImage" or "uploadVideo"). Success logs properties under that name, and an
 * error logs a failure built from the code and message. After a cover or video upload completes,
 * the local file is deleted on a background AsyncTask.
 */
package app.core;

import com.taobao.taopai.tracking.AbstractTrackingLogger;

import app.media.TrackGroupConverter;
import android.os.AsyncTask;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.util.FileIoUtils;
import com.taobao.tixel.dom.v1.Track;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UploadTracker implements PublishListener {
    public static transient volatile IpChange $ipChange;

    private AbstractTrackingLogger reporter;

    public UploadTracker(Session session){
        // The tracker is created once, here, so every event from this listener goes to the same
        // logger for this session.
        this.reporter = session.getComponents().createTracker(session);
    }

    @Override
    public void onPublishStart() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){ipChange.ipc$dispatch("a.()V",new Object[]{this});}else{
        this.reporter.logMessage("publish");
        }
    }

    @Override
    public void onPublishSuccess(String urls) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){ipChange.ipc$dispatch("a.(Ljava/lang/String;)V",new Object[]{this, urls});}else{
        Map<String, Object> params = new HashMap<>();
        // The string passed to onPublishSuccess is recorded as it is, under "videoId".
        params.put("videoId",urls);
        this.reporter.logProperties("publish",params);
        }
    }

    @Override
    public void onPublishError(int code, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){ipChange.ipc$dispatch("a.(ILjava/lang/String;)V",new Object[]{this,new Integer(code),msg});}else{
        // Code and message are joined into one Exception text, so code 500 with msg "timeout"
        // gives "500: timeout". Every failure here passes false.
        this.reporter.logFailure("publish", false, new Exception(code + ": " + msg));
        }
    }

    @Override
    public void onCoverUploadStart(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){ipChange.ipc$dispatch("b.(Ljava/lang/String;)V",new Object[]{this,path});}else{
        // Starts the "uploadImage" timing. The result is reported by onCoverUploadCompleted or
        // onCoverUploadError.
        this.reporter.logMessage("uploadImage");
        }
    }

    @Override
    public void onCoverUploadCompleted(String path, String imageUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V",new Object[]{this,path,imageUrl});}else{
        Map<String, Object> params = new HashMap<>();
        params.put("imageUrl", imageUrl);
        try {
            // File.length gives 0 for a missing file; the try only guards against an exception, in
            // which case fileSize is left out.
            params.put("fileSize", new File(path).length());
        } catch (Exception e) {
        }
        // Properties are logged before the delete task starts, so the size is read while the file
        // still exists.
        this.reporter.logProperties("uploadImage",params);
        // the trailing null entry ends up in the task's catch block
        new FileDeleteTask().execute(new File(path), null);
        }
    }

    @Override
    public void onCoverUploadError(int code,String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){ipChange.ipc$dispatch("b.(ILjava/lang/String;)V",new Object[]{this,new Integer(code),msg});}else{
        this.reporter.logFailure("uploadImage", false, new Exception(code + ": " + msg));
        }
    }

    @Override
    public void onVideoUploadStart(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){ipChange.ipc$dispatch("c.(Ljava/lang/String;)V",new Object[]{this,path});}else{
        // Starts the "uploadVideo" timing. The result is reported by onVideoUploadCompleted or
        // onVideoUploadError.
        this.reporter.logMessage("uploadVideo");
        }
    }

    @Override
    public void onVideoUploadCompleted(String path, String videoUrl, String id) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",new Object[]{this,path,videoUrl,id});}else{
        // The track is built from the file before the file is queued for deletion.
        Track track = TrackGroupConverter.fromPath(path);
        Map<String, Object> params = new HashMap<>();
        params.put("mediaTrack", track);
        params.put("fileId", id);
        params.put("videoUrl", videoUrl);
        this.reporter.logProperties("uploadVideo",params);
        // the trailing null entry ends up in the task's catch block
        new FileDeleteTask().execute(new File(path), null);
        }
    }

    @Override
    public void onVideoUploadError(int code, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){ipChange.ipc$dispatch("c.(ILjava/lang/String;)V",new Object[]{this,new Integer(code),msg});}else{
        this.reporter.logFailure("uploadVideo", false, new Exception(code + ": " + msg));
        }
    }

    /**
     * Deletes the given files off the main thread. An AsyncTask instance can run only once, so
     * each completed upload makes a new one.
     */
    public static class FileDeleteTask extends AsyncTask<File, Object, Boolean> {
        public static transient volatile IpChange $ipChange;

        @Override
        public Boolean doInBackground(File[] objects) {
            // AsyncTask passes the execute arguments here as one array, nulls included.
            return deleteFiles(objects);
        }

        public Boolean deleteFiles(File... files) {
            IpChange ipChange = $ipChange;
            if (ipChange!=null){return (Boolean)ipChange.ipc$dispatch("a.([Ljava/io/File;)Ljava/lang/Boolean;",new Object[]{this,files});}else{
            for (File f : files) {
                try {
                    // Only existing regular files are touched, and directories are skipped. When a
                    // plain delete fails, deleteRecursively gets a second try.
                    if (f.exists() && f.isFile() && !f.delete()) {
                        FileIoUtils.deleteRecursively(f);
                    }
                } catch (Throwable t) {
                    // An error on one entry, including a null entry, is swallowed so the remaining
                    // entries are still processed.
                    t.toString();
                }
            }
            // Always TRUE whatever was deleted, so the result says nothing about success.
            return Boolean.TRUE;
            }
        }
    }
}
