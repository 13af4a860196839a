/*
 * Picks the parameter builder for a message subtype: audio for 2, image for 1 or 4, and the common
 * builder otherwise.
 */
package com.alibaba.mobileim.upload.args;

/**
 * 不同上传消息内容生产对应的业务参数
 */
public class ChunkUploadArgFactory {


    public static ArgCreator fetchArgCreator(Integer subType) {
        // 2 为语音消息，1 和 4 为图片类消息
        if (subType == 2) {
            return new AudioArgCreator();
        }
        else if (subType == 1 ||
                subType == 4) {
            return new ImageArgCreator();
        }
        return new DefaultArgCreator();
    }
}
