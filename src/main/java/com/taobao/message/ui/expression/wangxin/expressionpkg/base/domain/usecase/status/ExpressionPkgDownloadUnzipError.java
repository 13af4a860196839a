/*
 * Describes why preparing an expression package failed: one of four error codes plus an optional
 * custom message. getMsg prefers a message supplied through setMsg and otherwise returns the
 * string resource loaded for the code when the class was initialised.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.status;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;

public class ExpressionPkgDownloadUnzipError {

    public static transient volatile IpChange $ipChange;

    public static final int ERROR_NO_SDCARD = 0;
    public static final int ERROR_DOWNLOAD_ERROR = 1;
    public static final int ERROR_UNZIP_ERROR = 2;
    public static final int ERROR_OTHER = 3;

    /**
     * Indexed by code: entry 0 is for ERROR_NO_SDCARD and entry 3 for ERROR_OTHER. It is filled
     * once in the static initialiser, so Env.getApplication() must return the application when
     * this class is first used.
     */
    private static final String[] msgs;

    static {
        msgs = new String[] {
            Env.getApplication().getString(R.string.download_error_sdcard_not_exist),
            Env.getApplication().getString(R.string.download_error),
            Env.getApplication().getString(R.string.hybrid_app_error_unzip),
            Env.getApplication().getString(R.string.hybrid_app_error_other)
        };
    }


    private int code;
    private String msg;

    /**
     * The code is not range-checked. Without a custom message, getMsg works only for codes 0 to 3,
     * and any other code throws ArrayIndexOutOfBoundsException on msgs.
     */
    public ExpressionPkgDownloadUnzipError(int code) {
        this.code = code;
    }

    public int getCode() {
        IpChange change = $ipChange;
        if (change != null) {
            Object [] objects = new Object[]{this};
            return ((Number) change.ipc$dispatch("getCode.()I", objects)).intValue();
        } else {
            return code;
        }
    }


    public String getMsg() {
        IpChange change = $ipChange;
        if (change != null) {
            Object [] objects = new Object[]{this};
            return (String) change.ipc$dispatch("getMsg.()Ljava/lang/String;", objects);
        } else {
            // Example: new ExpressionPkgDownloadUnzipError(2) returns the unzip error resource
            // until setMsg supplies different text.
            return msg != null ? msg : msgs[code];
        }
    }

    public void setMsg(String msg) {
        IpChange change = $ipChange;
        if (change != null) {
            Object [] objects = new Object[]{this, msg};
            change.ipc$dispatch("setMsg.(Ljava/lang/String;)V", objects);
        } else {

            this.msg = msg;
        }
    }
}
