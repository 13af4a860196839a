package app.media;

import android.app.Activity;
import android.app.Application;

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
}
