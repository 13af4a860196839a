/*
 * Describes an app instance: its info and model, loaded, ready and closed state, active flag,
 * extras and release.
 */
package app.media;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.e;

public interface AppContext2 {

    AppInfo2 getAppInfo();

    String getAppId();
    e getAppModel();

    boolean isLoaded();

    boolean isReady();

    boolean isClosed();

    void setActive(boolean active);


    Bundle getExtras();

    void release();
}
