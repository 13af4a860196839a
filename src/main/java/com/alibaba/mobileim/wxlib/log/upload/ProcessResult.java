/*
 * Holds the outcome of one processing step: a code from the constants below, a success flag and
 * description, an optional payload object, and a needBreak flag. The constructor sets only the
 * code, so success stays false until a caller sets it.
 */
package com.alibaba.mobileim.wxlib.log.upload;

public class ProcessResult {
    public static final int CODE_SUCCESS = 200;
    /**
     * 网络不可用
     */
    public static final int CODE_NOT_NETWORK = 201;
    /**
     * 版本未知
     */
    public static final int CODE_APPLICATION_VERSION_UNKNOW = 202;
    /**
     * 未找到server list
     */
    public static final int CODE_SERVER_LIST_NOT_FOUND = 203;
    /**
     * ping失败
     */
    public static final int CODE_PING_NOT_RECEIVED = 204;
    /**
     * 连接server失败
     */
    public static final int CODE_SERVER_LIST_NOT_CONNECTION = 205;
    /**
     * 上传失败
     */
    public static final int CODE_UPLOAD_NOT_SUCCESS = 206;
    /**
     * 文件不存在
     */
    public static final int CODE_FILE_NOT_EXIST = 207;

    public int errorCode;
    public boolean success;
    public String errorDesc;
    public Object obj;
    public boolean needBreak;// 是否需要结束

    public ProcessResult(int errorCode) {
        this.errorCode = errorCode;
    }

}
