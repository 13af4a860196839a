/*
 * Runs hand-driven checks against the Marvel editing and toolbox APIs using fixed sdcard paths.
 * testExport builds a project, adds clips, configures a MediaExporter and cancels partway through
 * from its progress callback. testSetClipInfo reads and writes clip timing through the editor's
 * string maps. The frame tests push each decoded frame through saveAsJpegImage, and
 * test_getResourceInfo logs a media file's info map. The static p is shared by the
 * project-creating tests and the export monitor.
 */
package com.alibaba.marvel.java.debug;

import android.graphics.Bitmap;
import android.util.Log;

import com.alibaba.marvel.Marvel;
import com.alibaba.marvel.Project;
import com.alibaba.marvel.exporter.MediaExporter;
import com.alibaba.marvel.java.AudioConfiguration;
import com.alibaba.marvel.java.ExportMonitor;
import com.alibaba.marvel.java.OnFrameCallback;
import com.alibaba.marvel.java.VideoConfiguration;
import com.alibaba.marvel.toolbox.FrameParam;
import com.alibaba.marvel.toolbox.ToolBox;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class TestCase {
    public final static String LOG_TAG = "TEST_CASE";
    /**
     * Holds the project created most recently by testExport or testSetClipInfo. The export monitor
     * destroys it and then sets it to null.
     */
    public static Project p ;

    private static void testExport()
    {
        Project project = Marvel.createProject("/sdcard/abc.json");
        p = project;
        StringBuilder err = new StringBuilder();
        // The same file is added to the main track twice, each call with its own StringBuilder
        // out-parameter.
        project.getEditor().addMediaToMainTrack("/sdcard/a.mp4", err);
        StringBuilder err2 = new StringBuilder();
        project.getEditor().addMediaToMainTrack("/sdcard/a.mp4", err2);
        // Audio is set to 32*1000 = 32000 bps at 44100 Hz, stereo.
        AudioConfiguration audioConfig = new AudioConfiguration.Builder()
                .setBps(32*1000).setFrequency(44100)
                .setChannel(AudioConfiguration.ChannelType.CHANNEL_IN_STEREO).build();
        // Video is set to 23 fps at 540x720, with bps 32*100 = 3200.
        VideoConfiguration videoConfig = new VideoConfiguration.Builder()
                .setFps(23).setSize(540,720).setBps(32*100).build();
        MediaExporter mediaExporter = new MediaExporter.Builder().setAudioConfig(audioConfig)
                .setVideoConfig(videoConfig).setOutputPath("/sdcard/b.mp4").build();

        mediaExporter.setMonitor(new ExportMonitor() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {
                String t = "导出中 ... " + progress*100 + "%" + p;

                // Once progress passes 0.05 (5%), the export is cancelled and the project
                // destroyed. Clearing p makes any later progress callback skip the destroy, so it
                // runs at most once.
                if(progress > 0.05){
                    if(mediaExporter != null){
                        mediaExporter.cancel();
                    }
                    if(p!= null) {
                        p.destroy();
                        p = null;
                    }
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String code, String msg, int processProgress, String savedPath) {

            }
        });
        // Export starts first, then the project's viewer is paused.
        project.export(mediaExporter);
        project.getViewer().pause();
    }
    private static void testSetClipInfo()
    {
        // This local p shadows the static field, so the static copy has to be assigned through
        // TestCase.p.
        final Project p = Marvel.createProject();
        p.load("/sdcard/abc.json",null);
        TestCase.p = p;
        StringBuilder err = new StringBuilder();
        p.getEditor().addMediaToMainTrack("/sdcard/a.mp4", err);
        StringBuilder err2 = new StringBuilder();
        // An empty string is passed as the track argument. The text left in err2 is used below as
        // the clip identifier for getClipInfo, setClipInfo and selectClip.
        p.getEditor().addMediaToTrack("","/sdcard/a.mp4",err2);
        Map<String, String> info = new HashMap<String, String>();
        p.getEditor().getClipInfo(err2.toString(),"base",info);
        Log.e(LOG_TAG,"time1 "+ info.get("source_start_time_us"));
        Log.e(LOG_TAG,"time1 "+ info.get("source_stop_time_us"));
        Log.e(LOG_TAG,"time1 "+ info.get("start_time_us"));
        Log.e(LOG_TAG,"time1 "+ info.get("stop_time_us"));
        // Times are in microseconds. The source range is 1,000,000 to 6,000,000 (5 s), and the
        // timeline range is 7,000,000 to 12,000,000, also 5 s, so the source and timeline spans
        // match.
        info.put("source_start_time_us","1000000");
        info.put("source_stop_time_us","6000000");
        info.put("start_time_us","7000000");
        info.put("stop_time_us","12000000");
        p.getEditor().setClipInfo(err2.toString(),"base",info);
        Map<String, String> info2 = new HashMap<String, String>();
        p.getEditor().getClipInfo(err2.toString(),"base",info2);
        Log.e(LOG_TAG,"time2 "+ info2.get("source_start_time_us"));
        Log.e(LOG_TAG,"time2 "+ info2.get("source_stop_time_us"));
        Log.e(LOG_TAG,"time2 "+ info2.get("start_time_us"));
        Log.e(LOG_TAG,"time2 "+ info2.get("stop_time_us"));
        // changeSourceTime takes no clip identifier, so the clip is selected first and unselected
        // afterward. The re-read into info3 then shows the effect.
        p.getEditor().selectClip(err2.toString());
        p.getEditor().changeSourceTime(3000L, 6000L);
        p.getEditor().unSelectClip();
        Map<String, String> info3 = new HashMap<String, String>();
        p.getEditor().getClipInfo(err2.toString(),"base",info3);
        Log.e(LOG_TAG,"time2 "+ info3.get("source_start_time_us"));
        Log.e(LOG_TAG,"time2 "+ info3.get("source_stop_time_us"));
        Log.e(LOG_TAG,"time2 "+ info3.get("start_time_us"));
        Log.e(LOG_TAG,"time2 "+ info3.get("stop_time_us"));
        // The same info map also carries the clip's track under the track_id key.
        String track_id = info3.get("track_id");
    }

    /**
     * buffer must hold width*height*4 bytes of ARGB_8888 pixels, for example 540x720 gives
     * 1,555,200 bytes. Missing parent directories and the file are created first, then the image
     * is written as a JPEG at quality 65. The method returns true on success and false on an
     * IOException, and the finally block recycles the bitmap on both paths.
     */
    private static boolean saveAsJpegImage(String filePath, ByteBuffer buffer, long timestamp, int width, int height, int i){
        Log.e("", "saveImage: " + filePath);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        File imageFile = new File(filePath);
        if (!imageFile.exists()) {
            if (!imageFile.getParentFile().exists()) {
                imageFile.getParentFile().mkdirs();
            }
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            FileOutputStream out = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 65, out);
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            bitmap.recycle();
        }
    }
    private static void test_generateProjectFrame()
    {
        // The FrameParam is built from a draft JSON path. Its imgWidth and imgHeight size each
        // bitmap decoded in the callback.
        FrameParam param = new FrameParam("/storage/emulated/0/Marvel/Draft/draft_origin_multi/draft.json");
        ToolBox.generateProjectFrame(param, new OnFrameCallback() {
            @Override
            public boolean onFrame(ByteBuffer buffer, long timestamp, int index) {
                // The frame file name embeds the timestamp and index, for example timestamp 40000
                // and index 1 give /sdcard/thumb/TEST_CASE_40000_1.jpg.
                String imgPath = new StringBuffer()
                        .append("/sdcard/thumb").append("/")
                        .append(LOG_TAG)
                        .append("_").append(timestamp)
                        .append("_").append(index)
                        .append(".jpg")
                        .toString();
                TestCase.saveAsJpegImage(imgPath,
                        buffer, timestamp, param.imgWidth, param.imgHeight, index);
                return false;
            }

            @Override
            public void onEnd() {
                Log.e(LOG_TAG, "onEnd");
            }
        });
    }

    private static void test_generateVideoFrame()
    {
        // Does the same as test_generateProjectFrame, but the source is a video file and the
        // toolbox call is generateVideoFrame.
        FrameParam param = new FrameParam("/sdcard/Marvel/Draft/t1source/output.mp4");
        ToolBox.generateVideoFrame(param, new OnFrameCallback() {
            @Override
            public boolean onFrame(ByteBuffer buffer, long timestamp, int index) {
                String imgPath = new StringBuffer()
                        .append("/sdcard/thumb").append("/")
                        .append(LOG_TAG)
                        .append("_").append(timestamp)
                        .append("_").append(index)
                        .append(".jpg")
                        .toString();

                TestCase.saveAsJpegImage(imgPath,
                        buffer, timestamp, param.imgWidth, param.imgHeight, index);

                return false;
            }

            @Override
            public void onEnd() {
                Log.e(LOG_TAG, "onEnd");
            }
        });
    }

    private static void test_getResourceInfo(){
        HashMap<String, String> info = new HashMap<String , String>();
        // getResourceInfo fills the supplied map, which is then logged through its toString.
        ToolBox.getResourceInfo("/sdcard/a.mp4",info);
        Log.e(LOG_TAG, info.toString());
    }

    public static void test()
    {
    }
}
