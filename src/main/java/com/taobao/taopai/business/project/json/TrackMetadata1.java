/*
 * Per-track metadata: identifiers, audio type, source directory, media properties such as frame
 * rate, bit rate and size, trim points, speed and a draft payload. The file directory is kept
 * twice: dirPath is written to JSON, while dir is excluded from serialisation.
 */
package com.taobao.taopai.business.project.json;

import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.tixel.dom.Metadata;
import com.taobao.tixel.dom.v1.Track;

import java.io.File;

public class TrackMetadata1 implements Metadata<Track> {

    public String tid;
    
    public float scrolls;

    public int index;

    public String coverURL;

    public int audioType;
    public int audioTypeId = 0;

    public String name;

    public String dirPath;

    /**
     * Never written to JSON, so after a round trip only dirPath is left and dir is unset until a
     * caller assigns it.
     */
    @JSONField(serialize=false)
    public File dir;

    public float frameRate;

    /**
     * Starts at -1 rather than 0, so an unassigned position cannot be mistaken for the first slot.
     */
    public int position = -1;

    public long totalFrame;

    public long bitRate;

    public float sampleRate;

    public float refInPoint;

    public float refOutPoint;

    public float duration;

    public long fileSize;

    public float in;

    /** Playback speed of the track (the editor's music speed), 1 for normal. */
    public float speed = 1f;

    public float out;

    public String moduleName;

    public int width;

    public int height;

    public int rawIndex;

    public boolean clipped;

    public String draftJson;
}
