/*
 * Mutable pair of a long timestamp and a float value, with public fields and no validation.
 */
package com.taobao.taopai.stage;

public class TimedValue {
    public long timestamp;
    public float value;
}
