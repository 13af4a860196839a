/*
 * Unchecked exception that carries an optional integer code and message. The code-and-message
 * constructor builds its detail text through format, and the getters return the stored fields
 * unless the static hook is set.
 */
package com.taobao.android.sso.v2.launch.exception;

import com.android.alibaba.ip.runtime.IpChange;

public class SSOException extends RuntimeException {
    /**
     * When set, each getter and format pass their call and arguments to this hook through
     * ipc$dispatch instead of running their own bodies; null skips it.
     */
    public static transient volatile IpChange $ipChange;

    private static final long serialVersionUID = -2814983847052662937L;

    private int mCode;
    private String mMsg;

    public SSOException(Integer code, String msg) {
        super(SSOException.format(code, msg));

        // Unboxing means a null code throws NullPointerException here, even though format accepts
        // null.
        mCode = code;
        mMsg = msg;
    }

    public SSOException(Integer code, Throwable throwable) {
        super(throwable);

        // mMsg stays null, so getMsg returns null here.
        mCode = code;
    }

    public SSOException(String msg) {
        super(msg);
        // mCode keeps its default 0.
        mMsg = msg;
    }

    public int getCode() {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? ((Number) ipChange$.ipc$dispatch("getCode.()I", new Object[]{this})).intValue() : mCode;
    }

    public String getMsg() {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (String) ipChange$.ipc$dispatch("getMsg.()Ljava/lang/String;", new Object[]{this}) : mMsg;
    }

    public static String format(Integer code, String msg) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("format.(Ljava/lang/Integer;Ljava/lang/String;)Ljava/lang/String;", new Object[]{code, msg});
        }
        // format(42, "x") gives "SSOException: [42] : x", and format(null, null) gives
        // "SSOException:  : ".
        StringBuilder sb = new StringBuilder();
        sb.append("SSOException: ");

        if (code != null) {
            sb.append("[").append(code).append("]");
        }
        sb.append(" : ");

        if (msg != null) {
            sb.append(msg);
        }

        return sb.toString();
    }
}
