/*
 * Registers the inherited paster preview under its own plugin name; its one override only forwards
 * the paster list to the superclass and adds no behavior.
 */
package app.media;

import com.taobao.android.publisher.modules.newedit.image.plugins.PasterPreviewPlugin;
import com.taobao.android.publisher.sdk.editor.data.Paster;
import com.taobao.publisher.plugin.annotation.IPlugin;

import java.util.List;

@IPlugin("IHomeExportPasterPlugin")
public class ExportPasterPlugin extends PasterPreviewPlugin {

    @Override
    public void onPasterListChanged(List<Paster> pasters) {
        super.onPasterListChanged(pasters);
    }
}
