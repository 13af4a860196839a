/*
 * Declares one operation, scrollToBottom, for a gallery view to implement.
 */
package com.taobao.message.ui.gallery;

public interface IViewGallery {
    void scrollToBottom();
}
