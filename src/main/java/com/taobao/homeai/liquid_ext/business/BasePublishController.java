package com.taobao.homeai.liquid_ext.business;

/**
 * The owner of a feed insertion request: the listener that the request's answer
 * (BasePublishController$1) hands the inserted cards to.
 */
public class BasePublishController {
    private Object listener;

    public static Object getListener(BasePublishController controller) {
        return controller.listener;
    }
}
