/*
 * Maps five editing module names to provider objects. The constructor fills the name set, and
 * getModule builds a provider for a matching name. The set and the if-chain are separate lists, so
 * a new module has to be added to both to be both listed and built.
 */
package app.media;

import com.taobao.taopai.container.edit.impl.modules.cut.CutPanelProvider;
import com.taobao.taopai.container.edit.impl.modules.effect.EffectModuleProvider;
import com.taobao.taopai.container.edit.impl.modules.filter.FilterModuleProvider;
import com.taobao.taopai.container.edit.impl.modules.music.MusicPanelProvider;
import com.taobao.taopai.container.edit.impl.modules.textlabel.TextLabelModule;

import java.util.HashSet;
import java.util.Set;

public final class ModuleRegistry implements ModuleRegistry2 {
    private final HashSet<String> modules = new HashSet<>();

    public ModuleRegistry() {
        modules.add("Cut");
        modules.add("Music");
        modules.add("Label");
        modules.add("Filter");
        modules.add("Effect");
    }

    @Override
    public Set<String> getModuleNames() {
        // Returns the live set, not a copy, so a caller that adds or removes names changes what
        // later callers see.
        return modules;
    }

    @Override
    public ModuleRegistry3 getModule(final String name) {
        // Names match case-sensitively, and each call creates a new instance, so two calls for
        // "Cut" give two distinct providers.
        if ("Cut".equals(name)) {
            return new CutPanelProvider();
        }
        if ("Music".equals(name)) {
            return new MusicPanelProvider();
        }
        if ("Label".equals(name)) {
            return new TextLabelModule();
        }
        if ("Filter".equals(name)) {
            return new FilterModuleProvider();
        }
        if ("Effect".equals(name)) {
            return new EffectModuleProvider();
        }
        // Unknown names and null give null rather than throwing.
        return null;
    }

}
