package app.media;

import android.app.Activity;
import android.app.Application;

import com.taobao.application.common.ApmFacade;
import com.taobao.tao.Globals;
import com.taobao.tao.util.GetAppKeyFromSecurity;
import com.taobao.wopccore.service.ServiceConfig;

/**
 *
 * WOPC app info service provider
 */
public class AppInfoProvider implements ServiceConfig {
    /**
     * Each method reads a global accessor on every call; nothing is cached here. getAppType() always
     * returns "AliApp".
     */
    @Override
    public Application getContext() {
        return Globals.getApplication();
    }

    @Override
    public String getSecurityKey() {
        return GetAppKeyFromSecurity.getAppKey(0);
    }

    @Override
    public Activity getCurrentActivity() {
        return ApmFacade.getCurrentActivity();
    }

    @Override
    public String getAppType() {
        return "AliApp";
    }
}
