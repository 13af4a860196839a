// Stand-in for the web container's page client on the UC engine under its short name (android.taobao.windvane.extra.uc, short name n): WVUCWebViewClient.
package android.taobao.windvane.extra.uc;

import android.content.Context;

public class n extends WVUCWebViewClient {
    public n(Context context) {
        super(context);
    }
}
