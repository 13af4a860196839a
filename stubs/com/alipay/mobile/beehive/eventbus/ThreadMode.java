// Stand-in for the beehive event bus's delivery modes (com.alipay.mobile.beehive.eventbus.ThreadMode).
package com.alipay.mobile.beehive.eventbus;

public enum ThreadMode {
    CURRENT, UI, BACKGROUND
}
