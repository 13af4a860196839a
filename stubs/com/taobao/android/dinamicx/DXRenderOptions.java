// Stand-in for the DinamicX engine's render options (com.taobao.android.dinamicx.DXRenderOptions): the user context a render carries; a_2 builds them.
package com.taobao.android.dinamicx;

public class DXRenderOptions {
    public final v userContext;

    DXRenderOptions(v userContext) {
        this.userContext = userContext;
    }

    public static class a_2 {
        private v userContext;

        public a_2 a(v userContext) {
            this.userContext = userContext;
            return this;
        }

        public DXRenderOptions a() {
            return new DXRenderOptions(userContext);
        }
    }
}
