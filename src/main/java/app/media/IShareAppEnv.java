package app.media;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.List;

/** What the share module asks of the app it runs in (see IShareBiz.getAppEnv). */
public interface IShareAppEnv {

    String getTTID();

    Application getApplication();

    Activity getTopActivity();

    String getCurPageName();

    String getCacheTaopassword();

    void putCacheTaopassword(String password);

    boolean enableScreenShot();

    List<String> getNotShowDialogActivity();

    String getVideoDecodeLastFrame(String url);

    boolean isPlanB();

    boolean needNavRouter(String url);

    void onApplicationCreate(Application application);

    /** The app's context, for checks that need one. */
    default Context getContext() {
        return getApplication();
    }
}
