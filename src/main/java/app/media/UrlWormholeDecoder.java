package app.media;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;

/**
 * Opens the page of a scanned code: type 1 a product code, type 3 a medicine code whose page the
 * scan server has looked up (url). A product code's page is the scan server's too; without an
 * address for it nothing is opened.
 */
public class UrlWormholeDecoder {
    private final Context context;

    public UrlWormholeDecoder(Context context) {
        this.context = context;
    }

    /** True when a page was opened for the code. */
    public boolean openLink(String code, int type, String url) {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(url)) {
            return false;
        }
        return Nav.from(context).toUri(url);
    }
}
