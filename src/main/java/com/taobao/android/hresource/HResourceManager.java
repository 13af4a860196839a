/*
 * init builds the HResourceConfig, registers this manager as its status listener and, unless told
 * to wait, registers the tab listener and starts the config. When waiting, the caller must later
 * call registerNavigationListener and startConfig. Page names from tabs and enterActivity are
 * looked up in the config's scene table and passed to enterSceneWithExtra, which uses
 * currentSceneId to cancel the previous scene before it submits the new one. openStatus mirrors
 * the switch that the config reports, and submit and cancel both check it.
 */
package com.taobao.android.hresource;

import android.content.Context;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.navigation.TabChangeListener;
import com.taobao.tao.navigation.TabNavigation;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.media.AgentResourceInteractor;
import app.media.CallResult;
import app.media.ResourceInteractor;

/**
 * Singleton that turns page and tab changes into scene ids and forwards them to AgentResourceInteractor:
 * submit on entering a scene, cancel on leaving it. Nothing is submitted while the switch reported
 * by HResourceConfig is off.
 */
public class HResourceManager implements HResourceConfig.StatusListener, ResourceInteractor {

    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * Set in init and passed to AgentResourceInteractor as the scene name of every submit.
     */
    private String packageName;

    /**
     *已经初始化，所需要的原子操作
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * 有没有Open,默认为false
     */
    private final AtomicBoolean openStatus = new AtomicBoolean(false);

    /**
     *当前seceneId号码
     */
    private final AtomicInteger currentSceneId = new AtomicInteger(0);

    /**
     * Null until init runs; enterActivity returns early while it is null, and startConfig needs
     * init to have run first.
     */
    private HResourceConfig config;


