/*
 * Empty marker interface with no methods or constants to implement.
 */
package com.taobao.android.publisher.modules.publish.good;

public interface GoodMarker {

}
