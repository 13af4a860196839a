/*
 * Keeps a table that maps page class names to scene strings of the form "id|label", and a global
 * on/off switch that is stored in the SharedPreferences file "HResourceEnv" and synced from the
 * Orange namespace "hardwareResource". setStatusListener has to run before start: it opens the
 * preferences and reports the stored switch. start then applies the current configs once and
 * registers a listener that applies them again on every update. The scene table is static, so all
 * instances share it, and config entries can add to it or overwrite it. Each method first hands
 * its call to $ipChange when that field is set.
 */
package com.taobao.android.hresource;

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

import app.media.AgentResourceInteractor;

public class HResourceConfig {

    /**
     * When this is non-null, every method of this class forwards its call and arguments to it and
     * skips its own body.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * Static, so the most recently constructed instance sets it for all of them; setStatusListener
     * opens the preferences through it.
     */
    public static Context appContext;

    /**
     * appstart 加载场景
     */
    public static final int FENRINEX_SCENE_APP_START = 0x01;

    /**
     * 进入微淘场景
     */
    public static final int TAOBAO_SCENE_ENTER_WEITAO = 0x03;

    /**
     * 进入店铺场景
     */
    public static final int TAOBAO_SCENE_ENTER_SHOP = 0x0e;

    /**
     * 进入扫描场景
     */
    public static final int TAOBAO_SCENE_ENTER_SAOMA = 0x10;

    /**
     * 解析场景
     */
    public static final int TAOBAO_SCENE_DECODE = 0X11;

    /**
     * Values must have the form "digits|label", because HResourceManager.enterActivity splits them
     * on '|' and parses the first part as the scene id, e.g. "3|..." yields scene 3.
     */
    private static Map<String , String> sceneActivities  = new HashMap<>(15);

    /**
     * 保存总开关的SharedPreferences
     */
    private SharedPreferences prefs;

    /**
     * 状态监听器
     */
    private StatusListener statusListener;

    public HResourceConfig(Context context) {
        // The launch runs this while the Application is being attached, when it has no application
        // context yet: the Application itself is that context then.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * 开关状态监听器
     */
    interface StatusListener {
        /**
         * Called once from setStatusListener with the stored switch, and again from
         * applyOrangeConfig only when the configured value differs from the stored one.
         */
        void onStatusChanged(boolean open);
    }

    public void start() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        registerOrangeListener();
    }

