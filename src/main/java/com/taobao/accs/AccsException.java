/*
 * Defines an exception that carries an integer error code alongside the usual message and cause.
 * Both printStackTrace overrides write the code line before the normal trace. When the static
 * $ipChange hook is set, each override forwards the call to it instead of running its own body.
 * ipc$super and the two private bridges let that hook reach the inherited trace printing.
 */
package com.taobao.accs;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * 异常包含错误码
 *
 */
public class AccsException extends Exception {
    /**
     * When non-null, each printStackTrace override passes a signature string plus this and the
     * stream to ipc$dispatch and returns without printing anything itself.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Stays 0 when built with the message-only constructor, since int fields default to zero.
     */
    private int mErrorCode;

    public AccsException(int errorCode) {
        mErrorCode = errorCode;
    }

    public AccsException(String detailMessage) {
        super(detailMessage);
    }

    public AccsException(String detailMessage, int errorCode) {
        super(detailMessage);
        mErrorCode = errorCode;
    }

    public AccsException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        mErrorCode = errorCode;
    }

    public AccsException(Throwable cause, int errorCode) {
        super(cause);
        mErrorCode = errorCode;
    }

    @Override
    public void printStackTrace(PrintStream err) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("printStackTrace.(Ljava/io/PrintStream;)V", new Object[]{this, err});
            return;
        }
        // The code line comes first, so output reads "errorCode = 5" followed by the standard
        // trace.
        err.println("errorCode = " + mErrorCode);
        super.printStackTrace(err);
    }

    @Override
    public void printStackTrace(PrintWriter err) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("printStackTrace.(Ljava/io/PrintWriter;)V", new Object[]{this, err});
            return;
        }
        err.println("errorCode = " + mErrorCode);
        super.printStackTrace(err);
    }

    // Dispatches calls to the superclass implementations by method signature hash.
    public static Object ipc$super(AccsException instance, String methodKey, Object... args) throws InstantReloadException {
        // The target is chosen by the key's hashCode, and an unmatched key throws with the key,
        // its hash and this class name. Both targets are void, so null is returned.
        switch (methodKey.hashCode()) {
            case 485227564:
                instance.super$printStackTrace((PrintWriter) args[0]);
                break;
            case 1575049727:
                instance.super$printStackTrace((PrintStream) args[0]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/accs/AccsException"));
        }
        return null;
    }

    /**
     * These bridges exist because a superclass method can only be invoked with super from inside
     * this class.
     */
    private void super$printStackTrace(PrintWriter writer) {
        super.printStackTrace(writer);
    }

    private void super$printStackTrace(PrintStream stream) {
        super.printStackTrace(stream);
    }
}