    @Override
    public void onStatusChanged(boolean open) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, open});
            return;
        }
        // getAndSet both stores the new value and returns the previous one, which is what the log
        // prints as old.
        Log.e("HResourceManager", "onStatusChanged, old=" + this.openStatus.getAndSet(open) + ", new=" + open);
    }


    /**
     * The instance is created when this holder class is first used, which happens on the first
     * getInstance call.
     */
    public static class InstanceHolder {
        public static transient /* synthetic */ IpChange $ipChange;
        /**
         * 唯一实例持有INSTANCE(单例内部类)
         */
        private static final HResourceManager INSTANCE = new HResourceManager();

        public static HResourceManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     *获取唯一实例持有INSTANCE(单例外部调用接口)
     */
    public static HResourceManager getInstance() {
        IpChange ipChange = $ipChange;
        return ipChange!= null ? (HResourceManager) ipChange.ipc$dispatch("a.()Lcom/taobao/android/hresource/b;", new Object[0]): HResourceManager.InstanceHolder.getInstance();
    }

    private HResourceManager() {
    }


    /**
     * Only the first call does any work, because compareAndSet lets exactly one caller through;
     * later calls are ignored even with another context or flag.
     */
    public void init(Context context, boolean isWaitForOrange) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Z)V", new Object[]{this, context, new Boolean(isWaitForOrange)});
            return;
        }

        // 只初始化一次
        if (initialized.compareAndSet(false, true)) {

            this.packageName = context.getPackageName();
            String pstr = "packageName: " + this.packageName;

            this.config = new HResourceConfig(context);
            // Registered before start so that prefs exists by the time applyOrangeConfig runs.
            this.config.setStatusListener(this);
            if (!isWaitForOrange) {
                // 有导航栏的情况下注册
                registerNavigationListener();
                // 启动配置
                this.config.start();
            }
        }
    }

    /**
     * 有导航栏的情况下注册
     */
    public void registerNavigationListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        TabNavigation.addTabChangeListener(new TabChangeListener() {
            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onTabChanged(int index, String tabName) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(ILjava/lang/String;)V", new Object[]{this, index, tabName});
                    return;
                }

                // Tabs 0 to 4 map to page names in the scene table, e.g. tab 3 gives the cart
                // fragment and scene 6; any other index is ignored.
                switch (index) {
                    case 0:
                        HResourceManager.this.enterActivity("com.taobao.tao.homepage.HomepageFragment", System.currentTimeMillis());
                        break;
                    case 1:
                        HResourceManager.this.enterActivity("com.taobao.wetao.home.WeTaoTNodeMainFragment", System.currentTimeMillis());
                        break;
                    case 2:
                        HResourceManager.this.enterActivity("com.taobao.message.category.MsgCenterCategoryFragment", System.currentTimeMillis());
                        break;
                    case 3:
                        HResourceManager.this.enterActivity("com.taobao.android.trade.cart.CartFragment", System.currentTimeMillis());
                        break;
                    case 4:
                        HResourceManager.this.enterActivity("com.taobao.tao.mytaobao.MyTaoBaoActivity", System.currentTimeMillis());
                        break;
                }
            }
        });
    }

    public void startConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        this.config.start();
    }

    /**
     * The matching value is split on '|', so "18|首页" yields scene 18 with detail "进入 首页". A value
     * without '|' or with a non-numeric id throws.
     */
    public void enterActivity(String activityname, long startTS) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;J)V", new Object[]{this, activityname, new Long(startTS)});
            return;
        }
        if(this.config == null){
            return;
        }
        if (config.getSceneActivities().containsKey(activityname)) {
            String key = this.config.getSceneActivities().get(activityname);
            String[] split = key.split("\\|");
            this.enterSceneWithExtra(Integer.parseInt(split[0]), "进入 "
                    + split[1], activityname);
        } else {
            // A page without a scene cancels the current one, bypassing the switch check in
            // cancel. currentSceneId is reset, so re-entering that same scene afterwards
            // submits it again.
            AgentResourceInteractor.getInstance().cancel(currentSceneId.getAndSet(0), new Object[0]);
        }
    }

    /**
     * 正式进入场景设置并使用
     * @param sceneId 场景设置id
     * @return false 失败/true 成功
     */
    public boolean enterScene(int sceneId) {
        IpChange ipChange = $ipChange;
        return ipChange!= null ?(boolean)ipChange.ipc$dispatch("a.(I)Z", new Object[]{this, sceneId}):this.enterSceneWithDetail(sceneId, null);
    }

    /**
     * @param sceneId 场景标识Id
     * @param detail 详情，对应标识再次传入
     * @return false 失败/true 成功
     */
    public boolean enterSceneWithDetail(int sceneId, String detail) {
        IpChange ipChange = $ipChange;
        return ipChange!= null ?(boolean)ipChange.ipc$dispatch("a.(ILjava/lang/String;)Z", new Object[]{this, sceneId, detail}):this.enterSceneWithExtra(sceneId, detail, "");
    }

    /**
     * Returns true only when the id is non-zero, init has run, the switch is on and the id differs
     * from the current one. E.g. current 18, enter 3: 18 is cancelled, the current id becomes 3, 3
     * is submitted and true is returned; entering 3 again returns false and sends nothing.
     */
    public boolean enterSceneWithExtra(int sceneId, String detail, String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/lang/String;)Z", new Object[]{this, sceneId, detail, extra});
        }

        // sceneId为0不处理
        if (sceneId == 0) {
            return false;
        }

        if (initialized.get() && openStatus.get()) {
            if (this.currentSceneId.get() == sceneId) {
                String strSameScene = "enterScene failed, oldSceneId == newSceneId, sceneId = " + sceneId;
            } else {
                // Only positive current ids are cancelled, and 0 means no scene is active.
                if (currentSceneId.get() > 0) {
                    // 有老的场景，先cancel一下
                    this.cancel(this.currentSceneId.get(), new Object[0]);
                }
                // 保存一下最新的currentSceneId
                this.currentSceneId.getAndSet(sceneId);
                String strEnterScene = "enterScene: " + sceneId + " detail: " + detail + " at: " + System.currentTimeMillis();
                // The CallResult is ignored, and true is returned even if submit sends nothing.
                this.submit(sceneId, detail, packageName, extra, new Object[0]);
                return true;
            }
        } else {
            String strFailed = "enterScene failed, OPEN_STATUS=" + openStatus.get();
        }
        return false;
    }

    @Override
    public CallResult submit(int sceneId, String detail, String sceneName, String extra, Object... args) {
        IpChange ipChange = $ipChange;
        // This returns null without calling AgentResourceInteractor while the switch is off.
        return ipChange!= null ? (CallResult) ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)Ltb/bpy;", new Object[]{this, sceneId, detail, sceneName, extra, args}):(this.openStatus.get() ? AgentResourceInteractor.getInstance().submit(sceneId, detail, sceneName, extra, args) : null);
    }

    @Override
    public CallResult cancel(int sceneId, Object... args) {
        IpChange ipChange = $ipChange;
        return ipChange!= null ? (CallResult) ipChange.ipc$dispatch("a.(I[Ljava/lang/Object;)Ltb/bpy;", new Object[]{this, sceneId, args}):(this.openStatus.get() ? AgentResourceInteractor.getInstance().cancel(sceneId, args) : null);
    }





    /**
     * getName, getType and isAvailable return null, null and false unless $ipChange supplies
     * values.
     */
    @Override
    public String getName() {
        IpChange ipChange = $ipChange;
        return ipChange!= null ? (String)ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this}):null;
    }

    @Override
    public String getType() {
        IpChange ipChange = $ipChange;
        return ipChange!= null ? (String)ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this}):null;
    }

    @Override
    public boolean isAvailable() {
        IpChange ipChange = $ipChange;
        return ipChange!= null ? (boolean)ipChange.ipc$dispatch("f.()Z", new Object[]{this}):false;
    }
}
