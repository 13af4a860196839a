package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;

import com.taobao.ugcvision.core.loader.MaterialFile;
import com.taobao.ugcvision.core.loader.TextLoader;
import com.taobao.ugcvision.core.script.models.TextModel;
import com.taobao.ugcvision.core.script.models.VisualBaseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The lite effect engine's text loader: a text model's typeface by its font name, the style of
 * each font and slant kept once resolved; a font it does not know is the default typeface. As the
 * engine's TextLoader it resolves a clip's texts ahead of drawing.
 */
public class TextTypefaceCache implements TextLoader {
    protected final Map<String, TextLoader.TextStyle> typefaceCache = new HashMap<>();

    public TextLoader.TextStyle createTypeface(TextModel textModel) {
        String key = textModel.fontName + "|" + textModel.obliqueEnable;
        TextLoader.TextStyle style = typefaceCache.get(key);
        if (style == null) {
            style = new TextLoader.TextStyle(Typeface.DEFAULT, textModel.obliqueEnable ? Typeface.ITALIC : Typeface.NORMAL);
            typefaceCache.put(key, style);
        }
        return style;
    }

    /** Resolves the style of each text of the clip ahead of drawing; always true. */
    @Override
    public boolean loadText(Context context, @Nullable MaterialFile materialFile, Clip2 clip) {
        if (clip != null && clip.getVisuals() != null) {
            for (VisualBaseModel visual : clip.getVisuals()) {
                if (visual instanceof TextModel) {
                    resolveStyle((TextModel) visual);
                }
            }
        }
        return true;
    }

    @Override
    public TextLoader.TextStyle resolveStyle(TextModel model) {
        return createTypeface(model);
    }
}
