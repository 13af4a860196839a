/*
 * Offers two identity-compared markers, SUCCESS and FAILURE, with no members.
 */
package com.taobao.android.bifrost.event;

public interface EventResult2 {
    EventResult2 SUCCESS = new EventResult2() {
    };
    EventResult2 FAILURE = new EventResult2() {
    };
}
