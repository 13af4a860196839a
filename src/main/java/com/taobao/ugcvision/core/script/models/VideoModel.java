/*
 * A visual video element that refers to its media through src.
 */
package com.taobao.ugcvision.core.script.models;

import java.io.Serializable;

public class VideoModel extends VisualBaseModel implements Serializable {
    public String src;
    public int speed;//视频播放速度
    public int mask;//遮罩类型
}
