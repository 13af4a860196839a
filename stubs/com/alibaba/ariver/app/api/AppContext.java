// Stand-in for the mini-app kernel's app context (com.alibaba.ariver.app.api.AppContext): the Android context a running mini-app uses.
package com.alibaba.ariver.app.api;

import android.content.Context;

public interface AppContext {
    Context getContext();
}
