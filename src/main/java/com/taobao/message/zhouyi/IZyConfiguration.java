/*
 * Host settings a caller supplies: the Application, a debug flag and a TTID string.
 */
package com.taobao.message.zhouyi;

import android.app.Application;

public interface IZyConfiguration {
    public Application getApplication();
    public boolean isDebug();
    public String getTTID();
}
