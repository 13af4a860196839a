/*
 * Maps module ids to editor modules; only the id "music-panel" yields a module, which is built
 * once and then reused, while any other id returns null.
 */
package com.taobao.taopai.container.edit.impl.modules.music;

import com.taobao.taopai.container.edit.module.EditorModule;
import com.taobao.taopai.container.edit.module.ModuleContainer;

import org.json.JSONObject;

public final class MusicModule extends ModuleContainer {

    public MusicModule(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public EditorModule createModule(String id, JSONObject jsonObject) {
        if ("music-panel".equals(id)) {
            // Built on the first request only, so later calls return the cached panel and ignore
            // their jsonObject argument.
            if (musicPanel == null) {
                musicPanel = new MusicPanelModule(jsonObject);
            }
            return musicPanel;
        }
        return null;
    }

    private MusicPanelModule musicPanel;
}
