package com.taobao.message.ui.messageflow.view.extend.audio;

/**
 * The content of a voice message as the message flow shows it: its URL and duration, the local
 * file once it is downloaded, its recognized text, whether that text shows, and whether it plays.
 */
public class Audio {

    public String url;
    public int duration;
    public String localPath;
    public String audioText;
    public boolean showText;
    public boolean isPlaying;

    public Audio(String url, int duration) {
        this.url = url;
        this.duration = duration;
    }
}
