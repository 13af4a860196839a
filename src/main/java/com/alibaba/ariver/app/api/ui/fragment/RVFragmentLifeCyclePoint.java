/*
 * Extension point for fragment lifecycle events and for whether a page uses the new lifecycle.
 * DoPoint's static helpers each resolve the extension through ExtensionPoint with nullable() and
 * forward a single call to it. The void helpers return early on a null fragment or a missing
 * extension, and they print and swallow any exception. Most helpers resolve against
 * fragment.getPage(); onFragmentManagerPushPage uses its page argument instead. useNewLifeCycle
 * falls back to true whenever it cannot ask an extension.
 */
package com.alibaba.ariver.app.api.ui.fragment;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.android.alibaba.ip.runtime.IpChange;

public interface RVFragmentLifeCyclePoint extends Extension {

    void onFragmentResume(RVFragment fragment);

    void onFragmentPause(RVFragment fragment);

    void onFragmentAttachByManager(RVFragment fragment);

    void onFragmentDetachByManager(RVFragment fragment);

    void onFragmentManagerPushPage(RVFragment fragment, Page page);

    /**
     * Decides, per page, whether the new fragment lifecycle applies; see DoPoint.useNewLifeCycle
     * for the default.
     */
    boolean useNewLifeCycle(Page page);

    class DoPoint {
        public static transient volatile IpChange $ipChange;

        /**
         * Resolves the extension against the fragment's own page, then forwards the resume event.
         */
        public static void onFragmentResume(RVFragment fragment) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onFragmentResume.(Lcom/alibaba/ariver/app/api/ui/fragment/RVFragment;)V", new Object[]{fragment});
            } else {
                if (fragment == null) {
                    return;
                }
                try {
                    // fragment.getPage() is called inside the try, so any exception thrown while
                    // resolving is printed rather than propagated.
                    RVFragmentLifeCyclePoint point = ExtensionPoint.as(RVFragmentLifeCyclePoint.class).node(fragment.getPage()).nullable().create();
                    if (point == null) {
                        return;
                    }
                    point.onFragmentResume(fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Same flow as onFragmentResume, but forwards the pause event.
         */
        public static void onFragmentPause(RVFragment fragment) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onFragmentPause.(Lcom/alibaba/ariver/app/api/ui/fragment/RVFragment;)V", new Object[]{fragment});
            } else {
                if (fragment == null) {
                    return;
                }
                try {
                    RVFragmentLifeCyclePoint point = ExtensionPoint.as(RVFragmentLifeCyclePoint.class).node(fragment.getPage()).nullable().create();
                    if (point == null) {
                        return;
                    }
                    point.onFragmentPause(fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Same flow, forwarding the attach event for a fragment added by its manager.
         */
        public static void onFragmentAttachByManager(RVFragment fragment) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onFragmentAttachByManager.(Lcom/alibaba/ariver/app/api/ui/fragment/RVFragment;)V", new Object[]{fragment});
            } else {
                if (fragment == null) {
                    return;
                }
                try {
                    RVFragmentLifeCyclePoint point = ExtensionPoint.as(RVFragmentLifeCyclePoint.class).node(fragment.getPage()).nullable().create();
                    if (point == null) {
                        return;
                    }
                    point.onFragmentAttachByManager(fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Same flow, forwarding the detach event for a fragment removed by its manager.
         */
        public static void onFragmentDetachByManager(RVFragment fragment) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onFragmentDetachByManager.(Lcom/alibaba/ariver/app/api/ui/fragment/RVFragment;)V", new Object[]{fragment});
            } else {
                if (fragment == null) {
                    return;
                }
                try {
                    RVFragmentLifeCyclePoint point = ExtensionPoint.as(RVFragmentLifeCyclePoint.class).node(fragment.getPage()).nullable().create();
                    if (point == null) {
                        return;
                    }
                    point.onFragmentDetachByManager(fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Only the fragment is checked for null; the page argument is passed on as is.
         */
        public static void onFragmentManagerPushPage(RVFragment fragment, Page page) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onFragmentManagerPushPage.(Lcom/alibaba/ariver/app/api/ui/fragment/RVFragment;Lcom/alibaba/ariver/app/api/Page;)V", new Object[]{fragment, page});
            } else {
                if (fragment == null) {
                    return;
                }
                try {
                    // Resolves against the pushed page, not fragment.getPage(), so the extension
                    // found belongs to the new page's node.
                    RVFragmentLifeCyclePoint point = ExtensionPoint.as(RVFragmentLifeCyclePoint.class).node(page).nullable().create();
                    if (point == null) {
                        return;
                    }
                    point.onFragmentManagerPushPage(fragment, page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns true unless an extension found for the page answers otherwise.
         */
        public static boolean useNewLifeCycle(Page page) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("useNewLifeCycle.(Lcom/alibaba/ariver/app/api/Page;)Z", new Object[]{page})).booleanValue();
            }
            // A null page gives true without any lookup.
            if (page == null) {
                return true;
            }
            try {
                RVFragmentLifeCyclePoint point = ExtensionPoint.as(RVFragmentLifeCyclePoint.class).node(page).nullable().create();
                // When no extension is registered for this page, the result is also true.
                if (point == null) {
                    return true;
                }
                return point.useNewLifeCycle(page);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
    }
}
