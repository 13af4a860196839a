/*
 * Defines the protocol shared with the short-video recorder and player pages. It covers page URIs
 * and paths, the intent extra keys for what a recording returns, scene and upload-status codes,
 * recording-source types, and broadcast action names for upload. Two key sets name the same result
 * fields: the plain set and an EXTRA_TB_ set. ShortVideoKitProcesser reads the plain key first and
 * falls back to the TB key when the value is empty or 0.
 */
package com.taobao.message.ui.biz.video.protocal;

/**
 * 指定录制小视频的传递参数的协议
 */

public interface IVideoProtocal {
    /**录制小视频的协议1
     */
    public static final String RECORD_ACTION_URI = "http://video.app.example/av/imrecorder.html";
    /**
     * Each *_PATH equals the path part of its *_URI, so matching a page by path or by full URI
     * stays consistent only if both are changed together.
     */
    public static final String RECORD_ACTION_PATH = "/av/imrecorder.html";
    /**播放录制小视频的协议 2
     */
    public static final String PLAY_ACTION_URI = "http://video.app.example/av/implayer.html";
    public static final String PLAY_ACTION_PATH = "/av/implayer.html";

    /**
     * 录制小视频，返回的类型资源
     */
    public static final String EXTRA_TERMINAL_TYPE = "terminalType";
    public static final String EXTRA_SITUATION_TYPE = "situationType";
    public static final String EXTRA_MSGID = "msgId";
    /**
     * Duration, size, width and height are read as int extras by the result handler, with 0
     * treated as absent.
     */
    public static final String EXTRA_VIDEO_DURATION = "videoDuration";
    public static final String EXTRA_VIDEO_SIZE = "videoSize";
    public static final String EXTRA_VIDEO_PATH = "videoPath";//本地视频地址
    public static final String EXTRA_FRAME_PIC_PATH = "framePicPath";//"framePicPath": 本次视频的第一帧图片
    public static final String EXTRA_FRAME_PIC_WIDTH = "framePicWidth";
    public static final String EXTRA_FRAME_PIC_HEIGHT = "framePicHeight";




    /**
     * This key is the same string as EXTRA_SITUATION_TYPE, and EXTRA_TB_VIDEO_SIZE equals
     * EXTRA_VIDEO_SIZE. Those two fields therefore read the same extra under either name.
     */
    public static final String EXTRA_TB_SITUATION_TYPE = "situationType";
    public static final String EXTRA_TB_FRAME_PIC_PATH = "coverImage";
    public static final String EXTRA_TB_VIDEO_PATH = "videoURL";
    public static final String EXTRA_TB_VIDEO_DURATION = "duration";
    public static final String EXTRA_TB_VIDEO_SIZE = "videoSize";
    public static final String EXTRA_TB_FRAME_PIC_WIDTH = "width";
    public static final String EXTRA_TB_FRAME_PIC_HEIGHT = "height";

    public static final String EXTRA_MAX_DURATION ="maxDuration";
    public static final String EXTRA_MIN_DURATION ="minDuration";
    public static final String EXTRA_QUALITY ="quality";




    /**
     * Scene codes 101 to 103 say what the recorded video will be used for.
     */
    public static final int S_FOR_SEND_VIDEO = 101;//sendvideo

    public static final int S_FOR_PUBLISH = 102;//发布按钮

    public static final int S_FOR_OTHER = 103;//小视频转发给其他人，或者截图转发给其他人

    //******************以下是发端返回上传的各种上传状态***********************************/
    public static final int UPLOAD_NIL = 0;//未开始

    /**
     * Upload status 0 means not started, and 10 to 13 cover init, in progress, success and
     * failure. They are not declared in numeric order, so compare by name.
     */
    public static final int UPLOAD_DOING = 11;//上传中

    public static final int UPLOAD_INIT = 10;//初始化

    public static final int UPLOAD_SUCCESS = 12;//上传视频完成


    public static final int UPLOAD_FAIL = 13;//上传视频失败


    /**
     * Keys for the fields carried by upload requests and results, including the network paths of
     * the uploaded video and cover frame.
     */
    public static final String EXTRA_UPLOAD_TARGET = "uploadTarget";

    public static final String EXTRA_UPLOAD_ID = "uploadID";

    public static final String EXTRA_UPLOAD_STATUS = "uploadStatus";

    public static final String EXTRA_UPLOAD_RESULT = "uploadResult";

    public static final String EXTRA_UPLOAD_ERRORMSG = "uploadErroMsg";

    public static final String EXTRA_UPLOAD_PROGRESS = "uploadProgress";

    public static final String EXTRA_NET_VIDEO_PATH = "netVideoPath";

    public static final String EXTRA_NET_FRAME_PIC_PATH = "netFramePicPath";

    public static final String EXTRA_UPLOAD_TOKEN = "uploadToken";

    public static final String EXTRA_NET_VIDEONAME = "netVideoName";
    //*****************indicate the source where the video is recording****************************************/

    public static final int WANGXIN_TYPE = 0;

    /**
     * Recording source types take the values 0 to 3.
     */
    public static final int SHOUTAO_TYPE = 1;

    public static final int OPENIM_TYPE = 2 ;

    public static final int TM_TYPE = 3 ;

    /**
     * The ST_ pages follow the same path and URI pairing as the record and play pages above, and
     * add a preview page.
     */
    public static final String ST_RECORD_PATH = "/av/imstrecorder.html";
    public static final String ST_RECORD_ACTION_URI = "http://video.app.example/av/imstrecorder.html";
    public static final String ST_PREVIEW_PATH = "/av/imstpreview.html";
    public static final String ST_PREVIEW_ACTION_URI = "http://video.app.example/av/imstpreview.html";
    public static final String ST_PLAY_PATH = "/av/imstplayer.html";
    public static final String ST_PLAY_ACTION_URI = "http://video.app.example/av/imstplayer.html";


    /**
     * Action names for upload, upload result and upload token. Only the strings are defined here.
     */
    public static final String ST_UPLOAD_ACTION = "com.alibaba.mobileim.uploadvideo";

    public static final String ST_UPLOAD_RESULT_ACTION = "com.alibaba.mobileim.uploadvideoresult";

    public static final String ST_UPLOAD_TOKEN_ACTION = "com.alibaba.mobileim.uploadvideotoken";
}
