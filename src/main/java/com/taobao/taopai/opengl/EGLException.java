/*
 * Checked exception carrying an EGL error code, with the message "action: code". The shorter
 * constructors read EGL14.eglGetError(), so they must be built right after the failing EGL call on
 * that thread.
 */
package com.taobao.taopai.opengl;

import android.opengl.EGL14;

public
class EGLException extends Exception
{
    public final int code;

    public
    EGLException(String action, int code)
    {
        super(action + ": " + code);
        this.code = code;
    }

    public
    EGLException(String action)
    {
        this(action, EGL14.eglGetError());
    }

    public EGLException()
    {
        this("eglGetError()");
    }
}
