/*
 * Serializable class with no instance fields; its one static field is not serialized.
 */
package com.taobao.homeai.totalk.audio;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class AudioManager implements Serializable {
    public static transient volatile IpChange $ipChange;
}
