// Stand-in for the host's Application class (com.taobao.tao.TaobaoApplication): sApplication is the running application.
package com.taobao.tao;

import android.app.Application;
import android.content.Context;

import com.taobao.android.lifecycle.PanguApplication;

public class TaobaoApplication extends PanguApplication {
    /** The running application, which bundles start their own Applications on. */
    public static Application sApplication = Globals.getApplication();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sApplication = this;
    }
}
