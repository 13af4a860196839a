package app.media;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.taobao.share.core.services.ShareServices;
import com.taobao.share.taopassword.busniess.model.TaoPasswordResult;
import com.taobao.share.taopassword.constants.TPAction;
import com.taobao.share.taopassword.constants.TPTargetType;
import com.taobao.share.taopassword.genpassword.model.TaoPasswordContent;
import com.ut.share.data.ShareData;

/**
 * Asks for the password of a share and sends it on: a copy goes to the clipboard, other targets to
 * the share services. No password server is reached here, so a request ends with no password and
 * callers build the text themselves.
 */
public class TaoPasswordService {

    private static final String PREFS = "share_taopassword";
    private static final TaoPasswordService INSTANCE = new TaoPasswordService();

    private final TaoPasswordSender sender = new TaoPasswordSender() {
        @Override
        public void send(Context context, TPTargetType target, String text, ShareCallback callback) {
            if (TextUtils.isEmpty(text)) {
                callback.onEmptyContent(text);
                return;
            }
            if (target == TPTargetType.COPY) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard == null) {
                    callback.onCopyFailed("no clipboard");
                    return;
                }
                clipboard.setPrimaryClip(ClipData.newPlainText("taopassword", text));
                callback.onCopyResult(true);
                callback.onPasswordCached(text);
                return;
            }
            ShareData data = new ShareData();
            data.setText(text);
            ShareServices.share(context, target.name(), data, null);
            callback.onShareResult(true);
        }
    };

    public static TaoPasswordService getInstance() {
        return INSTANCE;
    }

    public void generatePassword(Context context, TaoPasswordContent content, TPAction action, TaoPasswordResultCallback callback, String ttid) {
        requestPassword(context, content, action, callback, ttid);
    }

    public void requestPassword(Context context, TaoPasswordContent content, TPAction action, TaoPasswordResultCallback callback, String ttid) {
        TaoPasswordResult result = new TaoPasswordResult();
        result.errorMsg = "password server unreachable";
        callback.onResult(sender, result);
    }

    /**
     * Keeps the url that was shared last without a password.
     */
    public static void cachePassword(Context context, String url) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("url", url).apply();
    }

    /**
     * No short-url server is reached, so the url stays as it is.
     */
    public String shortenUrl(String url) {
        return url;
    }
}
