/*
 * Registers two custom view constructors with the template registry, under the names XIconFontView
 * and HImageView. A static flag makes later registerOnce calls return early.
 */
package app.media;

import android.util.Log;

import com.taobao.homeai.trade.detail.dinamicx.component.ImageViewSeniorConstructor;
import com.taobao.homeai.trade.detail.dinamicx.component.TIconFontViewConstructor;

public class ViewRegistrar {

    private static boolean registered = false;
    public static void registerOnce() {
        if(registered){
            return;
        }
        // registerViews catches and logs its own exceptions, so the flag is set even after a
        // failed registration, and later calls will not retry.
        registerViews();
        registered = true;
    }

    /**
     * Public and not guarded by the flag: calling it directly registers both constructors again.
     */
    public static void registerViews(){
        try{
            TemplateRegistry.getInstance().registerViewConstructor("XIconFontView", new TIconFontViewConstructor());
            TemplateRegistry.getInstance().registerViewConstructor("HImageView", new ImageViewSeniorConstructor());
        }catch (Exception e){
            Log.e("DinamicException", "DinamicX registerView failed", e);
        }
    }
}
