/*
 * Callback interface an editor uses to report playback state, edited-data changes and command
 * results, with string keys as the type argument. The keys are grouped by section: STATE_PLAYER_*
 * sit with onPlayStateChanged and STATE_DATA_* with onEditorDataChanged. The values are plain
 * strings that mix lower case and camel case and do not always match the constant names letter for
 * letter. Handlers should therefore compare with equals against the constants rather than against
 * retyped text.
 */
package app.media;

/**
 * <p>
 * 编辑-状态回调接口
 */
public interface EditorStateCallback {

    //======================播放状态变化====================
    String STATE_PLAYER_VIDEO_PROGRESS = "state_player_video_progress";
    String STATE_PLAYER_PREPARE = "state_player_prepare";
    String STATE_PLAYER_PLAY = "state_player_play";
    String STATE_PLAYER_PAUSE = "state_player_pause";
    /**
     * Video progress and audio progress are distinct keys, so a handler watching both must check
     * each.
     */
    String STATE_PLAYER_AUDIO_PROGRESS = "state_player_audio_progress";

    /**
     * 视频播放状态回调
     */
    void onPlayStateChanged(String type, Object param);

    //=================编辑数据变化===================

    /**
     * 视频滤镜改变
     */
    String STATE_DATA_FILTERCHNAGE = "state_data_filterchange";
    String STATE_DATA_CAMERASTATECHANGE = "state_data_cameraStateChange";
    String STATE_DATA_VIDEOSPEEDCHANGE = "state_data_videoSpeedChange";
    /**
     * 视频特效改变
     */
    String STATE_DATA_SPEFFECTCHNAGE = "state_data_speffectchange";
    /**
     * 贴纸
     */
    String STATE_DATA_STICKERCHANGE = "state_data_stickerchange";
    /**
     * 字体
     */
    String STATE_DATA_FONTCHANGE = "state_data_fontchange";
    /**
     * 照片标准改变
     */
    String STATE_DATA_IMAGECHANGE = "state_data_imagechange";
    /**
     * 视频裁剪
     */
    String STATE_DATA_VIDEOCUT = "state_data_videocut";
    /**
     * 背景音乐
     */
    String STATE_DATA_EXTERNALSOURCE = "state_data_externalsource";
    /**
     * The volume keys are separate from the external-source key, so a source change and a volume
     * change arrive as different types.
     */
    String STATE_DATA_EXTERNALVOLUME = "state_data_externalvolume";
    String STATE_DATA_INTERNALVOLUME = "state_data_internalvolume";
    /**
     * 美颜(包含美型)
     */
    String STATE_DATA_BEAUTYCHANGE = "state_data_beautychange";
    String STATE_DATA_BEAUTYSHAPECHANGE = "state_data_beautyshapechange";
    /**
     * 录制模式变化
     */
    String STATE_DATA_RECORDMODECHANGE = "state_data_recordModeChange";
    /**
     * The record list key is distinct from the record mode key above.
     */
    String STATE_DATA_RECORDLISTCHANGE = "state_data_recordListChange";
    /**
     * 录像最大时长
     */
    String STATE_DATA_RECORDMAXTIMECHANGE = "state_data_recordMaxTimeChange";
    String STATE_DATA_TIMERMODECHANGE = "state_data_timerModeChange";
    /**
     * 录制状态
     */
    String STATE_DATA_RECORDSTATECHANGE = "state_data_recordStateChange";
    /**
     * 前后置摄像头
     */
    String STATE_DATA_CAMERAFACINGCHANGE = "state_data_cameraFacingChange";
    /**
     * 录像视频比例改变
     */
    String STATE_DATA_VIDEOASPEDTRATIOCHANGE = "state_data_videoAspectratiochange";
    /**
     * 是否有前置摄像头
     */
    String STATE_DATA_HASFONTCAMERAFACING = "state_data_hasFontCameraFacing";
    /**
     * 闪光灯是否可用
     */
    String STATE_DATA_FLASHLIGHTENABLECHANGE = "state_data_flashlightEnableChange";

    /**
     * Flashlight state is a separate key from flashlight availability above.
     */
    String STATE_DATA_FLASHLIGHTSTATECHANGE = "state_data_flashlightStateChange";
    /**
     * 图片编辑页面跳转
     */
    String STATE_DATA_IMAGE_PAGE_CHANGE = "state_data_image_page_change";
    /*************************图片编辑态*********************************/
    String STATE_DATA_IMAGE_STATE_CHANGE = "state_data_image_state_change";

    /**
     * 数据改变
     */
    void onEditorDataChanged(String type);

    //=================命令结果返回===================

    /**
     * 命令返回结果
     */
    void onCommandResponse(String type, Object data);

}
