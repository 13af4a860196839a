/*
 * Answers one enabled question by delegating to the EnvironmentChecker in checker, whose default
 * always returns false.
 */
package com.alibaba.android.cart.kit.protocol.pkg;

import com.taobao.tao.purchase.inject.ExternalInject;

/**
 * 转发给注入的 EnvironmentCheck，默认返回 false
 */
public class EnvironmentCheckFacade {

    @ExternalInject
    private static EnvironmentChecker checker = new DefaultEnvironmentCheck();

    public static boolean isEnabled() {
        return checker.isEnabled();
    }

    public static class DefaultEnvironmentCheck implements EnvironmentChecker {

        /**
         * Private constructor, so outside code cannot construct the default.
         */
        private DefaultEnvironmentCheck() {
        }

        @Override
        public boolean isEnabled() {
            return false;
        }
    }
}
