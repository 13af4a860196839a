/*
 * Abstract base for publish controllers: subclasses supply the label, post tag, post update,
 * material application and image path, while this class carries one shared routine that turns a
 * recorded video into a PNG still. saveVideoFrame picks a pictures directory, takes the opening
 * frame through frameAtZero, writes it and hands the new file to the media scanner.
 */
package com.taobao.android.publisher.modules.camera.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.PostTag;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.camera.marvel.MarvelController;
import com.taobao.android.publisher.modules.camera.marvel.MarvelTextData;
import com.taobao.taopai.material.bean.MaterialResource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import app.media.MediaFileUtils;

public abstract class BasePublishController {
    /**
     * When this hook is non-null, saveVideoFrame forwards its call and arguments to it and returns
     * without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public abstract String getLabel();

    public abstract PostTag getPostTag();

    public abstract void updatePost(UgcPost post, String result);

    public abstract void applyMaterialToView(MaterialResource materialResource, MarvelController mMarvelController, ViewGroup mPlaceholderDelegate, Map<String, List<MarvelTextData>> mMarvelTextDataMap);

    public abstract void applyMaterialState(MaterialResource materialResource, MarvelController mMarvelController, Map<String, List<MarvelTextData>> mMarvelTextDataMap, boolean b);

    public abstract void setImagePath(String path);

    // 取视频首帧存为 png 放入相册目录，删除原视频文件后通知媒体库扫描
    public void saveVideoFrame(Context context, String outputPath){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", new Object[] { this, context, outputPath });
            return;
        }
        // A null or empty output path, or a null context, makes the method do nothing: nothing is
        // written, deleted or scanned.
        if (outputPath != null && !outputPath.isEmpty() && context != null) {
            String picturePath = MediaFileUtils.b(context.getApplicationContext());

            // Falls back to the public Pictures directory when the helper returns null or an empty
            // string.
            if (picturePath == null || picturePath.isEmpty()) {
                picturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            }
            File fv = new File(outputPath);
            // A missing video ends the method here, before any retriever is created or any file is
            // written.
            if(!fv.exists()){
                return;
            }
            Bitmap bitmap = frameAtZero(outputPath);

            // Naming by the millisecond clock keeps frames saved at different moments in separate
            // files.
            String path = picturePath+"/"+System.currentTimeMillis() + ".png";
            boolean saved = false;
            try (FileOutputStream fos = new FileOutputStream(path)) {
                // PNG is lossless, so the quality argument has no effect. A false return, or any
                // exception (including one thrown while the stream closes), leaves saved false.
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (Exception e){
                e.printStackTrace();
                saved = false;
            }
            // This runs only when the PNG was written, so the source video is
            // kept when no PNG was written.
            if (saved) {
                fv.delete();
            }
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}  , new String[]{"image/png"}  , null);
        }
    }

    /** The video's frame at time 0; the retriever is released whatever happens. */
    protected static Bitmap frameAtZero(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // getFrameAtTime takes microseconds, so 0 asks for the frame at the very start.
            return retriever.getFrameAtTime(0);
        } finally {
            // Release failures are printed and swallowed so they cannot replace the returned frame
            // or an exception from setDataSource.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
