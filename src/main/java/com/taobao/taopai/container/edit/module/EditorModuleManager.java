/*
 * Builds the editor's tool layout from JSON and creates each tool's pages on demand. loadConfig
 * reads a "groups" array, from the customizer at index 0 or from six built-in groups, turning each
 * entry into a ModuleGroup whose ModuleItem pages are keyed by type, and files the groups by
 * category. createFragment finds the ModuleProvider registered for the group's name, caches the
 * ModuleContainer it builds, and attaches one EditorViewModel per group made by the factory passed
 * to init, so init has to run before createFragment. pauseModule, resumeModule and clearModules
 * drop those view models and containers again, and getIconResId maps icon keys to drawables.
 */
package com.taobao.taopai.container.edit.module;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.CustomizerManager;
import app.media.EditorViewModel;
import app.media.EditorModel2;
import app.core.JsonCustomizer;

public final class EditorModuleManager {

	/**
	 * When set, each method below hands its call to this hook with a descriptor string and returns
	 * the hook's result instead of running its own body.
	 */
	public static transient volatile IpChange $ipChange;

	public static enum ContentType {
		RESOURCE, URL, UNKNOWN;

		public static transient volatile IpChange $ipChange;
	}

	public static ContentType resolveContentType(String uri) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (ContentType) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Lcom/taobao/taopai/container/edit/module/EditorModuleManager$ContentType;", new Object[]{uri});
		}

		if (TextUtils.isEmpty(uri)) {
			return ContentType.UNKNOWN;
		}
		if (uri.startsWith("@resid")) {
			return ContentType.RESOURCE;
		}
		// This branch returns the same value as the fallback below, so any non-empty string
		// without the "@resid" prefix is treated as a URL.
		if (uri.startsWith("@url")) {
			return ContentType.URL;
		}
		return ContentType.URL;
	}

	public static final String MODULE_MUSIC = "     {" +
		"       \"name\":\"音乐\"," +
		"       \"category\":\"bottomToolSet\"," +
		"       \"showType\":\"PopupSqueeze\"," +
		"       \"icon\":\"@resid:icon_edittool_music\"," +
		"       \"group\":\"Music\"," +
		"       \"modules\":[\n" +
		"         {\n           \"name\":\"music-panel\"," +
		"           \"type\":\"Panel\"" +
		"         }" +
		"       ]" +
		"     }";

	public static final String MODULE_LABEL = "     {" +
		"       \"name\":\"字幕\"," +
		"       \"category\":\"bottomToolSet\"," +
		"       \"showType\":\"PopupSqueeze\"," +
		"       \"icon\":\"@resid:icon_edittool_font\"," +
		"       \"group\":\"Label\"," +
		"       \"modules\":[" +
		"         {" +
		"           \"name\":\"label-panel\"," +
		"           \"type\":\"Panel\"" +
		"         }," +
		"         {" +
		"           \"name\":\"label-overlay\"," +
		"           \"type\":\"Overlay\"" +
		"         }" +
		"       ]" +
		"     }";

	public static final String MODULE_FILTER = "     {" +
		"       \"name\":\"滤镜\"," +
		"       \"category\":\"bottomToolSet\"," +
		"       \"showType\":\"PopupSqueeze\"," +
		"       \"icon\":\"@resid:icon_edittool_filter\"," +
		"       \"group\":\"Filter\"," +
		"       \"modules\":[" +
		"         {" +
		"           \"name\":\"filter-panel\"," +
		"           \"type\":\"Panel\"" +
		"         }" +
		"       ]" +
		"     }";

	public static final String MODULE_CUT = "     {" +
		"       \"name\":\"剪裁\"," +
		"       \"category\":\"bottomToolSet\"," +
		"       \"showType\":\"PopupSqueeze\"," +
		"       \"icon\":\"@resid:icon_edittool_cut\"," +
		"       \"group\":\"Cut\"," +
		"       \"modules\":[" +
		"         {\n           \"name\":\"cut-panel\"," +
		"           \"type\":\"Panel\"" +
		"         }" +
		"       ]" +
		"     }";

	public static final String MODULE_EFFECT = "     {" +
		"        \"name\":\"特效\"," +
		"       \"category\":\"bottomToolSet\"," +
		"       \"showType\":\"PopupSqueeze\"," +
		"       \"icon\":\"@resid:icon_edittool_effect\"," +
		"       \"group\":\"Effect\"," +
		"       \"modules\":[" +
		"         {" +
		"           \"name\":\"effect-panel\"," +
		"           \"type\":\"Panel\"" +
		"         }" +
		"       ]" +
		"     }";

	/**
	 * Unlike the other built-in groups this one has no "modules" array, so its ModuleGroup has no
	 * items and it is opened by page name instead of a panel.
	 */
	public static final String MODULE_COVER = "     {" +
		"        \"name\":\"封面\"," +
		"       \"category\":\"bottomToolSet\"," +
		"       \"showType\":\"OpenPage\"," +
		"       \"openPageName\":\"SelectCover\"," +
		"       \"icon\":\"@resid:icon_edittool_cover\"," +
		"       \"group\":\"Cover\"" +
		"     }";

	public static final String DEFAULT_ICON_NAME = "icon_default";
	/**
	 * Together with MODULE_CONFIG_END this wraps the built-in groups as
	 * {"biz":"default","groups":[...]}, the same shape loadConfig expects from a supplied
	 * configuration.
	 */
	public static final String MODULE_CONFIG_HEADER = " {\"biz\":\"default\",  \"groups\":[";
	public static final String MODULE_CONFIG_END = "]}";

	private final HashMap<String, Integer> iconResIds = new HashMap<String, Integer>();

	/**
	 * Wraps the raw JSON of a group or item, with a separate in-memory override map that never
	 * writes back into that JSON.
	 */
	public static class ModuleConfig {

		public static transient volatile IpChange $ipChange;
		public final JSONObject json;
		private final HashMap<String, String> overrides = new HashMap<String, String>();

		private ModuleConfig(JSONObject json) {
			this.json = json;
		}

		/**
		 * A null json gives the default; otherwise org.json returns the default only when the key
		 * is absent.
		 */
		public final String getString(String key, String defaultValue) {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key, defaultValue});
			}

			if (this.json == null) {
				return defaultValue;
			}
			return this.json.optString(key, defaultValue);
		}

		public final void setOverride(String key, String value) {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
			} else {
				overrides.put(key, value);
			}
		}

		/**
		 * Uses containsKey, so a key overridden with null returns null, not the default.
		 */
		public final String getOverride(String key, String defaultValue) {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				return (String) ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key, defaultValue});
			}

			if (overrides.containsKey(key)) {
				return overrides.get(key);
			}
			return defaultValue;
		}

	}

	/**
	 * One tool group. Its string fields are read once at construction with optString, so a missing
	 * property becomes "" rather than null.
	 */
	public static final class ModuleGroup extends ModuleConfig {

		public static transient volatile IpChange $ipChange;
		public static final String CATEGORY_DEFAULT = "default";


		public static final String PROPERTY_GROUP_NAME = "group";

		public static final String PROPERTY_SHOW_NAME = "name";
		public static final String PROPERTY_SHOW_TYPE = "showType";
		public static final String PROPERTY_CATEGORY = "category";
		public static final String PROPERTY_ICON = "icon";

		private final HashMap<String, ModuleItem> modules;
		public final String name;
		public final String group;
		public final String category;
		public final String showType;

		/**
		 * Returns null for a null object; see createGroup.
		 */
		public static ModuleGroup fromJson(JSONObject object) {
			return createGroup(object);
		}

		private ModuleGroup (JSONObject json){
			super(json);
			modules = new HashMap<String, ModuleItem>();
			this.name = json.optString(PROPERTY_SHOW_NAME);
			this.group = json.optString(PROPERTY_GROUP_NAME);
			this.category = json.optString(PROPERTY_CATEGORY);
			this.showType = json.optString(PROPERTY_SHOW_TYPE);
		}

		private static ModuleGroup createGroup(JSONObject json) {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				return (ModuleGroup) ipChange.ipc$dispatch("b.(Lorg/json/JSONObject;)Lcom/taobao/taopai/container/edit/module/EditorModuleManager$c;", new Object[]{json});
			}

			if (json == null) {
				return null;
			}
			// The "modules" array is optional; without it the group keeps an empty item map.
			final JSONArray items = json.optJSONArray("modules");
			final ModuleGroup group = new ModuleGroup(json);
			if (null != items) {
				// Items are stored in this group's map keyed by type, so a later item with the
				// same type replaces an earlier one.
				ModuleItem.parseItems(items, group.modules);
			}
			return group;
		}

		/**
		 * Looks up by item type, not name; e.g. in the built-in label group "Overlay" yields the
		 * "label-overlay" item.
		 */
		public final ModuleItem getModule(String type) {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				return (ModuleItem) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/taopai/container/edit/module/EditorModuleManager$b;", new Object[]{this, type});
			}

			return modules.get(type);
		}

	}

	/**
	 * One page inside a group; the group finds it by type, and its name is what the container uses
	 * to create the page.
	 */
	public static final class ModuleItem extends ModuleConfig {

		public static transient volatile IpChange $ipChange;
		public static final String PROPERTY_IS_AUTOSHOW = "autoshow";
		public static final String PROPERTY_IS_EDITABLE = "editable";

		public final String name;
		public final String type;

		public static void parseItems(JSONArray array, HashMap<String, ModuleItem> items) {
			fillItems(array, items);
		}

		private static void fillItems(JSONArray array, HashMap<String, ModuleItem> items) {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				ipChange.ipc$dispatch("b.(Lorg/json/JSONArray;Ljava/util/HashMap;)V", new Object[]{array, items});
				return;
			}

			if (array == null) {
				return;
			}
			// optJSONObject yields null for entries that are not objects, and those are skipped;
			// an item with no "type" is stored under "".
			for (int i = 0; i < array.length(); i++) {
				ModuleItem item = fromJson(array.optJSONObject(i));
				if (item != null) {
					items.put(item.type, item);
				}
			}
		}

		private static ModuleItem fromJson(JSONObject object) {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				return (ModuleItem) ipChange.ipc$dispatch("a.(Lorg/json/JSONObject;)Lcom/taobao/taopai/container/edit/module/EditorModuleManager$b;", new Object[]{object});
			}

			return object == null ? null : new ModuleItem(object);
		}

		private ModuleItem(JSONObject json) {
			super(json);
			this.name = json.optString("name");
			this.type = json.optString("type");
		}

	}

	/**
	 * Customizer from index 0; it is both the configuration source and the provider for the group
	 * names it declares.
	 */
	private JsonCustomizer config;
	/**
	 * Factory for the per-group view models; stays null until init.
	 */
	private EditorModel2 provider;
	private TaopaiParams params;
	
	/**
	 * Group name to the factory that builds that group's container; a later registration for the
	 * same name replaces the earlier one.
	 */
	private final HashMap<String, ModuleProvider> providers = new HashMap<String, ModuleProvider>();
	/**
	 * Category to its groups in configuration order; only loadConfig adds to it, and nothing
	 * clears it.
	 */
	private final HashMap<String, List<ModuleGroup>> groupsByCategory = new HashMap<String, List<ModuleGroup>>();
	/**
	 * Group name to the view model shared by all pages of that group; removed on pause, resume and
	 * clear.
	 */
	private final HashMap<String, EditorViewModel> loaders = new HashMap<String, EditorViewModel>();
	/**
	 * Group name to its cached container; can hold null when a provider returned null, which then
	 * blocks further attempts for that group.
	 */
	private final HashMap<String, ModuleContainer> moduleHandlers = new HashMap<String, ModuleContainer>();

	/**
	 * Any later registerProvider call for a name the customizer declares overrides it.
	 */
	public EditorModuleManager() {
		super();
		this.config = (JsonCustomizer) CustomizerManager.getInstance().getCustomizer(0);
		if(config!=null){
			registerProvider(this.config);
		}
	}
	
	/**
	 * Must be called before createFragment, which calls newEditor on the stored factory.
	 */
	public final void init(EditorModel2 provider,TaopaiParams params) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Ltb/ejy;Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{this, provider, params});
			return;
		}

		this.provider = provider;
		this.params = params;
	}

	public final void registerProvider(ModuleProvider factory) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/container/edit/module/c;)V", new Object[]{this, factory});
			return;
		}

		// A null factory is ignored; otherwise each name from getModuleNames points to it.
		if (factory != null) {
			for (String group : factory.getModuleNames()) {
				providers.put(group, factory);
			}
		}
	}

	/**
	 * Returns true when at least one group has been filed. Earlier groups are not cleared, so
	 * calling it twice adds each group twice.
	 */
	public boolean loadConfig() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
		}

		initIconResIds();
		try {
			// A missing customizer, or one whose toJson gives null, selects the built-in tool set
			// below.
			final JSONObject json = config == null ? null : config.toJson();
			// Without a supplied configuration the built-in tool set is used
			JSONArray groups = (json == null ? new JSONObject(
				MODULE_CONFIG_HEADER +
					MODULE_FILTER + "," +
					MODULE_CUT + "," +
					MODULE_MUSIC + "," +
					MODULE_LABEL + "," +
					MODULE_EFFECT + "," +
					MODULE_COVER + MODULE_CONFIG_END) :
				json).optJSONArray("groups");
			// A missing "groups" array skips the loop, and the method then returns false unless
			// groups were loaded before.
			for (int i = 0; groups != null && i < groups.length(); i++) {
				this.addGroup(ModuleGroup.fromJson(groups.optJSONObject(i)));
			}
			return !groupsByCategory.isEmpty();
		} catch (JSONException ignored) {}
		return false;
	}

	/**
	 * Returns null for a category never seen; otherwise the live list, so changes by the caller
	 * show up in later calls.
	 */
	public final List<ModuleGroup> getGroups(final String category) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (List<ModuleGroup>) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, category});
		}

		return groupsByCategory.get(category);
	}

	/**
	 * Resolves the group's container (cached, or built by its provider and cached), makes sure the
	 * group has a view model, then asks the container for the item's page by name and gives it
	 * that view model and the params. Returns null when no provider is registered for the group,
	 * the container is null, or the page is not the fragment-package EditorModule type; in the
	 * last case the page has already been given its session and params.
	 */
	public final com.taobao.taopai.container.edit.module.show.fragment.EditorModule createFragment(ModuleGroup group, ModuleItem item) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (com.taobao.taopai.container.edit.module.show.fragment.EditorModule) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/container/edit/module/EditorModuleManager$c;Lcom/taobao/taopai/container/edit/module/EditorModuleManager$b;)Lcom/taobao/taopai/container/edit/module/show/fragment/a;", new Object[]{this, group, item});
		}

		ModuleContainer handler = null;
		// containsKey means a cached null container is returned as null below without asking the
		// provider again.
		if (moduleHandlers.containsKey(group.group)) {
			handler = moduleHandlers.get(group.group);
		} else {
			ModuleProvider provider = providers.get(group.group);
			if (provider == null) {
				return null;
			}
			handler = provider.createModuleGroup(group.group, group.json);
			moduleHandlers.put(group.group, handler);
		}
		if (handler == null) {
			return null;
		}
		if (!loaders.containsKey(group.group)) {
			// This provider is the view-model factory set by init, not the group's
			// factory. One loader is shared by all pages of a group until the group is paused or
			// resumed.
			loaders.put(group.group, provider.newEditor());
		}
		final EditorModule page = handler.getOrCreate(item.name, item.json);
		page.setSession(loaders.get(group.group)).setParams(params);
		// Pages of the non-fragment EditorModule type are not returned, though getOrCreate has
		// already made and configured them.
		return page instanceof com.taobao.taopai.container.edit.module.show.fragment.EditorModule ? (com.taobao.taopai.container.edit.module.show.fragment.EditorModule) page : null;
	}

	/**
	 * Same lookup as createFragment, but a newly built container is not cached and the page gets
	 * no view model or params, so it can be called before init.
	 */
	public final com.taobao.taopai.container.edit.module.show.fragment.EditorModule peekFragment(ModuleGroup group, ModuleItem item) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (com.taobao.taopai.container.edit.module.show.fragment.EditorModule) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/container/edit/module/EditorModuleManager$c;Lcom/taobao/taopai/container/edit/module/EditorModuleManager$b;)Lcom/taobao/taopai/container/edit/module/show/fragment/a;", new Object[]{this, group, item});
		}

		ModuleContainer handler = null;
		if (moduleHandlers.containsKey(group.group)) {
			handler = moduleHandlers.get(group.group);
		} else {
			ModuleProvider provider = providers.get(group.group);
			if (provider == null) {
				return null;
			}
			handler = provider.createModuleGroup(group.group, group.json);
		}
		if (handler == null) {
			return null;
		}
		final EditorModule page = handler.getOrCreate(item.name, item.json);
		return page instanceof com.taobao.taopai.container.edit.module.show.fragment.EditorModule ? (com.taobao.taopai.container.edit.module.show.fragment.EditorModule) page : null;
	}

	/**
	 * Pauses the cached container and releases the group's view model; removing it makes the next
	 * createFragment ask the factory for a fresh one. The container stays cached.
	 */
	public final void pauseModule(ModuleGroup group) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/container/edit/module/EditorModuleManager$c;)V", new Object[]{this, group});
			return;
		}

		ModuleContainer handler = moduleHandlers.get(group.group);
		if (handler != null) {
			handler.pause();
		}
		EditorViewModel loader = loaders.get(group.group);
		if (loader != null) {
			loader.release();
		}
		loaders.remove(group.group);
	}

	/**
	 * Calls stop on the container and notifyEditorReady on the view model, then drops the view
	 * model just as pauseModule does, so the next createFragment makes a new one.
	 */
	public final void resumeModule(ModuleGroup group) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/container/edit/module/EditorModuleManager$c;)V", new Object[]{this, group});
			return;
		}

		ModuleContainer handler = moduleHandlers.get(group.group);
		if (handler != null) {
			handler.stop();
		}
		EditorViewModel loader = loaders.get(group.group);
		if (loader != null) {
			loader.notifyEditorReady();
		}
		loaders.remove(group.group);
	}

	public final int getIconResId(String key) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number) ipChange.ipc$dispatch("b.(Ljava/lang/String;)I", new Object[]{this, key})).intValue();
		}

		if (iconResIds.containsKey(key)) {
			return iconResIds.get(key).intValue();
		}
		final int iconId = CustomizerManager.getInstance().getResourceId(key);
		// Integer.MIN_VALUE means the registry has no icon for this key
		if (iconId == Integer.MIN_VALUE) {
			return R.drawable.taopai_icon_edittool_effect;
		}
		return iconId;
	}

	/**
	 * Destroys every cached container and forgets all view models and containers, but keeps the
	 * loaded groups and registered providers. Unlike pauseModule it does not call release on the
	 * view models.
	 */
	public final void clearModules() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("b.()V", new Object[]{this});
			return;
		}

		loaders.clear();
		ModuleContainer handler = null;
		for (String group : moduleHandlers.keySet()) {
			handler = moduleHandlers.get(group);
			if (handler != null) {
				handler.destroy();
			}
		}
		moduleHandlers.clear();
	}

	/**
	 * A null group is skipped. The category comes from the JSON with "default" as fallback, so a
	 * group without one is filed under "default" even though its category field holds "".
	 * LinkedList keeps configuration order within a category.
	 */
	private void addGroup(ModuleGroup group) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/container/edit/module/EditorModuleManager$c;)V", new Object[]{this, group});
			return;
		}

		if (group != null) {
			
			final String category = group.getString(ModuleGroup.PROPERTY_CATEGORY, ModuleGroup.CATEGORY_DEFAULT);
			
			final List<ModuleGroup> groups;
			if (groupsByCategory.containsKey(category)) {
				groups = groupsByCategory.get(category);
			} else {
				groups = new LinkedList<ModuleGroup>();
				groupsByCategory.put(category, groups);
			}
			groups.add(group);
		}
	}

	/**
	 * The keys match the icon values in the built-in MODULE_* groups; putting them again on each
	 * load only overwrites the same entries.
	 */
	private void initIconResIds() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("c.()V", new Object[]{this});
			return;
		}

		iconResIds.put("@resid:icon_edittool_cover", R.drawable.taopai_icon_edittool_cover);
		iconResIds.put("@resid:icon_edittool_effect", R.drawable.taopai_icon_edittool_effect);
		iconResIds.put("@resid:icon_edittool_filter", R.drawable.taopai_icon_edittool_filter);
		iconResIds.put("@resid:icon_edittool_music", R.drawable.taopai_icon_edittool_music);
		iconResIds.put("@resid:icon_edittool_cut", R.drawable.taopai_icon_edittool_cut);
		iconResIds.put("@resid:icon_edittool_font", R.drawable.taopai_icon_edittool_font);
	}

}
