/*
 * Extension point for when a page is really shown or hidden, with both callbacks declared for the
 * UI executor. DoPoint's static helpers resolve the extension for the given page through
 * ExtensionPoint, using nullable() so that a missing extension yields null instead of an error.
 * Each helper does nothing for a null page or a missing extension, and it prints and swallows any
 * exception, so callers never see a failure.
 */
package com.alibaba.ariver.app.api.point.page;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.android.alibaba.ip.runtime.IpChange;

public interface PageRealShowHidePoint extends Extension {

    @ThreadType(value = ExecutorType.UI)
    void onPageRealShow(Page page);

    @ThreadType(value = ExecutorType.UI)
    void onPageRealHide(Page page);

    class DoPoint {
        public static transient volatile IpChange $ipChange;

        /**
         * Resolves the extension against the page node and calls onPageRealShow on it.
         */
        public static void doPageRealShow(Page page) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("doPageRealShow.(Lcom/alibaba/ariver/app/api/Page;)V", new Object[]{page});
            } else {
                if (page == null) {
                    return;
                }
                // The exception is caught here so that a failing lookup or extension does not
                // propagate to the caller.
                try {
                    PageRealShowHidePoint point = ExtensionPoint.as(PageRealShowHidePoint.class).node(page).nullable().create();
                    if (point != null) {
                        point.onPageRealShow(page);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Same flow as doPageRealShow, but calls onPageRealHide.
         */
        public static void doPageRealHide(Page page) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("doPageRealHide.(Lcom/alibaba/ariver/app/api/Page;)V", new Object[]{page});
            } else {
                if (page == null) {
                    return;
                }
                try {
                    PageRealShowHidePoint point = ExtensionPoint.as(PageRealShowHidePoint.class).node(page).nullable().create();
                    if (point != null) {
                        point.onPageRealHide(page);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
