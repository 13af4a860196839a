// Stand-in for com.tmall.android.dai.ModelHandler, an interface that the first commit uses and holds in no file of its package, written from its callers: Handles one event of an on-device model: takes the event's inputs and answers its outputs.
package com.tmall.android.dai;

import java.util.Map;

/**
 * Handles one event of an on-device model: takes the event's inputs and answers its outputs.
 */
public interface ModelHandler {

    Map<String, String> handle(Map<String, String> inputs);
}
