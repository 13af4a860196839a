package com.taobao.message.init;

import com.taobao.message.kit.util.MessageLog;

/**
 * Loads the message center page's classes ahead of its first opening (MsgCenterRes's preload, on
 * the IM SDK's start), so that opening it does not wait for them. A class that can't be loaded is
 * skipped.
 */
public class PreloadClass {

    private static final String TAG = "PreloadClass";

    /**
     * The message center's page (MsgCenterCategoryFragment), its head bar and its conversation
     * list's component, presenter, view, model and adapter. No file lists them: chosen as the
     * classes that its first opening builds.
     */
    static final String[] CLASSES = {
            "com.taobao.message.category.MsgCenterCategoryFragment",
            "com.taobao.message.category.headbar.ComponentHeadBar",
            "com.taobao.message.category.headbar.PresenterHeadBar",
            "com.taobao.message.ui.category.ComponentCategoryList",
            "com.taobao.message.ui.category.PresenterCategoryList",
            "com.taobao.message.ui.category.ViewCategoryList",
            "com.taobao.message.ui.category.ModelCategory",
            "com.taobao.message.ui.category.view.CategoryListAdapter",
    };

    /**
     * Loads and initialises each class once; later calls find them loaded.
     */
    public static void load() {
        ClassLoader loader = PreloadClass.class.getClassLoader();
        for (String name : CLASSES) {
            try {
                Class.forName(name, true, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                MessageLog.e(TAG, "preload " + name + " failed: " + e);
            }
        }
    }
}
