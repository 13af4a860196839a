/*
 * Text counterpart of the image loader: loadText handles a Clip2 from an optional MaterialFile and
 * reports success, and resolveStyle maps a TextModel to a TextStyle.
 */
package com.taobao.ugcvision.core.loader;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;

import app.core.Clip2;

import com.taobao.ugcvision.core.script.models.TextModel;

public interface TextLoader {

    boolean loadText(final Context context, @Nullable final MaterialFile materialFile, Clip2 clip);
    TextStyle resolveStyle(TextModel model);

    /**
     * Mutable holder; the no-arg constructor leaves typeface null and style 0.
     */
    class TextStyle {
        public Typeface typeface;
        public int style;

        public TextStyle() {}

        public TextStyle(Typeface tf, int style) {
            this.typeface = tf;
            this.style = style;
        }
    }
}
