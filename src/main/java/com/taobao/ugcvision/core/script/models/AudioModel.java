/*
 * Serializable background-audio description; AudioPlayer2 opens src as an asset path.
 */
package com.taobao.ugcvision.core.script.models;

import java.io.Serializable;

public class AudioModel extends BaseModel implements Serializable {
    public String src;
    public int seekTime;
    public long length;
    public String author;
    public String albumName;
    public int context;
}
