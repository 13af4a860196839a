// Stand-in for the image search's recent-picture bubble (com.etao.feimagesearch.ui.preview.PreviewManager2): it reads no picture library here, so there is no recent picture to show.
package com.etao.feimagesearch.ui.preview;

import android.app.Activity;
import android.view.View;

import com.etao.imagesearch.component.preview.DefaultPreviewListener;
import com.etao.imagesearch.component.preview.PreviewManager;

public class PreviewManager2 {

    public static void showPreview(Activity activity, View anchor, int offsetX, int offsetY, PreviewManager.Direction direction, DefaultPreviewListener listener) {
    }
}
