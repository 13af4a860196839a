/*
 * Base for editor modules that receive an editor session and parameters through chained setters
 * after construction. The pause and destroy hooks do nothing by default, so subclasses override
 * only what they need.
 */
package com.taobao.taopai.container.edit.module;

import com.taobao.taopai.business.common.model.TaopaiParams;

import org.json.JSONObject;

import app.media.EditorViewModel;

public abstract class EditorModule {

    private TaopaiParams params;

    private EditorViewModel session;

    /**
     * The configuration is not read here.
     */
    public EditorModule(final JSONObject moduleConfig) {
    }

    /**
     * Returns this so calls can be chained; getSession returns null until this is called.
     */
    public final EditorModule setSession(final EditorViewModel session) {
        this.session = session;

        return this;
    }

    public final EditorModule setParams(TaopaiParams params) {
        this.params = params;
        return this;
    }

    public final EditorViewModel getSession() {
        return session;
    }

    public final TaopaiParams getParams() {
        return params;
    }

    public void pause() {

    }

    public void destroy() {
    }

}
