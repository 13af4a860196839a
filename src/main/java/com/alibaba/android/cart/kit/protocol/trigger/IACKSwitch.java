/*
 * Declares the switches and timing values that govern ACK: a master switch, per-scene switches,
 * debug, animation, preload, strict-mode and entry-display flags, and tap and long-press delays in
 * milliseconds. Scene lists the operations that can be gated one by one. DefaultSwitch gives fixed
 * answers: ACK, every scene and the entry are enabled, while debug, animation, preload and strict
 * mode are off.
 */
package com.alibaba.android.cart.kit.protocol.trigger;

import com.taobao.tao.purchase.inject.Injectable;

/**
 * 是否启用ACK
 */
public interface IACKSwitch extends Injectable {
    /**
     * @return ACK总开关.
     */
    boolean isEnabled();

    /**
     * @return 场景开关
     */
    boolean isSceneEnabled(Scene scene);

    /**
     * @return debug模式开关.
     */
    boolean isDebugMode();

    /**
     * 触摸延迟
     *
     * @return 延迟毫秒时间
     */
    long getTapDelay();

    /**
     * 长按延迟
     *
     * @return 延迟毫秒时间
     */
    long getLongPressDelay();

    /**
     * @return 动画开关.
     */
    boolean isAnimationEnabled();

    /**
     * @return 预加载开关.
     */
    boolean isPreloadEnabled();

    /**
     * @return 严格模式开关
     */
    boolean isStrictMode();

    /**
     * 显示入口
     *
     * @return 是否要显示入口
     */
    boolean isShowEntryEnabled();

    /**
     * 场景
     */
    static enum Scene {
        ADD_BAG, ADD_FAVORITE, SHOW_PROMOTION,
        CHECK_ITEMS, DELETE_ITEMS, EDIT_COUNT,
        EDIT_SKU, UNFOLD_SHOP,
    }

    /**
     * 默认实现
     */
    class DefaultSwitch implements IACKSwitch {

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public boolean isSceneEnabled(Scene scene) {
            // Ignores its argument, so every Scene, including null, is reported as enabled.
            return true;
        }

        @Override
        public boolean isDebugMode() {
            return false;
        }

        @Override
        public long getTapDelay() {
            // Tap delay of 350 ms, shorter than the 800 ms long-press delay below.
            return 350L;
        }

        @Override
        public long getLongPressDelay() {
            return 800L;
        }

        @Override
        public boolean isAnimationEnabled() {
            return false;
        }

        @Override
        public boolean isPreloadEnabled() {
            return false;
        }

        @Override
        public boolean isStrictMode() {
            return false;
        }

        @Override
        public boolean isShowEntryEnabled() {
            return true;
        }
    }
}
