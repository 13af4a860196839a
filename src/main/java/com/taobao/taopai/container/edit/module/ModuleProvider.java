/*
 * Lists module names and builds a ModuleContainer for a named group from JSON.
 */
package com.taobao.taopai.container.edit.module;

import java.util.Set;

import org.json.JSONObject;

public interface ModuleProvider {

    public Set<String> getModuleNames();

    public ModuleContainer createModuleGroup(String name, JSONObject json);

}
