package com.taobao.ugcvision.liteeffect;

public class LiteEffectController {

    /**
     * The constants are grouped by phase: view setup, resource preparation, preview, then export,
     * with a failure state for preparation and export.
     */
    public static enum State {
        STATE_UNKNOWN,

        STATE_VIEW_CREATED,
        STATE_SURFACE_BIND,

        STATE_RES_PREPARE_FAILED,
        STATE_RES_PREPARED,

        STATE_READY,
        STATE_START_PREVIEW,
        STATE_PREVIEW_PROGRESS_CHANGED,
        STATE_PAUSE_PREVIEW,
        STATE_STOP_PREVIEW,

        STATE_START_EXPORT,
        STATE_EXPORT_PROGRESS_CHANGED,
        STATE_EXPORTED,
        STATE_EXPORTED_FAILED;
    }
}
