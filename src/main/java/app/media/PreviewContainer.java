package app.media;

import android.content.Context;
import android.widget.FrameLayout;

/** Root of the post's picture preview: the picture editor's root with the preview's plug-in lists. */
public class PreviewContainer extends LayerFactory {

    public PreviewContainer(Context context, FrameLayout frameLayout) {
        super(context, frameLayout);
    }

    @Override
    public String getPanelConfig() {
        return "ihome_preview_plugin_edit_panel.json";
    }

    @Override
    public String getActionBarConfig() {
        return "ihome_preview_plugin_actionbar.json";
    }

    @Override
    public String getToolbarConfig() {
        return "ihome_preview_plugin_toolbar.json";
    }
}
