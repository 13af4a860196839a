/*
 * Holds one font's family and source plus the pages waiting for it, and pushes the font to those
 * pages once a local file path arrives. Pages queue through addPendingPage; setFilePath then, if
 * the file exists, registers the family for each queued page through WXFontBridge and clears the
 * queue, or resets all state if the path is empty or the file is missing. The pendingPages list
 * serves as its own lock for every read and write.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.render.bridge.WXFontBridge;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FontFace {
    public static transient volatile IpChange $ipChange;
    private String family;
    private String source;
    private String filePath;
    private List<String> pendingPages;
    /**
     * Starts false and is set false again by reset; while it is false, addPendingPage accepts
     * pages.
     */
    private boolean registered;
    /**
     * Set only through setFailed and cleared by reset.
     */
    private boolean failed;

    public FontFace(String family, String source) {
        this.family = family;
        this.source = source;
        pendingPages = new ArrayList<>();
        registered = false;
    }

    public void setFilePath(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, filePath});
            return;
        }

        this.filePath = filePath;
        // The path is stored first so registerPendingPages checks the new value.
        registerPendingPages();
    }

    public void addPendingPage(String page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, page});
            return;
        }
        if (!registered) {
            // The same lock guards the loop in registerPendingPages, so no page is added between
            // registration and the clear.
            synchronized (pendingPages) {
                pendingPages.add(page);
            }
        }
    }

    public boolean isRegistered() {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return (boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
        return registered;
    }

    public boolean isFailed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return (boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this});
        return failed;
    }

    public void setFailed(boolean failed) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(failed)});
            return;
        }
        this.failed = failed;
    }

    public boolean matches(String page, String name) {
        IpChange ipChange = $ipChange;

        if (ipChange != null)
            return (boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, page, name});

        // True only when family equals page and source equals name, in that argument order.
        return family.equals(page) && source.equals(name);
    }

    private void registerPendingPages() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // Example: a null or empty path, or one naming no existing file, skips registration and
        // calls reset, dropping every queued page.
        if(!TextUtils.isEmpty(filePath) && (new File(filePath)).exists()){
            synchronized (pendingPages) {
                for (String page : pendingPages) {
                    WXFontBridge.addPageFont(page, family, filePath);
                }
                // Cleared inside the lock, so each queued page is registered once per successful
                // path.
                pendingPages.clear();
            }
        }else{
            reset();
        }
    }

    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        registered = false;
        failed = false;
        synchronized (pendingPages) {
            pendingPages.clear();
        }
    }
}
