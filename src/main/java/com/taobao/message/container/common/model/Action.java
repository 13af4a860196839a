/*
 * Data model for an action: a type string, normally one of the ActionType constants link, back or
 * custom, plus its value, with a toString that prints both.
 */
package com.taobao.message.container.common.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Action {
    /**
     * A plain String, because ActionType has only source retention and no value is checked at
     * runtime.
     */
    public String actionType;
    public String actionValue;

    @Override
    public String toString() {
        return "Action{" +
                "actionType='" + actionType + '\'' +
                ", actionValue='" + actionValue + '\'' +
                '}';
    }

    /**
     * Action 的type常量定义
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
        /**
         * 链接跳转
         */
        String LINK = "link";

        /**
         * back键
         */
        String BACK = "back";

        /**
         * 自定义事件
         */
        String CUSTOM = "custom";
    }
}
