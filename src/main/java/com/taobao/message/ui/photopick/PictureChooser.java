/*
 * Contract for picking pictures; the chosen images arrive as one list in the listener callback.
 */
package com.taobao.message.ui.photopick;

import java.util.List;

public interface PictureChooser {
    /**
     * 图片选择结果回调
     */
    interface OnChooseImageListener {
        void onChooseImageFinish(List<ImageInfo> imageList);
    }

    void doChoosePicture(OnChooseImageListener listener);
}
