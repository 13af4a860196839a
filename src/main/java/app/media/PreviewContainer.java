package app.media;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.taobao.android.publisher.sdk.framework.container.BasePlugin;

/** Root of the post's picture preview: the picture editor's root with the preview's plug-in lists. */
public class PreviewContainer extends LayerFactory {

    public PreviewContainer(Context context, FrameLayout frameLayout) {
        super(context, frameLayout);
    }

    /**
     * A picture deleted from the post (at the preview's place) leaves the pages too, before the pages are shown again;
     * the old pages' plug-ins let go of their pictures' editors first, while all of these are still there.
     */
    @Override
    public void createContainers() {
        page.getLiveData(DeletePreviewPlugin.DELETE).observe((LifecycleOwner) context, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                for (BasePlugin plugin : getContainers().get(0).getPlugins()) {
                    plugin.onDestroy();
                }
                page.getNavigator().removeItem(page.getNavigator().getIndex());
            }
        });
        super.createContainers();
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
