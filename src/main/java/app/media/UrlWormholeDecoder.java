package app.media;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;

import java.util.Map;

/**
 * Opens the page of a scanned code: type 1 a product code, type 3 a medicine code whose page the
 * scan server has looked up (url). A product code's page is the scan server's too; without an
 * address for it nothing is opened. The scan page's own link parameters (its wormhole) go with
 * the page opened.
 */
public class UrlWormholeDecoder {
    private final Context context;
    private final UrlWormhole wormhole;

    public UrlWormholeDecoder(Context context) {
        this(context, null);
    }

    public UrlWormholeDecoder(Context context, UrlWormhole wormhole) {
        this.context = context;
        this.wormhole = wormhole;
    }

    /** True when a page was opened for the code. */
    public boolean decode(String code, int type, String url) {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(url)) {
            return false;
        }
        Bundle extras = new Bundle();
        if (wormhole != null) {
            for (Map.Entry<String, Object> param : wormhole.getParams().entrySet()) {
                extras.putString(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return Nav.from(context).withExtras(extras).toUri(url);
    }
}
