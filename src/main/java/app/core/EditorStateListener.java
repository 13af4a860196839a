/*
 * Declares the string keys and two callbacks through which EditorViewModel reports player state
 * and edited-data changes to its listeners.
 */
package app.core;

public interface EditorStateListener {

    /**
     * These keys go to onPlayStateChanged. Only the two progress keys carry a non-null value: the
     * end of track 0 for video, or of track 1 for audio.
     */
    String STATE_PLAYER_PREPARE = "state_player_prepare";
    String STATE_PLAYER_PLAY = "state_player_play";
    String STATE_PLAYER_PAUSE = "state_player_pause";

    String STATE_PLAYER_VIDEO_PROGRESS = "state_player_video_progress";
    String STATE_PLAYER_AUDIO_PROGRESS = "state_player_audio_progress";

    /**
     * Data keys go to onEditorDataChanged alone, with no value attached.
     */
    String STATE_DATA_INTERNALVOLUME = "state_data_internalvolume";
    String STATE_DATA_EXTERNALVOLUME = "state_data_externalvolume";

    String STATE_DATA_VIDEOCUT = "state_data_videocut";
    String STATE_DATA_EXTERNALSOURCE = "state_data_externalsource";

    String STATE_DATA_IMAGECHANGE = "state_data_imagechange";
    String STATE_DATA_FONTCHANGE = "state_data_fontchange";
    String STATE_DATA_FILTERCHNAGE = "state_data_filterchange";
    String STATE_DATA_SPEFFECTCHNAGE = "state_data_speffectchange";
    String STATE_DATA_STICKERCHANGE = "state_data_stickerchange";

    void onPlayStateChanged(String state, Object value);

    void onEditorDataChanged(String key);
}
