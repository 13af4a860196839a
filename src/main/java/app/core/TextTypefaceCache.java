package app.core;

import android.graphics.Typeface;

import com.taobao.ugcvision.core.loader.TextLoader;
import com.taobao.ugcvision.core.script.models.TextModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The lite effect engine's text loader: a text model's typeface by its font name, each font's
 * style kept once resolved; a font it does not know is the default typeface.
 */
public class TextTypefaceCache {
    protected final Map<String, TextLoader.TextStyle> typefaceCache = new HashMap<>();

    public TextLoader.TextStyle createTypeface(TextModel textModel) {
        TextLoader.TextStyle style = typefaceCache.get(textModel.fontName);
        if (style == null) {
            style = new TextLoader.TextStyle(Typeface.DEFAULT, textModel.obliqueEnable ? Typeface.ITALIC : Typeface.NORMAL);
            typefaceCache.put(textModel.fontName, style);
        }
        return style;
    }
}
