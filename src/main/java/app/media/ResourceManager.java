/*
 * Turns page and tab changes into numbered scenes and forwards them to the AgentResourceInteractor
 * singleton. init must run first, because it creates the SceneActivityRegistry, which supplies the
 * page-to-scene map and sets the open flag through onSwitchChanged. enterSceneByKey looks up a
 * page key. enterScene keeps at most one current scene by cancelling the previous one before
 * submitting the new one, and submit and cancel forward calls only while open is true.
 */
package app.media;

import android.content.Context;
import android.util.Log;

import com.taobao.tao.navigation.TabChangeListener;
import com.taobao.tao.navigation.TabNavigation;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 资源管理，场景识别
 *
 */
public class ResourceManager implements SceneActivityRegistry.SwitchCallback, ResourceInteractor {

    /**
     * Set once by init; enterScene also requires it.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    private final AtomicBoolean open = new AtomicBoolean(false);
    /**
     * Scene currently entered, where 0 means none.
     */
    private final AtomicInteger currentSceneId = new AtomicInteger(0);
    private String packageName;
    private SceneActivityRegistry sceneConfig;

    /**
     * 开关回调接口
     *
     * @param status 开关状态
     */
    @Override
    public void onSwitchChanged(boolean status) {
        // getAndSet stores the new status and returns the old one for the log. This flag gates
        // enterScene, submit and cancel.
        Log.e("HResourceManager", "onStatusChanged, old=" + open.getAndSet(status) + ", new=" + status);
    }

    /**
     * 单例入口
     *
     * @return ResourceManager
     */
    public static ResourceManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Holder idiom: the JVM creates the instance on first use of this class, without explicit
     * locking.
     */
    public static class InstanceHolder {
        private static final ResourceManager instance = new ResourceManager();

        public static ResourceManager getInstance() {
            return instance;
        }
    }

    private ResourceManager() {
    }

    /**
     * @param context 上下文
     * @param forbiddenRuntimeRemote 是否禁止注册场景管理回调和启动场景识别
     */
    public void init(Context context, boolean forbiddenRuntimeRemote) {
        // compareAndSet turns repeated init calls into no-ops. With forbiddenRuntimeRemote true,
        // no tab listener is registered and the registry is not started, and startSceneConfig can
        // start it later.
        if (started.compareAndSet(false, true)) {
            packageName = context.getPackageName();
            String message = "packageName: " + packageName;
            sceneConfig = new SceneActivityRegistry(context.getApplicationContext());
            sceneConfig.setSwitchCallback(this);
            if (!forbiddenRuntimeRemote) {
                registerSceneCallback();
                sceneConfig.start();
            }
        }
    }

    //监听导航切换，按页面进入对应场景
    public void registerSceneCallback() {
        TabNavigation.addTabChangeListener(new TabChangeListener() {
            @Override
            public void onTabChanged(int index, String tag) {
                // Tab indexes 0 to 4 map to fixed page class names; any other index is ignored.
                switch (index) {
                    case 0:
                        //首页打开
                        enterSceneByKey("com.taobao.tao.homepage.HomepageFragment", System.currentTimeMillis());
                        break;
                    case 1:
                        enterSceneByKey("com.taobao.wetao.home.WeTaoTNodeMainFragment", System.currentTimeMillis());
                        break;
                    case 2:
                        //消息中心
                        enterSceneByKey("com.taobao.message.category.MsgCenterCategoryFragment", System.currentTimeMillis());
                        break;
                    case 3:
                        //购物车
                        enterSceneByKey("com.taobao.android.trade.cart.CartFragment", System.currentTimeMillis());
                        break;
                    case 4:
                        //我的淘宝
                        enterSceneByKey("com.taobao.tao.mytaobao.MyTaoBaoActivity", System.currentTimeMillis());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Needs init to have run, since sceneConfig is created there.
     */
    public void startSceneConfig() {
        sceneConfig.start();
    }

    /**
     * 根据key进入对应场景，未配置的key则取消当前场景
     * @param key 页面类名
     * @param now 时间戳
     */
    public void enterSceneByKey(String key, long now) {
        // Does nothing before init. A configured value has the form id|label, so "12|Home" gives
        // sceneId 12 and a detail built from "Home".
        if (sceneConfig != null) {
            if (sceneConfig.getActivityScenes().containsKey(key)) {
                String sceneData = sceneConfig.getActivityScenes().get(key);
                String[] scene = sceneData.split("\\|");
                int sceneId = Integer.parseInt(scene[0]);
                String detail = "进入 " + scene[1];
                enterScene(sceneId, detail, key);
            } else {
                // For an unconfigured page, this ends the current scene and resets it to 0. It
                // calls the agent directly, so the cancel is sent even when open is false, and
                // with no current scene it cancels id 0.
                AgentResourceInteractor
                        .getInstance().cancel(currentSceneId.getAndSet(0));
            }
        }
    }

    public boolean enterScene(int sceneId) {
        return enterScene(sceneId, null);
    }

    public boolean enterScene(int sceneId, String detail) {
        return enterScene(sceneId, detail, "");
    }

    /**
     * sceneId：场景id
     * detail：备注信息
     * page：页面
     *
     * @param sceneId
     * @param detail
     * @param page
     * @return 是否提交
     */
    public boolean enterScene(int sceneId, String detail, String page) {
        // 0 is reserved for "no scene".
        if (sceneId == 0) {
            return false;
        }

        boolean enterSucc = false;
        if (started.get() && open.get()) {
            // 一样的场景不要提交
            if (currentSceneId.get() != sceneId) {
                if (currentSceneId.get() > 0) {
                    cancel(currentSceneId.get());
                }
                currentSceneId.getAndSet(sceneId);
                enterSucc = true;
                String message = "enterScene: " + sceneId + " detail: " + detail + " at: " + System.currentTimeMillis();
                submit(sceneId, detail, packageName, page);
            } else {
                String message = "enterScene failed, oldSceneId == newSceneId, sceneId = " + sceneId;
            }
        } else {
            String message = "enterScene failed, OPEN_STATUS=" + open.get();
        }
        return enterSucc;
    }

    @Override
    public CallResult submit(int sceneId, String detail, String eventPage, String page, Object... exArgs) {
        // Returns null when closed; when open the result is also null, since the agent's submit
        // always returns null.
        if (open.get()) {
            return AgentResourceInteractor.getInstance()
                    .submit(sceneId, detail, eventPage, page, exArgs);
        }
        return null;
    }

    @Override
    public CallResult cancel(int sceneId, Object... exArgs) {
        if (open.get()) {
            return AgentResourceInteractor.getInstance().cancel(sceneId, exArgs);
        }
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getType() {
        return null;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
