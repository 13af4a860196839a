/*
 * Keeps a shared map from page class names to "number|label" scene strings, plus a global on/off
 * switch, both fed from the "hardwareResource" configuration namespace. start() reads the
 * configuration once and then re-reads it on every change. Each read merges any "activities" JSON
 * into the map. It also saves and reports the switch when the stored value differs.
 * setSwitchCallback opens the preferences the switch lives in, so calling it before start() lets
 * the first read update the switch.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.d;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SceneActivityRegistry {
    public static transient volatile IpChange $ipChange;
    /**
     * Static, and replaced by each new instance's application context; setSwitchCallback uses it
     * to open preferences.
     */
    public static Context appContext;
    public static final int FENRINEX_SCENE_APP_START = 1;
    public static final int TAOBAO_SCENE_DECODE = 17;
    public static final int TAOBAO_SCENE_ENTER_SAOMA = 16;
    public static final int TAOBAO_SCENE_ENTER_SHOP = 14;
    public static final int TAOBAO_SCENE_ENTER_WEITAO = 3;
    /**
     * Shared by all instances; entries are only added or overwritten, never removed.
     */
    private static Map<String, String> activityScenes = new HashMap<>(15);
    /**
     * Null until setSwitchCallback runs; while null, loadConfig skips the switch step and passes
     * null to AgentResourceInteractor.
     */
    private SharedPreferences prefs;
    private SwitchCallback switchCallback;

    interface SwitchCallback {
        void onSwitchChanged(boolean enabled);
    }

    static {
        // Several pages can share one scene, e.g. MainActivity3 and HomepageFragment both map to
        // "18|…".
        activityScenes.put("com.taobao.search.searchdoor.SearchDoorActivity", "2|搜索页面");
        activityScenes.put("com.taobao.wetao.home.WeTaoMainActivity", "3|微淘页面");
        activityScenes.put("com.taobao.wetao.home.WeTaoTNodeMainFragment", "3|微淘页面");
        activityScenes.put("com.taobao.message.category.MsgCenterCategoryTabActivity", "5|消息页面");
        activityScenes.put("com.taobao.message.category.MsgCenterCategoryFragment", "5|消息页面");
        activityScenes.put("com.taobao.android.trade.cart.CartTabActivity", "6|购物车页面");
        activityScenes.put("com.taobao.android.trade.cart.CartFragment", "6|购物车页面");
        activityScenes.put("com.taobao.tao.mytaobao.MyTaoBaoActivity", "7|我的淘宝页面");
        activityScenes.put("com.taobao.mytaobao.homepage.MyTaobaoFragment", "7|我的淘宝页面");
        activityScenes.put("com.taobao.tao.homepage.MainActivity3", "18|首页");
        activityScenes.put("com.taobao.tao.homepage.HomepageFragment", "18|首页");
        activityScenes.put("com.taobao.taobao.scancode.gateway.activity.ScancodeGatewayActivity", "16|扫描页面");
        activityScenes.put("com.taobao.android.detail.wrapper.activity.DetailActivity", "10|宝贝详情页面");
        activityScenes.put("com.taobao.tao.detail.activity.DetailActivity", "10|宝贝详情页面");
        activityScenes.put("com.taobao.order.list.OrderListActivity", "12|我的订单页面");
        activityScenes.put("com.taobao.order.detail.ui.OrderDetailActivity", "13|订单详情页面");
        activityScenes.put("com.taobao.ju.android.ui.main.TabMainActivity", "8|聚划算");
        activityScenes.put("com.taobao.search.sf.MainSearchResultActivity", "19|搜索结果");
    }

    /**
     * Runs loadConfig on the given instance; the change listener in registerConfigListener calls
     * it with its enclosing instance.
     */
    public static void reloadConfig(SceneActivityRegistry sceneActivityRegistry) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            sceneActivityRegistry.loadConfig();
        } else {
            ipChange.ipc$dispatch("a.(Ltb/cmr;)V", new Object[]{sceneActivityRegistry});
        }
    }

    public SceneActivityRegistry(Context context) {
        appContext = context.getApplicationContext();
    }

    public void start() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            registerConfigListener();
        } else {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    public void setSwitchCallback(SwitchCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.switchCallback = callback;
            // Mode 0 opens the private "HResourceEnv" preference file; it is reopened on every
            // call, even with a null callback.
            this.prefs = appContext.getSharedPreferences("HResourceEnv", 0);
            SwitchCallback currentCallback = this.switchCallback;
            // A non-null callback is told the stored switch at once, defaulting to false, and the
            // same preferences then go to AgentResourceInteractor.
            if (currentCallback != null) {
                SharedPreferences sharedPreferences = this.prefs;
                if (sharedPreferences != null) {
                    currentCallback.onSwitchChanged(sharedPreferences.getBoolean("all_switcher", false));
                    AgentResourceInteractor.getInstance().loadSwitchState(this.prefs);
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ltb/cmr$a;)V", new Object[]{this, callback});
    }

    public Map<String, String> getActivityScenes() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returns the live static map itself, so later configuration merges show through in
            // it.
            return activityScenes;
        }
        return (Map) ipChange.ipc$dispatch("b.()Ljava/util/Map;", new Object[]{this});
    }

    private void registerConfigListener() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Reads the current values once, so they apply without waiting for a change.
            loadConfig();
            // The listener ignores the namespace and values it receives and re-reads the whole
            // namespace through reloadConfig.
            OrangeConfig.getInstance().registerListener(new String[]{"hardwareResource"}, new d() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onConfigUpdate(String namespace, Map<String, String> map) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        SceneActivityRegistry.reloadConfig(SceneActivityRegistry.this);
                    } else {
                        ipChange.ipc$dispatch("onConfigUpdate.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, namespace, map});
                    }
                }
            }, false);
            return;
        }
        ipChange.ipc$dispatch("c.()V", new Object[]{this});
    }

    private void loadConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Map<String, String> configs = OrangeConfig.getInstance().getConfigs("hardwareResource");
            if (configs != null) {
                try {
                    String switcherValue = configs.get("all_switcher");
                    // Empty or missing values leave the switch alone. Boolean.parseBoolean treats
                    // anything but "true" in any letter case as false, so "TRUE" turns it on and
                    // "yes" turns it off.
                    if (!TextUtils.isEmpty(switcherValue) && this.prefs != null) {
                        boolean parseBoolean = Boolean.parseBoolean(switcherValue);
                        // Only a real change is saved and reported: with "true" configured and
                        // true already stored, neither the commit nor the callback happens.
                        if (this.prefs.getBoolean("all_switcher", false) != parseBoolean) {
                            // commit() writes synchronously, so the stored value is current before
                            // the callback runs.
                            this.prefs.edit().putBoolean("all_switcher", parseBoolean).commit();
                            SwitchCallback currentCallback = this.switchCallback;
                            if (currentCallback != null) {
                                currentCallback.onSwitchChanged(parseBoolean);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AgentResourceInteractor.getInstance().updateSwitches(configs, this.prefs);
                try {
                    String activitiesJson = configs.get("activities");
                    // Each key and its string value are put into the map, e.g. {"a.b.C":"20|x"}
                    // adds or replaces the entry for a.b.C.
                    if (!TextUtils.isEmpty(activitiesJson)) {
                        JSONObject json = new JSONObject(activitiesJson);
                        Iterator<String> keys = json.keys();
                        while (keys != null && keys.hasNext()) {
                            String key = keys.next();
                            activityScenes.put(key, json.getString(key));
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } else {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        }
    }
}
