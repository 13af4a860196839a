/*
 * Registers two photo-browser action handlers and one data parser with TemplateRegistry under the
 * CommunityImageViewer namespace, guarded by a static flag. Each registration has its own catch,
 * so a DinamicException in one does not stop the others.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamic.exception.DinamicException;

public class PhotoBrowserRegistrar {
    public static transient volatile IpChange $ipChange = null;
    /**
     * Becomes true after the three attempts even if some threw DinamicException, so those are not
     * retried; an error that escapes them leaves it false, and a later call tries again.
     */
    private static boolean registered = false;

    public static void registerActions() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
            return;
        }
        try {
            if (!registered) {
                try {
                    TemplateRegistry.getInstance().register("CommunityImageViewer", "ihomePhotoBrowserAction", new PhotoBrowserActionHandler());
                } catch (DinamicException e) {
                    e.printStackTrace();
                }
                try {
                    TemplateRegistry.getInstance().register("CommunityImageViewer", "communityPhotoBrowserAction", new PhotoBrowserActionHandler());
                } catch (DinamicException e) {
                    e.printStackTrace();
                }
                try {
                    TemplateRegistry.getInstance().register("CommunityImageViewer", "ihomePhotoBrowserDataParser", new PhotoBrowserDataParser());
                } catch (DinamicException e) {
                    e.printStackTrace();
                }
                registered = true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
