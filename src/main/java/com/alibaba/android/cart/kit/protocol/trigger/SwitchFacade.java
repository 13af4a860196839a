package com.alibaba.android.cart.kit.protocol.trigger;

import com.taobao.tao.purchase.inject.ExternalInject;
import com.taobao.tao.purchase.inject.Injectable;

/**
 * ACK动态化开关
 *
 */
public class SwitchFacade implements Injectable {

    /**
     * Public and static so the injector can replace it. Every method reads the field on each call,
     * so a replacement takes effect immediately.
     */
    @ExternalInject
    public static IACKSwitch switchImpl = new IACKSwitch.DefaultSwitch();

    /**
     * 指定场景ACK是否允许
     *
     * @param scene 场景
     * @return 是否允许
     */
    public static boolean isSceneEnabled(IACKSwitch.Scene scene) {
        // There is no null check. If switchImpl is null, this method and every other one throws
        // NullPointerException.
        return switchImpl.isSceneEnabled(scene);
    }

    /**
     * ACK是否允许
     *
     * @return 是否允许
     */
    public static boolean isEnabled() {
        return switchImpl.isEnabled();
    }

    /**
     * @return 是否是debug模式
     */
    public static boolean isDebugMode() {
        return switchImpl.isDebugMode();
    }

    /**
     * @return 返回触摸延迟
     */
    public static long getTapDelay() {
        return switchImpl.getTapDelay();
    }

    /**
     * @return 长按延迟
     */
    public static long getLongPressDelay() {
        return switchImpl.getLongPressDelay();
    }

    /**
     * 是否允许针对ACK做动画
     *
     * @return 返回动画开关
     */
    public static boolean isAnimationEnabled() {
        return switchImpl.isAnimationEnabled();
    }

    /**
     * 是否要展示ACK入口
     *
     * @return 是否要展示ACK入口
     */
    public static boolean isShowEntryEnabled() {
        return switchImpl.isShowEntryEnabled();
    }

    /**
     * 是否允许 ACK 的预加载
     *
     * @return 是否允许 ACK 的预加载
     */
    public static boolean isPreloadEnabled() {
        return switchImpl.isPreloadEnabled();
    }

    /**
     * 严格模式
     *
     * @return 严格模式开关
     */
    public static boolean isStrictMode() {
        return switchImpl.isStrictMode();
    }
}
