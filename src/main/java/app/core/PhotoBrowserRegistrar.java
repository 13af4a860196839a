/*
 * Registers the image viewer's two action handlers and its data parser with the template registry.
 * A static flag keeps repeated calls from registering them again, and any throwable is caught and
 * printed.
 */
package app.core;

import com.taobao.android.dinamic.exception.DinamicException;

public class PhotoBrowserRegistrar {

    // 是否已完成注册
    private static boolean registered = false;

    /**
     * 注册图片浏览器的事件处理器和数据解析器，只执行一次。
     */
    public static void register() {
        try {
            if (!registered) {
                // Each registration has its own try, so a DinamicException from one does not skip
                // the rest.
                try {
                    app.media.TemplateRegistry.getInstance().register("CommunityImageViewer", "ihomePhotoBrowserAction", new MediaViewerActions());
                } catch (DinamicException e) {
                    e.printStackTrace();
                }

                try {
                    app.media.TemplateRegistry.getInstance().register("CommunityImageViewer", "communityPhotoBrowserAction", new MediaViewerActions());
                } catch (DinamicException e) {
                    e.printStackTrace();
                }

                try {
                    app.media.TemplateRegistry.getInstance().register("CommunityImageViewer", "ihomePhotoBrowserDataParser", new MediaViewerDataParser());
                } catch (DinamicException e) {
                    e.printStackTrace();
                }

                // Set even when a registration failed, so later calls never retry it.
                registered = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
