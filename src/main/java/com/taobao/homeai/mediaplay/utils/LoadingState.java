package com.taobao.homeai.mediaplay.utils;

/**
 * What a video's loading is recorded under: the id of the video and the page that plays it.
 */
public class LoadingState {
    public String videoId;
    public String pageName;
}
