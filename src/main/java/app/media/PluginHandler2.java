/*
 * Contract for named command handlers. Each plugin reports its name through getPluginName and
 * receives an untyped command in handle. A plugin may answer through ResultCallback, but is not
 * required to. The constants are shared plugin names, action values and map keys, so senders and
 * handlers match on identical strings.
 */
package app.media;

public interface PluginHandler2 {
    String ACTION = "action";
    String ACTIVITY_MEARGE = "activity_mearge";
    String ACTIVITY_SELECTCOVER = "activity_selectcover";
    String SHOWOVERLAYMODULE = "showOverlayModule";
    String CLOSEPANELMODULE = "closePanelModule";
    String SHOWCUSTOMMODULE = "showCustomModule";
    String CLOSECUSTOMMODULE = "closeCustomModule";
    String COMMIT = "commit";
    String ROLLBACK = "rollback";
    String MODULE_NAME = "module_name";
    String MODULE_BUNDLE = "module_bundle";
    String PLUGIN_IMAGE_MERGE = "plugin_image_merge";
    String PLUGIN_VIDEO_EDITOR_MODULE = "plugin_video_editor_module";
    String PLUGIN_IMAGE_EDITOR_MODULE = "plugin_image_editor_module";
    String PLUGIN_IMAGE_EXTRA_MSG = "plugin_image_extra_msg";
    String PLUGIN_VIDEO_CALLACTIIVTY = "plugin_video_callactivity";

    String BIND_RATIO = "bind_ratio";
    String BIND_COLOR = "bind_color";
    String BIND_BACKGROUNDCOLOR = "bind_backgroundcolor";
    String BIND_GRAVITY = "bind_gravity";


    String PLUGIN_CONTAINER_COLOR = "plugin_container_color";
    String CONTAINER_COLOR = "container_color";

    String PLUGIN_VIEWPAGER_LOCK = "plugin_viewpager_lock";
    String PLUGIN_CURTAIN = "plugin_curatain";

    String PLUGIN_BIND_AREA = "plugin_bindArea";

    String EXTRA_MSG_KEY = "extra_msg_key";
    String EXTRA_MSG_VALUE = "extra_msg_value";
    String EXTRA_MSG_INDEX = "extra_msg_index";
    String DATA = "data";


    String getPluginName();

    /**
     * The argument's type depends on the plugin: a Map for most, a String for PermissionPlugin and
     * an Intent for SessionClientPlugin. Implementations cast it without checking.
     */
    void handle(Object object, ResultCallback resultCallback);

    /**
     * Several implementations never call this callback, so a caller cannot rely on getting a
     * result from every plugin.
     */
    interface ResultCallback {
        void onResult(Object object);
    }
}
