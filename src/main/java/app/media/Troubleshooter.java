/*
 * Gates a hidden troubleshooting page behind two conditions: a probe image must have loaded, and
 * the user must enter a fixed command string. fetchTroubleshooterFlag loads an image whose URL
 * comes from remote configuration and sets the enabled flag from the load's outcome; handleCommand
 * opens the troubleshooter only when that flag is already true, returning whether it navigated.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.ContextHolder;
import com.taobao.orange.OrangeConfig;
import com.taobao.phenix.intf.Phenix;

/**
 * 排查工具入口：探测图片加载成功后，输入口令才可打开排查页面
 */
public class Troubleshooter {
    /**
     * Created eagerly, so the flag is shared for the life of the process.
     */
    private static Troubleshooter instance = new Troubleshooter();
    private boolean troubleshooterEnabled = false;

    private Troubleshooter() {
    }

    public static Troubleshooter getInstance() {
        return instance;
    }

    public boolean handleCommand(String val) {
        if ("@tppc@".equals(val)) {
            return openTroubleshooter();
        }
        return false;
    }

    private boolean openTroubleshooter() {
        if (troubleshooterEnabled) {
            Nav.from(ContextHolder.getContext()).toUri("ihome://com.taobao.tools/troubleshooter");
            return true;
        }
        return false;
    }

    public void fetchTroubleshooterFlag() {
        String urlLink = OrangeConfig.getInstance().getConfig("ihome_app_config", "innerNetFileUrlSearch",
                "http://images.example/tps/TB1Krduaow7LKJjyzdKXXaShXXa-60-60.png");
        // An empty configured URL skips the probe and leaves the flag as it was.
        if (TextUtils.isEmpty(urlLink)) {
            return;
        }
        Phenix.instance().load(urlLink).succListener(new ResultListener<ImageSuccessEvent>() {
            @Override
            public boolean onHappen(ImageSuccessEvent imageSuccessEvent) {
                troubleshooterEnabled = true;
                return true;
            }
        }).failListener(new ResultListener<ErrorEvent2>() {
            @Override
            public boolean onHappen(ErrorEvent2 errorEvent2) {
                troubleshooterEnabled = false;
                return false;
            }
        }).fetch();
    }
}
