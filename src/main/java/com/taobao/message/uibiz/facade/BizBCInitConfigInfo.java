/*
 * Holds the start-up options for a chat page, built through Builder; enableSelfInput defaults to
 * true.
 */
package com.taobao.message.uibiz.facade;

public class BizBCInitConfigInfo {

    /**
     * 是否使用输入框
     */
    private boolean enableSelfInput = true;

    private BizBCInitConfigInfo() {
    }

    public boolean isEnableSelfInput() {
        return enableSelfInput;
    }

    public static class Builder {
        /**
         * Builder sets fields on this one instance and build returns it unchanged.
         */
        private BizBCInitConfigInfo initConfigInfo = new BizBCInitConfigInfo();

        public Builder enableSelfInput(boolean enableSelfInput) {
            initConfigInfo.enableSelfInput = enableSelfInput;
            return this;
        }


        public BizBCInitConfigInfo build() {
            return initConfigInfo;
        }
    }
}
