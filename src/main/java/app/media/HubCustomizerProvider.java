/*
 * Maps a module tag to a module instance: the tag "customizer_hub" yields a new
 * HubFragmentProvider, and any other tag yields null.
 */
package app.media;

import com.taobao.taopai.custom.imp.defaultCustom.customizer.videoedit.module.hub.HubFragmentProvider;

public class HubCustomizerProvider extends CustomizerHub {
    @Override
    public CustomModule createModule(String tag){
        CustomModule c = null;
        switch(tag ){
            case "customizer_hub":
                c = new HubFragmentProvider();
                break;
        }
        return c;
    }
}
