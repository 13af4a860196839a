package app.media;

import android.app.Activity;
import android.app.Application;

import com.taobao.application.common.d;
import com.taobao.tao.Globals;
import com.taobao.tao.util.GetAppKeyFromSecurity;
import com.taobao.wopccore.service.b;

/**
 *
 * WOPC app info service provider
 */
public class AppInfoProvider implements b {
    /**
     * Each method reads a global accessor on every call; nothing is cached here. d() always
     * returns "AliApp".
     */
    @Override
    public Application a() {
        return Globals.getApplication();
    }

    @Override
    public String b() {
        return GetAppKeyFromSecurity.getAppKey(0);
    }

    @Override
    public Activity c() {
        return d.b();
    }

    @Override
    public String d() {
        return "AliApp";
    }
}