    public void setStatusListener(StatusListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/hresource/a$a;)V", new Object[]{this, listener});
            return;
        }
        // prefs is assigned only here, so until this runs applyOrangeConfig skips the switch step
        // and passes a null prefs to updateSwitches.
        this.statusListener = listener;
        this.prefs = appContext.getSharedPreferences("HResourceEnv", Context.MODE_PRIVATE);
        if (statusListener != null && prefs != null) {
            // A switch that was never stored reads as off.
            boolean switcher = this.prefs.getBoolean("all_switcher", false);
            this.statusListener.onStatusChanged(switcher);
            AgentResourceInteractor.getInstance().loadSwitchState(this.prefs);
        }
    }

    /**
     * Returns the static map itself, not a copy, so callers see entries that later config updates
     * add.
     */
    public Map<String, String> getSceneActivities() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Map<String, String>) ipChange.ipc$dispatch("b.()Ljava/util/Map;", new Object[]{this}) : sceneActivities;
    }

    static {
        /**
         * 获取场景对应的id
         *
         */
        // 搜索引导页
        sceneActivities.put("com.taobao.search.searchdoor.SearchDoorActivity", "2|搜索页面");
        // 微淘
        sceneActivities.put("com.taobao.wetao.home.WeTaoMainActivity", "3|微淘页面");
        sceneActivities.put("com.taobao.wetao.home.WeTaoTNodeMainFragment", "3|微淘页面");
        sceneActivities.put("com.taobao.message.category.MsgCenterCategoryTabActivity", "5|消息页面");
        sceneActivities.put("com.taobao.message.category.MsgCenterCategoryFragment", "5|消息页面");
        sceneActivities.put("com.taobao.android.trade.cart.CartTabActivity", "6|购物车页面");
        sceneActivities.put("com.taobao.android.trade.cart.CartFragment", "6|购物车页面");
        sceneActivities.put("com.taobao.tao.mytaobao.MyTaoBaoActivity", "7|我的淘宝页面");
        sceneActivities.put("com.taobao.mytaobao.homepage.MyTaobaoFragment", "7|我的淘宝页面");
        sceneActivities.put("com.taobao.tao.homepage.MainActivity3", "18|首页");
        sceneActivities.put("com.taobao.tao.homepage.HomepageFragment", "18|首页");
        sceneActivities.put("com.taobao.taobao.scancode.gateway.activity.ScancodeGatewayActivity", "16|扫描页面");
        sceneActivities.put("com.taobao.android.detail.wrapper.activity.DetailActivity", "10|宝贝详情页面");
        sceneActivities.put("com.taobao.tao.detail.activity.DetailActivity", "10|宝贝详情页面");
        sceneActivities.put("com.taobao.order.list.OrderListActivity", "12|我的订单页面");
        sceneActivities.put("com.taobao.order.detail.ui.OrderDetailActivity", "13|订单详情页面");

        sceneActivities.put("com.taobao.ju.android.ui.main.TabMainActivity", "8|聚划算");
        sceneActivities.put("com.taobao.search.sf.MainSearchResultActivity", "19|搜索结果");
    }

    private void registerOrangeListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // 获取全部配置
        applyOrangeConfig();
        // The current configs are applied before the listener is registered, so the switch and the
        // scene table are up to date even if no update ever arrives.
        OrangeConfig.getInstance().registerListener(new String[]{"hardwareResource"}, new d(){
            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onConfigUpdate(final String namespace, Map<String, String> update) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onConfigUpdate.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, namespace, update});
                    return;
                }
                // The whole namespace is read again through getConfigs; the update map passed in
                // is not used.
                reloadOrangeConfig(HResourceConfig.this);
            }
        }, false);
    }

    private void applyOrangeConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // 取配置中心的配置项，和本地缓存的配置项合并
        Map<String, String> configs = OrangeConfig.getInstance().getConfigs("hardwareResource");

        // With no configs, the switch, AgentResourceInteractor and the scene table all stay as they are.
        if(configs == null) {
            return;
        }

        try {
            boolean open = false;
            String value1 = configs.get("all_switcher");
            if (!TextUtils.isEmpty(value1) && prefs != null) {
                // parseBoolean yields true only for "true" in any letter case, so "TRUE" turns the
                // switch on while "1" or "yes" turn it off.
                open = Boolean.parseBoolean(value1);
                // The preference is written and the listener notified only on a real change; e.g.
                // with true stored and "true" configured, nothing happens.
                if(prefs.getBoolean("all_switcher", false) != open){
                    prefs.edit().putBoolean("all_switcher", open).commit();
                    if(this.statusListener != null){
                        statusListener.onStatusChanged(open);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 传入情况设置配置：
        AgentResourceInteractor.getInstance().updateSwitches(configs, this.prefs);
        // 配置activities的具体分组标识
        try {
            // Each key of the JSON object adds or replaces one table entry, and entries are never
            // removed; if parsing fails partway, the entries already put stay.
            String value2 = configs.get("activities");
            if (!TextUtils.isEmpty(value2)) {
                JSONObject jsonObject = new JSONObject(value2);
                Iterator<String> keys = jsonObject.keys();
                String key;
                while (keys != null && keys.hasNext()) {
                    key = keys.next();
                    String value = jsonObject.getString(key);
                    sceneActivities.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新读取orange配置
     */
    public static void reloadOrangeConfig(final HResourceConfig config) {
        // Static entry point used by the Orange listener to apply the configs again on the given
        // instance.
        config.applyOrangeConfig();
    }

}
