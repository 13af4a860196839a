/*
 * Holds one recorded segment's clips, thumbnail, file path and duration; release deletes its
 * files.
 */
package app.core;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.clip.VideoClip;

import java.util.List;

public class SegmentClip {

    public static transient volatile IpChange $ipChange;


    public List<VideoClip> clips;
    public Bitmap thumbnail;
    public String path;
    public long duration;

    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            // Each clip's video file is deleted, then the segment's own path.
            if (clips != null && !clips.isEmpty()) {
                for (VideoClip clip : clips) {
                    TaopaiFileUtils.deleteFile(clip.videoFile);
                }
            }

            TaopaiFileUtils.deleteFile(path);

        }
    }
}
