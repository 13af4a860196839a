/*
 * Defines an unchecked upload error that carries an integer code, plus static factories that map
 * the known codes to exceptions with fixed Chinese messages. generateAndHandleExceptionByCode
 * builds the exception through generateExceptionByCode and then passes it to the
 * UploadExceptionManager singleton before returning it, so that route needs a handler installed
 * first. Each method first checks the static $ipChange hook and, when it is set, forwards the call
 * through ipc$dispatch instead of running its own body.
 */
package com.alibaba.sharkupload.core.exception;

import com.android.alibaba.ip.runtime.IpChange;

public class UploadException extends RuntimeException {
    public static transient volatile IpChange $ipChange;

    /**
     * Set only by the (int, String) constructor; the cause-based constructors leave it at 0, which
     * matches none of the CODE_ constants.
     */
    private int code;

    public UploadException(int code, String message) {
        super(message);
        this.code = code;
    }

    public UploadException(Throwable cause) {
        super(cause);
    }

    public UploadException(Throwable cause, String message) {
        super(message, cause);
    }

    public int getCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("getCode.()I", new Object[]{this})).intValue();
        }
        return code;
    }

    public static final int CODE_INIT_SERVICE_CALLED_AGAIN = 0xFF00;

    public static final int CODE_REQUEST_IS_NULL = 0xFF01;

    public static final int CODE_CREATE_FILE_KEY_ERROR = 0xFFA1;

    public static final int CODE_UNKNOWN_ERROR = 0xFFFF;

    public static UploadException generateExceptionByCode(int code ) {
        UploadException exception;

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            exception = (UploadException)ipChange.ipc$dispatch("generateExceptionByCode.(I)Lcom/alibaba/sharkupload/core/exception/UploadException;", new Object[]{Integer.valueOf(code)});
        } else {
            // Any code outside the three listed constants falls to default, e.g. 0x1234 yields an
            // exception carrying CODE_UNKNOWN_ERROR (0xFFFF), not the code passed in.
            switch (code) {
                case CODE_INIT_SERVICE_CALLED_AGAIN:
                    exception = new UploadException(CODE_INIT_SERVICE_CALLED_AGAIN, "不允许重复初始化service");
                    break;
                case CODE_REQUEST_IS_NULL:
                    exception = new UploadException(CODE_REQUEST_IS_NULL, "request不能为Null");
                    break;
                case  CODE_CREATE_FILE_KEY_ERROR:
                    exception = new UploadException(CODE_CREATE_FILE_KEY_ERROR, "文件filekey计算出错(文件不存在或者长度为0)");
                    break;
                case CODE_UNKNOWN_ERROR:
                default:
                    exception = new UploadException(CODE_UNKNOWN_ERROR, "未知错误");
                    break;
            }
        }

        return exception;
    }

    public static UploadException generateAndHandleExceptionByCode(int code ) {
        UploadException exception;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            exception = (UploadException)ipChange.ipc$dispatch("generateAndHandleExceptionByCode.(I)Lcom/alibaba/sharkupload/core/exception/UploadException;", new Object[]{Integer.valueOf(code)});
        } else {
            exception = generateExceptionByCode(code);
            // Runs the manager's handler synchronously before returning; if no handler was ever
            // set, this throws NullPointerException and the exception is never returned.
            UploadExceptionManager.getInstance().handle(exception);
        }
        return exception;
    }
}
