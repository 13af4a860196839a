/*
 * Collects text for one font family and name until a font file path arrives, then registers each
 * collected text with WXFontBridge.addPageFont against that file. setFilePath is the trigger: a
 * missing or empty path resets the loader and drops everything collected, while a valid one
 * flushes the list and clears it. Text added after a flush waits for the next setFilePath call.
 * The ready flag is set from outside and is only cleared by reset.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.render.bridge.WXFontBridge;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PageFontLoader {
    public static transient volatile IpChange $ipChange;

    private String fontFamily;
    private String fontName;
    private boolean cancelled;
    private boolean ready;
    private String filePath;
    /**
     * Guarded by its own monitor in every add, flush and clear, so text added from another thread
     * is not lost mid-flush.
     */
    private List<String> pendingFonts;

    public PageFontLoader(String fontFamily, String fontName) {
        this.fontFamily = fontFamily;
        this.fontName = fontName;
        this.pendingFonts = new ArrayList<>();
        this.cancelled = false;
    }

    public void setFilePath(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V",
                    new Object[]{this, filePath});
            return;
        }
        this.filePath = filePath;
        // The flush runs immediately on the caller's thread, including the file existence check.
        applyPendingFonts();
    }

    public void addPendingFont(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V",
                    new Object[]{this, text});
            return;
        }
        // While cancelled, new text is dropped rather than queued.
        if (cancelled) {
            return;
        }
        synchronized (pendingFonts) {
            pendingFonts.add(text);
        }
    }

    public boolean isCancelled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z",
                    new Object[]{this})).booleanValue();
        }
        return cancelled;
    }

    public boolean isReady() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z",
                    new Object[]{this})).booleanValue();
        }
        return ready;
    }

    public void setReady(boolean ready) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V",
                    new Object[]{this, new Boolean(ready)});
            return;
        }
        this.ready = ready;
    }

    public boolean matches(String fontFamily, String fontName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Z",
                    new Object[]{this, fontFamily, fontName})).booleanValue();
        }
        // Both names must match exactly; a difference in case counts as a different font.
        return (this.fontFamily.equals(fontFamily) && this.fontName.equals(fontName));
    }

    private void applyPendingFonts() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V",
                    new Object[]{this});
            return;
        }
        // An empty path or a file that does not exist resets the loader, so queued text is
        // discarded, not retried.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            reset();
            return;
        }
        synchronized (pendingFonts) {
            for (String p : pendingFonts) {
                // Each text is registered with the loader's family and the same file path.
                WXFontBridge.addPageFont(p, fontFamily, filePath);
            }
            pendingFonts.clear();
        }
    }

    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V",
                    new Object[]{this});
            return;
        }
        // Clears both flags and the queue; the family, name and file path are kept.
        ready = false;
        cancelled = false;
        synchronized (pendingFonts) {
            pendingFonts.clear();
        }
    }
}
