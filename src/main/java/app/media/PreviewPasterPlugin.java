/*
 * Registers a paster preview that refreshes its sticker panel after the inherited handling of a
 * changed paster list.
 */
package app.media;

import com.taobao.android.publisher.modules.newedit.image.plugins.PasterPreviewPlugin;
import com.taobao.android.publisher.sdk.editor.data.Paster;
import com.taobao.publisher.plugin.annotation.IPlugin;

import java.util.List;

@IPlugin("IHomePreviewPasterPlugin")
public class PreviewPasterPlugin extends PasterPreviewPlugin {

    @Override
    public void onPasterListChanged(List<Paster> pasters) {
        super.onPasterListChanged(pasters);

        // stickerPanel can be null here; the refresh is skipped in that case.
        if (stickerPanel != null) {
            stickerPanel.refresh();
        }
    }
}
