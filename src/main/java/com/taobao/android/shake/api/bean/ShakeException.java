/*
 * Checked exception for shake features that carries an integer error code, such as one of the
 * constants below, in the public code field set by its only constructor.
 */
package com.taobao.android.shake.api.bean;

public class ShakeException extends Exception {


    private static final long serialVersionUID = 1L;
    public static final int     NETWORK_ERROR      = 1001;            //网络异常,一定要区别在网络异常的情况
    public static final int     MIC_ERROR          = 1002;            //麦克风出错
    public static final int     WIFI_ERROR         = 1003;            //mac地址出错
    public static final int     BEACON_ERROR       = 1004;            //蓝牙停止扫瞄
    public static final int     UNKNOW_ERROR       = 1005;
    public int code;

    public ShakeException(int code){
        this.code = code;
    }

}
