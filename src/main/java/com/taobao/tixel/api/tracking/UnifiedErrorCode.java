package com.taobao.tixel.api.tracking;

/**
 * 这是一份错误定义，对 错误来源+错误类型 做的一份定义，交互时必须遵守这里的定义
 */
public @interface UnifiedErrorCode {

    /**
     * 1-00x: MTOP错误
     */
    int ERROR_SDK_MTOP = 10001;

    /**
     * 1-00x: AUS查询错误
     */
    int ERROR_SDK_AUS = 10002;


    /**
     * 3-00x: Camera相关错误
     */
    int ERROR_CAMERA_UNKNOWN = 30000;
    /**
     * Codes have five digits: the first names the source (1 SDK, 2 media, 3 camera, 5 IO) and the
     * last digits the error type, e.g. 30002 is camera permission.
     */
    int ERROR_CAMERA_INITIALIZATION = 30001;
    int ERROR_CAMERA_PERMISSION = 30002;

    /**
     * 2-00x:  遇到的未知错误
     */
    int ERROR_MEDIA_UNKNOWN = 20000;

    /**
     * 2-00x: 拼接出错
     */
    int ERROR_MEDIA_JOIN = 20001;


    /**
     * 2-00x: 编解码出错
     */
    int ERROR_MEDIA_CODEC = 20004;

    /**
     * 2-00x: 格式不支持
     */
    int ERROR_MEDIA_FORMAT = 20008;

    /**
     * 5-00x: IO 相关错误
     * <p>
     * 5-000:  未知错误
     */
    int ERROR_IO_UNKNOWN = 50000;

    /**
     * 5-001:  磁盘空间不足，无法继续进行操作
     */
    int ERROR_IO_NO_SPACE = 50001;

    /**
     * 5-003:  文件不存在
     */
    int ERROR_IO_NOT_FOUND = 50003;

}
