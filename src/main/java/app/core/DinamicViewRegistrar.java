/*
 * Registers two DinamicX view constructors, "XIconFontView" and "HImageView", with the
 * TemplateRegistry singleton. A static flag makes later ensureRegistered calls skip the work after
 * the first one completes. registerViews can also be called directly, which bypasses the flag.
 */
package app.core;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.trade.detail.dinamicx.component.ImageViewSeniorConstructor;
import com.taobao.homeai.trade.detail.dinamicx.component.TIconFontViewConstructor;

import app.media.TemplateRegistry;

public class DinamicViewRegistrar {

    public static transient volatile IpChange $ipChange;

    /**
     * Set once registerViews returns, even when registration threw and was only logged.
     */
    private static boolean registered = false;

    public static void ensureRegistered() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
        } else if (!registered) {
            registerViews();
            registered = true;
        }
    }

    public static void registerViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[0]);
            return;
        }
        try {
            TemplateRegistry.getInstance().registerViewConstructor("XIconFontView", new TIconFontViewConstructor());
            TemplateRegistry.getInstance().registerViewConstructor("HImageView", new ImageViewSeniorConstructor());
        } catch (Exception e) {
            Log.e("DinamicException", "DinamicX registerView failed", e);
        }
    }
}
