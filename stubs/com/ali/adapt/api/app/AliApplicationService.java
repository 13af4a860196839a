// Stand-in for the adapter layer's application service (com.ali.adapt.api.app.AliApplicationService), as AliApplicationServiceImpl implements it: the app and its context.
package com.ali.adapt.api.app;

import android.app.Application;
import android.content.Context;

public interface AliApplicationService {
    Application getApplication();

    Context getApplicationContext();
}
