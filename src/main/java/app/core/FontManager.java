/*
 * Process-wide registry of FontFace objects that Weex's font adapter reports to. The constructor
 * registers the singleton with WXSDKManager's font adapter. registerFont stores a fresh FontFace
 * under the font name with the requesting page queued. unregisterFont looks a face up by page,
 * removes it, and either resets it or hands it a file path, which registers the font for its
 * queued pages.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.media.FontAdapter;

public class FontManager implements FontAdapter {
    public static transient volatile IpChange $ipChange;
    private Context context;

    /**
     * Keyed by font name in registerFont; a ConcurrentHashMap, so the methods need no lock of
     * their own.
     */
    private Map<String, FontFace> fontFaces;

    private FontManager(Context context) {
        this.context = context;
        this.fontFaces = new ConcurrentHashMap<>();
        WXSDKManager.getInstance().getFontAdapter().a(this);
    }

    private static volatile FontManager instance;

    /**
     * Double-checked locking on the volatile instance; only the context from the first call is
     * kept, and later contexts are ignored.
     */
    public static FontManager getInstance(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return (FontManager) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ltb/emj;", new Object[]{context});

        if (instance == null) {
            synchronized (FontManager.class) {
                if (instance == null) {
                    instance = new FontManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void registerFont(String page, String name, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, page, name, url});
            return;
        }

        // Any null or empty argument drops the call with no change.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url) || TextUtils.isEmpty(page)) {
            return;
        }
        FontFace face = createFontFace(page, name, url);
        // A second registration under the same name replaces the earlier face and its queued
        // pages.
        fontFaces.put(name, face);

    }

    @Override
    public void unregisterFont(String page, String name, String resultFilePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, page, name, resultFilePath});
            return;
        }

        // Looked up with page as the key; matches then compares the face's family to page and its
        // source to name.
        FontFace fontFace = fontFaces.get(page);
        if (fontFace == null || !fontFace.matches(page, name)) {
            return;
        }

        fontFaces.remove(page);
        if (TextUtils.isEmpty(resultFilePath)) {
            fontFace.reset();
        } else {
            // A non-empty path goes to setFilePath, which registers the font for every queued page
            // when the file exists.
            fontFace.setFilePath(resultFilePath);
        }
    }

    private FontFace createFontFace(String page, String name, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return (FontFace) ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ltb/emk;", new Object[]{this, page, name, url});

        FontFace fontFace = new FontFace(name, url);
        // A fresh FontFace is never registered, so the page is always queued and failed is set
        // true.
        if (!fontFace.isRegistered()) {
            fontFace.addPendingPage(page);
            if (!fontFace.isFailed()) {
                fontFace.setFailed(true);
            }
        }
        return fontFace;
    }
}
