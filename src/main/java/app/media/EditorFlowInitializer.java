package app.media;

import com.taobao.android.publisher.sdk.framework.container.PluginManager;

/** Registers the editors' plug-ins by the names their lists give them. */
public class EditorFlowInitializer implements PluginManager.Initializer {

    @Override
    public void registerPlugins() {
        PluginManager.register(
                com.taobao.android.publisher.modules.newedit.image.plugins.ActionBarBackPlugin.class,
                com.taobao.android.publisher.modules.newedit.image.plugins.ActionBarTitlePlugin.class,
                com.taobao.android.publisher.modules.newedit.image.plugins.DeletePlugin.class,
                com.taobao.android.publisher.modules.newedit.image.plugins.ImageEditPlugin.class,
                com.taobao.android.publisher.modules.newedit.image.plugins.ActionBarNextPlugin.class,
                com.taobao.android.publisher.modules.newedit.image.plugins.CropPlugin.class,
                com.taobao.android.publisher.modules.newedit.image.plugins.TagInputPlugin.class,
                com.taobao.android.publisher.modules.newedit.image.plugins.GoodsTagPlugin.class,
                com.taobao.android.publisher.modules.newedit.image.plugins.LabelPreviewPlugin.class,
                com.taobao.android.publisher.modules.newedit.image.plugins.FilterPreviewPlugin.class,
                PreviewPlugin2.class,
                EditPreviewPlugin.class,
                DeletePreviewPlugin.class,
                InterceptPreviewPlugin.class,
                PreviewLabelPlugin.class,
                ActionBarBackPlugin.class,
                ToolPluginGoods.class);
    }
}
