package com.tmall.android.dai;

import java.util.Map;

/**
 * Handles one event of an on-device model: takes the event's inputs and answers its outputs.
 */
public interface ModelHandler {

    Map<String, String> handle(Map<String, String> inputs);
}
