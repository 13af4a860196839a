/*
 * Supplies the editor's module groups by name. The constructor fills a fixed set of five names,
 * getModuleNames exposes that set, and createModuleGroup turns one of those names plus its JSON
 * configuration into the matching module container.
 */
package app.core;

import com.taobao.taopai.container.edit.impl.modules.cut.CutModule;
import com.taobao.taopai.container.edit.impl.modules.effect.EffectPanelModuleFactory;
import com.taobao.taopai.container.edit.impl.modules.filter.FilterModuleProvider;
import com.taobao.taopai.container.edit.impl.modules.music.MusicModule;
import com.taobao.taopai.container.edit.impl.modules.textlabel.TextLabelModule;
import com.taobao.taopai.container.edit.module.ModuleContainer;
import com.taobao.taopai.container.edit.module.ModuleProvider;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public final class EditModuleRegistry implements ModuleProvider {

    /**
     * getModuleNames returns this live set, not a copy, so a caller that changes it also changes
     * what this registry reports.
     */
    private final HashSet<String> moduleNames = new HashSet<String>();

    public EditModuleRegistry() {
        moduleNames.add("Cut");
        moduleNames.add("Music");
        moduleNames.add("Label");
        moduleNames.add("Filter");
        moduleNames.add("Effect");
    }

    @Override
    public Set<String> getModuleNames() {
        return moduleNames;
    }

    @Override
    public ModuleContainer createModuleGroup(String name, JSONObject configuration) {
        // Names are matched case-sensitively with equals on the literal, so a null name matches
        // nothing and reaches the final return.
        if ("Cut".equals(name)) {
            return new CutModule(configuration);
        }

        if ("Music".equals(name)) {
            return new MusicModule(configuration);
        }

        if ("Label".equals(name)) {
            return new TextLabelModule(configuration);
        }

        if ("Filter".equals(name)) {
            return new FilterModuleProvider(configuration);
        }

        if ("Effect".equals(name)) {
            return new EffectPanelModuleFactory(configuration);
        }

        // Any name outside the five registered ones yields null, including null or a different
        // case such as "cut", so callers must check the result.
        return null;
    }
}
