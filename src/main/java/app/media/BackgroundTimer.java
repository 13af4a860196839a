package app.media;

import com.taobao.application.common.impl.ConfigProviderImpl;

/**
 * Writes the app's background state into the APM config, where it is read back as
 * "isInBackground" and, once the app has stayed in the background past the long timeout,
 * "isFullInBackground".
 */
public class BackgroundTimer {

    public void setInBackground(boolean inBackground) {
        ConfigProviderImpl.getInstance().putBoolean("isInBackground", inBackground);
    }

    public void setBackgroundTimeout(boolean timedOut) {
        ConfigProviderImpl.getInstance().putBoolean("isFullInBackground", timedOut);
    }
}
