// Stand-in for the DinamicX template preview tool's screen (com.taobao.android.preview.DXTemplatePreviewActivity): its hook, through which an app registers its own widgets with the preview's engine.
package com.taobao.android.preview;

import com.taobao.android.dinamicx.y;

public class DXTemplatePreviewActivity {

    public interface DXPreviewInterface {
        void previewEngineDidInitialized(y engine);
    }
}
