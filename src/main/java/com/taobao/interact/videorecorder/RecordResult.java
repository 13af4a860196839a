package com.taobao.interact.videorecorder;

/**
 * How a recording ended (written from its caller, which shows it as text): the video made, or the
 * reason there is none.
 */
public class RecordResult {

    private final VideoResult video;
    private final String errorMessage;

    public RecordResult(VideoResult video, String errorMessage) {
        this.video = video;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return video != null;
    }

    public VideoResult getVideo() {
        return video;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return isSuccess() ? "RecordResult{video=" + video + "}" : "RecordResult{error=" + errorMessage + "}";
    }
}
