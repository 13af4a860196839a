// Stand-in for the DinamicX engine's global settings (com.taobao.android.dinamicx.g): the image interface, the debug switch and the app's extra widgets and data parsers; a_2 builds them.
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.widget.t;

import app.media.Callback2;
import app.media.ComponentParser;

public class g {
    public com.taobao.android.dinamicx.widget.u imageInterface;
    public boolean debug;
    public Callback2<t> widgets;
    public Callback2<ComponentParser> parsers;

    public static class a_2 {
        private final g config = new g();

        public a_2 a(com.taobao.android.dinamicx.widget.u imageInterface) {
            config.imageInterface = imageInterface;
            return this;
        }

        public a_2 a(boolean debug) {
            config.debug = debug;
            return this;
        }

        public a_2 b(Callback2<t> widgets) {
            config.widgets = widgets;
            return this;
        }

        public a_2 a(Callback2<ComponentParser> parsers) {
            config.parsers = parsers;
            return this;
        }

        public g a() {
            return config;
        }
    }
}
