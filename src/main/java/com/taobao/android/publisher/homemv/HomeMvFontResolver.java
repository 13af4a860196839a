/*
 * Resolves the typeface for a text model by extending a cache-backed resolver. On a cache miss,
 * keyed by font name plus slant flag, it builds a new style. It uses a font already registered
 * with the weex TypefaceUtil, or else an asset file looked up in a two-entry name-to-path map. On
 * a cache hit or any thrown error it defers to the superclass. The map is filled once at class
 * load, and a static dispatch method lets a patch reach the superclass implementation.
 */
package com.taobao.android.publisher.homemv;

import android.graphics.Typeface;
import android.util.ArrayMap;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppGlobals;
import com.taobao.ugcvision.core.loader.TextLoader;
import com.taobao.ugcvision.core.script.models.TextModel;
import com.taobao.weex.utils.FontDO;
import com.taobao.weex.utils.TypefaceUtil;

import java.util.Map;

import app.core.TextTypefaceCache;

/**
 * 字体解析：未缓存时优先使用已注册的字体，其次读取资源包中的字体文件
 */
public class HomeMvFontResolver extends TextTypefaceCache {
    public static transient volatile IpChange $ipChange;
    private static String boldFontName = "AlibabaPuHuiTiB";
    private static String lightFontName = "AlibabaPuHuiTiH";
    private static String boldFontPath = "fonts/puhuiti_b.ttf";
    private static String lightFontPath = "fonts/puhuiti_h.ttf";
    /**
     * Only the two puhuiti names are mapped, so any other font name yields a null asset path
     * further down.
     */
    private static final Map<String, String> fontPathMap = new ArrayMap<>();
    static {
        fontPathMap.put(boldFontName, boldFontPath);
        fontPathMap.put(lightFontName, lightFontPath);
    }

    @Override
    public TextLoader.TextStyle createTypeface(TextModel textModel) {
        IpChange change = $ipChange;
        if (change != null) {
            return (TextLoader.TextStyle) change.ipc$dispatch("a.(Lcom/taobao/ugcvision/core/script/models/TextModel;)Lcom/taobao/ugcvision/core/loader/c$a;", new Object[]{this, textModel});
        }
        String fontName = textModel.fontName;
        try {
            // Only a name and slant not yet in typefaceCache are built here, and the result is not
            // stored in typefaceCache by this method.
            if (typefaceCache.get(fontName + "|" + textModel.obliqueEnable) == null) {
                FontDO fontDO = TypefaceUtil.getFontDO(fontName);
                Typeface typeface;
                if (fontDO != null && fontDO.getTypeface() != null) {
                    typeface = fontDO.getTypeface();
                } else {
                    // If the name is not in fontPathMap the path is null, and any failure raised
                    // here is caught below, which sends the model to the superclass.
                    typeface = Typeface.createFromAsset(AppGlobals.getApplication().getAssets(), fontPathMap
                        .get(fontName));
                }
                // The slant is carried as a style flag next to the typeface rather than baked into
                // the typeface itself.
                int style = textModel.obliqueEnable ? Typeface.ITALIC : Typeface.NORMAL;
                TextLoader.TextStyle textStyle = new TextLoader.TextStyle();
                textStyle.typeface = typeface;
                textStyle.style = style;
                return textStyle;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        //缓存中已有或加载失败时交给父类处理
        return super.createTypeface(textModel);
    }

    // 热修复补丁调用父类实现的入口
    public static Object ipc$super(HomeMvFontResolver resolver, String name, Object... args) throws InstantReloadException {
        // Dispatch is by the hash of the requested name. Only one hash is routed to
        // superCreateTypeface, and any other name throws InstantReloadException.
        switch (name.hashCode()) {
            case 842022805:
                return resolver.superCreateTypeface((TextModel) args[0]);
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/android/publisher/homemv/d"));
        }
    }

    /**
     * A static method cannot call super on an instance, so this private bridge makes the
     * superclass call on the resolver's behalf.
     */
    private TextLoader.TextStyle superCreateTypeface(TextModel textModel) {
        return super.createTypeface(textModel);
    }
}
