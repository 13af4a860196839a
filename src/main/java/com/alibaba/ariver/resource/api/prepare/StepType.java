/*
 * Enumerates four preparation step kinds: SETUP, UPDATE, OFFLINE and START.
 */
package com.alibaba.ariver.resource.api.prepare;

public enum StepType {
    SETUP,
    UPDATE,
    OFFLINE,
    START
}
