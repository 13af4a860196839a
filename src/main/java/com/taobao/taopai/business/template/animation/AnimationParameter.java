/*
 * Describes one named animation parameter: its Type, its parsed default and a text field. Type
 * converts raw values with parseValue and renders values back to text with sanitize. Each constant
 * carries its own fallback default, which the one-argument sanitize uses.
 */
package com.taobao.taopai.business.template.animation;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

public class AnimationParameter {

    @Keep
    public enum Type {
        String("") {
            @Override
            public String parseValue(@Nullable Object value) {
                // Any non-null object becomes its toString; null stays null.
                return value != null ? value.toString() : null;
            }

            @Override
            public String sanitize(Object value, Object def) {
                String rv = (value instanceof String) ? (String) value : (String) def;

                // A non-String value falls back to def, then double quotes are backslash-escaped,
                // e.g. say "hi" becomes say \"hi\".
                return rv.replace("\"", "\\\"");
            }
        },
        Color(0) {
            @Override
            public Integer parseValue(@Nullable Object value) {
                // Null, unsupported types, and strings that parseColor rejects all give 0.
                int rv = 0;
                if (null == value) {
                    // Do nothing.
                } else if (value instanceof String) {
                    try {
                        // parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB", e.g.
                        // "#FF0000" gives 0xFFFF0000; its exception is swallowed, so rv stays 0.
                        rv = android.graphics.Color.parseColor((String) value);
                    } catch (Exception ignored) {
                    }
                } else if (value instanceof Integer) {
                    rv = (Integer) value;
                }
                return rv;
            }

            @Override
            public String sanitize(Object value, Object def) {
                Integer color = (value instanceof Integer) ? (Integer) value : (Integer) def;

                // the enum constant "String" hides java.lang.String here
                return java.lang.String.format("#%08X", color);
            }

        };

        /**
         * "" for String and 0 for Color; used as def by the one-argument sanitize.
         */
        public final Object defaultValue;

        Type(Object defaultValue) {
            this.defaultValue = defaultValue;
        }

        public abstract Object parseValue(@Nullable Object text);

        public abstract String sanitize(Object value, Object def);

        public String sanitize(Object value) {
            return sanitize(value, this.defaultValue);
        }

    }

    public final String name;
    public final Object defaultValue;
    public final String defaultText;
    public final Type type;

    /**
     * The fourth argument is stored as defaultText; TemplateAnimation passes the parameter's entry
     * from the name map here.
     */
    public AnimationParameter(String key, Type type, Object defaultValue, String defaultText) {
        this.name = key;
        this.type = type;
        this.defaultValue = defaultValue;
        this.defaultText = defaultText;

    }
}
